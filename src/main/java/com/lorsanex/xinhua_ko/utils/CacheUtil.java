/*
 * getFolderSize walks a tree and sums file lengths, and clearAllCache empties the internal and
 * external cache folders while leaving the folders themselves.
 */
package com.lorsanex.xinhua_ko.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Cache folder size in MB and cache clearing.
 */
public class CacheUtil {

    public static double getFolderSize(String path, int scale) {
        // Bytes over 1048576 give MB, rounded half up to scale places: 1572864 bytes is 1.5, and
        // with scale 0 it becomes 2.0.
        return BigDecimal.valueOf(sizeOf(new File(path)) / 1048576.0).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // listFiles is null for a plain file, so its length counts; a missing path gives 0.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before delete, since a directory only deletes once empty.
            deleteContents(child);
            child.delete();
        }
    }
}
