/*
 * Exercises SecongPage across five areas. Tapping the grid of 3 columns and 117 wallpaper URLs
 * opens the pager at the tapped position. The interstitial is shown on alternate taps, and the
 * static loader is replaced after each show. The banner slot is sized before loading and filled
 * after the first layout. The rate dialog appears on the third launch, and the store and privacy
 * links are tested too. openFromLaunch reaches the page through MainActivity, so it gets the
 * intent and the static ad state that launch prepares.
 */
package com.Telsalor.black;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SecongPageTest {

    /** SecongPage as MainActivity opens it. */
    private static ActivityController<SecongPage> openFromLaunch() {
        // Idling runs the consent posts so MainActivity starts SecongPage; that recorded intent is
        // then replayed to build the page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SecongPage.class, intent).setup();
    }

    @Test
    public void gridTapOpensThePagerAndEverySecondTapShowsTheInterstitial() {
        SecongPage page = openFromLaunch().get();
        // Lets the grid lay out its children so getChildAt returns real item views.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = page.findViewById(R.id.rcvMain);
        assertEquals(117, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        InterstitialAdLoader loaderBefore = MainActivity.mInterstitialAdLoader;
        // Child 4 is the fifth cell: the pager gets pos 4, and list.get(4) ends in black5.jpg, so
        // the file numbering starts at 1.
        grid.getChildAt(4).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WallpaerPagerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getIntExtra("pos", -1));
        ArrayList<String> list = opened.getStringArrayListExtra("list");
        assertEquals(117, list.size());
        assertEquals("https://images.example/black/black5.jpg", list.get(4));
        // The first tap shows the interstitial as an AlertDialog and swaps MainActivity's static
        // loader for a new one.
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        assertNotSame(loaderBefore, MainActivity.mInterstitialAdLoader);

        ad.dismiss();
        InterstitialAdLoader reloaded = MainActivity.mInterstitialAdLoader;
        // The second tap still opens the pager but shows no new dialog and keeps the loader, so
        // the ad appears on every other tap.
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(page).getNextStartedActivity().getIntExtra("pos", -1));
        assertSame(ad, ShadowAlertDialog.getLatestAlertDialog());
        assertSame(reloaded, MainActivity.mInterstitialAdLoader);
    }

    @Test
    public void bannerSpaceIsReservedAndTheBannerLoadsAfterTheFirstLayout() {
        ActivityController<SecongPage> controller = Robolectric.buildActivity(SecongPage.class).create();
        SecongPage page = controller.get();
        BannerAdView banner = page.findViewById(R.id.adContainerView);
        float density = page.getResources().getDisplayMetrics().density;
        // The space is reserved before any load: 50dp times density, e.g. 50 px at density 1 or
        // 150 px at 3, the same height BannerAdSize gives a sticky banner.
        assertEquals(Math.round(50 * density), page.findViewById(R.id.SpaceAdsSecondPage).getLayoutParams().height);
        // After create() alone, the posted banner load has not run yet, so the banner text is
        // still empty.
        assertEquals("", banner.getText().toString());

        // After start, resume and the first layout, the banner's posted load has run and set its
        // text to Ad.
        controller.start().resume().visible();
        assertEquals("Ad", banner.getText().toString());
    }

    @Test
    public void ratePromptShowsOnTheThirdLaunch() {
        Robolectric.buildActivity(SecongPage.class).setup();
        Robolectric.buildActivity(SecongPage.class).setup();
        // Two setups in a row raise no dialog; only the third one does.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Robolectric.buildActivity(SecongPage.class).setup();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void moreAppsOpensTheDeveloperPageInTheStoreAndPrivacyOpensInfoPage() {
        SecongPage page = Robolectric.buildActivity(SecongPage.class).setup().get();
        page.findViewById(R.id.textGoMarketSecondPage).performClick();
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"), store.getData());
        // The intent is pinned to the store app's package, so nothing else can take it; the next
        // test depends on that.
        assertEquals("com.android.vending", store.getPackage());

        ((TextView) page.findViewById(R.id.PrivacyClick)).performClick();
        assertEquals(InfoPage.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsWithoutTheStoreAppShowsAToast() {
        SecongPage page = Robolectric.buildActivity(SecongPage.class).setup().get();
        // From here Robolectric refuses starts that nothing resolves, which the page reports with
        // the unable_to_open_market_link toast.
        shadowOf(page.getApplication()).checkActivities(true);
        page.findViewById(R.id.textGoMarketSecondPage).performClick();
        assertEquals(page.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }
}
