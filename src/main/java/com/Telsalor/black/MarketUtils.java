package com.Telsalor.black;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * What the store links and the wallpaper actions need to know of the device: the store the app
 * was installed from, and whether the app may set a wallpaper.
 */
public final class MarketUtils {
    static final String GOOGLE_PLAY = "com.android.vending";
    static final String AMAZON_APPSTORE = "com.amazon.venezia";

    private MarketUtils() {
    }

    /** Whether the device does not let this app set a wallpaper. */
    public static boolean isWallpaperRestricted() {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(AndromoApplication.getInstance());
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }

    private static String installer() {
        Context context = AndromoApplication.getInstance();
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    /** Whether the app was installed from Amazon's Appstore. */
    public static boolean isAmazon() {
        return AMAZON_APPSTORE.equals(installer());
    }

    /** Whether the app was installed from a store other than Google Play and Amazon's. */
    public static boolean isAlternateStore() {
        String installer = installer();
        return installer != null && !GOOGLE_PLAY.equals(installer) && !AMAZON_APPSTORE.equals(installer);
    }

    /** The package id of an app page ("details?id=..."), or "" for any other sublink. */
    public static String toAmazonId(String sublink) {
        Uri uri = Uri.parse("market://" + sublink);
        String id = "details".equals(uri.getHost()) ? uri.getQueryParameter("id") : null;
        return id == null ? "" : id;
    }

    /** The market:// link of an app page for another store, or null for any other sublink. */
    public static String getAlternateStoreLink(Context context, String sublink) {
        return toAmazonId(sublink).isEmpty() ? null : "market://" + sublink;
    }

    /** Opens the link, or the fallback when no app takes the link. */
    public static void openLink(Context context, String link, String fallback) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallback)));
        }
    }
}
