/*
 * Runs each store-link class through runIntent on a bare Activity and reads the data URI of the
 * intent it starts. The cases are the market link, the web page when only a browser resolves it,
 * the app page by package id under another installer, and no start at all where a link does not
 * fit that installer. installedFrom sets the installer package recorded for this app before a
 * class runs.
 */
package com.Telsalor.black;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Uri opened() {
        // Throws NullPointerException if nothing was started, so it is only used where an intent
        // is expected; the no-start cases call getNextStartedActivity directly.
        return shadowOf(activity).getNextStartedActivity().getData();
    }

    private void installedFrom(String store) {
        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), store);
    }

    @Test
    public void googlePlayOpensTheMarketLinkOrTheWebPageWhenNoAppTakesIt() {
        new Market209697().runIntent(activity);
        assertEquals(Uri.parse("market://details?id=com.Telsalor.black"), opened());
        new Googleplay_1587644569_1ed91335d3().runIntent(activity);
        assertEquals(Uri.parse("market://details?id=com.Telsalor.black"), opened());

        Uri web = Uri.parse("http://play.google.com/store/apps/developer?id=SampleStudio");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With checkActivities(true), Robolectric refuses starts that no activity resolves, so the
        // intent recorded here is expected to carry the web URL.
        shadowOf(activity.getApplication()).checkActivities(true);
        new Market209698().runIntent(activity);
        assertEquals(web, opened());
    }

    @Test
    public void amazonOpensTheAppPageByIdAndToastsWithoutOne() {
        installedFrom("com.amazon.venezia");
        new Market209701().runIntent(activity);
        assertEquals(Uri.parse("amzn://apps/com.Telsalor.black"), opened());

        new Market209702().runIntent(activity);
        // This link starts nothing under that installer; the failure shows only as a toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Unable to open the store link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherStoreOpensOnlyAppPages() {
        installedFrom("org.example.store");
        new Market209705().runIntent(activity);
        assertEquals(Uri.parse("market://details?id=com.Telsalor.black"), opened());

        new Market209703().runIntent(activity);
        // Under an unknown installer this link also starts nothing, and no toast is checked here.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
