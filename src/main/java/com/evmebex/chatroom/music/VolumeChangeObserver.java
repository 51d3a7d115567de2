/*
 * Tracks the system music stream volume for a VolumeChangeCallback. The context is held only
 * weakly, and the AudioManager comes from its application context. register installs a
 * VolumeBroadcastReceiver built from this observer for the system volume-change action. unregister
 * removes that receiver and drops the listener. The volume getters read the music stream and fall
 * back to -1 and 15 when no AudioManager was obtained.
 */
package com.evmebex.chatroom.music;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

/***
 * 音量变化监听
 */
public class VolumeChangeObserver {

    /**
     * If the context has been collected, register does nothing and unregister is skipped.
     */
    private WeakReference<Context> contextRef;
    private AudioManager audioManager;
    private VolumeBroadcastReceiver volumeReceiver;
    /**
     * Makes a second unregister call a no-op; it becomes true only after a successful
     * registerReceiver.
     */
    private boolean registered = false;
    private VolumeChangeCallback listener;

    public VolumeChangeObserver(Context context) {
        contextRef = new WeakReference<>(context);
        if (contextRef.get() != null) {
            //获取音频管理器
            audioManager = (AudioManager) contextRef.get().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * 获取当前音量大小
     * @return
     */
    public int getCurrentVolume() {
        // Returns -1 when no AudioManager was obtained.
        return audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    /**
     * 获取最大音量
     * @return
     */
    public int getMaxVolume() {
        return audioManager != null ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 15;
    }

    public VolumeChangeCallback getListener() {
        return listener;
    }

    public void setListener(VolumeChangeCallback listener) {
        this.listener = listener;
    }

    /**
     * 注册音量广播
     */
    public void register() {
        if (contextRef.get() != null) {
            volumeReceiver = new VolumeBroadcastReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.media.VOLUME_CHANGED_ACTION");
            contextRef.get().registerReceiver(volumeReceiver, filter);
            registered = true;
        }
    }

    /**
     * 解绑音量广播
     */
    public void unregister() {
        if (registered) {
            try {
                if (contextRef != null) {
                    contextRef.get().unregisterReceiver(volumeReceiver);
                    // The listener is cleared together with the receiver, so setListener must be
                    // called again before any later register.
                    listener = null;
                    registered = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface VolumeChangeCallback {
        void onVolumeChanged(int current);
    }
}
