/*
 * Presenter for the chat room control screen: it turns view actions into requests through
 * ChatRoomApi, VipModel, WalletModel and PlayVideoGiftModel, and sends each response back to the
 * ChatRoomControlContract.View2 it is bound to. Seat swaps, seat requests, queue counts and
 * quitting build a fresh ApiObserver for each call. All other requests reuse observers that
 * bindView builds once, and several of those are cancelled before reuse or when the screen is
 * destroyed. The fields mode, roomType, sentContent, sendType and warnFlag are written by a
 * request method and read later by its callback, so the latest call decides what every pending
 * response sees. The presenter also writes the current room's subscribed state in ChatRoomManager.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.api.PlayVideoGiftModel;
import com.evmebex.chatroom.api.WalletModel;
import com.evmebex.chatroom.contract.ChatRoomControlContract;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.chatroom.entity.MeInQueueNumber;
import com.evmebex.chatroom.entity.Publish;
import com.evmebex.chatroom.entity.SendGiftCallBack;
import com.evmebex.chatroom.helper.ChatRoomUtils;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.vip.bean.SpeakerResult;
import com.evmebex.vip.model.VipModel;

import io.reactivex.Observer;

import java.util.Arrays;
import java.util.List;

/**
 * Every view call goes through a cast of getMvpView() to View2. This works because attachView only
 * binds through bindView, which takes that type.
 */
public class ChatRoomPresenter extends MvpBasePresenter implements ChatRoomControlContract.Presenter2 {
    /**
     * The shared observers below are null until bindView runs. Each request method passes its
     * observer by reference, so requests must not be made before the view is attached.
     */
    private ApiObserver giftPriceObserver;
    private ApiObserver queueObserver;
    private ApiObserver muteUserObserver;
    private ApiObserver hugOffSeatObserver;
    private ApiObserver modifySeatObserver;
    private ApiObserver seatTypeObserver;
    private ApiObserver sendEmojiObserver;
    private ApiObserver updateRoleObserver;
    private ApiObserver addSeatObserver;
    private ApiObserver closeRoomObserver;
    private ApiObserver roomSubscribeObserver;
    private ApiObserver sendMessageObserver;
    private ApiObserver sendGiftResultObserver;
    private ApiObserver sendGiftMultiObserver;
    private ApiObserver giftInfoObserver;
    private ApiObserver videoGiftObserver;
    private ApiObserver balanceObserver;
    private ApiObserver cancelObserver;
    private ApiObserver vipSpeakerObserver;
    private ApiObserver kickSeatObserver;
    private ApiObserver priceObserver;

    /**
     * Kept by subscribeRoom and read by SubscribeObserver when the close-flag request succeeds, so it
     * must be set before that request goes out.
     */
    private int mode;
    /**
     * Kept by modifySeat and read by applyGiftMode when the response arrives. A later call
     * overwrites it, so an earlier pending response will see the newer value.
     */
    private int roomType;

    /**
     * Set by sendMessage and sendRoomGift. The error dialogs are only shown while it is
     * non-empty, so errors before either call show no dialog.
     */
    private String sentContent;
    /**
     * Content type of the latest sendMessage call. ErrorObserver uses it as the type of the
     * failure dialog. sendRoomGift leaves it unchanged, because the gift observers pass their own
     * fixed types 101 and 102.
     */
    private int sendType;

    /**
     * Chooses which toast showWarnToast shows. muteUser sets it before the request, so the
     * toast matches the value of the latest call.
     */
    private boolean warnFlag;

    /**
     * Routes every attach through bindView, so all shared observers are rebuilt against the new
     * view. A view that is not a View2 fails the cast with a ClassCastException.
     */
    @Override
    public void attachView(MvpView mvpView) {
        bindView((ChatRoomControlContract.View2) mvpView);
    }

    /**
     * Builds a new observer for each call, so overlapping swaps never share callback state.
     * Success, info and error each go to their own handler below.
     */
    @Override
    public void swapSeat( long roomId, String seat, String toSeat) {
        ChatRoomApi.getInstance().swapSeats(getLifecycleProvider(), roomId, seat, toSeat, new ApiObserver<>(getMvpView(),
                (publish) -> onPublishSuccess(publish),
                caller -> onPublishInfo(caller),
                error -> onPublishError(error)
        ));
    }

