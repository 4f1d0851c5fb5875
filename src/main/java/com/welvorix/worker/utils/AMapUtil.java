/*
 * Turns route-planning seconds and meters into short Chinese display text; both methods are static
 * and keep no state.
 */
package com.welvorix.worker.utils;

/**
 * 路线规划结果的显示工具
 */
public class AMapUtil {

    /**
     * 秒数 -> 友好时间，如 "1小时20分钟"、"25分钟"，不足一分钟按 1 分钟
     */
    public static String getFriendlyTime(int second) {
        // For 4800 s: 4800 / 3600 = 1 hour, and 1200 / 60 = 20 minutes, giving 1小时20分钟. 7200 s has
        // 0 minutes and gives 2小时.
        if (second >= 3600) {
            int hour = second / 3600;
            int minute = second % 3600 / 60;
            return minute > 0 ? hour + "小时" + minute + "分钟" : hour + "小时";
        }
        // Under one minute, e.g. 30 s, the text still reads 1分钟. Zero and negative input also give
        // 1分钟.
        int minute = second / 60;
        return (minute > 0 ? minute : 1) + "分钟";
    }

    /**
     * 米数 -> 友好距离，如 "25公里"、"1.2公里"、"800米"
     */
    public static String getFriendlyLength(int lenMeter) {
        // From 10 km up, integer division drops the rest: 25400 gives 25公里.
        if (lenMeter >= 10000) {
            return lenMeter / 1000 + "公里";
        }
        // Between 1 km and 10 km one decimal is kept: 1234 becomes 1.2公里.
        if (lenMeter >= 1000) {
            return String.format(java.util.Locale.CHINA, "%.1f公里", lenMeter / 1000.0);
        }
        return lenMeter + "米";
    }
}
