/*
 * Builds one playback request step by step and hands it to the shared VoicePlayer. from keeps the
 * context only weakly, the setters record the url and loop flag, and play passes them to setSource
 * and then play. The static resume, pause and stop act on the singleton directly, not on any
 * request.
 */
package com.evmebex.voices;

import android.content.Context;

import java.lang.ref.WeakReference;

public class PlayRequest {
    private String url;
    private WeakReference<Context> contextRef;
    private boolean loop;
    private String extension;

    //设置URL
    public PlayRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    //设置是否Loop播放
    public PlayRequest setLoop(Boolean loop) {
        this.loop = loop;
        return this;
    }

    //播放部分需要使用
    public void play(VoicePlayer.PlayCallback callback) {
        boolean isActive = VoicePlayer.getInstance().isActive();
        boolean isLoop = VoicePlayer.getInstance().isLooping();

        // A sound that is active and not looping is stopped first. A looping one is left alone
        // here and is released later by VoicePlayer.play when it replaces the source.
        if (isActive && !isLoop) { //Loop播放中不能暂停
            VoicePlayer.getInstance().stop();
        }

        // contextRef is set only in from, so requests must be created through from.
        Context context = contextRef.get();
        VoicePlayer.getInstance().setSource(context, url, loop, extension);
        VoicePlayer.getInstance().play(callback);
    }

    public static void resume() {
        VoicePlayer.getInstance().resume();
    }

    public static void pause() {
        VoicePlayer.getInstance().pause();
    }

    public static void stop() {
        VoicePlayer.getInstance().release();
    }

    public static PlayRequest from(Context context) {
        PlayRequest request = new PlayRequest();
        request.contextRef = new WeakReference<>(context);
        return request;
    }
}
