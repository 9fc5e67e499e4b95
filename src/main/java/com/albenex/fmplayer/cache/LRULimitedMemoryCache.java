package com.albenex.fmplayer.cache;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmap cache limited to a byte size; when full, the least recently used bitmaps go first. A
 * bitmap larger than the whole limit is not cached (put returns false).
 */
public class LRULimitedMemoryCache implements MemoryCache {

    private final int mSizeLimit;
    private int mCacheSize;
    private final LinkedHashMap<String, Bitmap> mMap = new LinkedHashMap<>(16, 0.75f, true);

    public LRULimitedMemoryCache(int sizeLimit) {
        mSizeLimit = sizeLimit;
    }

    @Override
    public synchronized Bitmap get(String key) {
        return mMap.get(key);
    }

    @Override
    public synchronized boolean put(String key, Bitmap value) {
        int size = value.getByteCount();
        if (size > mSizeLimit) {
            return false;
        }
        Bitmap old = mMap.remove(key);
        if (old != null) {
            mCacheSize -= old.getByteCount();
        }
        Iterator<Map.Entry<String, Bitmap>> it = mMap.entrySet().iterator();
        while (mCacheSize + size > mSizeLimit && it.hasNext()) {
            mCacheSize -= it.next().getValue().getByteCount();
            it.remove();
        }
        mMap.put(key, value);
        mCacheSize += size;
        return true;
    }

    @Override
    public synchronized Bitmap remove(String key) {
        Bitmap old = mMap.remove(key);
        if (old != null) {
            mCacheSize -= old.getByteCount();
        }
        return old;
    }

    @Override
    public synchronized Collection<String> keys() {
        return new ArrayList<>(mMap.keySet());
    }

    @Override
    public synchronized void clear() {
        mMap.clear();
        mCacheSize = 0;
    }
}
