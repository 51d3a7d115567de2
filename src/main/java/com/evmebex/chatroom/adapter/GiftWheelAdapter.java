/*
 * Feeds a looping gift carousel. The item count is Integer.MAX_VALUE, and every bound position is
 * reduced modulo the gift list size, so the list repeats. setGifts swaps the list and mode and
 * rebinds everything. bindItemViewHolder then chooses a free-gift countdown, a colored privilege
 * tip or a plain price for each gift, shows a crit icon, and loads the icon from a URL or a cached
 * local file. Attach and detach hooks restart or stop visible countdowns against
 * TableTypeManager's end time, and clicks and countdown ends go to the GiftActionListener.
 */
package com.evmebex.chatroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.gift.ConfigPrivilege;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroom.widgets.tablelayout.TableTypeManager;
import com.evmebex.chatroomres.R;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.widgets.countdown.CountdownView;

import java.util.List;

public class GiftWheelAdapter extends RecyclerView.Adapter<GiftWheelAdapter.ViewHolder> {

    private List<GiftEntity> gifts;
    private GiftActionListener listener;
    private Context context;
    /**
     * Display mode from setGifts; the tip label stays visible only when this is 4.
     */
    private int mode;

    public GiftWheelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the list reference itself and rebinds every row; a null list makes each bind return
     * early with the views unchanged.
     */
    public void setGifts(List<GiftEntity> giftList, int mode) {
        this.gifts = giftList;
        this.mode = mode;
        notifyDataSetChanged();
    }

