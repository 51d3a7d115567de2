// Stand-in for the room mode endpoints of the chat room service (/services/v1/chatroom/pk..., see
// com.evmebex.chatroom.service.ChatRoomApi), which can't be had: the PK vote. A PK runs in a room whose stored
// activity_info has activity 1 (HttpStubServer's room); each client (the user it joined the room as, RoomHandlers)
// votes once per PK for a user sitting on a seat; the votes are held here in memory.
package com.evmebex.stubserver;

import com.evmebex.stubserver.HttpStubServer.ApiError;
import com.evmebex.stubserver.HttpStubServer.Request;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoomModeHandlers {

    private final HttpStubServer http;
    private final RoomHandlers rooms;
    /** Room id to voter to the user voted for. */
    private final Map<Long, Map<String, String>> votes = new ConcurrentHashMap<>();

    private RoomModeHandlers(HttpStubServer http, RoomHandlers rooms) {
        this.http = http;
        this.rooms = rooms;
    }

    /** Adds the mode endpoints to the HTTP stand-in. */
    public static RoomModeHandlers register(HttpStubServer http, RoomHandlers rooms) {
        RoomModeHandlers h = new RoomModeHandlers(http, rooms);
        http.route(RoomHandlers.ROOT + "/pkvote", h::votePk);
        return h;
    }

    /** How many votes the user has in the room's PK. */
    public int votesFor(long roomId, String userId) {
        int n = 0;
        for (String chosen : votes.getOrDefault(roomId, new ConcurrentHashMap<>()).values()) {
            if (chosen.equals(userId)) n++;
        }
        return n;
    }

    private synchronized Object votePk(Request r) throws ApiError {
        String voter = rooms.callerOf(r);
        long roomId;
        try {
            roomId = Long.parseLong(r.param("room_id"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError(400, "bad room_id");
        }
        JsonObject room = http.roomOf(roomId);
        synchronized (http) {
            if (room == null || !room.has("activity_info")
                    || room.getAsJsonObject("activity_info").get("activity").getAsInt() != 1) {
                throw new ApiError(1301, "no PK running");
            }
        }
        String chosen = r.param("select_user_id");
        if (chosen == null || rooms.seatOf(roomId, chosen) == null) {
            throw new ApiError(1302, "not on a seat");
        }
        Map<String, String> roomVotes = votes.computeIfAbsent(roomId, id -> new ConcurrentHashMap<>());
        if (roomVotes.containsKey(voter)) {
            throw new ApiError(1303, "already voted");
        }
        roomVotes.put(voter, chosen);
        JsonObject data = new JsonObject();
        data.addProperty("user_id", chosen);
        return data;
    }
}
