/*
 * A broadcast receiver whose onReceive ignores every intent, so anything delivered to it is
 * dropped.
 */
package com.evmebex.android.lib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CommonBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
