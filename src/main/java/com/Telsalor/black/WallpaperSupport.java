package com.Telsalor.black;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * How a photo can become the wallpaper: through the "set as" chooser of the apps that take an
 * image, or through the platform's wallpaper picker.
 */
public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    private static boolean resolves(Intent intent) {
        PackageManager packageManager = AndromoApplication.getInstance().getPackageManager();
        return !packageManager.queryIntentActivities(intent, 0).isEmpty();
    }

    /** Whether an app takes an image through the "set as" chooser. */
    public static boolean isChooserPreferred() {
        return resolves(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    /** Whether the platform's wallpaper picker is there to fall back on. */
    public static boolean hasFallbackHandler() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    /** Opens the platform's wallpaper picker. */
    public static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
