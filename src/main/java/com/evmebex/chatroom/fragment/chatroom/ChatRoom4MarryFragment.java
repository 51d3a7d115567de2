/*
 * Runs the wedding-themed chat room screen on top of ChatRoomFragment: it swaps in a wedding seat
 * layout, shows the room's heat value, heat-level badge and ring image, and adds marriage-specific
 * menus, sharing and tip dialogs. A looping background-music track is tied to a spinning icon:
 * startSpinAnimation and stopSpinAnimation start or pause both together, and the ChatRoomManager
 * connected flag is set to true whenever the music is stopped and to false when the user turns it
 * on. updateRoomInfo restarts the music only while that flag is false, so a manual stop or an open
 * microphone keeps it quiet across room refreshes. Server tips arrive through onMarryTips and
 * become dialogs whose buttons may send a request to wear a ring or open sharing.
 */
package com.evmebex.chatroom.fragment.chatroom;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evmebex.android.chatroom.RoomStartInfo;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.floatmenu.FloatMenu;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.lib.retrofit.RichHttpResult;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.BottomDialogWeddingRank;
import com.evmebex.chatroom.api.PurseModel;
import com.evmebex.chatroom.api.WeeklyPrizeModel;
import com.evmebex.chatroom.cmd.bean.ChatRoomMarryTipsBean;
import com.evmebex.chatroom.dialog.MarriagePlayDialog;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.GuardRank;
import com.evmebex.chatroom.entity.WeddingInfo;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.widgets.ChatRoomGiftTurntableLayout;
import com.evmebex.chatroom.widgets.SeatsLayout;
import com.evmebex.chatroom.widgets.SeatsLayout4Marry;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.core.GameOrderActions;
import com.evmebex.core.ModuleRouter;
import com.evmebex.core.ShareActions;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.image.glide.LygImage;
import com.evmebex.refresh.lib.api.DensityHelper;
import com.evmebex.voices.PlayRequest;
import com.evmebex.voices.VoicePlayer;

import java.util.List;

public class ChatRoom4MarryFragment extends ChatRoomFragment {

    /**
     * Icon that toggles background music and spins while it plays; assigned in initWidgets, so the
     * spin methods must not run before that.
     */
    private ImageView bgMusicIcon;
    /**
     * Marker for unread play tips, hidden once showRoomNotice has shown them.
     */
    private View playTipsView;
    /**
     * Shows the room's online count, refreshed by onTextEvent and updateRoomMasterInfo.
     */
    private TextView onlineCountView ;

    @Override
    protected void requestRecordAudioPermission() {
        // Asking for the microphone also stops the background music and marks the room connected,
        // so updateRoomInfo does not restart the track while the mic may be in use.
        super.requestRecordAudioPermission();
        //背景音乐播放暂停
        ChatRoomManager.getInstance().setConnected(true);
        stopSpinAnimation();
    }

    /**
     * The text content is ignored; any text event only refreshes the online count from the current
     * room info.
     */
    @Override
    public void onTextEvent(String content) {
        if (getChatRoomInfo() != null && getChatRoomInfo().getRoom() != null) {
            if(onlineCountView != null) {
                onlineCountView.setText(getChatRoomInfo().getRoom().getOnlineCount());
            }
        }
    }

    /**
     * Active rotation, or null after stopSpinAnimation.
     */
    RotateAnimation spinAnimation;
    /**
     * Guards startSpinAnimation so repeated calls do not stack animations or restart playback.
     */
    boolean isSpinning;
    /**
     * Set once the player has been built with the room's music URL; later starts only resume it.
     */
    boolean bgMusicStarted;

    /**
     * Cancels the rotation and pauses the shared player even if the music was never started, so it
     * can be called at any time.
     */
    public void stopSpinAnimation() {
        if (spinAnimation != null) {
            spinAnimation.cancel();
        }
        spinAnimation = null;
        isSpinning = false;
        PlayRequest.pause();
    }

