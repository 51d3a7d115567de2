// Stand-in for a room's blacklist endpoints (see com.evmebex.chatroom.service.ChatRoomApi), which can't be had:
// /blackuser puts the users ids on the room's blacklist (the user card's "拉黑"), takes them out of the room (a seat
// they held is told to the room) and tells each with the kick-out command 9007; /unblackuser takes ids off it. While
// on it a user can't enter the room (RoomHandlers' /join answers 1109). Rooms and members are RoomHandlers'; the
// caller is the user who joined from the calling client. Only the room's owner or an admin (RoomSocialHandlers' role
// 3, when given) may change the blacklist.
package com.evmebex.stubserver;

import com.evmebex.stubserver.HttpStubServer.ApiError;
import com.evmebex.stubserver.HttpStubServer.Request;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RoomBlacklistHandlers {

    private final HttpStubServer http;
    private final RoomHandlers rooms;
    private final RoomSocialHandlers social;
    /** The blacklisted users of each room. */
    private final Map<Long, Set<String>> blacklists = new ConcurrentHashMap<>();

    private RoomBlacklistHandlers(HttpStubServer http, RoomHandlers rooms, RoomSocialHandlers social) {
        this.http = http;
        this.rooms = rooms;
        this.social = social;
    }

    /** Adds the endpoints (the kick-out goes over the room's IM relay); social (may be null: no admins) the roles. */
    public static RoomBlacklistHandlers register(HttpStubServer http, RoomHandlers rooms, RoomSocialHandlers social) {
        RoomBlacklistHandlers h = new RoomBlacklistHandlers(http, rooms, social);
        http.route(RoomHandlers.ROOT + "/blackuser", h::black);
        http.route(RoomHandlers.ROOT + "/unblackuser", h::unblack);
        rooms.refuseBlacklisted(h::isBlacklisted);
        return h;
    }

    public boolean isBlacklisted(long roomId, String userId) {
        return blacklists.getOrDefault(roomId, ConcurrentHashMap.newKeySet()).contains(userId);
    }

    /** Blacklists the users ids of the room room_id and sends them out of it. */
    private Object black(Request r) throws ApiError {
        long roomId = managed(r);
        for (String userId : ids(r)) {
            blacklists.computeIfAbsent(roomId, k -> ConcurrentHashMap.newKeySet()).add(userId);
            rooms.remove(roomId, userId);
            kickOut(roomId, userId);
        }
        return new JsonObject();
    }

    /** Takes the users ids off the blacklist of the room room_id. */
    private Object unblack(Request r) throws ApiError {
        long roomId = managed(r);
        Set<String> set = blacklists.computeIfAbsent(roomId, k -> ConcurrentHashMap.newKeySet());
        for (String userId : ids(r)) set.remove(userId);
        return new JsonObject();
    }

    /** The kick-out command 9007 (ChatRoomKickOutBean: room_id, content) to the user alone. */
    private void kickOut(long roomId, String userId) {
        JsonObject command = new JsonObject();
        command.addProperty("room_id", roomId);
        command.addProperty("content", "you were blacklisted in this room");
        rooms.tell(roomId, userId, "9007", command);
    }

    /** The room of the request, whose owner or admin must be the caller. */
    private long managed(Request r) throws ApiError {
        long roomId;
        try {
            roomId = Long.parseLong(r.param("room_id"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError(1106, "no such room");
        }
        JsonObject room = http.roomOf(roomId);
        if (room == null) {
            throw new ApiError(1106, "no such room");
        }
        String caller = rooms.callerOf(r);
        boolean owner;
        synchronized (http) {
            owner = room.has("owner") && caller.equals(room.getAsJsonObject("owner").get("user_id").getAsString());
        }
        if (!owner && (social == null || social.roleOf(roomId, caller) != 3)) {
            throw new ApiError(403, "not the room's owner or admin");
        }
        return roomId;
    }

    private List<String> ids(Request r) throws ApiError {
        List<String> ids = new ArrayList<>();
        if (r.json != null && r.json.has("ids") && r.json.get("ids").isJsonArray()) {
            for (JsonElement id : r.json.getAsJsonArray("ids")) {
                if (http.userOf(id.getAsString()) != null) ids.add(id.getAsString());
            }
        }
        if (ids.isEmpty()) {
            throw new ApiError(404, "unknown users");
        }
        return ids;
    }
}
