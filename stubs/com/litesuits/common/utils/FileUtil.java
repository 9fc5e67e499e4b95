// Stands in for litesuits-common's FileUtil (com.litesuits.common, not served): deletes a file or a
// whole folder.
package com.litesuits.common.utils;

import java.io.File;

public class FileUtil {

    /** Deletes the file, or the folder with everything in it. True when nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return true;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) deleteFile(child);
        }
        return file.delete();
    }
}
