/*
 * getCacheSize() and clearCache() walk the same list from cacheDirs(): the internal cache dir
 * always, and the external one only when the system returns it. Sizing adds up file lengths
 * recursively, and clearing deletes depth first.
 */
package com.qualeno.setting.utils;

import android.content.Context;

import com.qualeno.news.tinker.application.WallApplication;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's own cache: its internal and external cache dirs, measured and cleared.
 */
public class CacheUtils {
    private static final long MB = 1024 * 1024;

    /**
     * The size of the app's cache dirs in MB with at most two decimals, e.g. "2.5MB"; "0MB" when empty.
     */
    public static String getCacheSize() {
        long size = 0;
        for (File dir : cacheDirs()) {
            size += sizeOf(dir);
        }
        // 2,621,440 bytes divide to 2.50, which strips to "2.5MB". toPlainString turns 10.00,
        // stripped to 1E+1, into "10". Anything under 0.005 MB rounds to zero.
        return BigDecimal.valueOf(size).divide(BigDecimal.valueOf(MB), 2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString() + "MB";
    }

    /**
     * Deletes everything inside the app's cache dirs. The dirs themselves stay.
     */
    public static void clearCache() {
        for (File dir : cacheDirs()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static List<File> cacheDirs() {
        Context context = WallApplication.getApplication();
        List<File> dirs = new ArrayList<>();
        dirs.add(context.getCacheDir());
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            dirs.add(externalCacheDir);
        }
        return dirs;
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles() returns null for a plain file, so its length is counted. A directory adds up
        // the sizes of its children.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            // Children go first because File.delete() does not remove a directory that still has
            // entries.
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
