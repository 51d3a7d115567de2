/*
 * Posts one chat notification and returns the intent it opens. If the app process is running, the
 * tap opens MainActivity through an activity PendingIntent; otherwise it goes to
 * NotificationReceiver through a broadcast. Either way, the caller's extras travel under
 * notification_bundle. Alerts are applied twice: as defaults bits on the notification, and as
 * channel settings from Android O on. Both are gated by the same silence preference and
 * NotificationToolkit checks.
 */
package com.evmebex.android.im.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.evmebex.android.R;
import com.evmebex.android.helper.ImeHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.im.sdk.constant.NotificationType;
import com.evmebex.im.sdk.util.NotificationToolkit;

public class NotificationIntentFactory {

    public static Intent showNotification(Context context,
                                          String notificationBody,
                                          String title,
                                          String ticker,
                                          Bundle extras,
                                          int id) {
        Intent launchIntent = createLaunchIntent(context);
        launchIntent.putExtra("notification_bundle", extras);
        if (id == -1) {
            // Only -1 asks for a random id. Math.random() in [0,1) scales to [1,10), and times
            // 100000 gives 100000 to 999999 after the cast; for example, 0.5 gives 550000.
            id = (int) ((Math.random() * 9.0 + 1.0) * 100000.0);
        }
        // The notification id doubles as the request code, so reposting with the same id reuses
        // and updates the same PendingIntent.
        PendingIntent contentIntent = createPendingIntent(context, launchIntent, id);

        // Sound and vibration follow the 新消息提醒 boxes; an unset preference reads as on, as in
        // ImSdkNotifier. From Android O on, a channel keeps the sound and vibration it was created
        // with, so each setting posts to a channel of its own (the ids NotificationToolkit uses).
        boolean alert = PreferenceStore.getBoolean(context, "set_silence_sp" + UserStore.getHxUserId(), true);
        // The channel id is built from the enum name, for example default_Silent when alerts are
        // off.
        String CHANNEL_ID = "default_" + (alert ? NotificationToolkit.getNotificationType(context) : NotificationType.Silent).name();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setWhen(System.currentTimeMillis())
                .setContentText(notificationBody)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(contentIntent);
        if (!StringUtils.isEmpty(ticker)) {
            builder.setTicker(ticker);
        }
        if (!StringUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        } else {
            // A blank title falls back to the a_0156 string, the same default ImSdkNotifier uses.
            builder.setContentTitle(context.getString(R.string.a_0156));
        }


        Notification notification = builder.build();


        // OR-ing into defaults keeps any flags already set; with alerts off, neither bit is added.
        if (alert) {
            if (NotificationToolkit.needVibrate(context)) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }
            if (NotificationToolkit.needSound(context)) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created on every post; the channel name comes from the notification_name string.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, ResUtil.getString(R.string.notification_name), NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableVibration(alert && NotificationToolkit.needVibrate(context));
            if (!alert || !NotificationToolkit.needSound(context)) {
                mChannel.setSound(null, null);
            }
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        if (notificationManager != null) {
            // Posting under an id that is already shown replaces that notification.
            notificationManager.notify(id, notification);
        }
        return launchIntent;
    }

    private static Intent createLaunchIntent(Context context) {
        // An activity intent is used only while the app process is running; otherwise the tap goes
        // to NotificationReceiver, which starts the app itself.
        boolean isAppAvailable = ImeHelper.isProcessRunning(context, AppMaster.getInstance().getApplicationId());
        if (isAppAvailable) {
            return new Intent(context, MainActivity.class);
        } else {
            return new Intent(context, NotificationReceiver.class);
        }
    }

    private static PendingIntent createPendingIntent(Context context, Intent intent, int id) {
        boolean isAppAvailable = ImeHelper.isProcessRunning(context, AppMaster.getInstance().getApplicationId());
        PendingIntent pendingIntent;
        if (isAppAvailable) {
            // The activity intent can be sent only once. Both replace the extras of an existing
            // intent that has the same request code.
            pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        return pendingIntent;
    }
}
