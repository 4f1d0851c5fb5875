/*
 * Stand-in for the JPush SDK's BasicPushNotificationBuilder, written from this app's calls: the
 * three public fields the app sets decide the icon, flags and defaults of the notifications that
 * PushStandIn shows for pushes asking for this builder.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags = Notification.FLAG_AUTO_CANCEL;
    public int notificationDefaults = Notification.DEFAULT_ALL;

    public BasicPushNotificationBuilder(Context context) {
        statusBarDrawable = context.getApplicationInfo().icon;
    }

    Notification build(Context context, String channelId, String title, String alert, PendingIntent contentIntent) {
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(statusBarDrawable)
                .setContentTitle(title)
                .setContentText(alert)
                .setTicker(alert)
                .setWhen(System.currentTimeMillis())
                .setDefaults(notificationDefaults)
                .setContentIntent(contentIntent)
                .build();
        notification.flags |= notificationFlags;
        return notification;
    }
}
