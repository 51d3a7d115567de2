/*
 * Client-side control of an IM push connection that lives in a remote service. Most public methods
 * write flags and credentials through IMConfigToolkit and then call the remote service via
 * IMAidlManager, but only while its binder is alive; a RemoteException is only printed. The config
 * keys LoggedIn, Stopped, Destroyed, UserId and Cookie are the state shared by login, stop,
 * restart, destroy and autoLogin, and Destroyed makes stopConnection, reconnect,
 * restartConnection, disconnectSafely and autoLogin skip their work. init stores push bridge class
 * names, which the getters later instantiate lazily by reflection. The instance notify methods
 * forward to the PushManager that preparePushManager creates.
 */
package com.evmebex.im.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.AppUtils;
import com.evmebex.android.lib.utils.FileLogUtils;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.bean.IMServer;
import com.evmebex.im.sdk.bean.LoginMessageBody;
import com.evmebex.im.sdk.bean.RuntimeParams;
import com.evmebex.im.sdk.bean.SocketHost;
import com.evmebex.im.sdk.callback.IMSessionManager;
import com.evmebex.im.sdk.callback.IMTokenCallback;
import com.evmebex.im.sdk.constant.AuthType;
import com.evmebex.im.sdk.constant.ConnectionState;
import com.evmebex.im.sdk.constant.PacketType;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.http.HttpFactory;
import com.evmebex.im.sdk.thirdpush.FcmPushBridge;
import com.evmebex.im.sdk.thirdpush.HWPushBridge;
import com.evmebex.im.sdk.thirdpush.MZPushBridge;
import com.evmebex.im.sdk.thirdpush.MiPushBridge;
import com.evmebex.im.sdk.util.IMConfigKey;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMServerUtils;
import com.evmebex.im.sdk.util.IMUtil;

import java.util.Locale;

public class IMPushManager {
    /**
     * Filled on the first getRuntimeParams call and then returned as is, so later changes to the
     * stored RuntimeParams value are not read.
     */
    private static RuntimeParams runtimeParams;
    /**
     * Each bridge stays null until its getter loads the class named in config; a failed load
     * leaves it null, so the next getter call retries.
     */
    private static MiPushBridge miPushBridge;
    private static FcmPushBridge fcmPushBridge;
    private static HWPushBridge hwPushBridge;
    private static MZPushBridge mzPushBridge;

    /**
     * The instance notify methods below dereference this without a null check, so
     * preparePushManager must have run before any of them is called.
     */
    private static PushManager pushManager;

    /**
     * Creates the PushManager once. It is called on the main thread after init() has stored the
     * background listener class, which the PushManager loads when it is created.
     */
    static void preparePushManager() {
        if (pushManager == null) {
            pushManager = new PushManager();
        }
    }

    /**
     * Each instance method here forwards one event to the shared PushManager without adding logic
     * of its own.
     */
    void notifyConnectResult(boolean connected, Exception exception) {
        pushManager.onConnectDone(connected, exception);
    }

    void notifyReady() {
        pushManager.notifyReady();
    }

    void stopPushConnection(boolean stopAll) {
        pushManager.stopConnection(stopAll);
    }

    void notifyMessageReceived(IMMessage message) {
        pushManager.onContentMessageReceived(message);
    }

    void notifyMessageStatusChanged(IMMessage message) {
        pushManager.onMessageReceived(message);
    }

    void notifyMessageEvent(IMMessage message) {
        pushManager.onOtherMessageReceived(message);
    }

    void notifySendResult(boolean success, IMMessage message, Exception exception) {
        pushManager.onMessageSent(success, message, exception);
    }

    void notifyException(Exception exception) {
        pushManager.notifyException(exception);
    }

    void startLoginTimeout() {
        pushManager.startLoginTimeout();
    }

    void requestNetworkState(Activity activity) {
        pushManager.requestNetworkState(activity);
    }

