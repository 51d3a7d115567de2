/*
 * Coordinates an IM client's connection lifecycle: it schedules reconnects, login retries and
 * login timeouts on a private Handler, and routes incoming and outgoing messages to
 * IMCallbackManager. Connection results, login responses, system commands and heartbeats are
 * turned into IMConfigToolkit flags and calls back into IMPushManager. Those calls restart,
 * disconnect or log in the connection. Login state lives in the fields loginFailCount and
 * retryInterval and in the stored login sequence number. Resend state lives in resendMessage and
 * resendCount. startLoginTimeout is expected after a login message is sent, and onLoginResult
 * cancels that timer when the matching response arrives.
 */
package com.evmebex.im.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.AppUtils;
import com.evmebex.android.lib.utils.FileLogUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.im.sdk.bean.CMDMessageBody;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.ContentMessageListBody;
import com.evmebex.im.sdk.bean.HeartbeatMessageBody;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.bean.MessageBody;
import com.evmebex.im.sdk.bean.ResponseMessageBody;
import com.evmebex.im.sdk.bean.RuntimeParams;
import com.evmebex.im.sdk.callback.IMCallbackManager;
import com.evmebex.im.sdk.callback.IMSessionManager;
import com.evmebex.im.sdk.callback.IMTokenCallback;
import com.evmebex.im.sdk.constant.CMDType;
import com.evmebex.im.sdk.constant.ConnectionState;
import com.evmebex.im.sdk.constant.ErrorCode;
import com.evmebex.im.sdk.constant.PacketType;
import com.evmebex.im.sdk.exception.IMSessionDisableException;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.http.HttpFactory;
import com.evmebex.im.sdk.util.IMConfigKey;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.mina.core.RuntimeIoException;

/**
 * IM消息管理类, 管理IM消息的发送, 接收, 保存, 状态变化回调
 */
class PushManager {
    private static final String LOG_TAG = "IMPushManager";
    private static final String SUCCESSED_RESULT = "Success";
    /**
     * Caps both login retries before the listener is notified and resends of one failed message
     * while logged in.
     */
    private static final int __MAX_RETRY_COUNT = 3;

    private static final int MSG_RECONNECT = 1;
    private static final int MSG_RELOGIN = 2;
    private static final int MSG_LOGIN_TIMEOUT = 3;

    private IMSessionManager backgroundListener;
    /**
     * Delay for the third, sixth and later multiple-of-three login retry; starts at 10 s and
     * becomes 30 s after any successful login.
     */
    private long retryInterval = 10000L;
    /**
     * Consecutive failed logins, reset to 0 on success; its value modulo __MAX_RETRY_COUNT picks
     * the retry delay and whether the listener hears about the failure.
     */
    private int loginFailCount;
    private PushHandler handler;
    /**
     * Last message whose send failed while logged in, compared by identity to count repeated
     * failures of the same object.
     */
    private IMMessage resendMessage;
    private int resendCount;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds
     * PushManager, so construction must happen on a thread with a Looper.
     */
    private static class PushHandler extends Handler {
        /**
         * Held weakly so queued delayed messages do not keep the manager reachable; once it is
         * collected, pending messages are silently dropped.
         */
        private WeakReference<PushManager> managerRef;

        public PushHandler(PushManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            PushManager manager = managerRef.get();
            if (manager != null) {
                switch (msg.what) {
                    case MSG_RECONNECT:
                        IMPushManager.disconnectSafely();
                        break;
                    case MSG_RELOGIN:
                        manager.refreshToken(false);
                        break;
                    case MSG_LOGIN_TIMEOUT:
                        manager.onLoginTimeout();
                        break;
                }
            }
        }
    }

    /**
     * 构造方法
     */
    PushManager() {
        initBackgroundListener();
        handler = new PushHandler(this);
    }

