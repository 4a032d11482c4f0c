// Stand-in for the ad SDK (not served by any registry here): only what the app calls. No network.
package com.yandex.mobile.ads.common;

/** Data of an ad impression. */
public interface ImpressionData {
}
