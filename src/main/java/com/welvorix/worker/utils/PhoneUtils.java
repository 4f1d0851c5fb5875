/*
 * Starts a phone call to a given number, choosing between calling at once and opening the dialer
 * screen.
 */
package com.welvorix.worker.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

/**
 * 电话工具
 */
public class PhoneUtils {

    /**
     * 拨打电话：已授予拨号权限时直接呼出（ACTION_CALL），否则打开拨号盘并填好号码（ACTION_DIAL）
     */
    public static void callPhone(Context context, String phoneNum) {
        boolean canCall = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        // ACTION_CALL needs CALL_PHONE to be granted, so this check decides between the two;
        // ACTION_DIAL needs no permission.
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        // A non-activity context has no task to start the call screen in, hence NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
