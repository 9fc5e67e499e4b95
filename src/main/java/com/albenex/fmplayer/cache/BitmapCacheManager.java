/*
 * Lazily creates one static LRULimitedMemoryCache on the first getInstance call and returns that
 * same instance afterwards; its size comes from getAvailMemory, which ignores the context and
 * always returns 5,000,000.
 */
package com.albenex.fmplayer.cache;

import android.content.Context;
import android.util.Log;

public class BitmapCacheManager {

    private static LRULimitedMemoryCache mCache;

    public static LRULimitedMemoryCache getInstance(Context context) {
        if (mCache == null) {
            Log.e("gacmy", "memory:" + getAvailMemory(context));
            mCache = new LRULimitedMemoryCache(getAvailMemory(context));
        }
        return mCache;
    }

    /**
     * 返回固定的内存缓存大小
     */
    public static int getAvailMemory(Context cxt) {
        return 5 * 1000 * 1000;
    }

}
