// Stand-in for the ad SDK (not served by any registry here): only what the app calls. No network.
package com.yandex.mobile.ads.common;

/** Why a load failed. */
public class AdRequestError {
    private final String description;

    public AdRequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
