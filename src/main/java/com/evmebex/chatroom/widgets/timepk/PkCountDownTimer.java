package com.evmebex.chatroom.widgets.timepk;

import android.os.CountDownTimer;

import java.lang.ref.SoftReference;

/**
 * CountDownTimer that reaches its listener through a soft reference, so the timer itself does not
 * keep the view reachable.
 */
public class PkCountDownTimer extends CountDownTimer {

    private SoftReference<CountDownListener> listenerRef;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public PkCountDownTimer(CountDownListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.listenerRef = new SoftReference<>(listener);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks stop reaching the listener once it has been collected.
        CountDownListener listener = listenerRef.get();
        if (listener != null) {
            listener.onTickTime(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        CountDownListener listener = listenerRef.get();
        if (listener != null) {
            listener.onTimeFinish();
        }
    }


    /**
     * After this the timer must not tick: listenerRef is null and onTick would throw, so cancel
     * must stay after it on the same thread.
     */
    public void release() {
        this.listenerRef = null;
        cancel();
    }
}
