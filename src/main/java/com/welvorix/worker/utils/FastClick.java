/*
 * One static timestamp is shared by all callers, so an accepted tap on any button blocks taps
 * anywhere for a second.
 */
package com.welvorix.worker.utils;

import android.os.SystemClock;

/**
 * 防止连续点击：距上一次放行的点击不足 MIN_CLICK_DELAY_TIME 时返回 true（应忽略本次点击）
 */
public class FastClick {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = -1;

    public static boolean isFastClick() {
        long curClickTime = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0) {
            long timeD = curClickTime - lastClickTime;
            if (0 < timeD && timeD < MIN_CLICK_DELAY_TIME) {
                return true;
            }
        }
        // Only accepted taps move the timestamp: taps at 5000, 5600 and 6100 ms return false,
        // true, false.
        lastClickTime = curClickTime;
        return false;
    }
}
