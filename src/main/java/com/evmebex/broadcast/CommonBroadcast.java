/*
 * Registers as a broadcast receiver but ignores every broadcast it gets, since onReceive is empty.
 */
package com.evmebex.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CommonBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }


}
