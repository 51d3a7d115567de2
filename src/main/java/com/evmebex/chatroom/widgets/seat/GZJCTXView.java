/*
 * Plays a user's entrance effect: an APNG background plays once inside a banner that slides and
 * fades in from the right, holds, then slides out to the left. enterAnim stops any running
 * playback and animator set, fills the VIP and nobility badges and the name from the bean, then
 * either ends at once or starts the APNG and the slide animation together. It ends at once when
 * there is no effect or the background is empty, or when the file is not on disk, which starts a
 * download. Each early return and the APNG's complete and error callbacks call animationEnd, which
 * reports onEffectEnd to the listener set through addJCDHAnimListener. onEffectStart fires only
 * when the APNG starts.
 */
package com.evmebex.chatroom.widgets.seat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.vip.DecorateInfo;
import com.evmebex.android.vip.JCTX;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.apng.config.AnimationConfig;
import com.evmebex.apng.loader.AnimationListenerAdapter;
import com.evmebex.apng.loader.ApngBuilder;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.download.GiftDownloader;
import com.evmebex.chatroom.listener.AnimationCallback;
import com.evmebex.chatroom.enteranim.EntranceAnimCallback;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.vip.decor.VipResourceRenderer;

public class GZJCTXView extends RelativeLayout implements EntranceAnimCallback {
    private ApngImageView gzApngImageView;
    private ImageView gzVipIcon;
    private ImageView gzIcon;
    private TextView gzName;
    private View gzjctxParentView;
    private Context mContext;
    /**
     * Receives onEffectStart when the APNG starts and onEffectEnd from animationEnd; when null, no
     * notifications are sent.
     */
    private AnimationCallback jcdhAnimListener;

    public void addJCDHAnimListener(AnimationCallback jcdhAnimListener) {
        this.jcdhAnimListener = jcdhAnimListener;
    }

    public GZJCTXView(Context context) {
        super(context);
        initView();
    }

    public GZJCTXView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GZJCTXView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GZJCTXView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Each constructor calls this. removeAllViews comes first so a repeated call does not stack a
     * second copy of the layout, and the content starts GONE until playback starts.
     */
    public void initView() {
        removeAllViews();
        mContext = getContext();
        inflateLayout();
        gzVipIcon = findViewById(R.id.gz_vip_icon);
        gzIcon = findViewById(R.id.gz_icon);
        gzName = findViewById(R.id.gz_name);
        gzApngImageView = findViewById(R.id.gz_jcdh_view);
        gzjctxParentView.setVisibility(GONE);
    }

    public void inflateLayout() {
        // With attachToRoot true, inflate returns this layout itself rather than the inflated
        // child, so the visibility and animations aimed at gzjctxParentView act on this whole
        // view.
        gzjctxParentView = LayoutInflater.from(getContext()).inflate(R.layout.chatroom_viewsub_gz_user_enter_view, this, true);
    }

    @Override
    public void attach(int topMargin) {
        // Expects RelativeLayout params already set by the parent. A positive topMargin is kept,
        // so only a zero or negative margin takes the given value.
        RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        if (params.topMargin <= 0 ) {
            params.topMargin = topMargin;
        }
    }

