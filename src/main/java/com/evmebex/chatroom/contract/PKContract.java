/*
 * Pairs a View that shows seat users and a PK start result with a Presenter that builds a URL,
 * builds time lists, counts seats and starts a PK. Only buildPKUrl and countSeats return values;
 * the other two are void, so startPK reports through showPKStart or other View calls.
 */
package com.evmebex.chatroom.contract;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.chatroom.entity.PKSetSeat;
import com.evmebex.chatroom.entity.PKStartResult;
import com.evmebex.chatroom.entity.SeatUser;

import java.util.LinkedList;
import java.util.List;

public interface PKContract {

    interface View extends MvpView {
        void showSeatUsers(List<SeatUser> seatUserList);

        void showPKStart(PKStartResult result);
    }

    interface Presenter extends MvpPresenter<View> {
        /**
         * Returns the built URL directly instead of through the View.
         */
        String buildPKUrl(String roomLinkUrl, String GiftTrend);

        /**
         * Each entry in timeMinutes holds the minutes for one hour in timeHours.
         */
        void buildTimeLists(int maxHour, int minHour, List<String> timeHours, List<List<String>> timeMinutes);

        /**
         * Requires a LinkedList rather than any List, so callers must pass that type; returns the
         * count as an int.
         */
        int countSeats(int maxTeam, int maxSeat, LinkedList<PKSetSeat> pkSetSeats);

        /**
         * The seats list carries the SeatUser entries chosen for the match, with time and type as
         * plain ints.
         */
        void startPK(long roomId, int addType, long addTo, int time, int type, List<SeatUser> seats);
    }
}
