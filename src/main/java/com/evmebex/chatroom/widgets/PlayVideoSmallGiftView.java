/*
 * Shows incoming small gifts as at most two stacked rows, fed by a synchronized queue of pending
 * gifts. addSmallGiftBean either refreshes a visible row showing an equal gift with a lower combo,
 * merges into a queued entry, or appends. showSmallGift fills each free (non-visible) row from the
 * head of the queue and posts a per-row hide task on this view's Handler. When that task fires it
 * frees the row and calls showSmallGift again, which pulls the next gift or collapses the
 * container. Nothing shows until onHiddenChanged(false) clears the hidden flag.
 */
package com.evmebex.chatroom.widgets;

import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.cmd.bean.ChatRoomReceiveGiftBean;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroomres.R;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.image.ImageLoader3;
import com.evmebex.refresh.lib.api.DensityHelper;
import com.evmebex.animation.ViewAnimations;
import com.evmebex.widgets.NumberToImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayVideoSmallGiftView extends LinearLayout {
    /**
     * Duration of the row transition, in milliseconds.
     */
    private static final long TIME_ENTER_DURATION = 500;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Starts true, so showSmallGift does nothing until onHiddenChanged(false); switching back to
     * true tears down the queue and rows.
     */
    private boolean isHiddenChanged = true;
    /**
     * Pending gifts in arrival order, created lazily by initGiftList and set back to null by
     * giftDestroy; gifts are taken from the head.
     */
    private List<ChatRoomReceiveGiftBean> giftList;
    private int margin12;
    private int margin6;

    /**
     * Created without a Looper, so it is bound to the thread that constructs the view, and every
     * row's hide task runs there.
     */
    private Handler mHandler = new Handler();

    public PlayVideoSmallGiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PlayVideoSmallGiftView(Context context) {
        this(context, null);
    }

    public PlayVideoSmallGiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
        setVisibility(GONE);
        margin6 = ResUtil.getDimens(mContext,R.dimen.lyg_padding_3);
        margin12 = ResUtil.getDimens(mContext,R.dimen.lyg_padding_12);
        removeAllViews();

        setPadding(margin12,0,0,0);
        LayoutTransition trans = new LayoutTransition();
        trans.setDuration(TIME_ENTER_DURATION);
        // Appearing rows start shifted left by the lyg_padding_275 dimension plus the left padding
        // and move to 0; disappearing rows get no animator.
        trans.setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(null, "translationX",
                -ResUtil.getDimens(mContext,R.dimen.lyg_padding_275)-margin12,0));
        trans.setAnimator(LayoutTransition.DISAPPEARING, null);

        this.setLayoutTransition(trans);
    }

    private LayoutInflater getInflater() {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(mContext);
        }
        return mInflater;
    }


    /**
     * Returns true only when it created the list; the caller ignores the result.
     */
    private boolean initGiftList() {
        if (giftList == null) {
            giftList = Collections.synchronizedList(new ArrayList<ChatRoomReceiveGiftBean>());
            return true;
        }
        return false;
    }

    private boolean isHasMoreData() {
        return giftList != null && !giftList.isEmpty();
    }

    /**
     * Pops the head of the queue, or returns null when the queue is absent or empty.
     */
    private ChatRoomReceiveGiftBean getFirstGiftBean() {
        if (!isHasMoreData()) return null;
        ChatRoomReceiveGiftBean giftBean = giftList.remove(0);
        return giftBean;
    }

    /**
     * Returns true only when the gift was appended; it returns false for null, for a gift that
     * refreshed a visible row, and for one merged into the queue. The visible-row check runs first
     * so that a running combo updates its row instead of taking a second one.
     */
    public boolean addSmallGiftBean(ChatRoomReceiveGiftBean giftBean) {
        GiftItemHolder listHolder = isHasGiftShowing(giftBean);
        if (listHolder != null) {
            resetGiftShowTime(listHolder, giftBean);
            return false;
        } else {
            if (isExistListing(giftBean)) {
                return false;
            }
            initGiftList();
            return giftBean != null ? giftList.add(giftBean) : false;
        }
    }

    /**
     * Finds the last queued entry equal to the new bean and overwrites it in place when the new
     * combo is higher. Example: queued combo 3 and new combo 5 gives a replacement and true; new
     * combo 3 gives false, and the caller appends it.
     */
    private boolean isExistListing(ChatRoomReceiveGiftBean giftBean) {
        if (giftBean == null) return false;
        int size = giftList == null ? 0 : giftList.size();
        if (size <= 0) return false;
        int lastIndexOf = giftList.lastIndexOf(giftBean);
        if (lastIndexOf < 0 || lastIndexOf >= size) return false;
        ChatRoomReceiveGiftBean bean = giftList.get(lastIndexOf);
        if (bean != null && isSameGift(giftBean.getCombo(), bean.getCombo()) == false) return false;

        giftList.set(lastIndexOf, giftBean);
        return true;
    }

    /**
     * True only when the new combo is strictly greater than the old one, e.g. (5, 3) is true and
     * (3, 3) is false.
     */
    private boolean isSameGift(int newCombo, int oldCombo) {
        return newCombo > oldCombo;
    }

    /**
     * Display time in ms from the entity's play_time in seconds: 2.5 gives 2500. Zero, negative, a
     * value under 1 ms after the cast, or a missing entity falls back to 1500.
     */
    private long getSmallShowTime(ChatRoomReceiveGiftBean giftBean) {
        if (giftBean != null) {
            GiftEntity giftEntity = giftBean.getGiftEntity();
            long displayExistTime = 0;
            if (giftEntity != null && (displayExistTime = (long) (giftEntity.getPlay_time() * 1000.0f)) > 0) {
                return displayExistTime;
            }
        }
        return 1500;
    }

    /////////////////  ****************************************   view 显示/隐藏   ****************************************   /////////////////
    public void onHiddenChanged(boolean hidden) {
        // A repeat of the current state is ignored, so hiding twice does not tear down twice and
        // showing twice does not start a second fill.
        if (isHiddenChanged == hidden) {
            return;
        }
        isHiddenChanged = hidden;
        if (isHiddenChanged) {
            giftDestroy();
        } else {
            showSmallGift();
        }
    }

    /////////////////  ****************************************   小礼物显示动画   ****************************************   /////////////////

    public void showSmallGift(boolean hasShowGift) {
        if (!hasShowGift) return;
        showSmallGift();
    }

    /**
     * Fills one free row per call and recurses until no row is free or the queue is empty.
     * Example: two free rows and three queued gifts gives rows 0 and 1 a gift each; the third call
     * finds no free row, and the third gift waits for a hide task.
     */
    private void showSmallGift() {
        if (isHiddenChanged) return;
        // The container collapses only when nothing is queued and no row is visible.
        if (!isHasMoreData() && !isHasGiftShowing()) {
            setVisibility(GONE);
            return;
        }
        GiftItemHolder giftItemHolder = getFreeGiftHolder();
        if (giftItemHolder == null) return;

        ChatRoomReceiveGiftBean giftBean = getFirstGiftBean();
        // A null head while items remain leads to another pass.
        if (giftBean == null) {
            if (isHasMoreData()) {
                showSmallGift();
            }
            return;
        }

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        //展示礼物信息，并进行当前礼物展示动画
        giftItemHolder.bindGift(giftBean);
        // Type "9027" loads its image through the cached-file path, and all other types load the
        // https URL directly.
        if (!"9027".equals(giftBean.getChatRoomReceiveGiftType())) {
            giftItemHolder.bindGiftImage(giftBean.getGiftEntity());
        } else {
            giftItemHolder.loadGiftImage(giftBean.getGiftEntity());
        }
        showSmallGiftAnim(giftItemHolder, giftBean);
        showSmallGift();
    }

    private void showSmallGiftAnim(GiftItemHolder giftItemHolder, ChatRoomReceiveGiftBean giftBean) {

        // Marking the row VISIBLE is what makes getFreeGiftHolder treat it as busy until the hide
        // task runs.
        giftItemHolder.itemView.setVisibility(VISIBLE);
        if (getCurHandler() != null) {
            getCurHandler().postDelayed(giftItemHolder.getHideTask(), getSmallShowTime(giftBean));
        }
    }

    public Handler getCurHandler() {
        return mHandler;
    }

    /**
     * Extends a visible row for a higher combo: the pending hide is cancelled, the combo is
     * redrawn with a bounce, and a fresh hide is posted, so the full display time restarts.
     */
    private void resetGiftShowTime(GiftItemHolder giftItemHolder, ChatRoomReceiveGiftBean giftBean) {
        //重置属性值
        giftItemHolder.cancelHideTask();
        giftItemHolder.rebindGift(giftBean);

        //重置显示
        showSmallGiftAnim(giftItemHolder, giftBean);
    }

    /**
     * Returns each row to the free state: no pending hide, no running animator, invisible, and no
     * gift.
     */
    private void cancelAllGiftRunnable() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            GiftItemHolder existGiftHolder = getExistGiftItemHolder(i, childCount);
            if (existGiftHolder != null) {
                existGiftHolder.cancelHideTask();
                existGiftHolder.cancelAnimator();
                existGiftHolder.itemView.setVisibility(INVISIBLE);
                existGiftHolder.gift = null;
            }
        }
    }


    /////////////////  ****************************************   退出页面时重置   ****************************************   /////////////////

    public void destroy() {
        // After giftDestroy, unbindDrawables removes every row; a later fill rebuilds them through
        // getFreeGiftHolder.
        giftDestroy();
        unbindDrawables(this);
    }

    /**
     * Drops the queue and pending hides, and hides rows already visible so they are free again.
     */
    private void giftDestroy() {
        // Nulling the list lets the next addSmallGiftBean recreate it through initGiftList.
        if (giftList != null) {
            giftList.clear();
            giftList = null;
        }
        cancelAllGiftRunnable();

    }

    /**
     * Same recursive detach as the big gift view: clears drawable callbacks and removes children,
     * leaving AdapterView children alone because its removeAllViews throws.
     */
    private void unbindDrawables(View view) {
        if (view == null) return;
        if (view.getBackground() != null) {
            Drawable background = view.getBackground();
            if (background != null) {
                background.setCallback(null);
            }
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup viewGroup = (ViewGroup) view;

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                unbindDrawables(viewGroup.getChildAt(i));
            }

            viewGroup.removeAllViews();
        } else if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
    }



    /**
     * True when either of the first two rows is VISIBLE; as a side effect, any rows past the
     * second are removed to keep the two-row limit.
     */
    private boolean isHasGiftShowing() {
        int count = 0;
        if ((count = getChildCount()) <= 0) {
            return false;
        }
        if (count > 2) {
            // Deletes from the end down to index 2 so that lower indices stay valid while
            // removing.
            for (int i = count - 1, size = 2; i >= size; i--) {
                removeViewAt(i);
            }
        }
        for (int i = 0, size = count > 2 ? 2 : count; i < size; i++) {
            GiftItemHolder existGiftHolder = getGiftItemHolder(i);
            int viewGone = View.GONE;
            if (existGiftHolder != null && existGiftHolder.itemView != null) {
                viewGone = existGiftHolder.itemView.getVisibility();
            }
            if (viewGone == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds a visible row whose gift equals the new one and has a lower combo, so the caller can
     * refresh that row instead of queueing.
     */
    private GiftItemHolder isHasGiftShowing(ChatRoomReceiveGiftBean giftBean) {
        if (giftBean == null) return null;
        int count = 0;
        if ((count = getChildCount()) <= 0) {
            return null;
        }
        if (count > 2) {
            for (int i = count - 1, size = 2; i >= size; i--) {
                removeViewAt(i);
            }
        }

        for (int i = 0, size = count > 2 ? 2 : count; i < size; i++) {
            GiftItemHolder existGiftHolder = getGiftItemHolder(i);
            int viewGone = View.GONE;
            ChatRoomReceiveGiftBean curGiftBean = null;
            if (existGiftHolder != null && existGiftHolder.itemView != null) {
                viewGone = existGiftHolder.itemView.getVisibility();
            }
            // giftBean.equals runs before curGiftBean.getCombo, so a row with no gift fails at
            // equals and its combo is never read.
            if (viewGone == View.VISIBLE &&
                    giftBean.equals(curGiftBean = (existGiftHolder == null ? null : existGiftHolder.gift)) &&
                    isSameGift(giftBean.getCombo(), curGiftBean.getCombo())) {
                return existGiftHolder;
            }
        }
        return null;
    }

    /**
     * Makes sure two rows exist, then returns the first one that is not VISIBLE, or null when both
     * are busy.
     */
    private GiftItemHolder getFreeGiftHolder() {
        int childCount = getChildCount();
        // The cases fall through: 0 children creates rows 0 and 1, 1 child creates only row 1, and
        // more than two are trimmed in default.
        switch (childCount) {
            case 0:
                getGiftItemHolder(0);
            case 1:
                getGiftItemHolder(1);
            default:
                if (childCount > 2) {
                    for (int i = childCount - 1, size = 2; i >= size; i--) {
                        removeViewAt(i);
                    }
                }
                break;
        }

        int count = 0;

        count = getChildCount();

        for (int i = 0, size = count > 2 ? 2 : count; i < size; i++) {
            GiftItemHolder existGiftHolder = getGiftItemHolder(i);
            int viewGone = View.GONE;
            if (existGiftHolder != null && existGiftHolder.itemView != null) {
                viewGone = existGiftHolder.itemView.getVisibility();
            }
            if (viewGone != View.VISIBLE) {
                return existGiftHolder;
            }
        }
        return null;
    }

    /**
     * Returns the holder tagged on the child at position; a child without one is removed and
     * replaced by a fresh row, and any other position gets a new row created at that index.
     */
    private GiftItemHolder getGiftItemHolder(int position) {
        GiftItemHolder holder = null;
        int childCount = getChildCount();
        if (position < childCount && position >= 0) {
            holder = getExistGiftItemHolder(position, childCount);

            //判断当前view是否已经被移除
            if (holder == null || holder.itemView == null) {
                removeGiftItemView(position);
                holder = null;
            } else {
                // Refreshes the stored index, since earlier rows may have been removed.
                holder.position = position;
            }
        }
        return holder == null ? createGiftHolder(position) : holder;
    }

    private GiftItemHolder getExistGiftItemHolder(int position, int childCount) {
        if (position >= childCount || position < 0) return null;
        View existView = getChildAt(position);
        if (existView != null && existView.getTag() != null && existView.getTag() instanceof GiftItemHolder) {
            return (GiftItemHolder) existView.getTag();
        }
        return null;
    }

    private boolean removeGiftItemView(int position) {
        if (position >= getChildCount() || position < 0) return false;
        removeViewAt(position);
        return true;
    }

    /**
     * New rows start INVISIBLE so they count as free, and they carry their holder as the view tag
     * so getExistGiftItemHolder can recover it.
     */
    private GiftItemHolder createGiftHolder(int position) {
        GiftItemHolder giftHolder = new GiftItemHolder(getInflater().inflate(R.layout.view_small_gift_show, PlayVideoSmallGiftView.this, false));
        giftHolder.position = position;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = margin6;
        giftHolder.itemView.setVisibility(INVISIBLE);
        giftHolder.itemView.setTag(giftHolder);
        addView(giftHolder.itemView, position, lp);

        return giftHolder;
    }

    /**
     * Caches one row's child views and its state: the gift shown, the pending hide task and the
     * combo bounce animator; an invisible row with a null gift is free.
     */
    class GiftItemHolder {
        public View itemView;
        public RelativeLayout rechargeLayout;
        public SimpleDraweeView avatarView;
        public TextView senderNameView;
        public TextView giftTextView;
        public TextView receiverNameView;
        public ImageView giftImageView;
        public com.evmebex.widgets.NumberToImageView comboView;
        public HideGiftRunnable hideTask;
        public AnimatorSet animator;
        public int position;
        public ChatRoomReceiveGiftBean gift;

        private int[] numberImageIds;


        /**
         * Loads the digit image array once and reuses it; an empty array is loaded again on the
         * next call.
         */
        public int[] getNumberImageIds() {
            if (numberImageIds == null || numberImageIds.length == 0) {
                numberImageIds = ResUtil.getResArray(R.array.number_images);
            }
            return numberImageIds;
        }

        public GiftItemHolder(View itemView) {
            this.itemView = itemView;

            rechargeLayout = itemView.findViewById(R.id.give_recharge_layout);
            avatarView = itemView.findViewById(R.id.give_gift_avatar);
            senderNameView = itemView.findViewById(R.id.give_gift_name);
            giftTextView = itemView.findViewById(R.id.give_gift_text);
            receiverNameView = itemView.findViewById(R.id.recharge_gift_name);
            giftImageView = itemView.findViewById(R.id.give_gift_image);
            comboView = itemView.findViewById(R.id.gift_carom_layout);
        }

        /**
         * Fills names and avatar. Type "9027" gets the alternate text and color and no combo
         * count, and every other type gets the send text and the combo digits.
         */
        public void bindGift(ChatRoomReceiveGiftBean giftBean) {
            this.gift = giftBean;
            senderNameView.setText(giftBean.getSender_name());
            receiverNameView.setText(giftBean.getReceiver_name());

            ImageRequestBuilder2.create().load(giftBean.getSenderAvatar()).userStamp(giftBean.getSender_id(),giftBean.getS_time_stamp()).into(avatarView);

            if(!"9027".equals(giftBean.getChatRoomReceiveGiftType())){
                giftTextView.setText(mContext.getString(R.string.gift_send_text));
                giftTextView.setTextColor(mContext.getResources().getColor(R.color.color_6EF2EA));
                showCombo(giftBean.getCombo());
            }else{
                giftTextView.setText(mContext.getString(R.string.red_packet_gift_text));
                giftTextView.setTextColor(mContext.getResources().getColor(R.color.color_FFC441));
            }
        }

        public void bindGiftImage(GiftEntity entity){
            if (entity != null) {
            ImageLoader3.getInstance().displayImage(entity.getSl_https(), giftImageView, R.drawable.icon_gift_default,R.drawable.icon_gift_default);

            } else {
                ImageLoader3.getInstance().displayImage("",giftImageView, R.drawable.icon_gift_default,R.drawable.icon_gift_default);
            }
        }

        /**
         * Looks up the cached file in the gift folder by gid and the sl name, and passes the https
         * URL, whether gift_status equals 3, and the update time to the loader; a null entity
         * passes gid 0, empty strings and false.
         */
        public void loadGiftImage(GiftEntity entity){
            String giftImage = entity==null ? "" : entity.getSl();
            if (entity != null) {
                ImageLoader3.getInstance().displayCachedImage(GiftCache.getInstance().getGiftFileInFolder(entity.getGid(), giftImage), entity.getSl_https(), entity.getGift_status() == 3, giftImageView,
                        entity.getUpdate_time(), R.drawable.icon_gift_default, R.drawable.icon_gift_default);
            } else {
                ImageLoader3.getInstance().displayCachedImage(GiftCache.getInstance().getGiftFileInFolder(0L, giftImage),"", false, giftImageView
                        ,"", R.drawable.icon_gift_default, R.drawable.icon_gift_default);
            }
        }

        /**
         * Digit images are set up at 24 dp once, before the first combo is drawn.
         */
        private void showCombo(int combo) {
            if(!comboView.isHasNumberImageRes()){
                comboView.setNumberImageResIds(DensityHelper.dp2px(24f), getNumberImageIds());
            }
            comboView.show(combo);
        }

        /**
         * Keeps the row and its texts, swapping only the gift and combo; any running bounce is
         * cancelled first so that only one animator drives the combo view.
         */
        public void rebindGift(ChatRoomReceiveGiftBean giftBean) {
            this.gift = giftBean;
            comboView.clearAnimation();
            cancelAnimator();
            showCombo(giftBean.getCombo());
            animator = ViewAnimations.bounceScale(comboView, 500L);
        }

        /**
         * Each call cancels and replaces the previous task, so a row never has two pending hides.
         */
        public Runnable getHideTask() {
            cancelHideTask();
            hideTask = new HideGiftRunnable(this);
            return hideTask;
        }

        /**
         * Removes the task from the handler queue, which has no effect if it already ran, and
         * clears the field.
         */
        public void cancelHideTask() {
            if (hideTask != null) {
                if (getCurHandler() != null) {
                    getCurHandler().removeCallbacks(hideTask);
                }
                hideTask = null;
            }
        }

        public void cancelAnimator() {
            if (animator != null) {
                animator.cancel();
            }
            animator = null;
        }

    }

    class HideGiftRunnable implements Runnable {

        private final GiftItemHolder giftHolder;

        public HideGiftRunnable(GiftItemHolder giftHolder) {
            this.giftHolder = giftHolder;
        }


        /**
         * Frees the row, then calls showSmallGift to refill it from the queue or collapse the
         * container; cancelHideTask here only clears the field, because this task is already off
         * the queue.
         */
        @Override
        public void run() {
            if (giftHolder != null && giftHolder.itemView != null) {
                //隐藏当前view
                giftHolder.itemView.setVisibility(INVISIBLE);

                //清除gift entity 资源
                giftHolder.gift = null;
                //释放当前 runable task
                giftHolder.cancelHideTask();
            }

            showSmallGift();
        }

    }


}
