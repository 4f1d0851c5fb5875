/*
 * Error-level log wrapper gated by HttpUtils.isDeug.
 */
package com.welvorix.worker.utils;

import android.util.Log;

import com.welvorix.worker.http.HttpUtils;

/**
 * 日志工具，仅在调试开关 HttpUtils.isDeug 打开时输出
 */
public class LogUtils {

    public static void e(String tag, String msg) {
        if (HttpUtils.isDeug) {
            // A null message becomes the text "null" here.
            Log.e(tag, String.valueOf(msg));
        }
    }
}
