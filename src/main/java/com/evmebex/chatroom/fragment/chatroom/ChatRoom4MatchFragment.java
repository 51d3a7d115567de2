/*
 * Drives a seat-matching chat room screen on top of ChatRoomFragment. It keeps a flow button, a
 * small flow button and a reset button in step with the room's procedure value and with whether
 * the current user is on a seat, seated elsewhere or not seated. Server events arrive through
 * onMatchQscg, onMatchUserSelected, onRoomClosed and onSeatsReset, and the last two redraw the
 * buttons through refreshSeatsAndButtons. Taps on the small flow button open a
 * DialogMatchSeatOperate or ask MatchPresenter to load data, sometimes after a gender check that
 * can open a gender-selection dialog instead. flowButton is assigned only in sendRoomSubscribe and
 * coverAnim only in initWidgets, so refreshSeatsAndButtons relies on both having run.
 */
package com.evmebex.chatroom.fragment.chatroom;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.analytics.EventTracker;
import com.evmebex.env.AppSwitches;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.ChatRoom4MatchOKActivity;
import com.evmebex.chatroom.activity.DialogMatchGenderSelect;
import com.evmebex.chatroom.activity.DialogMatchSeatOperate;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchQSCGBean;
import com.evmebex.chatroom.cmd.bean.MatchUserSelectInfo;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.entity.ChatRoomListMsgBean;
import com.evmebex.chatroom.helper.ChatRoomUserActions;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.presenter.MatchPresenter;
import com.evmebex.chatroom.widgets.SeatsLayout4Match;
import com.evmebex.chatroom.widgets.SeatsLayoutCoverAnim4Match;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.greendao.model.UserInfoBean;

/**
 * 匹配模式聊天房
 */
public class ChatRoom4MatchFragment extends ChatRoomFragment {

    /**
     * Assigned in sendRoomSubscribe rather than initWidgets; refreshSeatsAndButtons sets its image
     * for every procedure value.
     */
    ImageButton flowButton;
    /**
     * Its tap goes to showSeatOperateDialog, and its visibility, image and bottom margin change
     * with the user's seat state.
     */
    ImageButton flowSmallButton;
    /**
     * Visible only while the user is on a seat; its tap opens the reset confirmation.
     */
    Button resetButton;
    /**
     * Overlay that draws the heart flight between seat positions; it is attached to seatView in
     * onStart and on every refresh.
     */
    SeatsLayoutCoverAnim4Match coverAnim;
    /**
     * 座位操作弹框
     */
    DialogMatchSeatOperate seatOperateDialog;

    /**
     * 重置确认弹框
     */
    CommonDialog resetDialog;

