package com.symevex.yzfm.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where the player keeps album covers on external storage.
 */
public class FileUtils {
    private static final String APP_DIR = "YZFM";

    /** The album folder, made when missing. */
    public static String getAlbumDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), APP_DIR + File.separator + "Album");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /** The cover file name of a track: "artist - title" with characters a file name can't hold replaced. */
    public static String getAlbumFileName(String artist, String title) {
        String name = (artist == null ? "" : artist) + " - " + (title == null ? "" : title);
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
