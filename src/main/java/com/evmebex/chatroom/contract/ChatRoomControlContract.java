/*
 * Defines the room-control MVP contract: a large View of status, queue, publish, balance, result,
 * error and loading callbacks, a Presenter of void commands for seats, gifts, messages, roles,
 * blacklist and leaving the room, and a second view with an overlapping set of callbacks. Every
 * Presenter method returns void, so each outcome reaches the screen only through view callbacks.
 * View2 extends MvpView directly rather than View, so a View2 is not a View. Presenter2 adds
 * nothing to Presenter, so its type parameter stays View.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.chatroom.entity.MeInQueueNumber;
import com.evmebex.chatroom.entity.Publish;

import java.util.List;

public interface ChatRoomControlContract {

    interface View extends MvpView {
        void showRefresh();

        void showStatus(int status);

        void showQueueNumber(MeInQueueNumber queueNumber);

        /**
         * Spelled differently from showFailure in View2, so one class implementing both views must
         * provide both methods.
         */
        void showFailture(ApiException e);

        void showResult(InfoCaller result);

        void onComplete();

        void showNetworkError();

        void showBalance(BalanceEntity balance);

        void showProgress();

        void exitRoomPage();

        void showSuccess();

        void showRetry();

        void showMessage(int status, String msg);

        void showPublish(Publish publish);

        void showPublishDetail(Publish publish);

        void showFailureResult(InfoCaller result);

        void showApiError(ApiException e);

        void showEmptyResult();

        void closeView();

        void showTipCount(int tipCount);

        void showLoading();

        void showDialog(int code, String msg, String title, int type);

        void hideLoading();

        void showEmptyState();

    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * Overloaded by the String closeRoom below; the compiler picks one by argument list.
         */
        void closeRoom();

        void loadBalance();

        void setManager(String userId);

        /**
         * The gift goes to the listed user names, with count, room and an extra string passed
         * through unchanged by this signature.
         */
        void uploadVideoGift(List<String> userNames, long giftId, int giftNum, long roomId, String extra);

        void syncGiftInfo(long regionId);


        void loadAnnouncement(String userId);


        void closeRoom(String message);

        /**
         * Like closeRoom(String), updateRole, modifySeat and addSeat(String), this takes a raw
         * message string rather than typed ids.
         */
        void hugOffSeat(String message);

        /**
         * The at list is passed through with no limit on its length set here.
         */
        void sendMessage(String roomId, String content, String type, int contentType, List<Integer> at);


        void quitRoom(long roomId);

        void updateRole(String message);

        /**
         * Seats are named by String here while the room is a long.
         */
        void takeSeat(long roomId, String seat);

        void swapSeat(long roomId, String seat, String toSeat);

        void modifySeat(String message, int roomType);

        void subscribeRoom(long roomId, int mode);

        void applyGuestSeat(long roomId);

        /**
         * Overloaded with addSeat(String) below, one typed by room and seat type, the other by
         * message.
         */
        void addSeat(long roomId, int seatType);

        void removeFromBlacklist(String userId);

        void sendRoomGift(long giftId, long regionId, long roomMasterId, int giftNum);

        /**
         * The flag picks the toast text shown for the result.
         */
        void muteUser(String message, boolean confirmed);

        /**
         * Differs from sendRoomGift by an explicit receiverId ahead of the same gift, region,
         * master and count values.
         */
        void sendGiftWithMaster(long receiverId, long giftId, long regionId, long roomMasterId, int giftNum);

        void leaveSeat(long roomId);

        void addSeat(String message);

        void loadQueueNumber(long roomId);

        void loadApplyNumber(long roomId);

        void applyBossSeat(long roomId);

        /**
         * Takes the same List of Integer mentions as sendMessage, but no message type.
         */
        void sendHorn(String content, long roomId, List<Integer> ats);
    }

    /**
     * What the room screen (ChatRoomFragment) shows for the control presenters.
     */
    interface View2 extends MvpView {
        /**
         * View2 repeats many View callbacks, so an implementer of both writes one method that
         * serves both.
         */
        void showStatus(int status);

        void showQueueNumber(MeInQueueNumber queueNumber);

        void showPublish(Publish publish);

        void showPublishDetail(Publish publish);

        void showResult(InfoCaller result);

        void showFailureResult(InfoCaller result);

        void showFailure(ApiException e);

        void showApiError(ApiException e);

        void showError(String error);

        void showTipCount(int tipCount);

        void showBalance(BalanceEntity balance);

        /**
         * Receives the same BalanceEntity type as showBalance, leaving the split between the two
         * to the caller.
         */
        void showFirstRecharge(BalanceEntity balance);

        void onPackageChanged();

        void onSendGiftFailed(int code, String message);

        /**
         * Hands back the content and message type with the error, so the failed message is still
         * at hand for the view.
         */
        void onSendMessageFailed(int code, String errorMsg, String content, int msgType);

        void showEmptyResult();

        void showEmptyState();

        void showNetworkError();

        void showProgress();

        void exitRoomPage();

        void showLoading();

        /**
         * dismissLoading here pairs with showLoading, where View uses hideLoading.
         */
        void dismissLoading();

        void resetInput();

        void clearInput();

        void showRetry();

        void showSuccess();

        void closeView();
    }

    interface Presenter2 extends Presenter {
    }
}