    @Override
    public void enterAnim(ChatRoomIntoOutBean bean) {
        // Stopping the old playback and cancelling the old set first lets a new entrance interrupt
        // one in progress; the set's cancel callback hides this view.
        if (gzApngImageView != null) {
            gzApngImageView.stop();
        }
        if (null != animatorSet) {
            animatorSet.cancel();
        }
        gzjctxParentView.setVisibility(GONE);
        DecorateInfo decorateInfo = bean.getDecorateInfo();
        // Badges change only when decoration info exists; otherwise the icons keep the visibility
        // the previous entrance left.
        if (null != decorateInfo) {
            if (decorateInfo.getVipIconId() != 0) {
                gzVipIcon.setVisibility(VISIBLE);
                VipResourceRenderer.showResourceSimple(gzVipIcon, bean.getDecorateInfo().getVipIconId(), ValueOf.toString(bean.getUserId()));
            } else {
                gzVipIcon.setVisibility(GONE);
            }
            if (decorateInfo.getNobilityIconId() != 0) {
                gzIcon.setVisibility(VISIBLE);
                VipResourceRenderer.showResourceSimple(gzIcon, bean.getDecorateInfo().getNobilityIconId(), ValueOf.toString(bean.getUserId()));
            } else {
                gzIcon.setVisibility(GONE);
            }
        }
        JCTX jcdh = bean.getJinChangTeXiao();
        if (null == jcdh) {
            animationEnd();
            return;
        }
        String bg = jcdh.getJcdhBackground();
        if (StringUtils.isEmptyOrNullStr(bg)) {
            animationEnd();
            return;
        }
        String apng_path = VipResourceRenderer.getResourceFilePath(bg);
        // A missing file is queued for download and this entrance is skipped rather than waited
        // for, so a later entrance with the same background can play once the file is on disk.
        if (!StringUtils.isEmptyOrNullStr(bg) && !FileUtils.isFileExists(apng_path)) {
            GiftDownloader.getInstance().downloadFile(apng_path, bg);
            animationEnd();
            return;
        }
        gzName.setText(bean.getUsername());
        if (!StringUtils.isEmptyOrNullStr(bg) && FileUtils.isFileExists(apng_path)) {
            String animationSourceUri = SourceWapper.file(apng_path);
            // The slide set and the APNG run side by side, and both set visibility on this same
            // view, so whichever finishes first hides it.
            setAnimation();
            // setLoopCount(1) plays the APNG once, so onAnimationComplete marks the end of the
            // effect.
            ApngBuilder.create().setSource(animationSourceUri).setLoopCount(1).into(gzApngImageView, new AnimationListenerAdapter() {
                @Override
                public void onAnimationStart(AnimationConfig config) {
                    super.onAnimationStart(config);
                    gzjctxParentView.setVisibility(VISIBLE);
                    if (jcdhAnimListener != null) {
                        jcdhAnimListener.onEffectStart();
                    }
                }

                @Override
                public void onAnimationComplete(AnimationConfig config) {
                    super.onAnimationComplete(config);
                    gzjctxParentView.setVisibility(GONE);
                    palyEnd();
                    animationEnd();
                }

                @Override
                public void onAnimationError(AnimationConfig config) {
                    super.onAnimationError(config);
                    gzjctxParentView.setVisibility(GONE);
                    animationEnd();
                }
            });
        }
    }

    @Override
    public void palyEnd() {
    }

    public void animationEnd() {
        if (jcdhAnimListener != null) {
            jcdhAnimListener.onEffectEnd();
        }
    }

    /**
     * Stops playback and cancels the slide set but does not itself call animationEnd, so the
     * listener gets no onEffectEnd from this call.
     */
    public void destory() {
        if (gzApngImageView != null) {
            gzApngImageView.stop();
        }
        if (null != animatorSet) {
            animatorSet.cancel();
        }
    }

    private void setAnimation() {
        // Start offset is the screen width minus a 25dp margin minus the 268dp banner width. On a
        // 1080px screen at density 3 this gives 1080 - 75 - 804 = 201px right of the rest
        // position.
        int finalRight = DeviceUtils.getScreenWidth(mContext) - DeviceUtils.dip2px(mContext, 25) - DeviceUtils.dip2px(mContext, 268);
        int[] location = new int[2];
        getLocationOnScreen(location);
        ObjectAnimator animator = ObjectAnimator.ofFloat(gzjctxParentView, "translationX", finalRight, 0f);
        animator.setStartDelay(10);
        animator.setDuration(650);
        ObjectAnimator alphaAni = ObjectAnimator.ofFloat(gzjctxParentView, "alpha", 0f, 1.0f);
        alphaAni.setStartDelay(10);
        alphaAni.setDuration(650);
        // Scaling from 1 to 1 changes nothing visible; its delay and duration span the 2700 ms
        // hold, from 650 to 3350 ms.
        ObjectAnimator scaleAni = ObjectAnimator.ofFloat(gzjctxParentView, "scaleY", 1.0f, 1.0f);
        scaleAni.setStartDelay(650);
        scaleAni.setDuration(2700);
        // The exit starts at 650 + 2700 = 3350 ms and moves 268dp left while fading out, so the
        // set lasts 4000 ms in all.
        ObjectAnimator animatorEnd = ObjectAnimator.ofFloat(gzjctxParentView, "translationX", 0f, -DeviceUtils.dip2px(mContext, 268));
        animatorEnd.setStartDelay(650 + 2700);
        animatorEnd.setDuration(650);
        ObjectAnimator alphaAniEnd = ObjectAnimator.ofFloat(gzjctxParentView, "alpha", 1, 0f);
        alphaAniEnd.setStartDelay(650 + 2700);
        alphaAniEnd.setDuration(650);
        animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // All five start together, so only their start delays produce the in, hold and out
        // sequence.
        animatorSet.playTogether(animator, alphaAni, scaleAni, animatorEnd, alphaAniEnd);
        animatorSet.start();
    }

    /**
     * Kept so that enterAnim and destory can cancel the previous set; it stays null until the
     * first effect plays.
     */
    private AnimatorSet animatorSet;
}
