/*
 * Merges a seat extension push into the seat map held by ChatRoomManager on a worker thread. The
 * push is first matched to the current room, and its seats are then indexed by id. Every local
 * seat has its worn gift reset and is merged with the pushed seat of the same id. The returned id
 * list tells the caller which seats the push named, so it can refresh them.
 */
package com.evmebex.chatroom.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.chatroom.Seat;
import com.evmebex.android.lib.thread.LYGRunnable;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.cmd.bean.SeatExtDataUpdateBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//修改座位扩展数据
class SeatExtUpdateTask extends LYGRunnable<List> {
    final ChatRoomMessageListener outer;
    final String json;

    SeatExtUpdateTask(ChatRoomMessageListener outer, String json) {
        this.outer = outer;
        this.json = json;
    }

    @Override
    public List runInThread() {
        return mergeSeatExtData();
    }

    /**
     * Returns the ids of the seats named in the push, or null when the room does not match. An
     * empty or missing seat list clears the worn gifts on every seat and returns an empty list.
     */
    public List<String> mergeSeatExtData() {
        Gson gson = new GsonBuilder().create();
        SeatExtDataUpdateBean data = gson.fromJson(json, SeatExtDataUpdateBean.class);
        // Example: with current room 5, a push for room 6 returns null and leaves every seat
        // untouched.
        if (null == data || data.getRoomId() == 0 || data.getRoomId() != ChatRoomManager.getInstance().getRoomId()) {
            return null;
        }
        List<String> changedSeat = new ArrayList<>();
        Map<String, Seat> seatMap = ChatRoomManager.getInstance().getSeatMap();
        // No seats in the push means clear all, not leave unchanged.
        if (null == data.getSeats() || data.getSeats().isEmpty()) {
            for (Map.Entry<String, Seat> entry : ChatRoomManager.getInstance().getSeatMap().entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    entry.getValue().resetWearGift();
                }
            }
        } else {
            Map<String, Seat> pushedSeats = new HashMap<>();
            // Entries with no id are skipped. With duplicate ids the last entry wins in the map,
            // but the id is added to the list once per entry, so it can repeat.
            for (Seat pushedSeat : data.getSeats()) {
                if (null == pushedSeat || StringUtils.isEmptyOrNullStr(pushedSeat.getId())) {
                    continue;
                }
                pushedSeats.put(pushedSeat.getId(), pushedSeat);
                changedSeat.add(pushedSeat.getId());
            }
            for (Map.Entry<String, Seat> entry : seatMap.entrySet()) {
                if (entry == null || entry.getValue() == null) {
                    continue;
                }
                // Every seat is reset before merging. Seats absent from the push therefore end up
                // with their worn gift cleared.
                entry.getValue().resetWearGift();
                // The seat is looked up again by its own id rather than by the entry's key. The
                // key and the seat's id must therefore agree for the entry's seat to be the one
                // merged.
                String id = entry.getValue().getId();
                if (StringUtils.isEmptyOrNullStr(id)) {
                    continue;
                }
                Seat seat = seatMap.get(id);
                if (seat == null) {
                    continue;
                }
                // For seats not in the push, pushedSeats.get returns null, so the seat is merged with
                // null.
                seat.merge(pushedSeats.get(id));
            }
        }

        // The list is empty when the push had no seats or only seats without ids. It also holds
        // ids of pushed seats that are not present locally.
        return changedSeat;
    }

}
