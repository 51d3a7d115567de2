/*
 * Receives broadcasts and takes no action on them; onReceive is empty.
 */
package com.evmebex.android.daemon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DaemonReceiver1 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
