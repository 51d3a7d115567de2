// Stand-in for the room owner's admin endpoints (see com.evmebex.chatroom.service.ChatRoomApi), which can't be had:
// /delseat locks a seat ("锁定麦位" in SeatMenuDialog; the client then offers "设为普通麦位" for it), after which nobody
// can take it; /members lists the room's managers for AdministrationMemberActivity: type 2 ("管理员") the admins the
// owner made (RoomSocialHandlers' role 3), type 1 ("超级管理员") none, as the role stand-in gives no such role.
// With the roles stand-in given, RoomHandlers' /sendmsg refuses the users it has muted.
// Rooms, members and seats are RoomHandlers'; only the room's owner may lock a seat.
package com.evmebex.stubserver;

import com.evmebex.stubserver.HttpStubServer.ApiError;
import com.evmebex.stubserver.HttpStubServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RoomAdminHandlers {

    private final HttpStubServer http;
    private final RoomHandlers rooms;
    private final RoomSocialHandlers social;
    /** The seats locked through /delseat, as "roomId:seatId". */
    private final Set<String> locked = ConcurrentHashMap.newKeySet();

    private RoomAdminHandlers(HttpStubServer http, RoomHandlers rooms, RoomSocialHandlers social) {
        this.http = http;
        this.rooms = rooms;
        this.social = social;
    }

    /** Adds the endpoints; social (may be null: nobody was made admin) keeps the roles. */
    public static RoomAdminHandlers register(HttpStubServer http, RoomHandlers rooms, RoomSocialHandlers social) {
        RoomAdminHandlers h = new RoomAdminHandlers(http, rooms, social);
        http.route(RoomHandlers.ROOT + "/delseat", h::deleteSeat);
        http.route(RoomHandlers.ROOT + "/members", h::members);
        if (social != null) rooms.refuseMuted(social::isMuted);
        return h;
    }

    public boolean isLocked(long roomId, String seatId) {
        return locked.contains(roomId + ":" + seatId);
    }

    /** Locks the seat seat_id of the room room_id; the caller must be the room's owner. */
    private Object deleteSeat(Request r) throws ApiError {
        String userId = rooms.callerOf(r);
        long roomId;
        try {
            roomId = Long.parseLong(r.param("room_id"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError(400, "bad room_id");
        }
        JsonObject room = http.roomOf(roomId);
        boolean owner;
        synchronized (http) {
            owner = room != null && room.has("owner")
                    && userId.equals(room.getAsJsonObject("owner").get("user_id").getAsString());
        }
        if (!owner) {
            throw new ApiError(1301, "not the room's owner");
        }
        String seatId = r.param("seat_id");
        try {
            rooms.lockSeat(roomId, seatId, true);
        } catch (NullPointerException e) {
            throw new ApiError(404, "no such seat");
        }
        locked.add(roomId + ":" + seatId);
        return new JsonObject();
    }

    /** The room's managers of the type (ChatRoomUserEntity), from offset, at most limit. */
    private Object members(Request r) throws ApiError {
        long roomId;
        try {
            roomId = Long.parseLong(r.param("room_id"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError(400, "bad room_id");
        }
        int type = r.intParam("type", 2);
        int offset = r.intParam("offset", 0);
        int limit = r.intParam("limit", 20);
        JsonArray list = new JsonArray();
        if (type == 2 && social != null) {
            for (String userId : rooms.membersOf(roomId)) {
                if (social.roleOf(roomId, userId) != 3) continue;
                if (offset-- > 0) continue;
                if (list.size() >= limit) break;
                JsonObject user = http.userOf(userId);
                JsonObject entry = new JsonObject();
                entry.addProperty("id", userId);
                synchronized (http) {
                    entry.add("nickname", user.get("username"));
                }
                entry.addProperty("role", 3);
                list.add(entry);
            }
        }
        return list;
    }
}
