/*
 * Runs the contest ("PK") mode of the chat room on top of ChatRoomFragment: it builds the PK seat
 * layout, plays the countdown and result APNG animations, and keeps the activity status held in
 * ChatRoomManager in step with server events. A start event marks status 1, refreshes the seats
 * and plays the countdown, which then starts the progress animation and the timer. An end event
 * marks status 2, plays a win or draw animation, flies a badge toward the winning side or seat,
 * and then shows the ranking dialog. Gifts are turned off when the countdown or result animation
 * starts and turned back on in its completion callback. The fly animation starts from
 * pkTargetX/pkTargetY, which are set by a layout listener registered in initWidgets.
 */
package com.evmebex.chatroom.fragment.chatroom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.evmebex.android.chatroom.ChatRoomPkInfoEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.intent.BundleData;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.apng.config.AnimationConfig;
import com.evmebex.apng.loader.ApngBuilder;
import com.evmebex.apng.loader.AnimationListenerAdapter;
import com.evmebex.apngview.ApngViewInfo;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.BottomDialogStartPKNew;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.cmd.bean.ChatRoomChangeSeatBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomPKEndBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomPKStartBean;
import com.evmebex.chatroom.cmd.bean.ChatRoomTopBean;
import com.evmebex.chatroom.cmd.bean.SeatExtDataUpdateBean;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.dialog.PKResultDialog;
import com.evmebex.chatroom.entity.ChatRoomActivityInfo;
import com.evmebex.chatroom.entity.ChatRoomInfo;
import com.evmebex.chatroom.entity.ChatRoonActivityInfoExt;
import com.evmebex.chatroom.entity.PKSetDetail;
import com.evmebex.chatroom.entity.VoteValueEntity;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.presenter.PkPresenter;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.chatroom.service.IVoiceService;
import com.evmebex.chatroom.widgets.SeatsLayout4PK;
import com.evmebex.chatroom.widgets.SeatsLayoutCoverAnim4PK;
import com.evmebex.chatroom.widgets.timepk.ChatRoomPKProgressView;
import com.evmebex.chatroom.widgets.timepk.ChatRoomPKTimeView;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.fresco.ImageListenerAdapter;
import com.evmebex.greendao.dao.MusicDao;
import com.evmebex.refresh.lib.api.DensityHelper;
import com.evmebex.sync.SyncStateListener;

import java.util.List;

public class ChatRoom4PKFragment extends ChatRoomFragment implements ChatRoomPKTimeView.PkStatusListener {

    /**
     * Progress bar for the contest; it is fed both by seat extension pushes and by the progress
     * list in the room info.
     */
    private ChatRoomPKProgressView pkProgressView;

    /**
     * Shows the countdown APNG, played once, before the timer starts.
     */
    private ApngImageView countDownView;

    /**
     * Shows the win or draw APNG when a contest ends.
     */
    private ApngImageView pkResultView;

    /**
     * After the result animation it shows the victory image and animates toward the winning side
     * or seat. Its layout box matches the one given to pkResultView.
     */
    private ApngImageView pkFlyView;

    /**
     * Contest timer; this fragment is registered as its PkStatusListener in initWidgets and
     * receives onStopPk and onComePk.
     */
    private ChatRoomPKTimeView pkTimeView;

    /**
     * At most one result dialog is kept; showPkResultDialog dismisses the old one before it builds
     * a new one.
     */
    private PKResultDialog pkResultDialog;

    /**
     * Screen position of pkFlyView's top-left corner, captured once after layout; showSeatFlyAnim
     * adds half the box size to get the start point.
     */
    private int pkTargetX;
    private int pkTargetY;
    /**
     * Read from the bundle key "isFloatWindowIn"; when true it forces directly to false, so the
     * normal base initialisation path runs.
     */
    boolean floatWindowIn;

    @Override
    public MvpPresenter createPresenter() {
        // Goes through newPresenter so that the presenter is always a PkPresenter, which
        // getPkPresenter depends on when it casts.
        return newPresenter();
    }

