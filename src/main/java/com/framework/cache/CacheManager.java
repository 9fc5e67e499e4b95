/*
 * Chooses where the app keeps its on-disk cache and hands out one shared DiskLruCacheHelper rooted
 * in the page subdirectory. The root directory is resolved on the first path lookup and reused for
 * the rest of the process; each path getter appends a subdirectory name to it. The setters only
 * change those names for later lookups, so setCachePagePath must run before the first getInstance
 * to affect the helper.
 */
package com.framework.cache;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.framework.base.MyApplication;

import java.io.File;
import java.io.IOException;

public class CacheManager {

    /**
     * Volatile, so the double-checked null test in getInstance sees a fully constructed helper
     * that another thread published.
     */
    private volatile static DiskLruCacheHelper instance;
    private static String cacheDir = "keting";
    private static String cacheFilePath = "file";
    private static String imageCacheFilePath = "image";
    private static String cachePagePath = "page";
    public static String cache_path;

    public static DiskLruCacheHelper getInstance() {
        if (instance == null) {
            synchronized (DiskLruCacheHelper.class) {
                try {
                    if (instance == null) {
                        File file = getCachePagePath();
                        // Creates the page directory, with any missing parents, before the helper
                        // opens it.
                        if (file != null && (!file.exists() || file.isFile())) {
                            file.mkdirs();
                        }
                        instance = new DiskLruCacheHelper(MyApplication.getInstance(), file);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }

    public static File getCacheFilePath() {
        return new File(getCahePath(MyApplication.getInstance(),cacheFilePath));
    }
    public static void setCacheFilePath(String cacheFilePath) {
        CacheManager.cacheFilePath = cacheFilePath;
    }
    public static File getImageCacheFilePath() {
        return new File(getCahePath(MyApplication.getInstance(),imageCacheFilePath));
    }
    public static File getAvatarFile(){
        return new File(getImageCacheFilePath(), "avatar.png");
    }
    public static void setImageCacheFilePath(String imageCacheFilePath) {
        CacheManager.imageCacheFilePath = imageCacheFilePath;
    }
    public static File getCachePagePath() {
        return new File(getCahePath(MyApplication.getInstance(),cachePagePath));
    }
    public static void setCachePagePath(String cachePagePath) {
        CacheManager.cachePagePath = cachePagePath;
    }
    public static boolean isSDCardCanUse() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    private static String getCahePath(Context context,String cacheDirName) {
        Log.v("TAG","缓存目录：" + cache_path);
        // The root is resolved only while it is null, so a later change in external storage state
        // does not move it. Assigning the public cache_path before first use replaces this choice.
        if (cache_path == null) {
            cache_path = isSDCardCanUse() ? getExternalCacheDir(context, cacheDir).getPath()
                    : context.getCacheDir().getPath();
        }

        Log.i("TAG","缓存目录：" + cache_path + " " + cacheDirName);
        // Example: with root R and the name "page", the result is R + "/page".
        return cache_path + "/" + cacheDirName;

    }

    /**
     * Unlike getCahePath, this checks storage state on every call and ignores cache_path, so the
     * two can name different roots.
     */
    public static File getCacheDir() {

        return isSDCardCanUse()? getExternalCacheDir(MyApplication.getInstance(),cacheDir):MyApplication.getInstance().getCacheDir();

    }

    private static File getExternalCacheDir(Context context,String cacheDir) {
        // The directory sits at the top level of external storage, not in an app-specific folder,
        // and is created on first use.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + cacheDir);
        if (!dir.exists()){
            dir.mkdirs();
        }
        return dir;
    }

}
