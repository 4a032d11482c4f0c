package com.Telsalor.black;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that an index opens.
 */
public final class IntentLauncher {
    private IntentLauncher() {
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
