/*
 * Drives the radio-template chat room: it shows the top three fan heads, gates seat requests, and
 * offers a three-row sheet of fan privilege tiers. A seat request needs a compere in place and the
 * user not already seated. Sheet rows 0..2 become choices 7..9. If the matching privilege has a
 * remaining count above zero, a publish request goes through RadioPresenter after a 3-second
 * throttle; otherwise a pay bottom sheet opens for that choice. The privilege list is stored
 * through setFansPrivilegeList and reloaded through the presenter after room info is applied and
 * after some seat changes. Both held dialogs are dismissed before the base release runs.
 */
package com.evmebex.chatroom.fragment.chatroom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.BottomDialogRadioPay;
import com.evmebex.chatroom.activity.ChatRoomRank4RadioFansActivity;
import com.evmebex.chatroom.cmd.bean.ChatRoomChangeSeatBean;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.entity.FansPrivilege4Radio;
import com.evmebex.chatroom.entity.FansPrivilege4RadioList;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.presenter.RadioPresenter;
import com.evmebex.chatroom.widgets.SeatsLayout4Radio;
import com.evmebex.dialog.CommonListDialog;
import com.evmebex.refresh.lib.api.DensityHelper;
import com.evmebex.widgets.CommonListDialogHelper;

import java.util.ArrayList;

public class ChatRoom4RadioFragment extends ChatRoomFragment {

    /**
     * Shared by the three guard heads and the rank button (wired in initWidgets); every one of
     * them opens the radio fans rank activity.
     */
    private View.OnClickListener clickListener = (View v) -> {
        onJoinRoomCancelled(v);
    };

    /**
     * The seat-apply sheet built by onComePk; once releaseRoomResources sets it to null, later row
     * clicks are dropped.
     */
    CommonListDialog listDialog;

    private TextView top3TextView;

    private ImageButton rankButton;


    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * At most one pay sheet is kept; handleSeatChoice dismisses the previous one before showing a
     * new one.
     */
    BottomDialogRadioPay payDialog;

    /**
     * Index 1 or 2 returns that entry only when the list is long enough, and any other index falls
     * to the first entry. With two privileges, index 2 gives null and index 5 gives the first
     * entry. A null or empty list gives null.
     */
    private FansPrivilege4Radio getPrivilegeAt(FansPrivilege4RadioList list, int index) {
        if (list == null) return null;
        ArrayList<FansPrivilege4Radio> data = list.getPrivileges();
        if (data ==null || data.isEmpty()) return null;
        switch (index) {
            case 2:
            {
                return data.size() >= 3? data.get(2): null;
            }
            case 1:
            {
                return data.size() >= 2? data.get(1): null;
            }
            default:
                return data.get(0);
        }
    }
    /**
     * Stays null until setFansPrivilegeList is called; every lookup goes through getPrivilegeAt,
     * which turns a null list into a null privilege.
     */
    FansPrivilege4RadioList fansPrivilegeList;

    public void setFansPrivilegeList(FansPrivilege4RadioList list) {
        this.fansPrivilegeList = list;
    }

