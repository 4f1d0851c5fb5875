/*
 * Returns the device model and the OS release string, read straight from android.os.Build.
 */
package com.welvorix.worker.utils;

import android.os.Build;

/**
 * 设备信息工具
 */
public class DeviceUtils {

    /**
     * 设备型号
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本名，如 "9"
     */
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }
}
