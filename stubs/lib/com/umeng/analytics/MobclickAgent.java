/*
 * Stand-in for UMeng analytics (com.umeng.analytics.MobclickAgent), written from this app's calls.
 * A session runs from the first onResume to the matching last onPause; its length is only written
 * to the log, nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "UMengStandIn";
    private static int resumed;
    private static long sessionStart;

    public static synchronized void onResume(Context context) {
        if (resumed++ == 0) {
            sessionStart = SystemClock.elapsedRealtime();
        }
    }

    public static synchronized void onPause(Context context) {
        if (resumed == 0) {
            return;
        }
        if (--resumed == 0) {
            Log.d(TAG, "session " + (SystemClock.elapsedRealtime() - sessionStart) + " ms");
        }
    }
}
