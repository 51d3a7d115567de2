package com.evmebex.chatroom.fragment.chatroom;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.app.SubscribedItemOnClick;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.HttpResult;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.AppUtils;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.base.config.UserStore;
import com.evmebex.analytics.EventTracker;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.BottomApplyListDialogFragment;
import com.evmebex.chatroom.activity.BottomDialogApplySeatQueue;
import com.evmebex.chatroom.activity.BottomDialogMenu;
import com.evmebex.chatroom.activity.BottomDialogTopRank;
import com.evmebex.chatroom.activity.DialogNotice;
import com.evmebex.chatroom.at.MentionListener;
import com.evmebex.chatroom.bigemoji.BigExpressionDialog;
import com.evmebex.chatroom.cmd.bean.ChatRoomIntoOutBean;
import com.evmebex.chatroom.gift.GiftShowManager;
import com.evmebex.chatroom.gift.GiftShowListener;
import com.evmebex.chatroom.dialog.ChatRoomMoneyFirstChargeDialog;
import com.evmebex.chatroom.download.GiftManageUtil;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.contract.DialogContract;
import com.evmebex.chatroom.entity.BigExpression;
import com.evmebex.chatroom.entity.Notice;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.manager.ChatRoomMessageManager;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.menu.BalanceCallback;
import com.evmebex.chatroom.helper.RoomNavigator;
import com.evmebex.chatroom.music.MusicListDialogFragment;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.chatroom.widgets.BannerCritView;
import com.evmebex.chatroom.widgets.ChatRoomGiftTurntableLayout;
import com.evmebex.chatroom.widgets.gift.GiftAllRocketView;
import com.evmebex.chatroom.widgets.keyboard.ChatRoomKeyBoard;
import com.evmebex.chatroom.widgets.pendant.ChatRoomPendantView;
import com.evmebex.chatroom.zeus.SeatListView;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.android.net.CustomToast;
import com.evmebex.sync.SyncStateListener;
import com.evmebex.widgets.emoji.EmojiPanelController;
import com.evmebex.widgets.keyboard.KeyboardUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Chat room screen fragment. It routes toolbar, seat and banner clicks in onViewClick and drives
 * mic mute and unmute through ChatRoomApi, updating micButton and seatView only when the call
 * succeeds.
 */
