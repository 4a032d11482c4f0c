// Stand-in for the ad SDK (not served by any registry here): only what the app calls. No network.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;
import android.app.AlertDialog;

/** A loaded full-screen ad; the stand-in shows it as a plain dialog. */
public class InterstitialAd {
    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setMessage("Ad").setPositiveButton(android.R.string.ok, null).show();
    }
}
