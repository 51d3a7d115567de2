// Stand-in for Xiaomi push's PushMessageReceiver (not served by any reachable registry). Plain stand-in: no Xiaomi
// push service runs here; a broadcast of the service's actions carrying a command result ("key_command") or a
// message ("key_message") is handed to the callbacks as the SDK does.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Object command = intent.getSerializableExtra("key_command");
        if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage result = (MiPushCommandMessage) command;
            onCommandResult(context, result);
            if ("register".equals(result.getCommand())) {
                onReceiveRegisterResult(context, result);
            }
        }
        Object message = intent.getSerializableExtra("key_message");
        if (message instanceof MiPushMessage && "com.xiaomi.mipush.MESSAGE_ARRIVED".equals(intent.getAction())) {
            onNotificationMessageArrived(context, (MiPushMessage) message);
        }
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    /**
     * Nothing in this stub calls it, unlike the Xiaomi SDK, which calls it when the user taps a
     * pushed notification.
     */
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