    /**
     * Instantiates the class named in the BackgroundMessageListener config entry through a public
     * constructor taking a Context. An empty name, a missing class or a constructor failure leaves
     * the field null; the exception is swallowed after printing.
     */
    private void initBackgroundListener() {
        backgroundListener = null;
        try {
            String listenerClass = IMConfigToolkit.getString(IMConfigKey.BackgroundMessageListener);
            if (listenerClass != null && !listenerClass.isEmpty()) {
                Class clazz = Class.forName(listenerClass);
                backgroundListener = (IMSessionManager) clazz.getConstructor(Context.class)
                        .newInstance(AppMaster.getInstance().getAppContext());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A null activity falls back to the current foreground activity; with none available, nothing
     * happens and no callback fires.
     */
    void requestNetworkState(Activity activity) {
        if (activity == null) {
            activity = AppManager.getAppManager().currentActivity();
        }

        if (activity == null) {
            return;
        }

        new RxPermissions(activity)
                .request(Manifest.permission.ACCESS_NETWORK_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // A denied permission produces no callback; when granted, listeners are
                        // told the active network even if it is null, after a disconnect when the
                        // network is connected.
                        if (granted) {
                            ConnectivityManager conn = (ConnectivityManager)
                                    AppMaster.getInstance().getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                            NetworkInfo info = conn == null ? null : conn.getActiveNetworkInfo();
                            if (info != null && info.isConnected()) {
                                IMPushManager.disconnectSafely();
                            }
                            IMCallbackManager.getInstance().onNetworkChanged(info);
                        }
                    }
                });
    }

    /**
     * 停止IM连接
     *
     * @param stopAll true-销毁Session, 停止IM服务
     */
    void stopConnection(boolean stopAll) {
        // Every stop clears the Connected flag and any pending login timeout, whether or not
        // stopAll is set.
        IMConfigToolkit.putBoolean(IMConfigKey.Connected, false);
        handler.removeMessages(MSG_LOGIN_TIMEOUT);

        if (stopAll) { //手动停止IM
            // A full stop also drops pending reconnect and relogin messages, so no timer revives
            // the connection after it is shut down.
            handler.removeCallbacksAndMessages(null);
            //关闭所有连接
            DatabaseManager.getInstance().release();
            IMCallbackManager.getInstance().onConnectionStopped(stopAll);
        } else {
            // A partial stop only disconnects when the network is up; otherwise the session is
            // left as is.
            if (IMUtil.isNetworkConnected()) {
                IMPushManager.disconnectSafely();
            }
        }
    }

    void notifyReady() {
        IMCallbackManager.getInstance().notifyReady();
    }

    /**
     * IM连接建立完成
     *
     * @param connected true-建立成功, false-建立失败
     */
    void onConnectDone(boolean connected, Exception exception) {
        LogUtils.d(LOG_TAG, "onConnectDone--successed-----" + connected);
        FileLogUtils.add(LOG_TAG, "onConnectDone--successed-----" + connected);
        // Cancels any earlier reconnect so that at most one MSG_RECONNECT is pending after this
        // result.
        handler.removeMessages(MSG_RECONNECT);
        IMConfigToolkit.putBoolean(IMConfigKey.Destroyed, false);
        IMConfigToolkit.putBoolean(IMConfigKey.Stopped, false);
        IMConfigToolkit.putBoolean(IMConfigKey.Connected, connected);

        // A reconnect is scheduled only for a failed connect with network available and an
        // exception that is null or not a RuntimeIoException. For example, a timeout with network
        // up retries after getReconnectInterval(); a RuntimeIoException or no network does not.
        if (!connected && IMUtil.isNetworkConnected()
                && (exception == null || !(exception instanceof RuntimeIoException))) {
            RuntimeParams runtimeParams = IMPushManager.getRuntimeParams();
            handler.sendEmptyMessageDelayed(MSG_RECONNECT, runtimeParams.getReconnectInterval());
        }
        IMCallbackManager.getInstance().onConnectDone(connected, false, exception);
    }

    /**
     * 发送登录消息后, 启动登录验证超时计时器, 登录验证超时将重新登录
     */
    void startLoginTimeout() {
        // Pairs with onLoginResult, which removes this timer when a response with the stored login
        // sequence arrives; if none does, onLoginTimeout fires.
        RuntimeParams runtimeParams = IMPushManager.getRuntimeParams();
        Message loginTimeout = Message.obtain();
        loginTimeout.what = MSG_LOGIN_TIMEOUT;
        handler.sendMessageDelayed(loginTimeout, runtimeParams.getLoginTimeout());
    }

    /**
     * The lock only covers scheduling the background task; saving and the callback run later,
     * outside it.
     */
    synchronized void onContentMessageReceived(final IMMessage message) {
        final ContentMessageListBody listBody = (ContentMessageListBody) message.getBody();
        // A message without a list body is dropped without any callback.
        if (listBody != null) {
            RxUtils.newThread(null, new RxUtils.RxSimpleTask<Object>() {
                @NonNull
                @Override
                public Object doSth(Object... params) {
                    List<ContentMessage> messages = listBody.getMessages();
                    //强制插入消息
                    List<ContentMessage> contentMessages = MessageStore.saveContentMessages(messages, true);
                    listBody.setMessages(contentMessages);
                    return "";
                }

                @Override
                public void onNext(Object o) {
                    IMCallbackManager.getInstance().onMessageReceived(message);
                }
            });
        }
    }

    synchronized void onMessageReceived(IMMessage message) {
        IMCallbackManager.getInstance().onMessageReceived(message);
    }

    synchronized void onOtherMessageReceived(IMMessage message) {
        if(message == null) {
            return;
        }

        // Messages or bodies that are null stop here and never reach the final listener callback;
        // every other packet type, including unhandled ones, is forwarded at the end.
        MessageBody body = message.getBody();
        if (body == null) {
            return;
        }
        if (AppUtils.isDebugable()) {
            LogUtils.e(LOG_TAG, "onOtherMessageReceived:" + message.getPacketType() + "----");
            FileLogUtils.add(LOG_TAG, "onOtherMessageReceived:" + message.getPacketType() + "----");
        }
        ErrorCode cmdErrorCode = null;
        switch (message.getPacketType()) {
            case Response:
                if (body instanceof ResponseMessageBody) {
                    ResponseMessageBody responseMessageBody = (ResponseMessageBody) body;
                    int errorCode = responseMessageBody.getErrorCode();
                    String errorMessage = responseMessageBody.getErrorMessage();
                    if (AppUtils.isDebugable()) {
                        LogUtils.e("IMBroadcastReceiver", "errorCode--" + errorCode + "--errorMessage--" + errorMessage);
                        FileLogUtils.add(LOG_TAG, "errorCode--" + errorCode + "--errorMessage--" + errorMessage);
                    }
                    // Passing null for success lets onLoginResult decide it from the code: 0 or a
                    // message equal to "Success" in any case counts as success.
                    onLoginResult(body.getSeq(), null, errorCode, errorMessage); //解析Code错误
                }

                break;
            case SysCMD: //系统消息
                if (body instanceof CMDMessageBody) {
                    CMDMessageBody cmdMessageBody = (CMDMessageBody) body;
                    CMDMessageBody.Payload payload = cmdMessageBody.getPayload();
                    if (payload != null) {
                        cmdErrorCode = ErrorCode.fromCode(payload.getErrorCode());
                    }
                    // Only Other-type commands with a code that ErrorCode recognises are acted on;
                    // other commands are just forwarded to listeners.
                    if (cmdErrorCode != null && cmdMessageBody.getCMDType() == CMDType.Other) { //子系统消息
                        String errorMsg = payload.getErrorMessage();
                        LogUtils.e(LOG_TAG, "SysCMD===" + errorMsg);
                        switch (cmdErrorCode) {
                            case ServerBusy:
                                if (AppUtils.isDebugable()) {
                                    LogUtils.e(LOG_TAG, "ServerBusy");
                                    FileLogUtils.add(LOG_TAG, "ServerBusy:");
                                }
                                IMPushManager.restartConnection();
                                break;
                            case KickOff:
                            case Conflict: //停止IM服务, 重新连接服务器
                                // KickOff and Conflict both clear login state without stopping
                                // everything; only Conflict also records the Conflicted flag.
                                if (cmdErrorCode == ErrorCode.Conflict) {
                                    IMConfigToolkit.putBoolean(IMConfigKey.Conflicted, true);
                                }
                                IMPushManager.clearLoginState(false);
                                break;
                        }

                        // AuthFailed is left out here because login failures reach listeners
                        // through onLoginResult instead.
                        if (cmdErrorCode != ErrorCode.AuthFailed) { //IM账号登录验证时, 部分错误代码, 由下面的登录错误回调给出
                            if (AppUtils.isDebugable()) {
                                LogUtils.e(LOG_TAG, "cmdErrorCode--" + cmdErrorCode);
                                FileLogUtils.add(LOG_TAG, "cmdErrorCode--" + cmdErrorCode);
                            }
                            notifyError(cmdErrorCode, errorMsg);
                        }
                    }
                }
                break;
            case HeartbeatReq:
                // The received object itself is turned into the reply and sent back, so the
                // listener call at the end receives it with packet type HeartbeatResp.
                message.setPacketType(PacketType.HeartbeatResp);
                IMPushManager.sendMessage(message);
                long lastOnlineTime = 0L;
                HeartbeatMessageBody heartbeatMessageBody = (HeartbeatMessageBody) body;
                if (heartbeatMessageBody != null) {
                    long seconds = ValueOf.toLong(heartbeatMessageBody.getPayload());
                    // The payload is integer-divided by 1,000,000,000: a payload of 3,500,000,000
                    // gives 3. A payload that is not positive leaves 0 for autoLogin.
                    if (seconds > 0) {
                        lastOnlineTime = seconds / 1000000000;
                        if (AppUtils.isDebugable()) {
                            LogUtils.e(LOG_TAG, "LastHeartbeatTime--" + lastOnlineTime);
                            FileLogUtils.add(LOG_TAG, "LastHeartbeatTime--" + seconds / 1000000000);
                        }
                    }
                }
                IMPushManager.autoLogin(lastOnlineTime);
                break;
            case HeartbeatResp:
                if (AppUtils.isDebugable()) {
                    LogUtils.e(LOG_TAG, "onOtherMessageReceived:--HeartbeatResp");
                    FileLogUtils.add(LOG_TAG, "onOtherMessageReceived:--HeartbeatResp");
                }
                break;
        }
        IMCallbackManager.getInstance().onMessageReceived(message);
    }

    /**
     * Center回复登录验证结果; 登录验证超时
     *
     * @param success      true-登录成功，false-IM账号验证失败
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     */
    private void onLoginResult(int messageSeq, Boolean success, int errorCode, String errorMessage) {
        // Responses whose sequence differs from the stored login sequence (default 0) are ignored
        // entirely: no timer change, no counting and no callback.
        boolean loginSeqMatched = messageSeq == IMConfigToolkit.getInteger(IMConfigKey.UserLoginMessageSeq, 0); //登录验证序列号匹配成功
        boolean canRetryLogin = false;
        if (loginSeqMatched) { //登录验证序列号匹配成功
            handler.removeMessages(MSG_LOGIN_TIMEOUT);
            handler.removeMessages(MSG_RELOGIN);

            if (loginSeqMatched) {
                // Removing the stored sequence means a repeated response for the same login no
                // longer matches.
                IMConfigToolkit.remove(IMConfigKey.UserLoginMessageSeq);
            }
            if (success == null) {
                success = errorCode == 0 || SUCCESSED_RESULT.equalsIgnoreCase(errorMessage);
            }
            if (success) {
                loginFailCount = 0;
                retryInterval = 30000L; //1000 * 30
                IMConfigToolkit.putBoolean(IMConfigKey.LoggedIn, true);
                FileLogUtils.add(LOG_TAG, "successed--" + success);
            } else {
                loginFailCount += 1;
                // This local shadows the field, so the first two retries in each group of three
                // wait the delay parsed from the error message. Android treats a negative delay as
                // 0, so a non-positive value retries at once.
                long retryInterval = IMUtil.parseLong(errorMessage);
                // Retry is only advertised while the parsed delay is positive and fewer than three
                // failures have occurred. On the third failure, which is the only one reported, it
                // is therefore always false.
                if (retryInterval > 0 && loginFailCount < __MAX_RETRY_COUNT) { //值大于0, 说明可以重试登录
                    canRetryLogin = true;
                }

                Message reloginMessage = Message.obtain();
                reloginMessage.what = MSG_RELOGIN;
                Log.e("loginFailCount", "loginFailCount--" + loginFailCount);
                // Example: failures 1 and 2 use the parsed delay and stay silent to listeners;
                // failure 3 uses nextRetryInterval() and is reported; failure 4 starts the next
                // group of three.
                if (loginFailCount % __MAX_RETRY_COUNT != 0) {
                    Log.e("loginFailCount", "loginFailCount--loginFailCount % 3--" + loginFailCount % __MAX_RETRY_COUNT);
                    handler.sendMessageDelayed(reloginMessage, retryInterval);
                    FileLogUtils.add(LOG_TAG, "retryInterval--" + retryInterval);
                } else { //重试超过3次
                    Log.e("loginFailCount", "loginFailCount---getRetryOnAuth()------" + nextRetryInterval());
                    handler.sendMessageDelayed(reloginMessage, nextRetryInterval());
                }
            }

            // Listeners hear every success but only every third consecutive failure.
            if (success || (!success && loginFailCount % __MAX_RETRY_COUNT == 0)) {
                IMCallbackManager.getInstance().onLoginResult(success, canRetryLogin, errorCode, errorMessage);
            }
        }
    }

    /**
     * Returns the field delay, resetting it to 20 s first when it has reached 75 s or more; with
     * the values set here it returns 10 s before any success and 30 s after.
     */
    private long nextRetryInterval() {
        if (retryInterval >= 75000L) {
            retryInterval = 20000L;
        }
        return retryInterval;
    }

    /**
     * Reached from relogin messages with newLogin false and from login timeouts with true. A new
     * login skips the token fetch and restarts directly.
     */
    private void refreshToken(final boolean newLogin) {
        ConnectionState connectionState = IMPushManager.getConnectionState();
        final String userId = IMConfigToolkit.getUserId();
        final String cookie = IMConfigToolkit.getCookie();

        // In Normal state the connection is restarted whether the token request succeeds or fails;
        // on success the token is stored as the cookie first.
        if (connectionState == ConnectionState.Normal) {
            //判断是否新登录
            HttpFactory httpFactory = null;
            if (!newLogin) {
                httpFactory = HttpExecutor.getInstance().getHttpFactory();
            }
            if (httpFactory != null) {
                httpFactory.getIMToken(new IMTokenCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        saveToken((String) data);
                    }

                    private void saveToken(String token) {
                        IMConfigToolkit.putCookie(token);
                        IMPushManager.restartConnection();
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        IMPushManager.restartConnection();
                    }
                });
            } else {
                IMPushManager.restartConnection();
            }
        } else if (connectionState != ConnectionState.Destroyed) {
            String deviceCode = IMConfigToolkit.getDeviceCode();
            applyCredentials(userId, cookie, deviceCode);
        }
    }

    private void applyCredentials(String userId, String cookie, String deviceCode) {
        // With both user id and cookie present they are written back to config. With neither
        // credential pair nor device code, and network up, the device is registered for push. A
        // device code without credentials does nothing.
        boolean canLogin = !StringUtils.isEmpty(userId) && !StringUtils.isEmpty(cookie);
        boolean canRegister = !StringUtils.isEmpty(deviceCode);
        if (canLogin) {
            IMConfigToolkit.putUserId(userId);
            IMConfigToolkit.putCookie(cookie);
        } else if (!canRegister && IMUtil.isNetworkConnected()) { //无用户ID和Cookie, 没有device-code
            IMPushManager.registerPush(AppMaster.getInstance().getAppContext());
        }
    }

    /**
     * 登录超时
     */
    private void onLoginTimeout() {
        // Passes the currently stored sequence so the match in onLoginResult succeeds, turning the
        // timeout into a counted failure with AuthFailed. The message does not parse to a positive
        // delay, so it never advertises a retry.
        onLoginResult(IMConfigToolkit.getInteger(IMConfigKey.UserLoginMessageSeq, 0), false, ErrorCode.AuthFailed.getCode(), "Login timeout.");
        refreshToken(true);
    }

    void onMessageSent(boolean successed, IMMessage message, Exception exception) {
        LogUtils.d(PushManager.LOG_TAG, "onMessageSent:");
        if (!successed) {
            // A disabled session drops the connection; other failures either restart (not logged
            // in) or resend the same message up to __MAX_RETRY_COUNT times (logged in) while connected.
            if (exception instanceof IMSessionDisableException) {
                IMPushManager.disconnectSafely();
            } else if (IMPushManager.isConnected()) {
                if (!IMConfigToolkit.isLogin()) { //还未登录
                    IMPushManager.restartConnection();
                } else { //己经登录
                    // Identity comparison: the same object failing again increments the count, any
                    // other message restarts it at 1. Example: one message failing four times in a
                    // row is resent after failures 1–3 and not after the fourth.
                    resendCount = message == resendMessage ? resendCount + 1 : 1;
                    resendMessage = message;
                    if (resendCount <= __MAX_RETRY_COUNT) {
                        IMPushManager.sendMessage(message);
                    }
                }
            }
        } else if (message == resendMessage) {
            // A successful send of the tracked message clears it, so a later failure of that
            // object starts counting from 1 again.
            resendMessage = null;
        }
        // Listeners are told of every send result, including failures that triggered a resend or
        // restart.
        IMCallbackManager.getInstance().onMessageSent(successed, message, exception);
    }

    void notifyError(ErrorCode errorCode, String errorMessage) {
        IMCallbackManager.getInstance().notifyError(errorCode, errorMessage);
    }

    void notifyException(Exception exception) {
        IMCallbackManager.getInstance().notifyException(exception);
    }
}
