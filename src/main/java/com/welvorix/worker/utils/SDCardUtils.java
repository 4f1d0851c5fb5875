/*
 * Reports free space on primary external storage in whole megabytes.
 */
package com.welvorix.worker.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * 外部存储工具
 */
public class SDCardUtils {

    /**
     * 外部存储可用空间（MB），外部存储未挂载时返回 0
     */
    public static long getAvailableSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Integer division truncates, so 1,572,864 free bytes give 1.
        return statFs.getAvailableBytes() / (1024 * 1024);
    }
}
