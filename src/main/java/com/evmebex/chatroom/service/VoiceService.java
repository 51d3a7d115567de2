/*
 * Runs a foreground service that owns one voice engine and joins or leaves that engine's channel
 * for whichever room the bound page hands over. The page binds, registers an IChatRoomActivity
 * callback and sends room info. setRoomInfo, leaveRoom and leaveChannel use the room's publish
 * data to decide whether to join, rejoin or drop the channel. The engine reports back through the
 * Listener methods, which forward speaking levels and a clear request to the callback and
 * broadcast connect and lifecycle events. The binder and the listener share roomInfo and the
 * engine, and every binder call needs onCreate to have built the engine first.
 */
package com.evmebex.chatroom.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;

import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.IChatRoomActivity;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.PublishData;
import com.evmebex.chatroom.entity.Speaking;
import com.evmebex.stubserver.VoiceEngineStandIn;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the room's voice channel in the ":chatroom" process, so the room can still be heard while
 * its page is closed to the float window. The page talks to it through IVoiceService and gets
 * speaking levels and token renewal requests back through IChatRoomActivity.
 */
public class VoiceService extends Service implements VoiceEngineStandIn.Listener {

    /**
     * Used for startForeground and stopForeground; Android requires a non-zero id for a foreground
     * notification.
     */
    private static final int NOTIFICATION_ID = 9001;

    private VoiceEngineStandIn engine;
    /**
     * Set only by registerCallback; until then the null checks in the listener methods drop engine
     * reports.
     */
    private IChatRoomActivity callback;
    /**
     * The last room handed over; joinChannel reads its publish data, and leaveChannel clears it so
     * a later leaveRoom finds nothing to rejoin.
     */
    private ChatRoomInfo roomInfo;
    private int playingIndex = -1;
    private int lastPlayIndex = -1;
    private int playMode;

    private final IVoiceService.Stub binder = new IVoiceService.Stub() {

        @Override
        public void registerCallback(IChatRoomActivity cb) {
            callback = cb;
        }

        @Override
        public void setRoomInfo(ChatRoomInfo info) {
            // The old publish data is read before roomInfo is replaced, because the join decision
            // compares the old and new room names.
            PublishData old = getPublish(roomInfo);
            roomInfo = info;
            PublishData publish = getPublish(info);
            // A room without publish data means no voice. The channel is left only if the previous
            // room had publish data, so repeated empty updates do nothing.
            if (publish == null) {
                if (old != null) engine.leaveChannel();
                return;
            }
            // Joins when not in the channel yet or when the room's channel changed; a renewed
            // token of the same channel waits for leaveRoom.
            if (!engine.isJoined() || old == null || !publish.getRoomName().equals(old.getRoomName())) {
                joinChannel();
            }
        }

        @Override
        public void leaveRoom() {
            // Leaves, then joins again with the current roomInfo; if that has no publish data,
            // joinChannel returns early and the service stays out of any channel.
            engine.leaveChannel();
            joinChannel();
        }

        @Override
        public void leaveChannel() {
            // Clearing roomInfo means the next setRoomInfo sees old as null and always joins.
            roomInfo = null;
            engine.leaveChannel();
        }

        @Override
        public void disconnect() {
            // Calls the binder's own leaveChannel, so roomInfo is cleared too; onDestroy leaves
            // the engine once more after stopSelf.
            leaveChannel();
            stopSelf();
        }

        @Override
        public boolean isConnected() {
            return engine.isJoined();
        }

        @Override
        public boolean isSpeaking() {
            return engine.isLocalAudioSent();
        }

        @Override
        public void setRecording(boolean recording) {
            // Recording off mutes the local audio stream; setSpeakerOn below toggles the same
            // stream the same way.
            engine.muteLocalAudioStream(!recording);
        }

        @Override
        public void setSpeakerOn(boolean on) {
            engine.muteLocalAudioStream(!on);
        }

        @Override
        public void setEarpieceMode(boolean on) {
            // Turns local capture on or off and sets the stream's mute to match, so false both
            // stops capture and mutes.
            engine.enableLocalAudio(on);
            engine.muteLocalAudioStream(!on);
        }

        @Override
        public void setMicMuted(boolean speakerphone) {
            // Only the speakerphone route changes; the argument is passed straight through.
            engine.setEnableSpeakerphone(speakerphone);
        }

        @Override
        public void muteAllRemoteAudioStreams(boolean muted) {
            engine.muteAllRemoteAudioStreams(muted);
        }

        @Override
        public void joinRoom(String path, boolean loopback, boolean replace, int cycle) {
            // Starts mixing the file at path; loopback, replace and cycle are passed unchanged.
            engine.startAudioMixing(path, loopback, replace, cycle);
        }

        @Override
        public void getNetworkQuality() {
            // This call and the next two stop, pause and resume the mixing started by joinRoom.
            engine.stopAudioMixing();
        }

        @Override
        public void getOnlineCount() {
            engine.pauseAudioMixing();
        }

        @Override
        public void getRoomState() {
            engine.resumeAudioMixing();
        }

        @Override
        public void getMicLevel(int volume) {
            // Sets the volume of the mixed file; the next method sets the playback signal volume
            // instead.
            engine.adjustAudioMixingVolume(volume);
        }

        @Override
        public void getSpeakerLevel(int volume) {
            engine.adjustPlaybackSignalVolume(volume);
        }

        @Override
        public void setVolume(int index) {
            playingIndex = index;
        }

        @Override
        public void muteUser(int index) {
            lastPlayIndex = index;
        }

        @Override
        public void kickUser(int mode) {
            playMode = mode;
        }

        @Override
        public void sendMessage(int soundId, String path, int loopCount) {
            // Plays a sound effect; soundId, path and loopCount are passed unchanged.
            engine.playEffect(soundId, path, loopCount);
        }
    };

