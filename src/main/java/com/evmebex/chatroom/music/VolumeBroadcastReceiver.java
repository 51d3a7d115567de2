/*
 * Listens for the system's volume-change broadcast and, when the music stream changed, asks the
 * observer for the current volume and passes it to the observer's listener. The observer is held
 * weakly and looked up again on each broadcast.
 */
package com.evmebex.chatroom.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import java.lang.ref.WeakReference;

/**
 * 音量变化广播: tells the observer's listener the new music volume.
 */
public class VolumeBroadcastReceiver extends BroadcastReceiver {

    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private WeakReference<VolumeChangeObserver> observerRef;

    public VolumeBroadcastReceiver(VolumeChangeObserver observer) {
        observerRef = new WeakReference<>(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !VOLUME_CHANGED_ACTION.equals(intent.getAction())) {
            return;
        }
        // The default -1 matches no stream type, so a broadcast without the extra is ignored, just
        // like one for any other stream.
        if (intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) != AudioManager.STREAM_MUSIC) {
            return;
        }
        VolumeChangeObserver observer = observerRef.get();
        if (observer == null) {
            return;
        }
        VolumeChangeObserver.VolumeChangeCallback listener = observer.getListener();
        if (listener != null) {
            int volume = observer.getCurrentVolume();
            // A negative reading from getCurrentVolume is not passed on.
            if (volume >= 0) {
                listener.onVolumeChanged(volume);
            }
        }
    }
}
