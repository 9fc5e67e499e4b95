// Stands in for Umeng share's UMImage (com.umeng.socialize, not served): an image to share, from a
// resource, a URL or a file, with an optional thumbnail.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private final Object source;
    private UMImage thumb;

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, File file) {
        source = file;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
