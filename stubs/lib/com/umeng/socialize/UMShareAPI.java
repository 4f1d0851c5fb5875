/*
 * Stand-in for UMeng share's sign-in entry (com.umeng.socialize.UMShareAPI), written from this
 * app's calls. There is no WeChat here: the account that "signs in" is a local one that a run sets
 * with setStandInAccount (the stand-in's hook, not a member of the real SDK). getPlatformInfo
 * answers on the main thread with a copy of that account's profile map (the keys are the run's,
 * e.g. "unionid", "name", "gender", "profile_image_url") and remembers the authorisation; with no
 * account set, or WeChat's keys not set in PlatformConfig, it answers onError. deleteOauth forgets
 * the authorisation and answers onComplete; isAuthorize tells whether a platform is authorised.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {

    private static UMShareAPI instance;
    private static Map<String, String> standInAccount;

    private final Set<SHARE_MEDIA> authorized = EnumSet.noneOf(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Stand-in hook: the profile the next sign-ins answer with, or null for "no account" (sign-in
     * then fails with onError). The map is copied.
     */
    public static synchronized void setStandInAccount(Map<String, String> profile) {
        standInAccount = profile == null ? null : new HashMap<>(profile);
    }

    private static synchronized Map<String, String> account() {
        return standInAccount == null ? null : new HashMap<>(standInAccount);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(platform);
                }
                Map<String, String> profile = account();
                if (!PlatformConfig.isWeixinConfigured()) {
                    fail(listener, platform, "微信的appId或appSecret未配置");
                } else if (profile == null) {
                    fail(listener, platform, "授权失败：没有可登录的微信账号");
                } else {
                    synchronized (authorized) {
                        authorized.add(platform);
                    }
                    if (listener != null) {
                        listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile);
                    }
                }
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(platform);
                }
                synchronized (authorized) {
                    authorized.remove(platform);
                }
                if (listener != null) {
                    listener.onComplete(platform, UMAuthListener.ACTION_DELETE, Collections.<String, String>emptyMap());
                }
            }
        });
    }

    /**
     * Whether platform is authorised (a sign-in answered and no deleteOauth since); read by runs.
     */
    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        synchronized (authorized) {
            return authorized.contains(platform);
        }
    }

    private static void fail(UMAuthListener listener, SHARE_MEDIA platform, String message) {
        if (listener != null) {
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable(message));
        }
    }
}