    /**
     * Success of a swap: when a view is still attached, it receives the returned Publish.
     */
    private void onPublishSuccess(Publish data) {
        if (!isViewAttached()) return;

        ((ChatRoomControlContract.View2) getMvpView()).showPublish(data);
    }

    /**
     * An InfoCaller response is first reported through reportCaller and then shown by the view.
     * The order is the same in each info handler of this class.
     */
    private void onPublishInfo(InfoCaller caller) {
        if (!isViewAttached()) return;

        reportCaller(caller);
        ((ChatRoomControlContract.View2) getMvpView()).showResult(caller);
    }

    /**
     * An error is logged through reportError before the view shows it. If the view has detached,
     * nothing is done at all, not even the report.
     */
    private void onPublishError(ApiException error) {
        if (!isViewAttached()) return;

        reportError(error);
        ((ChatRoomControlContract.View2) getMvpView()).showApiError(error);
    }

    /**
     * Shares its three handlers with leaveSeat's failure paths. Success goes to showPublishDetail
     * instead of showPublish, which swapSeat uses.
     */
    @Override
    public void takeSeat( long roomId, String seat) {

        ChatRoomApi.getInstance().changeSeat(getLifecycleProvider(), roomId, seat, new ApiObserver<>(getMvpView(),
                (publish) -> onSimplePublish(publish),
                caller -> onSimpleInfo(caller),
                error -> onSimpleError(error)
        ));
    }

    private void onSimplePublish(Publish data) {
        if (!isViewAttached()) return;

        ((ChatRoomControlContract.View2) getMvpView()).showPublishDetail(data);
    }

    private void onSimpleInfo(InfoCaller caller) {
        if (!isViewAttached()) return;

        reportCaller(caller);
        ((ChatRoomControlContract.View2) getMvpView()).showFailureResult(caller);
    }

    private void onSimpleError(ApiException error) {
        if (!isViewAttached()) return;

        reportError(error);
        ((ChatRoomControlContract.View2) getMvpView()).showFailure(error);
    }

    /**
     * applyBossSeat and applyGuestSeat both call requestSeat and differ only in the int they pass
     * (2 or 3). Their handlers behave the same as the takeSeat handlers.
     */
    @Override
    public void applyBossSeat( long roomId) {
        ChatRoomApi.getInstance().requestSeat(getLifecycleProvider(), roomId, 2, new ApiObserver<>(getMvpView(),
                (publish) -> onStateSuccess(publish),
                caller -> onStateInfo(caller),
                error -> onStateError(error)
        ));
    }

    private void onStateSuccess(Publish data) {
        if (!isViewAttached()) return;

        ((ChatRoomControlContract.View2) getMvpView()).showPublishDetail(data);
    }

    private void onStateInfo(InfoCaller caller) {
        if (!isViewAttached()) return;

        reportCaller(caller);
        ((ChatRoomControlContract.View2) getMvpView()).showFailureResult(caller);
    }

    private void onStateError(ApiException error) {
        if (!isViewAttached()) return;

        reportError(error);
        ((ChatRoomControlContract.View2) getMvpView()).showFailure(error);
    }

    @Override
    public void applyGuestSeat(long roomId) {
        ChatRoomApi.getInstance().requestSeat(getLifecycleProvider(), roomId, 3, new ApiObserver<>(getMvpView(),
                (publish) -> onStateAltSuccess(publish),
                caller -> onStateAltInfo(caller),
                error -> onStateAltError(error)
        ));
    }

    private void onStateAltSuccess(Publish data) {
        if (!isViewAttached()) return;

        ((ChatRoomControlContract.View2) getMvpView()).showPublishDetail(data);
    }

    private void onStateAltInfo(InfoCaller caller) {
        if (!isViewAttached()) return;

        reportCaller(caller);
        ((ChatRoomControlContract.View2) getMvpView()).showFailureResult(caller);
    }

    private void onStateAltError(ApiException error) {
        if (!isViewAttached()) return;

        reportError(error);
        ((ChatRoomControlContract.View2) getMvpView()).showFailure(error);
    }

    /**
     * A successful leave does nothing beyond the attach check. Failures reuse the takeSeat info
     * and error handlers.
     */
    @Override
    public void leaveSeat(long roomId) {
        ChatRoomApi.getInstance().leaveSeat(getLifecycleProvider(), roomId, new ApiObserver<>(getMvpView(),
                (result) -> onNoOp(result),
                caller -> onSimpleInfo(caller),
                error -> onSimpleError(error)
        ));
    }

