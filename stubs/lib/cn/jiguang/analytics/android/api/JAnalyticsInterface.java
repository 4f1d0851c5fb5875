/*
 * Stand-in for the JAnalytics SDK (cn.jiguang.analytics.android.api.JAnalyticsInterface), written
 * from this app's calls. Nothing leaves the machine: page visits are timed locally and written to
 * the log in debug mode; the crash handler logs an uncaught exception and hands it on.
 */
package cn.jiguang.analytics.android.api;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class JAnalyticsInterface {

    private static final String TAG = "JAnalyticsStandIn";
    private static boolean inited;
    private static boolean debug;
    private static boolean crashHandlerInstalled;
    private static String channel;
    /** Start time (elapsed realtime) of each open page, by page name. */
    private static final Map<String, Long> pageStarts = new HashMap<>();

    public static void init(Context context) {
        inited = true;
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void initCrashHandler(Context context) {
        synchronized (JAnalyticsInterface.class) {
            if (crashHandlerInstalled) {
                return;
            }
            crashHandlerInstalled = true;
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e(TAG, "crash in thread " + t.getName() + " (channel " + channel + ")", e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    /**
     * A null channel (an apk without channel information) is kept as null.
     */
    public static void setChannel(Context context, String channelName) {
        channel = channelName;
    }

    public static void onPageStart(Context context, String pageName) {
        if (!inited || pageName == null) {
            return;
        }
        synchronized (pageStarts) {
            pageStarts.put(pageName, SystemClock.elapsedRealtime());
        }
    }

    public static void onPageEnd(Context context, String pageName) {
        if (!inited || pageName == null) {
            return;
        }
        Long start;
        synchronized (pageStarts) {
            start = pageStarts.remove(pageName);
        }
        if (start != null && debug) {
            Log.d(TAG, "page " + pageName + " " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}
