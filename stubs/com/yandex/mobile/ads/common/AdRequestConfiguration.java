// Stand-in for the ad SDK (not served by any registry here): only what the app calls. No network.
package com.yandex.mobile.ads.common;

/** What an ad loader is asked for: the ad unit. */
public class AdRequestConfiguration {
    private final String adUnitId;

    private AdRequestConfiguration(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration(adUnitId);
        }
    }
}
