/*
 * Plays a one-shot full-screen APNG from a locally cached background file and fades a companion
 * view in over it, reporting start and end through an AnimationCallback. playJcdhEffect turns the
 * JCTX background URL into a local file path. If that file is missing, it starts a download and
 * reports the end at once, so the effect can only show on a later call. When the file exists,
 * ApngBuilder's listener drives the rest: start shows the views and runs fadeInView, near-end
 * hides the companion view, and completion or error hides the full-screen view and calls
 * notifyFinished. animatorSet is the only state kept between calls, and a new play or release
 * cancels it.
 */
package com.evmebex.chatroom.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.vip.JCTX;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.apng.config.AnimationConfig;
import com.evmebex.apng.loader.AnimationListenerAdapter;
import com.evmebex.apng.loader.ApngBuilder;
import com.evmebex.chatroom.download.GiftDownloader;
import com.evmebex.vip.decor.VipResourceRenderer;

public class JcdhAnimationHelper {

    /**
     * Holds the current fade so a later playJcdhEffect or release can cancel it; it is null until
     * the first fade and again after release.
     */
    private AnimatorSet animatorSet;
    private AnimationCallback listener;
    /**
     * Upper bound for the ApngImageView queue; each play call trims at most one entry when the
     * size goes above it.
     */
    private int maxQueueSize = 10;

    public void setListener(AnimationCallback listener) {
        this.listener = listener;
    }

    public void playJcdhEffect(JCTX jctx, View fullScreenView, View v, ApngImageView apngImageView, long fadeDuration) {

        // The early exits report the end right away, so a caller waiting on onEffectEnd moves on.
        if (jctx == null) {
            notifyFinished();
            return;
        }

        // Cancelling an earlier fade leaves its listeners attached, but they only make v visible
        // on start and do nothing on end, so no extra callback fires.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // v starts transparent so it stays hidden until the APNG starts and the fade runs.
        if (v != null) {
            v.setAlpha(0f);
        }

        String url = jctx.getJcdhBackground();

        if (StringUtils.isEmptyOrNullStr(url)) {
            notifyFinished();
            return;
        }

        String filePath = VipResourceRenderer.getResourceFilePath(url);

        // After the empty check url is non-empty, so only the file's existence decides the branch.
        // A missing file starts a download to filePath and ends the effect now; a later call can
        // play it once it exists.
        if (!StringUtils.isEmptyOrNullStr(url) && !FileUtils.isFileExists(filePath)) { // 下载
            GiftDownloader.getInstance().download(filePath, url);

            notifyFinished();
            return;
        } else if (!StringUtils.isEmptyOrNullStr(url) && FileUtils.isFileExists(filePath)) { // 播放
            String filePathWithPrefix = SourceWapper.file(filePath);

            try {
                if (fullScreenView != null) {
                    fullScreenView.setVisibility(View.VISIBLE);
                }
                if (apngImageView != null) {
                    apngImageView.setVisibility(View.VISIBLE);

                    // With maxQueueSize 10, a queue of 11 loses one entry through poll and drops
                    // to 10. Only one entry goes per call, so a queue of 13 ends at 12.
                    if (apngImageView.getQueue().size() > maxQueueSize) {
                        apngImageView.getQueue().poll();
                    }
                }

                // A loop count of 1 plays the file once, so onAnimationComplete marks the effect's
                // end.
                ApngBuilder.create()
                        .setSource(filePathWithPrefix)
                        .setLoopCount(1)
                        .setNearEndFrames(5)
                        .setScaleType(8)
                        .into(apngImageView, new AnimationListenerAdapter() {

                            @Override
                            public void onNearEnd(AnimationConfig config, int percent, int total) {
                                super.onNearEnd(config, percent, total);
                                // Hides v before the last frames, ahead of onAnimationComplete;
                                // the next fade's start listener shows it again.
                                if (v != null) {
                                    v.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onAnimationStart(AnimationConfig config) {
                                super.onAnimationStart(config);
                                if (fullScreenView != null) {
                                    fullScreenView.setVisibility(View.VISIBLE);
                                }
                                if (apngImageView != null) {
                                    apngImageView.setVisibility(View.VISIBLE);
                                }
                                if (v != null) {
                                    // Alpha is set back to 0 so the fade begins from transparent
                                    // even if an earlier fade left it at 1.
                                    v.setAlpha(0f);
                                    fadeInView(v, fadeDuration);
                                }
                                if (listener != null) {
                                    listener.onEffectStart();
                                }
                            }

                            @Override
                            public void onAnimationComplete(AnimationConfig config) {
                                super.onAnimationComplete(config);
                                if (fullScreenView != null) {
                                    // Only fullScreenView is hidden here; apngImageView stays
                                    // visible.
                                    fullScreenView.setVisibility(View.GONE);
                                }
                                notifyFinished();
                            }

                            @Override
                            public void onAnimationError(AnimationConfig config) {
                                super.onAnimationError(config);
                                // Removes the cache entry for the same prefixed path that
                                // setSource used, so a later call decodes the file again instead
                                // of reusing the failed entry.
                                ApngBuilder.removeFromCache(SourceWapper.file(VipResourceRenderer.getResourceFilePath(url)));
                                if (fullScreenView != null) {
                                    fullScreenView.setVisibility(View.GONE);
                                }
                                notifyFinished();
                            }
                        });

            } catch (Exception e) {
            }
        } else {
            notifyFinished();
        }
    }


    /**
     * Holds alpha at 0 for 300 ms, then fades to 1 over fadeDuration ms.
     */
    private void fadeInView(View v, long fadeDuration) {
        ObjectAnimator animator_start = ObjectAnimator.ofFloat(v, "alpha", 0f, 0f);
        animator_start.setDuration(300);

        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
        animator.setDuration(fadeDuration);

        // The set is stored in the field so playJcdhEffect and release can cancel it. Example: a
        // fadeDuration of 500 keeps v transparent for 300 ms and reaches alpha 1 at 800 ms.
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animator_start, animator);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Shows v again in case an earlier run's onNearEnd set it to GONE, which would
                // keep the fade from being seen.
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

        });
        animatorSet.start();
    }

    /**
     * Public so callers can report the end themselves; does nothing when no listener is set.
     */
    public void notifyFinished() {
        if (listener != null) {
            listener.onEffectEnd();
        }
    }

    public void release(ImageView ivGiftBack) {


        // Listeners are removed before cancel so the cancel fires no callbacks. Clearing the field
        // means the next play starts without an old set.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }


    }
}
