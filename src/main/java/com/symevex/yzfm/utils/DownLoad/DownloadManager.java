package com.symevex.yzfm.utils.DownLoad;

import android.content.Context;

import org.xutils.DbManager;

import java.io.File;

/**
 * The older screens' downloads: the store (fm.db) the finished ones are kept in, and the clearing
 * of a download's target before it is fetched again.
 */
public class DownloadManager {
    private static DownloadManager instance;
    private final DbManager db;

    private DownloadManager(Context context) {
        db = DaoImpl.getDaoImpl(context.getApplicationContext());
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public DbManager getDb() {
        return db;
    }

    /** Deletes the file, or the folder with everything in it; nothing when it isn't there. */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
