/*
 * Default animation set for the wheel: it scales a view in, slides a group of laid-out items from
 * their start to their end horizontal bounds, and rotates a view. animateItems runs its own
 * ValueAnimator from 0 to 1. On every frame it lays each ItemBounds view out again through the
 * LayoutManager, then passes the frame on to an optional update listener. The 1.5 start scale in
 * animateScaleIn matches the value getInitialScale reports.
 */
package com.evmebex.chatroom.wheel;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.Collection;

class DefaultWheelAnimator implements WheelAnimator {

    @Override
    public void animateScaleIn(@NonNull final View view,
                               int duration,
                               Animator.AnimatorListener animatorListener) {
        // Shrinks from 1.5x down to normal size. The duration argument is used only as the start
        // delay; the scale itself always takes 100 ms.
        ValueAnimator va = ValueAnimator.ofFloat(1.5f, 1f);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = (float) animation.getAnimatedValue();
                applyScale(view, v);
            }
        });
        va.setStartDelay(duration);
        va.setDuration(100);
        va.addListener(animatorListener);
        va.start();
    }

    private void applyScale(View view, float scale) {
        // The pivot sits at the horizontal centre and the bottom edge, so the view grows upward
        // and outward from its base. width / 2 is integer division.
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight());

        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    @Override
    public void animateItems(@NonNull final Collection<ItemBounds> items,
                             int itemCount,
                             @NonNull final RecyclerView.LayoutManager layoutManager,
                             @Nullable Animator.AnimatorListener animatorListener,
                             @Nullable final ValueAnimator.AnimatorUpdateListener updateListener
    ) {
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float cf = (float) valueAnimator.getAnimatedValue();

                for (ItemBounds rb : items) {
                    // Linear interpolation by the animated fraction: startLeft 100 and endLeft 200
                    // at cf 0.25 give 125. Top and bottom stay fixed, so items only move sideways.
                    int left = (int) (rb.startLeft + (rb.endLeft - rb.startLeft) * cf);
                    int right = (int) (rb.startRight + (rb.endRight - rb.startRight) * cf);
                    layoutManager.layoutDecorated(rb.view, left, rb.top, right, rb.bottom);
                }
                if (updateListener != null) {
                    updateListener.onAnimationUpdate(valueAnimator);
                }
            }
        });
        int delta = 50;
        va.setDuration(500);
        // The start delay is itemCount plus 50 ms, so 3 items wait 53 ms before the 500 ms slide.
        va.setStartDelay(itemCount + delta);
        if (animatorListener != null) {
            va.addListener(animatorListener);
        }

        va.start();
    }

    @Override
    public void rotateView(View view,
                           float angle,
                           @Nullable Animator.AnimatorListener animatorListener) {
        // A null view is ignored and no listener is called. Otherwise the view rotates from its
        // current angle to the target over 150 ms, slowing toward the end.
        if (view != null) {
            ObjectAnimator animation =
                    ObjectAnimator.ofFloat(view, "rotation", view.getRotation(), angle);
            animation.setDuration(150);
            animation.setInterpolator(new DecelerateInterpolator());
            if (animatorListener != null) {
                animation.addListener(animatorListener);
            }
            animation.start();
        }
    }

    @Override
    public float getInitialScale() {
        return 1.5f;
    }
}
