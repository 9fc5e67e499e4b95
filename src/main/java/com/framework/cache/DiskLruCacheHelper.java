package com.framework.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * The disk cache of pages, in its own folder (CacheManager.getCachePagePath).
 */
public class DiskLruCacheHelper {
    private final File directory;

    /**
     * @throws IOException when the folder can't be made or written
     */
    public DiskLruCacheHelper(Context context, File directory) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("can't make cache folder " + directory);
        }
        if (!directory.canWrite()) {
            throw new IOException("can't write cache folder " + directory);
        }
        this.directory = directory;
    }
}