    /**
     * Delegates to newPresenter, so an override of newPresenter also changes the presenter created
     * here.
     */
    @Override

    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Opens ChatRoom4MatchOKActivity with the pushed bean under key_chatroom_MATCH_qscg_data, and
     * then replaces the default activity transition with the fade animations.
     */
    @Override
    public void onMatchQscg(ChatRoom4MatchQSCGBean value) {
        IntentManager.get().setClass(getContext(), ChatRoom4MatchOKActivity.class)
                .put("key_chatroom_MATCH_qscg_data", value)
                .startActivity(getActivity());
        overrideActivityTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    /**
     * Finds the seats of the publishing user and the chosen user by id and turns them into seat
     * indexes. A heart flies between them only when both indexes are zero or more; for example,
     * from 2 to -1 draws nothing.
     */
    @Override
    public void onMatchUserSelected(MatchUserSelectInfo info) {
        // No animation is drawn while the fragment is not showing.
        if (!isShowing()) return;

        String publishedUserId = info.getPublishedUserId();
        String loveUserId = info.getLoveUserId();
        Seat publishedFrom = ChatRoomManager.getInstance().getSeat(publishedUserId);
        Seat loveTo = ChatRoomManager.getInstance().getSeat(loveUserId);
        int fromPosition = ChatRoomManager.getInstance().indexOfSeat(publishedFrom);
        int toPosition = ChatRoomManager.getInstance().indexOfSeat(loveTo);
        if (fromPosition < 0 || toPosition < 0) return;

        coverAnim.flyHeart(seatView, fromPosition, toPosition);
    }

    /**
     * Dismisses any open seat dialog and redraws with shouldCheckStatus true, the only caller that
     * passes true, so this path alone can reopen the seat-operation dialog.
     */
    @Override
    public void onRoomClosed() {
        if (!isAlived() || !isShowing()) return;

        if (seatOperateDialog != null) seatOperateDialog.dismiss();
        refreshSeatsAndButtons(true); // 刷新按钮状态
    }

    /**
     * 刷新按钮状态
     *
     * @param shouldCheckStatus 是否应该检查状态
     */
    private void refreshSeatsAndButtons(boolean shouldCheckStatus) {
        // The procedure is read from getRoom(), so nothing is drawn until the room is loaded and
        // the fragment is showing.
        if (!isShowing() || getChatRoomInfo() == null || getChatRoomInfo().getRoom() == null)
            return;

        // Re-attached on each redraw so the overlay tracks the current seatView.
        coverAnim.attach(seatView);
        if (ChatRoomManager.getInstance().isSelfOnSeat()) {
            resetButton.setVisibility(View.VISIBLE);
            flowSmallButton.setVisibility(View.VISIBLE);

            // 修复按钮 Y 值
            if (!AppSwitches.isShareEnabled()) {
                ((RelativeLayout.LayoutParams) flowSmallButton.getLayoutParams()).bottomMargin = DensityUtil.dip2px(20);
            }

            // Procedures 2 and 3 get their own images; every other value, unknown ones included,
            // falls to default.
            switch (getChatRoomInfo().getRoom().getProcedure()) {
                case 2:
                    flowButton.setImageResource(R.drawable.chatroom_jy_xdxz);
                    flowSmallButton.setImageResource(R.drawable.chatroom_ic_jy_gbxd);
                    break;
                case 3:
                    flowButton.setImageResource(R.drawable.chatroom_jy_gbxd);
                    flowSmallButton.setImageResource(R.drawable.chatroom_ic_jy_gbxd);

                    // The dialog opens only on status checks, and only if the fragment is still
                    // alive and showing.
                    if (shouldCheckStatus && isAlived() && isShowing()) {
                        showSeatOperateDialog();
                    }
                    break;
                default:
                    flowButton.setImageResource(R.drawable.chatroom_jy_tmxh);
                    flowSmallButton.setImageResource(R.drawable.chatroom_ic_jy_xdxz);
                    break;
            }

        } else {
            // Off a seat the reset button is always hidden.
            resetButton.setVisibility(View.GONE);

            // 修复按钮 Y 值
            if (!AppSwitches.isShareEnabled()) {
                ((RelativeLayout.LayoutParams) flowSmallButton.getLayoutParams()).bottomMargin = DensityUtil.dip2px(8);
            }

            // Not seated: the small button always shows one fixed image, and only the big button
            // follows the procedure.
            if (!ChatRoomManager.getInstance().isSelfSeated()) {
                flowSmallButton.setVisibility(View.VISIBLE);
                flowSmallButton.setImageResource(R.drawable.chatroom_ic_jy_wycj);

                switch (getChatRoomInfo().getRoom().getProcedure()) {
                    case 2:
                        flowButton.setImageResource(R.drawable.chatroom_jy_xdxz);
                        break;
                    case 3:
                        flowButton.setImageResource(R.drawable.chatroom_jy_gbxd);
                        break;
                    default:
                        flowButton.setImageResource(R.drawable.chatroom_jy_tmxh);
                        break;
                }

            } else {
                // Seated but not on a seat: the small button shows only at procedure 2, and the
                // dialog can open only there.
                switch (getChatRoomInfo().getRoom().getProcedure()) {
                    case 2:
                        flowButton.setImageResource(R.drawable.chatroom_jy_xdxz);
                        flowSmallButton.setVisibility(View.VISIBLE);
                        flowSmallButton.setImageResource(R.drawable.chatroom_ic_jy_xdxz);

                        if (shouldCheckStatus && isAlived() && isShowing()) {
                            showSeatOperateDialog();
                        }
                        break;
                    case 3:
                        flowButton.setImageResource(R.drawable.chatroom_jy_gbxd);
                        flowSmallButton.setVisibility(View.GONE);
                        break;
                    default:
                        flowButton.setImageResource(R.drawable.chatroom_jy_tmxh);
                        flowSmallButton.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    @Override
    protected void updateApplyButtons(boolean seated) {
        super.updateApplyButtons(seated);
        // Runs after the parent update so the buttons reflect the state that update leaves
        // behind, without popping the dialog.
        refreshSeatsAndButtons(false);
    }

    /**
     * After the parent's reset, an open seat dialog reloads through onLazyLoad, then the buttons
     * redraw without opening a new dialog.
     */
    @Override
    public void onSeatsReset() {
        super.onSeatsReset();

        if (isShowing() && seatOperateDialog != null && seatOperateDialog.isShowing()) {
            seatOperateDialog.onLazyLoad();
        }

        refreshSeatsAndButtons(false);
    }

    /**
     * Does nothing when the room is not loaded; otherwise it fetches the user profile. Seat type 6
     * with gender 2 and seat type 5 with gender 1 stop with a toast, and a null joinSeat skips
     * this test. A null profile or gender 1 or 2 runs callback with null; any other gender, such
     * as 0, opens DialogMatchGenderSelect and callback does not run.
     */
    private void checkGenderThen(final Seat joinSeat, final Callback callback) {
        if (getChatRoomInfo() == null) return;

        final com.evmebex.android.chatroom.ChatRoomEntity chatRoomEntity = getChatRoomInfo().getRoom();
        if (chatRoomEntity == null) return;

        UserStore.fetchUserInfo(new Callback<UserInfoBean>() {
            @Override
            public void call(UserInfoBean value) {
                if (joinSeat != null && value != null) {
                    if (joinSeat.getType() == 6 && value.getGender() == 2) {
                        ToastUtil.s(R.string.chat_room_error_jy_must_boy);
                        return;
                    } else if (joinSeat.getType() == 5 && value.getGender() == 1) {
                        ToastUtil.s(R.string.chat_room_error_jy_must_girl);
                        return;
                    }
                }

                // Tested inside the callback after the seat-type toast, so that toast can still
                // appear while the fragment is hidden or paused.
                if (!isShowing() || isPaused()) return;

                if (value == null || value.getGender() == 1 || value.getGender() == 2) {
                    if (callback != null) {
                        callback.call(null);
                    }
                } else {
                    DialogMatchGenderSelect dialog = DialogMatchGenderSelect.newInstance(
                            ValueOf.toString(chatRoomEntity.getId()), value
                    );
                    dialog.show(getChildFragmentManager(), "dialogMatchGenderSelect");
                }
            }
        });
    }

    /**
     * Template 7 messages open the profile of one of the two users in a match message: tag 1 picks
     * loveUserId, and any other tag picks the publisher. Every other template goes to the parent
     * handler.
     */
    @Override
    public void onMsgItemClick(ChatRoomListMsgBean msg, int clickAreaType, int chatRoomTemplate, int tag) {
        if (7 == chatRoomTemplate) { // 匹配用户信息
            MatchUserSelectInfo moreInfo = msg.getMatchUserSelectInfo();
            String userId = "" + (1 == tag ? moreInfo.getLoveUserId() : moreInfo.getPublishedUserId());
            // The alive check comes after the ids are read, and only the profile dialog is skipped
            // when it fails.
            if (!isAlived()) return;

            ChatRoomUserActions.loadAndShowUser(getMvpActivity(),
                    buildDialogMsg(userId), this, this);

        } else {
            super.onMsgItemClick(msg, clickAreaType, chatRoomTemplate, tag);
        }
    }

    /**
     * On a seat, procedure 3 opens the seat dialog in "gongbuxuanze" mode, procedure 2 calls
     * loadMatchStatus and other values call loadMatchState. Off a seat with no seat for the
     * current user's id, it runs a gender check and then reportJoinClick. Off a seat but holding a
     * seat, only procedure 2 acts, opening the dialog in "xindongxuanze" mode.
     */
    private void showSeatOperateDialog() {
        if (ChatRoomManager.getInstance().isSelfOnSeat()) {
            if (getChatRoomInfo() == null) return;

            final com.evmebex.android.chatroom.ChatRoomEntity chatRoomEntity = getChatRoomInfo().getRoom();
            if (chatRoomEntity == null) return;

            switch (getChatRoomInfo().getRoom().getProcedure()) {
                case 3:
                    if (!isShowing() || isPaused()) return;
                    // The previous dialog is dismissed before the field is replaced, so the field
                    // never loses a dialog that is still showing.
                    if (seatOperateDialog != null) seatOperateDialog.dismiss();
                    seatOperateDialog =
                            DialogMatchSeatOperate.newInstance(
                                    ValueOf.toString(chatRoomEntity.getId()), "gongbuxuanze"
                            );
                    seatOperateDialog.show(getChildFragmentManager(), "dialogMatchSeatOperate");
                    break;
                case 2:
                    getMatchPresenter().loadMatchStatus();
                    break;
                default:
                    getMatchPresenter().loadMatchState();
                    break;
            }
        } else { // 我不在麦上
            if (!ChatRoomManager.getInstance().hasSeat(UserStore.getHxUserId())) {
                if (getChatRoomInfo() == null || getChatRoomInfo().getRoom() == null) return;

                checkGenderThen(null, new Callback() {
                    @Override
                    public void call(Object value) {
                        reportJoinClick(value);
                    }
                });

            } else {
                if (!ChatRoomManager.getInstance().hasSeat(UserStore.getHxUserId())) return;
                if (getChatRoomInfo() == null) return;

                final com.evmebex.android.chatroom.ChatRoomEntity chatRoomEntity = getChatRoomInfo().getRoom();
                if (chatRoomEntity == null) return;

                switch (getChatRoomInfo().getRoom().getProcedure()) {
                    case 2:
                        if (!isShowing() || isPaused()) return;
                        if (seatOperateDialog != null) seatOperateDialog.dismiss();
                        seatOperateDialog =
                                DialogMatchSeatOperate.newInstance(
                                        ValueOf.toString(chatRoomEntity.getId()), "xindongxuanze");
                        seatOperateDialog.show(getChildFragmentManager(), "dialogMatchSeatOperate");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Asks the presenter for loadMatchData first; the ClickUp analytics event with the template
     * label, room id and title is sent only when the room is loaded.
     */
    private void reportJoinClick(Object value) {
        getMatchPresenter().loadMatchData();

        if (getChatRoomInfo() == null || getChatRoomInfo().getRoom() == null) return;
        new EventTracker().event("ClickUp")
                .put("roomoperation", "我要参加")
                .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                .put("chatroomID", getChatRoomInfo().getRoom().getId())
                .put("chatroomName", getChatRoomInfo().getRoom().getTitle())
                .report();
    }

    /**
     * Seats without an id are ignored. Type 1 seats go straight to the parent; every other type
     * first passes checkGenderThen with this seat, so a type 5 or 6 seat can be refused before the
     * parent's changeSeat runs.
     */
    @Override
    protected void changeSeat(final Seat seat) {
        if (seat == null || StringUtils.isEmptyOrNullStr(seat.getId())) return;
        if (1 == seat.getType()) {
            super.changeSeat(seat);
        } else {
            checkGenderThen(seat, new Callback() {
                @Override
                public void call(Object value) {
                    onSeatCallback(seat, value);
                }
            });
        }
    }

    /**
     * Calls the parent's changeSeat directly, skipping this class's override so the gender check
     * does not run a second time.
     */
    private void onSeatCallback(Seat seat, Object value) {
        super.changeSeat(seat);
    }

    /**
     * Parent handling runs for every view first; each match button then drops a fast second tap
     * through DoubleClickCheck.
     */
    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.ibFlowSmall) {
            if (DoubleClickCheck.isFastDoubleClick())
                return;
            showSeatOperateDialog();
        } else if (v.getId() == R.id.btnReset) {
            if (DoubleClickCheck.isFastDoubleClick())
                return;
            showResetDialog();
        }
    }

    /**
     * The text depends on procedure: 1 gives desc0, and any other value gives desc1, including -1
     * when the room is not loaded. Auto-dismiss and cancel are off, so the two button handlers
     * close the dialog themselves.
     */
    private void showResetDialog() {
        // An earlier dialog is dismissed before the field is replaced.
        if (resetDialog != null) resetDialog.dismiss();

        int procedure = -1;
        if (getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null)
            procedure = getChatRoomInfo().getRoom().getProcedure();
        CommonDialog.Builder builder = new CommonDialog.Builder(getContext())
                .setTitle(R.string.a_0112)
                .setContent(
                        procedure == 1 ?
                                R.string.chat_room_jy_reset_desc0 :
                                R.string.chat_room_jy_reset_desc1
                ).setNegativeButton(R.string.a_0160, v -> {
                    onResetCancelClick(v);
                })
                .setPositiveButton(R.string.a_2475, v -> {
                    onResetConfirmClick(v);
                })
                .setAutoDismiss(false)
                .setCancelable(false);
        resetDialog = builder.build();
        resetDialog.show();

    }

    private void onResetCancelClick(View v) {
        resetDialog.dismiss();
    }

    /**
     * Confirming closes the dialog and asks the presenter for loadMatchResult.
     */
    private void onResetConfirmClick(View v) {
        resetDialog.dismiss();
        getMatchPresenter().loadMatchResult();
    }

    /**
     * Hides the boss-seat button, and shows the big-emoji button only when sharing is enabled.
     * Otherwise, for room template 2, it sets an 8dp bottom margin on the reset button when the
     * user is on a seat, or on the small flow button when not.
     */
    @Override
    protected void updateToolbarButtons() {
        applyBossSeatButton.setVisibility(View.GONE);
        if (AppSwitches.isShareEnabled()) {
            bigEmojiButton.setVisibility(View.VISIBLE);
        } else {
            bigEmojiButton.setVisibility(View.GONE);

            // 修复按钮 Y 值
            if (ChatRoomManager.getInstance().getRoomTemplate() == 2) {
                if (ChatRoomManager.getInstance().isSelfOnSeat()) {
                    ((RelativeLayout.LayoutParams) resetButton.getLayoutParams()).bottomMargin = DensityUtil.dip2px(8);
                } else {
                    ((RelativeLayout.LayoutParams) flowSmallButton.getLayoutParams()).bottomMargin = DensityUtil.dip2px(8);
                }
            }
        }
    }

    /**
     * Creates a SeatsLayout4Match with the seatsLayout id and adds it to topLayout, which is
     * placed below tvCongaiValue and pulled up by a -50dp top margin. It also looks up flowButton,
     * which refreshSeatsAndButtons needs.
     */
    @Override
    protected void sendRoomSubscribe() {
        seatView = new SeatsLayout4Match(getContext());
        ((SeatsLayout4Match) seatView).setId(R.id.seatsLayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.tvCongaiValue);
        params.topMargin = DensityUtil.dp2px(-50);
        topLayout.setLayoutParams(params);
        topLayout.addView((SeatsLayout4Match) seatView);
        flowButton = (ImageButton) findViewById(R.id.ibFlow);
    }

    /**
     * Looks up the small flow button, the reset button and the cover overlay before
     * super.initWidgets. Afterwards it hides the boss-seat button, wires both click handlers and
     * draws the buttons once without a dialog.
     */
    @Override
    protected void initWidgets() {
        flowSmallButton = (ImageButton) findViewById(R.id.ibFlowSmall);
        resetButton = (Button) findViewById(R.id.btnReset);
        coverAnim = (SeatsLayoutCoverAnim4Match) findViewById(R.id.coverAnim);
        super.initWidgets();
        applyBossSeatButton.setVisibility(View.GONE);
        setOnClickListener(flowSmallButton, resetButton);
        refreshSeatsAndButtons(false);
    }

    public MatchPresenter getMatchPresenter() {
        // The cast holds because newPresenter, which createPresenter returns, always creates a
        // MatchPresenter.
        return (MatchPresenter) super.getPresenter();
    }

    @Override
    public ChatRoomControlContract.Presenter newPresenter() {
        return new MatchPresenter();
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_chat_room_4_match;
    }

    /**
     * Re-attaches the overlay to seatView each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();

        coverAnim.attach(seatView);
    }

    @Override
    protected boolean isChatRoomEnabled() {
        return true;
    }

    @Override
    protected boolean canQueueMic() {
        // Returns false, so mic queueing is off in this room type.
        return false;
    }


}
