/*
 * Applies a match-data seat update from JSON to the current room's seat map, and returns the ids
 * of seats the UI should refresh. With a non-empty seat list, every room seat is reset and then
 * merged with its update, looked up by id, and only the update's ids are returned. With an empty
 * or missing list, every seat is reset and all seat ids are returned. The returned list is never
 * null; a bad parse or a room mismatch yields an empty list.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.GsonBuilder;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.chatroom.SeatExt4Match;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.cmd.bean.SeatExtDataUpdate4MatchBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SeatExt4MatchUpdateTask extends LYGRunnable<List> {
    final ChatRoomMessageListener messageListener;
    final String json;

    SeatExt4MatchUpdateTask(ChatRoomMessageListener messageListener, String json) {
        this.messageListener = messageListener;
        this.json = json;
    }
    @Override
    public List runInThread() {
        return updateMatchSeats();
    }

    /**
     * 更新麦位信息
     *
     * @return 待通知ui更新的 seat id list
     */
    public List<String> updateMatchSeats() {
        SeatExtDataUpdate4MatchBean dataUpdateBean = new GsonBuilder().create().fromJson(json, SeatExtDataUpdate4MatchBean.class);
        List<String> result = new ArrayList<>();
        // A payload room id of 0 or one that differs from the current room gives an empty list, so
        // the UI refreshes nothing.
        if (dataUpdateBean == null || dataUpdateBean.getRoomId() == 0 || ChatRoomManager.getInstance().getRoomId() != dataUpdateBean.getRoomId()) {
            return result;
        }
        Map<String, Seat> roomSeatMap = ChatRoomManager.getInstance().getSeatMap();
        if (dataUpdateBean.getSeats() != null && !dataUpdateBean.getSeats().isEmpty()) {
            Map<String, SeatExt4Match> pullbackSeats = new HashMap<>();
            // Updates without an id are skipped. Duplicate ids keep the last update in the map,
            // but the id is appended to the result once per occurrence.
            for (SeatExt4Match pullback : dataUpdateBean.getSeats()) {
                if (pullback == null || StringUtils.isEmptyOrNullStr(pullback.getId())) {
                    continue;
                }
                pullbackSeats.put(pullback.getId(), pullback);
                result.add(pullback.getId());
            }
            // Every room seat is reset, including seats absent from the update. Those seats are
            // then merged with null, because pullbackSeats has no entry for them.
            for (Map.Entry<String, Seat> seatHashMap : roomSeatMap.entrySet()) {
                if (seatHashMap == null || seatHashMap.getValue() == null) {
                    continue;
                }
                seatHashMap.getValue().resetMatch();
                String seatId = seatHashMap.getValue().getId();
                if (StringUtils.isEmptyOrNullStr(seatId)) {
                    continue;
                }
                // The seat is looked up by its own id, not by the entry key, so the merge hits
                // whichever seat is stored under that id.
                Seat seat = roomSeatMap.get(seatId);
                if (seat == null) {
                    continue;
                }
                seat.merge(pullbackSeats.get(seatId));
            }
        } else {
            // Every seat is reset, and its id is returned as-is, even a blank one. For example,
            // room seats "1", "2" and "3" give the result ["1", "2", "3"].
            if (ChatRoomManager.getInstance().getSeatMap() == null) {
                return result;
            }
            for (Map.Entry<String, Seat> seatEntry : ChatRoomManager.getInstance().getSeatMap().entrySet()) {
                if (seatEntry == null || seatEntry.getValue() == null) {
                    continue;
                }
                seatEntry.getValue().resetMatch();
                result.add(seatEntry.getValue().getId());
            }
        }
        return result;
    }
}
