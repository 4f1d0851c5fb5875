/*
 * Stand-in for the UMeng common SDK (com.umeng.commonsdk.UMConfigure), written from this app's
 * calls. It keeps the app key and channel it is given and sends nothing anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;
    private static int deviceType;

    public static void init(Context context, String appkey, String channelName, int type, String pushSecret) {
        appKey = appkey;
        channel = channelName;
        deviceType = type;
    }
}
