/*
 * Receives Huawei push broadcasts. A new token is stored and used to log in to the chat service,
 * incoming message bytes are logged, tapped notifications are dismissed, and the push connection
 * state is rebroadcast for the UI. onToken completes the registration that HuaweiPushBridge
 * starts.
 */
package com.android.evmebex.im_huawei_push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.im.sdk.IMAidlManager;
import com.evmebex.im.sdk.util.IMConfigToolkit;

public class MyReceiver extends PushReceiver {

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        String belongId = extras.getString("belongId");
        String content = "获取token和belongId成功，token = " + token + ",belongId = " + belongId;
        // The token is stored before the empty check, so it is saved even when the login below is
        // skipped.
        IMConfigToolkit.putString(HWPushConfigKey.HWToken, token);
        if (token != null && !token.isEmpty()){
         try {
                if (  IMAidlManager.getInstance().getRemoteService() != null &&  IMAidlManager.getInstance().getRemoteService().asBinder().isBinderAlive()) {
                    IMAidlManager.getInstance()
                                 .getRemoteService().login(token);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        LogUtils.e("MyReceiver", content);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {

        try {
            String content = new String(msg, "UTF-8");
            Log.w("MyReceiver" , content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Decoding failures are printed, and the method still returns false.
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            // 0 is the default when pushNotifyId is absent, so no notification is cancelled in
            // that case.
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            String content = "收到通知附加消息： " + extras.getString("pushMsg");
            LogUtils.e("MyReceiver", content);
        }
        // The superclass receives every event, including the ones handled above.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Intent intent = new Intent();
        // Any receiver registered for action.updateUI gets the state as text in the log extra.
        intent.setAction("action.updateUI");
        intent.putExtra("log", "Push连接状态为:" + pushState);
        context.sendBroadcast(intent);
    }
}
