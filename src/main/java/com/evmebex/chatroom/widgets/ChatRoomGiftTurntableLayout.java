/*
 * Shows the in-room gift picker, built in code: a receiver label, an endless horizontal wheel of
 * gifts, a pointer, a tips line, and a bar with balance, count and send. refreshGiftData collects
 * the red packet and each shown type's gifts, prepares them in PrepareGiftsTask and hands them to
 * setGifts. setGifts centres the wheel on the chosen gift, near the middle of the wheel's position
 * range. The wheel's layout manager reports the centred position, which is reduced modulo the list
 * size in selectGift. sendGift captures the gift, receiver and count, posts through
 * PlayVideoGiftModel and reports the result to the listeners.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.adapter.GiftWheelAdapter;
import com.evmebex.chatroom.api.PlayVideoGiftModel;
import com.evmebex.chatroom.cmd.bean.ChatRoomCritNotify;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroom.entity.SelectGiftUserInfo;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.wheel.WheelConfig;
import com.evmebex.chatroom.wheel.WheelLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The room's gift picker: a wheel of the room's gifts (GiftWheelAdapter), the chosen receiver, the
 * chosen count and a send button. Sending posts the gift through PlayVideoGiftModel and reports
 * to the GiftSelectListener; a send is a "double hit" (combo) once it succeeds.
 */
public class ChatRoomGiftTurntableLayout extends FrameLayout {

    /**
     * Used in two host roles: sendClickListener gets onSendClick before every send, and
     * giftMenuListener gets onDoubleHit after each successful one.
     */
    public interface OnSendClickListener {
        void onSendClick(View v, ChatRoomUserEntity entity);

        void onDoubleHit();
    }

    /**
     * Host callbacks; the panel calls isUserSelectable, onShowReceiverSelector, onShowNumSelector,
     * onRedPacketSend, onGiftSend, onBalanceRefresh and onSendError.
     */
    public interface GiftSelectListener {
        boolean isUserSelectable();

        boolean isSelfSendAllowed();

        void onSendError(int code, String msg, String giftId, int giftNum);

        void onFreeGiftSend(long ids, boolean isOne, long price, long userId, int amount);

        void onKnapsackGiftSend(boolean isAll, long ids, long batchId, int tableId, int num, String userId);

        void onRedPacketSend(long userId, long amount);

        void onGiftSend(long ids, ChatRoomUserEntity selected, GiftEntity gift, BatchGift batchGift, int num, int allCount);

        void onShowReceiverSelector(View v, ChatRoomUserEntity entity);

        void onShowNumSelector(View v, BatchGift entity);

        void onPanelHidden();

        void onBalanceRefresh();

        int getAllGiftUserCount();

        void onShowSeatSelector(View v, ChatRoomUserEntity entity);
    }

    private final RecyclerView giftList;
    private final WheelLayoutManager wheelLayoutManager;
    private final GiftWheelAdapter adapter;
    private final TextView receiverText;
    private final TextView numText;
    private final TextView balanceText;
    private final TextView sendTipsText;
    private final View giftPoint;
    private final Button sendButton;

    /**
     * Gift types to load; an empty list means type 0.
     */
    private List<Integer> showTypes = new ArrayList<>();
    /**
     * Never null after setGifts; wheel positions map into it by modulo.
     */
    private List<GiftEntity> gifts = new ArrayList<>();
    private GiftEntity curGiftEntity;
    /**
     * Index of curGiftEntity in gifts, or -1 when the list is empty.
     */
    private int curGiftIndex = -1;
    private ChatRoomUserEntity giftReceiverUser;
    private List<ChatRoomUserEntity> seatUsers = new ArrayList<>();
    private BatchGift batchGift;
    private int giftNum = 1;
    private boolean defaultSendGift2RoomOwner;
    private boolean startFlags;
    private boolean giftNumOpen;
    private boolean wheatEnabled = true;
    /**
     * 0 until setChatRoomEntity runs, and while it is 0 sendGift uses ChatRoomManager's room id
     * instead.
     */
    private long roomId;
    private int[] doubleHitPos;
    private View viewPosition;
    private List<int[]> allViewPositions = new ArrayList<>();
    private List<Integer> allViewRadius = new ArrayList<>();
    private RelativeLayout seatView;
    private BalanceEntity userBalance;
    private ChatRoomCritNotify lastCrit;
    private OnSendClickListener sendClickListener;
    private OnSendClickListener giftMenuListener;
    private GiftSelectListener giftSelectListener;

