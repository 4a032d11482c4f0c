/*
 * Shows wallpapers full-screen in a swipeable pager, built from the URL list and start position
 * passed in the launching intent. It has the same sticky banner setup as SecongPage: a one-shot
 * layout listener loads the banner, and a spacer sized to the banner height is set in onCreate. It
 * also has a store link with a toast fallback and a back button. Unlike SecongPage, it does not
 * touch the shared interstitial state.
 */
package com.Telsalor.black;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

import com.Telsalor.black.databinding.ActivityWallpaerPagerBinding;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.ArrayList;

public class WallpaerPagerActivity extends AppCompatActivity {

    private ActivityWallpaerPagerBinding mBinding;
    /**
     * Replaced in onCreate by the intent's "list" extra, so this initial empty list is discarded;
     * the extra lookup yields null when no list was passed.
     */
    ArrayList<String> allImageList = new ArrayList<>();
    /**
     * Index of the first page shown, read from the "pos" extra; it defaults to 0 when the extra is
     * absent.
     */
    int pos;
    private BannerAdView mediation_banner_yandex = null;

    public WallpaerPagerActivity() {
        super(R.layout.activity_wallpaer_pager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = ActivityWallpaerPagerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Edge-to-edge drawing: the top text gets the top bar inset and the bottom frame gets the
        // bottom bar inset.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.getRoot(), (view, windowInsets) -> {
            Insets inset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            mBinding.textMore2.setPadding(0, inset.top, 0, 0);
            mBinding.frame2.setPadding(0, 0, 0, inset.bottom);
            return windowInsets;
        });

        // The banner is loaded once the container has been laid out and its width is known
        mBinding.adContainerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so the banner loads only on the first layout pass.
                        mBinding.adContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mediation_banner_yandex = loadBannerAd(getAdSize());
                    }
                }
        );
        // Runs before layout, so the height comes from a screen-width-based size (see getAdSize).
        mBinding.spaceAdFullWallpaper.getLayoutParams().height = getAdSize().getHeightInPixels(this);
        mBinding.spaceAdFullWallpaper.requestLayout();

        pos = getIntent().getIntExtra("pos", 0);
        allImageList = getIntent().getStringArrayListExtra("list");

        PagerAdapter adapter = new PagerAdapter(this, allImageList);
        mBinding.viewPager.setAdapter(adapter);
        // setCurrentItem follows setAdapter because the pager needs its pages before it can move
        // to the requested index.
        mBinding.viewPager.setCurrentItem(pos);

        mBinding.textButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restricted to the Play Store package; when no app can handle the intent, the
                // catch shows a toast instead.
                Intent intent = new Intent(Intent.ACTION_VIEW);intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"));intent.setPackage("com.android.vending");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WallpaerPagerActivity.this, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
                }
            }
        });

        mBinding.linerImageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back control behaves like the system back action.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The banner field is null if no layout pass happened before destruction, which is why it
        // is checked.
        if (mediation_banner_yandex != null) {
            mediation_banner_yandex.destroy();
        }
        super.onDestroy();
    }

    private BannerAdSize getAdSize() {

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Uses the container width, falling back to screen width while it is still 0; the pixels
        // are converted to dp by density and rounded, as in SecongPage.
        int adWidth = mBinding.adContainerView.getWidth();

        if (adWidth == 0) {
            adWidth = displayMetrics.widthPixels;
        }

        int adWidthDp = Math.round(adWidth / displayMetrics.density);

        return BannerAdSize.stickySize(this, adWidthDp);
    }

    private BannerAdView loadBannerAd(BannerAdSize adSize) {
        // Configures the layout's own BannerAdView (size, unit ID, listener) before loading, then
        // returns it for the field.
        BannerAdView bannerAdView = mBinding.adContainerView;
        bannerAdView.setAdSize(adSize);
        bannerAdView.setAdUnitId(getResources().getString(R.string.Banner_Ad_Unit_ID));
        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                // Handles a load that completes after onDestroy by destroying the banner then.
                if (isDestroyed() && mediation_banner_yandex != null) {
                    mediation_banner_yandex.destroy();
                }
            }

            // The remaining banner events are ignored.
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

        bannerAdView.loadAd(new AdRequest.Builder().build());
        return bannerAdView;
    }
}
