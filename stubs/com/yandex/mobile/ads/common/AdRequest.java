// Stand-in for the ad SDK (not served by any registry here): only what the app calls. No network.
package com.yandex.mobile.ads.common;

/** A banner request with no parameters. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
