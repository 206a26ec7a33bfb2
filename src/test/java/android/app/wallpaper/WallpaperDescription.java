package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in methods that SDK 35
 * never calls, yet loading the shadow needs it; the SDK 35 jar lacks it, so WallpaperManager
 * fails to load without this empty stand-in.
 */
public final class WallpaperDescription {
}
