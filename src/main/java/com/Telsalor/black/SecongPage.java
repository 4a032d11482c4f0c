/*
 * Shows a three-column grid of wallpaper image URLs with a sticky banner ad at the bottom, a
 * rate-app prompt, a store link and a link to InfoPage. onCreate sets everything up in order:
 * edge-to-edge insets, a one-shot layout listener that loads the banner once its container has a
 * width, a spacer sized to the banner height, the rating monitor, the click handlers and the grid
 * adapter. Interstitial state lives in static fields of MainActivity (a click counter, a loader
 * and the last loaded ad). showInterstitial, reloadInterstitialAds and loadInterstitialAd read and
 * replace these fields, and onDestroy releases the banner and clears the shared loader.
 */
package com.Telsalor.black;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.Telsalor.black.databinding.ActivitySecongPageBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import hotchemi.android.rate.AppRate;
import hotchemi.android.rate.OnClickButtonListener;

import java.util.ArrayList;

public class SecongPage extends AppCompatActivity {
    /**
     * Wallpaper URLs, filled in onCreate and handed to the grid adapter; list order is the order
     * of cells in the grid.
     */
    ArrayList<String> imgArrylist = new ArrayList<>();
    /**
     * Holds the banner returned by loadBannerAd; it stays null until the first global layout pass,
     * so onDestroy and onAdLoaded check it before destroying.
     */
    private BannerAdView mediation_banner_yandex = null;
    private ActivitySecongPageBinding mBinding;

    public SecongPage() {
        super(R.layout.activity_wallpaer_pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivitySecongPageBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Lets content draw behind the system bars; the listener below then pads the top text by
        // the top bar inset and the bottom frame by the bottom bar inset so neither sits under a
        // bar.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), (view, windowInsets) -> {
            Insets inset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            mBinding.textMore1.setPadding(0, inset.top, 0, 0);
            mBinding.frame1.setPadding(0, 0, 0, inset.bottom);
            // Returns the insets unconsumed so child views still receive them.
            return windowInsets;
        });

