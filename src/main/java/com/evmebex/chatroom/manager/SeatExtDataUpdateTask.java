/*
 * Applies a seat-status update from JSON to the current room's seat map, notifies the event
 * listener on the UI handler, and returns seat ids for the UI to refresh. The listener post is
 * queued before any seat changes, and the callback receives the parsed bean rather than the seat
 * map. Seats are reset and then merged with updates by id, or all seats are reset when the update
 * lists none. Unlike the match variant, the merge branch also returns each room seat's id.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.chatroom.cmd.bean.SeatExtDataUpdateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SeatExtDataUpdateTask extends LYGRunnable<List> {
    final ChatRoomMessageListener messageListener;
    final String json;

    SeatExtDataUpdateTask(ChatRoomMessageListener messageListener, String json) {
        this.messageListener = messageListener;
        this.json = json;
    }

    @Override
    public List runInThread() {
        return updateSeats();
    }

    /**
     * 更新麦位信息
     *
     * @return 待通知ui更新的 seat id list
     */
    public List<String> updateSeats() {
        SeatExtDataUpdateBean dataUpdateBean = new GsonBuilder().create().fromJson(json, SeatExtDataUpdateBean.class);
        List<String> result = new ArrayList<>();
        if (dataUpdateBean == null || dataUpdateBean.getRoomId() == 0 || ChatRoomManager.getInstance().getRoomId() != dataUpdateBean.getRoomId()) {
            return result;
        }
        // The notification is posted only after the room check passes, so mismatched payloads
        // never reach the listener.
        SeatExtDataUpdateTask task = this;
        UIHandler.create()
                .post(() -> task.notifySeatUpdate(dataUpdateBean));
        Map<String, Seat> roomSeatMap = ChatRoomManager.getInstance().getSeatMap();
        if (dataUpdateBean.getSeats() != null && !dataUpdateBean.getSeats().isEmpty()) {
            Map<String, Seat> pullbackSeats = new HashMap<>();
            for (Seat pullback : dataUpdateBean.getSeats()) {
                if (pullback == null || StringUtils.isEmptyOrNullStr(pullback.getId())) {
                    continue;
                }
                pullbackSeats.put(pullback.getId(), pullback);
                result.add(pullback.getId());
            }
            // Every room seat has its status reset before the merge, and seats with no update are
            // merged with null.
            for (Map.Entry<String, Seat> seatHashMap : roomSeatMap.entrySet()) {
                if (seatHashMap == null || seatHashMap.getValue() == null) {
                    continue;
                }
                seatHashMap.getValue().resetStatus();
                String seatId = seatHashMap.getValue().getId();
                if (StringUtils.isEmptyOrNullStr(seatId)) {
                    continue;
                }
                Seat seat = roomSeatMap.get(seatId);
                if (seat == null) {
                    continue;
                }
                seat.merge(pullbackSeats.get(seatId));
                // Room seat ids are appended after the update ids, so updated seats appear twice.
                // For example, an update with "1" and "3" on a room with seats "1", "2" and "3"
                // returns ["1", "3", "1", "2", "3"].
                result.add(seatHashMap.getValue().getId());
            }
        } else {
            // With no seat list in the update, all seats are reset, and every id is returned,
            // blank ones included.
            if (ChatRoomManager.getInstance().getSeatMap() == null) {
                return result;
            }
            for (Map.Entry<String, Seat> seatEntry : ChatRoomManager.getInstance().getSeatMap().entrySet()) {
                if (seatEntry == null || seatEntry.getValue() == null) {
                    continue;
                }
                seatEntry.getValue().resetStatus();
                result.add(seatEntry.getValue().getId());
            }
        }
        return result;
    }

    /**
     * It runs from the UIHandler post and does nothing when no event listener is registered at
     * that moment.
     */
    private void notifySeatUpdate(SeatExtDataUpdateBean dataUpdateBean) {
        if (messageListener.chatRoomMessageManager.eventListener != null) {
            messageListener.chatRoomMessageManager.eventListener.onSeatExtUpdated(dataUpdateBean);
        }
    }
}
