/*
 * Draws a two-sided PK bar comparing the first two entries of a PK info list. setData and
 * setPkProgress load circular avatars, scores, crown hats and side labels, then turn the two
 * percents into the progress of a disabled SeekBar. The SeekBar's change listener calls moveThumb,
 * so a separate thumb image follows every progress change. initPkAnimStatus shows a small static
 * thumb and resets the bar, and startAnimPK enlarges the thumb and plays an animated asset. The
 * room's activity subtype, read from ChatRoomManager, picks between team labels (type 1) and
 * number labels (type 2).
 */
package com.evmebex.chatroom.widgets.timepk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.evmebex.android.chatroom.ChatRoomPkInfoEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.cmd.bean.SeatExtDataUpdateBean;
import com.evmebex.chatroom.entity.ChatRoomActivityInfo;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.fresco.FrescoHelper;
import com.evmebex.fresco.ImageListenerAdapter;
import com.evmebex.fresco.request.ImageRequestBuilder2;

import java.util.List;

public class ChatRoomPKProgressView extends RelativeLayout {
    private View leftView;
    private RelativeLayout rl_left_img;
    private RelativeLayout rl_right_img;
    private LinearLayout ll_container;
    private SimpleDraweeView ivLeftImage;
    private SimpleDraweeView ivRightImage;
    private SeekBar mSeekBarPk;
    private SimpleDraweeView ivThumb;
    private TextView tvLeftPkNum;
    private TextView tvRightPkNum;
    private TextView btnLeftCheck;
    private TextView btnRightCheck;
    private ImageView ivHat1;
    private ImageView ivHat2;

    /**
     * Progress shown when there is no lead to draw: after resetData, and when the left percent is
     * zero or less and not below the right one.
     */
    private int defaultSeekBarProgress = 50;

    /**
     * Used when the view is created in code; it inflates the child views like the other constructors.
     */
    public ChatRoomPKProgressView(Context context) {
        super(context);
        initView();
    }