    @Override
    public void loadQueueNumber( long roomId) {
        // This request has no info handler, so only success and error reach this presenter.
        ChatRoomApi.getInstance().getQueueNumber(getLifecycleProvider(), roomId, new ApiObserver<>(getMvpView(),
                (number) -> onQueueNumberLoaded(number),
                error -> onQueueNumberError(error)
        ));
    }

    /**
     * A null data object is passed on as is. onQueueNumberAltLoaded instead turns null into 0.
     */
    private void onQueueNumberLoaded(MeInQueueNumber data) {
        if (!isViewAttached()) return;

        ((ChatRoomControlContract.View2) getMvpView()).showQueueNumber(data);
    }

    /**
     * Reports the error without checking whether a view is attached, because it never touches the
     * view.
     */
    private void onQueueNumberError(ApiException error) {

        reportError(error);
    }

    @Override
    public void loadApplyNumber( long roomId) {
        ChatRoomApi.getInstance().getApplyNumber(getLifecycleProvider(), roomId, new ApiObserver<>(getMvpView(),
                (number) -> onQueueNumberAltLoaded(number),
                error -> onQueueNumberAltError(error)
        ));
    }

    /**
     * Turns the apply count into a plain int for showStatus.
     */
    private void onQueueNumberAltLoaded(MeInQueueNumber data) {
        if(!isViewAttached()) return;
        // A null response counts as 0, for example an empty body shows status 0 rather than
        // failing with a NullPointerException.
        int number = data == null ? 0 : data.getNumber();
        ((ChatRoomControlContract.View2) getMvpView()).showStatus(number);
    }

    private void onQueueNumberAltError(ApiException error) {
        reportError(error);
    }

