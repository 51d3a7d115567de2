/*
 * Plays a one-shot animated entrance background from a locally cached file through Fresco and
 * fades a companion view in over it, reporting start and end to an AnimationCallback.
 * playJinChangEffect first calls reset to clear any earlier run, then either plays the cached file
 * or starts a download and reports the end at once. Fresco's start callback stores the drawable
 * and runs fadeInView; the fade's start sends onEffectStart and its end sends onEffectEnd. A
 * drawable stop or a load failure calls reset, which strips the fade's listeners. apngDrawable is
 * static, so a reset on any instance stops the drawable last started by any instance.
 */
package com.evmebex.chatroom.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.chatroomres.R;
import com.evmebex.fresco.FrescoHelper;
import com.evmebex.fresco.ImageListenerAdapter;
import com.evmebex.chatroom.download.GiftDownloader;
import com.evmebex.vip.decor.VipResourceRenderer;

public class JinChangAnimator {

    /**
     * This instance's current fade; reset cancels it after removing its listeners.
     */
    private AnimatorSet animatorSet;
    /**
     * Static, so every instance shares it: set when a Fresco animation starts, stopped by reset,
     * and stopped and cleared by release.
     */
    private static AnimatedDrawable2 apngDrawable;
    private static AnimatorSet userAnimatorSet;
    private AnimationCallback listener;

    public void setListener(AnimationCallback listener) {
        this.listener = listener;
    }


