/*
 * Measures and empties directories recursively on the calling thread. getCacheSize sums the file
 * lengths and formats the total, and cleanCustomCache deletes a directory's contents depth first.
 */
package com.drabebex.yunprint.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小统计与清理
 */
public class DataCleanManager {

    /**
     * 目录（或文件）占用大小的显示文字，如 "0KB"、"12.5KB"、"3.2MB"
     */
    public static String getCacheSize(File file) {
        return getFormatSize(getFolderSize(file));
    }

    /**
     * 删除目录下的所有文件，保留目录本身
     */
    public static void cleanCustomCache(File dir) {
        deleteFilesByDirectory(dir);
    }

    private static void deleteFilesByDirectory(File dir) {
        // A plain file or a missing path is left alone.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Subdirectories are emptied first, because File.delete fails on a directory that is
            // not empty.
            if (child.isDirectory()) {
                deleteFilesByDirectory(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        // A null or missing path counts as zero bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error, so an unreadable directory adds nothing.
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        // Below 1024 bytes the text is "0KB". For example, 1536 bytes gives 1.5 KB and returns
        // "1.50KB".
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return round(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return round(megaByte) + "MB";
        }
        return round(gigaByte) + "GB";
    }

    private static String round(double value) {
        // Scale 2 keeps trailing zeros, so 2.0 becomes "2.00".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
