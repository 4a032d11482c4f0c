package com.Telsalor.black;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.Telsalor.black.ads.AdPosition;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

/**
 * Puts a banner of the ad SDK into a screen's ad layout. A layout gets one banner: a layout that
 * already holds one is left as it is.
 */
public final class AdLoader {
    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout layout, AdPosition position) {
        if (layout == null || layout.getChildCount() > 0) {
            return;
        }
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        BannerAdView banner = new BannerAdView(activity);
        banner.setAdSize(BannerAdSize.stickySize(activity, Math.round(displayMetrics.widthPixels / displayMetrics.density)));
        banner.setAdUnitId(activity.getString(R.string.Banner_Ad_Unit_ID));
        layout.addView(banner);
        banner.loadAd(new AdRequest.Builder().build());
    }
}
