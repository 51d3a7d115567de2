/*
 * Runs the optional callback when an animation starts; a null callback adds nothing to the
 * adapter's behavior.
 */
package com.evmebex.chatroom.widgets.gift

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class FadeInListener(private val onAnimationStartCallBack: (() -> Unit)?) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator?) {
        super.onAnimationStart(animation)
        onAnimationStartCallBack?.invoke()
    }
}
