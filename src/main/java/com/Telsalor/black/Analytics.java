package com.Telsalor.black;

import android.util.Log;

/**
 * Records the app's events. Each event is written to the log.
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void logEvent(String category, String action, String label) {
        Log.i(TAG, category + " | " + action + " | " + label);
    }
}
