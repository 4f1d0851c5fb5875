/*
 * Tells whether an app is installed by asking the package manager for its info.
 */
package com.welvorix.worker.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 系统与已安装应用相关工具
 */
public class OSUtils {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false.
            return false;
        }
    }
}
