/*
 * Loads images into views and transforms bitmaps. Network and splash images go through Universal
 * Image Loader with prebuilt or per-call DisplayImageOptions, while the user avatar stored under
 * the "sp_icon" preference goes through Picasso with an oval transformation. The static bitmap
 * helpers either blur in place with RenderScript or cut a centred region sized to a target aspect
 * ratio, and they report failure as null.
 */
package com.albenex.fmplayer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.framework.utils.MySharedPreferencesMgr;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.albenex.fmplayer.R;

/**
 * 加载图片
 */

public class ImageUtils {

    /**
     * Used by loadAsync. default_icon stands in while loading, for empty URIs and on failure.
     * Results are cached in memory and on disk, and the 0 ms fade-in shows the image at once.
     */
    public static DisplayImageOptions netWorkOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.default_icon)
            .showImageForEmptyUri(R.mipmap.default_icon)
            .showImageOnFail(R.mipmap.default_icon)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .displayer(new FadeInBitmapDisplayer(0))
            .build();

    /**
     * Caches on disk only, rounds corners with a 50 px radius, and uses notification_icon as the
     * loading and failure image.
     */
    public static  DisplayImageOptions  options = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .showImageOnLoading(R.mipmap.notification_icon)
            .showImageOnFail(R.mipmap.notification_icon)
            .displayer(new RoundedBitmapDisplayer(50)).cacheOnDisk(true)
            .build();


    public static void loadZhuanJI(String url, ImageView iv) {
    }

    public static void loadSplash(String url, ImageView iv, int holderId) {
        // Built on each call so the placeholder can follow holderId. Memory caching is off, so
        // each display reads from disk or the network.
        DisplayImageOptions splashOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(holderId)
                .showImageForEmptyUri(holderId)
                .showImageOnFail(holderId)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(0))
                .build();
        ImageLoader.getInstance().displayImage(url, iv, splashOptions);
    }

    public static void loadHead(Context context, ImageView ivHead, int placeHolderId) {
        String headUrl = MySharedPreferencesMgr.getString("sp_icon", "");
        // An empty stored URL shows the placeholder directly and never calls Picasso.
        if(TextUtils.isEmpty(headUrl)) {
            ivHead.setImageResource(placeHolderId);
        } else {
            // Crops to an oval with a 2 dp border in white at alpha 0x33.
            Transformation transformation = new RoundedTransformationBuilder()
                    .borderColor(Color.parseColor("#33ffffff"))
                    .borderWidthDp(2)
                    .cornerRadiusDp(3)
                    .oval(true)
                    .build();
            // fit() resizes to the view's measured size, so Picasso waits for layout before it
            // loads.
            Picasso.with(context)
                    .load(MySharedPreferencesMgr.getString("sp_icon", ""))
                    .placeholder(placeHolderId)
                    .fit()
                    .transform(transformation)
                    .into(ivHead);
        }
    }

    public static void loadAsync(String url, ImageView iv) {
        // All listener callbacks are empty, so the result shows only through the placeholders and
        // caching set in netWorkOptions.
        ImageLoader.getInstance().displayImage(url, iv, netWorkOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Blurs source in place: the blurred pixels are copied back into it and the same object is
     * returned, so the original image is lost. U8_4 expects four bytes per pixel, and
     * ScriptIntrinsicBlur accepts radii greater than 0 and at most 25.
     */
    @RequiresApi(api = 17)
    public static Bitmap rsBlur(Context context, Bitmap source, int radius) {

        RenderScript renderScript = RenderScript.create(context);

        // Allocate memory for Renderscript to work with
        Log.i("gacmy", "scale size:" + source.getWidth() + "*" + source.getHeight());
        Allocation input = Allocation.createFromBitmap(renderScript, source);
        Allocation output = Allocation.createTyped(renderScript, input.getType());
        // Load up an instance of the specific script that we want to use.
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        scriptIntrinsicBlur.setInput(input);
        // Set the blur radius
        scriptIntrinsicBlur.setRadius(radius);
        // Start the ScriptIntinsicBlur
        scriptIntrinsicBlur.forEach(output);
        // Copy the output to the blurred bitmap
        output.copyTo(source);

        renderScript.destroy();
        return source;

    }


    /**
     * 将bitmap 按照ImageView 的宽高比例居中裁剪
     *
     * @param bitmap
     * @param viewWidth  ImageView 的宽
     * @param viewHeight ImageView 的高
     * @return 裁剪后的图片, 失败时为 null
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float viewWidth, float viewHeight) {
        Bitmap cbm = null;
        try {
            if (bitmap == null) {
                return null;
            }
            float dstX = 0;
            float dstY = 0;
            float dst_width = 0;
            float dst_height = 0;
            float bitmap_width = bitmap.getWidth();
            float bitmap_height = bitmap.getHeight();


            // Landscape view: keep the full bitmap height and widen to the view ratio unless that
            // runs past the bitmap's edges. For a 200x100 view (scale 2) and a 300x300 bitmap, 600
            // > 300, so the crop becomes 300x150 starting at y 75. An 800x300 bitmap instead gives
            // a 600x300 crop starting at x 100.
            if (viewWidth > viewHeight) {
                //iv的宽大于高,图片以高度为基准进行裁剪
                float scale = viewWidth / viewHeight;
                dst_height = bitmap_height;
                dst_width = bitmap_height * scale;
                if (bitmap_height > bitmap_width / scale) {
                    dst_height = bitmap_width / scale;
                    dst_width = bitmap_width;
                    dstX = 0;
                    dstY = (bitmap_height - dst_height) / 2;
                } else {
                    dstX = (bitmap_width - dst_width) / 2;
                    dstY = 0;
                }
            } else if (viewWidth < viewHeight) {
                //iv的宽小于高,
                float scale = viewHeight / viewWidth;
                // Portrait view mirrors the landscape case: a 100x200 view and a 300x300 bitmap
                // give a 150x300 crop starting at x 75.
                dst_width = bitmap_width;
                dst_height = bitmap_width * scale;
                if (bitmap_width > bitmap_height / scale) {
                    dst_width = bitmap_height / scale;
                    dst_height = bitmap_height;
                    dstX = (bitmap_width - dst_width) / 2;
                    dstY = 0;
                } else {
                    dstX = 0;
                    dstY = (bitmap_height - dst_height) / 2;
                }
            } else {
                //长宽相等
                if (bitmap_width > bitmap_height) {
                    // Square view: the crop is a centred square whose side is the shorter bitmap
                    // edge, here the height.
                    dst_width = bitmap_height;
                    dst_height = bitmap_height;
                    dstX = (bitmap_width - bitmap_height) / 2;
                    dstY = 0;

                } else {
                    dst_width = bitmap_width;
                    dst_height = bitmap_width;
                    dstX = 0;
                    dstY = (bitmap_height - bitmap_width) / 2;

                }
            }

            // Float bounds are truncated to int and no matrix is applied, so the crop keeps source
            // pixels at their original scale. An invalid region, such as one from a zero view
            // height, throws and leaves null.
            cbm = Bitmap.createBitmap(bitmap, (int) dstX, (int) dstY, (
                    int) dst_width, (int) dst_height, null, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return cbm;
    }

    /**
     * 按屏幕宽高比例缩放图片
     *
     * @param bimap
     * @param screenWidth  屏幕分辨率宽
     * @param screenHeight 屏幕分辨率高
     * @return 缩放后的图片, 失败时为 null
     */
    public static Bitmap zoomBitmap(Bitmap bimap, int screenWidth,
                                    int screenHeight) {
        Bitmap bitmap = null;
        int width = bimap.getWidth();
        int height = bimap.getHeight();
        // 根据屏幕分辨更改图片尺寸
        float scaleWidht = 0;
        float scaleHeight = 0;
        float dx = 0;
        float dy = 0;
        Log.i("TAG", "zoomBitmap---width:" + width + "---height:" + height);
        Matrix matrix = new Matrix();

        // Landscape bitmap: scale to the screen height and trim the width to the screen ratio. For
        // 2000x1000 onto 1080x1920, the scale is 1.92 and integer math gives dx = (2000 - 562) / 2
        // = 719, leaving a 562x1000 region that scales to about 1079x1920.
        if (width > height) {
            scaleWidht = (float) screenHeight / height;
            scaleHeight = (float) screenHeight / height;

            dx = (width - screenWidth * height / screenHeight) / 2;
            dy = 0;
        } else if (width < height) {
            scaleWidht = (float) screenWidth / width;
            scaleHeight = (float) screenWidth / width;

            dx = 0;
            dy = (height - screenHeight * width / screenWidth) / 2;
        } else {
            // Square bitmap: scaled to the screen width with no trimming.
            scaleWidht = (float) screenWidth / width;
            scaleHeight = (float) screenWidth / width;
            dx = 0;
            dy = 0;
        }


        // Equal factors keep the aspect ratio of the trimmed region.
        matrix.postScale(scaleWidht, scaleHeight);

        try {
            // The source region is centered, trimmed by (dx, dy) on each side, then the matrix
            // scales it; null on any exception.
            bitmap = Bitmap.createBitmap(bimap, (int) dx, (int) dy,
                    (int) (width - 2 * dx),
                    (int) (height - 2 * dy),
                    matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

}
