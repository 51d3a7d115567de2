/*
 * Handles taps on notifications posted while the app process was not running. If the app is still
 * not running, it starts MainActivity and forwards the notification_bundle extras; if the app has
 * started meanwhile, the tap does nothing.
 */
package com.evmebex.android.im.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evmebex.android.helper.ImeHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.main.activity.MainActivity;

public class NotificationReceiver extends BroadcastReceiver {
    public NotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        boolean isAppAvailable = ImeHelper.isProcessRunning(context, AppMaster.getInstance().getApplicationId());
        if (!isAppAvailable) {
            Intent launchIntent = new Intent(context, MainActivity.class);
            // Needed because the activity is started from a receiver context, which has no task of
            // its own.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bd = intent.getBundleExtra("notification_bundle");
            launchIntent.putExtra("notification_bundle", bd);
            context.startActivity(launchIntent);
        }

    }
}
