package com.evmebex.chatroom.fragment.chatroom;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.at.MentionListener;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroom.gift.GiftShowListener;
import com.evmebex.chatroom.download.GiftManageUtil;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.contract.DialogContract;
import com.evmebex.chatroom.entity.GuardRank;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.presenter.ChatRoomPresenter;
import com.evmebex.chatroom.helper.ChatRoomUserActions;
import com.evmebex.chatroom.helper.SeatMenuDialog;
import com.evmebex.chatroom.menu.BalanceCallback;
import com.evmebex.chatroom.widgets.ChatRoomGiftAllSeatShow;
import com.evmebex.chatroom.widgets.ChatRoomGiftTurntableLayout;
import com.evmebex.chatroom.widgets.ChatRoomNewGiftNumPopup;
import com.evmebex.chatroom.widgets.PacketUserPopup;
import com.evmebex.chatroom.widgets.UserListPopupWindow;
import com.evmebex.chatroom.widgets.RoomMasterHeaderInfoLayout;
import com.evmebex.chatroom.widgets.keyboard.ChatRoomKeyBoard;
import com.evmebex.chatroom.zeus.SeatListView;
import com.evmebex.chatroom.zeus.SeatView;
import com.evmebex.chatroom.zeus.SeatViewAttacher;
import com.evmebex.widgets.EmojiTypeButton;
import com.evmebex.widgets.chatroom.ChatRoomHeadLayout;
import com.evmebex.widgets.emoji.EmojiPanelController;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatRoomFragment extends BaseMvpFragment implements SubscribedItemOnClick, MentionListener, GiftShowManager.AllRoomGiftConsumer, GiftShowManager.OnQueueEmptyListener, GiftShowListener, ChatRoomControlContract.View2, DialogContract, BalanceCallback, ChatRoomMessageManager.MessageListener, ChatRoomMessageManager.RoomEventListener, ChatRoomGiftTurntableLayout.OnSendClickListener, ChatRoomKeyBoard.KeyboardChangeListener, EmojiPanelController.ExpressionClickListener {

    protected RecyclerView msgRecyclerView;


    /**
     * These are list indexes into the guard rank list, starting at 0.
     */
    private static final int GUARD_RANK_ONE = 0;

    private static final int GUARD_RANK_TWO = 1;

    private static final int GUARD_RANK_THREE = 2;

    protected ChatRoomGiftAllSeatShow giftAllSeatShow;
    protected EmojiTypeButton emojiTypeButton;
    protected SeatViewAttacher seatViewAttacher;
    protected ImageButton micButton;
    protected ImageView imageView;
    protected long roomId;
    protected ChatRoomUserEntity selectedUser;

    private TextView noticeText;
    private ImageView firstIcon;
    private ImageView secondIcon;
    private ChatRoomNewGiftNumPopup giftNumPopup;
    protected SeatListView seatView;
    protected RoomMasterHeaderInfoLayout masterHeaderLayout;
    protected ChatRoomHeadLayout guardHeadOne;
    protected ChatRoomHeadLayout guardHeadTwo;
    protected ChatRoomHeadLayout guardHeadThree;
    protected TextView roomInfoText;
    protected SimpleDraweeView firstDraweeView;
    protected SimpleDraweeView secondDraweeView;
    private ChatRoomEntity room;
    private boolean autoScrollPending;
    private TextView tipText;
    Point point;
    protected View bottomBar;
    protected ChatRoomGiftTurntableLayout turntableLayout;
    /**
     * "0" is the default until an owner id is set. It never matches the current user's id check in
     * updateSubscribeVisibility unless that id is also "0".
     */
    protected String ownerId = "0";

    /**
     * 座位点击菜单
     */
    protected void showSeatMenu(View view, Seat seat) {
        // Only roles 2 and 3 get a reaction to seat taps. During a call, the tap selects the
        // caller as the gift receiver instead of opening the seat menu.
        if (ChatRoomManager.getInstance().getUserRole() == 2 || ChatRoomManager.getInstance().getUserRole() == 3) {
            if (ChatRoomManager.getInstance().isCalling()) {
                canManage(ChatRoomManager.getInstance().getCallFrom());
            } else {
                new SeatMenuDialog(getContext(), view, seat, this);
            }
        }
    }

    /**
     * 更新订阅显示
     */
    protected void updateSubscribeVisibility() {
        if (masterHeaderLayout == null) {
            return;
        }
        ChatRoomEntity roomEntity = getCurrentRoom();
        if (roomEntity != null) {
            // 自己房间 或者 已订阅状态
            boolean isMySubscribed;
            // The user's own room counts as subscribed. Otherwise a subscribed value of 2 means
            // subscribed. The button is hidden when subscribed and shown in every other case,
            // including when no room is known.
            if (ownerId != null && ownerId.equals(UserStore.getHxUserId())) { // 自己房间
                isMySubscribed = true;
            } else if (getCurrentRoom().getSubscribed() == 2) {
                isMySubscribed = true;
            } else {
                isMySubscribed = false;
            }
            masterHeaderLayout.subscribeVisibility(!isMySubscribed ? View.VISIBLE : View.GONE);
        } else {
            masterHeaderLayout.subscribeVisibility(View.VISIBLE);
        }
    }


    /**
     * The last room seen is cached, so callers still get it when the room info is temporarily
     * unavailable.
     */
    protected ChatRoomEntity getCurrentRoom() {
        if (getChatRoomInfo() != null) {
            this.room = getChatRoomInfo().getRoom();
        }
        return room;
    }

    /**
     * 显示礼物item数量弹框
     */
    private void showGiftNumPopup(final View view, BatchGift batchGift) {
        // The popup and its listeners are created once and reused. Only the gift list and the
        // current selection are refreshed on each show.
        if (giftNumPopup == null) {
            giftNumPopup = new ChatRoomNewGiftNumPopup(getContext());
            giftNumPopup.setOnGiftSelectedListener(new ChatRoomNewGiftNumPopup.OnNewGiftSelectedListener() {
                @Override
                public void onGiftSelected(BatchGift gift) {
                    turntableLayout.setSendGiftNum(gift);
                    // The chosen batch is stored per room id, so the choice survives reopening the
                    // panel for the same room.
                    GiftManageUtil.getInstance(getContext()).setBatchGift(roomId, gift);
                }
            });
            giftNumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing the popup always restores the gift number control's state,
                    // whether or not a gift was chosen.
                    turntableLayout.setGiftNumState(true);
                }
            });
        }

        giftNumPopup.updateGifts(ChatRoomManager.getInstance().getBatchGifts(), batchGift);
        giftNumPopup.showPopup(view);
    }

    /**
     * 显示礼物接收者选择弹窗
     */
    private void showPacketReceiverPicker(View view, ChatRoomUserEntity roomUserEntity) {
        if (null == turntableLayout) return;
        List<ChatRoomUserEntity> users = ChatRoomManager.getInstance().getSeatUsers();
        // With no seated users there is nobody to pick, so a toast is shown instead of an empty
        // popup.
        if (users == null || users.isEmpty()) {
            ToastUtil.showToast(getResources().getString(R.string.a_1000106));
            return;
        }

        PacketUserPopup popup = new PacketUserPopup(getContext(), roomUserEntity, users, new PacketUserPopup.OnUserClickListener() {
            @Override
            public void onUserClick(ChatRoomUserEntity entry) {
                if (turntableLayout != null) {
                    // The picked user is stored per room before the turntable shows them.
                    GiftManageUtil.getInstance(getContext()).setReceiverUser(roomId, entry);
                    turntableLayout.setPacketReceiverUser(entry);
                }
            }
        });
        popup.showAtView(view);
    }

    /**
     * 显示礼物接收者选择弹窗
     */
    private void showGiftReceiverPicker(View view, ChatRoomUserEntity roomUserEntity) {
        if (null == turntableLayout) return;
        List<ChatRoomUserEntity> users = ChatRoomManager.getInstance().getSeatUsers();
        if (users == null || users.isEmpty()) {
            ToastUtil.showToast(getResources().getString(R.string.a_1000106));
            return;
        }
        if (turntableLayout != null) {
            // The turntable gets the current seat list before the picker opens.
            turntableLayout.setSeatUsers(users);
        }

        // A pick goes through canManage, so owner renaming and the avatar positions are handled in
        // the same way as call-driven selection.
        UserListPopupWindow userListPopupWindow = new UserListPopupWindow(getContext(), roomUserEntity, getCurrentRoom() == null ? null : getCurrentRoom().getOwner(), users, entry -> canManage(entry));
        userListPopupWindow.showBelow(view);
    }

    private void canManage(ChatRoomUserEntity entry) {
        if (turntableLayout != null) {
            // The receiver is stored for this room before the id check below. An entry with an
            // empty id is therefore still saved, even though the turntable is not updated.
            GiftManageUtil.getInstance(getContext()).setReceiverUser(roomId, entry);

            ChatRoomEntity roomEntity = getCurrentRoom();
            if (roomEntity != null) {
                ChatRoomUserEntity roomOwner = roomEntity.getOwner();
                // The owner's entry is renamed before it is shown as receiver. Room type 9 keeps
                // the owner's own nickname, with "" when it is null. Other room types use a fixed
                // resource string. This changes the passed-in entry itself.
                if (entry.getId().equals(roomOwner.getId())) {
                    if (ChatRoomManager.getInstance().getRoomType() == 9) {
                        entry.setNickname(roomOwner != null ? (roomOwner.getNickname() != null ? roomOwner.getNickname() : "") : "");
                    } else {
                        entry.setNickname(ResUtil.getString(R.string.a_1000096));
                    }
                }
            }

            String id = entry.getId();

            if (StringUtils.isEmpty(id)) return;

            turntableLayout.setGiftReceiverUser(entry);

            // The receiver id "-1" stands for every seat. In that case all seat avatar positions
            // are sent instead of a single one.
            if (id.equals("-1")) { // 全麦
                updateAllSeatPositions();
            } else {
                // The seat map is keyed by the user id as a string, so the receiver's id finds
                // their seat directly.
                Seat seat = ChatRoomManager.getInstance().getSeatMap().get(ValueOf.toString(id));
                int seatIndex = ChatRoomManager.getInstance().getSeatIndex(seat);
                SeatView seatView = this.seatView.findView(seatIndex);
                if (null != seatView) {
                    this.selectedUser = seat.getUser();

                    ImageView avatar = seatView.getAvatar();

                    turntableLayout.setViewPosition(avatar);
                } else {
                    turntableLayout.resetAllUI();
                }
            }
        }
    }

    private void updateAllSeatPositions() {
        Map<String, Seat> allSeat = ChatRoomManager.getInstance().getSeatMap();

        if (allSeat == null || allSeat.isEmpty()) return;

        ArrayList<int[]> seatViewArr = new ArrayList<>();
        ArrayList<Integer> seatViewWH = new ArrayList<>();

        for (Map.Entry<String, Seat> entry : allSeat.entrySet()) {
            Seat seat = entry.getValue();
            int seatIndex = ChatRoomManager.getInstance().getSeatIndex(seat);
            SeatView seatView = this.seatView.findView(seatIndex);

            int[] locationArr = new int[2];
            if (null != seatView) {
                ImageView avatar = seatView.getAvatar();
                avatar.getLocationOnScreen(locationArr);
                // This converts the avatar's top-left screen position into its center. For
                // example, an avatar at x=100 with width 80 gives x=140.
                locationArr[0] = locationArr[0] + avatar.getWidth() / 2;//x坐标
                locationArr[1] = locationArr[1] + avatar.getHeight() / 2;//y坐标
                // The current user's own seat is skipped unless the room type is 2. Both lists
                // grow together, so index i in seatViewWH is the radius (half the avatar height)
                // for the point at index i in seatViewArr.
                if (isShowableUser(seat.getUser().getId())) {
                    seatViewArr.add(locationArr);
                    seatViewWH.add(avatar.getHeight() / 2);
                }
            }
        }

        turntableLayout.setAllViewPosition(seatViewArr, seatViewWH);
    }

    private boolean isShowableUser(String userId) {
        // In room type 2, every seated user, including the current user, is a valid target.
        if (ChatRoomManager.getInstance().getRoomType() == 2) return true;
        return !UserStore.isCurrentUser(userId);
    }

    private void loadPresenterData() {
        if (presenter != null) {
            ((ChatRoomControlContract.Presenter) presenter).loadRoomData();
        }
    }

    protected void changeSeat(Seat seat) {
        if (seat == null || StringUtils.isEmptyOrNullStr(seat.getId())) {
            return;
        }
        // Seat changes are throttled to one per 3000 ms, measured from the last accepted change.
        // For example, if the last change was at 10,000 ms, a tap at 12,500 ms (2,500 ms later) is
        // rejected. A rejected tap does not move the window, because the timestamp is only written
        // after this check passes.
        if (DateUtil.getCurrentTimeMillis() - ChatRoomManager.getInstance().getLastSeatChangeTime() < 3000) {
            if (ChatRoomManager.getInstance().shouldShowSeatTip()) {
                ToastUtil.s(R.string.chat_room_error_change_seat_later);
            }
            return;
        }
        //刷新时间
        ChatRoomManager.getInstance().setLastSeatChangeTime(DateUtil.getCurrentTimeMillis());
        // The timestamp is already refreshed at this point, so a tap on the user's own seat, or a
        // request that later fails, still starts a new 3000 ms window.
        Seat MySeat = ChatRoomManager.getInstance().getSeatByUserId(UserStore.getHxUserId());
        //判断麦序关系
        if (MySeat != null) {
            // Tapping the seat the user already occupies does nothing, so no change request is
            // sent for it.
            if (null != MySeat.getId() && MySeat.getId().equals(seat.getId())) {//点击自己,免疫
                return;
            }
            // The target seat's type is recorded before the change request goes out, so it is
            // available when the result comes back.
            ChatRoomManager.getInstance().setPendingSeatType(seat.getType());
            if (getPresenter() != null) {
                ((ChatRoomControlContract.Presenter) getPresenter()).changeSeat(roomId, MySeat.getId(), seat.getId());
            }
        } else {
            // A user without a seat takes the tapped seat instead of swapping into it.
            if (getPresenter() != null) {
                ((ChatRoomControlContract.Presenter) getPresenter()).takeSeat(roomId, seat.getId());
            }

        }
    }


    protected void leaveSeat() {
        // This uses the same 3000 ms throttle as changeSeat, but leaving a seat does not refresh
        // the timestamp itself.
        if (DateUtil.getCurrentTimeMillis() - ChatRoomManager.getInstance().getLastSeatChangeTime() < 3000) {
            if (ChatRoomManager.getInstance().shouldShowSeatTip()) {
                ToastUtil.s(R.string.chat_room_error_change_seat_later);
            }
            return;
        }
        if (null != getPresenter()) {
            ((ChatRoomControlContract.Presenter) getPresenter()).leaveSeat(roomId);
        }
    }

    protected List<GuardRank> getGuardRanks() {
        if (getChatRoomInfo() != null && getChatRoomInfo().getShzb() != null) {
            return getChatRoomInfo().getShzb();
        }

        return null;
    }

    protected void refreshGuardHeads() {
        // All three heads are hidden first. Fewer than three ranks then leave the unused heads
        // hidden, and a null list hides them all.
        if (null == guardHeadOne || null == guardHeadTwo || null == guardHeadThree) return;
        guardHeadOne.setVisibility(View.GONE);
        guardHeadTwo.setVisibility(View.GONE);
        guardHeadThree.setVisibility(View.GONE);

        List<GuardRank> guardRank = getGuardRanks();
        if (guardRank == null) return;
        // Only the first three ranks are shown; any further entries are ignored. A null rank still
        // makes its head visible but leaves its image unset.
        for (int i = 0; i < guardRank.size(); i++) {
            switch (i) {
                case GUARD_RANK_ONE:
                    guardHeadOne.setVisibility(View.VISIBLE);
                    if (null != guardRank.get(i)) {
                        guardHeadOne.setHeadImage(guardRank.get(i).getAvatar(), guardRank.get(i).getId(), guardRank.get(i).getT());
                    }
                    break;
                case GUARD_RANK_TWO:
                    guardHeadTwo.setVisibility(View.VISIBLE);
                    if (null != guardRank.get(i)) {
                        guardHeadTwo.setHeadImage(guardRank.get(i).getAvatar(), guardRank.get(i).getId(), guardRank.get(i).getT());
                    }
                    break;
                case GUARD_RANK_THREE:
                    guardHeadThree.setVisibility(View.VISIBLE);
                    if (null != guardRank.get(i)) {
                        guardHeadThree.setHeadImage(guardRank.get(i).getAvatar(), guardRank.get(i).getId(), guardRank.get(i).getT());
                    }
                    break;
            }
        }
    }

    private void showGuardRankDialog(int position) {
        // Only roles 2 and 3 can open a guard's user dialog.
        if (ChatRoomManager.getInstance().getUserRole() != 3 && ChatRoomManager.getInstance().getUserRole() != 2) {
            return;
        }
        List<GuardRank> guardRank = getGuardRanks();
        if (null == getChatRoomInfo() || guardRank == null || guardRank.size() <= 0) return;

        // The position indexes straight into the rank list, the same order used by
        // refreshGuardHeads.
        String hxId = guardRank.get(position).getId();
        if (StringUtils.isEmptyOrNullStr(hxId)) return;
        // The dialog is not shown while the fragment is being removed or is hidden.
        if (isRemoving() || isHidden()) return;
        ChatRoomUserActions.loadAndShowUser(getListener(), buildDialogMsg(hxId), ChatRoomFragment.this, ChatRoomFragment.this);
    }

    private void scrollToBottom() {
        // The pending flag is cleared first, so a scroll request counts as handled even when there
        // is no list view.
        autoScrollPending = false;

        if (msgRecyclerView != null) {
            // This scrolls to the last message, or to position 0 when the list is empty.
            msgRecyclerView.scrollToPosition(msgRecyclerView.getAdapter().getItemCount() - 1 >= 0 ? msgRecyclerView.getAdapter().getItemCount() - 1 : 0);

        }
    }


    @Override
    public int getResourceId() {
        return R.layout.activity_chat_room;
    }

    @Override
    public void showError(String error) {
        ToastUtil.s(getContext(), error);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
    }

    @Override
    public ChatRoomControlContract.Presenter createPresenter() {
        return new ChatRoomPresenter();
    }
}
