/*
 * Test hook of the JPush stand-in (not a member of the real SDK): delivers a push to this app the
 * way the push service would. It sends the service's broadcasts (ACTION_MESSAGE_RECEIVED,
 * ACTION_NOTIFICATION_RECEIVED, ACTION_NOTIFICATION_OPENED with the EXTRA_* extras) to the
 * receivers of the app's own package, and shows notifications with the builder set through
 * JPushInterface.setPushNotificationBuilder.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class PushStandIn {

    private static final String CHANNEL_ID = "JPush";
    private static int lastNotificationId = 0;
    private static long lastMsgId = 0;
    /** The ACTION_NOTIFICATION_OPENED intent of each shown notification, by notification id. */
    private static final Map<Integer, Intent> openIntents = new HashMap<>();
    private static final Map<Integer, Boolean> autoCancel = new HashMap<>();

    private PushStandIn() {
    }

    /**
     * A custom message (no notification): ACTION_MESSAGE_RECEIVED with EXTRA_MESSAGE, EXTRA_EXTRA
     * (extrasJson, "{}" when null), EXTRA_TITLE ("") and EXTRA_MSG_ID.
     */
    public static void deliverMessage(Context context, String message, String extrasJson) {
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_MSG_ID, nextMsgId());
        intent.putExtra(JPushInterface.EXTRA_TITLE, "");
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extrasJson != null ? extrasJson : "{}");
        send(context, intent);
    }

    /**
     * A notification: shows it in the status bar with the builder registered under builderId (the
     * default builder when none is), sends ACTION_NOTIFICATION_RECEIVED with
     * EXTRA_NOTIFICATION_TITLE, EXTRA_ALERT, EXTRA_EXTRA, EXTRA_NOTIFICATION_ID and EXTRA_MSG_ID,
     * and returns the notification id. Tapping the notification sends ACTION_NOTIFICATION_OPENED
     * with the same extras (openNotification does the same).
     */
    public static int deliverNotification(Context context, String title, String alert, String extrasJson, int builderId) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (TextUtils.isEmpty(title)) {
            title = app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
        }
        String msgId = nextMsgId();
        int notificationId;
        synchronized (PushStandIn.class) {
            notificationId = ++lastNotificationId;
        }
        Intent received = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        received.putExtra(JPushInterface.EXTRA_MSG_ID, msgId);
        received.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        received.putExtra(JPushInterface.EXTRA_ALERT, alert);
        received.putExtra(JPushInterface.EXTRA_EXTRA, extrasJson != null ? extrasJson : "{}");
        received.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, notificationId);
        received.setPackage(app.getPackageName());
        Intent opened = new Intent(received).setAction(JPushInterface.ACTION_NOTIFICATION_OPENED);

        BasicPushNotificationBuilder builder;
        synchronized (JPushInterface.builders) {
            builder = JPushInterface.builders.get(builderId);
        }
        if (builder == null) {
            builder = new BasicPushNotificationBuilder(app);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getBroadcast(app, notificationId, opened, flags);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL_ID) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification notification = builder.build(app, CHANNEL_ID, title, alert, contentIntent);
        nm.notify(notificationId, notification);
        synchronized (openIntents) {
            openIntents.put(notificationId, opened);
            autoCancel.put(notificationId, (notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        }
        app.sendBroadcast(received);
        JPushInterface.log("notification " + notificationId + " shown: " + alert);
        return notificationId;
    }

    /**
     * The user taps notification notificationId: sends its ACTION_NOTIFICATION_OPENED broadcast
     * and, for an auto-cancel notification, removes it from the status bar. Returns false when no
     * such notification was delivered.
     */
    public static boolean openNotification(Context context, int notificationId) {
        Intent opened;
        boolean cancel;
        synchronized (openIntents) {
            opened = openIntents.get(notificationId);
            cancel = Boolean.TRUE.equals(autoCancel.get(notificationId));
            if (opened != null && cancel) {
                openIntents.remove(notificationId);
                autoCancel.remove(notificationId);
            }
        }
        if (opened == null) {
            return false;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (cancel) {
            ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
        }
        app.sendBroadcast(new Intent(opened));
        return true;
    }

    private static void send(Context context, Intent intent) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
        JPushInterface.log("message delivered: " + intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
    }

    private static synchronized String nextMsgId() {
        long id = System.currentTimeMillis();
        if (id <= lastMsgId) {
            id = lastMsgId + 1;
        }
        lastMsgId = id;
        return String.valueOf(id);
    }
}
