package com.evmebex.chatroom.fragment.chatroom;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.AdministrationMemberActivity;
import com.evmebex.chatroom.activity.BottomDialogMenu;
import com.evmebex.chatroom.activity.ChatRoomEditHouseActivity;
import com.evmebex.chatroom.activity.ChatRoomManagerActivity;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.at.MentionListener;
import com.evmebex.chatroom.contract.ActionCallbackContract;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.contract.DialogContract;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.gift.GiftShowListener;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroom.helper.RoomDialogHelper;
import com.evmebex.chatroom.menu.BalanceCallback;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.widgets.ChatRoomGiftAnimLayout;
import com.evmebex.chatroom.widgets.ChatRoomGiftTurntableLayout;
import com.evmebex.chatroom.widgets.ChatRoomNewGiftNumPopup;
import com.evmebex.chatroom.widgets.FixedSeatViewCover;
import com.evmebex.chatroom.widgets.RoomMasterHeaderInfoLayout;
import com.evmebex.chatroom.widgets.keyboard.ChatRoomKeyBoard;
import com.evmebex.core.GameOrderActions;
import com.evmebex.core.ModuleRouter;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.widgets.CommonSwitchRedLayout;
import com.evmebex.widgets.emoji.EmojiPanelController;
import java.util.HashMap;
import java.util.Map;

