/*
 * Callbacks a view invokes during playback, each passing the view's ApngViewInfo. onProgress
 * reports progress out of max.
 */
package com.evmebex.apngview.assist;

import com.evmebex.apngview.ApngViewInfo;

/**
 * Playback events of an APNG view.
 */
public interface ApngViewListener {
    void onAnimationStart(ApngViewInfo info);

    void onAnimationComplete(ApngViewInfo info);

    void onProgress(ApngViewInfo info, int progress, int max);

    void onAnimationError(ApngViewInfo info);
}