    /**
     * Attaches the view first, because each ApiObserver below captures getMvpView() at
     * construction. Building them before super.attachView would bind them to the old or missing
     * view.
     */
    public void bindView(ChatRoomControlContract.View2 view) {
        super.attachView(view);
        
        // Despite the field name, this observer serves removeFromBlacklist. Its success only calls
        // showProgress.
        giftPriceObserver = new ApiObserver<>(getMvpView(),
                new LoadingObserver(),
                new ErrorObserver());

        sendMessageObserver = new ApiObserver<>(getMvpView(),
                new ResultObserver(),
                new ErrorObserver()
        );
        
        vipSpeakerObserver = new ApiObserver(getMvpView(), new SpeakerObserver(), new ErrorObserver());

        // Subscribe observer: it extends SubscribeObserver so the mode tip from subscribeRoom is
        // still shown before the extra success work here.
        roomSubscribeObserver = new ApiObserver<>(getMvpView(), 
                new SubscribeObserver() {
                    @Override
                    public void observerOnNext(Object o) {
                        // The base call does its own attach check and shows the tip count, so the
                        // check below guards only the steps added here.
                        super.observerOnNext(o);
                        if (!isViewAttached())return;
                        ((ChatRoomControlContract.View2) getMvpView()).showEmptyResult();
                        // Both getRoomInfo() and getRoom() are checked, because either can be null
                        // before room info is loaded.
                        if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
                            // On success the room is marked as subscribed state 2. The error path
                            // below marks it 1, and quitRoom also sets 1.
                            ChatRoomManager.getInstance().getRoomInfo().getRoom().setSubscribed(2);
                        }
                    }
                },
                new ErrorObserver() {
                    @Override
                    public void observerOnError(ApiException error) {
                        // The base ErrorObserver already reports the error, shows it and dismisses
                        // loading. This override then reports again and marks the room subscribed
                        // state 1.
                        super.observerOnError(error);
                        if (!isViewAttached())return;
                        reportError(error);
                        if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
                            ChatRoomManager.getInstance().getRoomInfo().getRoom().setSubscribed(1);
                        }
                    }
                }
        );
        
        // Shared by both closeRoom overloads. Success shows the empty state through
        // EmptyStateObserver.
        closeRoomObserver = new ApiObserver<>(getMvpView(),
                new EmptyStateObserver(),
                new ErrorObserver()
        );
        
        queueObserver = new ApiObserver<>(getMvpView(),
                new RefreshObserver(),
                new ErrorObserver()
        );

        // A successful batch take-seat needs no view update. Only failures reach the view, through
        // ErrorObserver.
        addSeatObserver = new ApiObserver<>(getMvpView(),
                (data) -> noOpObject(data),
                new ErrorObserver()
        );

        // Success updates the host-seat flag from the roomType stored by modifySeat, not from the
        // response body.
        modifySeatObserver = new ApiObserver<>(getMvpView(),
                (data) -> applyGiftMode(data),
                new ErrorObserver()
        );
        
        // The result of a single gift send is ignored unless it fails. Failures open the
        // send-failed dialog with type 101.
        sendGiftResultObserver = new ApiObserver<>(getMvpView(),
                (data) -> onNoOp(data),
                (error) -> onSendGiftError(error)
        );

        // Sending to a receiver updates the pending gift count on success. Failures are handled
        // like the single gift send.
        sendGiftMultiObserver = new ApiObserver<SendGiftCallBack>(getMvpView(),
                (back) -> onSendGiftCallback(back),
                (error) -> onSendGiftNotAllError(error)
        );
        
        // Only keeps GiftCache in step with the server count. Errors are dropped silently through
        // noOpError.
        giftInfoObserver = new ApiObserver<SendGiftCallBack>(getMvpView(),
                (back) -> updateLeftNums(back),
                error -> noOpError(error)
        );
        
        // Failures of the video gift upload go to onBalanceError, which reports them with dialog
        // type 102.
        videoGiftObserver = new ApiObserver<>(getMvpView(),
                (data) -> onEmptyResult(data),
                (error) -> onBalanceError(error)
        );

        // Balance loading shows the balance entity. On error it only reports, with no dialog.
        balanceObserver = new ApiObserver<BalanceEntity>(getMvpView(),
                (data) -> onBalanceLoaded(data),
                (error) -> onDefaultError(error)
        );
        
        sendEmojiObserver = new ApiObserver<>(getMvpView(),
                new DataObserver(),
                new ErrorObserver()
        );
        
        // The setSeatType response needs no view update. Only failures are shown.
        seatTypeObserver = new ApiObserver<>(getMvpView(),
                new ApiObserver.NextListener() {
                    @Override
                    public void observerOnNext(Object o) {
                        
                    }
                },
                new ErrorObserver()
        );

        updateRoleObserver = new ApiObserver<>(getMvpView(),
                new DismissObserver(),
                new ErrorObserver()
        );

        // The toast text is chosen by warnFlag at response time, not by anything in the response.
        muteUserObserver = new ApiObserver<>(getMvpView(),
                (data) -> showWarnToast(data),
                new ErrorObserver()
        );
        
        // Hugging a user off a seat shows the generic success state on the view.
        hugOffSeatObserver = new ApiObserver<>(getMvpView(),
                new ApiObserver.NextListener() {
                    @Override
                    public void observerOnNext(Object o) {
                        if (!isViewAttached())return;
                        ((ChatRoomControlContract.View2) getMvpView()).showSuccess();
                    }
                },
                new ErrorObserver()
        );


        cancelObserver = new ApiObserver<>(getMvpView(),
                new DismissObserver(),
                new ErrorObserver()
        );
       
        // Serves setManager's kickSeat request and shows a fixed toast on success.
        kickSeatObserver = new ApiObserver<>(getMvpView(),
                (data) -> showSeatLockedToast(data),
                new ErrorObserver()
        );

        // Serves loadAnnouncement's kickSeatWithBanner request and shows a different fixed toast
        // on success.
        priceObserver = new ApiObserver<>(getMvpView(),
                (data) -> showSeatUnlockedToast(data),
                new ErrorObserver()
        );
    }

    /**
     * Reads roomType as it stands when the response arrives. For example, modifySeat(a, 3)
     * followed by modifySeat(b, 1) before either reply makes both replies set hasHostSeat to true.
     */
    private void applyGiftMode(Object data) {
        if (!isViewAttached())return;
        // Only roomType 3 removes the host seat. Every other value, including 0, keeps it.
        if (roomType == 3) {
            ChatRoomManager.getInstance().setHasHostSeat(false);
        } else {
            ChatRoomManager.getInstance().setHasHostSeat(true);
        }
    }

    private void onNoOp(Object data) {
        if (!isViewAttached())return;
        
    }

    /**
     * A null error is only logged. The dialog also needs a non-empty sentContent, and it is opened
     * with the fixed type 101 rather than sendType.
     */
    private void onSendGiftError(ApiException error) {
        if (!isViewAttached())return;
        if (error != null) {
            reportError(error);
            if (!StringUtils.isEmptyOrNullStr(sentContent)) {
                ((ChatRoomControlContract.View2) getMvpView()).onSendMessageFailed(error.getErrorCode(), error.getMessage(), sentContent, 101);
            }
        }
        LogUtils.e("sendGiftObserver", "==fail ===");
    }

    /**
     * Stores the server's remaining count first, so hasPendingGift reads the new value. The view
     * is told the package changed only when nothing is left pending.
     */
    private void onSendGiftCallback(SendGiftCallBack back) {
        if (!isViewAttached())return;
        if (back != null) {
            GiftCache.getInstance().setPendingCount(back.getLeftNums());
            // For example, getLeftNums() of 0 leaves nothing pending, so onPackageChanged fires.
            // Any positive count skips it.
            if (!GiftCache.getInstance().hasPendingGift()) {
                ((ChatRoomControlContract.View2) getMvpView()).onPackageChanged();
            }
        }
    }

    private void onSendGiftNotAllError(ApiException error) {
        if (!isViewAttached())return;
        if (error != null) {
            reportError(error);
            if (!StringUtils.isEmptyOrNullStr(sentContent)) {
                ((ChatRoomControlContract.View2) getMvpView()).onSendMessageFailed(error.getErrorCode(), error.getMessage(), sentContent, 101);
            }
        }
        LogUtils.e("sendGiftNotAllObserver", "==fail ===");
    }

    /**
     * Static because it only touches GiftCache. It runs even when the view has detached.
     */
    private static void updateLeftNums(SendGiftCallBack back) {
        if (back != null) {
            GiftCache.getInstance().setPendingCount(back.getLeftNums());
        }
    }

    private void onEmptyResult(Object data) {
        if (!isViewAttached())return;
        ((ChatRoomControlContract.View2) getMvpView()).showNetworkError();
    }

    /**
     * Shows the gift failure with getErrorMsg, while the dialog uses getMessage. Both come from
     * the same error, and the dialog carries type 102.
     */
    private void onBalanceError(ApiException error) {
        if (!isViewAttached())return;
        if (error != null) {
            ((ChatRoomControlContract.View2) getMvpView()).onSendGiftFailed(error.getErrorCode(), error.getErrorMsg());
            reportError(error);
            if (!StringUtils.isEmptyOrNullStr(sentContent)) {
                ((ChatRoomControlContract.View2) getMvpView()).onSendMessageFailed(error.getErrorCode(), error.getMessage(), sentContent, 102);
            }
        }
    }

    private void onBalanceLoaded(BalanceEntity data) {
        if (!isViewAttached())return;
        ((ChatRoomControlContract.View2) getMvpView()).showBalance(data);
    }

    private void onDefaultError(ApiException error) {
        if (!isViewAttached())return;
        reportError(error);
    }

    /**
     * warnFlag is the confirmed flag from the latest muteUser call. True picks a_1000093 and false
     * picks a_1000094.
     */
    private void showWarnToast(Object data) {
        if (!isViewAttached())return;
        if (warnFlag) {
            ToastUtil.s(ResUtil.getString(R.string.a_1000093));
        } else {
            ToastUtil.s(ResUtil.getString(R.string.a_1000094));
        }
    }

    private void showSeatLockedToast(Object data) {
        if (!isViewAttached()) return;

        ToastUtil.s(ResUtil.getString(R.string.a_1000214));
    }

    private void showSeatUnlockedToast(Object data) {
        if (!isViewAttached())return;

        ToastUtil.s(ResUtil.getString(R.string.a_1000215));
    }

    /**
     * Cancels only the shared observers for room closing, removeFromBlacklist, the queue, emojis,
     * both kick requests and horns. Per-call observers and the other shared ones stay as they are.
     */
    @Override
    public void cancelRequestOnDestroy() {
        if (closeRoomObserver != null) {
            closeRoomObserver.cancel();
        }

        if (giftPriceObserver != null) {
            giftPriceObserver.cancel();
        }

        if (queueObserver != null) {
            queueObserver.cancel();
        }

        if (sendEmojiObserver != null) {
            sendEmojiObserver.cancel();
        }

        if (kickSeatObserver != null) {
            kickSeatObserver.cancel();
        }

        if (priceObserver != null) {
            priceObserver.cancel();
        }
        if (vipSpeakerObserver != null) {
            vipSpeakerObserver.cancel();
        }
    }

    /**
     * Stores the type and text before the request goes out, so a failure handled by ErrorObserver
     * can rebuild the failed message for its dialog.
     */
    @Override
    public void sendMessage(String roomId, String content, String type, int contentType, List<Integer> at) {
        // Only content type 2 is logged, with the full message text.
        if (contentType == 2) {
            LogUtils.d("sendMSg:" + content);
        }
        this.sendType = contentType;
        this.sentContent = content;
        ChatRoomApi.getInstance().sendMessage(getLifecycleProvider(), roomId, content, type, contentType, at, sendMessageObserver);
    }

    @Override
    public void sendHorn( String content, long roomId, List<Integer> ats) {
        // Cancels any horn still in flight before the shared observer is reused, so at most one
        // horn request reports back at a time.
        if (vipSpeakerObserver != null) {
            vipSpeakerObserver.cancel();
        }

        // Passes "1" as a fixed argument. The success handler stores the new horn count and resets
        // the input.
        VipModel.getInstance().sendHorn(getLifecycleProvider(), vipSpeakerObserver, content, roomId, "1", ats);

    }

    @Override
    public void quitRoom(long roomId) {
        // Success marks the room subscribed state 1 before closing the view, so the flag is set
        // even if closing the view tears the screen down.
        ChatRoomApi.getInstance().exitRoom(getLifecycleProvider(), roomId, new ApiObserver<>(getMvpView(),
                new ApiObserver.NextListener<Object>() {
                    @Override
                    public void observerOnNext(Object data) {
                        if (!isViewAttached()) return;

                        if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
                            ChatRoomManager.getInstance().getRoomInfo().getRoom().setSubscribed(1);
                        }
                        ((ChatRoomControlContract.View2) getMvpView()).closeView();
                    }
                },
                new SubscribeErrorObserver(this)
        ));
    }

    @Override
    public void subscribeRoom(long roomId, int mode) {
        this.mode = mode;
        ChatRoomApi.getInstance().subscribeRoom(getLifecycleProvider(), roomId, roomSubscribeObserver);
    }

    @Override
    public void closeRoom( String message) {
        // The message is passed as is to closeSeatQueue. Only the no-argument overload closes the
        // room itself.
        ChatRoomApi.getInstance().closeSeatQueue(getLifecycleProvider(), message, closeRoomObserver);
    }

    @Override
    public void closeRoom() {
        // Takes the room id from ChatRoomManager, not from a parameter, so it closes whichever
        // room the manager holds at call time.
        ChatRoomApi.getInstance().closeRoom(getLifecycleProvider(), ChatRoomManager.getInstance().getRoomId(), closeRoomObserver);
    }

    @Override
    public void removeFromBlacklist(String userId) {
        // Cancels the previous call on this shared observer first, so only the latest removal
        // reports back. The id is converted with ValueOf.toLong before sending.
        if (giftPriceObserver != null) {
            giftPriceObserver.cancel();
        }

        ChatRoomApi.getInstance().kickForSensitiveTopic(getLifecycleProvider(), ChatRoomManager.getInstance().getRoomId(), ValueOf.toLong(userId), giftPriceObserver);
    }

    @Override
    public void sendRoomGift( long giftId, long regionId, long roomMasterId, int giftNum) {
        // kept for the error dialog of the send-gift observers
        this.sentContent = String.valueOf(giftId);
        // The send-gift observer used here shows a dialog when the request fails. That dialog
        // needs sentContent, which is set just above.
        ChatRoomApi.getInstance().sendRoomGift(getLifecycleProvider(), giftId, regionId, roomMasterId, giftNum, sendGiftResultObserver);
    }

    @Override
    public void sendGiftWithMaster( long receiverId, long giftId, long regionId, long roomMasterId, int giftNum) {
        // Does not set sentContent, so a failure here opens the dialog only if an earlier
        // sendMessage or sendRoomGift left text behind.
        ChatRoomApi.getInstance().sendGiftWithMaster(getLifecycleProvider(), receiverId, giftId, regionId, roomMasterId, giftNum, sendGiftMultiObserver);
    }

    @Override
    public void syncGiftInfo(long regionId) {
        // Despite its name, this only syncs the remaining gift count through giftInfoObserver.
        ChatRoomApi.getInstance().sendGiftToAll(getLifecycleProvider(), regionId, giftInfoObserver);
    }

    @Override
    public void uploadVideoGift(List<String> userNames, long giftId , int giftNum, long roomId, String extra) {
        // Takes no lifecycle provider and always passes 1 as a fixed argument. The argument order
        // differs from this method's own parameters.
        PlayVideoGiftModel.getInstance().uploadVideoGift(userNames, roomId, giftNum, giftId, extra, 1, videoGiftObserver);
    }

    @Override
    public void loadBalance() {
        // The raw cast hands the ApiObserver to WalletModel as an RxJava Observer. No lifecycle
        // provider is passed here.
        WalletModel.getInstance().loadBalance((Observer) balanceObserver);
    }

    @Override
    public void addSeat( long roomId, int seatType) {
        // Despite the name, this sends setSeatType. The overload taking a message sends a batch
        // take-seat request instead.
        ChatRoomApi.getInstance().setSeatType(getLifecycleProvider(), roomId, seatType, seatTypeObserver);
    }

    @Override
    public void modifySeat( String message, int roomType) {
        // Stores roomType before sending, because applyGiftMode reads it only when the response
        // arrives.
        this.roomType = roomType;
        ChatRoomApi.getInstance().submitSeatSettings(getLifecycleProvider(),message, modifySeatObserver);
    }

    @Override
    public void addSeat( String message) {
        ChatRoomApi.getInstance().batchTakeSeatWithJson(getLifecycleProvider(), message, addSeatObserver);
    }

    @Override
    public void updateRole( String message) {
        ChatRoomApi.getInstance().updateRole(getLifecycleProvider(), message, updateRoleObserver);
    }

    @Override
    public void muteUser(String message, boolean confirmed) {
        // Set before the request so the toast matches this call. Overlapping calls will all show
        // the toast for the last flag.
        warnFlag = confirmed;
        ChatRoomApi.getInstance().toggleMic(getLifecycleProvider(), message, muteUserObserver);
    }

    @Override
    public void hugOffSeat( String message) {
        ChatRoomApi.getInstance().hugOffSeat(getLifecycleProvider(), message, hugOffSeatObserver);
    }

    @Override
    public void setManager(String userId) {
        // Cancels the previous kick on the shared observer before reusing it.
        if (kickSeatObserver != null) {
            kickSeatObserver.cancel();
        }

        // Passes null as the lifecycle provider, unlike most requests here. The room id comes from
        // ChatRoomManager.
        ChatRoomApi.getInstance().kickSeat(null, ChatRoomManager.getInstance().getRoomId(), ValueOf.toLong(userId), kickSeatObserver);
    }

    @Override
    public void loadAnnouncement(String userId) {
        if (priceObserver != null) {
            priceObserver.cancel();
        }

        // Wraps the single converted user id in a one-element list for the banner kick request.
        ChatRoomApi.getInstance().kickSeatWithBanner(null, ChatRoomManager.getInstance().getRoomId(), Arrays.asList(ValueOf.toLong(userId)), priceObserver);
    }

    /**
     * Protected hook so subclasses can change how info responses are reported. By default every
     * info handler goes through ChatRoomUtils.onInfoError.
     */
    protected void reportCaller(InfoCaller caller) {
        ChatRoomUtils.onInfoError(caller);
    }

    /**
     * Every error report in this presenter goes through here, including the nested
     * SubscribeErrorObserver's report.
     */
    protected void reportError(ApiException error) {
        ChatRoomUtils.onApiError(error);
    }

    private static void noOpError(ApiException error) {

    }

    private static void noOpObject(Object object) {

    }

    /**
     * Success handler shared by both closeRoom overloads.
     */
    private class EmptyStateObserver implements ApiObserver.NextListener {
        @Override
        public void observerOnNext(Object o) {
            if (!isViewAttached())return;
            
            ((ChatRoomControlContract.View2) getMvpView()).showEmptyState();
        }
    }
    
    /**
     * Handles a horn send result. The cast assumes the horn request always delivers a
     * SpeakerResult.
     */
    private class SpeakerObserver implements ApiObserver.NextListener {
        @Override
        public void observerOnNext(Object o) {
            onSpeakerResult((SpeakerResult) o);
        }

        public void onSpeakerResult(SpeakerResult speaker) {
            if (!isViewAttached())return;

            // Saves the remaining horn count from the response before the view clears its input.
            UserStore.setTrumpetNum(speaker.getNum());
            ((ChatRoomControlContract.View2) getMvpView()).resetInput();
        }
    }

    private class ResultObserver implements ApiObserver.NextListener {
        @Override
        public void observerOnNext(Object o) {
            if (!isViewAttached())return;

            ((ChatRoomControlContract.View2) getMvpView()).clearInput();
        }
    }

    /**
     * Not private or static, so the static SubscribeErrorObserver can extend it through an
     * explicit enclosing instance.
     */
    class ErrorObserver implements ApiObserver.ErrorCallback {
        @Override
        public void observerOnError( ApiException error) {
            // When the view has detached, nothing runs, not even dismissLoading.
            if (!isViewAttached())return;
            
            if (error != null) {
                // Banned errors are shown but neither reported nor turned into a send-failed
                // dialog. All other errors get all three steps.
                if (ChatRoomUtils.isBannedError(error)) {
                    ((ChatRoomControlContract.View2) getMvpView()).showError(error.getErrorMsg());
                } else {
                    reportError(error);
                    ((ChatRoomControlContract.View2) getMvpView()).showError(error.getErrorMsg());
                    // The dialog is only shown after sendMessage or sendRoomGift has stored
                    // sentContent. It is typed with the stored sendType.
                    if (!StringUtils.isEmptyOrNullStr(sentContent)) {
                        ((ChatRoomControlContract.View2) getMvpView()).onSendMessageFailed(error.getErrorCode(), error.getMessage(), sentContent, sendType);
                    }

                }

            }
            ((ChatRoomControlContract.View2) getMvpView()).dismissLoading();
        }
    }

    private class DataObserver implements ApiObserver.NextListener {
        @Override
        public void observerOnNext(Object o) {
            if (!isViewAttached())return;
            ((ChatRoomControlContract.View2) getMvpView()).showSuccess();
        }
    }

    private class RefreshObserver implements ApiObserver.NextListener {
        @Override
        public void observerOnNext(Object o) {
            if (!isViewAttached())return;
            ((ChatRoomControlContract.View2) getMvpView()).exitRoomPage();
        }
    }


    private class LoadingObserver implements ApiObserver.NextListener {
        @Override
        public void observerOnNext(Object o) {
            if (!isViewAttached())return;
            ((ChatRoomControlContract.View2) getMvpView()).showProgress();
        }
    }

    private class DismissObserver implements ApiObserver.NextListener {
        @Override
        public void observerOnNext(Object o) {
            if (!isViewAttached())return;
            ((ChatRoomControlContract.View2) getMvpView()).showRetry();
        }
    }

    /**
     * Base success handler for the close-flag request. It passes the mode stored by subscribeRoom to
     * the view.
     */
    private class SubscribeObserver implements ApiObserver.NextListener {
        @Override
        public void observerOnNext(Object o) {
            if (!isViewAttached())return;
            ((ChatRoomControlContract.View2) getMvpView()).showTipCount(mode);
        }
    }

    /**
     * 订阅聊天室失败回调
     */
    private static class SubscribeErrorObserver extends ErrorObserver {
        /**
         * Holds the presenter explicitly, because a static nested class has no implicit outer
         * instance for isViewAttached and reportError.
         */
        final ChatRoomPresenter presenter;

        SubscribeErrorObserver(ChatRoomPresenter presenter) {
            // A qualified superclass constructor call is needed because ErrorObserver is an inner
            // class. It binds the inherited behaviour to this presenter.
            presenter.super();
            this.presenter = presenter;
        }

        @Override
        public void observerOnError(final ApiException e) {
            // Runs the shared error handling first, which shows the error and dismisses loading.
            // The subscribed flag is updated after it.
            super.observerOnError(e);

            if (!presenter.isViewAttached()) return;
            presenter.reportError(e);

            // A failed quit marks the room subscribed state 2, while a successful quit marks it 1.
            if (ChatRoomManager.getInstance().getRoomInfo() != null && ChatRoomManager.getInstance().getRoomInfo().getRoom() != null) {
                ChatRoomManager.getInstance().getRoomInfo().getRoom().setSubscribed(2);
            }
        }
    }
}