    @NonNull
    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift_wheel, parent, false));
    }

    public void bindItemViewHolder(@NonNull final ViewHolder holder, int position) {
        // A null or empty list returns here, before the modulo below would divide by zero.
        int realCount = (gifts == null ? 0 : gifts.size());
        if (realCount == 0) return;

        // Maps the unbounded position back into the list. For example, with 3 gifts, position 7
        // gives 7 % 3 = 1, which is the second gift.
        int realPosition = position % realCount;

        final GiftEntity gift = gifts.get(realPosition);

        holder.nameText.setText(gift.getName());
        holder.priceText.setText(gift.getGl_text());

        List<Integer> actionList = gift.getActionList();

        // Gifts whose action list contains 7 count down while GiftCache reports a pending gift,
        // and otherwise show the day-end label.
        if (actionList.contains(7)) {
            if (GiftCache.getInstance().hasPendingGift()) {
                holder.priceText.setVisibility(View.GONE);
                holder.countdownView.setVisibility(View.VISIBLE);
                holder.priceText.setText(ResUtil.getString(R.string.chat_room_gift_free));
                // The remaining time comes from TableTypeManager, not from the gift, so every such
                // item bound at the same moment counts down to the same end.
                long remainingTime = TableTypeManager.getInstance().getRemainingMillis();

                // The end listener is replaced on each bind so it refers to the holder now showing
                // this gift.
                holder.countdownView
                        .setOnCountdownEndListener((cv) -> onCountdownEnd(holder, cv));
                holder.startCountdown(remainingTime);
            } else {
                holder.countdownView.stop();
                holder.priceText.setText(ResUtil.getString(R.string.chat_room_gift_free_day_end));
                holder.priceText.setVisibility(View.VISIBLE);
                holder.countdownView.setVisibility(View.GONE);
            }
            holder.sendTipsText.setVisibility(View.GONE);
        } else if (actionList.contains(9) || actionList.contains(8)) {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.countdownView.setVisibility(View.GONE);
            holder.sendTipsText.setVisibility(View.VISIBLE);
            // Recolors the label's existing background, which must be a GradientDrawable or this
            // cast throws.
            GradientDrawable drawable = (GradientDrawable) holder.sendTipsText.getBackground();
            ConfigPrivilege configPrivilege = gift.getConfigPrivilege();
            if (configPrivilege != null && !StringUtils.isEmpty(configPrivilege.getBgColor()) && !StringUtils.isEmpty(configPrivilege.getDesc())) {
                holder.sendTipsText.setText(configPrivilege.getDesc());
                // Color.parseColor throws IllegalArgumentException on a malformed string, and the
                // catch falls back to grey #ADADAD. Gifts that cannot be sent use getDbgColor, or
                // the same grey when that is empty.
                try {
                    if (gift.isCanSend()) {
                        drawable.setColor(Color.parseColor(configPrivilege.getBgColor()));
                    } else {
                        if (!StringUtils.isEmpty(configPrivilege.getDbgColor())) {
                            drawable.setColor(Color.parseColor(configPrivilege.getDbgColor()));
                        } else {
                            drawable.setColor(Color.parseColor("#ADADAD"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    drawable.setColor(Color.parseColor("#ADADAD"));
                }
            } else
                holder.sendTipsText.setVisibility(View.GONE);
        } else {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.countdownView.setVisibility(View.GONE);
            holder.sendTipsText.setVisibility(View.GONE);
        }

        if (actionList.contains(12)) {
            holder.critIcon.setVisibility(View.VISIBLE);
        } else {
            holder.critIcon.setVisibility(View.GONE);
        }

        // Final check on the tip: it stays visible only in mode 4 and only after a branch above
        // showed it; in any other mode it is hidden whatever the action list holds.
        if (4 == mode && holder.sendTipsText.getVisibility() == View.VISIBLE) {
            holder.sendTipsText.setVisibility(View.VISIBLE);
        } else {
            holder.sendTipsText.setVisibility(View.GONE);
        }

        // Gifts with gid -1 load from the remote URL with a placeholder. Other gifts use the
        // remote URL when gift_status is 3, and otherwise the file GiftCache resolves from gid and
        // sl.
        if (gift.getGid() == -1) {
            ImageRequestBuilder2.create()
                    .url(gift.getSl_https())
                    .options()
                    .scaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .placeholder(R.drawable.icon_gift_default)
                    .failure(R.drawable.icon_gift_default)
                    .build()
                    .into(holder.icon);
        } else {
            boolean hasUpdate = gift.getGift_status() == 3;
            ImageRequestBuilder2.create()
                    .url(hasUpdate ? gift.getSl_https() : SourceWapper.file(GiftCache.getInstance().getGiftFileInFolder(gift.getGid(), gift.getSl())))
                    .options()
                    .scaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .failure(R.drawable.icon_gift_default)
                    .build()
                    .into(holder.icon);
        }

        // Rebound on each bind so the click carries the gift now shown by this holder.
        holder.rootView.setOnClickListener((v) -> onGiftClick(holder, gift, v));
    }

    private void onCountdownEnd(@NonNull ViewHolder holder, CountdownView countdownView) {
        // The price replaces the countdown only when a listener is set.
        if (listener != null) {
            listener.onCountdownEnd();
            holder.priceText.setVisibility(View.VISIBLE);
            holder.countdownView.setVisibility(View.GONE);
        }
    }

    private void onGiftClick(@NonNull ViewHolder holder, @NonNull GiftEntity giftEntity, View view) {
        if (listener != null) {
            // The position passed on is the raw adapter position, not reduced modulo the list
            // size.
            listener.onGiftClick(holder, holder.getAdapterPosition(), giftEntity, holder.rootView);
        }
    }

    /**
     * On reattach, a visible countdown restarts from TableTypeManager's end time minus now, so
     * time spent detached is counted. A zero or negative result makes startCountdown show the
     * price instead.
     */
    public void onItemAttached(ViewHolder holder) {
        int pos = holder.getAdapterPosition();
        int realCount = (gifts == null ? 0 : gifts.size());
        if (realCount == 0) return;
        int realPosition = pos % realCount;
        gifts.get(realPosition).getActionList();
        if (holder.countdownView.getVisibility() == View.VISIBLE) {
            long endtime = TableTypeManager.getInstance().getEndTime();
            long countDownTime = endtime - System.currentTimeMillis();
            holder.startCountdown(countDownTime);
        }
    }

    /**
     * Stops a visible countdown when its view leaves the window; onItemAttached starts it again.
     */
    public void onItemDetached(ViewHolder holder) {
        if (holder.countdownView.getVisibility() == View.VISIBLE) {
            holder.countdownView.stop();
        }
    }

    public void setGiftActionListener(GiftActionListener giftActionListener) {
        this.listener = giftActionListener;
    }

    @Override
    public int getItemCount() {
        // 设置为最大，这样就划不到边界了
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        onItemAttached(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        onItemDetached(holder);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView nameText;
        TextView priceText;
        TextView sendTipsText;
        View rootView;
        public CountdownView countdownView;

        ImageView critIcon;

        ViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.gift_icon);
            nameText = view.findViewById(R.id.gift_name);
            priceText = view.findViewById(R.id.gift_price);
            sendTipsText = view.findViewById(R.id.gift_send_tips_tv);
            countdownView = view.findViewById(R.id.cv_countdownView);
            critIcon = view.findViewById(R.id.ivCrit);
            rootView = view;
        }

        /**
         * A positive time runs the countdown. Zero or a negative time stops it, zeroes its digits
         * and shows the price in its place.
         */
        public void startCountdown(long countDownTime) {
            if (countDownTime > 0) {
                countdownView.start(countDownTime);
            } else {
                priceText.setVisibility(View.VISIBLE);
                countdownView.setVisibility(View.GONE);
                countdownView.stop();
                countdownView.allShowZero();
            }
        }
    }

    public interface GiftActionListener {
        void onCountdownEnd();

        void onGiftClick(ViewHolder holder, int pos, GiftEntity gift, View view);
    }
}
