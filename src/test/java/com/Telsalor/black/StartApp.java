/*
 * Walks the app from launch. It builds the launcher activity named by the manifest's launch
 * intent, lets its main-looper work run, and prints its name and any wallpaper list it shows. It
 * then renders the screen to a PNG and moves on to the next activity that screen started, stopping
 * when a screen starts none. Each screen is built fresh from the intent the previous one recorded,
 * so only the first activity each screen starts is followed.
 */
package com.Telsalor.black;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test run): starts the manifest's launcher activity
 * in Robolectric, the app's host here, follows each screen that it opens, prints what each screen
 * shows and saves a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent next = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        while (next != null) {
            // The loop ends once a screen has recorded no further started activity after its
            // looper was idled.
            Activity screen = show(next);
            next = shadowOf(screen).getNextStartedActivity();
        }
    }

    private static Activity show(Intent intent) throws Exception {
        // Only explicit intents can be followed, since the activity class is loaded by the
        // component's class name.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // Runs posted work such as consent callbacks, so the screen reaches its shown state and
        // records the activity it starts.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + type.getSimpleName());
        RecyclerView list = find(screen.getWindow().getDecorView());
        // Only the first RecyclerView found depth-first is inspected, and only when its adapter is
        // the app's RecyclerViewAdapter; urls.get(0) assumes the list is not empty.
        if (list != null && list.getAdapter() instanceof RecyclerViewAdapter) {
            java.util.List<String> urls = ((RecyclerViewAdapter) list.getAdapter()).imgArrylist;
            System.out.println("  lists " + urls.size() + " wallpapers, from " + urls.get(0) + " to " + urls.get(urls.size() - 1));
        }
        View root = screen.getWindow().getDecorView();
        // The decor view has its laid-out size after setup, and NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must exist; each screen class
        // gets one file, overwritten on a repeat.
        String file = "target/" + type.getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
        return screen;
    }

    /**
     * Depth-first search that returns the view itself if it is a RecyclerView, else the first
     * match among its children in order, or null.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
