/*
 * Launches MainActivity and checks three things: the interstitial loader is created during setup,
 * the consent callbacks posted to the main looper then bring an ad without replacing that loader,
 * and launch ends by starting SecongPage.
 */
package com.Telsalor.black;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchGathersConsentStartsAdsOnceAndOpensTheGrid() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterstitialAdLoader loader = MainActivity.mInterstitialAdLoader;
        assertNotNull(loader);

        // The consent result arrives as a main-looper post, so the ad and the next started
        // activity are checked only after this idle.
        shadowOf(Looper.getMainLooper()).idle();

        // assertSame shows that the loader made during setup is kept, not rebuilt, once consent
        // completes.
        assertSame(loader, MainActivity.mInterstitialAdLoader);
        assertNotNull(MainActivity.mInterstitialAd);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecongPage.class.getName(), next.getComponent().getClassName());
    }
}
