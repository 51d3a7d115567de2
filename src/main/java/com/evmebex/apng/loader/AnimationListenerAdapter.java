/*
 * No-op implementations of both listener interfaces, so a caller can subclass this and override
 * only the events it needs. One object can serve both the config-based callbacks used by the
 * drawable and the ApngViewInfo-based callbacks.
 */
package com.evmebex.apng.loader;

import com.evmebex.apng.config.AnimationConfig;
import com.evmebex.apngview.ApngViewInfo;
import com.evmebex.apngview.assist.ApngViewListener;

public class AnimationListenerAdapter implements AnimationListener2, ApngViewListener {
    @Override
    public void onAnimationStart(AnimationConfig task) {

    }

    @Override
    public void onAnimationStop(AnimationConfig task) {

    }

    @Override
    public void onAnimationComplete(AnimationConfig task) {

    }
    
    @Override
    public void onCycleComplete() {

    }

    @Override
    public void onProgress(AnimationConfig task, int progress, int max) {

    }

    @Override
    public void onAnimationError(AnimationConfig task) {

    }

    @Override
    public void onNearEnd(AnimationConfig task, int progress, int max) {

    }

    /**
     * The ApngViewInfo overloads come from ApngViewListener and are separate from the
     * AnimationConfig ones above.
     */
    @Override
    public void onAnimationStart(ApngViewInfo info) {

    }

    @Override
    public void onAnimationComplete(ApngViewInfo info) {

    }

    @Override
    public void onProgress(ApngViewInfo info, int progress, int max) {

    }

    @Override
    public void onAnimationError(ApngViewInfo info) {

    }
}
