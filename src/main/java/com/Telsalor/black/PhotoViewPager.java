package com.Telsalor.black;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The photo viewer's pager. currentPageView is the view of the page on screen, reset when another
 * page is selected.
 */
public class PhotoViewPager extends ViewPager {
    public View currentPageView;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
