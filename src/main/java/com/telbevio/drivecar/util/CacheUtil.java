/*
 * Static helpers to measure, prune and format cache size. getFolderSize and deleteFilesByDirectory
 * both recurse through listFiles and treat a null listing as the end of recursion. getFormatSize
 * turns a byte count into a short text.
 */
package com.telbevio.drivecar.util;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小统计与清理
 */
public class CacheUtil {

    /**
     * 目录（或文件）的总大小，单位 byte
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles gives null for a regular file or an unreadable directory; in either case the
        // entry's own length is counted.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * 删除目录下修改时间不晚于 time 的文件，保留目录本身
     */
    public static void deleteFilesByDirectory(File directory, long time) {
        if (directory == null) {
            return;
        }
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteFilesByDirectory(child, time);
            } else if (child.lastModified() <= time) {
                child.delete();
            }
        }
    }

    /**
     * 格式化大小，如 0K、12.5KB、3.21MB
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Anything under 1024 bytes shows "0K"; for example, 800 bytes gives 0.78 KB, which
            // becomes "0K".
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return format(kiloByte) + "KB";
        }
        double gigaByte = megaByte / 1024;
        // Example: 5,242,880 bytes is 5120 KB, then 5 MB, which gives "5.00MB".
        if (gigaByte < 1) {
            return format(megaByte) + "MB";
        }
        return format(gigaByte) + "GB";
    }

    private static String format(double value) {
        // Always two decimals, half-up: 1536 bytes gives 1.5 KB, shown as "1.50KB".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
