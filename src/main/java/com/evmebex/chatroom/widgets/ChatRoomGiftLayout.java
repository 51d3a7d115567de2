/*
 * Shows a gift panel built in code: a four-column grid of the gifts the cache holds for one scope
 * and target, plus a balance label, a count label and a send button. refreshGiftData loads the
 * list, and setGifts keeps the chosen gift by gid across reloads. A tap on a cell selects that
 * gift, and sendGift passes the chosen gift and count to the GiftSelectListener, using the
 * knapsack call when the gift has a use count. The host sends counts back through setSendGiftNum
 * and balances through setUserBalance.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroom.menu.BalanceCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift panel outside a room (short videos, RN pages): a grid of the gifts of one scope, the
 * count, the balance and a send button. Sending goes to the GiftSelectListener.
 */
public class ChatRoomGiftLayout extends FrameLayout {

    /**
     * Implemented by the host; the panel itself calls only onGiftNumClick, onGiftSelected,
     * onGiftSend, onKnapsackGiftSend, onGiftEffect and onRefreshBalance.
     */
    public interface GiftSelectListener {
        void onGiftSendError(int errorCode, String errorMsg, String errorDetail, int responseCode);

        void onGiftSendRequest(long roomId, ChatRoomUserEntity user, GiftEntity gift, BatchGift batch, int source, int fragmentSource);

        void onRedPacketSend(long total, long nums);

        void onGiftSelected(long roomId, GiftEntity gift, int extend, int curPageNo);

        int getAllGiftCount();

        void onGiftSend(long roomId, boolean isContinue, long voiceId, String comment, long giftId, int giftNum);

        void onKnapsackGiftSend(boolean isContinue, long roomId, long giftId, int giftNum, int type, String cameo);

        void onGiftNumClick(View view, BatchGift gift);

        void onGiftEffect();

        void onReceiverClick(View view, ChatRoomUserEntity chatUser);

        void onRefreshBalance();
    }

    /**
     * Number of grid columns; selectGift also divides by it, so position 9 is reported as
     * curPageNo 2.
     */
    private static final int SPAN = 4;

    private final GiftGridAdapter adapter = new GiftGridAdapter();
    private final TextView balanceText;
    private final TextView numText;
    private final Button sendButton;

    /**
     * Never null after setGifts; the adapter reads it directly.
     */
    private List<GiftEntity> gifts = new ArrayList<>();
    /**
     * Null until a cell is tapped, and sendGift does nothing while it is null.
     */
    private GiftEntity curGiftEntity;
    private BatchGift batchGift;
    /**
     * Always at least 1, because setSendGiftNum turns a missing or non-positive batch count into
     * 1.
     */
    private int giftNum = 1;
    private boolean giftNumOpen;
    private int scope;
    private int giftRegion;
    private String targetId;
    private BalanceEntity userBalance;
    private BalanceCallback giftMenuListener;
    private GiftSelectListener giftSelectListener;

    public ChatRoomGiftLayout(Context context) {
        this(context, null);
    }