    public static boolean init(Context context,
                                        Class<? extends IMSessionManager> backgroundMessageListener,
                                        Class<? extends MiPushBridge> miPushBridgeClass,
                                        Class<? extends FcmPushBridge> fcmPushBridgeClass,
                                        Class<? extends HWPushBridge> hwPushBridgeClass,
                                        Class<? extends MZPushBridge> mzPushBridgeClass) {

        // In any process other than the main one, this returns false and stores nothing.
        if (!IMUtil.isMainProcess()) {
            return false;
        }

        // A null listener removes any earlier stored name, so a value from a previous init does
        // not survive.
        if (backgroundMessageListener == null) {
            IMConfigToolkit.remove(IMConfigKey.BackgroundMessageListener);
        } else {
            IMConfigToolkit.putString(IMConfigKey.BackgroundMessageListener, backgroundMessageListener.getName());
        }

        // Vendor bridges are checked in the order Mi, HW, MZ, and only the first non-null one is
        // stored. FCM is considered only when all three are null, and that branch also clears the
        // three vendor keys.
        if (miPushBridgeClass != null) {

            IMConfigToolkit.putString(IMConfigKey.MiPushBridge, miPushBridgeClass.getName());
        } else if (hwPushBridgeClass != null) {

            IMConfigToolkit.putString(IMConfigKey.HWPushBridge, hwPushBridgeClass.getName());
        } else if (mzPushBridgeClass != null) {

            IMConfigToolkit.putString(IMConfigKey.MZPushBridge, mzPushBridgeClass.getName());
        } else {
            IMConfigToolkit.remove(IMConfigKey.MiPushBridge);
            IMConfigToolkit.remove(IMConfigKey.HWPushBridge);
            IMConfigToolkit.remove(IMConfigKey.MZPushBridge);

            if (fcmPushBridgeClass != null) {

                IMConfigToolkit.putString(IMConfigKey.FcmPushBridge, fcmPushBridgeClass.getName());
                // The FCM bridge is instantiated from the name just stored and initialized at
                // once; vendor bridges are only registered later, in registerPush.
                getFcmPushBridge().init(context);
            } else {

                IMConfigToolkit.remove(IMConfigKey.FcmPushBridge);
            }
        }

        // The same class arguments are passed on, so token clearing only considers the vendor
        // bridges given in this call.
        clearStalePushTokens(context, miPushBridgeClass, hwPushBridgeClass, mzPushBridgeClass);

        LogUtils.d("bindDevice", "init");
        return true;
    }

    private static void clearStalePushTokens(Context context,
                                             Class<? extends MiPushBridge> miPushBridgeClass,
                                             Class<? extends HWPushBridge> hwPushBridgeClass,
                                             Class<? extends MZPushBridge> mzPushBridgeClass) {
        // A stored value of 0 means no earlier start was recorded, so the lastStartTime > 0 checks
        // below skip token clearing on a first run.
        long lastStartTime = IMConfigToolkit.getLong(IMConfigKey.LastStartTime, 0L);
        long now = System.currentTimeMillis();
        long lastRunningTime = now - lastStartTime;

        // Push tokens are dropped when the last start was more than a day ago
        if (miPushBridgeClass != null) {
            MiPushBridge mi = getMiPushBridge();
            // For Mi, the token is also kept when MIUI push is not enabled on the device.
            if (mi != null && mi.isMIUIPushEnabled(context)) {
                if (lastStartTime > 0 && lastRunningTime > 24 * 60 * 60 * 1000) {
                    mi.clearMiRegId();
                }
            }
        }

        if (hwPushBridgeClass != null) {
            // The getter can return null if the stored class cannot be loaded or instantiated.
            HWPushBridge hw = getHWPushBridge();
            if (hw != null && lastStartTime > 0 && lastRunningTime > 24 * 60 * 60 * 1000) {
                hw.delToken();
            }
        }

        if (mzPushBridgeClass != null) {
            MZPushBridge mz = getMZPushBridge();
            if (mz != null && lastStartTime > 0 && lastRunningTime > 24 * 60 * 60 * 1000) {
                mz.delToken();
            }
        }

        // The device code and bind value are removed on every init, whatever the elapsed time.
        // LastStartTime is then reset to now, so the 24 h window is measured from the latest init.
        IMConfigToolkit.remove(IMConfigKey.DeviceCode);
        IMConfigToolkit.remove(IMConfigKey.UserDeviceBindValue);
        IMConfigToolkit.putLong(IMConfigKey.LastStartTime, now);
    }

