/*
 * Turns each connectivity broadcast into an EventConnectStateChanged posted on the default
 * EventBus. It reads the mobile and Wi-Fi network records, reduces each to a connected flag and
 * sends both flags together.
 */
package com.evmebex.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evmebex.android.events.chat.EventConnectStateChanged;

import org.greenrobot.eventbus.EventBus;

public class NetworkStateReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a context no system service can be fetched, so the broadcast is dropped and no
        // event is posted.
        if (context == null) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return;
        }
        NetworkInfo networkInfo4G = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo networkInfo4Wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // A missing network record counts as not connected, so a device without that radio reports
        // false instead of failing.
        boolean isWifiAvaile = networkInfo4Wifi != null && networkInfo4Wifi.isConnected();
        boolean is4GAvaile = networkInfo4G != null && networkInfo4G.isConnected();

        EventBus.getDefault().post(new EventConnectStateChanged(isWifiAvaile,is4GAvaile));
    }
    
}
