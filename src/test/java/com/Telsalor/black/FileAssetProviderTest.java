/*
 * Exercises the content provider at BASE's authority through the application's ContentResolver
 * under Robolectric. One test queries and opens a bundled photo, and checks its metadata and
 * descriptor length against the asset file on disk. It also checks that insert is refused. The
 * other test checks how a path with no asset behaves.
 */
package com.Telsalor.black;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * A URI is BASE plus an asset path relative to src/main/assets; the provider resolves the part
     * after the authority inside the app's assets.
     */
    private static final String BASE = "content://com.Telsalor.black.provider.FileAssetProvider/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void queryAndOpenGiveTheBundledPhoto() throws Exception {
        // The expected size comes from the source tree, so the check still holds if the photo is
        // replaced. It needs the module directory as the working directory.
        long size = new File("src/main/assets/Gallery58018/gallery_0/photo_blue.jpg").length();
        Uri uri = Uri.parse(BASE + "Gallery58018/gallery_0/photo_blue.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("photo_blue.jpg", cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(size, cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndexOrThrow("mime_type")));
            // _data carries only the file name, not a filesystem path.
            assertEquals("photo_blue.jpg", cursor.getString(cursor.getColumnIndexOrThrow("_data")));
        }
        try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r")) {
            assertEquals(size, fd.getLength());
        }
        // A null result from insert shows the provider adds no rows.
        assertNull(resolver.insert(uri, new ContentValues()));
    }

    @Test
    public void aMissingAssetHasNoSizeAndCannotBeOpened() {
        Uri uri = Uri.parse(BASE + "Gallery58018/gallery_0/none.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // A missing asset still yields a cursor, but one without a SIZE column. So the check
            // is an index of -1, not a size of zero.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException e) {
            // The message must match exactly, with the full URI appended.
            assertEquals("Unable to open file " + uri, e.getMessage());
        }
    }
}
