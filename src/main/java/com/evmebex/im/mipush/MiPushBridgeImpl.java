/*
 * Connects the IM SDK's third-party push hook to Xiaomi push. It checks whether MIUI push should
 * be used and sets or clears the local notification type. It reads and clears the registration id
 * stored under MiPushConfigKey.MiRegId, and forwards a stored id to the remote IM service's login.
 */
package com.evmebex.im.mipush;

import android.content.Context;
import android.os.RemoteException;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.im.sdk.IMAidlManager;
import com.evmebex.im.sdk.thirdpush.MiPushBridge;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MiPushBridgeImpl implements MiPushBridge {
    public MiPushBridgeImpl() {
    }

    @Override
    public boolean isMIUIPushEnabled(Context context) {
        return MiUtil.isMIUIPushEnabled(context);
    }

    @Override
    public String getMiRegId() {
        String miRegId = IMConfigToolkit.getString(MiPushConfigKey.MiRegId);
        return miRegId;
    }

    @Override
    public void clearMiRegId() {
        IMConfigToolkit.remove(MiPushConfigKey.MiRegId);
    }

    @Override
    public void setMiNotificationType(Context context) {
        // The type comes from the user's notification setting through MiUtil, so SoundOnly gives
        // 5.
        MiPushClient.setLocalNotificationType(context, MiUtil.calculateXiaoMiNotifyType(context));
    }

    @Override
    public void clearMiNotificationType(Context context) {
        MiPushClient.clearLocalNotificationType(context);
    }

    @Override
    public boolean registerMiPush(Context context) {
        // Returns true in every case. The remote login only happens when MIUI push is enabled, a
        // non-empty id is stored and the service binder is alive.
        if(isMIUIPushEnabled(context)) {
            String miRegId = getMiRegId();
            if (miRegId != null && !miRegId.isEmpty()) {
                try {
                    if (IMAidlManager.getInstance().getRemoteService() != null && IMAidlManager
                            .getInstance().getRemoteService().asBinder().isBinderAlive()) {
                        IMAidlManager.getInstance().getRemoteService().login(miRegId);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                LogUtils.e("MiPushBridgeImpl", miRegId);
            }
        }
        return true;
    }
}
