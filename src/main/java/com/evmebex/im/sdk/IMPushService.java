/*
 * Service behind the IM AIDL interface. onBind hands out a stub whose methods forward heartbeats,
 * device binding, connecting, sending and stopping to IMConnectionHelper, and callback
 * registration to EventBus2. onCreate clears persisted connection state and, depending on platform
 * and API level, starts in the foreground with notification 3610. From API 26 it also starts
 * WakeService, which cancels that same notification id and stops itself. onDestroy tears down the
 * connection and the event bus.
 */
package com.evmebex.im.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.im.sdk.bean.IMMessage;
import com.evmebex.im.sdk.remote.EventBus2;
import com.evmebex.im.sdk.util.IMConfigKey;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMUtil;

/**
 * @todo 服务端推送服务
 *
 */
public class IMPushService extends Service {

    private static final String TAG = "IMPushService";

    /**
     * One stub instance is shared by all clients, since onBind always returns it.
     */
    private IMActivityRemote.IMActivityStub binder = new IMActivityRemote.IMActivityStub() {

        @Override
        public void sendHeartbeat() throws RemoteException {
            IMConnectionHelper.sendHeartbeat();
        }

        @Override
        public void login(String registrationID) throws RemoteException {
            IMConnectionHelper.bindDevice(registrationID);
        }

        @Override
        public void unbindDevice() throws RemoteException {
            IMConnectionHelper.unbindDevice();
        }

        @Override
        public void connectWithConfigHost() throws RemoteException {
            IMConnectionHelper.connectWithConfigHost();
            LogUtils.e("IMPushManager", IMUtil.getProcessName(getApplicationContext()));
        }

        @Override
        public void sendMessage(IMMessage message) throws RemoteException {
            IMConnectionHelper.sendMessage(message);
        }

        @Override
        public void stopConnection() throws RemoteException {
            IMConnectionHelper.stopConnection();
        }

        @Override
        public void release() throws RemoteException {
            IMConnectionHelper.destroy();
            DatabaseManager.getInstance().release();
        }

        @Override
        public void registerCallback(IMPushRemote callback) throws RemoteException {
            // The callback is handed to EventBus2, which onDestroy releases.
            EventBus2.getInstance().register(callback);
        }

        @Override
        public void unregisterCallback(IMPushRemote callback) throws RemoteException {
            EventBus2.getInstance().unregister(callback);
        }
    };

    public IMPushService() {
    }

    @Override
    public void onCreate() {
        // Removes the login, connection, stop, destroy and conflict flags plus the last message
        // sequence and socket host, so a newly created service starts without state from a
        // previous run.
        clearLoginState();
        // On the "x86" platform the foreground start happens at every API level; elsewhere it
        // happens only from API 26 (O). At API 26 and up, both paths also start WakeService.
        if("x86".equals(AppMaster.getInstance().getPlatform())) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                startForeground(3610, buildNotification());
                LogUtils.d("IMAIDLManager", "startForeground below api level 18");
            } else {
                LogUtils.d("IMAIDLManager", "startForeground below above level 18");
                startForeground(3610, buildNotification());
                startWakeService();
            }
        }else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(3610, buildNotification());
                startWakeService();
            }
        }
        LogUtils.e("IMAIDLManager", "onCreate: ");
    }

    private void clearLoginState() {
        IMConfigToolkit.remove(IMConfigKey.UserLoginMessageSeq);
        IMConfigToolkit.remove(IMConfigKey.LoggedIn);
        IMConfigToolkit.remove(IMConfigKey.Connecting);
        IMConfigToolkit.remove(IMConfigKey.Connected);
        IMConfigToolkit.remove(IMConfigKey.Destroyed);
        IMConfigToolkit.remove(IMConfigKey.Stopped);
        IMConfigToolkit.remove(IMConfigKey.CurrentSocketHost);
        IMConfigToolkit.remove(IMConfigKey.Conflicted);
        IMConfigToolkit.remove(IMConfigKey.LastMessageSeq);
    }

    private void startWakeService() {
        Intent intent = new Intent(this, WakeService.class);
        startService(intent);

    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.e("IMAIDLManager", "onStartCommand: ");
        // START_STICKY asks the system to recreate the service after it is killed; the intent is
        // not read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        IMConnectionHelper.destroy();
        EventBus2.getInstance().release();
        // Passing true also removes the notification that was shown for the foreground state.
        stopForeground(true);
        LogUtils.e("IMAIDLManager", "onDestroy: ");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    public static class WakeService extends Service {

        @Override
        public IBinder onBind(Intent intent) {
            throw null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Cancels id 3610, the id the outer service passes to startForeground, and then stops
            // at once.
            NotificationManager manager = (NotificationManager) AppMaster.getInstance().getAppContext()
                    .getSystemService(AppMaster.getInstance().getAppContext().NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(3610);
            }
            LogUtils.d("IMAIDLManager","onStartCommand in WakeService");
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            stopForeground(true);
        }
    }

    private static Notification buildNotification() {
        LogUtils.d("Wren","getNotification");
        String channelId = "im";
        // Channels exist only from API 26. The channel "im" uses low importance with lights and
        // vibration off, and the builder below passes the same channel id at every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) AppMaster.getInstance().getAppContext()
                            .getSystemService(AppMaster.getInstance().getAppContext().NOTIFICATION_SERVICE);
            if(notificationManager != null){
                NotificationChannel channel = new NotificationChannel(channelId, ResUtil.getString(R.string.im_name), NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(ResUtil.getString(R.string.im_name));
                channel.enableLights(false);//如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯；
                channel.enableVibration(false);//是否应为此渠道的通知启用振动
                notificationManager.createNotificationChannel(channel);
            }
        }
        return    new NotificationCompat.Builder(AppMaster.getInstance().getAppContext(), channelId).setSmallIcon(R.drawable.ic_notification_im).setAutoCancel(true).setOngoing(true).setOnlyAlertOnce(true).setContentTitle(ResUtil.getString(R.string.im_name)).setContentText(ResUtil.getString(R.string.im_running)).build() ;
    }

}
