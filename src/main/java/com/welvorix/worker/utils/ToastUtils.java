package com.welvorix.worker.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具，复用同一个 Toast，连续调用时替换文字而不排队
 */
public class ToastUtils {

    private static Toast mToast;

    public static void show(Context context, String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }
}
