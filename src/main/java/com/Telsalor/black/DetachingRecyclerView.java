/*
 * A RecyclerView that, once removed from its window, drops its adapter through swapAdapter with
 * removeAndRecycleExistingViews set to true, so its child views are recycled and the adapter stops
 * referencing this view.
 */
package com.Telsalor.black;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView (Context context) {super(context);}

    public DetachingRecyclerView (Context context, AttributeSet attrs) {super(context, attrs);}

    public DetachingRecyclerView (Context context, AttributeSet attrs, int defStyle) {super(context, attrs, defStyle);}

    @Override
    public void onDetachedFromWindow () {
        super.onDetachedFromWindow();

        // Unset the adapter and remove it from any reference of this view
        swapAdapter(null, true);
    }
}
