/*
 * Pairs a property name with a float ValueAnimator that AnimSurfaceView.play() drives: the view
 * maps names such as "scaleX" or "alpha" onto the matching AnimItem field and starts the animator
 * on the UI thread. create() builds the animator from the given keyframe values; duration, start
 * delay and interpolator go through the thin wrappers below. AnimListener is the callback the item
 * and view use to report start and end.
 */
package com.evmebex.widgets.surfaceview;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.animation.LinearInterpolator;

public class PropertyAnimator {
    String propertyName;
    float[] values;
    Object target;
    ValueAnimator animator;

    public PropertyAnimator() {

    }

    public static PropertyAnimator create(String propertyName, float... values) {
        return create(null, propertyName, values);
    }

    public static PropertyAnimator create(Object target, String propertyName, float... values) {
        PropertyAnimator animator = new PropertyAnimator();
        animator.target = target;
        animator.propertyName = propertyName;
        animator.values = values;
        // Each value is a keyframe; for example, values 0, 1, 0 run the property up to 1 and back
        // down over the animator's duration.
        animator.animator = ValueAnimator.ofFloat(values);
        if (animator.animator.getInterpolator() == null) {
            animator.animator.setInterpolator(new LinearInterpolator());
        }
        return animator;
    }

    /**
     * Passing null sets a LinearInterpolator instead of clearing the interpolator.
     */
    public void setInterpolator(TimeInterpolator value) {
        if (value != null) {
            animator.setInterpolator(value);
        } else {
            animator.setInterpolator(new LinearInterpolator());
        }
    }

    /**
     * Returns the wrapped ValueAnimator, not this. Each animator runs for its own duration; the
     * item's duration only times its finish and removal.
     */
    public ValueAnimator setDuration(long duration) {
        animator.setDuration(duration);
        return animator;
    }

    /**
     * Negative delays are logged and clamped to 0 before being passed on.
     */
    public void setStartDelay(long startDelay) {
        if (startDelay < 0) {
            Log.w("SurfaceAnimator","Start delay should always be non-negative");
            startDelay = 0;
        }
        animator.setStartDelay(startDelay);
    }

    public interface AnimListener {
        /**
         * Both methods default to no-ops; AnimSurfaceView and AnimItem always pass false for
         * isReverse.
         */
        default void onStart(boolean isReverse) {
        }

        default void onEnd(boolean isReverse) {
        }
    }

}
