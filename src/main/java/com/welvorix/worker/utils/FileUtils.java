/*
 * Sums file sizes in bytes, walking folders recursively, then converts the total to the requested
 * unit and rounds it to two decimals.
 */
package com.welvorix.worker.utils;

import java.io.File;
import java.math.BigDecimal;

/**
 * 文件工具
 */
public class FileUtils {

    /** 字节 */
    private static final int SIZETYPE_B = 1;
    /** KB */
    private static final int SIZETYPE_KB = 2;
    /** MB */
    private static final int SIZETYPE_MB = 3;
    /** GB */
    private static final int SIZETYPE_GB = 4;

    /**
     * 文件或文件夹（含全部子文件）的大小，sizeType：1 B，2 KB，3 MB，4 GB，保留两位小数
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        File file = new File(filePath);
        // A missing path is not a directory and its length() is 0, so it yields 0.0.
        long size = file.isDirectory() ? getFilesSize(file) : file.length();
        return formatFileSize(size, sizeType);
    }

    private static long getFilesSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles() returns null for an unreadable folder, which then counts as 0 bytes.
        if (files != null) {
            for (File f : files) {
                size += f.isDirectory() ? getFilesSize(f) : f.length();
            }
        }
        return size;
    }

    private static double formatFileSize(long size, int sizeType) {
        double value;
        switch (sizeType) {
            case SIZETYPE_KB:
                value = size / 1024.0;
                break;
            case SIZETYPE_MB:
                value = size / (1024.0 * 1024);
                break;
            case SIZETYPE_GB:
                value = size / (1024.0 * 1024 * 1024);
                break;
            // Any sizeType other than 2, 3 or 4 returns plain bytes.
            default:
                value = size;
                break;
        }
        // Rounds half up to two places; for example, 1000 bytes as KB is 0.9765625, which gives
        // 0.98.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
