package com.Telsalor.black;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same spacing, given in dp, between the cells of a grid: half of it on each side of a
 * cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public GridSpacingDecoration(Context context, float spacingDp) {
        float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp,
                context.getResources().getDisplayMetrics());
        this.halfSpacing = Math.round(spacing / 2);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
