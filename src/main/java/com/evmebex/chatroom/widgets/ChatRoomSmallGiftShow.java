/*
 * Shows incoming chat-room gift messages in at most two stacked rows, each with sender, receiver,
 * gift image and a combo count, and hides each row after a timer. checkSmallGiftShow drops
 * messages from other rooms and merges a higher combo into a row already showing the same gift.
 * setShowSmallGiftMsg then fills a free row, or reports onGiftShown with 2 when both rows are
 * busy. Each row's GiftItemHolder lives in its view tag, and its GiftHideTask is posted on the
 * shared Handler. Every show, combo change and timeout is reported to GiftShowListener with the
 * current visible-row count.
 */
package com.evmebex.chatroom.widgets;

import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.animation.ViewAnimations;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroom.manager.GiftQueueManager;
import com.evmebex.chatroom.manager.GiftQueueManager.SmallGiftListener;
import com.evmebex.chatroomres.R;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.image.ImageLoader3;
import com.evmebex.refresh.lib.api.DensityHelper;
import com.evmebex.widgets.NumberToImageView;

/**
 * 聊房小礼物连送
 * 1.支持连送2个连送
 * 2.有一个空闲的时候随时可以增加一个
 * 3.单个连送逻辑： 增加一个连送计时器，连送有变化重置计时器时间
 */

@Deprecated
public class ChatRoomSmallGiftShow extends LinearLayout implements SmallGiftListener {
    private static final String TAG = ChatRoomSmallGiftShow.class.getSimpleName();
    /**
     * Milliseconds used for the row slide-in and for the combo bounce, and also added to every
     * row's hide delay.
     */
    private static final long TIME_ENTER_DURATION = 500;

    /**
     * Only one bounce animation is tracked for both rows, so a new combo cancels whichever one is
     * still running.
     */
    private AnimatorSet numberAnimSet;
    /**
     * Uses the Looper of the thread that builds the view. Every hide task is posted here, so
     * destory can remove all of them in one call.
     */
    private Handler mHandler = new Handler();

    private Context mContext;
    private GiftShowListener giftShowListener;
    private long roomId;
    /**
     * Loaded in init before any row is inflated, because each GiftItemHolder passes it to its
     * combo view when it is constructed.
     */
    int[] numberImaegeResIds;

    private int margin6;
    private int margin12;

    public long getRoomId() {
        return roomId;
    }

    public void setSmallGiftShowListener(GiftShowListener giftShowListener) {
        this.giftShowListener = giftShowListener;
    }

    public ChatRoomSmallGiftShow(Context context) {
        this(context,null);
    }

    public ChatRoomSmallGiftShow(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ChatRoomSmallGiftShow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        margin6 = ResUtil.getDimens(mContext, R.dimen.lyg_padding_3);
        margin12 = ResUtil.getDimens(mContext, R.dimen.lyg_padding_12);

        this.setOrientation(VERTICAL);
        // This left padding matches the margin12 term in the slide-in start offset set below.
        this.setPadding(margin12, 0, 0, 0);
        this.removeAllViews();
        if (numberImaegeResIds == null) {
            numberImaegeResIds = ResUtil.getResArray(R.array.number_images);
        }
        // Both rows start INVISIBLE, which makes getHideViewHolder treat them as free.
        addItemView(0);
        addItemView(1);
        // 设置布局动画
        LayoutTransition transition = new LayoutTransition();
        transition.setDuration(TIME_ENTER_DURATION);
        //锁定左边和右边的位置
        ObjectAnimator rightObjAni = ObjectAnimator.ofFloat(null, "translationX",
                -ResUtil.getDimens(mContext, R.dimen.lyg_padding_275) - margin12, 0);//永远定位在左边
        transition.setAnimator(LayoutTransition.APPEARING, rightObjAni);
        transition.setAnimator(LayoutTransition.DISAPPEARING, null);//没有消失时动画
        this.setLayoutTransition(transition);
    }

    private GiftItemHolder addItemView(int index) {
        GiftItemHolder itemViewHolder = initGiftItemView(index);
        itemViewHolder.setIndex(index);
        itemViewHolder.root.setVisibility(INVISIBLE);
        return itemViewHolder;
    }

