/*
 * Single-method callback that the slide helpers call when their animation set ends.
 */
package com.evmebex.animation.listener;

import android.animation.Animator;

public interface AnimatorEndCallback {
    public void onAnimationEnd(Animator animator);
}
