/*
 * Turns system and app broadcasts into calls on the IM service across its AIDL binder. A
 * connectivity change goes to the registered callback's onNetworkChanged. Screen, dialog,
 * app-lifecycle and several system events each ask the remote service to send a heartbeat. A
 * RemoteException from any call is printed, and the broadcast is then treated as handled.
 */
package com.evmebex.im.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.RemoteException;

import com.evmebex.android.lib.utils.FileLogUtils;
import com.evmebex.android.lib.utils.LogUtils;

/**
 * @todo 用于监听系统相关的广播
 *
 */
public class IMBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = IMBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action selects the branch; actions not listed fall to default and do nothing.
        String action = intent.getAction();

        switch(action) {
            case ConnectivityManager.CONNECTIVITY_ACTION:
                // A null callback means no listener is registered, so the change is skipped,
                // though it is still logged below.
                try {
                    // On a connectivity change, only the callback is told; no reconnect
                    // is started here.
                    if(IMAidlManager.getInstance().getCallback() != null) IMAidlManager.getInstance().getCallback().onNetworkChanged();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Logged both to logcat and to the file log under the tag "IMPushManager".
                LogUtils.d("IMPushManager", "forwarder---ACTION_NETWORK_CHANGED");
                FileLogUtils.add("IMPushManager", "forwarder---ACTION_NETWORK_CHANGED");
                break;
            // Screen, dialog and app-lifecycle events all call the remote sendHeartbeat(), but
            // only when its binder is alive.
            case Intent.ACTION_SCREEN_ON:
            case Intent.ACTION_SCREEN_OFF:
            case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                try {
                    // The service is fetched again for each check and for the call. A null service
                    // or a dead binder means no heartbeat is sent, and nothing is retried.
                    if(IMAidlManager.getInstance().getRemoteService() != null && IMAidlManager
                            .getInstance().getRemoteService().asBinder().isBinderAlive()) {
                        IMAidlManager.getInstance().getRemoteService().sendHeartbeat();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            // App-defined action string; it gets the same heartbeat guard as the screen cases.
            case "com.evmebex.im.ACTIVITY_LIFECYCLE":
                try {
                    if(IMAidlManager.getInstance().getRemoteService() != null && IMAidlManager
                            .getInstance().getRemoteService().asBinder().isBinderAlive()) {
                        IMAidlManager.getInstance().getRemoteService().sendHeartbeat();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            // These system events are also written to the file log before calling sendHeartbeat().
            case Intent.ACTION_PACKAGE_RESTARTED:
            case Intent.ACTION_BOOT_COMPLETED:
            case Intent.ACTION_POWER_CONNECTED:
            case Intent.ACTION_USER_PRESENT:
                // Only this group and the connectivity case also write to the file log.
                LogUtils.d(TAG, "Received system broadcast, action=" + action);
                FileLogUtils.add("IMPushManager", "Received system broadcast, action=" + action);
                try {
                    if(IMAidlManager.getInstance().getRemoteService() != null && IMAidlManager
                            .getInstance().getRemoteService().asBinder().isBinderAlive()) {
                        IMAidlManager.getInstance().getRemoteService().sendHeartbeat();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
