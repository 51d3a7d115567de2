// Stand-in for MPAndroidChart's Chart: a View holding data, legend and description, with an animation phase that the
// drawing scales by (not served by any reachable registry).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final XAxis mXAxis = new XAxis();
    /**
     * The legend keeps its settings only; nothing in this stub draws it, while the library draws
     * the legend beside the data.
     */
    protected final Legend mLegend = new Legend();
    protected Description mDescription = new Description();
    protected boolean mTouchEnabled = true;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    /**
     * The flag is stored, but there is no touch handling at all here, so touches do nothing,
     * unlike the library, where a touch-enabled chart highlights values under the finger.
     */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void animateY(int durationMillis) {
        animate(0, durationMillis, null, null);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animate(durationMillisX, durationMillisY, null, null);
    }

    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        animate(durationMillisX, durationMillisY, easingX, easingY);
    }

    private void animate(int durationX, int durationY, final Easing.EasingOption easingX, final Easing.EasingOption easingY) {
        mPhaseX = durationX > 0 ? 0f : 1f;
        mPhaseY = durationY > 0 ? 0f : 1f;
        if (durationX > 0) phaseAnimator(durationX, easingX, true).start();
        if (durationY > 0) phaseAnimator(durationY, easingY, false).start();
        invalidate();
    }

    private ValueAnimator phaseAnimator(int duration, final Easing.EasingOption easing, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                float phase = easing == null ? f : easing.getInterpolation(f);
                if (x) mPhaseX = phase; else mPhaseY = phase;
                invalidate();
            }
        });
        return animator;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Draws the description text at the bottom right when it has any. */
    protected void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled() || mDescription.getText().isEmpty()) return;
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), getWidth() - dp(5f), getHeight() - dp(5f), mTextPaint);
    }

    protected void drawNoData(Canvas canvas) {
        mTextPaint.setColor(Color.rgb(247, 189, 51));
        mTextPaint.setTextSize(dp(12f));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
    }
}
