/*
 * Binds an Android component to the in-app push service over AIDL and forwards that service's
 * callbacks into the SDK's push manager. When the connection comes up, the binder is wrapped, a
 * death recipient is linked, the callback stub is registered, and then the SDK is prepared,
 * configured and connected, in that order. Message and sync callbacks are posted to the UI
 * handler, while status callbacks call the push manager directly. The bound flag and the stored
 * context are shared by bind, unbind and both reconnect paths, and those paths rebind only while a
 * context is still held.
 */
package com.evmebex.im.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.exception.NetworkDisableException;
import com.evmebex.im.sdk.exception.WriteToClosedSessionException;
import com.evmebex.im.sdk.support.SyncController;

public class IMAidlManager {

    /**
     * Set each time the service connects and never cleared by unbind or binder death, so a
     * non-null value does not prove the connection is live.
     */
    private IMActivityRemote remoteService;

    /**
     * Holds the result of the last bindService call, so unbindService only calls the platform
     * unbind for a connection that was actually registered.
     */
    private boolean bound;

    private IMPushManager sdkManager;

    public IMPushRemote getCallback() {
        return callback;
    }

    public IMActivityRemote getRemoteService() {
        return remoteService;
    }

    private static IMAidlManager instance;

    /**
     * Used for rebinding and for network-state requests. Clearing it through unbindService or
     * clearContext stops the disconnect and death handlers from rebinding.
     */
    private Context context;

    /**
     * Runs on binder threads, which is why message and sync callbacks are posted to the UI handler
     * instead of being called inline.
     */
    private IMPushRemote callback = new IMPushRemote.IMPushStub() {
        @Override
        public void onStatus(int code, String message) throws RemoteException {

        }

        @Override
        public void onSessionCreated() throws RemoteException {
            sdkManager.notifyConnectResult(true, null);
        }

        @Override
        public void onConnectFailed() throws RemoteException {
            sdkManager.notifyConnectResult(false, new NetworkDisableException());
        }

        @Override
        public void onConnecting() throws RemoteException {
            sdkManager.notifyReady();
        }

        @Override
        public void onSessionClosed() throws RemoteException {
            sdkManager.stopPushConnection(false);
        }

        @Override
        public void onReleased() throws RemoteException {
            sdkManager.stopPushConnection(true);
        }

        @Override
        public void onContentMessage(final IMMessage message) throws RemoteException {
            UIHandler.get().post(() -> deliverMessageReceived(message));
        }

        private void deliverMessageReceived(IMMessage message) {
            sdkManager.notifyMessageReceived(message);
        }

        @Override
        public void onRoomMessage(final IMMessage message) throws RemoteException {
            UIHandler.get().post(() -> deliverMessageStatusChanged(message));
        }

        private void deliverMessageStatusChanged(IMMessage message) {
            sdkManager.notifyMessageStatusChanged(message);
        }

        @Override
        public void onOtherMessage(final IMMessage message) throws RemoteException {
            UIHandler.get().post(() -> deliverMessageEvent(message));
        }

        private void deliverMessageEvent(IMMessage message) {
            sdkManager.notifyMessageEvent(message);
        }

        @Override
        public void onSendResult(boolean isSend, final IMMessage imMessage) throws RemoteException {
            // The isSend flag is not read; this callback always reports a failed send with
            // WriteToClosedSessionException, while onMessageSent reports success.
            UIHandler.get().post(() -> deliverSendFailed(imMessage));
        }

        private void deliverSendFailed(IMMessage imMessage) {
            sdkManager.notifySendResult(false, imMessage, new WriteToClosedSessionException());
        }

        @Override
        public void onMessageSent(boolean isSend, IMMessage imMessage) throws RemoteException {
            sdkManager.notifySendResult(true, imMessage, null);
        }

        @Override
        public void onExceptionCaught() throws RemoteException {
            sdkManager.notifyException((Exception) null);
        }

        @Override
        public void onLoginSeqCached() throws RemoteException {
            sdkManager.startLoginTimeout();
        }

        @Override
        public void onNetworkChanged() throws RemoteException {
            // Only an Activity context is passed on. An application or service context, or no
            // context, gives a null argument.
            if (context != null && context instanceof Activity) {
                sdkManager.requestNetworkState((Activity) context);
            } else {
                sdkManager.requestNetworkState((Activity)null);
            }
        }

        @Override
        public void onReconnectRequested() throws RemoteException {
            IMSdkHelper.reconnect();
        }

        private void startSync() {
            SyncController.getInstance().start();
        }

        @Override
        public void onOfflineMessagesStart() throws RemoteException {
            UIHandler.get().post(() -> startSync());
        }

        private void stopSync() {
            SyncController.getInstance().stop();
        }

        @Override
        public void onOfflineMessagesEnd() throws RemoteException {
            UIHandler.get().post(() -> stopSync());
        }

        @Override
        public IBinder asBinder() {
            return super.asBinder();
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            remoteService = IMActivityRemote.IMActivityStub.asInterface(service);

            try {
                // If the binder is already dead, linkToDeath throws RemoteException and the
                // registration, prepare, configure and connect steps are all skipped.
                service.linkToDeath(deathRecipient, 0);
                // The callback is registered before connect so that status callbacks raised while
                // connecting have a receiver.
                remoteService.registerCallback(callback);
                IMSdkHelper.prepare(context);
                IMSdkHelper.configure(context, false);
                IMSdkHelper.connect(context);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Rebind so the push service comes back after it went away.
            if (context != null) {
                // Rebinding replaces both the bound flag and the stored context with the values
                // from the new bind attempt.
                bindService(context);
            }
            LogUtils.e("IMAIDLManager", "onServiceDisconnected: ");
        }
    };
    private IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            LogUtils.e("IMAIDLManager", "enter Service binderDied ");

            if (remoteService != null) {
                try {

                    // A remote call on a dead binder would fail, so unregistering is only
                    // attempted while the binder is still alive.
                    if (remoteService != null && remoteService.asBinder().isBinderAlive()) {

                        remoteService.unregisterCallback(callback);
                    }

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Detaches the recipient from the dead binder; a fresh link is made on the next
                // onServiceConnected.
                remoteService.asBinder().unlinkToDeath(deathRecipient, 0);

                if (context != null) {
                    bindService(context);
                }
            }
        }
    };

    /**
     * A new instance always has a null sdkManager, so each manager instance creates its own push
     * manager here.
     */
    private IMAidlManager() {
        if (sdkManager == null) {
            sdkManager = new IMPushManager();
        }
    }

    /**
     * Android requires the same Context that bound the connection. The stored context is cleared
     * even when nothing was bound.
     */
    public void unbindService(Context activity) {
        LogUtils.e("IMAIDLManager", "unbindIMService--1 ");
        if (bound) {
            activity.unbindService(serviceConnection);
            LogUtils.e("IMAIDLManager", "unbindIMService--1 ");
            bound = false;
        }
        context = null;
    }

    public void bindService(Context activity) {
        // BIND_AUTO_CREATE starts IMPushService if it is not running. A false return leaves bound
        // false, but the context is still stored.
        boolean isS = activity.bindService(new Intent(activity, IMPushService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        bound = isS;
        context = activity;
    }

    public static IMAidlManager getInstance() {
        if (instance == null) {
            instance = new IMAidlManager();
        }
        return instance;
    }

    /**
     * Keeps the current binding but stops the disconnect and death handlers from rebinding.
     */
    public void clearContext() {
        context = null;
    }
}
