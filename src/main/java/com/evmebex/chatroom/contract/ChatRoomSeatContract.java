/*
 * Defines the seat-panel MVP contract: a View with user list, seat count, mic and lock state,
 * loading, error, empty and result callbacks, and a Presenter of void commands for loading,
 * muting, locking, joining, changing and updating seats. Results return only through the View.
 * Room ids appear both as String and as long depending on the method, so callers must convert
 * where types differ.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.InfoCaller;

import java.util.List;

public interface ChatRoomSeatContract {

    interface View extends MvpView {

        void showUserList(List<ChatRoomUserEntity> userList);

        void showSeatCount(int count);

        void showMicState(boolean isOpen);

        void showLockState(boolean isLocked);

        void showLoadingView();

        void hideLoadingView();

        void showErrorView();

        void showEmptyView();

        void showResult(InfoCaller result);
    }

    /**
     * Unlike most View2 types in this package, this one adds a callback, onDialogDismiss, on top
     * of View.
     */
    interface View2 extends View {
        void onDialogDismiss();
    }

    interface Presenter extends MvpPresenter<View> {
        void loadSeats(String roomId);

        /**
         * The boolean is named isOpen although the method is setMuted, so check which state true
         * selects.
         */
        void setMuted(String seatId, boolean isOpen);

        /**
         * Takes both a seat id string and a seat number.
         */
        void lockSeat(String seatId, int seatNo);

        void joinRoom(String roomId, String type);

        void changeSeat(long roomId ,Seat  seat);

        void putUserOnSeat(long roomId ,ChatRoomUserEntity member);

        /**
         * Mute state is passed as an int here, not a boolean as in setMuted.
         */
        void updateSeat(long roomId, int seatAccountId, int isMuted,  int type);

        void updateRoomInfo(String roomId, String memberId);
    }

}
