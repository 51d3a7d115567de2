package com.evmebex.chatroom.widgets.rippleanim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Speaking ripple: a few RippleCircleViews, drawn with this layout's paint and stroke width, grow
 * and fade out one after another.
 */
public class RippleAnimationLayout extends RelativeLayout {
    private static final int RIPPLE_COUNT = 3;
    private static final int DURATION = 1500;
    private static final float SCALE = 1.6f;

    float rippleStrokeWidth;
    Paint mPaint;

    private final List<RippleCircleView> circles = new ArrayList<>();
    private AnimatorSet animatorSet;
    private boolean running;

    public RippleAnimationLayout(Context context) {
        super(context);
        init(context);
    }

    public RippleAnimationLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RippleAnimationLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        rippleStrokeWidth = 2 * context.getResources().getDisplayMetrics().density;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(rippleStrokeWidth);
        mPaint.setColor(Color.WHITE);

        List<Animator> animators = new ArrayList<>();
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            RippleCircleView circle = new RippleCircleView(this, context);
            addView(circle, params);
            circles.add(circle);
            long delay = (long) i * DURATION / RIPPLE_COUNT;
            animators.add(animator(circle, "scaleX", 1f, SCALE, delay));
            animators.add(animator(circle, "scaleY", 1f, SCALE, delay));
            animators.add(animator(circle, "alpha", 1f, 0f, delay));
        }
        animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators);
    }

    private static ObjectAnimator animator(View target, String property, float from, float to, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, property, from, to);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION);
        return animator;
    }

    public void startRippleAnimation() {
        if (running) {
            return;
        }
        for (RippleCircleView circle : circles) {
            circle.setVisibility(VISIBLE);
        }
        animatorSet.start();
        running = true;
    }

    public void stopRippleAnimation() {
        if (!running) {
            return;
        }
        animatorSet.end();
        for (RippleCircleView circle : circles) {
            circle.setVisibility(INVISIBLE);
        }
        running = false;
    }

    public boolean isRippleAnimationRunning() {
        return running;
    }
}
