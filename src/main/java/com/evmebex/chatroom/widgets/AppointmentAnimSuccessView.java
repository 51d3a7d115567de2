/*
 * Shows two users' circular avatars and nicknames side by side, plays a one-shot APNG success
 * animation, and can follow it with a countdown animation. Callers fill in the users with
 * setUserData, then call playAppointmentSuccessAnim, which schedules each step on the UI handler
 * at fixed delays counted from the call. Completion is reported through AnimationCallback: when
 * the success animation ends, or, if the countdown was requested, when the countdown ends.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.animation.ViewAnimations;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.apng.config.AnimationConfig;
import com.evmebex.apng.loader.ApngBuilder;
import com.evmebex.apng.loader.AnimationListenerAdapter;
import com.evmebex.apngview.ApngViewInfo;
import com.evmebex.chatroom.R;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.image.ImageLoader3;

public class AppointmentAnimSuccessView extends RelativeLayout {


    public AppointmentAnimSuccessView(Context context) {
        super(context);
    }

    private SimpleDraweeView ivLeftImage;
    private SimpleDraweeView ivRightImage;
    private TextView tvLeftNickname;
    private TextView tvRightNickname;
    private LinearLayout ll_left_user_info;
    private LinearLayout ll_right_user_info;
    private ApngImageView amApng;
    private ApngImageView amEndApng;

    public AppointmentAnimSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AppointmentAnimSuccessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout into this view and caches its children. The two user-info blocks are
     * then pushed in from the screen edges by margins taken from the screen size.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_room_appointment_layout, this);
        ivLeftImage = view.findViewById(R.id.iv_left_image);
        ivRightImage = view.findViewById(R.id.iv_right_image);
        tvLeftNickname = view.findViewById(R.id.tv_left_nickname);
        tvRightNickname = view.findViewById(R.id.tv_right_nickname);
        ll_left_user_info = view.findViewById(R.id.ll_left_user_info);
        ll_right_user_info = view.findViewById(R.id.ll_right_user_info);
        amApng = view.findViewById(R.id.am_apng);
        amEndApng = view.findViewById(R.id.am_end_apng);
        int screenHeight = DeviceUtils.getScreenHeight();
        int screenWidth = DeviceUtils.getScreenWidth();
        // A 1080 x 2340 screen gives left = 1080 / 4.1 = 263 and top = 2340 / 2.4 = 975 after
        // truncation. The left block uses this value as a left margin and the right block as a
        // right margin, so the two sit symmetrically.
        int left = (int) ((double) screenWidth / 4.1);
        int top = (int) ((double) screenHeight / 2.4);
        RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) ll_left_user_info.getLayoutParams();
        leftParams.setMargins(left, top, 0, 0);
        RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) ll_right_user_info.getLayoutParams();
        rightParams.setMargins(0, top, left, 0);
    }

    /**
     * A null user leaves that side untouched. Each avatar loads as a bordered circle, with a
     * placeholder chosen from the user's id. The two sides differ only in border colour.
     */
    public void setUserData(ChatRoomUserEntity leftUser, ChatRoomUserEntity rightUser) {
        if (leftUser != null) {
            int defaultAvatar = ImageLoader3.getInstance().getDefaultAvatar(leftUser.getId());
            ImageRequestBuilder2.create()
                    .url(leftUser.getAvatar())
                    .asCircle()
                    .centerCrop()
                    .placeholder(defaultAvatar)
                    .borderWidth(ResUtil.getDimens(R.dimen.lyg_padding_2))
                    .borderColor(0xffffadb2)
                    .asCircle()
                    .into(ivLeftImage);
            tvLeftNickname.setText(leftUser.getNickname());
        }

        if (rightUser != null) {
            int defaultAvatar = ImageLoader3.getInstance().getDefaultAvatar(rightUser.getId());
            ImageRequestBuilder2.create()
                    .url(rightUser.getAvatar())
                    .asCircle()
                    .placeholder(defaultAvatar)
                    .centerCrop()
                    .borderWidth(ResUtil.getDimens(R.dimen.lyg_padding_2))
                    .borderColor(0xffff80ac)
                    .asCircle()
                    .into(ivRightImage);
            tvRightNickname.setText(rightUser.getNickname());
        }
    }

    public interface AnimationCallback {
        void onSuccessAnimationEnd();

        void onCountdownFinished();
    }

    /**
     * Timeline counted from the call: the success APNG starts at once and plays once. At 1120 ms
     * the user blocks pop in. At 4800 ms the countdown APNG starts, if needEndAnimation is set. At
     * 6000 ms the user blocks explode and reset.
     */
    public void playAppointmentSuccessAnim(boolean needEndAnimation, AnimationCallback callback) {
        UIHandler.get().postDelayed(() -> ViewAnimations.popInScale(ll_left_user_info, ll_right_user_info, 500), 1120);
        final String successPath = SourceWapper.assets("anim_am_success.png");
        ApngBuilder.create().setSource(successPath).setScaleType(7).setLoopCount(1).into(amApng, new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(ApngViewInfo apngViewInfo) {
            }

            @Override
            public void onAnimationComplete(AnimationConfig config) {
                super.onAnimationComplete(config);
                if (callback != null) {
                    // When the countdown is requested, the end of the success animation is not
                    // reported; onCountdownFinished is reported instead.
                    if (!needEndAnimation) {
                        callback.onSuccessAnimationEnd();
                    }
                }
            }

            @Override
            public void onAnimationError(AnimationConfig config) {
                // A failed load removes the asset from the builder's cache. No callback fires in
                // this case, so the caller is not told about the failure.
                ApngBuilder.removeFromCache(successPath);
            }
        });
        UIHandler.get().postDelayed(() -> ViewAnimations.explodeAndReset(ll_left_user_info, ll_right_user_info, 150), 6000);
        if (needEndAnimation) {
            UIHandler.get().postDelayed(() -> {
                final String countdownPath = SourceWapper.assets("anim_am_countdown.png");
                // Plays once in the second APNG view, on its fixed delay, whether or not the
                // success animation has finished.
                ApngBuilder.create().setSource(countdownPath).setScaleType(7).setLoopCount(1).into(amEndApng, new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationStart(AnimationConfig config) {
                        super.onAnimationStart(config);
                    }

                    @Override
                    public void onAnimationComplete(AnimationConfig config) {
                        if (callback != null) {
                            callback.onCountdownFinished();
                        }
                    }

                    @Override
                    public void onAnimationError(AnimationConfig config) {
                        ApngBuilder.removeFromCache(countdownPath);
                    }
                });
            }, 4800);
        }
    }
}
