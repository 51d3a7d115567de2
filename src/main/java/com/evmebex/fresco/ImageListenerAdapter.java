/*
 * No-op base for load and animation listeners: ImageLoader2 calls the three load methods from its
 * controller listener and installs the object as the drawable's AnimationListener, so subclasses
 * override only what they need.
 */
package com.evmebex.fresco;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;

import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.AnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;

public abstract class ImageListenerAdapter implements AnimationListener {
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
    }

    /**
     * Also called for intermediate image failures and for still images given a positive loop
     * count.
     */
    public void onFailure(String id) {
    }

    public void onRelease(String id) {
    }

    @Override
    public void onAnimationStart(AnimatedDrawable2 drawable) {
    }

    @Override
    public void onAnimationStop(AnimatedDrawable2 drawable) {
    }

    @Override
    public void onAnimationReset(AnimatedDrawable2 drawable) {
    }

    @Override
    public void onAnimationRepeat(AnimatedDrawable2 drawable) {
    }

    @Override
    public void onAnimationFrame(AnimatedDrawable2 drawable, int frameNumber) {
    }
}