    public ChatRoomPKProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatRoomPKProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout into this view and looks up every child; each other method depends on
     * these fields, so all three constructors call this first.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_room_pk_progress, this);
        ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        leftView = view.findViewById(R.id.leftView);
        rl_left_img = (RelativeLayout) view.findViewById(R.id.rl_left_img);
        rl_right_img = (RelativeLayout) view.findViewById(R.id.rl_right_img);
        ivLeftImage = (SimpleDraweeView) view.findViewById(R.id.iv_left_image);
        ivRightImage = (SimpleDraweeView) view.findViewById(R.id.iv_right_image);
        mSeekBarPk = (SeekBar) view.findViewById(R.id.seekBarPk);
        ivThumb = (SimpleDraweeView) view.findViewById(R.id.iv_thumb);
        tvLeftPkNum = (TextView) view.findViewById(R.id.tv_left_pk_num);
        tvRightPkNum = (TextView) view.findViewById(R.id.tv_right_pk_num);

        btnLeftCheck = (TextView) view.findViewById(R.id.btnLeftCheck);
        btnRightCheck = (TextView) view.findViewById(R.id.btnRightCheck);
        ivHat1 = (ImageView) view.findViewById(R.id.ivHat1);
        ivHat2 = (ImageView) view.findViewById(R.id.ivHat2);


        // Users cannot drag the bar; progress only comes from code, and each setProgress still
        // reaches the listener, which is what keeps the thumb in place.
        mSeekBarPk.setEnabled(false);
        mSeekBarPk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                moveThumb(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Starts with the same circular avatar requests and blank score texts that resetData uses,
        // until real PK data arrives.
        ImageRequestBuilder2.create().url("").apply().asCircle().apply().into(ivLeftImage);
        ImageRequestBuilder2.create().url("").apply().asCircle().apply().into(ivRightImage);
        tvLeftPkNum.setText("");
        tvRightPkNum.setText("");


    }

    /**
     * 设置PK数据
     */
    public void setData(SeatExtDataUpdateBean dataBean) {
        // dataBean must not be null; its PK list goes straight to setPkProgress.
        setPkProgress(dataBean.getPkInfo());
    }

    /**
     * 重置PK数据
     */
    public void resetData() {
        ImageRequestBuilder2.create().url("").apply().asCircle().apply().into(ivLeftImage);
        ImageRequestBuilder2.create().url("").apply().asCircle().apply().into(ivRightImage);
        // INVISIBLE rather than GONE keeps the avatars' space, so the bar does not shift when they
        // reappear.
        rl_left_img.setVisibility(INVISIBLE);
        rl_right_img.setVisibility(INVISIBLE);

        ChatRoomInfo roomInfo = ChatRoomManager.getInstance().getRoomInfo();
        ChatRoomActivityInfo activityInfo = null;
        if (roomInfo != null) {
            activityInfo = roomInfo.getActivityInfo();
        }
        if (activityInfo != null) {
            // Type 1 shows team names and type 2 shows numbered labels, each with a zero score.
            // The format string takes the label first on the left and the score first on the
            // right, so the two sides mirror each other. Any other type, or no room or activity
            // info, leaves the old texts.
            switch (activityInfo.getActivitySonType()) {
                case 1:
                    tvLeftPkNum.setText(ResUtil.getString(R.string.chat_room_pk_ranks_team, ResUtil.getString(R.string.chat_room_pk_team1), "0"));
                    tvRightPkNum.setText(ResUtil.getString(R.string.chat_room_pk_ranks_team, "0", ResUtil.getString(R.string.chat_room_pk_team2)));
                    break;
                case 2:
                    tvLeftPkNum.setText(ResUtil.getString(R.string.chat_room_pk_ranks_team, ResUtil.getString(R.string.chat_room_pk_number1), "0"));
                    tvRightPkNum.setText(ResUtil.getString(R.string.chat_room_pk_ranks_team, "0", ResUtil.getString(R.string.chat_room_pk_number2)));
                    break;
            }
        }

        // Going through setProgress also fires the listener, which moves the thumb back to the
        // middle.
        mSeekBarPk.setProgress(defaultSeekBarProgress);
        btnLeftCheck.setVisibility(GONE);
        btnRightCheck.setVisibility(GONE);
        ivHat1.setVisibility(GONE);
    }

    /**
     * 设置pk数据s
     */
    public void setPkProgress(List<ChatRoomPkInfoEntity> pkInfo) {
        // Needs at least two entries; only indexes 0 and 1 are used. A null or shorter list, or a
        // null entry, leaves the view unchanged.
        if (pkInfo != null && pkInfo.size() > 1) {
            ChatRoomPkInfoEntity left = pkInfo.get(0);
            ChatRoomPkInfoEntity right = pkInfo.get(1);
            if (left == null || right == null) {
                return;
            }
            ImageRequestBuilder2.create().uri(left.getAvatar()).apply().asCircle().borderWidth(DensityUtil.dip2px(2.0f)).borderColor(0xFFFF679B).apply().into(ivLeftImage);
            ChatRoomInfo roomInfo = ChatRoomManager.getInstance().getRoomInfo();
            ChatRoomActivityInfo activityInfo = roomInfo != null ? roomInfo.getActivityInfo() : null;
            // A blank or null score becomes "0", so the zero checks below treat a missing score
            // and a zero score the same way.
            String score1 = StringUtils.isEmptyOrNullStr(left.getScore()) ? "0" : left.getScore();
            String score2 = StringUtils.isEmptyOrNullStr(right.getScore()) ? "0" : right.getScore();
            String team1Str = left.getTeamName();
            String team2Str = right.getTeamName();
            // For subtype 2, a side whose score is "0" shows its default numbered label instead of
            // the team name from the data.
            if (activityInfo != null && activityInfo.getActivitySonType() == 2) {
                if (score1.equals("0")) {
                    team1Str = ResUtil.getString(R.string.chat_room_pk_number1);
                }
                if (score2.equals("0")) {
                    team2Str = ResUtil.getString(R.string.chat_room_pk_number2);
                }
            }

            // These lengths are read before the new texts are set below, so they measure the texts
            // from the previous update. The weight is 1.8 when both are under 7 characters and 1.4
            // otherwise. For example, "12345" and "987" give 1.8, and "1234567" gives 1.4, which
            // narrows the bar for long scores.
            int leftTextLength = tvLeftPkNum.getText().length();
            int rightTextLength = tvRightPkNum.getText().length();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, leftTextLength < 7 && rightTextLength < 7 ? 1.8f : 1.4f);
            mSeekBarPk.setLayoutParams(layoutParams);


            // A zero score hides that side's avatar.
            rl_left_img.setVisibility(score1.equals("0") ? INVISIBLE : VISIBLE);
            // While both scores are zero, each side shows its label with the score. Once either
            // side scores, the text is just the score.
            tvLeftPkNum.setText(score2.equals("0") && score1.equals("0") ? ResUtil.getString(R.string.chat_room_pk_ranks_team, team1Str, score1) : score1);
            // Only a crown value of 1 shows the hat.
            ivHat1.setVisibility(left.getCrown() == 1 ? VISIBLE : GONE);
            btnLeftCheck.setVisibility(VISIBLE);
            btnLeftCheck.setText(team1Str);

            ImageRequestBuilder2.create().uri(right.getAvatar()).apply().asCircle().borderWidth(DensityUtil.dip2px(2.0f)).borderColor(0xFF6EE6FF).apply().into(ivRightImage);
            rl_right_img.setVisibility(!score2.equals("0") ? VISIBLE : INVISIBLE);
            tvRightPkNum.setText(score2.equals("0") && score1.equals("0") ? ResUtil.getString(R.string.chat_room_pk_ranks_team, score2, team2Str) : score2);
            ivHat2.setVisibility(right.getCrown() == 1 ? VISIBLE : GONE);
            btnRightCheck.setVisibility(VISIBLE);
            btnRightCheck.setText(team2Str);

            if (mSeekBarPk != null) {
                // Percents are fractions scaled by 100 and truncated, so 0.357 becomes 35.
                int left_percent = (int) (left.getPercent() * 100.0);
                int right_percent = (int) (right.getPercent() * 100.0);
                // If the right side leads, progress is measured from the right end. With left 0.3
                // and right 0.7, progress is 100 - 70 = 30. Otherwise the left percent is used, so
                // 0.6 gives 60, and 0 or less falls back to the default.
                if (left_percent < right_percent) {
                    mSeekBarPk.setProgress(100 - right_percent);
                } else {
                    mSeekBarPk.setProgress(left_percent <= 0 ? defaultSeekBarProgress : left_percent);
                }
            }
        }

    }

    /**
     * 滑动小球移动的方法，按进度设置Thumb的位置
     *
     * @param progress seekbar的进度
     */
    private void moveThumb(int progress) {
        if (mSeekBarPk != null) {
            // The start x is the SeekBar's left edge, minus half the thumb width, plus half the
            // right avatar's measured width (integer division). Each progress step adds the
            // SeekBar width divided by its max. Example: left 100, thumb 48, avatar 40, bar 400
            // wide, max 100. That gives a step of 4 and a start of 100 - 24 + 20 = 96, so progress
            // 50 puts the thumb at 296. Before layout, all widths are 0 and the thumb sits near
            // the bar's left edge.
            float toX = this.ivThumb.getWidth();

            float viewPagerW = mSeekBarPk.getLeft();//seekbar相对viewparent的left位置
            float absMax = Math.abs(mSeekBarPk.getMax());
            //thumb 每一个进度移动的距离
            float moveLength = mSeekBarPk.getWidth() / absMax;
            float x = viewPagerW - toX / 2f + ivRightImage.getMeasuredWidth() / 2;
            //thumb 按进度移动后的新位置
            float moveToProgress = x + moveLength * progress;
            this.ivThumb.setX(moveToProgress);
        }
    }

    /**
     * 初始化Thumb宽高等设置
     */
    private void initThumbWH(int dimen, int dimen1) {
        // Both sizes are resolved from dimension resources through the application context and
        // written straight into the thumb's existing layout params.
        this.ivThumb.getLayoutParams().width = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), dimen);
        this.ivThumb.getLayoutParams().height = ResUtil.getDimens(AppMaster.getInstance().getAppContext(), dimen1);
    }

    /**
     * 初始化pk动画状态
     */
    public void initPkAnimStatus() {
        // Order matters here: the thumb is sized and given the static icon first, then resetData
        // moves the bar to the default progress.
        initThumbWH(R.dimen.lyg_padding_48, R.dimen.lyg_padding_48);

        ImageRequestBuilder2.create().uri(SourceWapper.res(R.drawable.icon_pk)).into(ivThumb);

        resetData();
    }

    /**
     * pk动画开始
     */
    public void startAnimPK() {
        // The thumb is enlarged before the animated asset loads, so the animation shows at the
        // larger size.
        initThumbWH(R.dimen.lyg_padding_88, R.dimen.lyg_padding_88);
        FrescoHelper.createRequest(SourceWapper.assets("anim_pk.webp")).animated().loopCount(0).apply().into(ivThumb, new ImageListenerAdapter() {
            @Override
            public void onAnimationStart(AnimatedDrawable2 animatedDrawable2) {
                super.onAnimationStart(animatedDrawable2);
            }

            @Override
            public void onAnimationStop(AnimatedDrawable2 animatedDrawable2) {
                super.onAnimationStop(animatedDrawable2);
            }

            @Override
            public void onFailure(String error) {
                super.onFailure(error);
                // On a load failure, resetApngAnim clears the thumb so no broken frame stays
                // visible.
                FrescoHelper.evictFromCache(error);
                resetApngAnim(ivThumb);
            }
        });
    }

    /**
     * 重置apng动画
     */
    private static void resetApngAnim(ImageView mImageView) {
        // Stops a running animated drawable before detaching it, then clears the image and any
        // view animation.
        if (mImageView.getDrawable() != null) {
            if (mImageView.getDrawable() instanceof AnimatedDrawable2) {
                ((AnimatedDrawable2) mImageView.getDrawable()).stop();
            }
        }
        mImageView.setImageDrawable(null);
        mImageView.clearAnimation();
    }
}