public class ChatRoomFragment extends BaseMvpFragment implements SubscribedItemOnClick,
        MentionListener, GiftShowManager.AllRoomGiftConsumer, GiftShowManager.OnQueueEmptyListener,
        GiftShowListener, ChatRoomControlContract.RoomView, DialogContract, BalanceCallback,
        ChatRoomMessageManager.MessageListener, ChatRoomMessageManager.RoomEventListener,
        ChatRoomGiftTurntableLayout.OnSendClickListener,
        ChatRoomKeyBoard.KeyboardChangeListener, EmojiPanelController.ExpressionClickListener {

    protected RoomMasterHeaderInfoLayout masterHeaderLayout;
    protected long roomId;
    Point screenPoint;
    protected ChatRoomGiftAnimLayout giftAnimLayout;
    private BottomDialogMenu bottomMenu;
    protected FixedSeatViewCover fixedSeatViewCover;
    private ChatRoomEntity room;
    protected Map extraMap;
    protected TextView idText;
    private BroadcastReceiver receiver;
    protected TextView titleText2;
    protected ImageView imageView;
    protected CommonSwitchRedLayout switchRedLayout;
    protected View pkEntryView;
    private ChatRoomNewGiftNumPopup giftNumPopup;
    private TextView giftPriceText;
    protected ImageButton micButton;

    @Override
    public void dialogCallBack(View v, int type, BundleData data) {
        // Every branch below reads room, so the handler does nothing until room info and its room
        // are both present. This also refreshes the cached room field on each dialog action.
        ChatRoomInfo chatRoomInfo = getChatRoomInfo();
        if (chatRoomInfo == null) return;
        room = chatRoomInfo.getRoom();
        if (room == null) return;
        ChatRoomUserEntity userEntity = room.getOwner();
        switch (type) {
            case 1:
            {
                Seat bean = (Seat) data.get("seat");
                Map params = new HashMap();
                params.put("room_id", room.getId());
                if(hasUser(bean)){
                    // The id is kept as a String on the user but is sent as an int. A non-numeric
                    // id would throw NumberFormatException here.
                    params.put("user_id", Integer.parseInt(bean.getUser().getId()));
                }
                // Case 1 and case 2 build the same request and differ only in role: 1 here, 3 in
                // case 2. Without a seated user, user_id is omitted and only room_id and role are
                // sent.
                params.put("role", 1);
                ((ChatRoomControlContract.Presenter) presenter).setRoomPassword(JSON.toJSONString(params));
            }
            break;
            case 2:
            {
                Seat bean = (Seat) data.get("seat");
                Map params = new HashMap();
                params.put("room_id", room.getId());
                if(hasUser(bean)){
                    params.put("user_id", Integer.parseInt(bean.getUser().getId()));
                }
                params.put("role", 3);
                ((ChatRoomControlContract.Presenter) presenter).setRoomPassword(JSON.toJSONString(params));

            }
            break;
            case 3:
            {
                Seat bean = (Seat) data.get("seat");
                Map params = new HashMap();
                params.put("room_id", room.getId());
                if(hasUser(bean)){
                    params.put("user_id", Integer.parseInt(bean.getUser().getId()));
                }
                // Case 3 sends mute 2 with no confirmation and passes false. Case 4 sends mute 1
                // only after the dialog confirms and passes true.
                params.put("mute", 2);
                ((ChatRoomControlContract.Presenter) presenter).setAutoSeat(JSON.toJSONString(params), false);
            }
            break;
            case 4:
            {
                Seat bean9 = (Seat) data.get("seat");
                // The seat is captured before the dialog opens. The request is built only when
                // start() fires, so it uses room as it is at confirmation time.
                RoomDialogHelper.showRoomDialog(getContext(), 4, new ActionCallbackContract() {
                    @Override
                    public void start() {
                        Map params = new HashMap();
                        params.put("room_id", room.getId());
                        if(hasUser(bean9)){
                            params.put("user_id", Integer.parseInt(bean9.getUser().getId()));
                        }
                        params.put("mute", 1);
                        ((ChatRoomControlContract.Presenter) presenter).setAutoSeat(JSON.toJSONString(params), true);
                    }

                    @Override
                    public void stop() {

                    }
                });

            }
            break;
            case 5:
            {
                Seat bean2 = (Seat) data.get("seat");
                RoomDialogHelper.showRoomDialog(getContext(), 5, new ActionCallbackContract() {
                    @Override
                    public void start() {
                        // If no user is on the seat, confirming this dialog sends nothing.
                        if(hasUser(bean2)){
                            Map params = new HashMap();
                            params.put("user_id", Integer.parseInt(bean2.getUser().getId()));
                            params.put("room_id", room.getId());
                            ((ChatRoomControlContract.Presenter) presenter).loadRoomInfo(JSON.toJSONString(params));
                        }
                    }

                    @Override
                    public void stop() {

                    }
                });
            }
            break;
            case 6:
            {
                // Only self roles 2 and 3 may change seats. Any other role leaves the switch with
                // no effect.
                if (ChatRoomManager.getInstance().getSelfRole() != 2
                        && ChatRoomManager.getInstance().getSelfRole() != 3) {
                    break;
                }
                Seat seat = (Seat) data.get("seat");
                if (seat != null) {
                    changeSeat(seat);
                    // The room info is checked again before tracking because changeSeat may run
                    // first. A missing room skips only the event, not the seat change.
                    if (getChatRoomInfo() != null
                            && getChatRoomInfo().getRoom() != null) {
                        new EventTracker().event("ClickUp")
                                .param("roomoperation", "其他")
                                .param("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                                .param("chatroomID", getChatRoomInfo().getRoom().getId())
                                .param("chatroomName", getChatRoomInfo().getRoom().getTitle()).send();
                    }
                }
            }
            break;
            case 7: {
                // This is the one branch that checks data for null. Other branches that read data
                // assume it is present.
                if (data != null && data.containsKey("seat")) {
                    final Seat seatActivity = (Seat) data.get("seat");
                    if (seatActivity != null) {
                        ChatRoomApi.getInstance().sendSeatAction(this, seatActivity.getRoomId(), seatActivity.getId(), new ApiObserver(getMvpView(), new ApiObserver.NextListener<Object>() {
                            @Override
                            public void observerOnNext(Object o) {
                                // After the action succeeds, a seat of type 2 clears the host-seat
                                // flag. Other seat types leave the flag unchanged.
                                if (seatActivity.getType() == 2) {
                                    ChatRoomManager.getInstance().setHasHostSeat(false);
                                }
                            }
                        }, new ApiObserver.ErrorCallback() {
                            @Override
                            public void observerOnError(ApiException exception) {
                                // On failure, only the server message is shown; no local state is
                                // changed.
                                ToastUtil.showToast(exception.getErrorMsg());
                            }
                        }));
                    }
                }
                break;
            }
            case 8:
            {
                Seat seat2 = (Seat) data.get("seat");
                if (seat2 != null) {
                    // Cases 8 and 29 overwrite the shared extraMap rather than using a local map.
                    // They send the same payload except for type, which is 2 or 3, and the second
                    // argument matches that type.
                    extraMap = new HashMap();
                    extraMap.put("room_id", room.getId());
                    extraMap.put("seat_id", seat2.getId());
                    extraMap.put("type", 2);
                    ((ChatRoomControlContract.Presenter) presenter).setRoomCapacity(JSON.toJSONString(extraMap), 2);
                }
            }
            break;
            case 9:
                ((ChatRoomControlContract.Presenter) presenter).setUserRole(room.getId(), 3);
                break;
            case 10:
            {
                Intent itnt2 = new Intent();
                Bundle bundle2 = new Bundle();
                itnt2.setClass(getContext(), ChatRoomEditHouseActivity.class);
                bundle2.putParcelable("chatRoom", room);
                itnt2.putExtras(bundle2);
                // Request code 200 lets the result handler tell this edit screen apart from codes
                // 16 and 500 used below.
                startActivityForResult(itnt2, 200);
            }
            break;
            case 11:
            {
                Intent itnt3 = new Intent();
                Bundle bundle3 = new Bundle();
                itnt3.setClass(getContext(), AdministrationMemberActivity.class);
                bundle3.putLong("chatRoomId", room.getId());
                itnt3.putExtras(bundle3);
                startActivityForResult(itnt3, 16);
            }
            break;
            case 12: //关闭房间
            {
                // The double-hit state is reset before the checks, so an early return below still
                // leaves it cleared.
                resetDoubleHit();
                ChatRoomInfo chatRoomInfo1 = ChatRoomManager.getInstance().getRoomInfo();
                if (chatRoomInfo1 != null && chatRoomInfo1.getActivityInfo() != null) {
                    // While an activity with status 1 is running, closing is refused with a toast
                    // and no dialog is shown. The return leaves the whole method, not just the
                    // switch.
                    if (chatRoomInfo1.getActivityInfo().getActivityStatus() == 1) {
                        ToastUtil.s(ResUtil.getString(R.string.chat_room_close_pk_toast));
                        return;
                    }
                }
                RoomDialogHelper.showRoomDialog(getContext(), 12, new ActionCallbackContract() {
                    @Override
                    public void start() {
                        // The user-close flag is written as soon as the close is confirmed, before
                        // the request runs or its result is known.
                        PreferenceStore.putBoolean("isUserCloseChatRoom", true);
                        extraMap = new HashMap();
                        extraMap.put("room_id", room.getId());
                        // Self role 4 takes a different request path that does not use extraMap.
                        // The loading dialog is shown for both paths.
                        if(ChatRoomManager.getInstance().getSelfRole() == 4) {
                            ((ChatRoomControlContract.Presenter) presenter).loadControlPanel();
                        } else {
                            ((ChatRoomControlContract.Presenter) presenter).searchTag(JSON.toJSONString(extraMap));
                        }
                        showLoadingDialog(getActivity());
                    }

                    @Override
                    public void stop() {

                    }
                });

            }
            break;
            case 13:
                resetDoubleHit();
                // The room id is stored before the page exits and before room state is reset, so
                // the value saved is the one for the room being left.
                PreferenceStore.putLong("lastExitChatRoomId", roomId);
                PreferenceStore.putBoolean("isUserCloseChatRoom", true);
                exitHostPage();
                // resetRoomState runs after exitHostPage.
                resetRoomState();
                break;
            case 21:
                // This action goes through DoubleClickCheck, so rapid repeat taps do not each send
                // a seat request.
                handleDialogAction(data);
                break;
            case 23:
            {
                Seat bean6 = (Seat) data.get("seat");
                if (hasUser(bean6)) {
                    ChatRoomUserEntity un = bean6.getUser();
                    if (un != null) {
                        String uid = un.getId();
                        String nickname = un.getNickname();
                        GameOrderActions gameOrderActions = ModuleRouter.getInstance().getGameOrderActions();
                        if (gameOrderActions != null) {
                            // When no order module is registered, this action silently does
                            // nothing.
                            gameOrderActions.queryOrder(uid, nickname);
                        }
                    }
                }
            }
            break;
            case 24:
            {
                resetDoubleHit();
                final Seat bean7 = (Seat) data.get("seat");
                // Without a user with an id, the gift panel is not opened.
                if (hasUser(bean7))
                    showGiftPanel(bean7.getUser(), ResUtil.getString(R.string.a_1000103), false);
            }
            break;
            case 27: {
                Seat bean4 = (Seat) data.get("seat");
                if (hasUser(bean4)) {
                    ModuleRouter.getInstance().getSubscriptionActions().openSubscription(getContext(), bean4.getUser().getId());
                    // Tracking needs a non-empty room title. Opening the subscription page does
                    // not depend on this check.
                    if (ChatRoomManager.getInstance().getRoomInfo() != null &&
                            ChatRoomManager.getInstance().getRoomInfo().getRoom() != null &&
                            !StringUtils.isEmptyOrNullStr(ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle()) &&
                            bean4.getUser() != null
                    ) {
                        new EventTracker().event("roomoperation")
                                .param("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                                .param("chatroomID", ChatRoomManager.getInstance().getRoomId())
                                .param("chatroomName", ChatRoomManager.getInstance().getRoomInfo().getRoom().getTitle())
                                .param("roomObjectID", bean4.getUser().getId())
                                .param("roomObjectName", bean4.getUser().getNickname())
                                .param("roomoperation", "到个态页").send();
                    }
                }
                break;
            }
            case 28:
                ((ChatRoomControlContract.Presenter) presenter).setUserRole(room.getId(), 2);
                break;
            case 29:
            {
                Seat seat3 = (Seat) data.get("seat");
                if (seat3 != null) {
                    extraMap = new HashMap();
                    extraMap.put("room_id", room.getId());
                    extraMap.put("seat_id", seat3.getId());
                    extraMap.put("type", 3);
                    ((ChatRoomControlContract.Presenter) presenter).setRoomCapacity(JSON.toJSONString(extraMap), 3);
                }
            }
            break;
            case 31:
                ((ChatRoomControlContract.Presenter) presenter).setUserRole(room.getId(), 3);
                break;
            case 32:
            {
                ActionCallbackContract callback_32 = new ActionCallbackContract() {
                    @Override
                    public void start() {

                        ((ChatRoomControlContract.Presenter) presenter).removeFromBlacklist(userEntity.getGouhao());
                        showLoadingDialog(getActivity());
                    }

                    @Override
                    public void stop() {

                    }
                };
                RoomDialogHelper.showRoomDialog(getContext(), 32, callback_32);
            }
            break;
            case 33:
            {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(getContext(), ChatRoomManagerActivity.class);
                bundle.putParcelable("chatRoom", room);
                intent.putExtras(bundle);
                startActivityForResult(intent, 500);
            }
            break;
            case 35:
            {
                // The unboxing in the comparisons below needs "black" to be present. A missing
                // value throws NullPointerException.
                Integer balckDilog = (Integer) data.get("black");
                Seat bean = (Seat) data.get("seat");
                if(hasUser(bean)){
                    if(balckDilog == 1){
                        ((ChatRoomControlContract.Presenter)presenter).loadAnnouncement(bean.getUser().getId());
                        // This break leaves the switch, so value 1 never falls through to the
                        // value 2 check. Any other value does nothing.
                        break;
                    }
                    if(balckDilog == 2){
                        ((ChatRoomControlContract.Presenter)presenter).setManager(bean.getUser().getId());
                    }
                }
            }
            break;
            case 36:
                ((ChatRoomControlContract.Presenter) presenter).setUserRole(room.getId(), 12);
                break;
            default:
                break;
        }
    }

    /**
     * True only when the seat, its user and a non-empty user id are all present. Branches that
     * parse or send the user id check this first.
     */
    private boolean hasUser(Seat seat) {
        if(seat != null && seat.getUser() != null && !StringUtils.isEmptyOrNullStr(seat.getUser().getId())){
            return true;
        }
        return false;
    }

    /**
     * This sends the same role-3 request as cases 9 and 31, for the given room id.
     */
    private void pollPendingGifts(long roomId) {
        ((ChatRoomControlContract.Presenter) presenter).setUserRole(roomId, 3);
    }

    @Override
    public void subscribedOnClick(boolean isSubscribed) {
        if (isSubscribed) {
            if (masterHeaderLayout != null) {
                masterHeaderLayout.subscribeVisibility(View.GONE);
            }
            if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
                ChatRoomManager.getInstance().getRoomInfo().getRoom().setSubscribed(2);
            }
        } else {
            if (masterHeaderLayout != null) {
                masterHeaderLayout.subscribeVisibility(View.VISIBLE);
            }
            if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
                ChatRoomManager.getInstance().getRoomInfo().getRoom().setSubscribed(1);
            }

        }
    }

    protected void handleDialogAction(final BundleData data) {
        DoubleClickCheck.check(consumer -> sendSeatAction(data,consumer));
    }

    /**
     * A request is sent only when the seat has an id and the current user already holds a seat in
     * the room.
     */
    private void sendSeatAction(BundleData data, Boolean consumer) {
        Seat seat = (Seat) data.get("seat");
        if (seat != null && !StringUtils.isEmptyOrNullStr(seat.getId()) &&  ChatRoomManager.getInstance().hasSeat(UserStore.getHxUserId())) {
            extraMap = new HashMap();
            extraMap.put("room_id", room.getId());
            extraMap.put("seat_id", seat.getId());
            ((ChatRoomControlContract.Presenter) presenter).searchUser(JSON.toJSONString(extraMap));
        }
    }

    protected void showRoomId(ChatRoomEntity room) {
        if (idText != null) {
            // A null room leaves the previous ID text in place.
            if (room != null)
                idText.setText("ID:" + room.getId());
        }
    }

    private void finishUpload() {
        if (idText != null && getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
            showRoomId(getChatRoomInfo().getRoom());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The PK entry is shown whenever there are unread items. At zero, it is hidden only if the
        // user is not on a seat, so being seated keeps it visible.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!StringUtils.isEmptyOrNullStr(action)) {
                    if ("REFRESH_UNREAD_COUNT".equals(action)) {
                        // A missing extra reads as 0 and is handled the same as no unread items.
                        int unreadCount = intent.getIntExtra("UNREAD_COUNT", 0);
                        if (unreadCount > 0) {
                            pkEntryView.setVisibility(View.VISIBLE);
                        } else {
                            if (!ChatRoomManager.getInstance().isSelfOnSeat()) {
                                pkEntryView.setVisibility(View.GONE);
                            }
                        }
                        // The count is pushed only to a menu that is showing. A hidden menu does
                        // not get it here.
                        if (bottomMenu != null) {
                            if (bottomMenu.isShowing()) {
                                bottomMenu.setUnreadCount(unreadCount);
                            }
                        }
                    }
                }
            }
        };
        // The receiver is registered in onAttach and unregistered in onDestroyView.
        BroadcastCenter.getInstance().registerReceiver(receiver, "REFRESH_UNREAD_COUNT");
    }

    @Override
    public void onDestroyView() {
        BroadcastCenter.getInstance().unregisterReceiver(receiver);
        super.onDestroyView();
    }
}
