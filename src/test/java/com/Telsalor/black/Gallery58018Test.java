/*
 * Drives the Gallery58018 index screen under Robolectric. The first test builds the screen and
 * waits for all three thumbnails. It checks the toolbar title and the single view in the ad
 * layout, then taps a cell and Home and reads each started intent. The second test builds the
 * long-press menu of a cell and selects its share and wallpaper items by group. The
 * LegacyMediaStore class rule is shared by both tests.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Gallery58018Test {

    @ClassRule
    public static final LegacyMediaStore MEDIA_STORE = new LegacyMediaStore();

    /**
     * Menu actions are picked by group id, not position (3 for share and 1 for the wallpaper
     * action below). The first matching item wins. When none matches, the AssertionError names the
     * group, so the failure says which item was missing.
     */
    private static MenuItem itemOfGroup(ContextMenuBuilder menu, int group) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == group) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no item in group " + group);
    }

    @Test
    public void indexShowsEveryThumbnailAndATapOpensTheViewerAtThatPhoto() {
        Gallery58018 index = Robolectric.buildActivity(Gallery58018.class).setup().get();
        RecyclerView recycler = index.findViewById(R.id.recycler);
        assertEquals(3, recycler.getAdapter().getItemCount());
        // Thumbnails can arrive after setup() returns, so the test waits until the third cell has
        // a drawable before it reads the screen.
        Waiting.until(() -> ((ImageView) recycler.getChildAt(2).findViewById(R.id.thumbnail)).getDrawable() != null);
        assertEquals("Photos", index.getSupportActionBar().getTitle());
        // One child means the ad layout received exactly one view during setup.
        assertEquals(1, ((LinearLayout) index.findViewById(R.id.contentAdLayout)).getChildCount());

        recycler.getChildAt(2).performClick();
        Intent viewer = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery58018_Content.class.getName(), viewer.getComponent().getClassName());
        // The tapped cell's position, 2, travels as the index_position extra, the same extra the
        // viewer tests use to open at a photo.
        assertEquals(2, viewer.getIntExtra("index_position", -1));

        // Home as Up must start SecongPage, the index's parent screen.
        shadowOf(index).clickMenuItem(android.R.id.home);
        assertEquals(SecongPage.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void longPressMenuSharesThroughTheAssetProviderAndSetsTheWallpaper() {
        Application app = RuntimeEnvironment.getApplication();
        // Copying the wallpaper into the public Pictures folder needs this permission, so it is
        // granted before the activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Gallery58018 index = Robolectric.buildActivity(Gallery58018.class).setup().get();
        RecyclerView recycler = index.findViewById(R.id.recycler);
        ContextMenuBuilder menu = new ContextMenuBuilder(index);
        // The menu is built from the second cell, so both selections below act on photo_green.jpg.
        recycler.getChildAt(1).createContextMenu(menu);

        assertTrue(index.onContextItemSelected(itemOfGroup(menu, 3)));
        // The started intent is a chooser; the send it wraps in EXTRA_INTENT streams a provider
        // URI for the green asset.
        Intent send = shadowOf(index).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.Telsalor.black.provider.FileAssetProvider/Gallery58018/gallery_0/photo_green.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        assertTrue(index.onContextItemSelected(itemOfGroup(menu, 1)));
        // Selecting the wallpaper item first copies the photo to Pictures/Black
        // Wallpapers/wallpaper.jpg. A length equal to the asset shows the whole file was copied.
        // The set-as chooser then wraps an ACTION_ATTACH_DATA intent.
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Black Wallpapers/wallpaper.jpg");
        assertEquals(new File("src/main/assets/Gallery58018/gallery_0/photo_green.jpg").length(), copy.length());
        Intent attach = shadowOf(index).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    }
}
