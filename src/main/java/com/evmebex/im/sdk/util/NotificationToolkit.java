package com.evmebex.im.sdk.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.im.sdk.R;
import com.evmebex.im.sdk.constant.NotificationType;

public class NotificationToolkit {
    public static void showNotification(Context context,
                                        Intent intent,
                                        int notificationId,
                                        int iconId,
                                        CharSequence contentTitle,
                                        CharSequence contentText) {
        showNotification(context, intent,
                notificationId, iconId, contentTitle, contentText, null, null, null);
    }

    /**
     * The null text fields from the short overload are passed straight to the builder.
     */
    public static void showNotification(Context context,
                                        Intent intent,
                                        int notificationId,
                                        int iconId,
                                        CharSequence contentTitle,
                                        CharSequence contentText,
                                        CharSequence tickerText,
                                        CharSequence subText,
                                        CharSequence contentInfo) {
        NotificationManager mNotificationManager =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android O and later the channel id is replaced below by the channel for the stored
        // setting, which is registered before notify, since posting to a channel that does not
        // exist shows nothing there.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "default");
        // The notification id is the request code and FLAG_UPDATE_CURRENT puts this intent's extras
        // into a PendingIntent that still exists, so each notification opens with its own extras.
        PendingIntent pi = PendingIntent.getActivity(
                context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pi);
        mBuilder.setAutoCancel(true); // 点击后自动清除通知
        mBuilder.setSmallIcon(iconId);
        mBuilder.setContentTitle(contentTitle);
        mBuilder.setContentText(contentText);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setContentInfo(contentInfo);
        mBuilder.setSubText(subText);
        mBuilder.setTicker(tickerText);
        // Lights are always on. Vibration and sound are added according to the stored notification
        // setting.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (needVibrate(context)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (needSound(context)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        mBuilder.setDefaults(defaults);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels ignore the builder's defaults and keep the sound and vibration they were
            // created with, so each stored setting has a channel of its own.
            String channelId = "default_" + getNotificationType(context).name();
            mBuilder.setChannelId(channelId);
            NotificationChannel channel = new NotificationChannel(channelId, ResUtil.getString(R.string.notification_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(needVibrate(context));
            if (!needSound(context)) {
                channel.setSound(null, null);
            }
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
            }
        }
        // The manager is dereferenced here without a null check, unlike the channel block above.
        mNotificationManager.notify(notificationId, mBuilder.build());
    }

    /**
     * A missing or unknown stored name falls back to VibrateSound, because valueOf throws and the
     * exception is swallowed.
     */
    public static NotificationType getNotificationType(Context context) {
        NotificationType notificationType = NotificationType.VibrateSound;
        String notificationTypeName = IMConfigToolkit.getString(IMConfigKey.NotificationType);
        try {
            notificationType = NotificationType.valueOf(notificationTypeName);
            if (notificationType == null) {
                notificationType = NotificationType.VibrateSound;
            }
        } catch (Exception e) {
            // 保持为默认的震动+声音
        }
        return notificationType;
    }

    public static boolean needVibrate(Context context) {
        int type = getNotificationType(context).getValue();
        int filter = NotificationType.VibrateOnly.getValue();
        // Bitwise test against the vibrate bit, which VibrateOnly and VibrateSound hold.
        return (type & filter) > 0;
    }

    public static boolean needSound(Context context) {
        int type = getNotificationType(context).getValue();
        int filter = NotificationType.SoundOnly.getValue();
        return (type & filter) > 0;
    }
}