    public ChatRoomGiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xE6222222);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The content is pinned to the bottom of the frame.
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        RecyclerView giftList = new RecyclerView(context);
        giftList.setLayoutManager(new GridLayoutManager(context, SPAN));
        giftList.setAdapter(adapter);
        root.addView(giftList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        balanceText = new TextView(context);
        balanceText.setTextColor(Color.WHITE);
        // A tap on the balance opens the first-charge / recharge entry with the known balance.
        balanceText.setOnClickListener(v -> {
            if (giftMenuListener != null) giftMenuListener.onBalance(userBalance);
        });
        bar.addView(balanceText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        numText = new TextView(context);
        numText.setTextColor(Color.WHITE);
        numText.setText("x1");
        numText.setOnClickListener(v -> {
            if (giftSelectListener != null) {
                // The count label is marked open before the host shows its selector;
                // setSendGiftNum closes it again.
                setGiftNumState(true);
                giftSelectListener.onGiftNumClick(v, batchGift);
            }
        });
        bar.addView(numText);
        sendButton = new Button(context);
        sendButton.setText("送");
        sendButton.setOnClickListener(v -> sendGift());
        bar.addView(sendButton);
        root.addView(bar);
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public void setGiftRegion(int region) {
        this.giftRegion = region;
    }

    /** Loads the gifts of the current scope for the given target (user or video) into the grid. */
    public void refreshGiftData(String targetId) {
        this.targetId = targetId;
        // setScope picks which list is loaded, so call it first; the default scope is 0.
        List<GiftEntity> list = GiftCache.getInstance().getScopeGifts(scope, ValueOf.toLong(targetId));
        setGifts(list);
        // The balance is requested again on every reload.
        if (giftSelectListener != null) giftSelectListener.onRefreshBalance();
    }

    /** Reloads the gifts of the current scope and target. */
    public void getPackageData() {
        // Reuses the target of the last refreshGiftData call.
        refreshGiftData(targetId);
    }

    void setGifts(List<GiftEntity> list) {
        // A null list becomes empty, so getItemCount and the selection loop never see null.
        gifts = list == null ? new ArrayList<>() : list;
        if (curGiftEntity != null) {
            GiftEntity kept = null;
            for (GiftEntity gift : gifts) {
                // The loop has no break, so with duplicate gids the last match is kept; if nothing
                // matches, the selection is cleared.
                if (gift.getGid() == curGiftEntity.getGid()) kept = gift;
            }
            curGiftEntity = kept;
        }
        adapter.notifyDataSetChanged();
    }

    public boolean isGiftChecked() {
        return curGiftEntity != null;
    }

    public GiftEntity getCurGiftEntity() {
        return curGiftEntity;
    }

    public void setOnGiftMenuListener(BalanceCallback listener) {
        this.giftMenuListener = listener;
    }

    public void setGiftSelectPanelListener(GiftSelectListener listener) {
        this.giftSelectListener = listener;
    }

    public void setSendGiftNum(BatchGift gift) {
        batchGift = gift;
        // Example: no batch, or a batch with count 0, shows "x1"; a batch of 10 shows "x10".
        giftNum = gift == null || gift.getGiftNum() <= 0 ? 1 : gift.getGiftNum();
        numText.setText("x" + giftNum);
        setGiftNumState(false);
    }

    public void setGiftNumState(boolean open) {
        this.giftNumOpen = open;
        numText.setSelected(open);
    }

    public void setUserBalance(BalanceEntity balance) {
        this.userBalance = balance;
        // The label shows the gou_liang field; the whole entity is kept for the balance tap.
        balanceText.setText(balance == null ? "" : balance.getGou_liang());
    }

    /** Sends the chosen gift giftNum times; knapsack gifts (with a use count) go their own way. */
    public void sendGift() {
        GiftEntity gift = curGiftEntity;
        if (gift == null || giftSelectListener == null) return;
        // A positive use count marks a knapsack gift, which is sent with its user link id. Other
        // gifts go through onGiftSend with room 0, voice 0 and an empty comment.
        if (gift.getPg_use_num() > 0) {
            giftSelectListener.onKnapsackGiftSend(false, 0, gift.getGid(), giftNum, gift.getType(), gift.getPg_user_link_id());
        } else {
            giftSelectListener.onGiftSend(0, false, 0, "", gift.getGid(), giftNum);
        }
        // The effect callback fires right after the send call, without waiting for a result; gifts
        // with no play time skip it.
        if (gift.getPlay_time() > 0) giftSelectListener.onGiftEffect();
    }

    private void selectGift(int position) {
        // The whole grid rebinds so both the old and the new cell redraw their highlight.
        curGiftEntity = gifts.get(position);
        adapter.notifyDataSetChanged();
        // position / SPAN is the cell's grid row; the region from setGiftRegion is passed as
        // extend.
        if (giftSelectListener != null) giftSelectListener.onGiftSelected(0, curGiftEntity, giftRegion, position / SPAN);
    }

    private class GiftGridAdapter extends RecyclerView.Adapter<GiftGridAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            // Converts dp to px: at density 3 the padding is 18 px and the icon below is 144 px.
            int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
            item.setPadding(pad, pad, pad, pad);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            ImageView icon = new ImageView(context);
            item.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setTextColor(Color.WHITE);
            name.setTextSize(11);
            item.addView(name);
            TextView price = new TextView(context);
            price.setTextColor(0xFFFFC107);
            price.setTextSize(10);
            item.addView(price);
            return new Holder(item, icon, name, price);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            GiftEntity gift = gifts.get(position);
            holder.name.setText(gift.getName());
            // Knapsack gifts show their use-count text; other gifts show their gl text.
            holder.price.setText(gift.getPg_use_num() > 0 ? gift.getPg_use_num_txt() : gift.getGl_text());
            // The gid is narrowed to int for the icon loader.
            GiftCache.loadGiftIcon(holder.icon, (int) gift.getGid());
            boolean selected = curGiftEntity != null && curGiftEntity.getGid() == gift.getGid();
            // The chosen gift is framed in a lighter colour.
            holder.itemView.setBackgroundColor(selected ? 0x33FFFFFF : Color.TRANSPARENT);
            holder.itemView.setOnClickListener(v -> {
                // The position is read at tap time, not bind time, so it stays correct after the
                // list shifts; NO_POSITION while the item is being removed is ignored.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) selectGift(pos);
            });
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView name;
            final TextView price;

            Holder(View itemView, ImageView icon, TextView name, TextView price) {
                super(itemView);
                this.icon = icon;
                this.name = name;
                this.price = price;
            }
        }
    }
}