    private GiftItemHolder initGiftItemView(int index) {
        // Inflated without a parent, so the margins must come from the explicit LayoutParams. The
        // holder is stored as the view tag, which the row-scanning methods use to tell a valid row
        // from one to replace.
        View root = inflate(mContext, R.layout.view_small_gift_show, null);
        root.setTag(new GiftItemHolder(root));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = margin6;
        // index puts the row at that child position, where 0 is the top row.
        addView(root,index,params);
        return (GiftItemHolder) root.getTag();
    }

    public void setChatRoomEntity(long roomId) {
        // roomId filters incoming messages in checkSmallGiftShow and is passed in every listener
        // callback.
        this.roomId = roomId;
        reSmallGiftListener();
        LogUtils.i(TAG, "setChatRoomEntity ==room_id==" + roomId);
    }

    /**
     * Called before each callback: when no listener is set, it asks GiftQueueManager to bind this
     * view again.
     */
    private void reSmallGiftListener(){
        if (giftShowListener==null){
            //重新绑定一下
            GiftQueueManager.getInstance().bindSmallGiftShow(this, this);
        }
    }

    /**
     * Returns false and does nothing when there is no listener, the message is null, or it belongs
     * to another room. isSmallGiftShow both tests the message and, on a higher combo, updates the
     * matching row, so only unmatched messages go to onGiftReceived. The combo count is reported
     * in either case.
     */
    public boolean checkSmallGiftShow(ChatRoomReceiveGiftBean msg) {
        reSmallGiftListener();
        if (giftShowListener == null || msg == null || msg.getRoom_id() != roomId) {
            return false;
        }
        if (!isSmallGiftShow(msg)) {
            giftShowListener.onGiftReceived(msg);
        }
        giftShowListener.onComboChanged(roomId, getSmallShowNum());
        return true;
    }

    public void setShowSmallGiftMsg(ChatRoomReceiveGiftBean msg) {
        // A message already merged into an existing row by isSmallGiftShow needs no new row.
        if (isSmallGiftShow(msg)) {
            return;
        }
        if (msg == null) {
            smallShowFinish(false);
            return;
        }

        // Only messages that have a gift entity or are of type 9027 get a row. Any other message
        // just reports the show as finished, with the not-timed-out flag.
        if (msg.getGiftEntity() != null || "9027".equals(msg.getChatRoomReceiveGiftType())) {

            GiftItemHolder itemViewHolder = getHideViewHolder();
            if (itemViewHolder == null) {
                reSmallGiftListener();
                if (giftShowListener != null) {
                    // Error type 2 is passed when both rows are busy.
                    giftShowListener.onGiftShown(roomId, msg, 2);
                }
            } else {
                if (getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                }
                // The bean is stored before the timer starts, because getDelay reads it to compute
                // the hide delay and later messages are matched against it.
                itemViewHolder.setGiftBean(msg);
                showSmallGiftUser(itemViewHolder, msg);
                // A type other than 9027 with an entity loads its image straight from the https
                // URL. Type 9027 takes the cached-file route in showSmallGift.
                if (!"9027".equals(msg.getChatRoomReceiveGiftType()) && msg.getGiftEntity()!=null){
                    showSmallKnapsackGift(itemViewHolder,msg.getGiftEntity());
                }else {
                    showSmallGift(itemViewHolder, msg.getGiftEntity());
                }
                curGiftStartTime(itemViewHolder);
            }
        } else {
            smallShowFinish(false);
        }
    }

    /***
     * 显示谁 送给谁多少个 礼物
     */
    private void showSmallGiftUser(GiftItemHolder itemHolder, ChatRoomReceiveGiftBean msg) {

        // Type 9027 shows its own text and color with a combo of 0, while other types show the
        // message's combo.
        if ("9027".equals(msg.getChatRoomReceiveGiftType())) {
            itemHolder.giftText.setText(mContext.getString(R.string.red_packet_gift_text));
            itemHolder.giftText.setTextColor(ResUtil.getColor(R.color.color_FFC441));
            itemHolder.comboView.show(0L);
        } else {
            itemHolder.giftText.setText(mContext.getString(R.string.a_1000041));
            itemHolder.giftText.setTextColor(ResUtil.getColor(R.color.color_6EF2EA));
            itemHolder.comboView.show(msg.getCombo());
        }
        itemHolder.senderName.setText(msg.getSender_name());
        itemHolder.receiverName.setText(msg.getReceiver_name());

        ImageRequestBuilder2.create().avatar(msg.getSender_id(),msg.getS_time_stamp()).into(itemHolder.avatar);
    }

