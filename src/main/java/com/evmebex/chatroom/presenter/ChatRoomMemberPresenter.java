/*
 * Drives seat and member actions for a chat room through ChatRoomApi and pushes the results to a
 * ChatRoomSeatContract.View. bindView builds six ApiObserver fields once, and each request method
 * cancels its own observer before reissuing the call through it. The fields muted and position
 * carry an argument from the request method to the success observer that reads it when the reply
 * arrives. Seat placement and leaving build a fresh observer or callback per call, and leaving may
 * first ask for confirmation in a dialog. Every callback returns early when no view is attached.
 */
package com.evmebex.chatroom.presenter;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.retrofit.HttpResult;
import com.evmebex.android.lib.retrofit.InfoCaller;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomSeatContract;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.dialog.CommonDialog;

import java.util.Arrays;
import java.util.List;

public class ChatRoomMemberPresenter extends MvpBasePresenter
        implements ChatRoomSeatContract.Presenter {
    private ApiObserver roleRequest;
    private ApiObserver forbidRequest;
    private ApiObserver muteRequest;
    private ApiObserver seatRequest;
    private ApiObserver kickRequest;
    private ApiObserver blockRequest;

    /**
     * Written by setMuted before the toggle request and read by ToggleObserver. A second setMuted
     * call before the first reply overwrites it, so both replies report the latest value.
     */
    private boolean muted;
    /**
     * The index passed to lockSeat, held until IndexObserver hands it to showSeatCount.
     */
    private int position;

    @Override
    public void attachView(MvpView view) {
        bindView((ChatRoomSeatContract.View) view);
    }

    public void bindView(ChatRoomSeatContract.View v) {
        super.attachView(v);
        // All six observers are created after super.attachView so they capture the new view. A
        // fresh set is built on every attach.
        seatRequest = new ApiObserver<>(getMvpView(), new UserListObserver(), new ErrorObserver());
        muteRequest = new ApiObserver<>(getMvpView(), new ToggleObserver(), new ErrorObserver());
        // A successful reply on kickRequest shows the lock state as true with one toast.
        // blockRequest on the next line shows it as false with another toast.
        kickRequest = new ApiObserver<>(getMvpView(), object -> onMuteSuccess(object), new ErrorObserver());
        blockRequest = new ApiObserver<>(getMvpView(), object -> onUnmuteSuccess(object), new ErrorObserver());
        forbidRequest = new ApiObserver<>(getMvpView(), new SuccessObserver(), new ErrorObserver());
        roleRequest = new ApiObserver<>(getMvpView(), new IndexObserver(), new ErrorObserver());
    }

    private void onMuteSuccess(Object object) {
        if (!isViewAttached()) return;
        ((ChatRoomSeatContract.View) getMvpView()).showLockState(true);
        ToastUtil.s(ResUtil.getString(R.string.a_1000214));
    }

    private void onUnmuteSuccess(Object object) {
        if (!isViewAttached()) return;
        ToastUtil.s(ResUtil.getString(R.string.a_1000215));
        ((ChatRoomSeatContract.View) getMvpView()).showLockState(false);
    }

    @Override
    public void putUserOnSeat(long roomId, ChatRoomUserEntity user) {
        // A missing user or an empty id ends the call with nothing sent and nothing shown.
        if (user == null || StringUtils.isEmptyOrNullStr(user.getId())) return;
        if (!isViewAttached()) return;
        // Gender is checked only for room template 2; any other template sends the operation at
        // once.
        if (ChatRoomManager.getInstance().getRoomTemplate() != 2) {
            sendUserOperation(roomId, user);
            return;
        }
        // In template 2 the gender must be "1" or "2". Any other value, null included, shows an
        // InfoCaller with code 2 and the no-gender message instead of sending.
        if ("2".equals(user.getGender()) || "1".equals(user.getGender())) {
            sendUserOperation(roomId, user);
            return;
        }
        InfoCaller caller = new InfoCaller(2, ResUtil.getString(R.string.chat_room_jy_no_gender));
        ((ChatRoomSeatContract.View) getMvpView()).showResult(caller);
    }

    /**
     * Worked values: template 2 with gender "2" gives 5, template 2 with gender "1" gives 6, and
     * any other template gives 3. The gender filter in putUserOnSeat means only these three codes
     * are sent from there.
     */
    private void sendUserOperation(long roomId, final ChatRoomUserEntity user) {
        // operation type depends on the room template and the user's gender
        final int OP_TYPE = ChatRoomManager.getInstance().getRoomTemplate() == 2 ?
                ("2".equals(user.getGender()) ? 5 : 6) : 3;
        // A new observer per call: its InfoCaller goes to showResult whatever its code, and it is
        // not tracked, so cancelRequestOnDestroy does not cancel it.
        ChatRoomApi.getInstance().hugUserOffSeat(getLifecycleProvider(), roomId, user.getId(), OP_TYPE,
                new ApiObserver(getMvpView(), result -> onHttpResult((HttpResult) result),
                        caller -> showInfoCaller(caller),
                        exception -> onUserOperationError(exception)));
    }

    private static void onHttpResult(HttpResult result) {}

    private void showInfoCaller(InfoCaller caller) {
        if (!isViewAttached()) return;
        ((ChatRoomSeatContract.View) getMvpView()).showResult(caller);
    }

    private void onUserOperationError(ApiException exception) {
        if (!isViewAttached()) return;
    }

    @Override
    public void updateSeat(long roomId, int pageType, int pageNum, int pageSize) {
        if (seatRequest != null) {
            seatRequest.cancel();
        }
        // This page fetch is sent without the lifecycle provider. UserListObserver shows a
        // non-empty list, and a null or empty one shows the empty view.
        ChatRoomApi.getInstance().getRoomMembersPage(roomId, pageType, pageNum, pageSize, seatRequest);
    }

    @Override
    public void setMuted(String roomId, boolean muted) {
        if (muteRequest != null) {
            muteRequest.cancel();
        }
        // Stored before the request because toggleMic is not given the value, so ToggleObserver
        // can only read it from this field.
        this.muted = muted;
        ChatRoomApi.getInstance().toggleMic(getLifecycleProvider(), roomId, muteRequest);
    }

    @Override
    public void loadSeats(String roomId) {
        if (forbidRequest != null) {
            forbidRequest.cancel();
        }
        ChatRoomApi.getInstance().hugOffSeat(getLifecycleProvider(), roomId, forbidRequest);
    }

    @Override
    public void lockSeat(String roomId, int index) {
        if (roleRequest != null) {
            roleRequest.cancel();
        }
        // Stored before the request because updateRole does not receive the index; IndexObserver
        // reads it back.
        this.position = index;
        ChatRoomApi.getInstance().updateRole(getLifecycleProvider(), roomId, roleRequest);
    }

    @Override
    public void changeSeat(long roomId, Seat seat) {
        // While ChatRoomManager reports the activity as running, leaving needs confirmation. The
        // negative button only dismisses, the positive one sends the leave request, and otherwise
        // it is sent at once.
        if (ChatRoomManager.getInstance().isActivityRunning()) {
            final Context mContext = getContext();
            new CommonDialog.Builder(mContext).setTitle(mContext.getString(R.string.a_0112))
                    .setContent(mContext.getString(R.string.chat_room_pking_leave_seat_confirm))
                    .setNegativeButton(R.string.s_0013, (dialog, which, position) -> dismissDialog(dialog, which, position))
                    .setPositiveButton(R.string.s_0012, (dialog, which, position) -> confirmLeaveSeat(roomId, seat, dialog, which, position)).show();
        } else {
            sendLeaveSeat(roomId, seat);
        }
    }

    private static void dismissDialog(MaterialDialog dialog, View which, DialogAction position) {
        if (dialog != null) dialog.dismiss();
    }

    private void confirmLeaveSeat(long roomId, Seat seat, MaterialDialog dialog, View which, DialogAction position) {
        sendLeaveSeat(roomId, seat);
    }

    private void sendLeaveSeat(long roomId, Seat seat) {
        // Nothing is sent for a null seat or a blank seat id, or when ChatRoomManager.hasSeat is
        // false for the current user's id from UserStore.
        if (seat == null || StringUtils.isEmptyOrNullStr(seat.getId())) return;
        if (!ChatRoomManager.getInstance().hasSeat(UserStore.getHxUserId())) return;
        // Uses an ApiCallback. Success shows the loading view, an InfoCaller with a message shows
        // it through showError, and an ApiException meets only the attach check.
        ChatRoomApi.getInstance().kickOffSeat(getLifecycleProvider(), roomId, seat.getId(),
                new ApiCallback(getMvpView(), object -> onLeaveSeatSuccess(object),
                        caller -> showSeatError(caller),
                        exception -> onSeatError(exception)));
    }

    private void onLeaveSeatSuccess(Object o) {
        if (!isViewAttached()) return;
        ((ChatRoomSeatContract.View) getMvpView()).showLoadingView();
    }

    private void showSeatError(InfoCaller caller) {
        if (!isViewAttached()) return;
        // A null caller or a blank message shows nothing.
        if (caller == null || StringUtils.isEmptyOrNullStr(caller.getErrorMsg())) return;
        ((ChatRoomSeatContract.View) getMvpView()).showError(caller.getErrorMsg());
    }

    private void onSeatError(ApiException e) {
        if (!isViewAttached()) return;
    }

    @Override
    public void updateRoomInfo(String roomId, String memberId) {
        if (kickRequest != null) {
            kickRequest.cancel();
        }
        // Both ids are parsed with ValueOf.toLong, and the call passes null where the other
        // requests pass the lifecycle provider.
        ChatRoomApi.getInstance().kickSeat(null, ValueOf.toLong(roomId), ValueOf.toLong(memberId), kickRequest);

    }

    @Override
    public void joinRoom(String roomId, String memberId) {
        if (blockRequest != null) {
            blockRequest.cancel();
        }
        // Same request as updateRoomInfo, except the member id is wrapped in a one-element list.
        ChatRoomApi.getInstance().kickSeatWithBanner(null, ValueOf.toLong(roomId),
                Arrays.asList(ValueOf.toLong(memberId)), blockRequest);
    }

    /**
     * Only the shared observer fields can be reached here; observers built per call in
     * putUserOnSeat and changeSeat are not tracked anywhere.
     */
    @Override
    public void cancelRequestOnDestroy() {
        if (seatRequest != null) {
            seatRequest.cancel();
        }
        if (muteRequest != null) {
            muteRequest.cancel();
        }
        if (forbidRequest != null) {
            forbidRequest.cancel();
        }
        if (roleRequest != null) {
            roleRequest.cancel();
        }
        if (kickRequest != null) {
            kickRequest.cancel();
        }
    }

    private class UserListObserver implements ApiObserver.NextListener {
        @Override
        public void observerOnNext(Object o) {
            // The cast checks only that the payload is a List; element types are not checked until
            // the view uses them.
            showUsers((List<ChatRoomUserEntity>) o);
        }

        public void showUsers(List<ChatRoomUserEntity> userEntityList) {
            if (!isViewAttached()) return;
            // A null list and an empty list both lead to showEmptyView.
            if (userEntityList != null && userEntityList.size() > 0) {
                ((ChatRoomSeatContract.View) getMvpView()).showUserList(userEntityList);
            } else {
                ((ChatRoomSeatContract.View) getMvpView()).showEmptyView();
            }
        }
    }

    /**
     * Serves loadSeats replies; a successful reply calls the view's showErrorView.
     */
    private class SuccessObserver implements ApiObserver.NextListener<Object> {
        @Override
        public void observerOnNext(Object o) {
            if (!isViewAttached()) return;
            ((ChatRoomSeatContract.View) getMvpView()).showErrorView();
        }
    }

    private class ErrorObserver implements ApiObserver.ErrorCallback {
        @Override
        public void observerOnError(ApiException e) {
            // Loading is hidden before the message is shown, so a failed request clears the
            // loading view that onLeaveSeatSuccess can leave showing.
            if (!isViewAttached()) return;
            ((ChatRoomSeatContract.View) getMvpView()).hideLoadingView();
            ((ChatRoomSeatContract.View) getMvpView()).showError(e.getErrorMsg());
        }
    }

    private class ToggleObserver implements ApiObserver.NextListener<Object> {
        @Override
        public void observerOnNext(Object o) {
            if (!isViewAttached()) return;
            // The muted value saved by setMuted picks the toast: true uses a_1000093 and false
            // uses a_1000094. The same value then goes to showMicState.
            if (muted) {
                ToastUtil.s(ResUtil.getString(R.string.a_1000093));
            } else {
                ToastUtil.s(ResUtil.getString(R.string.a_1000094));
            }
            ((ChatRoomSeatContract.View) getMvpView()).showMicState(muted);
        }
    }

    private class IndexObserver implements ApiObserver.NextListener<Object> {
        @Override
        public void observerOnNext(Object o) {
            // Shows the index saved by the most recent lockSeat call, not one carried in the
            // reply.
            if (!isViewAttached()) return;
            ((ChatRoomSeatContract.View) getMvpView()).showSeatCount(position);
        }
    }
}
