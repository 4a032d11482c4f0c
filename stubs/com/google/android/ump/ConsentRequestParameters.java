// Stand-in for the consent SDK (not served by any registry here): only what the app calls.
package com.google.android.ump;

/** Parameters of a consent info update; the stand-in only keeps the app id. */
public class ConsentRequestParameters {
    private final String adMobAppId;

    private ConsentRequestParameters(String adMobAppId) {
        this.adMobAppId = adMobAppId;
    }

    public static class Builder {
        private String adMobAppId;

        public Builder setAdMobAppId(String adMobAppId) {
            this.adMobAppId = adMobAppId;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(adMobAppId);
        }
    }
}
