/*
 * Runs a singleton per-second countdown from fifteen minutes and writes the remaining seconds into
 * one attached TextView. startCountdown computes the remaining time and sends message 1. Each
 * message 1 reschedules itself a second later, posts a text update through UIHandler and subtracts
 * a second. This repeats until updateText sees zero or less, shows "0s" and calls reset, which
 * drops the pending tick. destroy resets the shared instance and detaches the view, so the next
 * getInstance builds a fresh one.
 */
package com.evmebex.chatroom.widgets.seat;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.lib.utils.UIHandler;

public class CountdownHandler extends Handler {

    TextView timerView;
    private long remainingMillis = 15 * 60 * 1000L;

    private static volatile CountdownHandler instance = null;

    public static void destroy() {
        if (instance != null) {
            instance.reset();
            instance.timerView = null;
        }
        instance = null;
    }

    private CountdownHandler() {
    }

    public void startCountdown(long startTime) {
        if (startTime < 0) {
            startTime = 0;
        }
        // Removing queued ticks first keeps two tick chains from running at once.
        reset();
        // startTime counts as seconds already elapsed: 60 gives 900000 - 60000 = 840000 ms left,
        // and a negative start was clamped to 0 above.
        remainingMillis = 15 * 60 * 1000L - startTime * 1000L;
        sendMessage(obtainMessage(1));
    }

    public void reset() {
        removeMessages(1);
        remainingMillis = 15 * 60 * 1000L;
    }

    public void setTextView(TextView textView) {
        this.timerView = textView;
    }

    public static CountdownHandler getInstance() {
        if (instance == null) {
            synchronized (CountdownHandler.class) {
                if (instance == null) {
                    instance = new CountdownHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                sendMessageDelayed(obtainMessage(1), 1000L);
                UIHandler.get().post(() -> updateText());
                remainingMillis -= 1000L;
                break;
            case 2:
                removeMessages(1);
                remainingMillis = 15 * 60 * 1000L;
                break;
            default:
                break;
        }
    }

    private void updateText() {
        if (timerView != null) {
            if (remainingMillis <= 0) {
                timerView.setVisibility(View.VISIBLE);
                timerView.setText("0s");
                reset();
            } else {
                timerView.setVisibility(View.VISIBLE);
                timerView.setText(remainingMillis / 1000L + "s");
            }
        }
    }
}
