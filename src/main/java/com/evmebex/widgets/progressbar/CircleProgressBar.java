/*
 * Draws a full grey ring and, on top of it, a red arc whose sweep is progress as a share of max.
 * The setters store the new value and call invalidate, so onDraw repaints the ring with the new
 * share.
 */
package com.evmebex.widgets.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the share progress / max.
 */
public class CircleProgressBar extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 4 dp converted to pixels, so at density 2 it is 8 px wide; both paints
        // share this width.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.parseColor("#e5e5e5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.parseColor("#ff5c5c"));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke because a stroke is centred on the oval's edge. With
        // an 8 px stroke on a 100 px view, the oval runs from 4 to 96, so the ring stays inside
        // the view bounds.
        float half = backPaint.getStrokeWidth() / 2f;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // A max of zero or less skips the arc so nothing is divided by zero. Progress above max is
        // clamped to max, so the arc never sweeps more than a full circle.
        if (max > 0) {
            // A start angle of -90 is twelve o'clock. 360f is multiplied first, so the division is
            // done in float: progress 25 of max 100 sweeps 90 degrees, ending at three o'clock.
            canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, progressPaint);
        }
    }
}