    /***
     * 显示礼物
     */
    private void showSmallGift(GiftItemHolder itemHolder, GiftEntity giftEntity) {
        String smal_file = "";
        if (giftEntity == null) {
            smal_file = "";
        } else {
            smal_file = giftEntity.getSl();
        }
        // With an entity, the cached file for its gid is passed together with the https URL, and
        // the third argument is true only for gift status 3. Without an entity, gid 0 and an empty
        // file name are used. The default gift icon is given in both cases.
        if (giftEntity != null) {
            ImageLoader3.getInstance()
                    .displayImage(GiftCache.getInstance().getGiftFileInFolder(giftEntity.getGid(), smal_file), giftEntity.getSl_https(), giftEntity.getGift_status() == 3, itemHolder.giftImage, giftEntity.getUpdate_time(), R.drawable.icon_gift_default, R.drawable.icon_gift_default);
        } else {
            ImageLoader3.getInstance()
                    .displayImage(GiftCache.getInstance().getGiftFileInFolder(0, smal_file), "", false, itemHolder.giftImage, "", R.drawable.icon_gift_default, R.drawable.icon_gift_default);
        }
    }

    private void showSmallKnapsackGift(GiftItemHolder itemHolder, GiftEntity giftEntity) {
        if (giftEntity != null) {
            ImageLoader3.getInstance()
                    .display(giftEntity.getSl_https(), itemHolder.giftImage, R.drawable.icon_gift_default, R.drawable.icon_gift_default);
        } else {
            ImageLoader3.getInstance()
                    .display("", itemHolder.giftImage, R.drawable.icon_gift_default, R.drawable.icon_gift_default);
        }
    }

