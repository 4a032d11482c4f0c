// Stand-in for the ad SDK (not served by any registry here): only what the app calls. No network.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Starts the SDK; the stand-in has nothing to start and reports completion on the main thread. */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }
}