    public ChatRoomGiftTurntableLayout(Context context) {
        this(context, null);
    }

    public ChatRoomGiftTurntableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        receiverText = new TextView(context);
        receiverText.setOnClickListener(v -> {
            // The receiver selector opens only when the host allows choosing users.
            if (giftSelectListener != null && giftSelectListener.isUserSelectable()) {
                giftSelectListener.onShowReceiverSelector(v, giftReceiverUser);
            }
        });
        root.addView(receiverText);

        giftList = new RecyclerView(context);
        wheelLayoutManager = new WheelLayoutManager(context, WheelConfig.builder(context).setEnabled(true).build());
        // The gift at the wheel's centre is the chosen one.
        wheelLayoutManager.setOnItemSelectedListener(position -> {
            // Wheel positions run past the list size, so they wrap: with 5 gifts, position
            // 1073741822 picks gifts[2]. The empty check avoids a modulo by zero.
            if (!gifts.isEmpty()) selectGift(position, gifts.get(position % gifts.size()));
        });
        giftList.setLayoutManager(wheelLayoutManager);
        adapter = new GiftWheelAdapter(context);
        adapter.setGiftActionListener(new GiftWheelAdapter.GiftActionListener() {
            @Override
            public void onCountdownEnd() {
                // A finished countdown in a cell reloads all gifts.
                refreshGiftData();
            }

            @Override
            public void onGiftClick(GiftWheelAdapter.ViewHolder holder, int pos, GiftEntity gift, View view) {
                // This goes through WheelLayoutManager.smoothScrollToPosition, which selects the
                // tapped position before the scroll ends.
                giftList.smoothScrollToPosition(pos);
            }
        });
        giftList.setAdapter(adapter);
        root.addView(giftList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        giftPoint = new View(context);
        // 8 by 8 pixels, not dp.
        root.addView(giftPoint, new LinearLayout.LayoutParams(8, 8));
        sendTipsText = new TextView(context);
        root.addView(sendTipsText);

        LinearLayout bar = new LinearLayout(context);
        balanceText = new TextView(context);
        bar.addView(balanceText);
        numText = new TextView(context);
        numText.setText("x1");
        numText.setOnClickListener(v -> {
            if (giftSelectListener != null) {
                // Marked open before the host shows the count selector; setSendGiftNum closes it
                // again.
                setGiftNumState(true);
                giftSelectListener.onShowNumSelector(v, batchGift);
            }
        });
        bar.addView(numText);
        sendButton = new Button(context);
        sendButton.setText("送");
        sendButton.setOnClickListener(v -> sendGift());
        bar.addView(sendButton);
        root.addView(bar);
    }