        // The banner is loaded once the container has been laid out and its width is known
        mBinding.adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes this a one-shot: later layout passes
                        // do not load the banner again.
                        mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mediation_banner_yandex = loadBannerAd(getAdSize());
                    }
                }
        );
        // This runs before layout, so getAdSize sees a container width of 0 and falls back to the
        // screen width; the spacer reserves the banner's expected height ahead of the ad arriving.
        mBinding.SpaceAdsSecondPage.getLayoutParams().height = getAdSize().getHeightInPixels(this);
        mBinding.SpaceAdsSecondPage.requestLayout();

        // AppRate counts this launch via monitor(); with install days 0, three launches and a
        // one-day remind interval, the dialog becomes eligible from the third launch, and "later"
        // postpones it by a day.
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(1)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener(new OnClickButtonListener() {
                    @Override
                    public void onClickButton(int i) {
                        // Only logs which dialog button index was pressed; no other action is
                        // taken.
                        Log.d(SecongPage.class.getName(), Integer.toString(i));
                    }
                })
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);

        // Store link: the ActivityNotFoundException catch is what turns a missing store app into a
        // short toast instead of a crash.
        mBinding.textGoMarketSecondPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setPackage limits the view intent to the Play Store app. If that app is absent,
                // no activity handles it and a toast says the link cannot be opened.
                Intent intent = new Intent(Intent.ACTION_VIEW);intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"));intent.setPackage("com.android.vending");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SecongPage.this, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
                }
            }
        });

        mBinding.PrivacyClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens InfoPage on top of this screen; this activity stays on the back stack.
                Intent intent = new Intent(SecongPage.this, InfoPage.class);
                startActivity(intent);
            }
        });

        // The grid shows these in insertion order, so a cell's position equals the URL's index in
        // this list.
        imgArrylist.add("https://images.example/black/black1.jpg");
        imgArrylist.add("https://images.example/black/black2.jpg");
        imgArrylist.add("https://images.example/black/black3.jpg");
        imgArrylist.add("https://images.example/black/black4.jpg");
        imgArrylist.add("https://images.example/black/black5.jpg");
        imgArrylist.add("https://images.example/black/black6.jpg");
        imgArrylist.add("https://images.example/black/black7.jpg");
        imgArrylist.add("https://images.example/black/black8.jpg");
        imgArrylist.add("https://images.example/black/black9.jpg");
        imgArrylist.add("https://images.example/black/black10.jpg");
        imgArrylist.add("https://images.example/black/black11.jpg");
        imgArrylist.add("https://images.example/black/black12.jpg");
        imgArrylist.add("https://images.example/black/black13.jpg");
        imgArrylist.add("https://images.example/black/black14.jpg");
        imgArrylist.add("https://images.example/black/black15.jpg");
        imgArrylist.add("https://images.example/black/black16.jpg");
        imgArrylist.add("https://images.example/black/black17.jpg");
        imgArrylist.add("https://images.example/black/black18.jpg");
        imgArrylist.add("https://images.example/black/black19.jpg");
        imgArrylist.add("https://images.example/black/black20.jpg");
        imgArrylist.add("https://images.example/black/black21.jpg");
        imgArrylist.add("https://images.example/black/black22.jpg");
        imgArrylist.add("https://images.example/black/black23.jpg");
        imgArrylist.add("https://images.example/black/black24.jpg");
        imgArrylist.add("https://images.example/black/black25.jpg");
        imgArrylist.add("https://images.example/black/black26.jpg");
        imgArrylist.add("https://images.example/black/black27.jpg");
        imgArrylist.add("https://images.example/black/black28.jpg");
        imgArrylist.add("https://images.example/black/black29.jpg");
        imgArrylist.add("https://images.example/black/black30.jpg");
        imgArrylist.add("https://images.example/black/black31.jpg");
        imgArrylist.add("https://images.example/black/black32.jpg");
        imgArrylist.add("https://images.example/black/black33.jpg");
        imgArrylist.add("https://images.example/black/black34.jpg");
        imgArrylist.add("https://images.example/black/black35.jpg");
        imgArrylist.add("https://images.example/black/black36.jpg");
        imgArrylist.add("https://images.example/black/black37.jpg");
        imgArrylist.add("https://images.example/black/black38.jpg");
        imgArrylist.add("https://images.example/black/black39.jpg");
        imgArrylist.add("https://images.example/black/black40.jpg");
        imgArrylist.add("https://images.example/black/black41.jpg");
        imgArrylist.add("https://images.example/black/black42.jpg");
        imgArrylist.add("https://images.example/black/black43.jpg");
        imgArrylist.add("https://images.example/black/black44.jpg");
        imgArrylist.add("https://images.example/black/black45.jpg");
        imgArrylist.add("https://images.example/black/black46.jpg");
        imgArrylist.add("https://images.example/black/black47.jpg");
        imgArrylist.add("https://images.example/black/black48.jpg");
        imgArrylist.add("https://images.example/black/black49.jpg");
        imgArrylist.add("https://images.example/black/black50.jpg");
        imgArrylist.add("https://images.example/black/black51.jpg");
        imgArrylist.add("https://images.example/black/black52.jpg");
        imgArrylist.add("https://images.example/black/black53.jpg");
        imgArrylist.add("https://images.example/black/black54.jpg");
        imgArrylist.add("https://images.example/black/black55.jpg");
        imgArrylist.add("https://images.example/black/black56.jpg");
        imgArrylist.add("https://images.example/black/black57.jpg");
        imgArrylist.add("https://images.example/black/black58.jpg");
        imgArrylist.add("https://images.example/black/black59.jpg");
        imgArrylist.add("https://images.example/black/black60.jpg");
        imgArrylist.add("https://images.example/black/black61.jpg");
        imgArrylist.add("https://images.example/black/black62.jpg");
        imgArrylist.add("https://images.example/black/black63.jpg");
        imgArrylist.add("https://images.example/black/black64.jpg");
        imgArrylist.add("https://images.example/black/black65.jpg");
        imgArrylist.add("https://images.example/black/black66.jpg");
        imgArrylist.add("https://images.example/black/black67.jpg");
        imgArrylist.add("https://images.example/black/black68.jpg");
        imgArrylist.add("https://images.example/black/black69.jpg");
        imgArrylist.add("https://images.example/black/black70.jpg");
        imgArrylist.add("https://images.example/black/black71.jpg");
        imgArrylist.add("https://images.example/black/black72.jpg");
        imgArrylist.add("https://images.example/black/black73.jpg");
        imgArrylist.add("https://images.example/black/black74.jpg");
        imgArrylist.add("https://images.example/black/black75.jpg");
        imgArrylist.add("https://images.example/black/black76.jpg");
        imgArrylist.add("https://images.example/black/black77.jpg");
        imgArrylist.add("https://images.example/black/black78.jpg");
        imgArrylist.add("https://images.example/black/black79.jpg");
        imgArrylist.add("https://images.example/black/black80.jpg");
        imgArrylist.add("https://images.example/black/black81.jpg");
        imgArrylist.add("https://images.example/black/black82.jpg");
        imgArrylist.add("https://images.example/black/black83.jpg");
        imgArrylist.add("https://images.example/black/black84.jpg");
        imgArrylist.add("https://images.example/black/black85.jpg");
        imgArrylist.add("https://images.example/black/black86.jpg");
        imgArrylist.add("https://images.example/black/black87.jpg");
        imgArrylist.add("https://images.example/black/black88.jpg");
        imgArrylist.add("https://images.example/black/black89.jpg");
        imgArrylist.add("https://images.example/black/black90.jpg");
        imgArrylist.add("https://images.example/black/black91.jpg");
        imgArrylist.add("https://images.example/black/black92.jpg");
        imgArrylist.add("https://images.example/black/black93.jpg");
        imgArrylist.add("https://images.example/black/black94.jpg");
        imgArrylist.add("https://images.example/black/black95.jpg");
        imgArrylist.add("https://images.example/black/black96.jpg");
        imgArrylist.add("https://images.example/black/black97.jpg");
        imgArrylist.add("https://images.example/black/black98.jpg");
        imgArrylist.add("https://images.example/black/black99.jpg");
        imgArrylist.add("https://images.example/black/black100.jpg");
        imgArrylist.add("https://images.example/black/black101.jpg");
        imgArrylist.add("https://images.example/black/black102.jpg");
        imgArrylist.add("https://images.example/black/black103.jpg");
        imgArrylist.add("https://images.example/black/black104.jpg");
        imgArrylist.add("https://images.example/black/black105.jpg");
        imgArrylist.add("https://images.example/black/black106.jpg");
        imgArrylist.add("https://images.example/black/black107.jpg");
        imgArrylist.add("https://images.example/black/black108.jpg");
        imgArrylist.add("https://images.example/black/black109.jpg");
        imgArrylist.add("https://images.example/black/black110.jpg");
        imgArrylist.add("https://images.example/black/black111.jpg");
        imgArrylist.add("https://images.example/black/black112.jpg");
        imgArrylist.add("https://images.example/black/black114.jpg");
        imgArrylist.add("https://images.example/black/black115.jpg");
        imgArrylist.add("https://images.example/black/black116.jpg");
        imgArrylist.add("https://images.example/black/black117.jpg");
        imgArrylist.add("https://images.example/black/black118.jpg");

        // Three columns per row; the adapter receives this activity as its context.
        mBinding.rcvMain.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(this, imgArrylist);
        mBinding.rcvMain.setAdapter(recyclerViewAdapter);
    }

    @Override
    protected void onDestroy() {
        // Releases the banner and drops the shared loader, which holds this activity.
        if (mediation_banner_yandex != null) {
            mediation_banner_yandex.destroy();
        }
        MainActivity.mInterstitialAdLoader = null;
        super.onDestroy();
    }

    // The interstitial is shown on every second click
    public void showInterstitial() {
        // The counter is static, so clicks from any screen share it. Trace: counter 1 is odd and
        // does nothing; counter 2 shows the ad if one is loaded and starts a new load. Parity
        // still alternates after int wraparound, because in Java a negative odd number % 2 gives
        // -1, not 0.
        MainActivity.clickCounterAd++;
        if (MainActivity.clickCounterAd % 2 == 0) {
            if (MainActivity.mInterstitialAd != null) {
                // mInterstitialAd is not cleared here; it changes only when the load started below
                // succeeds, and that load starts whether or not an ad was shown.
                MainActivity.mInterstitialAd.show(this);
            }
            reloadInterstitialAds();
        }
    }

    public void reloadInterstitialAds() {
        // A destroyed activity cannot serve as the loader's context, so nothing is loaded in that
        // case and only a log line is written.
        if (!isDestroyed()) {
            // A new loader bound to this activity replaces any earlier shared one; onDestroy sets
            // it back to null.
            MainActivity.mInterstitialAdLoader = new InterstitialAdLoader(this);
            MainActivity.mInterstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // A successful load stores the ad in the shared field for the next
                    // even-numbered click. A failure only logs, so any previously stored ad stays
                    // in place.
                    MainActivity.mInterstitialAd = interstitialAd;
                    Log.e(MainActivity.TAG_interstitial, "InterstitialAD is loaded on SecongPage");
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                    Log.e(MainActivity.TAG_interstitial, "Failed to load interstitial ad: " + adRequestError.getDescription());
                }
            });
            loadInterstitialAd();
        } else {
            Log.e(MainActivity.TAG_interstitial, "SecongPage is destroyed, not loading the interstitial ad");
        }
    }

    public void loadInterstitialAd() {
        // The null check covers a loader cleared by onDestroy; when reached from
        // reloadInterstitialAds the loader was just created. The ad unit ID comes from a string
        // resource.
        if (MainActivity.mInterstitialAdLoader != null) {
            AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder(getResources().getString(R.string.Interstitial_Ad_Unit_ID)).build();
            MainActivity.mInterstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    private BannerAdSize getAdSize() {

        // Converts the container width from pixels to dp. Example: 1080 px at density 2.75 gives
        // 1080 / 2.75 = 392.7, which rounds to 393 dp. The int divided by a float density is float
        // division, so no truncation happens before the rounding.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int adWidth = mBinding.adContainerView.getWidth();

        // getWidth() is 0 before the first layout, as when it is called from onCreate, so the full
        // screen width in pixels is used instead.
        if (adWidth == 0) {
            adWidth = displayMetrics.widthPixels;
        }

        int adWidthDp = Math.round(adWidth / displayMetrics.density);

        // The library's sticky size derives the banner height from this dp width; onCreate uses
        // that height to size the spacer.
        return BannerAdSize.stickySize(this, adWidthDp);
    }

    private BannerAdView loadBannerAd(BannerAdSize adSize) {
        // Reuses the BannerAdView already in the layout rather than creating one. Size, unit ID
        // and listener must all be set before loadAd, and the same view is returned for
        // onGlobalLayout to store in the field.
        BannerAdView bannerAdView = mBinding.adContainerView;
        bannerAdView.setAdSize(adSize);
        bannerAdView.setAdUnitId(getResources().getString(R.string.Banner_Ad_Unit_ID));
        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                // Loading is asynchronous, so this callback can arrive after onDestroy; in that
                // case the banner is destroyed here instead.
                if (isDestroyed() && mediation_banner_yandex != null) {
                    mediation_banner_yandex.destroy();
                }
            }

            // Failure, click, leave, return and impression events are received but ignored.
            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLeftApplication() {

            }

            @Override
            public void onReturnedToApplication() {

            }

            @Override
            public void onImpression(@Nullable ImpressionData impressionData) {

            }
        });

        // Starts a plain request with no targeting; the result comes back through the listener set
        // above.
        bannerAdView.loadAd(new AdRequest.Builder().build());
        return bannerAdView;
    }
}
