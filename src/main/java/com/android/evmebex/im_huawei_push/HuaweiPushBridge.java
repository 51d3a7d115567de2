/*
 * Registers with Huawei push and hands the resulting token to the chat service. With a stored
 * token, registerHWPush logs in to the remote service directly. Without one, it connects a
 * HuaweiApiClient, and the onConnected callback runs fetchToken to request a token. The token is
 * not read here: it arrives by broadcast in MyReceiver.onToken, which stores it under HWToken, so
 * a later registerHWPush takes the login path. getToken and delToken read and clear that stored
 * value.
 */
package com.android.evmebex.im_huawei_push;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.im.sdk.IMAidlManager;
import com.evmebex.im.sdk.thirdpush.HWPushBridge;
import com.evmebex.im.sdk.util.IMConfigToolkit;

public class HuaweiPushBridge implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener, HWPushBridge {

    private HuaweiApiClient apiClient;
    @Override
    public boolean registerHWPush(Context context) {
        //华为推送sdk注册
        String tokenString = getToken();
        // A null or empty stored token both mean no token yet; the client is built on the first
        // such call and reused afterwards.
        if (tokenString == null || tokenString.isEmpty()){
            if (apiClient == null) {
                apiClient = new HuaweiApiClient.Builder(context)
                        .addApi(HuaweiPush.PUSH_API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
            }
            //启动，HuaweiApiClient连接成功才能请求token
            if (apiClient != null)
                apiClient.connect();
        }else{
            //设置token到聊天服务器
            try {
                // Login is skipped silently when the remote service is unbound or its binder has
                // died, and the token stays stored for the next call.
                if (  IMAidlManager.getInstance().getRemoteService() != null &&  IMAidlManager.getInstance().getRemoteService().asBinder().isBinderAlive()) {
                    IMAidlManager.getInstance()
                                 .getRemoteService().login(tokenString);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            LogUtils.e("HWPushBridgeImpl" ,  tokenString);
        }
        // Returns true on both paths, including when login was skipped.
        return true;
    }

    @Override
    public String getToken() {
        return IMConfigToolkit.getString(HWPushConfigKey.HWToken);
    }

    @Override
    public void delToken() {
        IMConfigToolkit.remove(HWPushConfigKey.HWToken);
    }

    @Override
    public void getState() {

    }

    @Override
    public void onConnected() {
        LogUtils.e("HWPushBridgeImpl" , "HuaweiApiClient 连接成功");
        fetchToken();
    }

    private void fetchToken() {
        // If called while disconnected, it reconnects and returns; the next onConnected calls
        // fetchToken again.
        if (!apiClient.isConnected()) {
            LogUtils.i("HWPushBridgeImpl" , "获取token失败，原因：HuaweiApiClient未连接");
            apiClient.connect();
            return;
        }
        new Thread() {
            @Override
            public void run() {
                //需要在子线程中执行
                LogUtils.i("HWPushBridgeImpl" , "同步接口获取push token");
                // await blocks until the request finishes; a return code of 0 is only logged, and
                // nothing is stored here.
                TokenResult tokenResult = HuaweiPush.HuaweiPushApi.getToken(apiClient).await();
                if (tokenResult != null && tokenResult.getTokenRes() != null && tokenResult.getTokenRes()
                        .getRetCode() == 0) {
                    LogUtils.i("HWPushBridgeImpl" , "获取push token 成功，等待广播");
                    //广播onToken会接收token
                }
            }
        }.start();
    }

    @Override
    public void onConnectionSuspended(int errorCode) {
        LogUtils.e("HWPushBridgeImpl" , "HuaweiApiClient 连接断开");
        try{
            // Reconnects only while the main activity, looked up by class name, is tracked by
            // AppManager; otherwise the client stays disconnected until registerHWPush connects it
            // again.
            if (AppManager.getAppManager().hasActivity(Class.forName("com.evmebex.android.main.activity.MainActivity")))
                apiClient.connect();
        }catch (ClassNotFoundException e){
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        LogUtils.e("HWPushBridgeImpl" , "HuaweiApiClient连接失败，错误码：" + result.getErrorCode());

    }

    @Override
    public boolean isConnected() {
        return false;
    }
}
