/*
 * Loads a user list for a ChatRoomSeatUserListContract view and submits the users the view has
 * selected. The flag picks the API pair: 4 means getFlagUsers then submitPkUsers, 3 means
 * getRoomRoles then submitMicUsers, and any other value sends nothing. Loads go through
 * seatRequest, an ApiCallback, and submissions go through userRequest, an ApiObserver. Both are
 * built at attach time, cancelled before reuse and cancelled on destroy. filterUsers sits between
 * the two steps and reduces a list to its selected entries.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.ChatRoomSeatUserListContract;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomSeatUserPresenter extends MvpBasePresenter implements ChatRoomSeatUserListContract.Presenter {

    private ApiCallback seatRequest;
    private ApiObserver userRequest;

    @Override
    public void attachView(MvpView view) {
        initRequests((ChatRoomSeatUserListContract.View) view);
    }

    public void initRequests(ChatRoomSeatUserListContract.View view) {
        super.attachView(view);
        // The load callback takes a raw List, so element types are not checked here.
        seatRequest = new ApiCallback<List>(
                getMvpView(),
                userList -> showSeatUsers(userList),
                e -> showSeatError(e));
        userRequest = new ApiObserver<>(
                getMvpView(),
                o -> onOperationDone(o),
                e -> showOperationError(e));
    }

    private void showSeatUsers(List userList) {
        if (!isViewAttached()) return;
        // A null or empty list shows the empty state instead of the user list.
        if (userList == null || userList.isEmpty()) {
            ((ChatRoomSeatUserListContract.View) getMvpView()).showEmpty();
        } else {
            ((ChatRoomSeatUserListContract.View) getMvpView()).showUsers(userList);
        }
    }

    /**
     * Shows the error message and then the empty state, so a failed load leaves an empty list on
     * screen.
     */
    private void showSeatError(ApiException e) {
        ((ChatRoomSeatUserListContract.View) getMvpView()).showError(e.getErrorMsg());
        ((ChatRoomSeatUserListContract.View) getMvpView()).showEmpty();
    }

    private void onOperationDone(Object o) {
        if (!isViewAttached()) return;
        ((ChatRoomSeatUserListContract.View) getMvpView()).onShowLoading();
    }

    private void showOperationError(ApiException e) {
        ((ChatRoomSeatUserListContract.View) getMvpView()).showError(e.getErrorMsg());
    }

    @Override
    public void loadOnlineUsers(long roomId, int type, int flag) {
        // The previous load is cancelled even when the flag matches neither branch, so a flag of 5
        // only cancels and starts nothing.
        if (seatRequest != null) {
            seatRequest.cancel();
        }
        // flag 4 and 3 select which list is requested
        if (4 == flag) {
            ChatRoomApi.getInstance().getFlagUsers(roomId, type, seatRequest);
        } else if (3 == flag) {
            ChatRoomApi.getInstance().getRoomRoles(roomId, type, seatRequest);
        }
    }

    @Override
    public void searchUsers(List<ChatRoomUserEntity> userList, String roomId, int flag) {
        if (userRequest != null) {
            userRequest.cancel();
        }
        // Null or empty input sends nothing; otherwise each user's id is converted with
        // ValueOf.toLong and added to the uid list.
        if (userList != null && !userList.isEmpty()) {
            List<Long> uids = new ArrayList<>();
            for (ChatRoomUserEntity user : userList) {
                uids.add(ValueOf.toLong(user.getId()));
            }
            if (4 == flag) {
                // Both submit calls pass null where the other calls pass getLifecycleProvider().
                ChatRoomApi.getInstance().submitPkUsers(
                        null,
                        ValueOf.toLong(roomId),
                        uids,
                        userRequest);
            } else if (3 == flag) {
                ChatRoomApi.getInstance().submitMicUsers(
                        null,
                        ValueOf.toLong(roomId),
                        uids,
                        userRequest);
            }
        }
    }

    @Override
    public List<ChatRoomUserEntity> filterUsers(List<ChatRoomUserEntity> userList) {
        // Returns a new list holding only the entries whose isSelect is true, in input order; the
        // input list is not changed, and a null input throws NullPointerException in the loop.
        List<ChatRoomUserEntity> users = new ArrayList<>();
        for (ChatRoomUserEntity user : userList) {
            if (user.isSelect()) {
                users.add(user);
            }
        }
        return users;
    }

    @Override
    public void cancelRequestOnDestroy() {
        // The two requests are cancelled independently, and each null check covers a destroy that
        // comes before attach.
        if (seatRequest != null) {
            seatRequest.cancel();
        }
        if (userRequest != null) {
            userRequest.cancel();
        }
    }
}
