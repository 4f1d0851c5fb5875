/*
 * Application subclass that, when the process starts, sets up the push, analytics,
 * crash-reporting, share and X5 web-view SDKs, and keeps a static handle to itself for code that
 * has no Context. Android calls attachBaseContext before onCreate, so MultiDex is installed and
 * the OPPO finalizer-watchdog stop is tried before any SDK setup runs. The single HttpUtils.isDeug
 * flag drives debug logging for JPush, JAnalytics and Bugly alike.
 */
package com.welvorix.worker;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.welvorix.worker.http.HttpUtils;
import com.welvorix.worker.utils.LogUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppContext extends Application {
    /**
     * Set in onCreate, so getContext returns null if it is called earlier, for example from
     * attachBaseContext.
     */
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        //极光推送
        JPushInterface.setDebugMode(HttpUtils.isDeug); // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this); // 初始化 JPush
        //极光统计
        JAnalyticsInterface.init(this);// 初始化 JAnalytics
        JAnalyticsInterface.setDebugMode(HttpUtils.isDeug);
        JAnalyticsInterface.initCrashHandler(this);
        // 渠道分析的渠道名称
        String channel = WalleChannelReader.getChannel(getApplicationContext());
        JAnalyticsInterface.setChannel(this, channel);
        LogUtils.e("极光Context", "极光application  " + JPushInterface.getRegistrationID(this));
        // This builder is registered with JPush under id 1, so notifications that ask for builder
        // 1 get the launcher icon and the flags set below.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.ic_launcher;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为点击后自动消失，并显示呼吸灯
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁都要
        JPushInterface.setPushNotificationBuilder(1, builder);
        //友盟
        UMConfigure.init(this, "YOUR_UMENG_APPKEY"
                , "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        //微信
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        //腾讯Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", HttpUtils.isDeug);
        //初始化腾讯内核
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean success) {
                // 为true表示x5内核加载成功
                Log.e("@@", "加载内核是否成功:" + success);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(this, callback);
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can load once the SDKs start.
        MultiDex.install(this);
        fixTimeoutException();
    }

    // FinalizerWatchdogDaemon:存在TimeoutException，解决OPPO手机兼容性。
    private void fixTimeoutException() {
        // Runs only on OPPO-brand devices below Android N; on any other device this method does
        // nothing.
        if (Build.BRAND.equalsIgnoreCase("oppo")) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                try {
                    Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                    // Reflection reaches the private FinalizerWatchdogDaemon class, takes the stop
                    // method from its superclass and invokes it on the static INSTANCE singleton.
                    // Any lookup or invocation failure is caught and only printed, so startup
                    // continues.
                    Method method = clazz.getSuperclass().getDeclaredMethod("stop");
                    method.setAccessible(true);
                    Field field = clazz.getDeclaredField("INSTANCE");
                    field.setAccessible(true);
                    method.invoke(field.get(null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
