/*
 * Registers for Meizu push or, when a token is already stored under MZToken, logs in to the chat
 * service with it. getToken and delToken read and clear that stored value; registration itself
 * stores nothing here.
 */
package com.android.evmebex.im_mzpush;

import android.content.Context;
import android.os.RemoteException;

import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.im.sdk.IMAidlManager;
import com.evmebex.im.sdk.thirdpush.MZPushBridge;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMUtil;
import com.meizu.cloud.pushsdk.PushManager;

public class MzPushBridge implements MZPushBridge {
    @Override
    public boolean registerMZPush(Context context) {
        String tokenString = getToken();
        // StringUtils.isEmpty decides the branch; login is skipped silently if the remote service
        // is unbound or its binder has died.
        if (!StringUtils.isEmpty(tokenString)){
            //设置token到聊天服务器
            try {
                if (  IMAidlManager.getInstance().getRemoteService() != null &&  IMAidlManager.getInstance().getRemoteService().asBinder().isBinderAlive()) {
                    IMAidlManager.getInstance()
                            .getRemoteService().login(tokenString);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else{
            // The app id and key are read as meta values named MEIZU_APPID and MEIZU_KEY.
            PushManager.register(context, IMUtil.getMetaValue(context , "MEIZU_APPID"), IMUtil.getMetaValue(context , "MEIZU_KEY"));
        }
        return true;
    }

    @Override
    public String getToken() {
        return IMConfigToolkit.getString(MZPushConfigKey.MZToken);
    }


    @Override
    public void delToken() {
        IMConfigToolkit.remove(MZPushConfigKey.MZToken);
    }

    @Override
    public void getState() {

    }

    @Override
    public boolean isConnected() {
        return false;
    }
}