    /**
     * Replaces the stored host and port. A null socketHost leaves both keys removed. The remote
     * service then only connects here; the new host is picked up from config when a connection is
     * made.
     */
    public static void connect(SocketHost socketHost) {
        LogUtils.d("IMPushManager", "connect");
        // Stopping first also sets Stopped and clears LoggedIn through stopConnection. connect
        // itself does not reset Stopped.
        if (isConnected()) {
            stopConnection();
        }

        IMConfigToolkit.remove(IMConfigKey.UserHost);
        IMConfigToolkit.remove(IMConfigKey.UserPort);
        if (socketHost != null) {

            IMConfigToolkit.putString(IMConfigKey.UserHost, socketHost.getHost());
            IMConfigToolkit.putInteger(IMConfigKey.UserPort, socketHost.getPort());
        }
        // Despite its name, this asks the remote service to connect, and it picks up the host and
        // port just stored.
        closeRemoteConnection(false);
    }

    /**
     * The isforce flag is not read; every caller gets the same connect call. Any remote failure is
     * only printed.
     */
    private static void closeRemoteConnection(boolean isforce) {
        try {
            // The call is skipped without error when no remote service is bound or its binder is
            // dead; the same guard is used for every remote call in this class.
            if (IMAidlManager.getInstance().getRemoteService() != null && IMAidlManager.getInstance().getRemoteService().asBinder().isBinderAlive()) {
                IMAidlManager.getInstance().getRemoteService().connectWithConfigHost();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    static void disconnectSafely() {
        if (AppUtils.isDebugable()) {
            LogUtils.e("IMPushManager", "isDestroyed---" + IMConfigToolkit.isDestroyed() + "isStopped--" + IMConfigToolkit.isStopped());
        }
        // Unlike reconnect, this also refuses to connect after stopConnection has set Stopped.
        if (IMConfigToolkit.isStopped() || IMConfigToolkit.isDestroyed()) {
            return;
        }
        closeRemoteConnection(true);
    }

    public static synchronized void registerPush(Context context) {
        // Reads the names saved by init, in the same Mi, HW, MZ order. When a stored name cannot
        // be loaded, the bridge is null and nothing is registered.
        if (!StringUtils.isEmpty(IMConfigToolkit.getString(IMConfigKey.MiPushBridge))) {
            MiPushBridge miPushBridge = IMPushManager.getMiPushBridge();
            if (miPushBridge != null) {

                miPushBridge.registerMiPush(context);
            }
        } else if (!StringUtils.isEmpty(IMConfigToolkit.getString(IMConfigKey.HWPushBridge))) {
            HWPushBridge hwPushBridge = IMPushManager.getHWPushBridge();
            if (hwPushBridge != null) {

                hwPushBridge.registerHWPush(context);
            }
        } else if (!StringUtils.isEmpty(IMConfigToolkit.getString(IMConfigKey.MZPushBridge))) {
            MZPushBridge mzPushBridge = IMPushManager.getMZPushBridge();
            if (mzPushBridge != null) {

                mzPushBridge.registerMZPush(context);
            }
        } else {

            // With no vendor bridge name stored, the remote service is asked to log in with a null
            // argument instead; an FCM bridge gets no registration call here.
            try {
                if (IMAidlManager.getInstance().getRemoteService() != null && IMAidlManager.getInstance().getRemoteService().asBinder().isBinderAlive()) {
                    IMAidlManager.getInstance().getRemoteService().login(null);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }


        }
    }

    public static AuthType getAuthType() {
        // A missing stored value defaults to Hash's value, and a value that AuthType.fromValue
        // does not recognise also falls back to Hash.
        int value = IMConfigToolkit.getInteger(IMConfigKey.AuthType, AuthType.Hash.getValue());
        AuthType authType = AuthType.fromValue(value);
        return authType != null ? authType : AuthType.Hash;
    }

    /**
     * Is ignored when either argument is empty. While not connected, the credentials are saved for
     * autoLogin and the remote service connects unless the SDK is destroyed. While connected,
     * only a restart is triggered and the new credentials are not stored.
     */
    public static void login(String userId, String cookie) {
        LogUtils.e("IMPushManager", "login");
        if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(cookie)) {
            if (!isConnected()) {

                IMConfigToolkit.putUserId(userId);
                IMConfigToolkit.putCookie(cookie);
                if (!IMConfigToolkit.isDestroyed()) {
                    closeRemoteConnection(true);
                    LogUtils.e("IMPushManager", "IMConfigToolkit.isDestroyed(context)");

                }

                LogUtils.e("IMPushManager", "IMConfigToolkit.isDestroyed(context)---2");
            } else {
                // While connected, the passed userId and cookie are not stored, so the restart
                // authenticates with whatever credentials are already in config.
                restartConnection();
            }
        }
    }

    public static void logout() {
        clearLoginState(true);
    }

    static void clearLoginState(boolean destroy) {

        // Credentials and the logged-in flag are removed before the remote unbind, so a later
        // autoLogin finds empty values and returns false.
        IMConfigToolkit.remove(IMConfigKey.UserId);
        IMConfigToolkit.remove(IMConfigKey.Cookie);
        IMConfigToolkit.remove(IMConfigKey.LoggedIn);

        try {
            if (IMAidlManager.getInstance().getRemoteService() != null && IMAidlManager.getInstance().getRemoteService().asBinder().isBinderAlive()) {
                IMAidlManager.getInstance().getRemoteService().unbindDevice();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        // logout passes true and ends in destroy. syncLoginState passes false when a login
        // follows, and then only a restart happens.
        if (destroy) {
            IMPushManager.destroy();
        } else {
            restartConnection();
        }
    }

    /**
     * Unless destroyed, stops the remote connection and marks the state as stopped and logged out.
     * reconnect then runs as well and does nothing when destroyed.
     */
    static void restartConnection() {

        if (!IMConfigToolkit.isDestroyed()) {
            if (AppUtils.isDebugable()) {
                LogUtils.e("IMPushManager", "--reStartConnection");
                FileLogUtils.add("IMPushManager", "--reStartConnection--");
            }

            try {
                if (IMAidlManager.getInstance().getRemoteService() != null && IMAidlManager.getInstance().getRemoteService().asBinder().isBinderAlive()) {
                    IMAidlManager.getInstance().getRemoteService().stopConnection();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            IMConfigToolkit.remove(IMConfigKey.LoggedIn);
            // Stopped is set to true, but the reconnect below does not check it, so the remote
            // connect is still requested.
            IMConfigToolkit.putBoolean(IMConfigKey.Stopped, true);
        }
        reconnect();
    }

    public static void clearCookie() {
        IMConfigToolkit.remove(IMConfigKey.Cookie);
    }

    public static String getLoggedInUserId() {
        // Returns null unless the service is running, the Connected flag is set and the login flag
        // is set; only then is the stored user id returned.
        if (!isConnected() || !IMConfigToolkit.isLogin()) {
            return null;
        }
        return IMConfigToolkit.getUserId();
    }

    public static SocketHost getCurrentSocketHost() {
        String json = IMConfigToolkit.getString(IMConfigKey.CurrentSocketHost);
        // The current host is kept as JSON under its own key, separate from the UserHost and
        // UserPort values that connect writes.
        return SocketHost.fromJSON(json);
    }

    public static synchronized void sendAuthMessage(String userId, String cookie, long timestamp) {
        // A non-positive timestamp is replaced by the current time in whole seconds; for example,
        // 123,456 ms gives 123.
        if (timestamp <= 0) {
            timestamp = System.currentTimeMillis() / 1000;
        }
        if (AppUtils.isDebugable()) {
            LogUtils.e("IMPushManager", "timestamp--" + timestamp + "---timestamp--System.currentTimeMillis()--" + System.currentTimeMillis());
        }
        AuthType authType = getAuthType();

        // Credentials are stored and Conflicted is reset before the guard below, so they are saved
        // even when no auth request is sent.
        IMConfigToolkit.putUserId(userId);
        IMConfigToolkit.putCookie(cookie);
        IMConfigToolkit.putBoolean(IMConfigKey.Conflicted, false);

        if (authType == AuthType.Hash) {
            LogUtils.e("IMPushManager", "Send auth message AuthType.Hash");
            // With Hash, only the outgoing copy of the cookie becomes IMUtil.authHash(userId,
            // cookie, timestamp string), and config keeps the raw cookie. Other auth types send
            // the cookie unchanged.
            cookie = IMUtil.authHash(userId, cookie, String.valueOf(timestamp));
        }
        if (AppUtils.isDebugable()) {
            LogUtils.e("IMPushManager", "isLogining(context)--" + isLoggingIn() + "---getLoggedInUser(context)--" + getLoggedInUserId());
        }
        // No auth request is sent while a login is pending, meaning the service is running and
        // UserLoginMessageSeq is positive, or while a user already counts as logged in.
        if (!isLoggingIn()
                && getLoggedInUserId() == null
                ) {
            if (AppUtils.isDebugable()) {
                LogUtils.e("IMPushManager", "Send auth message, userId=" + userId);
            }

            IMMessage message = new IMMessage();
            message.setPacketType(PacketType.AuthRequest);
            LoginMessageBody body = new LoginMessageBody();
            LoginMessageBody.LoginPayload payload = new LoginMessageBody.LoginPayload();

            // The version string has the shape Android-<system version>_<app version
            // name>_<language code>.
            String sdkVersion = "Android-" + IMUtil.getSystemVersion() + "_" + AppMaster.getInstance().getVersionName()
                    + "_" + Locale.getDefault().getLanguage();

            payload.setCookie(cookie);
            // The user id travels as a long parsed by IMUtil.parseLong, and the timestamp as a
            // decimal string in seconds.
            payload.setUserId(IMUtil.parseLong(userId));
            payload.setTimestamp(String.valueOf(timestamp));
            body.setAuthType(authType.getValue());
            body.setPayload(payload);
            body.setVersion(sdkVersion);
            message.setBody(body);
            if (AppUtils.isDebugable()) {
                LogUtils.e("IMPushManager", "Send auth message  " + message.getBody().toJSONString() + "---" + message.getPacketType() + "--");
                FileLogUtils.add("IMPushManager", "Send auth message  " + message.getBody().toJSONString() + "---" + message.getPacketType() + "--");

            }
            sendMessage(message);
        }
    }

    static boolean autoLogin(long timestamp) {
        if (AppUtils.isDebugable()) {
        }
        // Auto login is refused after stopConnection or destroy, until Stopped and Destroyed are
        // cleared again.
        if (IMConfigToolkit.isStopped()
                || IMConfigToolkit.isDestroyed()) {
            return false;
        }
        String userId = IMConfigToolkit.getUserId();
        String cookie = IMConfigToolkit.getCookie();
        if (AppUtils.isDebugable()) {
            Log.e("UserState autoLogin ", "UserState autoLogin userId   " + userId);
            Log.e("UserState autoLogin ", "UserState autoLogin cookie   " + (StringUtils.isEmpty(cookie) ? "empty" : "present"));
        }
        // Returns false without sending when either stored credential is empty or a login is
        // already recorded.
        if (StringUtils.isEmpty(userId) || StringUtils.isEmpty(cookie)) {

            return false;
        } else if (IMConfigToolkit.isLogin()) {

            return false;
        } else {
            // A true result only means sendAuthMessage was called; its own guard can still decide
            // not to send.
            sendAuthMessage(userId, cookie, timestamp);
            if (AppUtils.isDebugable()) {
                LogUtils.d("IMPushManager", "autoLogin--sendLoginMessage");
                FileLogUtils.add("IMPushManager", "autoLogin--sendLoginMessage");
            }
            return true;


        }
    }

    public static void sendMessage(final IMMessage message) {
        try {
            // When the remote service is absent or dead, the message is dropped without any error
            // reaching the caller.
            if (IMAidlManager.getInstance().getRemoteService() != null && IMAidlManager.getInstance().getRemoteService().asBinder().isBinderAlive()) {
                IMAidlManager.getInstance().getRemoteService().sendMessage(message);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing after destroy. Otherwise it marks the state as stopped and logged out, closes
     * the local session, and then stops the remote connection.
     */
    public static void stopConnection() {

        if (IMConfigToolkit.isDestroyed()) {
            return;
        }

        IMConfigToolkit.remove(IMConfigKey.LoggedIn);
        IMConfigToolkit.putBoolean(IMConfigKey.Stopped, true);
        IMConnectionHelper.stopConnection();
        try {
            if (IMAidlManager.getInstance().getRemoteService() != null && IMAidlManager.getInstance().getRemoteService().asBinder().isBinderAlive()) {
                IMAidlManager.getInstance().getRemoteService().stopConnection();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void destroy() {
        // Destroyed and Stopped are written before the remote release, so stopConnection,
        // reconnect and autoLogin already skip their work while the release runs.
        IMConfigToolkit.putBoolean(IMConfigKey.Destroyed, true);
        IMConfigToolkit.putBoolean(IMConfigKey.Stopped, true);
        IMConfigToolkit.remove(IMConfigKey.LoggedIn);
        try {
            if (IMAidlManager.getInstance().getRemoteService() != null && IMAidlManager.getInstance().getRemoteService().asBinder().isBinderAlive()) {
                IMAidlManager.getInstance().getRemoteService().release();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public static void reconnect() {
        // Only Destroyed is checked, so this reconnects even when Stopped is set, which is what
        // restartConnection relies on.
        if (!IMConfigToolkit.isDestroyed()) {
            closeRemoteConnection(true);
        }
    }

    public static boolean isConnected() {

        boolean serviceRunning = IMUtil.isServiceRunning(IMPushService.class.getName());
        if (AppUtils.isDebugable()) {
            LogUtils.e("IMPushManager", "serviceRunning-----" + serviceRunning + "---Connected:----" + IMConfigToolkit.getBoolean(IMConfigKey.Connected, false));
        }
        // Both conditions are needed, so a Connected flag left in config does not count once the
        // service is no longer running.
        return serviceRunning && IMConfigToolkit.getBoolean(IMConfigKey.Connected, false);
    }

    public static boolean isLoggingIn() {
        boolean serviceRunning = IMUtil.isServiceRunning(IMPushService.class.getName());

        // A positive stored login message sequence marks a pending login; 0, the default, means
        // none.
        int loginMessageSeq = IMConfigToolkit.getInteger(IMConfigKey.UserLoginMessageSeq, 0);
        return serviceRunning && (loginMessageSeq > 0);
    }

    public static ConnectionState getConnectionState() {
        boolean serviceRunning = IMUtil.isServiceRunning(IMPushService.class.getName());
        // The order decides the result: a stopped service gives Closed even after destroy.
        // Otherwise Destroyed wins over Stopped, and Stopped wins over the connection check. For
        // example, a running service with Stopped set and Connected set gives Stoped.
        if (!serviceRunning) {
            return ConnectionState.Closed;
        } else if (IMConfigToolkit.isDestroyed()) {
            return ConnectionState.Destroyed;
        } else if (IMConfigToolkit.isStopped()) {
            return ConnectionState.Stoped;
        } else if (!isConnected()) {
            return ConnectionState.Closed;
        } else {
            return ConnectionState.Normal;
        }
    }


    public static RuntimeParams getRuntimeParams() {
        if (runtimeParams == null) {
            try {
                String configValue = IMConfigToolkit.getString(IMConfigKey.RuntimeParams);
                // A missing or empty value skips parsing, and a parse failure is printed; both
                // cases fall through to the defaults below.
                if (configValue != null && !configValue.isEmpty()) {
                    runtimeParams = GSON.create()
                            .data(configValue)
                            .getSync(RuntimeParams.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (runtimeParams == null) {

            // The defaults are cached as well, so a value stored later is not read in this
            // process.
            runtimeParams = RuntimeParams.getDefault();
        }

        return runtimeParams;
    }

    public static MiPushBridge getMiPushBridge() {
        if (miPushBridge == null) {
            String className = IMConfigToolkit.getString(IMConfigKey.MiPushBridge);
            if (className != null && !className.isEmpty()) {
                try {
                    // The class is loaded by name and built with its no-argument constructor, and
                    // any failure is logged and leaves the field null. The FCM, HW and MZ getters
                    // below follow the same steps with their own keys.
                    Class<?> clazz = Class.forName(className);
                    miPushBridge = (MiPushBridge) clazz.newInstance();
                } catch (Exception e) {
                    Log.e("IMPushManager", "", e);
                }
            }
        }

        return miPushBridge;
    }

    public static FcmPushBridge getFcmPushBridge() {
        if (fcmPushBridge == null) {
            String className = IMConfigToolkit.getString(IMConfigKey.FcmPushBridge);
            if (className != null && !className.isEmpty()) {
                try {
                    Class<?> clazz = Class.forName(className);
                    fcmPushBridge = (FcmPushBridge) clazz.newInstance();
                } catch (Exception e) {
                    Log.e("IMPushManager", "", e);
                }
            }
        }

        return fcmPushBridge;
    }

    public static HWPushBridge getHWPushBridge() {
        if (hwPushBridge == null) {
            String className = IMConfigToolkit.getString(IMConfigKey.HWPushBridge);
            if (className != null && !className.isEmpty()) {
                try {
                    Class<?> clazz = Class.forName(className);
                    hwPushBridge = (HWPushBridge) clazz.newInstance();
                } catch (Exception e) {
                    Log.e("IMPushManager", "", e);
                }
            }
        }
        return hwPushBridge;
    }

    public static MZPushBridge getMZPushBridge() {
        if (mzPushBridge == null) {
            String className = IMConfigToolkit.getString(IMConfigKey.MZPushBridge);
            if (className != null && !className.isEmpty()) {
                try {
                    Class<?> clazz = Class.forName(className);
                    mzPushBridge = (MZPushBridge) clazz.newInstance();
                } catch (Exception e) {
                    Log.e("IMPushManager", "", e);
                }
            }
        }
        return mzPushBridge;
    }

    public static void fetchServerAndConnect(final Context context, final boolean bind) {
        IMServerUtils.IMServerCallback callback = new IMServerUtils.IMServerCallback() {
            @Override
            public void callback(IMServer server) {
                if (server != null) {
                    // A delayed server connects after 30 s on the UI handler. The flag is cleared
                    // right after posting, so a later call with the same object connects at once.
                    if (server.isConnectDelayed()) {
                        UIHandler.get().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                connectToServer(server);
                            }
                        }, 30 * 1000);
                    } else {
                        connectToServer(server);
                    }

                    server.setConnectDelayed(false);
                } else {
                    Log.e("IMPushManager", "No im server.");
                }
            }

            private void connectToServer(IMServer server) {
                // connect stores the server's user host and port and then triggers the remote
                // connect. With bind set, syncLoginState runs immediately afterwards without
                // waiting for the connection.
                IMPushManager.connect(new SocketHost(server.getUserHost(), server.getUserPort()));

                if (bind) {
                    IMPushManager.syncLoginState(context);
                }
            }
        };

        // A server that IMServerUtils already holds is used directly; otherwise it is fetched
        // remotely, and the callback runs when the fetch completes.
        IMServer server = IMServerUtils.getServer();
        if (server == null) {
            IMServerUtils.getServerRemote(callback);
        } else {
            callback.callback(server);
        }
    }

    public static void syncLoginState(final Context context) {
        final String userId = IMConfigToolkit.getUserId();
        String cookie = IMConfigToolkit.getCookie();
        String localLoginedUserId = IMPushManager.getLoggedInUserId();
        boolean isLoginCookieEmpty = StringUtils.isEmpty(userId) || StringUtils.isEmpty(cookie);

        boolean doLogout = false;
        boolean doLogin = false;

        // Decision table: no stored credentials and no logged-in user clears the cookie; no stored
        // credentials with a logged-in user logs out; credentials with no logged-in user logs in;
        // a different logged-in user causes a logout then a login; the same user does nothing.
        if (isLoginCookieEmpty) {
            if (StringUtils.isEmpty(localLoginedUserId)) {
                IMPushManager.clearCookie();
            } else {
                doLogout = true;
            }
        } else {
            if (StringUtils.isEmpty(localLoginedUserId)) {
                doLogin = true;
            } else {
                if (!userId.equals(localLoginedUserId)) {
                    doLogout = true;
                    doLogin = true;
                }
            }
        }

        if (doLogout) {
            // The SDK is destroyed only when no login follows; either way the stored user id and
            // cookie are removed, so a following login reads empty values and fetches a token.
            IMPushManager.clearLoginState(!doLogin);
        }

        if (doLogin) {
            // The values are read again because clearLoginState may have removed them; when they
            // still match the captured userId, the stored cookie is used directly and no token is
            // fetched.
            String currentUserId = IMConfigToolkit.getUserId();
            String currentCookie = IMConfigToolkit.getCookie();
            if (StringUtils.isEmpty(currentUserId) || StringUtils.isEmpty(currentCookie)) {
                IMPushManager.clearCookie();
            } else if (!currentUserId.equals(userId)) {
                IMPushManager.clearCookie();
            } else {
                IMPushManager.login(currentUserId, currentCookie);
                return;
            }

            HttpFactory httpFactory = HttpExecutor.getInstance().getHttpFactory();
            if (httpFactory != null) {
                // The token callback logs in with the userId captured at the start and the token
                // used as cookie. A failure is ignored, and a null HttpFactory means no login is
                // attempted.
                httpFactory.getIMToken(new IMTokenCallback() {
                    @Override
                    public void onSuccess(Object value) {
                        loginWithToken((String) value);
                    }

                    @Override
                    public void onFailure(Integer statusCode, String responseBody) {
                    }

                    public void loginWithToken(String token) {
                        IMPushManager.login(userId, token);
                    }
                });
            }
        }
    }
}