    @Override
    protected void handleDialogAction(BundleData bundleData) {
        // While an activity is running the user must confirm before the base handler runs;
        // otherwise the base handler runs at once.
        if (ChatRoomManager.getInstance().isActivityRunning()) {
            Context context = getContext();
            new CommonDialog.Builder(context)
                    .setTitle(context.getString(R.string.a_0112))
                    .setContent(context.getString(R.string.chat_room_pking_leave_seat_confirm))
                    .setPositiveButton(R.string.s_0012, (dialog, view, action) -> onLeaveSeatConfirmed(bundleData, dialog, view, action))
                    .setNegativeButton(R.string.s_0013, (dialog, view, action) -> dismissDialog(dialog, view, action))
                    .show();
        } else {
            super.handleDialogAction(bundleData);
        }
    }

    private void onLeaveSeatConfirmed(BundleData bundle, MaterialDialog dialog, View view, DialogAction action) {
        // Calls the base handler directly, bypassing this override, so confirming does not show
        // the dialog a second time.
        super.handleDialogAction(bundle);
    }

    private static void dismissDialog(MaterialDialog dialog, View view, DialogAction action) {
        // The view and action are ignored; only a non-null dialog is closed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onSeatChanged(int actionType, ChatRoomChangeSeatBean bean) {
        // The base class handles the seat change first, so the on-seat check below sees the
        // updated seats. Action types other than 1, 9 and 2 leave the timer view unchanged.
        super.onSeatChanged(actionType, bean);
        switch (actionType) {
            case 1:
            case 9:
                if (ChatRoomManager.getInstance().isSelfOnSeat()) {
                    ChatRoomActivityInfo activityInfo = ChatRoomManager.getInstance().getRoomInfo().getActivityInfo();
                    if (activityInfo != null) {
                        // The timer is shown in its running state only when the stored status is
                        // 1, the value markPkStarted writes; status 2 switches it off.
                        pkTimeView.switchPKTimeStatus(activityInfo.getActivityStatus() == 1);
                    }
                } else {
                    pkTimeView.initCompere();
                }
                break;
            case 2:
                if (!ChatRoomManager.getInstance().isSelfOnSeat()) {
                    pkTimeView.initCompere();
                }
                break;
        }
    }

