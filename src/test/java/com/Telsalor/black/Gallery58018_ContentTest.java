/*
 * Drives the Gallery58018_Content photo viewer under Robolectric, opening it at a given
 * index_position through open(). The tests check that the pager starts at that index, and that the
 * captions item hides the caption layout in a way that outlasts recreation. They check that share
 * sends a copy from the files directory through the file provider, and that set-as-wallpaper
 * exports the photo for the set-as chooser. With no activity resolving, they check that
 * set-as-wallpaper ends in a success toast after the wallpaper-changed broadcast.
 */
package com.Telsalor.black;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Gallery58018_ContentTest {

    @ClassRule
    public static final LegacyMediaStore MEDIA_STORE = new LegacyMediaStore();

    /**
     * setup() runs create, start, resume and visible, so the pager's pages exist when the
     * controller is returned.
     */
    private static ActivityController<Gallery58018_Content> open(int index) {
        return Robolectric.buildActivity(Gallery58018_Content.class,
                new Intent().putExtra("index_position", index)).setup();
    }

    /** The page of the pager that shows the photo with this title. */
    private static View page(Gallery58018_Content viewer, String title) {
        // Pages are found by their title text, not by child index. The pager holds only the
        // current page and its neighbours, and child order need not follow item order.
        PhotoViewPager pager = viewer.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (title.equals(((TextView) page.findViewById(R.id.title)).getText().toString())) {
                return page;
            }
        }
        throw new AssertionError("no page " + title);
    }

    @Test
    public void showsThePhotoWithTitleAndCaptionAndTheCaptionsToggleSurvivesRecreation() {
        ActivityController<Gallery58018_Content> controller = open(1);
        Gallery58018_Content viewer = controller.get();
        // Index 1 opens on the second photo, the page titled Green.
        assertEquals(1, ((PhotoViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());
        View green = page(viewer, "Green");
        assertEquals("A green photo", ((TextView) green.findViewById(R.id.caption)).getText().toString());
        assertEquals(View.VISIBLE, green.findViewById(R.id.captionLayout).getVisibility());

        shadowOf(viewer).clickMenuItem(R.id.captions);
        // The page already on screen hides its caption at once, so the toggle reaches pages that
        // were created before it.
        assertEquals(View.GONE, green.findViewById(R.id.captionLayout).getVisibility());

        // recreate() replaces the activity, so the page is looked up again by title.
        // PhotoViewerFragment wrote the flag into its arguments, and the restored page reads it
        // back in onCreateView.
        viewer = controller.recreate().get();
        assertEquals(View.GONE, page(viewer, "Green").findViewById(R.id.captionLayout).getVisibility());
    }

    @Test
    public void contextMenuShareSendsACopyThroughTheFileProvider() {
        Gallery58018_Content viewer = open(0).get();
        ContextMenuBuilder menu = new ContextMenuBuilder(viewer);
        page(viewer, "Red").findViewById(R.id.photo).createContextMenu(menu);
        // The share item is the menu's second entry, in group 3, the same group the index's
        // long-press menu uses for share.
        MenuItem share = menu.getItem(1);
        assertEquals(3, share.getGroupId());

        assertTrue(viewer.onContextItemSelected(share));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT. The stream comes from the app's file
        // provider authority, not from the asset provider that the index shares through.
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.Telsalor.black.provider", stream.getAuthority());
        // The shared file is a copy in getFilesDir(), named by the URI's last segment, with the
        // same length as the red photo's asset.
        assertEquals(new File("src/main/assets/Gallery58018/gallery_0/photo_red.jpg").length(),
                new File(viewer.getFilesDir(), stream.getLastPathSegment()).length());
    }

    @Test
    public void setAsWallpaperExportsThePhotoForTheSetAsChooser() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Index 2 is the blue photo, so the exported file must match photo_blue.jpg.
        Gallery58018_Content viewer = open(2).get();

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // The export is written under the public Pictures folder, which is why
        // WRITE_EXTERNAL_STORAGE was granted first.
        File export = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Black Wallpapers/wallpaper.jpg");
        assertEquals(new File("src/main/assets/Gallery58018/gallery_0/photo_blue.jpg").length(), export.length());
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_ATTACH_DATA, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void withNoAppForTheChooserTheWallpaperIsSetDirectlyAndItsChangeToasted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes startActivity throw for intents that no activity resolves,
        // which shuts the chooser path and forces the direct one.
        shadowOf(app).checkActivities(true);
        Gallery58018_Content viewer = open(0).get();

        shadowOf(viewer).clickMenuItem(R.id.set_as_wallpaper);
        // The toast follows the wallpaper-changed broadcast, which the test sends itself. Idling
        // the main looper delivers the broadcast before the toast text is read.
        viewer.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
    }
}
