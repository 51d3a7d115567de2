/*
 * Contract for the wheel's animations, implemented by DefaultWheelAnimator.
 */
package com.evmebex.chatroom.wheel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Collection;

interface WheelAnimator {
    /**
     * Moves each ItemBounds view between its start and end horizontal bounds. In the default
     * implementation itemCount feeds the start delay.
     */
    void animateItems(@NonNull Collection<ItemBounds> items,
                       int itemCount,
                       @NonNull RecyclerView.LayoutManager layoutManager,
                       @Nullable Animator.AnimatorListener animatorListener,
                       @Nullable ValueAnimator.AnimatorUpdateListener updateListener
    );

    void animateScaleIn(@NonNull View view,
                        int duration,
                        Animator.AnimatorListener animatorListener);

    void rotateView(View view,
                    float angle,
                    @Nullable Animator.AnimatorListener animatorListener);

    /**
     * The scale a view should hold before animateScaleIn brings it down to normal size.
     */
    float getInitialScale();
}
