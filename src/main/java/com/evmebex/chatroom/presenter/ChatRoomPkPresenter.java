/*
 * Starts a PK round for a room through ChatRoomApi and supplies helpers the PK setup screen uses
 * for its time picker, its duration label and its free-seat count. The single observer pkRequest,
 * built at attach time, shows the start result on success. On failure it may show returned seat
 * users, and it always shows a toast while the view is attached. The helper methods keep no state:
 * buildTimeLists fills the caller's lists, buildPKUrl formats a string resource, and countSeats
 * reads the given seat list.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.api.ChatRoomApi;
import com.evmebex.chatroom.contract.PKContract;
import com.evmebex.chatroom.entity.PKSetSeat;
import com.evmebex.chatroom.entity.PKStartResult;
import com.evmebex.chatroom.entity.SeatUser;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChatRoomPkPresenter extends MvpBasePresenter implements PKContract.Presenter {

    private ApiObserver pkRequest;

    @Override
    public void attachView(MvpView view) {
        initRequests((PKContract.View) view);
    }

    public void initRequests(PKContract.View view) {
        super.attachView(view);

        pkRequest = new ApiObserver<>(
                getMvpView(),
                (PKStartResult result) -> onPkStarted(result),
                e -> onPkError(e));
    }

    private void onPkStarted(PKStartResult result) {
        if (!isViewAttached()) return;
        ((PKContract.View) getMvpView()).showPKStart(result);
    }

    private void onPkError(ApiException e) {
        if (!isViewAttached()) return;
        // Any exception while reading the error data is printed and swallowed, so the toast below
        // still shows.
        try {
            // An error with code 1 can carry a PKStartResult as data; its remove list is then
            // handed to the view through showSeatUsers.
            if (e.getErrorCode() == 1) {
                if (e.getData() != null && e.getData() instanceof PKStartResult) {
                    PKStartResult result = (PKStartResult) e.getData();
                    if (result != null && result.getRemove() != null) {
                        ((PKContract.View) getMvpView()).showSeatUsers(result.getRemove());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This runs for every error while the view is attached, code 1 included.
        ToastUtil.s(e.getErrorMsg());
    }

    @Override
    public void startPK(long roomId, int addType, long addTo, int time, int type, List<SeatUser> seats) {
        // Cancels a start request still pending on the shared observer before a new one is sent.
        if (pkRequest != null) {
            pkRequest.cancel();
        }
        ChatRoomApi.getInstance().startPk(
                getLifecycleProvider(),
                roomId,
                addType,
                addTo,
                time,
                type,
                seats,
                pkRequest);
    }

    @Override
    public void buildTimeLists(int maxHour, int minHour, List<String> timeHours, List<List<String>> timeMinutes) {
        // Fills timeHours and timeMinutes in parallel, one entry per hour from minHour to maxHour
        // inclusive, so index i of timeMinutes holds the minute choices for timeHours[i]; for
        // example, minHour 0 and maxHour 2 yield the hours "00", "01" and "02".
        for (int n = minHour; n <= maxHour; n++) {
            // Values below 10 get a leading zero, so 5 becomes "05" and 12 stays "12".
            if (n < 10) {
                timeHours.add("0" + n);
            } else {
                timeHours.add("" + n);
            }
            List<String> minuteList = new ArrayList<>();
            if (n != maxHour) {
                for (int k = 0; k <= 60; k++) {
                    if (k < 10) {
                        minuteList.add("0" + k);
                    } else {
                        minuteList.add("" + k);
                    }
                }
                timeMinutes.add(minuteList);
            } else {
                // The last hour offers only "00", so picking maxHour means exactly maxHour hours
                // with no extra minutes.
                minuteList.add("00");
                timeMinutes.add(minuteList);
            }
        }
    }

    @Override
    public String buildPKUrl(String hour, String minute) {
        int hourValue = ValueOf.toInt(hour);
        int minuteValue = ValueOf.toInt(minute);
        String url;
        // A zero minute uses the hours-only resource. For example, "01" and "00" give
        // chat_room_pk_time_min with 1, while "01" and "30" give chat_room_pk_time with 1 and 30.
        if (minuteValue == 0) {
            url = ResUtil.getString(R.string.chat_room_pk_time_min, hourValue);
        } else {
            url = ResUtil.getString(R.string.chat_room_pk_time, hourValue, minuteValue);
        }
        return url;
    }

    @Override
    public int countSeats(int type, int id, LinkedList<PKSetSeat> pkSeatList) {
        int count = 0;
        // id is an index into pkSeatList, so it must be in range or get throws.
        PKSetSeat pkSeat = pkSeatList.get(id);
        // Type 1 counts empty seats, meaning seats with no seat user, on the same team as the seat
        // at id; any other type counts empty seats across the whole list. For example, with A1
        // empty, A2 taken and B1 empty, and id pointing at A2, type 1 gives 1 and any other type
        // gives 2.
        if (type == 1) {
            PKSetSeat.SeatTeam selectTeam = pkSeat.getTeam();
            for (PKSetSeat seat : pkSeatList) {
                if (seat.getTeam() == selectTeam && seat.getSeatUser() == null) {
                    count = count + 1;
                }
            }
        } else {
            for (PKSetSeat seat : pkSeatList) {
                if (seat.getSeatUser() == null) {
                    count = count + 1;
                }
            }
        }
        return count;
    }

    @Override
    public void cancelRequestOnDestroy() {
        if (pkRequest != null) {
            pkRequest.cancel();
        }
    }
}
