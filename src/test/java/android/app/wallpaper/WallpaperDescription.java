package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which the SDK 35 host lacks; an
 * empty class lets WallpaperManager load there.
 */
public final class WallpaperDescription {
}
