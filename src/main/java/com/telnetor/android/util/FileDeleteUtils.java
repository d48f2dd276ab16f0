/*
 * Recursive delete helper that empties a directory depth-first before removing it.
 */
package com.telnetor.android.util;

import java.io.File;

/**
 * 删除文件或目录
 */
public class FileDeleteUtils {

    private FileDeleteUtils() {
    }

    /**
     * Deletes a file, or a directory with everything under it; false if something stayed.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles returns null for a plain file, so files skip the loop; the children's results
        // are ignored and the final delete reports the outcome.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
