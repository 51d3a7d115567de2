package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Countdown ring with a label: the ring runs from full to empty and reports every step to its
 * listener; 0 means the countdown has ended.
 */
public class CircleProgressbar extends TextView {

    public interface OnProgressListener {
        void onProgress(int progress);
    }

    private static final int MAX = 100;
    private static final long DURATION = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private OnProgressListener listener;
    private int progress = MAX;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            progress--;
            invalidate();
            if (listener != null) {
                listener.onProgress(progress);
            }
            if (progress > 0) {
                postDelayed(this, DURATION / MAX);
            } else {
                running = false;
            }
        }
    };

    public CircleProgressbar(Context context) {
        this(context, null);
    }

    public CircleProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setColor(Color.RED);
    }

    public void setProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    /** Starts the countdown over from full. */
    public void reStart() {
        progress = MAX;
        start();
    }

    /** Keeps the countdown going from where it is (from full if it has ended). */
    public void reProgress() {
        if (progress <= 0) {
            progress = MAX;
        }
        start();
    }

    public void stop() {
        running = false;
        removeCallbacks(tick);
    }

    private void start() {
        stop();
        running = true;
        invalidate();
        postDelayed(tick, DURATION / MAX);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, -90, 360f * progress / MAX, false, paint);
        super.onDraw(canvas);
    }
}
