/*
 * Shows one queued gift at a time as a full-width banner: the sender's name, avatar and gift icon,
 * over a one-shot APNG that slides in from the right. play() takes the next gift for roomId from
 * GiftShowManager, fills the views, and starts the animation. isAllSeatShowing blocks overlapping
 * plays until allSeatShowFinish clears it. A normal completion calls play() again, so the queue
 * drains gift by gift. An empty queue, a load error or a cycle completion stops the chain.
 * setChatRoomEntity should run before play(), or the poll uses room id 0.
 */
package com.evmebex.chatroom.widgets;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.apng.config.AnimationConfig;
import com.evmebex.apng.loader.ApngBuilder;
import com.evmebex.apng.loader.AnimationListenerAdapter;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroomres.R;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.image.ImageLoader;

public class ChatRoomGiftAllSeatShow extends LinearLayout {

    private RelativeLayout rootLayout;
    private Context mContext;
    private ApngImageView allSeatImage;
    /**
     * Screen metrics are read once in init; initView sizes the banner images from screenWidth, so
     * these values must be set before inflating.
     */
    private int statusbarheight;
    private int screenWidth;
    private int screenHeight;
    private static final String TAG = "ChatRoomGiftAllSeatShow";
    private int margin2;
    private int margin24;
    private static final long LAYOUT_TRANSITION_DURATION = 300;//显示上的过渡动画时间
    /**
     * True from the moment a gift is taken until allSeatShowFinish or destory;
     * setShowGiftAllSeatMsg returns early while it is set.
     */
    private boolean isAllSeatShowing;
    private AppCompatImageView contentImage;
    private SimpleDraweeView giveAvatar;
    private TextView giveName;
    private AppCompatImageView giftImage;
    /**
     * Key for GiftShowManager.pollRoomGift; stays 0 until setChatRoomEntity is called.
     */
    private long roomId;

    public long getRoomId() {
        return roomId;
    }

    public ChatRoomGiftAllSeatShow(Context context) {
        this(context, null);
    }

    public ChatRoomGiftAllSeatShow(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomGiftAllSeatShow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        removeAllViews();
        setOrientation(VERTICAL);
        mContext = context;
        margin2 = ResUtil.getDimens(mContext, R.dimen.lyg_padding_2);
        margin24 = ResUtil.getDimens(mContext, R.dimen.lyg_padding_24);
        statusbarheight = DeviceUtils.getStatusBarHeight(mContext);
        screenWidth = DeviceUtils.getScreenWidth(mContext);
        screenHeight = DeviceUtils.getScreenHeight(mContext);
        // Inflating with this view as root attaches the layout here, so v is this view and
        // findViewById searches the new children.
        View v = inflate(context, R.layout.view_gift_all_seat_show, this);
        initView(v);

        // Relies on the layout giving allseat_layout a LayoutTransition; without one this returns
        // null and the next line throws.
        LayoutTransition animation = rootLayout.getLayoutTransition();
        animation.setDuration(LAYOUT_TRANSITION_DURATION);
        // The target is null because LayoutTransition applies the animator to each appearing
        // child, moving it from screenWidth to 0, so it slides in from the right edge.
        ObjectAnimator objectAnim = ObjectAnimator.ofFloat(null, "translationX", screenWidth, 0);
        animation.setAnimator(LayoutTransition.APPEARING, objectAnim);
        rootLayout.setLayoutTransition(animation);
    }

