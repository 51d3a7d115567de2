/*
 * Shows a container view and an ApngImageView, plays an APNG source through ApngBuilder, and hides
 * the container again when playback ends. The callback gets true on completion. It gets false if
 * the animation reports an error or if setup throws. On error the source's cached copy is also
 * removed, so the next attempt copies it again.
 */
package com.evmebex.apng.loader;

import android.view.View;

import com.evmebex.android.lib.framework.Callback;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.apng.config.AnimationConfig;

public class ApngViewHelper {
    public static void playWithVisibility(View visibilityView, ApngImageView apngImageView, String apngPath, Callback<Boolean> callback) {
        try {
            // Both views are made visible before starting, because the animation draws inside
            // them.
            if (visibilityView.getVisibility() != View.VISIBLE) {
                visibilityView.setVisibility(View.VISIBLE);
            }
            if (apngImageView.getVisibility() != View.VISIBLE) {
                apngImageView.setVisibility(View.VISIBLE);
            }
            ApngBuilder.create()
                    .setSource(apngPath)
                    .setLoopCount(1)
                    .into(apngImageView, new AnimationListenerAdapter() {
                        @Override
                        public void onAnimationStart(AnimationConfig task) {
                            super.onAnimationStart(task);
                            if (visibilityView.getVisibility() != View.VISIBLE) {
                                visibilityView.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationComplete(AnimationConfig task) {
                            super.onAnimationComplete(task);
                            if (visibilityView.getVisibility() != View.GONE) {
                                // The container is hidden before the callback runs, so the
                                // callback sees the final visibility.
                                visibilityView.setVisibility(View.GONE);
                            }
                            if (callback != null) {
                                callback.call(true);
                            }
                        }

                        @Override
                        public void onAnimationError(AnimationConfig task) {
                            super.onAnimationError(task);
                            if (visibilityView.getVisibility() != View.GONE) {
                                visibilityView.setVisibility(View.GONE);
                            }
                            // Deletes the cached copy so a damaged or partial file is not reused.
                            ApngBuilder.removeFromCache(apngPath);
                            if (callback != null) {
                                callback.call(false);
                            }
                        }
                    });
        } catch (Exception e) {
            if (callback != null) {
                callback.call(false);
            }
        }
    }
}
