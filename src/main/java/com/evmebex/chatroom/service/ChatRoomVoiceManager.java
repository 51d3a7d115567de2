/*
 * Keeps one manager that binds the app to VoiceService, gives it the current room info and an
 * IChatRoomActivity callback, and watches the connection. Calls from the service reach the room's
 * event listener, start a room-token renewal or make the user leave. Two PreferenceStore flags
 * coordinate the paths: isUserCloseChatRoom tells a disconnect whether the user left on purpose,
 * and isChatRoomReConnect tells the next connection to reset recording. Each start also schedules
 * a check five seconds later, which starts the service again while the ':chatroom' process is
 * missing.
 */
package com.evmebex.chatroom.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.content.ContextCompat;

import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.DeviceLevel;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.base.callback.EmptyObserver;
import com.evmebex.chatroom.activity.IChatRoomActivity;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.ChatRoomRenewalToken;
import com.evmebex.chatroom.entity.PublishData;
import com.evmebex.chatroom.entity.Speaking;
import com.evmebex.chatroom.helper.ChatRoomUtils;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager.RoomEventListener;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.android.net.SystemUtils;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;

public class ChatRoomVoiceManager {

    private static ChatRoomVoiceManager instance;
    private boolean bound;
    /**
     * Counts consecutive failed token renewals and is cleared when a renewal reply arrives.
     */
    int retryCount = 0;


    /**
     * Binder of the bound voice service; null until the first connection and set back to null when
     * the user closes the room.
     */
    private IVoiceService voiceService;

    private ChatRoomVoiceManager() {

    }

    /**
     * Asks the server for a fresh room token for the current room. The room info is captured when
     * the request is made so the reply can be applied to it, and nothing is sent when no room info
     * is held.
     */
    private void requestRenewalToken() {
        ChatRoomInfo roomInfo = ChatRoomManager.getInstance().getRoomInfo();
        if (roomInfo == null) return;
        String token = ChatRoomManager.getInstance().getRoomToken();
        LogUtils.d("Mira", "requestRenewalToken");
        ChatRoomApi.getInstance().renewTokenWithPassword(
                null,
                ChatRoomManager.getInstance().getRoomId(),
                token,
                new ApiCallback<>(null, data -> onRenewalToken(roomInfo, data), e -> onRenewalError(e)));

    }

    /**
     * The token is applied only when the room has publish data, the reply carries a non-empty
     * token and room id, and that id matches the current non-zero room id, so a late reply for a
     * room that was left is ignored. The token and room name go into the publish data, the service
     * gets the room info again and leaveRoom is called on it, and the listener is then notified
     * through setMicEnabled(true).
     */
    private void onRenewalToken(ChatRoomInfo info, ChatRoomRenewalToken data) {
        if (data == null) return;
        // Any non-null reply ends the failure streak, even one that is not applied below.
        retryCount = 0;
        PublishData publishData = null;
        if (info != null && info.getLiveConfig() != null && info.getLiveConfig().getPublish() != null) {
            publishData = info.getLiveConfig().getPublish();
        }
        if (publishData != null && !StringUtils.isEmptyOrNullStr(data.getRoomToken()) &&
                !StringUtils.isEmptyOrNullStr(data.getRoomId()) &&
                ChatRoomManager.getInstance().getRoomId() != 0 &&
                ChatRoomManager.getInstance().getRoomId() == ValueOf.toLong(data.getRoomId())) {
            publishData.setRoomToken(data.getRoomToken());
            publishData.setRoomName(data.getRoomName());
            try {
                if (voiceService != null) {
                    voiceService.setRoomInfo(ChatRoomManager.getInstance().getRoomInfo());
                    voiceService.leaveRoom();
                }
                if (callback != null) {
                    callback.setMicEnabled(true);
                }
            } catch (RemoteException e) {
            }
        }

    }

    /**
     * With the counter at 0, 1 or 2 a new request is sent, so at most four renewals are tried in a
     * row; once the counter has reached 3 the user is taken out of the room and a toast is shown.
     */
    private void onRenewalError(ApiException e) {
        if (retryCount < 3) {
            requestRenewalToken();
        } else {
            retryCount = 0;
            ChatRoomUtils.exitRoom();
            ToastUtil.s("您的网络异常，请重启App");
        }
        retryCount++;
    }

    /**
     * Receives calls from the voice service and is registered again on every connection.
     */
    private IChatRoomActivity callback = new IChatRoomActivity.Stub() {

        @Override
        public void updateSpeaking(Speaking speaking) throws RemoteException {
            RoomEventListener listener = ChatRoomMessageManager.getInstance().getEventListener();
            if (listener != null) {
                listener.onSpeaking(speaking);
            }
        }

        @Override
        public void clearSpeaking() throws RemoteException {
            // The service's clearSpeaking call is handled by starting a token renewal.
            requestRenewalToken();

        }

        @Override
        public void leaveSeat() throws RemoteException {
            // Marking the close as the user's own makes the later disconnect exit the room instead
            // of restarting the service.
            PreferenceStore.putBoolean("isUserCloseChatRoom", true);
            ChatRoomApi.getInstance().exitRoom(null, ChatRoomManager.getInstance().getRoomId(), new EmptyObserver());
            IFloatWindow floatWindow = FloatWindow.get("CHATROOM");
            if (floatWindow != null) {
                floatWindow.hide();
            }

            if (ChatRoomManager.getInstance().getZeusSession() != null) {
                ChatRoomManager.getInstance().getZeusSession().finish();
            }
        }

        @Override
        public boolean isSpeaking() throws RemoteException {
            // Returns the sound-off flag of the current user's seat, and false when no seat is
            // found or the seat holds another user.
            Seat seat = ChatRoomManager.getInstance().getSeat(UserStore.getHxUserId());
            if (seat != null && seat.getUser() != null && !StringUtils.isEmptyOrNullStr(seat.getUser().getId()) && seat.getUser().getId()
                    .equals(UserStore.getHxUserId())) {
                return seat.getUser().isSoundOff();
            }
            return false;
        }

        @Override
        public boolean isMicEnabled() throws RemoteException {
            // Reported as the inverse of the room manager's active state.
            return !ChatRoomManager.getInstance().isActive();
        }

        @Override
        public void setMicEnabled(boolean enabled) throws RemoteException {
            // Forwarded to the listener as a token-refresh event; onRenewalToken calls this with
            // true.
            RoomEventListener listener = ChatRoomMessageManager.getInstance().getEventListener();
            if (listener != null) {
                listener.onTokenRefreshed(enabled);
            }
        }

    };

