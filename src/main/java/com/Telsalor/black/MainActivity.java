/*
 * Splash screen that gathers ad consent through the User Messaging Platform, then initializes the
 * Yandex mobile ads SDK, starts loading one interstitial ad and opens SecongPage. onCreate
 * requests a consent update. Its success callback shows the consent form if one is required, and
 * its failure callback goes straight on. Both paths, plus an immediate check when earlier consent
 * already allows ads, lead into initializeMobileAdsSdk, whose flag lets only the first call act.
 * The loaded ad is kept in a static field so later screens can read it.
 */
package com.Telsalor.black;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends AppCompatActivity {
    public static final String TAG_Gdpr = "TAG_Gdpr"; //GDPR
    /**
     * These static fields outlive this activity, so the last loaded ad stays reachable from other
     * screens. The loader is dropped when this activity or SecongPage is destroyed, since it and
     * its listener hold the activity that built it.
     */
    public static InterstitialAdLoader mInterstitialAdLoader;
    public static final String TAG_interstitial = "CheckAds"; //Interstitial
    public static InterstitialAd mInterstitialAd; //Interstitial
    /**
     * Static counter that is set back to 1 each time this activity is created.
     */
    public static int clickCounterAd;
    private ConsentInformation consentInformation;
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false); // This use atomic boolean to make sure only initialize MobileAds once time only.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
         clickCounterAd = 1;
        final View mainLayout = findViewById(R.id.mainRootLayout);
        final TextView splashNameView = findViewById(R.id.splashname1);
        final TextView wallView = findViewById(R.id.wall2);
        final View spinnerView = findViewById(R.id.spin_kit);
        // The splash name's top padding grows with the status bar. With a density of 2.75 and a 66
        // px top inset it becomes 66 + 55 = 121 px. The other two views get fixed top paddings of
        // 15 dp and 5 dp whatever the insets are.
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, (v, insets) -> {
            final Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            splashNameView.setPadding(splashNameView.getPaddingLeft(), systemBarsInsets.top + dpToPx(20), splashNameView.getPaddingRight(), splashNameView.getPaddingBottom());
            wallView.setPadding(wallView.getPaddingLeft(), dpToPx(15), wallView.getPaddingRight(), wallView.getPaddingBottom());
            spinnerView.setPadding(spinnerView.getPaddingLeft(), dpToPx(5), spinnerView.getPaddingRight(), spinnerView.getPaddingBottom());
            return insets;
        });
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setAdMobAppId(getResources().getString(R.string.admob_app_id))
                .build();

                consentInformation = UserMessagingPlatform.getConsentInformation(this);
                // requestConsentInfoUpdate returns before its callbacks run, so the canRequestAds
                // check at the end of onCreate executes first, using the status saved from an
                // earlier session.
                consentInformation.requestConsentInfoUpdate(
                        this,
                        params,
                        () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                MainActivity.this,
                                loadAndShowError -> {
                                    // Consent gathering failed.
                                    if (loadAndShowError != null) {
                                        Log.w(TAG_Gdpr, String.format("%s: %s",
                                                loadAndShowError.getErrorCode(),
                                                loadAndShowError.getMessage()));
                                    }

                                    // Consent has been gathered.
                                    if (consentInformation.canRequestAds()) {
                                        // On this path SecongPage opens only when ads may be
                                        // requested after the form step. Otherwise the user stays
                                        // on this screen.
                                        initializeMobileAdsSdk();
                                        startActivity(new Intent(MainActivity.this, SecongPage.class));
                                    }
                                }
                        ),
                        requestConsentError -> {
                            // Consent gathering failed.
                            Log.w(TAG_Gdpr, String.format("%s: %s",
                                    requestConsentError.getErrorCode(),
                                    requestConsentError.getMessage()));
                            // When the consent update fails, the flow continues anyway: the SDK is
                            // initialized and SecongPage is opened without checking canRequestAds.
                            initializeMobileAdsSdk();
                            startActivity(new Intent(MainActivity.this, SecongPage.class));
                        });
        // Check if you can initialize the Mobile Ads SDK in parallel
        // while checking for new consent information. Consent obtained in
        // the previous session can be used to request ads.
        if (consentInformation.canRequestAds()) {
            // When earlier consent already allows ads, the SDK starts here at once. The consent
            // callbacks then find the flag set and only open SecongPage.
            initializeMobileAdsSdk();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mInterstitialAdLoader = null;
        super.onDestroy();
    }

    private void initializeMobileAdsSdk() {
        // getAndSet returns the previous value, so the first call sees false and goes on, while
        // each later call on this instance returns here. The flag is per instance, so a new
        // MainActivity starts with it cleared.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        // The completion callback is empty, so the loader below is created right away without
        // waiting for initialization to finish.
        MobileAds.initialize(this, () -> {
        });
        // A consent callback can arrive after the activity is gone, and the loader is built around
        // this activity. It is therefore created only while the activity is alive.
        if (!isDestroyed()) {
            mInterstitialAdLoader = new InterstitialAdLoader(this);
            mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // Overwrites the shared static ad, so each successful load replaces the
                    // previous one.
                    mInterstitialAd = interstitialAd;
                    Log.e(TAG_interstitial, "InterstitialAD is loaded on MainActivity");
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                    Log.e(TAG_interstitial, "Failed to load interstitial ad on MainActivity: " + adRequestError.getDescription());
                }

            });
            loadInterstitialAd();
        } else {
            Log.e(TAG_interstitial, "MainActivity is destroyed, not loading the interstitial ad");
        }

    }
    public void loadInterstitialAd() {
        // The loader is null until initialization has run and again after onDestroy. In that case
        // no request is made.
        if (mInterstitialAdLoader != null) {
                AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(getResources().getString(R.string.Interstitial_Ad_Unit_ID)).build();
                mInterstitialAdLoader.loadAd(adRequestConfiguration);
            }
    }
    // fun that converted dp to px
    private int dpToPx(int dp) {
        // Rounds to the nearest pixel: 15 dp at density 2.75 is 41.25, which becomes 41 px.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