public class ChatRoomFragment extends BaseMvpFragment	implements SubscribedItemOnClick,
		MentionListener,GiftShowManager.AllRoomGiftConsumer,
		GiftShowManager.OnQueueEmptyListener, GiftShowListener, ChatRoomControlContract.View2, DialogContract,
		BalanceCallback, ChatRoomMessageManager.MessageListener, ChatRoomMessageManager.RoomEventListener
		,ChatRoomGiftTurntableLayout.OnSendClickListener, ChatRoomKeyBoard.KeyboardChangeListener
		, EmojiPanelController.ExpressionClickListener{

    /////////////UI/////////////

    protected LinearLayout newMsgLayout;
    protected View effectContainer;
    protected EditText inputEdit;
    protected View rootView;
    protected ImageView imageView;
    protected ApngImageView apngImage;
    protected TextView titleText2,idText,countText2;
	protected GiftAllRocketView allRocketView;
	protected BigExpressionDialog bigExpressionDialog;
	protected MusicListDialogFragment musicListDialog;
	Point screenPoint;
    private CommonDialog commonDialog;
    protected ImageButton micButton;

	/////////////ゼウス/////////////
	protected SeatListView seatView;

	protected ChatRoomPendantView pendantView;

    /////////////データ/////////////

    protected long roomId;
	protected ChatRoomUserEntity selectedUser;
	protected BalanceEntity balance;
	protected String stateCode = "0";
	boolean initialized = false;
	boolean loaded = false;

    /////////////私有/////////////

	private boolean micOpenFlag;
	private ChatRoomMoneyFirstChargeDialog firstChargeDialog;
	private BannerCritView bannerCritView;
    private BottomDialogMenu bottomMenu;
	private ChatRoomEntity room;
    private BroadcastReceiver receiver;
	private int pendingAction;

	private boolean isForeground;

	private boolean autoScrollToBottom = true;

	@Override
	public void onViewClick(View view) {
		// Any click handled here hides the new-message banner before dispatching, including clicks
		// that return early.
		newMsgLayout.setVisibility(View.GONE);
		if (view.getId() == R.id.tvDebug) {
			if (AppUtils.isDebugable()) {
				// Feeds a fixed into/out payload through the normal handler, on the UI thread,
				// only in debuggable builds.
				GSON.create(this).data("{\"room_id\":100068,\"user_id\":206654628,\"username\":\"Demo.User☪︎\"," +
						"\"avatar\":\"https://s4.cdn.example/u_head/b6ec1b3e67c7b2f83e5936f172477791/140?t=1553839077\"," +
						"\"role\":1,\"online_num\":\"259人\",\"vip_level\":8,\"vip_status\":0," +
						"\"vip_icon\":\"https://s6.cdn.example/club/icon/by3.png?t=1544022496\"," +
						"\"vip_frame\":\"https://s6.cdn.example/club/head/h1.png?t=1544022496\"," +
						"\"t\":\"\",\"vip_plate_android\":\"\",\"vip_bg_android\":\"\",\"bubble_android\":null," +
						"\"jctx\":{\"v\":3,\"bg\":\"https://s6.cdn.example/club/jctx/jctx3.png?t=1544022496\"," +
						"\"c\":\"#FFFFFF\",\"webp\":\"https://s6.cdn.example/club/jctx/jctx3.webp?t=1544022496\"}}")
						.callbackInUI().get(ChatRoomIntoOutBean.class, (ChatRoomIntoOutBean bean) -> onIntoOutBean(bean));
			}
		} else if (view.getId() == R.id.tvId) {
			onLogTap();
		} else if (view.getId() == R.id.top1) {
			showGuardRankDialog(0);
		} else if (view.getId() == R.id.top2) {
			showGuardRankDialog(1);
		} else if (view.getId() == R.id.top3) {
			showGuardRankDialog(2);
		} else if (view.getId() == R.id.tvChat) {
			hideGiftPanel();
			KeyboardUtils.showKeyboard(inputEdit);
			autoScrollToBottom = true;
		} else if (view.getId() == R.id.ibToolMenu) {
            // The double-click check comes before the liveness check here. In other branches the
            // order differs, and a rejected fast click still counts toward the next check.
            if (DoubleClickCheck.isFastDoubleClick()) {
                return;
            }
			if (!isAlived()){
				return;
			}
            // A new menu is built on every open. Its callbacks use the bottomMenu field, so
            // onSoundEffectClick dismisses the most recent menu.
            bottomMenu = new BottomDialogMenu();
            bottomMenu.setCallback(new SyncStateListener() {
                @Override
                public void onSyncStart() {
                }
                @Override
                public void onSyncEnd() {
                    // The music list dialog is created once and reused when the menu finishes
                    // syncing.
                    if (musicListDialog == null) {
                        musicListDialog = new MusicListDialogFragment();
                    }
                    musicListDialog.show(getChildFragmentManager(), "musicDialog");
                }
            });
            bottomMenu.setUnReadMessageListener(() ->switchToMainTab());
            bottomMenu.setSoundEffectListener(() ->onSoundEffectClick());
            bottomMenu.show(getChildFragmentManager(), "bottomDialogMusicControlMini");
		} else if (view.getId() == R.id.ibMic) {
			requestRecordAudioPermission();
		} else if (view.getId() == R.id.ibCollapse) {
			routeByAppType();
		}else if (view.getId() == R.id.ibClose) {
            if (DoubleClickCheck.isFastDoubleClick()) {
                return;
            }
            // getChatRoomInfo() is called again on each access. The null checks guard only the
            // tracking, and the menu is shown either way.
            if (getChatRoomInfo()!=null && getChatRoomInfo().getRoom()!=null){
                new EventTracker()
                        .eventName("clickMore")
                        .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                        .put("chatroomID", getChatRoomInfo().getRoom().getId())
                        .put("chatroomName", getChatRoomInfo().getRoom().getTitle())
                        .track();
            }
            showFloatMenu();
		} else if (view.getId() == R.id.ibGift) {
            // Any exception while resolving the gift receiver or opening the panel is swallowed,
            // so a tap that fails does nothing visible.
            try {
                ChatRoomUserEntity user = GiftManageUtil.getInstance(getContext()).getReceiverUser(roomId);
                showGiftPanel(ChatRoomManager.getInstance().resolveGiftTarget(user),
                        ResUtil.getString(R.string.a_1000104), true);
            } catch (Exception ignored) {
            }
        } else if (view.getId() == R.id.ibFirst) {
			if (!isAlived()){
				return;
			}
            // The dialog gets the balance as it currently stands, which may be null if loadBalance
            // has not yet returned.
            firstChargeDialog = new ChatRoomMoneyFirstChargeDialog();
            firstChargeDialog.setBalanceEntity(balance);
            firstChargeDialog.setChargeListener(this);
            firstChargeDialog.show(this.getChildFragmentManager(), "firstChargeDialog");
            new EventTracker().eventName("FirstChargeButton").put("FirstChargeButton", "首充按钮").track();
        } else if (view.getId() == R.id.ibBigEmoji) {
			if (!isAlived()){
				return;
			}
			// Unlike the other branches, the gift panel is hidden before the double-click check,
			// so a rejected fast click still closes it.
			hideGiftPanel();
			if (DoubleClickCheck.isFastDoubleClick()) {
				return;
			}
			bigExpressionDialog = new BigExpressionDialog();
			bigExpressionDialog.setListener((index, expression) -> onEmojiSelected(index,expression));
			bigExpressionDialog.show(this.getChildFragmentManager(), "emojiDialog");
		} else if (view.getId() == R.id.btn_send) {
			hideGiftPanel();
			sendChatMessage();
		} else if (view.getId() == R.id.tvCongaiValue) {
			if (!isAlived()){
				return;
			}
			hideGiftPanel();
            if (getChatRoomInfo()!=null){
                // These branches overwrite the room field with the latest room from
                // getChatRoomInfo() before using it.
                room = getChatRoomInfo().getRoom();
                if (room == null) return;
                if (DoubleClickCheck.isFastDoubleClick()) return;
                BottomDialogTopRank dialog = new BottomDialogTopRank();
                Bundle bundle = new Bundle();
                bundle.putLong("chatRoomId", room.getId());
                dialog.setArguments(bundle);
                dialog.show(getChildFragmentManager(), "monthTopDialog");
            }
		} else if (view.getId() == R.id.btnApplyList) {
			if (!isAlived()){
				return;
			}
			hideGiftPanel();
            if (getChatRoomInfo()!=null){
                room = getChatRoomInfo().getRoom();
                if (room != null && !DoubleClickCheck.isFastDoubleClick()) {
                    BottomApplyListDialogFragment mikeDialog = new BottomApplyListDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putLong("chatRoomId", room.getId());
                    mikeDialog.setArguments(bundle);
                    mikeDialog.show(getChildFragmentManager(), "mikeDialog");
                }
            }

			// Runs even when no dialog was shown because room info was missing or the click was
			// too fast.
			onApplyListOpened();
		} else if (view.getId() == R.id.btnApplySeat) {
			hideGiftPanel();
			flushPending();
		} else if (view.getId() == R.id.btnApplyBossSeat) {
			hideGiftPanel();
			onBossSeatApply();
		} else if (view.getId() == R.id.btnApplySort) {
            if (DoubleClickCheck.isFastDoubleClick()) {
                return;
            }
			if (!isAlived()) {
				return;
			}
			hideGiftPanel();
            if (getChatRoomInfo()!=null){
                room = getChatRoomInfo().getRoom();
                if (room == null) return;
                // The queue dialog needs the user's current queue entry for its seat type. Without
                // an entry nothing opens.
                if (ChatRoomManager.getInstance().getMyQueueNumber() == null) return;
                BottomDialogApplySeatQueue.newInstance(room.getId(),
                        ChatRoomManager.getInstance().getMyQueueNumber().getSeatType()).show(getActivity(),
                        "applySeatQueueDialog");
            }
		} else if (view.getId() == R.id.tvNotice) {
            if (DoubleClickCheck.isFastDoubleClick()) {
                return;
            }
			if (!isAlived()) {
				return;
			}
			showRoomNotice();
		} else if (view.getId() == R.id.layoutWeeklyStar) {
            if (DoubleClickCheck.isFastDoubleClick()) {
                return;
            }
            // Both weekly-star views open the same rank page and log the same event.
            if (getChatRoomInfo()!=null&&getChatRoomInfo().getRoom()!=null){
                RoomNavigator.openWeeklyRank(getActivity(),getChatRoomInfo().getRoom().getId());
                new EventTracker().eventName("ZhouXing").track();
            }

        }else if (view.getId() == R.id.layoutWeeklyStarCover) {
            if (DoubleClickCheck.isFastDoubleClick()) {
                return;
            }
            if (getChatRoomInfo()!=null&&getChatRoomInfo().getRoom()!=null){
                RoomNavigator.openWeeklyRank(getActivity(),getChatRoomInfo().getRoom().getId());
                new EventTracker().eventName("ZhouXing").track();
            }

        }
	}

	private void onIntoOutBean(ChatRoomIntoOutBean bean) {
		handleIntoOutBean(bean);
		return ;
	}

    private void switchToMainTab(){
        BroadcastCenter.getInstance().action("ACTION_SWITH_MAIN").put("switchTo",4).broadcast();
		routeByAppType();
    }
    private void onSoundEffectClick(){
        bottomMenu.dismiss();
        // Assumes getChatRoomInfo() and its room are non-null. Unlike ibClose, nothing checks them
        // here.
        new EventTracker().eventName("inSoundEffect")
                .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                .put("chatroomID", getChatRoomInfo().getRoom().getId())
                .put("chatroomName", getChatRoomInfo().getRoom().getTitle())
                .track();
    }
	/**
	 * 点击了emoji表情
	 * @param index
	 * @param expression
	 */
	private void onEmojiSelected(int index, BigExpression expression) {
		// The expression is sent as the text of its id. The index is not used.
		sendMessageWithUserInfo(String.valueOf(expression.getId()));
	}

	protected void requestRecordAudioPermission() {
        new RxPermissions(getActivity()).c(Manifest.permission.RECORD_AUDIO).
                subscribe(this::toggleMic);
	}

	private void toggleMic(Boolean aBoolean) throws Exception {
		// A user without a seat cannot toggle the mic, so a grant with no seat changes nothing. A
		// denied permission only swaps in the disabled icon.
		Seat seat = ChatRoomManager.getInstance().getSeat(UserStore.getHxUserId());
		if(seat==null)
			return;
		if(aBoolean) {
			// A button with no tag is treated as "unmute", so the first tap after the permission
			// grant tries to mute. The tag must stay in step with the icon: "mute" goes with the
			// mute icon and "unmute" with the unmute icon.
			if (micButton.getTag() == null) micButton.setTag("unmute");
			if ("unmute".equals(micButton.getTag().toString())) {
				boolean isSpeaking = false;
				if (ChatRoomVoiceManager.getInstance().getService() != null) {
					try {
						isSpeaking = ChatRoomVoiceManager.getInstance().getService().isSpeaking();
					} catch (RemoteException e) {
						LogUtils.showException(e);
					}
				}
				// Muting (type 2) goes to the server only while the voice service says we are
				// speaking. If the service is null or throws RemoteException, isSpeaking stays
				// false and the user sees a toast instead.
				if (isSpeaking) {
					ChatRoomApi.getInstance()
							.muteSeat(this, "" + roomId, seat.getId(), 2
							, new ApiCallback(getMvpView(), result -> onHttpResultFailure((HttpResult) result)
									, caller -> onMuteResult(seat, caller)
									, error -> showMuteError(error)));
				} else {
					ToastUtil.s(R.string.a_1883);
				}
			} else {
				// The tag is anything but "unmute", so this asks the server to unmute the seat
				// (type 1). The failure callback here ignores the HTTP result, unlike the mute
				// path.
				ChatRoomApi.getInstance()
						.muteSeat(this, "" + roomId, seat.getId(), 1
						, new ApiCallback(getMvpView(), result -> ignoreResult((HttpResult) result)
								, caller -> onUnmuteResult(seat, caller)
								, error -> showUnmuteError(error)));
			}
		} else {
			micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_disabled);
		}
	}

	private void onMuteResult(Seat seat, InfoCaller data) {
		// Callbacks can arrive after the fragment is leaving or hidden. Skipping them then avoids
		// touching views that are going away.
		if(isRemoving()||isHidden())
			return;
		// The icon, tag and speaking state change only on error code 0. Any other code leaves the
		// button as it was.
		if(data.getErrorCode()==0) {
            micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_mute);
            micButton.setTag("mute");
			if(seatView!=null&&seat!=null)
				seatView.notifySpeaking(seat, false);
		}
	}

	private void showMuteError(ApiException data) {
		try {
			ChatRoomVoiceManager.getInstance().getService().isSpeaking();
		} catch (RemoteException e) {
		}
		CustomToast.makeToast(getContext(), R.drawable.chatroom_icon_mai_d, data.getMessage()
				, Color.parseColor("#FF666666")).show();
	}

	private void onUnmuteResult(Seat seat, InfoCaller data) {
		if(isRemoving()||isHidden())
			return;
		if(data.getErrorCode()==0) {
            micButton.setImageResource(R.drawable.chatroom_toolbar_icon_voice_unmute);
            micButton.setTag("unmute");
			boolean isConnected = false;
			try {
				if (ChatRoomVoiceManager.getInstance().getService() != null) {
					isConnected =ChatRoomVoiceManager.getInstance().getService().isConnected();
				}
			} catch (RemoteException e) {
				LogUtils.showException(e);
			}
			// The unmute has been accepted by the server, but speaking is shown on the seat only
			// if the voice service reports a connection. Otherwise the user gets the same toast as
			// a failed mute attempt.
			if(isConnected) {
				if(seatView!=null&&seat!=null)
					seatView.notifySpeaking(seat, true);
			} else {
				ToastUtil.s(R.string.a_1883);
			}
		} else {
			try {
				ChatRoomVoiceManager.getInstance().getService().isSpeaking();
			} catch (RemoteException e) {
			}
			CustomToast.makeToast(getContext(), R.drawable.chatroom_icon_mai_d, data.getMessage()
					, Color.parseColor("#FF666666")).show();
		}
	}

	private void showUnmuteError(ApiException data) {
		try {
			ChatRoomVoiceManager.getInstance().getService().isSpeaking();
		} catch (RemoteException e) {
		}
		CustomToast.makeToast(getContext(), R.drawable.chatroom_icon_mai_d, data.getMessage()
				, Color.parseColor("#FF666666")).show();
	}

	protected void showRoomNotice() {
        if (getChatRoomInfo()!=null){
            room = getChatRoomInfo().getRoom();
            if (room ==null) return;
            Notice notice = null;
            // A Notice object is created only when both the title and the content are non-empty.
            // Otherwise the dialog gets null.
            if (!StringUtils.isEmptyOrNullStr(room.getNoticeTitle()) &&   //公告名称
                    !StringUtils.isEmptyOrNullStr(room.getNoticeContent())){   //公告内容
                notice = new Notice();
            }


            DialogNotice.newInstance(ValueOf.toString(room.getId()), notice).show(getListener(), "dialogNotice");
            new EventTracker().eventName("roomNotice").put("chatroomID", String.valueOf(room.getId())).put("chatroomName", String.valueOf(room.getTitle())).track();
        }
	}
	/** Uploads the log files after the id label has been tapped five times. */
	protected void onLogTap(){
		// Pre-increment counts this tap first, so the fifth tap triggers the upload. The counter
		// resets only after an upload, so earlier taps build up across the fragment's lifetime.
		if(++pendingAction>=5) {
			if(idText!=null)
				idText.setText("日志上传中");
			uploadLogFiles();
			pendingAction = 0;
		}
	}
    protected void onBossSeatApply() {
		if (DoubleClickCheck.isFastDoubleClick()) {
			return;
		}
		if(getChatRoomInfo()!=null&&getChatRoomInfo().getRoom()!=null){
			// Templates 5 and 10001 log a dispatch-order event that includes the first speaker.
			// All other templates log a generic order-button click.
			if (ChatRoomManager.getInstance().getRoomTemplate() == 5 || ChatRoomManager.getInstance().getRoomTemplate() == 10001) {
				new EventTracker().eventName("DispatchDiandan").
						put("presenterID", ChatRoomManager.getInstance().getFirstSpeakerId()).
						put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel()).
						put("room_id", getChatRoomInfo().getRoom().getId()).
						put("chatroomName", getChatRoomInfo().getRoom().getTitle()).
						track();
			} else {
				new EventTracker().eventName("ClickUp").
						put("roomoperation", "下单按钮").
						put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel()).
						put("chatroomID", getChatRoomInfo().getRoom().getId()).
						put("chatroomName", getChatRoomInfo().getRoom().getTitle()).
						track();
			}
		}

        // Loading the balance is the actual action of the boss-seat button. It runs even when room
        // info is missing and tracking was skipped, but a fast double click stops it.
        if (getPresenter() != null) {
            ((ChatRoomControlContract.Presenter) getPresenter()).loadBalance(roomId);
        }
    }
}
