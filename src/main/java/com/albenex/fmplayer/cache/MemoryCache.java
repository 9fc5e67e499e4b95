/*
 * Contract for an in-memory cache that maps string keys to Bitmap values, where put reports
 * success as a boolean and remove hands back what it took out.
 */
package com.albenex.fmplayer.cache;

import android.graphics.Bitmap;

import java.util.Collection;

public interface MemoryCache {

    /**
     * 根据Key获得对应的value
     */
    Bitmap get(String key);

    /**
     * 把对应的key-value放入缓存中
     */
    boolean put(String key, Bitmap value);

    /**
     * 移除并返回一个指定的key的value
     */
    Bitmap remove(String key);

    /**
     * 返回key的集合
     */
    Collection<String> keys();

    /**
     * 清空缓存
     */
    void clear();

}