    public IVoiceService getService() {
        return voiceService;
    }

    /**
     * Also called with null when the user closes the room.
     */
    public void setService(IVoiceService.Stub service) {
        this.voiceService = service;
    }

    /**
     * Every bind uses this one connection object, and unbindVoiceService passes the same object to
     * unbindService.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtils.d("VoiceService onServiceConnected");
            // Each remote call below sits in its own try block, so a failed registration still
            // lets the room info be sent.
            voiceService = IVoiceService.Stub.asInterface(service);
            try {
                voiceService.registerCallback(callback);
            } catch (RemoteException e) {
            }

            try {
                voiceService.setRoomInfo(ChatRoomManager.getInstance().getRoomInfo());
            } catch (RemoteException e) {
            }

            // 服务被重启后重新连接时，重置录音状态
            if (PreferenceStore.getBoolean("isChatRoomReConnect", false)) {
                try {
                    ChatRoomVoiceManager.getInstance().getService().setRecording(false);
                } catch (RemoteException e) {
                }
                PreferenceStore.putBoolean("isChatRoomReConnect", false);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d("VoiceService onServiceDisconnected");
            // An unexpected disconnect rebinds and restarts the service and marks the next
            // connection as a reconnect; a close by the user finishes the session and exits the
            // room.
            if (!PreferenceStore.getBoolean("isUserCloseChatRoom", false)) {
                //让服务重新启动
                startVoiceService(AppMaster.getInstance().getAppContext());
                PreferenceStore.putBoolean("isChatRoomReConnect", true);
            } else {
                if (ChatRoomManager.getInstance().getZeusSession() != null) {
                    ChatRoomManager.getInstance().getZeusSession().finish();
                }
                // 是用户关闭，不再重新启动服务，并且退出房间
                if (callback != null) {
                    try {
                        // leaveSeat sets isUserCloseChatRoom again, which the line after this
                        // branch clears.
                        callback.leaveSeat();
                    } catch (RemoteException e) {
                    }
                }
                voiceService = null;
                setService(null);
                ChatRoomUtils.exitRoom();
            }

            // Cleared in both branches so the next disconnect counts as unexpected unless a new
            // close marks it.
            PreferenceStore.putBoolean("isUserCloseChatRoom", false);
        }

        @Override
        public void onBindingDied(ComponentName name) {
            // A dead binding takes the same path as a disconnect, including the restart.
            onServiceDisconnected(name);
        }

    };


    private void unbindVoiceService(Context context) {
        // The flag guards unbindService, which throws for a connection that is not bound.
        if (bound) {
            context.unbindService(connection);
        }

        bound = false;
    }


    /**
     * Unbinds through the application context, stops the service, then calls disconnect through
     * the binder reference, which is left set.
     */
    public void stopVoiceService(Context context) {
        unbindVoiceService(AppMaster.getInstance().getAppContext());
        context.stopService(new Intent(context, VoiceService.class));
        if (voiceService != null) {
            try {
                voiceService.disconnect();
            } catch (RemoteException e) {
            }
        }
    }

    /**
     * Counts consecutive checks that found the chat-room process missing; from five on, devices
     * with a non-zero level only rebind and no longer call startService.
     */
    private int restartCount = 0;

    public void startVoiceService(Context context) {
        PreferenceStore.putLong("enterChatRoomTime", DateUtil.getCurrentTime());
        PreferenceStore.putBoolean("isUserCloseChatRoom", false);
        Intent intent = new Intent(context, VoiceService.class);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);

        // Level-0 devices start the service in the foreground on every call, with no limit from
        // restartCount.
        if (DeviceLevel.getLevel() == 0) {
            ContextCompat.startForegroundService(context, intent);
        } else if (restartCount < 5) {
            context.startService(intent);
        }

        bound = true;

        // Each start schedules a check, and a check that finds the process missing starts again,
        // so checks repeat every five seconds until the process is found running.
        scheduleReconnectCheck();
    }

    private void scheduleReconnectCheck() {
        // Removing the pending task first leaves at most one check queued.
        if (reconnectTask != null) {
            UIHandler.get().removeCallbacks(reconnectTask);
        }
        UIHandler.get().postDelayed(reconnectTask, 5000);
    }

    private Runnable reconnectTask = () -> checkAndRestart();

    private void checkAndRestart() {
        // The voice service is looked for as the app's ':chatroom' process.
        boolean running = SystemUtils.isProcessRunning(AppMaster.getInstance().getAppContext(), AppMaster.getInstance().getApplicationId() + ":chatroom");
        if (!running) {
            startVoiceService(AppMaster.getInstance().getAppContext());
            restartCount++;
        } else {
            restartCount = 0;
        }
    }

    /**
     * Created lazily on the first call and reused after that.
     */
    public static ChatRoomVoiceManager getInstance() {
        if (instance == null) {
            instance = new ChatRoomVoiceManager();
        }
        return instance;
    }
}
