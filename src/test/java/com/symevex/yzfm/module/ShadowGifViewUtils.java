package com.symevex.yzfm.module;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Set for every test in robolectric.properties. On the JVM android-gif-drawable's native decoder can't load, so a
 * GifImageView's resource is set as a plain image, as the library itself does with a resource that is no GIF.
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {
    @Implementation
    protected static boolean setResource(ImageView view, boolean source, int resId) {
        return false;
    }
}