    @Override
    public void onStateSynced() {
        // The load is asynchronous, so pollRoomGift below runs without waiting for it.
        MusicDao.getInstance().loadAsync(new SyncStateListener() {
            @Override
            public void onSyncStart() {
                // The callback can arrive after the fragment is gone; in that case nothing is
                // queried.
                if (!isAlived()) return;
                IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
                if (service != null) {
                    // Any exception from the voice service is printed and swallowed, so a service
                    // failure does not stop the sync.
                    try {
                        service.getNetworkQuality();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onSyncEnd() {
            }
        });
        pollRoomGift(ChatRoomManager.getInstance().getRoomId());
    }

    @Override
    public void onSeatExtUpdated(SeatExtDataUpdateBean bean) {
        // Pushes can arrive before initWidgets has found the progress view, so both values are
        // null-checked.
        if (bean != null && pkProgressView != null) {
            pkProgressView.setData(bean);
        }
    }

    @Override
    public void onPkEnded(ChatRoomPKEndBean endBean) {
        // The ended status is written before refreshSeats runs at the end, so the seats are
        // redrawn in the ended state with the stored vote cleared.
        markPkEnded();
        if (endBean != null) {
            showPkResultAnim(endBean.getWinner(), endBean.getTops(), endBean.getPkEndText());
        }
        if (pkTimeView != null) {
            pkTimeView.destroyCountDownTimer();
            pkTimeView.switchPKTimeStatus(false);
            // pkProgressView is used under the pkTimeView check; both views are assigned together
            // in initWidgets.
            pkProgressView.initPkAnimStatus();
        }
        refreshSeats();
    }

    @Override
    public void onPkStarted(ChatRoomPKStartBean startBean) {
        // Status 1 and the cleared vote are stored before the seats refresh, so vote markers from
        // an earlier contest disappear.
        markPkStarted();
        refreshSeats();
        if (pkProgressView != null) {
            pkProgressView.resetData();
            if (startBean != null) {
                // The countdown is posted through UIHandler rather than run inline; it runs only
                // when the progress view exists and a start bean was given.
                UIHandler.run(() -> startPkCountdown(startBean));
            }
        }
    }

    private void startPkCountdown(ChatRoomPKStartBean startBean) {
        // The end time is passed through; pollPendingGifts starts the timer only for a positive
        // value, once the countdown finishes.
        pollPendingGifts(startBean.getActivityEndTime());
    }

    @Override
    protected void adjustMsgListForKeyboard() {
        // The message list fills the space between the progress view and the chat input, with a
        // 10dp gap above the input.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.tvChat);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.chatRoomPKProgressView);
        int he = DeviceUtils.dip2px(10);
        layoutParams.setMargins(0, 0, 0, he);
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
        if (msgRecyclerView != null) {
            msgRecyclerView.setLayoutParams(layoutParams);
            msgRecyclerView.setPadding(DeviceUtils.dip2px(12), DeviceUtils.dip2px(24), DeviceUtils.dip2px(12), 0);
            // This call replaces the padding set on the line above, so the list ends with only a
            // 24dp top padding; clipToPadding false lets items scroll through that area.
            msgRecyclerView.setPadding(0, DeviceUtils.dip2px(24), 0, 0);
            msgRecyclerView.setClipToPadding(false);
            LogUtils.d("Tamsin", "chatRoomKeyBoard.isEmojiShowing():" + keyBoard.isEmojiShowing());
        }
    }

    @Override
    protected void updatePkStatus(ChatRoomInfo data) {
        // The base class handles the room info first; this override then applies the contest part:
        // the progress list, then timer and animation by status.
        super.updatePkStatus(data);
        ChatRoomActivityInfo info = data.getActivityInfo();
        if (info != null) {
            int status = info.getActivityStatus();
            ChatRoonActivityInfoExt infoExt = info.getActivityExt();
            if (infoExt != null) {
                List<ChatRoomPkInfoEntity> pks = infoExt.getProgress();
                pkProgressView.setPkProgress(pks);
            }
            switch (status) {
                case 1:
                    // When directly is true, initWidgets has already posted startCountDownNow,
                    // whose completion starts the progress animation. Skipping it here prevents a
                    // second start. That path passes end time 0, so the timer on the next line is
                    // still needed.
                    if (!directly) {
                        pkProgressView.startAnimPK();
                    }
                    pkTimeView.switchPKTimeStatus(true);
                    pkTimeView.startPKTime(info.getActivityEndTime());
                    break;
                case 2:
                    // Status 2 stops the countdown timer and resets the progress animation; any
                    // other status leaves both views as they are.
                    pkTimeView.destroyCountDownTimer();
                    pkTimeView.switchPKTimeStatus(false);
                    pkProgressView.initPkAnimStatus();
                    break;
            }
        }
    }

    @Override
    protected void msgAdapterRefresh() {
        // When directly is true, the message list refresh is skipped; showJoinAnim below skips the
        // join animation on the same condition.
        if (!directly) super.msgAdapterRefresh();
    }

    @Override
    protected void showJoinAnim() {
        if (!directly) {
            super.showJoinAnim();
        }
    }

    @Override
    protected void sendRoomSubscribe() {
        // Creates the PK seat layout and gives it the seatsLayout id so that other layout rules
        // can anchor to it.
        seatView = new SeatsLayout4PK(getContext());
        ((SeatsLayout4PK) seatView).setId(R.id.seatsLayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.tvCongaiValue);
        // The negative top margin pulls the seat area 50dp up over the view it is placed below.
        layoutParams.topMargin = DensityHelper.dp2px(-50.0F);
        topLayout.setLayoutParams(layoutParams);
        topLayout.addView((SeatsLayout4PK) seatView);
        ((SeatsLayout4PK) seatView).setOnItemChildViewClickListener((view, position, seat) -> onSeatClick(view, position, seat));
        ((SeatsLayout4PK) seatView).addOnClickListener4AllSeat(R.id.ibVote);
    }

    private void onSeatClick(View view, int position, Seat seat) {
        // Only clicks on the vote button are handled. The seat's user id is converted with
        // ValueOf.toLong and sent to the presenter's votePk.
        if (view.getId() == R.id.ibVote) {
            if (getPkPresenter() != null && seat != null) {
                ChatRoomUserEntity user = seat.getUser();
                if (user != null) {
                    getPkPresenter().votePk(view, ValueOf.toLong(user.getId()));
                }
            }
        }
    }

    private void saveVotedUser(View view, String id) {
        // The voted user id is stored on the shared activity info, so later seat refreshes can
        // show who received the vote.
        ChatRoomInfo info = ChatRoomManager.getInstance().getRoomInfo();
        if (info != null && info.getActivityInfo() != null) {
            info.getActivityInfo().setVotedUserId(id);
        }
        playVoteAnim(view, id);
    }

    private void playVoteAnim(View view, String id) {
        // The animation and the seat refresh happen only when seatGroupView is a
        // SeatsLayoutCoverAnim4PK; otherwise only the stored id changes.
        if (seatGroupView instanceof SeatsLayoutCoverAnim4PK) {
            ((SeatsLayoutCoverAnim4PK) seatGroupView).voteAnim(view, new ImageListenerAdapter() {
                @Override
                public void onAnimationStop(AnimatedDrawable2 drawable) {
                    super.onAnimationStop(drawable);
                    // When the vote animation stops, the id is written again and the seats are
                    // refreshed, so the new vote shows only after the animation.
                    ChatRoomInfo info = ChatRoomManager.getInstance().getRoomInfo();
                    if (info != null && info.getActivityInfo() != null) {
                        info.getActivityInfo().setVotedUserId(id);
                    }
                    refreshSeats();
                }
            });
        }
    }

    @Override
    protected void initWidgets() {
        // The base widgets must exist before the PK views are looked up, because the PK layout is
        // inflated with the base content.
        super.initWidgets();
        pkProgressView = findViewById(R.id.chatRoomPKProgressView);
        countDownView = findViewById(R.id.iv_count_down);
        pkResultView = findViewById(R.id.iv_pk_result);
        pkFlyView = findViewById(R.id.iv_pk_result_fly_into);
        pkTimeView = findViewById(R.id.chatRoomPkTimeView);
        pkTimeView.setListener(this);
        // Opening directly does not wait for a start event: the countdown is posted at once.
        if (directly) {
            UIHandler.run(this::startCountDownNow);
        }
        // Screen coordinates are valid only after layout. The listener removes itself only after a
        // pass where both views exist; if seatView is still null it stays registered and tries
        // again on the next layout.
        pkFlyView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (pkFlyView != null && seatView != null) {
                    pkFlyView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int[] location4Seats = new int[2];
                    ((SeatsLayout4PK) seatView).getLocationOnScreen(location4Seats);
                    // The box is 375x269dp, centered across the screen, and placed so its bottom
                    // sits 100dp below the seat layout's bottom. Example at 3 px per dp: seats at
                    // y=300 with height 600 give y = 300 + 600 - 807 + 300 = 393. A screen 1080
                    // wide gives x = (1080 - 1125) / 2 = -22 with integer division.
                    pkFlyView.setLayoutParams(new RelativeLayout.LayoutParams(DensityHelper.dp2px(375.0F), DensityHelper.dp2px(269.0F)));
                    pkFlyView.setX((DeviceUtils.getScreenWidth(getContext()) - DensityHelper.dp2px(375.0F)) / 2);
                    pkFlyView.setY(location4Seats[1] + ((SeatsLayout4PK) seatView).getHeight() - DensityHelper.dp2px(269.0F) + DensityHelper.dp2px(100.0F));
                    int[] locationFly = new int[2];
                    // The position read back here is stored as the start point for
                    // showSeatFlyAnim.
                    pkFlyView.getLocationOnScreen(locationFly);

                    pkTargetX = locationFly[0];
                    pkTargetY = locationFly[1];
                }
            }
        });
    }

