/*
 * Registered as a shadow, it answers every WallpaperManager.getDrawable call with null, so code
 * under test always takes its no-drawable path.
 */
package com.garnorio.locker;

import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in: Robolectric 4.18.1's own WallpaperManager shadow needs a class that the SDK 35
 * jar lacks, so this one takes its place (robolectric.properties). The host has no system
 * wallpaper.
 */
@Implements(WallpaperManager.class)
public class NoSystemWallpaperShadow {

    @Implementation
    protected Drawable getDrawable() {
        return null;
    }
}