    public void startSpinAnimation() {
        if (isSpinning) {
            return;
        }
        isSpinning = true;
        // A full turn around the icon's centre (0.5 of its own width and height), repeated
        // forever; at 3000 ms per turn the icon turns 120 degrees a second at constant speed.
        spinAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        spinAnimation.setFillAfter(true);
        spinAnimation.setDuration(3000);
        spinAnimation.setRepeatCount(Animation.INFINITE);
        spinAnimation.setInterpolator(new LinearInterpolator());
        bgMusicIcon.startAnimation(spinAnimation);
        // The first start builds a looping player from the room's music URL; after that only
        // resume is used, so the track continues from where it was paused.
        if (bgMusicStarted) {
            PlayRequest.resume();
        } else {
            ChatRoomInfo info = getChatRoomInfo();
            // With no music URL the icon still spins but nothing plays, and bgMusicStarted stays
            // false so a later start tries again.
            if (info != null && !StringUtils.isEmptyOrNullStr(info.getBgMusic4Marry())) {
                // The playback callbacks are left empty, so load or play errors are not shown and
                // do not stop the spin.
                PlayRequest.from(getContext()).setLoop(true)
                        .setUrl(info.getBgMusic4Marry())
                        .play(new VoicePlayer.PlayCallback() {
                            @Override
                            public void onError(String s) {

                            }

                            @Override
                            public void onReady(boolean b) {

                            }

                            @Override
                            public void onLoadingChanged(boolean b) {

                            }
                        });
                bgMusicStarted = true;
            }
        }
    }


    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.bgMusic4Marry) {
            toggleBgMusic();
        }
    }

    /**
     * The check uses the current user's own seat: if they hold a seat and are not sound-off (their
     * mic is live), music is refused with a toast and forcibly stopped. Otherwise the call flips
     * between playing and paused based on isSpinning.
     */
    private void toggleBgMusic() {
        com.evmebex.android.chatroom.Seat seat = ChatRoomManager.getInstance().getSeat(UserStore.getHxUserId());
        if (seat != null && seat.getUser() != null && !seat.getUser().isSoundOff()) {
            ToastUtil.s(R.string.chat_room_cannot_play_background_music_if_voice_on);
            //背景音乐播放暂停
            ChatRoomManager.getInstance().setConnected(true);
            stopSpinAnimation();
            return;
        }

        if (isSpinning) {
            //背景音乐暂停
            ChatRoomManager.getInstance().setConnected(true);
            stopSpinAnimation();
        } else {
            //背景音乐播放
            ChatRoomManager.getInstance().setConnected(false);
            startSpinAnimation();
        }
    }

    /**
     * Shows the response's error message, if any, as a toast; used as the first handler of the
     * request in showRoomNotice.
     */
    private static void showRichError(RichHttpResult response) {
        if (response != null) {
            ToastUtil.s(response.getErrorMsg());
        }
    }

    /**
     * Skips the toast once the fragment is no longer alive, since the request may answer after the
     * screen is gone.
     */
    private void showUnmuteError(ApiException response) {
        if (!isAlived()) return;
        ToastUtil.s(response.getErrorMsg());
    }

    /**
     * The wear request goes out before the tips are checked, so it is sent even when there are no
     * tips to show. Once tips exist, a per-user preference records that they were seen, which
     * initWidgets reads to keep the marker hidden on later visits.
     */
    @Override
    protected void showRoomNotice() {
        //先调用一次价格查询接口
        WeeklyPrizeModel.getInstance().wearDress(getMvpActivity(), "100050", new ApiCallback<RichHttpResult>(getMvpView(),
                response -> showRichError(response), error -> showUnmuteError(error)));
        String playTips = "";

        ChatRoomInfo info = getChatRoomInfo();
        if (info != null && info.getPlayTips4Marry() != null) {
            playTips = info.getPlayTips4Marry();
        }
        // Null tips from the room info were turned into "" above, so a single empty check covers
        // both cases.
        if (StringUtils.isEmptyOrNullStr(playTips)) {
            return;
        }
        PreferenceStore.putBoolean("isPlayTips_" + UserStore.getHxUserId(), true);
        if (playTipsView != null) {
            playTipsView.setVisibility(View.GONE);
        }
        MarriagePlayDialog.newInstance(playTips).show(getActivity(), "marriageplaydialog_marry");
    }


    @Override
    protected void initWidgets() {
        super.initWidgets();
        // The seat layout's tip view and the play-tips marker are shown until their per-user
        // preference flags are set; the key includes the user id so each account tracks its own
        // state.
        boolean isYes = PreferenceStore.getBoolean("isShowTips_" + UserStore.getHxUserId(), false);
        ((SeatsLayout4Marry) seatView).getViewTips().setVisibility(isYes ? View.GONE : View.VISIBLE);
        bgMusicIcon = (ImageView) findViewById(R.id.bgMusic4Marry);
        playTipsView = findViewById(R.id.view_play_tips);
        onlineCountView = (TextView) findViewById(R.id.tvRoomPeopleNum);
        boolean isPlayTips = PreferenceStore.getBoolean("isPlayTips_" + UserStore.getHxUserId(), false);
        playTipsView.setVisibility(isPlayTips ? View.GONE : View.VISIBLE);

        // Tapping the heat badge or heat number opens the wedding rank sheet for the current room
        // id. Fast repeat taps are dropped, and the seat tip view is hidden for this session only,
        // since no preference is written here.
        seatView.setOnItemChildViewClickListener((view, position, seat) -> {
            if (view.getId() == R.id.viewMarryHot || view.getId() == R.id.tv_hot_number) {
                if (getChatRoomInfo()!=null&&getChatRoomInfo().getRoom()!=null) {
                    if (DoubleClickCheck.isFastDoubleClick())
                        return;
                    BottomDialogWeddingRank bottomDialogFragment = new BottomDialogWeddingRank();
                    Bundle bundle = new Bundle();
                    bundle.putLong("chatRoomId", getChatRoomInfo().getRoom().getId());
                    bottomDialogFragment.setArguments(bundle);
                    bottomDialogFragment.show(getChildFragmentManager(), "weddingDialog");
                    ((SeatsLayout4Marry) seatView).getViewTips().setVisibility(View.GONE);
                }
            }
        });
        // Registers the two child views whose clicks reach the listener above.
        seatView.addOnClickListener4Child(R.id.viewMarryHot, R.id.tv_hot_number);
        setOnClickListener(bgMusicIcon);
    }

    @Override
    protected void updateRoomInfo(ChatRoomInfo info) {
        super.updateRoomInfo(info);
        // Refreshes heat number, heat badge and ring image from the new info, then decides whether
        // the music icon appears at all.
        if (info != null && seatView != null) {
            TextView tvHotNumber = (TextView) ((SeatsLayout4Marry) seatView).getTvHotNumber();
            if (tvHotNumber != null) {
                tvHotNumber.setText(info.getRoomHot4Marry());
            }

            View viewMarryHot = ((SeatsLayout4Marry) seatView).getViewMarryHot();
            int hotLevel = info.getRoomHotLevel4Marry();
            if (viewMarryHot != null) {
                // The badge address is built from the numeric heat level, so level 3 loads the
                // image named 3.webp.
                LygImage.loadUrl("https://hotresources.example/wedding/hot/" + hotLevel + ".webp").into((ImageView) viewMarryHot);
            }

            if (((SeatsLayout4Marry) seatView).getIvRing() != null) {
                LygImage.loadUrl(info.getRing4Marry())
                        .centerCrop().into(((SeatsLayout4Marry) seatView).getIvRing());
            }
            if (StringUtils.isEmptyOrNullStr(info.getBgMusic4Marry())) {
                bgMusicIcon.setVisibility(View.GONE);
            } else {
                bgMusicIcon.setVisibility(View.VISIBLE);
                // Auto-starts music only while the connected flag is false; a user stop or mic
                // request sets it true and keeps this refresh from restarting playback.
                if (!ChatRoomManager.getInstance().isConnected()) {
                    startSpinAnimation();
                }
            }
        }
    }

    /**
     * Repeats the heat and ring refresh of updateRoomInfo, but uses the seat layout's views
     * without null checks.
     */
    @Override
    public void onFsbReset() {
        super.onFsbReset();
        ChatRoomInfo info = getChatRoomInfo();
        if (info != null) {
            String roomHot4Marry = info.getRoomHot4Marry();
            ((TextView)(((SeatsLayout4Marry) seatView).getTvHotNumber())).setText(roomHot4Marry);
            View viewMarryHot = ((SeatsLayout4Marry) seatView).getViewMarryHot();
            int hotLevel = info.getRoomHotLevel4Marry();
            LygImage.loadUrl("https://hotresources.example/wedding/hot/" + hotLevel + ".webp").into((ImageView) viewMarryHot);
            LygImage.loadUrl(info.getRing4Marry())
                    .centerCrop().into(((SeatsLayout4Marry) seatView).getIvRing());
        }
    }

    /**
     * Uses a fixed wedding background instead of loading one.
     */
    @Override
    protected void loadBackground() {
        if (imageView != null) {
            imageView.setImageResource(R.drawable.bg_chatroom_background_marry);
        }
    }

    /**
     * Returns the room's top-three guard list, or null when the room info or the list is missing.
     */
    @Override
    protected List<GuardRank> getGuardRanks() {
        if (getChatRoomInfo() != null && getChatRoomInfo().getTop3() != null) {
            return getChatRoomInfo().getTop3();
        }
        return null;
    }

    @Override
    protected FloatMenu buildFloatMenu() {
        // Roles 2, 3 and 4 get a marriage-specific menu anchored to the close button; other roles
        // use the base menu.
        if(ChatRoomManager.getInstance().getRole() >= 2 && ChatRoomManager.getInstance().getRole() <= 4) {
            FloatMenu tmp = new FloatMenu(getContext(), closeButton);
            switch (ChatRoomManager.getInstance().getRole()) {
                case 2:
                    tmp.inflate(R.menu.menu_chatroom_master_4_marry);
                    break;
                case 3:
                    tmp.inflate(R.menu.menu_chatroom_compere_4_marry);
                    break;
                case 4:
                    tmp.inflate(R.menu.menu_chatroom_super_admin_4_marry);
                    break;
                default:
                    tmp.inflate(R.menu.menu_chatroom_player_4_marry);
                    break;
            }
            return tmp;
        }
        return super.buildFloatMenu();
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_chat_room_4_marry;
    }

    @Override
    protected void sendRoomSubscribe() {
        // Builds the wedding seat layout and gives it the standard seats id. topLayout is placed
        // below tvCongaiValue with a -50 dp top margin, which pulls it up to overlap the view
        // above.
        seatView = new SeatsLayout4Marry(getContext());
        ((SeatsLayout) seatView).setId(R.id.seatsLayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, R.id.tvCongaiValue);
        params.topMargin = DensityHelper.dpToPx(-50);
        topLayout.setLayoutParams(params);
        topLayout.addView(((SeatsLayout) seatView));
    }

    @Override
    protected void initGiftTurntable() {
        turntableLayout = (ChatRoomGiftTurntableLayout) findViewById(R.id.giftpanel_layout);
        turntableLayout.setShowTypes(5, 4);
        turntableLayout.setDefaultSendGift2RoomOwner(false);
    }

    @Override
    protected void shareRoom() {
        //房主点击，则先判断时间可否，在进入分享弹框
        if(ChatRoomManager.getInstance().getRole() == 2){
            GameOrderActions mGameOrderActions = ModuleRouter.getInstance().getGameOrderActions();
            if (mGameOrderActions == null) return;
            if (getChatRoomInfo() == null) return;
            // The share URL is read before the request, so the lambda uses the value from when
            // sharing began.
            String shareUrl = getChatRoomInfo().getShareurl();
            PurseModel.getInstance().requestWeddingRoomInfo(this, this.roomId, (BaseHttpResult<RoomStartInfo> result)->{
                    RoomStartInfo weddingRoomInfos = (RoomStartInfo) result.getData();
                    // Sharing is refused with a toast unless the server reports a started wedding
                    // with at least one member.
                    if (weddingRoomInfos == null || weddingRoomInfos.getMembers() == null
                            || weddingRoomInfos.getMembers().isEmpty() || !weddingRoomInfos.getStarted()){
                        ToastUtil.s(getResources().getString(R.string.wedding_time_non_arrival));
                        return;
                    }
                    // Packs the room id, as a string, and the member list into JSON, which is
                    // passed with the share URL to the order action.
                    WeddingInfo weddingInfo = new WeddingInfo();
                    weddingInfo.setRoomId(roomId + "");
                    weddingInfo.setRoomUsers(weddingRoomInfos.getMembers());
                    mGameOrderActions.updateOrder(shareUrl,
                            16, "5", GSON.create().json(weddingInfo));

            });
        }else{
            super.shareRoom();
        }

    }

    //=========================修改结婚房间间状态
    @Override
    protected void updateRoomMasterInfo() {
        // onRoomEntityUpdated runs only when the online count view exists, so both updates happen
        // together or not at all.
        if (getChatRoomInfo()!=null&&getChatRoomInfo().getRoom()!=null){
            if(onlineCountView != null) {
                onlineCountView.setText(getChatRoomInfo().getRoom().getOnlineCount());
                onRoomEntityUpdated(getChatRoomInfo().getRoom());
            }
        }
    }

    @Override
    public void onMarryTips(ChatRoomMarryTipsBean event) {
        // Tips with empty or null text are ignored. Type 2 offers to wear a ring, type 3 leads to
        // sharing, and any other type shows a single dismiss button.
        if(event != null && !StringUtils.isEmptyOrNullStr(event.getText())) {
            switch (event.getType()) {
                case 2:
                    new CommonDialog.Builder(getContext())
                            .setTitle(getString(R.string.a_0112))
                            .setContent(event.getText())
                            .setNegativeButton(R.string.a_1778, (dialog, view, which) -> {
                                dismissDialogOnCancel(dialog, view, which);
                            })
                            .setPositiveButton(R.string.chat_room_wear_it, (dialog, view, which) -> {
                                buyRing(event, dialog, view, which);
                            })
                            .show();
                    break;
                case 3:
                    new CommonDialog.Builder(getContext())
                            .setTitle(getString(R.string.a_0112))
                            .setContent(event.getText())
                            .setNegativeButton(R.string.a_1778, (dialog, view, which) -> {
                                 dismissDialogOnWear(dialog, view, which);
                            })
                            .setPositiveButton(R.string.chat_room_to_wear_it, (dialog, view, which) -> {
                                openWeddingGuide(dialog, view, which);
                            })
                            .show();
                    break;
                default:
                    new CommonDialog.Builder(getContext())
                            .setTitle(getString(R.string.a_0112))
                            .setContent(event.getText())
                            .setNeutralButton(R.string.a_1778, (dialog, view, which) -> {
                                dismissDialog(dialog, view, which);
                            })
                            .show();
            }
        }
    }

    /**
     * dismissDialog, dismissDialogOnCancel and dismissDialogOnWear all just close the dialog when
     * it is non-null.
     */
    private static void dismissDialog(MaterialDialog dialog, View view, DialogAction which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static void dismissDialogOnCancel(MaterialDialog dialog, View view, DialogAction which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static void dismissDialogOnWear(MaterialDialog dialog, View view, DialogAction which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the tip dialog first, then opens sharing if the router supplies share actions; with
     * none registered the tap only closes the dialog.
     */
    private void openWeddingGuide(MaterialDialog dialog, View view, DialogAction which) {
        if (dialog != null) {
            dialog.dismiss();
        }
        ShareActions shareActions = ModuleRouter.getInstance().getShareActions();
        if (shareActions != null) {
            shareActions.shareTo(getActivity());
        }
    }

    /**
     * Sends the wear request for the ring id carried by the tip and closes the dialog right away
     * without waiting for the answer, so any result shows up only as a toast from the handlers.
     */
    private void buyRing(ChatRoomMarryTipsBean event, MaterialDialog dialog, View view, DialogAction which) {
        WeeklyPrizeModel.getInstance().wearDress(getMvpActivity(), event.getRingId(), new ApiCallback<RichHttpResult>(getMvpView(),
                response -> showRingBuyError(response), error -> showMuteError(error)));
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Same behaviour as showRichError, used for the ring request's first handler.
     */
    private static void showRingBuyError(RichHttpResult response) {
        if (response != null) {
            ToastUtil.s(response.getErrorMsg());
        }
    }

    /**
     * Like showUnmuteError, it shows no toast after the fragment has gone.
     */
    private void showMuteError(ApiException response) {
        if (!isAlived()) return;
        ToastUtil.s(response.getErrorMsg());
    }
}
