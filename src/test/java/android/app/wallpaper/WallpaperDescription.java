package android.app.wallpaper;

/**
 * Test-only placeholder: Robolectric 4.18.1's WallpaperManager shadow names this class of Android
 * 16 in its methods, and the Android 15 jar that the tests run on lacks it.
 */
public final class WallpaperDescription {
}