    private void startCountDownNow() {
        // End time 0 means the countdown finishes without starting the timer; updatePkStatus
        // starts the timer from the server end time.
        pollPendingGifts(0);
    }

    @Override
    public void releaseRoomResources() {
        super.releaseRoomResources();
        if (pkTimeView != null) {
            // The timer is destroyed after the base class releases room resources.
            pkTimeView.destroy();
        }
    }

    @Override
    protected void initRoomData(Bundle bundle) {
        // A null bundle does nothing here, so roomId is not assigned and the base initialisation
        // does not run.
        if (bundle != null) {
            floatWindowIn = bundle.getBoolean("isFloatWindowIn", false);
            if (floatWindowIn) {
                directly = false;
            }
            if (directly) {
                // On a direct entry the room id comes from ChatRoomManager instead of the bundle.
                roomId = ChatRoomManager.getInstance().getRoomId();
            } else {
                super.initRoomData(bundle);
            }
        }

    }

    @Override
    public int getResourceId() {
        return R.layout.activity_chat_room_4_pk;
    }


    public PkPresenter getPkPresenter() {
        // The cast holds because newPresenter always returns a PkPresenter.
        return (PkPresenter) super.getPresenter();
    }

    @Override
    public ChatRoomControlContract.Presenter newPresenter() {
        return new PkPresenter();
    }

