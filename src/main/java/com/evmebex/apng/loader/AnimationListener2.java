/*
 * Callbacks for animation events; the drawable's decode thread calls onAnimationComplete after
 * each config and onCycleComplete once its queue drains.
 */
package com.evmebex.apng.loader;

import com.evmebex.apng.config.AnimationConfig;

public interface AnimationListener2 {
    void onAnimationStart(AnimationConfig task);

    void onAnimationStop(AnimationConfig task);

    void onAnimationComplete(AnimationConfig task);
    
    void onCycleComplete();

    void onProgress(AnimationConfig task, int progress, int max);

    void onNearEnd(AnimationConfig task, int progress, int max);

    void onAnimationError(AnimationConfig task);
}