    public void playJinChangEffect(final ChatRoomIntoOutBean intoOutBean, final View rootView, final View v, final SimpleDraweeView jctxImageView, final long fadeInDelay) {

        // Both null cases report the end at once so a caller waiting on onEffectEnd is not left
        // waiting.
        if (intoOutBean == null  ||  rootView == null) {
            notifyFinished();
            return;
        }

        // Clears any earlier run: stops the shared drawable, cancels the fade without callbacks,
        // hides rootView and blanks jctxImageView.
        reset(rootView, jctxImageView,true);

        final String jctxUrl = (intoOutBean.getJinChangTeXiao() != null  &&  intoOutBean.getJinChangTeXiao().getBackground() != null) ? intoOutBean.getJinChangTeXiao().getBackground() : null;
        // url holds the local file path for the remote background jctxUrl; both are null when
        // there is no background.
        final String url = (jctxUrl != null) ? VipResourceRenderer.getResourceFilePath(jctxUrl) : null;

        // Plays only when the remote URL is set and its local file exists. Otherwise the else
        // branch starts a download when there is a URL and reports the end without playing.
        if (!StringUtils.isEmptyOrNullStr(jctxUrl) && FileUtils.isFileExists(url)) { // 播放
            String filePathWithPrefix = SourceWapper.file(url);

            try {
                if (v.getVisibility() != View.VISIBLE) {
                    v.setVisibility(View.VISIBLE);
                }
                if (rootView.getVisibility() != View.VISIBLE) {
                    rootView.setVisibility(View.VISIBLE);
                }
                if (jctxImageView.getVisibility() != View.VISIBLE) {
                    jctxImageView.setVisibility(View.VISIBLE);
                }

                // v starts transparent so it stays hidden until fadeInView runs.
                if (v != null) {
                    v.setAlpha(0f);
                }

                FrescoHelper.createRequest(filePathWithPrefix)
                        .setLoopCount(1)
                        .into(jctxImageView, new ImageListenerAdapter() {

                            @Override
                            public void onAnimationStart(AnimatedDrawable2 drawable) {
                                super.onAnimationStart(drawable);
                                // Kept in the static field so reset and release can stop this
                                // drawable later, from this instance or another.
                                apngDrawable = drawable;

                                if (rootView != null  &&  intoOutBean != null) {
                                    if (rootView != null) {
                                        rootView.setVisibility(View.VISIBLE);
                                    }
                                    fadeInView(rootView, v, jctxImageView, fadeInDelay);
                                }
                            }

                            @Override
                            public void onAnimationStop(AnimatedDrawable2 drawable) {
                                super.onAnimationStop(drawable);
                                if (rootView != null) {
                                    rootView.setVisibility(View.GONE);
                                }
                                if (v != null) {
                                    v.setVisibility(View.GONE);
                                }

                                // reset strips the fade's listeners, so a stop before the fade has
                                // ended reports the end here; otherwise the fade already reported it.
                                boolean fading = animatorSet != null && animatorSet.isStarted();
                                reset(rootView, jctxImageView, true);
                                if (fading) {
                                    notifyFinished();
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                super.onFailure(msg);

                                if (intoOutBean != null && intoOutBean.getJinChangTeXiao() != null  &&  !StringUtils.isEmptyOrNullStr(intoOutBean.getJinChangTeXiao().getBackground())) {
                                    // Evicts the same prefixed path that was requested, so a later
                                    // attempt loads the file again instead of reusing the failed
                                    // cache entry.
                                    FrescoHelper.evictFromCache(SourceWapper.file(VipResourceRenderer.getResourceFilePath(intoOutBean.getJinChangTeXiao().getBackground())));
                                }

                                // reset blanks the image view and cancels any fade with its
                                // listeners removed before the end is reported.
                                reset(rootView, jctxImageView, true);
                                notifyFinished();
                            }
                        });

            } catch (Exception e) {
            }
        } else {
            if (!StringUtils.isEmptyOrNullStr(jctxUrl)) { // 下载
                // Fetches jctxUrl into the local path url. This call still ends at once, and a
                // later call can play the file once it exists.
                GiftDownloader.getInstance().download(url, jctxUrl);
            }
            notifyFinished();
        }
    }




    private void fadeInView(final View rootView, final View v, final SimpleDraweeView jctxImageView, final long fadeInDelay) {

        if (rootView == null) {
            return;
        }

        // Example: a fadeInDelay of 400 keeps v at alpha 0 for 400 ms, then a linear 100 ms ramp
        // reaches 1 at 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(100);
        animator.setStartDelay(fadeInDelay);

        // A new set replaces the field each time; the reset at the top of playJinChangEffect has
        // already cancelled the previous one.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (rootView != null) {
                    rootView.setVisibility(View.VISIBLE);
                    LogUtils.d("anim", "v.setVisibility(View.VISIBLE)");
                }
                // The set's start callback runs when the set starts, before the child's start
                // delay, so onEffectStart comes before the visible fade.
                if (listener != null) {
                    listener.onEffectStart();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (rootView != null) {
                    rootView.setVisibility(View.GONE);
                }

                reset(rootView, jctxImageView, true);
            }

            // The one-argument overload is called on every API level; from API 26 the two-argument
            // one passes on to it.
            @Override
            public void onAnimationEnd(Animator animation) {
                // onEffectEnd comes when the fade finishes, while the one-shot background may
                // still be playing. The stop handler then reports nothing, because the set is no
                // longer started.
                notifyFinished();
            }
        });
        animatorSet.start();
    }



    public void notifyFinished() {
        if (listener != null) {
            listener.onEffectEnd();
        }
    }

    /**
     * Every caller passes rootView, which is non-null past the first check, because v is read
     * without a check. With close true, both background and image become a transparent 1px
     * drawable, dropping the last shown frame.
     */
    private void reset(View v, ImageView jctxImageView, final boolean close) {


        if (apngDrawable != null) {
            apngDrawable.stop();
            LogUtils.d("anim", "jctxApngAnim.stop()");
        }
        if (animatorSet != null) {
            // Listeners are removed before cancel, so this cancel triggers neither the fade's
            // cancel handler nor its end handler. This keeps reset from recursing or reporting an
            // end.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            LogUtils.d("anim", "jctxAnimSimpleSet.cancel()");
        }
        if (v.getVisibility() != View.GONE) {
            v.setVisibility(View.GONE);
        }
        if (jctxImageView != null && close) {
            jctxImageView.setBackgroundResource(R.drawable.trans_1px);
            jctxImageView.setImageResource(R.drawable.trans_1px);
        }
    }




    /**
     * Stops and clears the shared static drawable, so it affects whichever instance started it.
     */
    public void release() {
        if (apngDrawable != null) {
            apngDrawable.stop();
            apngDrawable = null;
            LogUtils.d("anim", "jctxApngAnim.stop()");
        }
        if (userAnimatorSet != null) {
            userAnimatorSet.removeAllListeners();
            userAnimatorSet.cancel();
            userAnimatorSet = null;
            LogUtils.d("anim", "jctxUserAnimSet.cancel()");
        }


    }
}
