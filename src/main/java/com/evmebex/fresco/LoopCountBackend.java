/*
 * Wraps another animation backend, passing every call through except the loop count, which it
 * replaces with the number given at construction.
 */
package com.evmebex.fresco;

import android.support.annotation.Nullable;

import com.facebook.fresco.animation.backend.AnimationBackend;
import com.facebook.fresco.animation.backend.AnimationBackendDelegate;

public class LoopCountBackend extends AnimationBackendDelegate {

    private int loopCount;

    public LoopCountBackend(@Nullable AnimationBackend animationBackend, int loopCount) {
        super(animationBackend);
        this.loopCount = loopCount;
    }

    /**
     * ImageLoader2 passes Integer.MAX_VALUE here to loop without end.
     */
    @Override
    public int getLoopCount() {
        return loopCount;
    }
}
