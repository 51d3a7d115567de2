/*
 * Shows a remaining time as zero-padded hours, minutes and seconds, driven by one CountDownTimer
 * kept in timer. start always cancels any previous timer first, so only one timer ever updates the
 * text. stop and detaching from the window cancel it. The end listener fires either at once for
 * non-positive input or later from onFinish.
 */
package com.evmebex.widgets.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Text that counts down to zero as HH:mm:ss, ticking once a second, and tells its listener when it
 * reaches the end.
 */
public class CountdownView extends AppCompatTextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private CountDownTimer timer;
    private OnCountdownEndListener onCountdownEndListener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        this.onCountdownEndListener = listener;
    }

    /**
     * Starts counting down from millis, replacing a countdown already running. A value of zero or
     * less shows zeros and ends at once.
     */
    public void start(long millis) {
        stop();
        if (millis <= 0) {
            allShowZero();
            if (onCountdownEndListener != null) {
                onCountdownEndListener.onEnd(this);
            }
            return;
        }
        showTime(millis);
        // Ticks every 1000 ms, and onTick receives the remaining milliseconds, which showTime
        // rounds up.
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Clearing timer before calling the listener matters: if the listener calls start,
                // the new timer it stores would otherwise be nulled right after.
                timer = null;
                allShowZero();
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(CountdownView.this);
                }
            }
        };
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void allShowZero() {
        showTime(0);
    }

    private void showTime(long millis) {
        // Rounds up to whole seconds, so 1001 ms shows 00:00:02 and 1 ms shows 00:00:01, and only
        // 0 shows all zeros. Hours are not wrapped, so 360000 s shows 100:00:00.
        long seconds = (millis + 999) / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the timer from setting text or calling the listener after the
        // view has left the window.
        stop();
        super.onDetachedFromWindow();
    }
}
