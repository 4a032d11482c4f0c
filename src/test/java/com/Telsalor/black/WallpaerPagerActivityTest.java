/*
 * Tests the wallpaper pager against a local HTTP server that serves the app's red JPEG at /red.jpg
 * and a 404 for any other path. The tests cover the failure page, download, share,
 * set-as-wallpaper and the store link. Each test opens the pager on one of two URLs, takes the
 * page actually on screen and clicks a control. It then uses Waiting to pump the main looper until
 * the background work has delivered its result. A new server is started before and stopped after
 * every test, so the port can change between tests.
 */
package com.Telsalor.black;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaerPagerActivityTest {
    private HttpServer server;
    private WallpaerPagerActivity activity;

    @Before
    public void serveImages() throws Exception {
        byte[] jpeg = Files.readAllBytes(Paths.get("src/main/assets/Gallery58018/gallery_0/photo_red.jpg"));
        // Port 0 lets the system pick a free port; openPage reads it back to build the URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/red.jpg");
            // A length of -1 sends no body, so a 404 carries only headers; the try still closes
            // the body stream, which completes the exchange.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? jpeg.length : -1);
            try (OutputStream body = exchange.getResponseBody()) {
                if (found) {
                    body.write(jpeg);
                }
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Delay 0 closes the server at once without waiting for open exchanges.
        server.stop(0);
    }

    private View openPage(String name) {
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The list is always the found URL then the missing one, so pos is 0 for red.jpg and 1 for
        // missing.jpg.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(base + "red.jpg", base + "missing.jpg"));
        int pos = list.indexOf(base + name);
        Intent intent = new Intent().putExtra("pos", pos).putStringArrayListExtra("list", list);
        activity = Robolectric.buildActivity(WallpaerPagerActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(pos, pager.getCurrentItem());
        // The pager may also hold the neighbouring page, so the loop picks the one on screen.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // isViewFromObject(page, page) holds where the adapter keys each page by its own view,
            // and the page shown starts at the scroll offset: at pos 1 with page width w, scrollX
            // is w and the second page's left is w.
            if (pager.getAdapter().isViewFromObject(page, page) && page.getLeft() == pager.getScrollX()) {
                return page;
            }
        }
        throw new AssertionError("no page on screen");
    }

    @Test
    public void failedImageShowsTheApologyAndHidesTheButtonsAndBackArrowGoesBack() {
        View page = openPage("missing.jpg");
        TextView loading = page.findViewById(R.id.textLoading);
        // The image loads off the main thread, so the test waits for the apology text instead of
        // asserting at once.
        Waiting.until(() -> loading.getText().toString().startsWith("The image failed to load."));
        // INVISIBLE rather than GONE: the three buttons keep their place in the layout but are
        // hidden on a failed image.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.download).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.share).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.set_wallpaper).getVisibility());

        activity.findViewById(R.id.linerImageBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadSavesAJpegUnderDownload() throws Exception {
        View page = openPage("red.jpg");
        page.findViewById(R.id.download).performClick();
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        // Waits for exactly one non-empty file in the external Download folder; a leftover second
        // file would keep the count from matching.
        Waiting.until(() -> dir.listFiles() != null && dir.listFiles().length == 1 && dir.listFiles()[0].length() > 0);
        byte[] saved = Files.readAllBytes(dir.listFiles()[0].toPath());
        // FF D8 is the JPEG start-of-image marker, so the saved bytes are JPEG data and not an
        // error page.
        assertEquals((byte) 0xFF, saved[0]);
        assertEquals((byte) 0xD8, saved[1]);

        // Advances the main looper's clock by 1150 ms so delayed work, including the success
        // toast, has run.
        ShadowLooper.idleMainLooper(1150, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("Successfully saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheCopyThroughTheFileProvider() {
        View page = openPage("red.jpg");
        page.findViewById(R.id.share).performClick();
        Intent[] chooser = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Waiting.until(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The copy goes out through the app's FileProvider authority, and the URI's last path
        // segment names the file in Pictures/Share.
        assertEquals("com.Telsalor.black.provider", stream.getAuthority());
        File copy = new File(new File(Environment.getExternalStorageDirectory(), "Pictures/Share"), stream.getLastPathSegment());
        assertTrue(copy.length() > 0);
    }

    @Test
    public void setWallpaperOffersTheMediaStoreImageInTheSetAsChooser() {
        View page = openPage("red.jpg");
        page.findViewById(R.id.set_wallpaper).performClick();
        Intent[] chooser = new Intent[1];
        Waiting.until(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("Set as:", chooser[0].getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // ATTACH_DATA points at a MediaStore content URI, not at the FileProvider copy used for
        // sharing.
        assertEquals("media", attach.getData().getAuthority());
    }

    @Test
    public void moreAppsWithoutTheStoreAppShowsAToast() {
        openPage("red.jpg");
        // Switched on only after openPage so setup is unaffected; from here unresolved starts are
        // refused and end in the toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.textButton2).performClick();
        assertEquals(activity.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }
}
