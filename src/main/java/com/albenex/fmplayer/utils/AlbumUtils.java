/*
 * Supplies album artwork for playback views. It binds thumbnail strings to a ShadowImageView
 * through xUtils with shared options, pulls embedded cover art out of local audio files, clips
 * bitmaps to a circle, and downloads bitmaps from URLs. The instance getBitmap puts a
 * BitmapCacheManager layer, keyed by the thumbnail string, in front of the same download that the
 * static getBitmap performs. Failures in extraction and download return a null Bitmap instead of
 * throwing.
 */
package com.albenex.fmplayer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.albenex.fmplayer.R;
import com.albenex.fmplayer.cache.BitmapCacheManager;
import com.albenex.fmplayer.data.model.Audio;
import com.albenex.fmplayer.ui.widget.ShadowImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AlbumUtils {

    private static final String TAG = "AlbumUtils";
    private RemoteViews mRemoteView;
    private ImageView mImageView;
    private ShadowImageView mImageViewAlbum;

    public static ImageOptions imageOptions;

    static {
        // Loads center-cropped images, ignores GIFs, fades in and caches in memory, with
        // notification_icon shown both while loading and on failure.
        imageOptions = new ImageOptions.Builder()
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setIgnoreGif(true)
                .setFadeIn(true)
                .setUseMemCache(true)
                .setLoadingDrawableId(R.mipmap.notification_icon)
                .setFailureDrawableId(R.mipmap.notification_icon)
                .build();
    }

    public void setThumbnailImage(Audio audio, ShadowImageView imageViewAlbum) {
        this.mImageViewAlbum = imageViewAlbum;
        String thumbnailData = audio.getThumbnail();
        // Each branch makes the same bind call, so empty strings, http(s) URLs and other values
        // all reach xUtils the same way.
        if (TextUtils.isEmpty(thumbnailData)) {
            x.image().bind(imageViewAlbum, thumbnailData, imageOptions);
        } else if (thumbnailData.startsWith("http://") || thumbnailData.startsWith("https://")) {
            x.image().bind(imageViewAlbum, thumbnailData, imageOptions);
        } else {
            x.image().bind(imageViewAlbum, thumbnailData, imageOptions);
        }
    }

    /**
     * Returns null when the retriever rejects the path, when the file has no embedded picture, or
     * when BitmapFactory cannot decode the bytes.
     */
    public static Bitmap parseAlbum(File file) {
        Bitmap bm = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(file.getAbsolutePath());
        } catch (IllegalArgumentException e) {
            releaseRetriever(mmr);
            return bm;
        }
        byte[] data = mmr.getEmbeddedPicture();
        // The picture bytes are already in hand, so the retriever is released before the decode.
        releaseRetriever(mmr);
        if (data != null) {
            bm = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        return bm;
    }

    private static void releaseRetriever(MediaMetadataRetriever mmr) {
        // Release failures are swallowed so that cleanup never replaces the caller's result.
        try {
            mmr.release();
        } catch (Exception ignored) {
        }
    }

    /**
     * An opaque circle is drawn first, then SRC_IN keeps source pixels only inside that circle and
     * leaves the rest transparent. The centre and radius come from integer halves of the size, so
     * a 200x100 bitmap gets a radius-100 circle centred at (100, 50), which is cut off at the top
     * and bottom edges.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,bitmap.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public Bitmap getBitmap(final String thumbnailData, Context context) {
        Bitmap bitmap = null;
        // The cache is checked only for a non-empty key, and a hit skips the network entirely.
        if (BitmapCacheManager.getInstance(context) != null && !TextUtils.isEmpty(thumbnailData)) {
            bitmap = BitmapCacheManager.getInstance(context).get(thumbnailData);
        }
        if (bitmap == null) {
            if (TextUtils.isEmpty(thumbnailData)) {
                bitmap = null;
            } else {
                InputStream in = null;
                BufferedInputStream bis = null;
                try {
                    in = new URL(thumbnailData).openStream();
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (bis != null) {
                            bis.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                    } catch (Exception ex) {
                    }
                }
                // Only successful downloads are cached, so a failed URL is tried again on the next
                // call.
                if (BitmapCacheManager.getInstance(context) != null && !(TextUtils.isEmpty(thumbnailData)) && bitmap != null) {
                    BitmapCacheManager.getInstance(context).put(thumbnailData, bitmap);
                }
            }
        }
        return bitmap;
    }

    /**
     * Downloads and decodes on the calling thread without caching. Any failure, including a
     * malformed or null URL, is printed and returns null.
     */
    public static Bitmap getBitmap(final String thumbnailData) {
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedInputStream bis = null;
        try {
            in = new URL(thumbnailData).openStream();
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception ex) {
            }
        }
        return bitmap;
    }
}