    private void initView(View v) {
        rootLayout = v.findViewById(R.id.allseat_layout);
        allSeatImage = v.findViewById(R.id.allseat_anim_image);
        {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) allSeatImage.getLayoutParams();
            lp.width = screenWidth;
            // Keeps a 72:13 aspect; the multiply runs before the integer divide, so a 1080 px
            // screen gives 1080 * 13 / 72 = 195 px.
            lp.height = lp.width * 13 / 72;
            allSeatImage.setLayoutParams(lp);
        }
        contentImage = v.findViewById(R.id.allseat_gift_image);
        {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentImage.getLayoutParams();
            // Inset by margin24 on each side with a 156:23 aspect, for example screen 1080 and
            // margin24 72 px give width 936 and height 936 * 23 / 156 = 138.
            lp.width = screenWidth - 2 * margin24;
            lp.height = (screenWidth - 2 * margin24) * 23 / 156;
            contentImage.setLayoutParams(lp);
        }
        giveAvatar = v.findViewById(R.id.give_gift_avatar);
        giveName = v.findViewById(R.id.give_gift_name);
        giftImage = v.findViewById(R.id.give_gift_image);
        // Hidden until a gift is played; startAllSeatAnim shows it and allSeatShowFinish hides it
        // again.
        setVisibility(GONE);
    }


    public void play() {
        setShowGiftAllSeatMsg();
    }

    /**
     * roomType is accepted but not stored.
     */
    public void setChatRoomEntity(long roomId, int roomType) {
        this.roomId = roomId;
    }

    /**
     * The flag, not the lock, spans the whole animation: the lock only covers the check-and-set,
     * and the flag stays true until a finish callback clears it.
     */
    public synchronized void setShowGiftAllSeatMsg() {
        if (isAllSeatShowing) {
            return;
        }
        isAllSeatShowing = true;
        // A null result means nothing is queued for this room.
        ChatRoomReceiveGiftBean giftBean = GiftShowManager.getInstance().pollRoomGift(roomId);
        if (giftBean == null) {

            LogUtils.i(TAG, "setShowGiftAllSeatMsg ==giftBean==");
            // true ends the chain without calling play() again, so an empty queue does not loop.
            allSeatShowFinish(true);
            return;
        }
        showAllSeatGiftUser(giftBean);
        startAllSeatAnim();
    }

    private void showAllSeatGiftUser(ChatRoomReceiveGiftBean giftBean) {
        if (giftBean != null) {
            giveName.setText(giftBean.getSender_name());
            ImageRequestBuilder2.create().setUrl(giftBean.getSenderAvatar()).userId(giftBean.getSender_id()).build().setScaleType(ScalingUtils.ScaleType.FIT_CENTER).build().into(giveAvatar);
            GiftEntity gift = giftBean.getGiftEntity();
            if (gift != null) {
                String fileName = gift.getSl();
                // Passes the cached file path for this gift id and file name, the https URL, a
                // flag that is true when gift_status is 3, the update time, and the default icon
                // for both fallback drawables.
                ImageLoader.getInstance().displayImage(GiftCache.getInstance().getGiftFileInFolder(gift.getGid(), fileName), gift.getSl_https(),
                        gift.getGift_status() == 3, giftImage, gift.getUpdate_time(), R.drawable.icon_gift_default, R.drawable.icon_gift_default);
            } else {
                giftImage.setImageResource(R.drawable.icon_gift_default);
            }
        } else {
            giftImage.setImageResource(R.drawable.icon_gift_default);
        }

    }

    public void noHasGiftAllSeat() {
    }


    private void startAllSeatAnim() {
        // The container is made visible before the APNG loads; onAnimationStart sets it visible
        // again.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
        if (allSeatImage == null) {
            allSeatShowFinish(true);
            return;
        }
        // Plays the asset exactly once (loop count 1), then the listener decides whether to
        // continue.
        ApngBuilder.create().setSource(SourceWapper.assets("chatroom_anim_allseat_gift.png"))
                .setLoopCount(1)
                .setScaleType(8)
                .into(allSeatImage, new AnimationListenerAdapter() {
                    @Override
                    public void onAnimationStart(AnimationConfig config) {
                        super.onAnimationStart(config);
                        if (allSeatImage != null) {
                            allSeatImage.setVisibility(VISIBLE);
                        }
                        setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationComplete(AnimationConfig config) {
                        super.onAnimationComplete(config);
                        // false makes allSeatShowFinish call play(), which fetches and shows the
                        // next queued gift.
                        allSeatShowFinish(false);
                    }

                    @Override
                    public void onAnimationError(AnimationConfig config) {
                        super.onAnimationError(config);
                        // A failed load ends the chain so a broken asset cannot retrigger play()
                        // repeatedly.
                        allSeatShowFinish(true);
                    }

                    @Override
                    public void onCycleComplete() {
                        super.onCycleComplete();
                        allSeatShowFinish(true);
                    }
                });
    }

    /**
     * isPlay true means stop here, false means try the next gift. The flag is cleared first;
     * otherwise the play() call below would be rejected by the guard.
     */
    private void allSeatShowFinish(boolean isPlay) {
        isAllSeatShowing = false;
        allSeatImage.setVisibility(GONE);
        setVisibility(GONE);
        if (!isPlay) {
            play();
        }
    }


    /**
     * Also removes the inflated children. Nothing in this class re-inflates them, so the view
     * stays empty afterwards.
     */
    public void destory() {
        isAllSeatShowing = false;
        allSeatImage.setVisibility(GONE);
        setVisibility(GONE);
        removeAllViews();
    }
}