    /**
     * Returns the publish data only when the whole chain down to a room name is present, so
     * callers can use getRoomName().equals without more null checks; any missing level gives null.
     */
    private static PublishData getPublish(ChatRoomInfo info) {
        if (info == null || info.getLiveConfig() == null || info.getLiveConfig().getPublish() == null
                || info.getLiveConfig().getPublish().getRoomName() == null) {
            return null;
        }
        return info.getLiveConfig().getPublish();
    }

    private void joinChannel() {
        PublishData publish = getPublish(roomInfo);
        if (publish == null) return;
        // Token, room name and user id all come from the publish data of the current roomInfo.
        int code = engine.joinChannel(publish.getRoomToken(), publish.getRoomName(), publish.getUserId());
        // Only a result of -2 is broadcast as a connect failure; no other result is reported from
        // here.
        if (code == -2) {
            ProcessBroadcastCenter.getInstance().action("SHENG_WANG_CONNECT_FAILED").broadcast(this);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The engine gets this service as its listener, so the Listener methods below receive its
        // events.
        engine = new VoiceEngineStandIn(this);
        engine.enableAudioVolumeIndication(500);
        // Lifecycle steps are announced as broadcasts: creation here, then each start command and
        // each rebind below.
        ProcessBroadcastCenter.getInstance().action("SERVICE_CREATED").broadcast(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command posts the ongoing notification again and keeps the service in the
        // foreground while the page is closed.
        startForeground(NOTIFICATION_ID, buildNotification());
        ProcessBroadcastCenter.getInstance().action("SERVICE_ON_START_COMMAND").broadcast(this);
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // something starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder instance, so all clients share roomInfo and callback.
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes Android call onRebind instead of onBind when a client binds again
        // after all clients had unbound.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        ProcessBroadcastCenter.getInstance().action("SERVICE_ON_REBIND").broadcast(this);
    }

    @Override
    public void onDestroy() {
        // The channel is left before the notification is removed, whether the stop came from
        // disconnect or from elsewhere.
        engine.leaveChannel();
        stopForeground(true);
        super.onDestroy();
    }

    private Notification buildNotification() {
        String channelId = "chatroom";
        // Notification channels exist from Android O onward; creating one again with an existing
        // id is allowed, so this can run on every start command.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                // IMPORTANCE_LOW shows the notification without sound.
                manager.createNotificationChannel(new NotificationChannel(channelId,
                        getString(R.string.chat_room_voice_channel), NotificationManager.IMPORTANCE_LOW));
            }
        }
        // Ongoing keeps the notification from being swiped away, and alert-once keeps the repeated
        // posts from onStartCommand silent.
        return new NotificationCompat.Builder(this, channelId).setSmallIcon(R.drawable.ic_notification_chatroom)
                .setOngoing(true).setOnlyAlertOnce(true).setContentTitle(getString(R.string.chat_room_voice_channel))
                .setContentText(getString(R.string.chat_room_voice_running)).build();
    }

    @Override
    public void onJoinChannelSuccess(String channel, String uid) {
        LogUtils.d("VoiceService joined " + channel);
        ProcessBroadcastCenter.getInstance().action("SHENG_WANG_CONNECTED").broadcast(this);
    }

    @Override
    public void onLeaveChannel() {
        LogUtils.d("VoiceService left the channel");
        // An empty map goes through the level path, so once the channel is left the page is sent a
        // Speaking with no entries.
        onAudioVolumeIndication(new ConcurrentHashMap<>());
    }

    @Override
    public void onRequestToken() {
        // The page renews the room token and hands the new room info back (setRoomInfo, leaveRoom).
        if (callback == null) return;
        try {
            // The engine's token request is answered only by asking the page to clear its speaking
            // state. A RemoteException, as when the page's process is gone, is ignored.
            callback.clearSpeaking();
        } catch (RemoteException e) {
        }
    }

    @Override
    public void onAudioVolumeIndication(Map<String, Integer> levels) {
        if (callback == null) return;
        // ConcurrentHashMap rejects null keys, hence the key check below.
        ConcurrentHashMap<String, Long> map = new ConcurrentHashMap<>();
        for (Map.Entry<String, Integer> entry : levels.entrySet()) {
            // Only positive levels are kept and widened to long; for example, {"7": 30, "8": 0}
            // becomes {"7": 30L}.
            if (entry.getKey() != null && entry.getValue() > 0) {
                map.put(entry.getKey(), (long) entry.getValue());
            }
        }
        Speaking speaking = new Speaking();
        speaking.setSpeakingHashMap(map);
        try {
            // If the callback's process is gone, the RemoteException is dropped and the next
            // report tries again.
            callback.updateSpeaking(speaking);
        } catch (RemoteException e) {
        }
    }
}
