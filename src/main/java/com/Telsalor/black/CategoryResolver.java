package com.Telsalor.black;

import android.app.Activity;

/**
 * Reads the category that a screen was opened with.
 */
public final class CategoryResolver {
    /** The intent extra that carries the category. */
    public static final String EXTRA_CATEGORY_ID = "category_id";

    private CategoryResolver() {
    }

    /** Returns the category of the intent that opened the activity, or -1 when it has none. */
    public static int resolve(Activity activity) {
        return activity.getIntent().getIntExtra(EXTRA_CATEGORY_ID, -1);
    }
}
