/*
 * Starts InfoPage and checks three things in one pass: the WebView loads the privacy URL with
 * JavaScript on, the ChangePolicyButton menu item turns the consent SDK's form error into a toast,
 * and the home (up) item finishes the activity.
 */
package com.Telsalor.black;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoPageTest {
    @Test
    public void showsThePolicyReportsAConsentFormErrorAndUpCloses() {
        InfoPage page = Robolectric.buildActivity(InfoPage.class).setup().get();
        WebView web = page.findViewById(R.id.privacy);
        assertEquals("https://www.bybeta.net/privacy/", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        assertTrue(shadowOf(page).clickMenuItem(R.id.ChangePolicyButton));
        // showPrivacyOptionsForm posts its FormError to the main looper, so the toast exists only
        // after the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Privacy options form is not available", ShadowToast.getTextOfLatestToast());

        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());
    }
}
