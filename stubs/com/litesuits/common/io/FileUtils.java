// Stands in for litesuits-common's io.FileUtils (com.litesuits.common, not served): removes a folder
// and its contents.
package com.litesuits.common.io;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /** Deletes the folder with everything in it; a missing folder is left as it is. */
    public static void deleteDirectory(File directory) throws IOException {
        if (!directory.exists()) return;
        File[] children = directory.listFiles();
        if (children == null) throw new IOException("Cannot list " + directory);
        for (File child : children) {
            if (child.isDirectory()) deleteDirectory(child);
            else if (!child.delete()) throw new IOException("Cannot delete " + child);
        }
        if (!directory.delete()) throw new IOException("Cannot delete " + directory);
    }
}
