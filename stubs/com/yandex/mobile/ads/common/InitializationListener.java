// Stand-in for the ad SDK (not served by any registry here): only what the app calls. No network.
package com.yandex.mobile.ads.common;

/** Told when the SDK is ready. */
public interface InitializationListener {
    void onInitializationCompleted();
}