    public void setShowTypes(Integer... types) {
        // The varargs are copied, so later changes to the caller's array don't reach the panel;
        // null gives an empty list, which means type 0.
        showTypes = types == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(types));
    }

    public void setDefaultSendGift2RoomOwner(boolean toOwner) {
        this.defaultSendGift2RoomOwner = toOwner;
    }

    public void setOnSendOnClickListener(OnSendClickListener listener) {
        this.sendClickListener = listener;
    }

    public void setOnGiftMenuListener(OnSendClickListener listener) {
        this.giftMenuListener = listener;
    }

    public void setGiftSelectPanelListener(GiftSelectListener listener) {
        this.giftSelectListener = listener;
    }

    /** Binds the panel to a room and loads its gifts. */
    public void setChatRoomEntity(long roomId) {
        // Must run before sending if the panel's own room id should be used.
        this.roomId = roomId;
        refreshGiftData();
    }

    /** Reloads the room's gifts of every shown type (type 0 when none is set) into the wheel. */
    public void refreshGiftData() {
        List<GiftEntity> all = new ArrayList<>();
        // The room's red packet (gid -1), when there is one, leads the wheel.
        GiftEntity redPacket = GiftCache.getInstance().getRedPacketGift();
        if (redPacket != null) all.add(redPacket);
        // Example: with no types set, type 0 is loaded; types [2, 5] load both lists one after the
        // other, and duplicates are kept.
        List<Integer> types = showTypes.isEmpty() ? Arrays.asList(0) : showTypes;
        for (Integer type : types) {
            // Scope gifts are looked up for the room owner's id, which is 0 when there is no
            // owner.
            List<GiftEntity> list = GiftCache.getInstance().getScopeGifts(type, roomOwnerId());
            if (list != null) all.addAll(list);
        }
        // Every gift, whatever its type, is prepared and cached under the first type; with [2, 5]
        // that is type 2. The result comes back through the callback to setGifts.
        RxUtils.io(null, new PrepareGiftsTask(this, all, types.get(0), new Callback() {
            @Override
            public void call(Object o) {
                setGifts((List<GiftEntity>) o);
            }
        }));
    }

    private long roomOwnerId() {
        ChatRoomUserEntity owner = ChatRoomManager.getInstance().getOwnerUser();
        return owner == null ? 0L : ValueOf.toLong(owner.getId());
    }

    void setGifts(List<GiftEntity> list) {
        gifts = list == null ? new ArrayList<>() : list;
        // The adapter gets the same first type, or 0.
        adapter.setGifts(gifts, showTypes.isEmpty() ? 0 : showTypes.get(0));
        // With an empty list the wheel does not move and curGiftEntity keeps its value.
        if (gifts.isEmpty()) return;
        int index = 0;
        if (curGiftEntity != null) {
            for (int i = 0; i < gifts.size(); i++) {
                // Without a match, index stays 0 and the first gift becomes the selection.
                if (gifts.get(i).getGid() == curGiftEntity.getGid()) {
                    index = i;
                    break;
                }
            }
        }
        // The endless wheel starts near its middle, at the chosen gift.
        int middle = Integer.MAX_VALUE / 2;
        // Example: Integer.MAX_VALUE / 2 is 1073741823. With 5 gifts it is rounded down to
        // 1073741820, a multiple of 5, so adding index 2 lands on a position that maps back to
        // gifts[2] with room to scroll both ways.
        int position = middle - middle % gifts.size() + index;
        wheelLayoutManager.scrollToPosition(position);
        // scrollToPosition jumps without passing through onScrollStateChanged, so the selection is
        // set here directly.
        selectGift(position, gifts.get(index));
    }

    private void selectGift(int pos, GiftEntity gift) {
        // Reduces the wheel position to an index into the list.
        curGiftIndex = gifts.isEmpty() ? -1 : pos % gifts.size();
        curGiftEntity = gift;
        sendTipsText.setText(gift == null ? "" : gift.getName());
    }

    public void setDefaultGift(SelectGiftUserInfo info, BatchGift defaultBatch) {
        if (info != null) {
            // Steps run in order: the info's gift, receiver and count are applied, the owner
            // becomes a fallback receiver, and setGifts re-centres the wheel. If the info's gift
            // is not in a non-empty list, setGifts replaces it with gifts[0].
            if (info.getGiftEntity() != null) curGiftEntity = info.getGiftEntity();
            if (info.getReceiverUser() != null) setGiftReceiverUser(info.getReceiverUser());
            // The info's own batch takes precedence over defaultBatch.
            setSendGiftNum(info.getBatchGift() != null ? info.getBatchGift() : defaultBatch);
        } else {
            setSendGiftNum(defaultBatch);
        }
        // Falls back to the owner only when no receiver is set, whether from the info or from
        // earlier.
        if (giftReceiverUser == null && defaultSendGift2RoomOwner) {
            setOwner();
        }
        setGifts(gifts);
    }

    public GiftEntity getCurGiftEntity() {
        return curGiftEntity;
    }

    public boolean isGiftChecked() {
        return curGiftEntity != null;
    }

    public void setSendGiftNum(BatchGift gift) {
        batchGift = gift;
        // Example: no batch, or a count of 0, shows "x1".
        giftNum = gift == null || gift.getGiftNum() <= 0 ? 1 : gift.getGiftNum();
        numText.setText("x" + giftNum);
        setGiftNumState(false);
    }

    public void setGiftNumState(boolean open) {
        this.giftNumOpen = open;
        numText.setSelected(open);
    }

    public void setGiftReceiverUser(ChatRoomUserEntity user) {
        this.giftReceiverUser = user;
        receiverText.setText(user == null ? "" : user.getNickname());
    }

    public ChatRoomUserEntity getGiftreceiverUser() {
        return giftReceiverUser;
    }

    public void setPacketReceiverUser(ChatRoomUserEntity user) {
        setGiftReceiverUser(user);
    }

    /** The room owner becomes the receiver. */
    public void setOwner() {
        ChatRoomUserEntity owner = ChatRoomManager.getInstance().getOwnerUser();
        // Without an owner, the current receiver stays.
        if (owner != null) setGiftReceiverUser(owner);
    }

    public void setSeatUsers(List<ChatRoomUserEntity> users) {
        // Copied, so later edits to the caller's list have no effect.
        seatUsers = users == null ? new ArrayList<>() : new ArrayList<>(users);
    }

    public void setSeatView(RelativeLayout seatView) {
        this.seatView = seatView;
    }

    public void setViewPosition(View view) {
        this.viewPosition = view;
    }

    public void setAllViewPosition(List<int[]> positions, List<Integer> radius) {
        allViewPositions = positions == null ? new ArrayList<>() : positions;
        allViewRadius = radius == null ? new ArrayList<>() : radius;
    }

    public void setWheatEndabled() {
        wheatEnabled = true;
    }

    public void setUserBalance(BalanceEntity balance) {
        this.userBalance = balance;
        // The label shows getBalance, while the red packet send uses the gou_liang number.
        balanceText.setText(balance == null ? "" : balance.getBalance());
    }

    public void setStartFlags(boolean flags) {
        this.startFlags = flags;
    }

    public int[] getDoubleHitPos() {
        return doubleHitPos;
    }

    public void setDoubleHitPos(int[] pos) {
        this.doubleHitPos = pos;
    }

    public void startCritAnim(ChatRoomCritNotify notify) {
        lastCrit = notify;
    }

    public void resetAllUI() {
        setGiftNumState(false);
        // Closes the count selector and shows the pointer and the tips line again.
        giftPointVisible();
        sendTipsTextViewVisible();
    }

    public void resetChoosePoint() {
        viewPosition = null;
    }

    public void resetGiftPointer() {
        giftPoint.setVisibility(View.VISIBLE);
    }

    public void giftPointGone() {
        giftPoint.setVisibility(View.GONE);
    }

    public void giftPointVisible() {
        giftPoint.setVisibility(View.VISIBLE);
    }

    public void sendTipsTextGone() {
        sendTipsText.setVisibility(View.GONE);
    }

    public void sendTipsTextViewVisible() {
        sendTipsText.setVisibility(View.VISIBLE);
    }

    /** Reloads the knapsack (package) gifts into the wheel. */
    public void getPackageData() {
        // Runs the same reload as refreshGiftData.
        refreshGiftData();
    }

    public void notifyFreeGift() {
        // Rebinds every cell without reloading the list.
        adapter.notifyDataSetChanged();
    }

    /** Sends the selected gift again while the combo runs. */
    public void automaticRelay() {
        // Uses the current gift, receiver and count, so a relay sends whatever the panel shows
        // now.
        sendGift();
    }

    public void destoryService() {
        sendClickListener = null;
        giftMenuListener = null;
        // After this, the null checks in a pending send's callbacks drop its result.
        giftSelectListener = null;
    }

    /** Sends the chosen gift, giftNum times, to the chosen receiver in this room. */
    public void sendGift() {
        // Gift and receiver are captured so the result reports what was sent, even if the
        // selection changes in the meantime.
        final GiftEntity gift = curGiftEntity;
        final ChatRoomUserEntity receiver = giftReceiverUser;
        // Without both a gift and a receiver nothing happens, not even onSendClick.
        if (gift == null || receiver == null) return;
        // onSendClick fires before the red packet branch and before any network result.
        if (sendClickListener != null) sendClickListener.onSendClick(this, receiver);
        final long room = roomId != 0 ? roomId : ChatRoomManager.getInstance().getRoomId();
        if (gift.getGid() == -1) {
            // the red packet dialog takes the user's gou_liang and the room
            if (giftSelectListener != null) giftSelectListener.onRedPacketSend(userBalance == null ? 0L : userBalance.getGou_liang_num(), room);
            return;
        }
        // The count is captured for the error report.
        final int num = giftNum;
        List<String> users = new ArrayList<>();
        users.add(receiver.getId());
        // The single receiver's id goes in a one-element list.
        PlayVideoGiftModel.getInstance().uploadVideoGift(users, room, num, gift.getGid(), "", 1, new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                if (giftSelectListener != null) {
                    // batchGift and curGiftIndex are read when the result arrives, not when the
                    // send began; curGiftIndex fills the num argument.
                    giftSelectListener.onGiftSend(room, receiver, gift, batchGift, curGiftIndex, 0);
                    giftSelectListener.onBalanceRefresh();
                }
                // Each successful send starts the combo through giftMenuListener.
                if (giftMenuListener != null) giftMenuListener.onDoubleHit();
            }

            @Override
            public void onError(Throwable e) {
                if (giftSelectListener != null) {
                    // Errors carry code -1, the throwable's message, the gid as text and the count
                    // that was sent.
                    giftSelectListener.onSendError(-1, e.getMessage(), String.valueOf(gift.getGid()), num);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Background task that resolves each gift against the cache, prepares it for the given type,
     * stores the result under that type, and hands the list to the callback.
     */
    private static class PrepareGiftsTask extends RxUtils.RxSimpleTask {
        final ChatRoomGiftTurntableLayout layout;
        final List gifts;
        final int type;
        final Callback callback;

        PrepareGiftsTask(ChatRoomGiftTurntableLayout layout, List gifts, int type, Callback callback) {
            this.layout = layout;
            this.gifts = gifts;
            this.type = type;
            this.callback = callback;
        }

        @Override
        @NonNull
        public Object doSth(Object... objects) {
            // Runs the preparation and returns the prepared list, which onNext then passes on.
            return prepareGifts(objects);
        }

        @Override
        public void onNext(Object gifts) {
            deliverGifts((List) gifts);
        }

        @NonNull
        public List<GiftEntity> prepareGifts(Object... objects) {
            List<GiftEntity> gifts = this.gifts;
            // A null input is treated as empty, so an empty list is still cached for the type and
            // delivered.
            if (gifts == null) {
                gifts = new ArrayList();
            }
            List<GiftEntity> prepared = new ArrayList();
            if (!gifts.isEmpty()) {
                for (int k = 0; k < gifts.size(); k++) {
                    GiftEntity gift = gifts.get(k);
                    if (gift != null) {
                        GiftEntity cached = GiftCache.getInstance().getGiftById(gift.getGid());
                        // The cached entity is preferred when one exists; otherwise the incoming
                        // entity is prepared as-is. Null entries are skipped.
                        if (cached != null) {
                            gift = cached;
                        }
                        // Every entry is prepared for the task's type, so the result keeps the
                        // input order with null entries left out.
                        prepared.add(GiftCache.getInstance().prepareGift(gift, this.type));
                    }
                }
            }
            // The entry for this type is written on every run, empty lists included.
            GiftCache.getInstance().putGiftsByType(this.type, prepared);
            return prepared;
        }

        public void deliverGifts(List<GiftEntity> gifts) {
            if (this.callback != null) {
                // Without a callback, the prepared list is only cached.
                this.callback.call(gifts);
            }
        }
    }
}
