/*
 * Stand-in for Tencent Bugly (com.tencent.bugly.crashreport.CrashReport), written from this app's
 * calls. No report leaves the machine: once initialised, an uncaught exception is written to the
 * log (with the app id) and handed on to the handler that was there before.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static boolean installed;

    public static void initCrashReport(Context context, final String appId, final boolean isDebug) {
        synchronized (CrashReport.class) {
            if (installed) {
                return;
            }
            installed = true;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("BuglyStandIn", "crash (app " + appId + ") in thread " + t.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
        if (isDebug) {
            Log.d("BuglyStandIn", "crash report on, app " + appId);
        }
    }
}
