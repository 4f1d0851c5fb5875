package com.welvorix.worker.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具。日期参数均为服务器返回的秒级时间戳。
 */
public class StringUtils {

    /**
     * 两次点击之间的最短间隔（毫秒）
     */
    private static final long CLICK_INTERVAL = 800;
    private static long lastClickTime = -1;

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 中国大陆手机号：1 开头，第二位 3-9，共 11 位数字
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 点击节流：距上一次放行不足 CLICK_INTERVAL 时返回 false（本次点击不处理），否则返回 true 并记下时间
     */
    public static boolean isNotFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        if (lastClickTime >= 0) {
            long timeD = time - lastClickTime;
            if (0 <= timeD && timeD < CLICK_INTERVAL) {
                return false;
            }
        }
        lastClickTime = time;
        return true;
    }

    /**
     * 应用版本名，取不到时返回 ""
     */
    public static String getAppVersionName(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 多条审核驳回原因用 "；" 连接成一句
     */
    public static String addSeparator(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        return TextUtils.join("；", list);
    }

    /**
     * 秒级时间戳 -> yyyy-MM-dd HH:mm
     */
    public static String formatDate(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds);
    }

    /**
     * 秒级时间戳 -> yyyy-MM-dd
     */
    public static String formatDateShort(long seconds) {
        return format("yyyy-MM-dd", seconds);
    }

    /**
     * 秒级时间戳 -> yyyy-MM-dd HH:mm:ss
     */
    public static String formatYYYYMMddHHmmss(long seconds) {
        return format("yyyy-MM-dd HH:mm:ss", seconds);
    }

    private static String format(String pattern, long seconds) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