    /***
     * 检查礼物显示
     */
    private boolean isSmallGiftShow(ChatRoomReceiveGiftBean msg) {
        if (msg == null) {
            return false;
        }
        // The row count is first forced back to two: missing rows are added invisible and rows
        // past the second are removed. With no rows at all nothing could be showing, so the method
        // returns false right after creating both.
        int childCount = getChildCount();
        if (childCount == 0) {
            addItemView(0);
            addItemView(1);
            return false;
        } else if (childCount == 1) {
            addItemView(1);
        }else if(childCount>2){
            for (int i = 2; i < childCount; i++) {
                this.removeViewAt(i);
            }
        }

        // A child without a holder tag is replaced in place by a fresh invisible row. A tagged row
        // is tested against msg, and the first match ends the scan with true.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View itemChild = this.getChildAt(i);
            if (itemChild == null || itemChild.getTag() == null) {
                this.removeViewAt(i);
                addItemView(i);
            } else {
                if (checkCurViewMsg((GiftItemHolder) itemChild.getTag(), msg)) {
                    return true;
                }
            }
        }
        return false;
    }

    /***
     * 检查当前 View 的消息
     */
    private boolean checkCurViewMsg(GiftItemHolder itemHolder, ChatRoomReceiveGiftBean msg) {
        // Only a visible row whose stored bean equals msg can match, because hidden rows have had
        // their bean cleared.
        if (msg == null || itemHolder.root.getVisibility() != VISIBLE) {
            return false;
        }
        if (!msg.equals(itemHolder.getGiftBean())) {
            return false;
        } else {
            // A higher combo than the row shows updates the row in place and counts as handled,
            // for example combo 5 arriving while the row shows 3. Otherwise, false for the same
            // gift series lets the caller place the message in a free row. true for anything else
            // treats it as handled with no change.
            if (GiftQueueManager.getInstance().isGreaterThan(msg.getCombo(), itemHolder.getComboCount())) {
                resetCurGiftTime(itemHolder,msg);
                return true;
            }
            if (GiftQueueManager.getInstance().isSameGiftSeries(itemHolder.getGiftBean(), msg)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /***
     * 判断 Combo 是否变化，来更新 Combo 显示
     */
    private void resetCurGiftTime(GiftItemHolder itemHolder, ChatRoomReceiveGiftBean gbMsg) {
        // remove old animation and get ready for next animation update
        itemHolder.comboView.clearAnimation();

        // Storing the new bean raises getComboCount, so the same combo arriving again is no longer
        // greater.
        itemHolder.setGiftBean(gbMsg);

        if (itemHolder.getHideTask() != null) {
            mHandler.removeCallbacks(itemHolder.getHideTask());
            itemHolder.setHideTask(null);
        }

        itemHolder.comboView.show(gbMsg.getCombo());

        // correct numbers of last scale in case of latency
        if (numberAnimSet != null) {
            // Ends any bounce still running, which may be on the other row, before this row's
            // combo bounces.
            numberAnimSet.cancel();
        }
        numberAnimSet = ViewAnimations.bounceScale(itemHolder.comboView, TIME_ENTER_DURATION);

        curGiftStartTime(itemHolder);
    }

    /***
     * 为该消息的 View 设置计时器
     */
    private void curGiftStartTime(GiftItemHolder itemHolder) {
        // Making the row visible also starts the slide-in transition and marks the row as busy for
        // getHideViewHolder.
        itemHolder.root.setVisibility(VISIBLE);
        // Any pending hide task is removed first, so a row never has two timers and each restart
        // counts from now.
        if (itemHolder.getHideTask() != null) {
            mHandler.removeCallbacks(itemHolder.getHideTask());
            itemHolder.setHideTask(null);
        }
        itemHolder.setHideTask(new GiftHideTask(itemHolder));
        // The delay is smallGiftDuration for the stored bean plus 500 ms, so a duration of 3000
        // hides the row after 3500 ms.
        mHandler.postDelayed(itemHolder.getHideTask(), itemHolder.getDelay());

        reSmallGiftListener();
        if (giftShowListener != null) {
            giftShowListener.onComboChanged(roomId, getSmallShowNum());
        }
    }

    private void removeOverTimeView(GiftItemHolder itemViewHolder) {
        // When the holder or its root is missing, the method only repairs untagged rows and
        // reports nothing.
        if(itemViewHolder ==null|| itemViewHolder.root ==null){
            holderEmpty();
            return;
        }
        itemViewHolder.root.setVisibility(INVISIBLE);
        if (itemViewHolder.getHideTask() != null) {
            mHandler.removeCallbacks(itemViewHolder.getHideTask());
            itemViewHolder.setHideTask(null);
        }
        // Clearing the bean stops later messages from matching this hidden row and resets its
        // combo count to 0.
        itemViewHolder.setGiftBean(null);
        // true tells the listener that the row closed because its timer ran out.
        smallShowFinish(true);
    }

    private void smallShowFinish(boolean isOverTime) {
        reSmallGiftListener();
        if (giftShowListener != null) {
            giftShowListener.onSmallShowFinish(roomId, isOverTime, getSmallShowNum());
        }
    }

    public int getSmallShowNum() {
        // 2 when no row is free; otherwise the number of rows currently visible.
        if (getHideViewHolder() == null) {
            return 2;
        }
        // For example, one row visible and one hidden gives 1. The call to getHideViewHolder above
        // may add or replace rows before this count.
        int num = 0;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View itemChild = this.getChildAt(i);
            if (itemChild != null && itemChild.getVisibility() == View.VISIBLE) {
                num++;
            }
        }
        return num;
    }

    /**
     * Returns the first row that is not visible, repairing the child list on the way, or null when
     * both rows are visible. With zero children, both rows are created and the first is returned.
     * With one child, a second row is added: an untagged first child is replaced and the
     * replacement returned, a hidden first row is returned, and a visible first row leads to the
     * new second row.
     */
    private GiftItemHolder getHideViewHolder() {
        int childCount = getChildCount();
        if (childCount == 0) {
            // add one item and return it for next gift use
            GiftItemHolder baseViewHolder = addItemView(0);
            addItemView(1);
            return baseViewHolder;
        } else if (childCount == 1) {
            GiftItemHolder resultViewHolder = addItemView(1);
            View childView = getChildAt(0);
            if (childView == null || childView.getTag() == null) {
                this.removeViewAt(0);
                return addItemView(0);
            } else {
                GiftItemHolder holder = (GiftItemHolder) childView.getTag();
                if (holder.root.getVisibility() == View.VISIBLE) {
                    return resultViewHolder;
                } else {
                    return holder;
                }
            }

        } else if (childCount > 2) {
            for (int i = 2; i < childCount; i++) {
                this.removeViewAt(i);
            }
        }
        // The first untagged child found is replaced, and the new row is returned as free because
        // it starts invisible.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View itemChild = this.getChildAt(i);
            if (itemChild == null || itemChild.getTag() == null) {
                this.removeViewAt(i);
                return addItemView(i);
            } else {
                GiftItemHolder holder = (GiftItemHolder) itemChild.getTag();
                if (holder.root.getVisibility() != View.VISIBLE) {
                    return holder;
                }
            }
        }
        return null;
    }

    /**
     * Replaces each child that lacks a holder tag with a fresh invisible row at the same position.
     */
    private void holderEmpty(){
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View itemChild = this.getChildAt(i);
            if (itemChild == null || itemChild.getTag() == null) {
                this.removeViewAt(i);
                addItemView(i);
            }
        }
    }

    public void noHasSmallGift(){}

    /**
     * Hides the view, drops the listener, stops the bounce, removes every pending hide task and
     * unbinds from GiftQueueManager, then removes the rows. Later calls rebuild the rows through
     * isSmallGiftShow or getHideViewHolder.
     */
    public void destory() {
        setVisibility(GONE);
        giftShowListener = null;

        if (numberAnimSet != null) {
            numberAnimSet.cancel();
        }
        numberAnimSet = null;
        mHandler.removeCallbacksAndMessages(null);
        GiftQueueManager.getInstance().unbindSmallGiftShow(this.roomId,this);
        removeAllViews();
    }

    /***
     * 礼物显示回调 接口
     */
    public interface GiftShowListener {

        /**
         * num is the value of getSmallShowNum at the time of the call.
         */
        void onComboChanged(long roomId, int num);

        /**
         * This class only ever passes errorType 2, sent when no row is free.
         */
        void onGiftShown(long roomId, ChatRoomReceiveGiftBean msg, int errorType);

        /***
         * @param isOverTime 是否是因为时间到了回调
         */
        void onSmallShowFinish(long roomId, boolean isOverTime, int num);


        /*** 检查收到的礼物是否显示，未显示需要处理 ***/
        void onGiftReceived(ChatRoomReceiveGiftBean dMsg);
    }

    class GiftItemHolder{
        int index;
        View root;
        RelativeLayout rechargeLayout;
        SimpleDraweeView avatar;
        TextView senderName;
        TextView giftText;
        TextView receiverName;
        ImageView giftImage;
        NumberToImageView comboView;

        /**
         * The message this row shows, or null while the row is free.
         */
        ChatRoomReceiveGiftBean giftBean;
        GiftHideTask hideTask;

        public GiftItemHolder(View root) {
            this.root = root;
            rechargeLayout = root.findViewById(R.id.give_recharge_layout);
            avatar = root.findViewById(R.id.give_gift_avatar);
            senderName = root.findViewById(R.id.give_gift_name);
            giftText = root.findViewById(R.id.give_gift_text);
            receiverName = root.findViewById(R.id.recharge_gift_name);
            giftImage = root.findViewById(R.id.give_gift_image);
            comboView = root.findViewById(R.id.gift_carom_layout);
            comboView.setNumberImageResIds(DensityHelper.dp2px(24f), numberImaegeResIds);
        }

        public ChatRoomReceiveGiftBean getGiftBean() {
            return giftBean;
        }

        public void setGiftBean(ChatRoomReceiveGiftBean giftBean) {
            this.giftBean = giftBean;
        }

        /**
         * smallGiftDuration for the current bean plus TIME_ENTER_DURATION, so the display time
         * starts after the 500 ms slide-in.
         */
        public long getDelay() {
            return GiftQueueManager.getInstance().smallGiftDuration(giftBean)+TIME_ENTER_DURATION;
        }

        public void setHideTask(GiftHideTask hideTask) {
            this.hideTask = hideTask;
        }

        public GiftHideTask getHideTask() {
            return hideTask;
        }

        public int getComboCount(){
            return giftBean==null?0:giftBean.getCombo();
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /*** 连送礼物 View 隐藏任务 ***/
    class GiftHideTask implements Runnable {

        /**
         * Bound to one row; when run, it hides that row and reports a timeout.
         */
        GiftItemHolder itemHolder;

        public GiftHideTask(GiftItemHolder itemHolder) {
            this.itemHolder = itemHolder;
        }

        @Override
        public void run() {
            removeOverTimeView(itemHolder);
        }
    }
}
