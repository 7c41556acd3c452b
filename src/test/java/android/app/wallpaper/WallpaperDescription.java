package android.app.wallpaper;

/**
 * Robolectric's WallpaperManager shadow refers to this class, which android-all 15 lacks; the
 * empty class lets WallpaperManager load in the tests.
 */
public class WallpaperDescription {
}
