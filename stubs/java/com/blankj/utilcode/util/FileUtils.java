// Stand-in for AndroidUtilCode's FileUtils: emptying a folder and its size as text.
package com.blankj.utilcode.util;

import java.io.File;
import java.util.Locale;

public final class FileUtils {
    /** true when everything inside could be deleted (also for a missing folder; false for null). */
    public static boolean deleteAllInDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return dir != null && !dir.exists();
        }
        boolean all = true;
        for (File child : children) {
            all &= (!child.isDirectory() || deleteAllInDir(child)) && child.delete();
        }
        return all;
    }

    /** e.g. "1.250MB"; "" for a missing file. */
    public static String getSize(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        double size = length(file);
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.getDefault(), "%.3f%s", size, units[unit]);
    }

    private static long length(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long sum = 0;
        for (File child : children) {
            sum += length(child);
        }
        return sum;
    }
}
