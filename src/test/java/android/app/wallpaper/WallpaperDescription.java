// Host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class
// in its method signatures, so on SDK 35, which lacks it, the shadow fails to load and no wallpaper
// can be set. An empty class of that name is all that loading it needs; nothing calls it on SDK 35.
package android.app.wallpaper;

/**
 * Lives in the test source tree, so only the test classpath has it and the app never includes it.
 */
public final class WallpaperDescription {
}