    @Override
    protected void refreshGuardHeads() {
        // All three heads are hidden first, so a slot with no fan entry stays hidden after a
        // shorter list replaces a longer one.
        guardHeadOne.setVisibility(View.GONE);
        guardHeadTwo.setVisibility(View.GONE);
        guardHeadThree.setVisibility(View.GONE);
        // With no fans, the rank button is hidden, the tvTop3 placeholder is shown, and the
        // congAiZhiText is anchored to the left of it.
        if (getChatRoomInfo() == null || getChatRoomInfo().getFsb() == null || getChatRoomInfo().getFsb().isEmpty()) {
            rankButton.setVisibility(View.GONE);
            top3TextView.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) congAiZhiText.getLayoutParams()).removeRule(RelativeLayout.LEFT_OF);
            ((RelativeLayout.LayoutParams) congAiZhiText.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, R.id.tvTop3);

        } else {
            // With fans, the placeholder is hidden and the congAiZhiText is re-anchored to the
            // left of the top1 head.
            top3TextView.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) congAiZhiText.getLayoutParams()).addRule(RelativeLayout.LEFT_OF);
            ((RelativeLayout.LayoutParams) congAiZhiText.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, R.id.top1);

            if (getChatRoomInfo() != null && getChatRoomInfo().getFsb() != null) {
                // Only indexes 0 to 2 have a case, so entries past the third are ignored. Any
                // entry makes the rank button visible. A null entry leaves its head visible
                // without a new image.
                for (int i = 0; i < getChatRoomInfo().getFsb().size(); i++) {
                    switch (i) {
                        case 0:
                            rankButton.setVisibility(View.VISIBLE);
                            guardHeadOne.setVisibility(View.VISIBLE);
                            if (null != getChatRoomInfo().getFsb().get(i))
                                guardHeadOne.setHeadImage(getChatRoomInfo().getFsb().get(i).getAvatar(), getChatRoomInfo().getFsb().get(i).getId(), getChatRoomInfo().getFsb().get(i).getT());
                            break;
                        case 1:
                            rankButton.setVisibility(View.VISIBLE);
                            guardHeadTwo.setVisibility(View.VISIBLE);
                            if (null != getChatRoomInfo().getFsb().get(i))
                                guardHeadTwo.setHeadImage(getChatRoomInfo().getFsb().get(i).getAvatar(), getChatRoomInfo().getFsb().get(i).getId(), getChatRoomInfo().getFsb().get(i).getT());
                            break;
                        case 2:
                            rankButton.setVisibility(View.VISIBLE);
                            guardHeadThree.setVisibility(View.VISIBLE);
                            if (null != getChatRoomInfo().getFsb().get(i))
                                guardHeadThree.setHeadImage(getChatRoomInfo().getFsb().get(i).getAvatar(), getChatRoomInfo().getFsb().get(i).getId(), getChatRoomInfo().getFsb().get(i).getT());
                            break;
                    }
                }
            }
        }
    }

    @Override
    protected void onSeatUpClick(View view, Seat seat) {
        // The compere check runs before the seated check here, so when both fail this shows the
        // no-compere toast; flushPending checks in the reverse order and shows the seated toast
        // instead.
        if (ChatRoomManager.getInstance().getFirstSpeaker() == null) {
            ToastUtil.s(R.string.chat_room_radio_tips_no_compere_cannot_apply_seat);
            return;
        }
        if (ChatRoomManager.getInstance().isSelfSeated()) {
            ToastUtil.s(R.string.chat_room_tips_you_are_in_seat);
            return;
        }
        onComePk();
    }

    private void onSeatApplyItemClick(View v, int pos, String text) {
        // The sheet is dismissed before the choice is handled, so a pay sheet or toast does not
        // appear beneath it.
        if (listDialog == null) return;
        listDialog.dismiss();
        // list positions 0..2 map to choices 7..9
        handleSeatChoice(pos + 7);
    }
    private void bindSeatApplyItem(String[] arr, View root, CommonListDialog.ListItem item, int pos) {

        TextView t = root.findViewById(R.id.menu_button);
        TextView desc = root.findViewById(R.id.tvDesc);
        // Each row's privilege is looked up by its own position. The description shows the remain
        // text only when the remain is non-zero and the text exists; otherwise it is cleared. With
        // no privilege, the inflated text is left as it is.
        FansPrivilege4Radio privilege = getPrivilegeAt(fansPrivilegeList, pos);
        if (privilege != null) {
            desc.setText(privilege.getRemain() != 0L && privilege.getRemainDesc() != null?privilege.getRemainDesc(): "");
        }
        // The row title comes from the string array at the same position, so array order must
        // match the privilege order.
        t.setText(arr[pos]);
    }

    private void handleSeatChoice(int seatId) {
        // With a free remain, the publish request is attempted and a ClickUp event is tracked. The
        // event is tracked even when the 3-second throttle in showGuardRankDialog drops the
        // request.
        if (hasFreeRemain(seatId)) {
            showGuardRankDialog(seatId);
            if (getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
                new EventTracker().setEvent("ClickUp")
                        .addParam("roomoperation", "其他")
                        .addParam("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                        .addParam("chatroomID", getChatRoomInfo().getRoom().getId())
                        .addParam("chatroomName", getChatRoomInfo().getRoom().getTitle())
                        .track();
            }
        } else {
            if (payDialog != null) {
                payDialog.dismiss();
            }
            payDialog = new BottomDialogRadioPay();
            payDialog.show(getChildFragmentManager(), "bottomDialogRadioPay");
            // The seat id is handed to the pay sheet after it is shown, so the sheet knows which
            // of choices 7 to 9 was bought for.
            payDialog.setSeatId(seatId);
        }
    }

    private void onJoinRoomCancelled(View v) {
        IntentManager.get().setClass(getContext(), ChatRoomRank4RadioFansActivity.class).startActivity(getActivity());
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
    }

    /**
     * Builds three identical rows from one layout; each row is filled by position through
     * bindSeatApplyItem, which matches privilege indexes 0 to 2 and choices 7 to 9.
     */
    private void onComePk() {
        String[] arr = ResUtil.getStringArray(R.array.bottom_sheet_chatroom_radio_fans);
        CommonListDialog.ItemInitListener itemInitListener = (root, item, pos) -> {
            bindSeatApplyItem(arr, root, item, pos);
        };
        ArrayList<CommonListDialog.ListItem> list = new ArrayList<>();
        list.add(new CommonListDialog.ListItem(View.inflate(getContext(), R.layout.item_common_list_dialog_radio_of_seat, null), itemInitListener));
        list.add(new CommonListDialog.ListItem(View.inflate(getContext(), R.layout.item_common_list_dialog_radio_of_seat, null), itemInitListener));
        list.add(new CommonListDialog.ListItem(View.inflate(getContext(), R.layout.item_common_list_dialog_radio_of_seat, null), itemInitListener));
        listDialog = CommonListDialogHelper.createDialog(getContext(), list, (v, pos, text) -> onSeatApplyItemClick(v, pos, text));
    }

    @Override
    public void onPanelClosed() {
        super.onPanelClosed();
    }



    @Override
    protected void sendRoomSubscribe() {
        // Builds the radio seat layout, places topLayout below tvCongaiValue, and adds the seats
        // to it.
        seatView = new SeatsLayout4Radio(getContext());
        ((SeatsLayout4Radio) seatView).setId(R.id.seatsLayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.BELOW, R.id.tvCongaiValue);
        // The negative margin pulls the seat area 50dp up, so it overlaps the space below
        // tvCongaiValue.
        layoutParams.topMargin = DensityHelper.dpToPx(-50f);
        topLayout.setLayoutParams(layoutParams);
        topLayout.addView((SeatsLayout4Radio) seatView);
    }


    @Override
    protected void initWidgets() {
        // The base setup runs first. The boss-seat apply button is hidden both before and after
        // setOnClickListener(), so the end state is hidden whatever that call does.
        super.initWidgets();
        top3TextView = findViewById(R.id.tvTop3);
        rankButton = findViewById(R.id.ibEnterRank);
        guardHeadOne.setOnClickListener(clickListener);
        guardHeadTwo.setOnClickListener(clickListener);
        guardHeadThree.setOnClickListener(clickListener);
        rankButton.setOnClickListener(clickListener);
        applyBossSeatButton.setVisibility(View.GONE);
        setOnClickListener();
        applyBossSeatButton.setVisibility(View.GONE);
    }



    /**
     * Minimum gap in milliseconds between publish requests, measured from the sync time kept in
     * ChatRoomManager.
     */
    private static final long APPLY_INTERVAL = 3000L;

    @Override
    protected void flushPending() {
        // A fast repeat tap is dropped before any check. Otherwise it opens the same sheet as
        // onSeatUpClick and tracks a ClickUp event with a different operation label.
        if (DoubleClickCheck.isFastDoubleClick()) return;
        if (ChatRoomManager.getInstance().isSelfSeated()) {
            ToastUtil.s(R.string.chat_room_tips_you_are_in_seat);
            return;
        }
        if (ChatRoomManager.getInstance().getFirstSpeaker() == null) {
            ToastUtil.s(R.string.chat_room_radio_tips_no_compere_cannot_apply_seat);
            return;
        }
        onComePk();
        if (getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
            new EventTracker().setEvent("ClickUp")
                    .addParam("roomoperation", "上麦按钮")
                    .addParam("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                    .addParam("chatroomID", getChatRoomInfo().getRoom().getId())
                    .addParam("chatroomName", getChatRoomInfo().getRoom().getTitle())
                    .track();
        }
    }

    protected void showGuardRankDialog(int seatId) {
        // A negative seat id is ignored.
        if (seatId < 0) return;
        // Example: with the last sync at 10,000 ms, a tap at 12,500 gives a gap of 2,500, under
        // 3,000, so it returns, showing the change-later toast only if the user is seated. At
        // 13,000 the gap of 3,000 is not below the interval, so the request goes ahead.
        if ((DateUtil.getCurrentTimeMillis() - ChatRoomManager.getInstance().getSyncTime() < APPLY_INTERVAL)) {
            if (ChatRoomManager.getInstance().isSelfSeated()) {
                ToastUtil.s(R.string.chat_room_error_change_seat_later);
            }
            return;
        }
        // The sync time is stamped before the request and even when no presenter exists, so every
        // tap within the next 3 seconds is dropped.
        ChatRoomManager.getInstance().setSyncTime(DateUtil.getCurrentTimeMillis());
        if(getRadioPresenter() != null){
            getRadioPresenter().loadPublish(roomId,seatId);
        }
    }

    private boolean hasFreeRemain(int id) {
        // Choices 7, 8 and 9 check privileges 0, 1 and 2 and need a remain above zero. Any other
        // id, or a missing privilege, returns false and so leads to the pay sheet.
        switch (id) {
            case 7: {
                FansPrivilege4Radio p = getPrivilegeAt(fansPrivilegeList, 0);
                return p == null? false : (p.getRemain() > 0);
            }
            case 8: {
                FansPrivilege4Radio p = getPrivilegeAt(fansPrivilegeList, 1);
                return p == null? false : (p.getRemain() > 0);
            }
            case 9: {
                FansPrivilege4Radio p = getPrivilegeAt(fansPrivilegeList, 2);
                return p == null? false : (p.getRemain() > 0);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Reloads fan privileges after the base hook so the remaining counts shown in the sheet
     * stay current.
     */
    @Override
    protected void onRoomInfoApplied() {
        super.onRoomInfoApplied();
        loadFansPrivileges();
    }

    @Override
    protected boolean isChatRoomEnabled() {
        return true;
    }

    @Override
    protected boolean canQueueMic() {
        return true;
    }

    @Override
    public void onSeatChanged(int type, ChatRoomChangeSeatBean bean) {
        super.onSeatChanged(type, bean);
        // Privileges are reloaded only for change type 1 when the target seat in the seat map has
        // type 1; other changes leave the remaining counts as they were.
        if (type == 1) {
            if (ChatRoomManager.getInstance().getSeatMap() != null) {
                if (ChatRoomManager.getInstance().getSeatMap().get(bean.getSeatId()).getType() == 1) {
                    loadFansPrivileges();
                }
            }
        }
    }

    public void loadFansPrivileges() {
        RadioPresenter presenter = getRadioPresenter();
        // Does nothing without a presenter; the loaded list is expected to come back through
        // setFansPrivilegeList.
        if (presenter != null) {
            presenter.loadFans();
        }
    }

    @Override
    public void releaseRoomResources() {
        // Both dialogs are dismissed and nulled before the base release, so a late row click finds
        // listDialog null and returns.
        if (listDialog != null) {
            listDialog.dismiss();
            listDialog = null;
        }
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
        super.releaseRoomResources();
    }

    /**
     * Casts the base presenter. This holds because createPresenter returns newPresenter(), which
     * always builds a RadioPresenter.
     */
    public RadioPresenter getRadioPresenter() {
        return (RadioPresenter) super.getPresenter();
    }

    @Override
    public ChatRoomControlContract.Presenter newPresenter() {
        return new RadioPresenter();
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_chat_room_4_radio;
    }
}
