/*
 * Size helper that sums file lengths recursively and converts the byte total to megabytes.
 */
package com.telnetor.android.util;

import java.io.File;

/**
 * 计算文件或目录大小
 */
public class FileSizeUtils {

    private FileSizeUtils() {
    }

    /**
     * Size in MB of a file, or of everything under a directory; 0 when it does not exist.
     */
    public static double getFolderSize(File file) {
        // Two divisions by 1024 give MB; for example, 1,572,864 bytes gives 1.5.
        return bytes(file) / 1024.0 / 1024.0;
    }

    private static long bytes(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        // listFiles can return null, such as on an I/O error; that directory then counts as 0.
        if (children != null) {
            for (File child : children) {
                total += bytes(child);
            }
        }
        return total;
    }
}