    private void pollPendingGifts(long endTime) {
        // The view is shown and the progress animation reset before playback; gifts stay off until
        // the countdown completes.
        countDownView.setVisibility(View.VISIBLE);
        pkProgressView.initPkAnimStatus();
        ChatRoomManager.getInstance().setGiftEnabled(false);
        String source = SourceWapper.assets("anim_pk_countdown.png");
        // The countdown is played once from the assets. On completion gifts are turned back on,
        // the view is hidden and the progress animation starts.
        ApngBuilder.create().setSource(source).setLoopCount(1).into(countDownView, new AnimationListenerAdapter() {

            @Override
            public void onAnimationComplete(AnimationConfig config) {
                ChatRoomManager.getInstance().setGiftEnabled(true);
                // countDownView is checked before use in case it is null when the callback runs.
                if (countDownView != null) {
                    countDownView.setVisibility(View.GONE);
                    pkProgressView.startAnimPK();
                    // Only a positive end time starts the timer; startCountDownNow passes 0.
                    if (endTime > 0) {
                        pkTimeView.switchPKTimeStatus(true);
                        pkTimeView.startPKTime(endTime);
                    }
                }
            }

            @Override
            public void onAnimationError(AnimationConfig config) {
                // A source that failed to play is removed from the APNG cache, so the next attempt
                // loads it again.
                ApngBuilder.removeFromCache(source);
            }

            @Override
            public void onAnimationStart(ApngViewInfo viewInfo) {
            }
        });

    }

    private void showPkResultAnim(int resultType, List<ChatRoomTopBean> tops, String content) {
        // Gifts are turned off for as long as the result animation plays.
        pkResultView.setVisibility(View.VISIBLE);
        ChatRoomManager.getInstance().setGiftEnabled(false);

        int[] location4Seats = new int[2];
        ((SeatsLayout4PK) seatView).getLocationOnScreen(location4Seats);
        // The result view gets the same 375x269dp box that initWidgets gives the fly view. The
        // screen width here is taken without a Context.
        pkResultView.setLayoutParams(new RelativeLayout.LayoutParams(DensityHelper.dp2px(375.0F), DensityHelper.dp2px(269.0F)));
        pkResultView.setX((DeviceUtils.getScreenWidth() - DensityHelper.dp2px(375.0F)) / 2);
        pkResultView.setY(location4Seats[1] + ((SeatsLayout4PK) seatView).getHeight() - DensityHelper.dp2px(269.0F) + DensityHelper.dp2px(100.0F));

        int[] location4Fly = new int[2];
        ((SeatsLayout4PK) seatView).getLocationOnScreen(location4Fly);
        // The fly view is put back into the same box, so the fly starts from where the result
        // animation was shown.
        pkFlyView.setLayoutParams(new RelativeLayout.LayoutParams(DensityHelper.dp2px(375.0F), DensityHelper.dp2px(269.0F)));
        pkFlyView.setX((DeviceUtils.getScreenWidth() - DensityHelper.dp2px(375.0F)) / 2);
        pkFlyView.setY(location4Fly[1] + ((SeatsLayout4PK) seatView).getHeight() - DensityHelper.dp2px(269.0F) + DensityHelper.dp2px(100.0F));

        // Result type 0 plays the draw animation; every other value plays the win animation.
        final String source = SourceWapper.assets(resultType == 0 ? "anim_pk_flat.png" : "anim_pk_win.png");


        ApngBuilder.create().setSource(source).setLoopCount(1).into(pkResultView, new AnimationListenerAdapter() {
            @Override
            public void onAnimationComplete(AnimationConfig config) {
                ChatRoomManager.getInstance().setGiftEnabled(true);
                if (pkResultView != null) {
                    // The timer is switched off and stopped again here after the result animation,
                    // before the fly view takes over.
                    pkTimeView.switchPKTimeStatus(false);
                    pkTimeView.destroyCountDownTimer();
                }
                pkResultView.setVisibility(View.GONE);
                // The fly view's image is set only now, right before the fly animation starts.
                pkFlyView.setImageResource(R.drawable.ic_pk_victory);
                showSeatFlyAnim(resultType, tops);
            }

            @Override
            public void onAnimationError(AnimationConfig config) {
                ApngBuilder.removeFromCache(source);

            }

            @Override
            public void onAnimationStart(ApngViewInfo viewInfo) {
            }
        });
    }

