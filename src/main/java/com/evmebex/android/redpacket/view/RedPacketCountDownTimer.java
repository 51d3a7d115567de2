package com.evmebex.android.redpacket.view;

import android.os.CountDownTimer;

import com.evmebex.android.redpacket.RedPacketPushBean;

import java.lang.ref.SoftReference;

/**
 * Description:
 * 倒计时计时器
 */

class RedPacketCountDownTimer extends CountDownTimer {
    /**
     * Countdown bound to one push bean. The pendant compares this bean to avoid restarting a timer
     * that is already running for it.
     */
    private RedPacketPushBean pushBean;
    /**
     * The callback is held softly so the timer does not keep the view alive. After release(), or
     * once the referent is cleared, ticks and the finish callback are ignored.
     */
    private SoftReference<PendantCallback> listenerRef;
    /**
     * The most recent tick value, written but never read in this class.
     */
    private long remainingMillis;

    /**
     * @param pushBean       PushBean
     * @param listener       回调的Listener
     * @param millisInFuture The number of millis in the future from the call
     *                       to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                       is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public RedPacketCountDownTimer(RedPacketPushBean pushBean, PendantCallback listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.pushBean = pushBean;
        this.listenerRef = new SoftReference<>(listener);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.remainingMillis = millisUntilFinished;
        PendantCallback pendantListener = listenerRef.get();
        if (pendantListener != null) pendantListener.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        PendantCallback pendantListener = listenerRef.get();
        if (pendantListener != null) pendantListener.finish(pushBean);
    }

    public void release() {
        // Nulling the reference before cancel() means any later tick would throw a
        // NullPointerException on listenerRef.get(). This relies on cancel() stopping further
        // callbacks.
        listenerRef = null;
        listenerRef = null;
        cancel();
    }

    public RedPacketPushBean getPushBean() {
        return pushBean;
    }
}
