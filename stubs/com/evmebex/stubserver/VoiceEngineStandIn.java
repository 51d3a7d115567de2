// Stand-in for the RTC voice engine behind the room's VoiceService (a device/vendor voice service that can't be had here):
// keeps the channel, the local mic, the sound route, remote muting and music mixing in memory, and reports speaking levels
// (the local user's, while joined with the mic captured and sent).
package com.evmebex.stubserver;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Tracks everything in plain fields, with no real audio. Listener callbacks are posted to the main
 * looper, so they arrive after the call that caused them returns. While joined with a positive
 * interval, levelTask reports either the local user at SPEAKING_LEVEL or an empty map, then
 * schedules itself again.
 */
public class VoiceEngineStandIn {

    public interface Listener {
        void onJoinChannelSuccess(String channel, String uid);

        void onLeaveChannel();

        /** The token was missing or refused: the app has to fetch a new one and join again. */
        void onRequestToken();

        /** User id to level (0..255) of everybody heard speaking in the last interval; empty when nobody speaks. */
        void onAudioVolumeIndication(Map<String, Integer> levels);
    }

    /** The level reported for a user whose mic is open (there is no real microphone here). */
    public static final int SPEAKING_LEVEL = 120;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Listener listener;
    private String channel;
    private String uid;
    private boolean joined;
    private boolean captureEnabled = true;
    /** The mic is not sent until the app asks for it (a listener joins as audience). */
    private boolean localMuted = true;
    private boolean speakerphone = true;
    private boolean remoteMuted;
    private String musicPath;
    private boolean musicPlaying;
    private boolean musicPaused;
    private int musicVolume = 100;
    private int playbackVolume = 100;
    private int lastEffectId = -1;
    private int indicationInterval;

    private final Runnable levelTask = new Runnable() {
        @Override
        public void run() {
            if (!joined) return;
            Map<String, Integer> levels = new HashMap<>();
            if (isLocalAudioSent()) {
                levels.put(uid, SPEAKING_LEVEL);
            }
            listener.onAudioVolumeIndication(levels);
            handler.postDelayed(this, indicationInterval);
        }
    };

    /** The engine made last (the voice service makes one), for a test to see what it plays. */
    private static VoiceEngineStandIn latest;

    public VoiceEngineStandIn(Listener listener) {
        this.listener = listener;
        latest = this;
    }

    public static VoiceEngineStandIn latest() {
        return latest;
    }

    /** The music file being mixed into the channel, or null when none plays. */
    public String playingMusic() {
        return musicPlaying ? musicPath : null;
    }

    /** Reports speaking levels every intervalMs while joined; 0 or less turns the reports off. */
    public void enableAudioVolumeIndication(int intervalMs) {
        indicationInterval = intervalMs;
        handler.removeCallbacks(levelTask);
        if (joined && intervalMs > 0) handler.postDelayed(levelTask, intervalMs);
    }

    /** 0 when the join is under way, -2 for a missing channel, -1 for a missing token (then onRequestToken). */
    public int joinChannel(String token, String channelName, String userId) {
        if (channelName == null || channelName.isEmpty()) return -2;
        if (token == null || token.isEmpty()) {
            handler.post(listener::onRequestToken);
            return -1;
        }
        // Joining again leaves first, so the listener gets onLeaveChannel before the new
        // onJoinChannelSuccess.
        if (joined) leaveChannel();
        channel = channelName;
        uid = userId;
        joined = true;
        handler.post(() -> listener.onJoinChannelSuccess(channelName, userId));
        // Restarts the level reports with the interval set before joining; with 0 they stay off.
        enableAudioVolumeIndication(indicationInterval);
        return 0;
    }

    public int leaveChannel() {
        if (!joined) return 0;
        joined = false;
        channel = null;
        stopAudioMixing();
        handler.removeCallbacks(levelTask);
        handler.post(listener::onLeaveChannel);
        return 0;
    }

    public boolean isJoined() {
        return joined;
    }

    public void enableLocalAudio(boolean enabled) {
        captureEnabled = enabled;
    }

    public void muteLocalAudioStream(boolean muted) {
        localMuted = muted;
    }

    /** Whether the local mic is captured and sent to the channel. */
    public boolean isLocalAudioSent() {
        return joined && captureEnabled && !localMuted;
    }

    public void setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
    }

    public void muteAllRemoteAudioStreams(boolean muted) {
        remoteMuted = muted;
    }

    /** 0 when the file plays, -1 when it is missing or the channel is not joined. */
    public int startAudioMixing(String path, boolean loopback, boolean replace, int cycle) {
        if (!joined || path == null || !new File(path).exists()) return -1;
        musicPath = path;
        musicPlaying = true;
        musicPaused = false;
        return 0;
    }

    public void stopAudioMixing() {
        musicPath = null;
        musicPlaying = false;
        musicPaused = false;
    }

    public void pauseAudioMixing() {
        if (musicPlaying) {
            musicPlaying = false;
            musicPaused = true;
        }
    }

    public void resumeAudioMixing() {
        if (musicPaused) {
            musicPlaying = true;
            musicPaused = false;
        }
    }

    public void adjustAudioMixingVolume(int volume) {
        musicVolume = Math.max(0, Math.min(100, volume));
    }

    public void adjustPlaybackSignalVolume(int volume) {
        playbackVolume = Math.max(0, Math.min(100, volume));
    }

    /** The id of the sound effect played last, -1 when none. */
    public int lastEffect() {
        return lastEffectId;
    }

    /** 0 when the effect file plays, -1 when it is missing or the channel is not joined. */
    public int playEffect(int soundId, String path, int loopCount) {
        if (!joined || path == null || !new File(path).exists()) return -1;
        lastEffectId = soundId;
        return 0;
    }

}
