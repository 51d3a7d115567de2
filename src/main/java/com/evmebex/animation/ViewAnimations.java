/*
 * Static helpers that build and start property animations on Android views: scale bounces and
 * pop-ins, horizontal slides across the screen width, and a paired shrink-and-scatter. Each method
 * builds ObjectAnimators on scaleX, scaleY, translationX, translationY or alpha, groups them in an
 * AnimatorSet and starts it at once; only bounceScale returns the set. Slide distances come from
 * DeviceUtils.getScreenWidth. Visibility is switched in the set's listener, to VISIBLE on start
 * and to GONE or INVISIBLE at the end. Several slide methods pass the end event to an
 * AnimatorEndCallback, and two of them return early when the Activity is null, finishing or
 * destroyed.
 */
package com.evmebex.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.animation.listener.AnimatorEndCallback;

public class ViewAnimations {

    /**
     * Scales the view up to 1.3 times with a bounce and then back to 1.0, both axes in step, and
     * returns the set already started.
     */
    public static AnimatorSet bounceScale(View view, long duration) {
        ObjectAnimator scaleXAnimiator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.3f);
        ObjectAnimator scaleYAnimiator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.3f);
        scaleXAnimiator.setDuration(duration);
        scaleXAnimiator.setInterpolator(new BounceInterpolator());
        scaleYAnimiator.setDuration(duration);
        scaleYAnimiator.setInterpolator(new BounceInterpolator());

        ObjectAnimator scaleXAnimiator2 = ObjectAnimator.ofFloat(view, "scaleX", 1.3f, 1.0f);
        ObjectAnimator scaleYAnimiator2 = ObjectAnimator.ofFloat(view, "scaleY", 1.3f, 1.0f);
        scaleXAnimiator2.setStartDelay(duration);
        scaleXAnimiator2.setDuration(50);
        scaleXAnimiator2.setInterpolator(new AccelerateInterpolator());
        scaleYAnimiator2.setStartDelay(duration);
        scaleYAnimiator2.setDuration(50);
        scaleYAnimiator2.setInterpolator(new AccelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimiator, scaleYAnimiator, scaleXAnimiator2, scaleYAnimiator2);
        // Applies duration to every child, which replaces the 50 ms given to the shrink animators
        // while keeping their start delay of duration. With duration 400 the view grows from 0 to
        // 400 ms and shrinks from 400 to 800 ms.
        animatorSet.setDuration(duration);
        animatorSet.start();
        return animatorSet;
    }


    /**
     * Slides the view in from the right edge to its place, holds it, then slides it off the left
     * edge. inDuration times both slides and outDuration times the hold, so with 200 and 1000 the
     * whole run takes 1400 ms.
     */
    public static void slideInAndOut(Activity context, final View view, long inDuration, long outDuration) {
        ObjectAnimator slideInAnimator = ObjectAnimator.ofFloat(view, "translationX", DeviceUtils.getScreenWidth(context), 0f);
        slideInAnimator.setInterpolator(new LinearInterpolator());
        slideInAnimator.setDuration(inDuration);

        // An alpha change from 1 to 1 alters nothing visible; it only fills outDuration as a pause
        // between the two slides in the sequence.
        ObjectAnimator fullAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 1f);
        fullAnimator.setDuration(outDuration);


        ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(view, "translationX", 0f, -DeviceUtils.getScreenWidth(context));
        slideOutAnimator.setInterpolator(new LinearInterpolator());
        slideOutAnimator.setDuration(inDuration);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(slideInAnimator, fullAnimator, slideOutAnimator);
        animatorSet.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // GONE at the end also frees the view's layout space; translationX is left at
                // minus the screen width.
                view.setVisibility(View.GONE);
            }
        });
        animatorSet.start();
    }

    public static void slideOutLeft(Activity context, final View view, long inDuration) {
        // Skips the animation when the Activity is absent or closing, so no animator is started on
        // a view of a screen that is going away.
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            return;
        }

        // Starts from translationX 0, so a view that is already offset jumps back to its place
        // before sliding left by one screen width.
        ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(view, "translationX", 0f, -DeviceUtils.getScreenWidth(context));
        slideOutAnimator.setInterpolator(new LinearInterpolator());
        slideOutAnimator.setDuration(inDuration);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(slideOutAnimator);
        animatorSet.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // INVISIBLE, unlike GONE, keeps the view's layout space. The view stays translated
                // off screen, so a later slide-in must set translationX again, as slideInFromRight
                // does by starting from the screen width.
                view.setVisibility(View.INVISIBLE);
            }
        });
        animatorSet.start();
    }

    public static void slideInFromRight(Activity context, final View view, long inDuration, final AnimatorEndCallback callback) {
        if (context == null || context.isFinishing() || context.isDestroyed()) {
            return;
        }

        // Despite the variable name this slides the view in, from one screen width right of its
        // place to 0.
        ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(view, "translationX", DeviceUtils.getScreenWidth(context), 0f);
        slideOutAnimator.setInterpolator(new LinearInterpolator());
        slideOutAnimator.setDuration(inDuration);


        // No duration is set, so this no-op alpha step takes the ValueAnimator default of 300 ms
        // and delays the callback by that much after the slide ends.
        ObjectAnimator subSlideAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(slideOutAnimator, subSlideAnimator);
        animatorSet.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (callback != null) {
                    // The callback receives the AnimatorSet, not the individual slide animator.
                    callback.onAnimationEnd(animator);
                }

            }
        });
        animatorSet.start();
    }

    /**
     * Same animation as slideInFromRight, but it accepts any Context and has no lifecycle guard,
     * so it runs even while the owning Activity is finishing.
     */
    public static void slideInFromRightWithContext(Context context, final View view, long inDuration, final AnimatorEndCallback callback) {
        ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(view, "translationX", DeviceUtils.getScreenWidth(context), 0f);
        slideOutAnimator.setInterpolator(new LinearInterpolator());
        slideOutAnimator.setDuration(inDuration);


        // As in slideInFromRight, this step runs for the default 300 ms before the end callback.
        ObjectAnimator subSlideAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(slideOutAnimator, subSlideAnimator);
        animatorSet.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (callback != null) {
                    callback.onAnimationEnd(animator);
                }

            }
        });
        animatorSet.start();
    }

    /**
     * Context form of slideOutLeft with an end callback. It has no lifecycle guard and ends with
     * GONE instead of INVISIBLE.
     */
    public static void slideOutLeftWithContext(Context context, final View view, long inDuration, final AnimatorEndCallback callback) {
        ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(view, "translationX", 0f, -DeviceUtils.getScreenWidth(context));
        slideOutAnimator.setInterpolator(new LinearInterpolator());
        slideOutAnimator.setDuration(inDuration);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(slideOutAnimator);
        animatorSet.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Visibility changes before the callback runs, so the callback already sees the
                // view as GONE.
                view.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onAnimationEnd(animator);
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Pops view1 from zero size to full size with an overshoot past 1 before it settles, then does
     * the same for view2 300 ms later.
     */
    public static void popInScale(final View view1, final View view2, long duration) {
        ObjectAnimator scaleXAnimiator = ObjectAnimator.ofFloat(view1, "scaleX", 0f, 1f);
        ObjectAnimator scaleYAnimiator = ObjectAnimator.ofFloat(view1, "scaleY", 0f, 1f);
        scaleXAnimiator.setDuration(duration);
        scaleXAnimiator.setInterpolator(new OvershootInterpolator());
        scaleYAnimiator.setDuration(duration);
        scaleYAnimiator.setInterpolator(new OvershootInterpolator());
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(scaleXAnimiator, scaleYAnimiator);
        animatorSet1.setDuration(duration);

        animatorSet1.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                view1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }
        });
        animatorSet1.start();

        ObjectAnimator scaleXAnimiator2 = ObjectAnimator.ofFloat(view2, "scaleX", 0f, 1f);
        ObjectAnimator scaleYAnimiator2 = ObjectAnimator.ofFloat(view2, "scaleY", 0f, 1f);
        scaleXAnimiator2.setDuration(duration);
        scaleXAnimiator2.setInterpolator(new OvershootInterpolator());
        scaleYAnimiator2.setDuration(duration);
        scaleYAnimiator2.setInterpolator(new OvershootInterpolator());
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(scaleXAnimiator2, scaleYAnimiator2);
        animatorSet2.setDuration(duration);

        animatorSet2.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                view2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
            }
        });

        // The 300 ms stagger does not depend on duration; with a duration under 300 the two pops
        // do not overlap.
        animatorSet2.setStartDelay(300);
        animatorSet2.start();
    }

    /**
     * Moves view1 toward the lower right and view2 toward the lower left while both shrink to
     * nothing, then hides both and restores their translations.
     */
    public static void explodeAndReset(final View view1, final View view2, long duration) {
        // Translations are captured before animating so that the end listener can put each view
        // back where it was.
        final float translateX1 = view1.getTranslationX();
        final float translateY1 = view1.getTranslationY();
        final float translateX2 = view2.getTranslationX();
        final float translateY2 = view2.getTranslationY();

        // The single-value form animates from the translationX current at start to the absolute
        // value 100, not to 100 beyond the captured offset.
        ObjectAnimator translateXAnimiator1 = ObjectAnimator.ofFloat(view1, "translationX", 100f);
        translateXAnimiator1.setInterpolator(new LinearInterpolator());
        translateXAnimiator1.setDuration(duration);

        ObjectAnimator translateYAnimiator1 = ObjectAnimator.ofFloat(view1, "translationY", 100f);
        translateYAnimiator1.setInterpolator(new LinearInterpolator());
        translateYAnimiator1.setDuration(duration);

        ObjectAnimator translateXAnimiator2 = ObjectAnimator.ofFloat(view2, "translationX", -100f);
        translateXAnimiator2.setInterpolator(new LinearInterpolator());
        translateXAnimiator2.setDuration(duration);

        ObjectAnimator translateYAnimiator2 = ObjectAnimator.ofFloat(view2, "translationY", 100f);
        translateYAnimiator2.setInterpolator(new LinearInterpolator());
        translateYAnimiator2.setDuration(duration);


        ObjectAnimator scaleXAnimiator1 = ObjectAnimator.ofFloat(view1, "scaleX", 1f, 0f);
        ObjectAnimator scaleYAnimiator1 = ObjectAnimator.ofFloat(view1, "scaleY", 1f, 0f);
        scaleXAnimiator1.setDuration(duration);
        scaleXAnimiator1.setInterpolator(new LinearInterpolator());
        scaleYAnimiator1.setDuration(duration);
        scaleYAnimiator1.setInterpolator(new LinearInterpolator());

        ObjectAnimator scaleXAnimiator2 = ObjectAnimator.ofFloat(view2, "scaleX", 1f, 0f);
        ObjectAnimator scaleYAnimiator2 = ObjectAnimator.ofFloat(view2, "scaleY", 1f, 0f);
        scaleXAnimiator2.setDuration(duration);
        scaleXAnimiator2.setInterpolator(new LinearInterpolator());
        scaleYAnimiator2.setDuration(duration);
        scaleYAnimiator2.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(translateXAnimiator1, translateYAnimiator1,
                translateXAnimiator2, translateYAnimiator2,
                scaleXAnimiator1, scaleYAnimiator1,
                scaleXAnimiator2, scaleYAnimiator2);
        animatorSet2.setDuration(duration);

        animatorSet2.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Only translation is restored; scaleX and scaleY stay at 0. Showing the views
                // again needs the scale set again, which popInScale does by animating from 0 to 1.
                view1.setVisibility(View.INVISIBLE);
                view1.setTranslationX(translateX1);
                view1.setTranslationY(translateY1);
                view2.setVisibility(View.INVISIBLE);
                view2.setTranslationX(translateX2);
                view2.setTranslationY(translateY2);
            }
        });
        animatorSet2.start();
    }


}