    private void showSeatFlyAnim(long resultType, List<ChatRoomTopBean> tops) {
        // With no guest seat map the fly view is hidden and no dialog is posted.
        if (ChatRoomManager.getInstance().getGuestSeats() == null) {
            pkFlyView.setVisibility(View.GONE);
        } else {
            if (seatView == null) {
                pkFlyView.setVisibility(View.GONE);
                // With no seat view the animation is skipped but the ranking dialog is still
                // posted.
                postPkResultDialog(tops, resultType);
            } else {
                int[] location4Seat = null;
                // Type 0 sets no target, so it reaches the null-target branch below: the fly view
                // is hidden and the dialog is posted. Type 1 flies to the left center and type 2
                // to the right center.
                if (resultType == 0) {
                    pkFlyView.setVisibility(View.GONE);
                } else if (resultType == 1) {
                    SeatsLayout4PK seats = (SeatsLayout4PK) seatView;
                    location4Seat = seats.getLeftCenterPosition();
                } else if (resultType == 2) {
                    SeatsLayout4PK seats = (SeatsLayout4PK) seatView;
                    location4Seat = seats.getRightCenterPosition();
                } else {
                    // Any other type is used as a guest seat key in its string form. For example,
                    // the debug value 1992995 looks up "1992995"; if no seat matches, the dialog
                    // is posted, and with null tops nothing is shown.
                    Seat seat = ChatRoomManager.getInstance().getGuestSeats().get(ValueOf.toString(resultType));
                    if (seat == null) {
                        pkFlyView.setVisibility(View.GONE);
                        postPkResultDialog(tops, resultType);
                        return;
                    }
                    int index = ChatRoomManager.getInstance().indexOfSeat(seat);
                    // Only seat indices 0 to 7 have an item center position; any other index
                    // leaves the target null.
                    if (index >= 0 && index < 8) {
                        location4Seat = seatView.getItemCenterPositions().get(index);
                    }
                }

                if (location4Seat == null) {
                    pkFlyView.setVisibility(View.GONE);
                    postPkResultDialog(tops, resultType);
                    return;
                }
                // The start point is the center of the fly box. At 3 px per dp that is pkTargetX +
                // 562 and pkTargetY + 403, using integer halves of 1125 and 807.
                int[] location4Fly = new int[]{pkTargetX, pkTargetY};
                location4Fly[0] += DensityHelper.dp2px(375.0F) / 2;
                location4Fly[1] += DensityHelper.dp2px(269.0F) / 2;

                // The translation moves the box center onto the target center; the Y target adds a
                // fixed 210dp.
                ObjectAnimator transXAnim = ObjectAnimator.ofFloat(pkFlyView, "translationX",
                        location4Seat[0] - location4Fly[0]);
                transXAnim.setInterpolator(new LinearInterpolator());
                transXAnim.setDuration(500);
                ObjectAnimator transYAnim = ObjectAnimator.ofFloat(pkFlyView, "translationY",
                        DensityHelper.dp2px(210.0F) + location4Seat[1] - location4Fly[1]);
                transYAnim.setInterpolator(new LinearInterpolator());
                transYAnim.setDuration(500);
                // Over the same 500ms the badge shrinks from full size to zero while it moves, so
                // it seems to vanish into the seat.
                ObjectAnimator scaleXOutAnim = ObjectAnimator.ofFloat(pkFlyView, "scaleX", new float[]{1.0f, 0.0f});
                scaleXOutAnim.setInterpolator(new LinearInterpolator());
                scaleXOutAnim.setDuration(500);
                ObjectAnimator scaleYOutAnim = ObjectAnimator.ofFloat(pkFlyView, "scaleY", new float[]{1.0f, 0.0f});
                scaleYOutAnim.setInterpolator(new LinearInterpolator());
                scaleYOutAnim.setDuration(500);
                // The zero-length scale-in animators run in the same set and target the same scale
                // properties as the shrink.
                ObjectAnimator scaleXInAnim = ObjectAnimator.ofFloat(pkFlyView, "scaleX", new float[]{0.0f, 1.0f});
                scaleXInAnim.setInterpolator(new LinearInterpolator());
                scaleXInAnim.setStartDelay(0);
                scaleXInAnim.setDuration(0);
                ObjectAnimator scaleYInAnim = ObjectAnimator.ofFloat(pkFlyView, "scaleY", new float[]{0.0f, 1.0f});
                scaleYInAnim.setInterpolator(new LinearInterpolator());
                scaleYInAnim.setStartDelay(0);
                scaleYInAnim.setDuration(0);


                AnimatorSet set = new AnimatorSet();
                // All six animators start together. The view is shown when the set starts; when it
                // ends the view is hidden, its canvas cleared and the dialog posted.
                set.playTogether(transXAnim, transYAnim, scaleXOutAnim, scaleYOutAnim, scaleXInAnim, scaleYInAnim);
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        pkFlyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        pkFlyView.setVisibility(View.GONE);
                        pkFlyView.clearCanvas();
                        postPkResultDialog(tops, resultType);
                    }
                });
                set.start();
            }
        }
    }

    private void postPkResultDialog(List<ChatRoomTopBean> tops, long resultType) {
        // A null or empty ranking list shows no dialog. The dialog is posted through UIHandler
        // instead of being shown inline.
        if (tops != null && tops.size() > 0) {
            UIHandler.run(() -> showPkResultDialog(tops, resultType));
        }
    }

    /**
     * 显示PK结果时弹窗
     *
     * @param tops pk结束时返回的pk排行信息
     */
    private void showPkResultDialog(List tops, long followPK) {
        // The post may run after the fragment is gone, so it returns early in that case. Any
        // exception while building the dialog is printed and swallowed.
        if (!isAlived()) return;
        try {
            if (pkResultDialog != null) {
                pkResultDialog.dismiss();
                pkResultDialog = null;
            }
            pkResultDialog = new PKResultDialog(getContext());
            pkResultDialog.setTeams(tops)
                    .setWinTeam(followPK)
                    .setCloseOnTouchOutside(true)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止PK
     */
    @Override
    public void onStopPk() {
        // Nothing happens without a presenter. When the device is offline, a toast is shown and
        // loadPk is not called.
        if (getPkPresenter() != null) {
            if (!DeviceUtils.isNetWorkConnected(getContext())) {
                ToastUtil.s(getResources().getString(R.string.chat_room_end_pk_error));
                return;
            }
            getPkPresenter().loadPk();
        }
    }

    /**
     * 参战（开启pk）
     */
    @Override
    public void onComePk() {
        // The tap is ignored while gifts are off, that is during the countdown and result
        // animations, and on a fast double click.
        if (!ChatRoomManager.getInstance().isGiftEnabled()) {
            return;
        }
        if (DoubleClickCheck.isFastDoubleClick()) {
            return;
        }
        ChatRoomInfo roomInfo = ChatRoomManager.getInstance().getRoomInfo();
        if (roomInfo == null || roomInfo.getActivityInfo() == null) return;
        ChatRoomActivityInfo activityInfo = roomInfo.getActivityInfo();
        int sonType = activityInfo.getActivitySonType();
        //get pk set detail
        ChatRoomApi.getInstance().setPkState(this, ChatRoomManager.getInstance().getRoomId(),
                sonType, 1, new ApiObserver<>(null, result -> showStartPkDialog(sonType, result), ChatRoom4PKFragment::showUnmuteError));
    }

    /**
     * 显示开启pk的dialog
     *
     * @param activityType 活动的子类型
     * @param data         pk设置的数据信息
     */
    private void showStartPkDialog(int activityType, PKSetDetail data) {
        // A null result opens no dialog; otherwise the sub type and settings go to the start
        // dialog.
        if (data != null) {
            BottomDialogStartPKNew dialog = new BottomDialogStartPKNew();
            dialog.setPkParams(activityType, data);
            dialog.show(getChildFragmentManager(), "bottomDialogStartPKNew");
        }
    }

    private static void showUnmuteError(ApiException e) {
        // Shows the error message carried by the API exception.
        ToastUtil.s(e.getErrorMsg());
    }


    public void refreshPkService() {
        // Runs the same asynchronous load and network-quality query as onStateSynced, but polls no
        // gifts.
        MusicDao.getInstance().loadAsync(new SyncStateListener() {
            @Override
            public void onSyncStart() {
                if (!isAlived()) return;
                IVoiceService service = ChatRoomVoiceManager.getInstance().getService();
                if (service != null) {
                    try {
                        service.getNetworkQuality();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onSyncEnd() {

            }
        });
    }


    public void resetPkState() {
        // Resets the view and stored state like onPkEnded, but without any result animation, fly
        // animation or dialog.
        if (pkTimeView != null) {
            pkTimeView.destroyCountDownTimer();
            pkTimeView.switchPKTimeStatus(false);
            pkProgressView.initPkAnimStatus();
        }
        markPkEnded();
        refreshSeats();
    }

    private void markPkStarted() {
        // Does nothing when the room info or activity info is missing; markPkEnded follows the
        // same rule and writes status 2.
        ChatRoomInfo info = ChatRoomManager.getInstance().getRoomInfo();
        if (info != null && info.getActivityInfo() != null) {
            ChatRoomActivityInfo ai = info.getActivityInfo();
            ai.setActivityStatus(1);
            ai.setVotedUserId(null);
        }
    }

    private void markPkEnded() {
        ChatRoomInfo info = ChatRoomManager.getInstance().getRoomInfo();
        if (info != null && info.getActivityInfo() != null) {
            ChatRoomActivityInfo ai = info.getActivityInfo();
            ai.setActivityStatus(2);
            ai.setVotedUserId(null);
        }
    }

    public void onVoteClicked(View view, VoteValueEntity entity) {
        // A null entity is ignored; otherwise the vote is recorded and the vote animation played.
        if (entity != null) {
            saveVotedUser(view, entity.getUserId());
        }
    }

    @Override
    public void showError(String msg) {
        // Presenter errors are shown as a short toast.
        ToastUtil.s(msg);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tvDebug) {
            // The debug button plays the result animation with a fixed result type and no ranking,
            // so no dialog follows.
            showPkResultAnim(1992995, null, null);
        }

    }

    @Override
    protected void loadBackground() {
        // The team background is the default when there is no activity info; sub type 1 uses the
        // team background and every other value the single background.
        int resId = R.drawable.bg_chatroom_background_pk_team;
        ChatRoomInfo info = ChatRoomManager.getInstance().getRoomInfo();
        if (info != null && info.getActivityInfo() != null) {

            ChatRoomActivityInfo activityInfo = info.getActivityInfo();
            if (activityInfo != null) {
                int activitySonType = activityInfo.getActivitySonType();
                resId = activitySonType == 1 ? R.drawable.bg_chatroom_background_pk_team : R.drawable.bg_chatroom_background_pk_single;
            }

        }
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    @Override
    protected boolean isChatRoomEnabled() {
        // Always true for this fragment.
        return true;
    }
}
