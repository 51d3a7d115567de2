// Stand-in for the room owner's admin endpoints (see com.evmebex.chatroom.service.ChatRoomApi), which can't be had:
// /delseat takes a seat out of the room ("锁定麦位" in SeatMenuDialog: locked, nobody can take it, and out of the seat
// list, so the client shows its "+" seat), /addseat puts it back with the seat_type chosen on the "+" seat
// ("设为普通麦位"); /members lists the room's managers for AdministrationMemberActivity: type 2 ("管理员") the admins
// the owner made (RoomSocialHandlers' role 3); other types (1: AtUserActivity's @ picker) the users in the room;
// /getseatmembers the users on the room's seats (the @ picker of a user who is not the owner, an admin or seated).
// With the roles stand-in given, RoomHandlers' /sendmsg refuses the users it has muted.
// /close ends the room (status 1, as seeded rooms are until opened): the users in it get the close reminder (9002) and
// are taken out of it. Rooms, members and seats are RoomHandlers'; only the room's owner may close it or take out or
// add a seat.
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
        http.route(RoomHandlers.ROOT + "/addseat", h::addSeat);
        http.route(RoomHandlers.ROOT + "/close", h::close);
        http.route(RoomHandlers.ROOT + "/members", h::members);
        http.route(RoomHandlers.ROOT + "/getseatmembers", h::seatMembers);
        if (social != null) rooms.refuseMuted(social::isMuted);
        return h;
    }

    public boolean isLocked(long roomId, String seatId) {
        return locked.contains(roomId + ":" + seatId);
    }

    /** Locks the seat seat_id of the room room_id; the caller must be the room's owner. */
    private Object deleteSeat(Request r) throws ApiError {
        String userId = rooms.callerOf(r);
        long roomId = RoomModeHandlers.roomIdOf(r);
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
            rooms.removeSeat(roomId, seatId, userId);
        } catch (NullPointerException e) {
            throw new ApiError(404, "no such seat");
        }
        locked.add(roomId + ":" + seatId);
        return new JsonObject();
    }

    /** The owner adds a seat of seat_type where one was taken out (/delseat). */
    private Object addSeat(Request r) throws ApiError {
        long roomId = RoomSocialHandlers.roomId(http, r);
        String userId = rooms.callerOf(r);
        if (!userId.equals(RoomSocialHandlers.ownerOf(http, roomId))) {
            throw new ApiError(1301, "not the room's owner");
        }
        String seatId = rooms.addSeat(roomId, r.intParam("seat_type", RoomHandlers.GUEST_SEAT), userId);
        locked.remove(roomId + ":" + seatId);
        JsonObject data = new JsonObject();
        data.addProperty("seat_id", seatId);
        return data;
    }

    /** The owner closes the room: everyone in it is told (9002) and taken out; only the owner may enter it again. */
    private Object close(Request r) throws ApiError {
        long roomId = RoomSocialHandlers.roomId(http, r);
        if (!rooms.callerOf(r).equals(RoomSocialHandlers.ownerOf(http, roomId))) {
            throw new ApiError(1301, "not the room's owner");
        }
        JsonObject room = http.roomOf(roomId);
        JsonObject reminder = new JsonObject();
        synchronized (http) {
            room.addProperty("status", 1);
            reminder.add("template", room.get("template"));
        }
        java.util.Set<String> members = rooms.membersOf(roomId);
        reminder.addProperty("online_num", String.valueOf(members.size()));
        reminder.addProperty("is_force", 0);
        rooms.pushCommand(roomId, "9002", reminder);
        for (String userId : members) rooms.remove(roomId, userId);
        return new JsonObject();
    }

    /** The room's managers (type 2) or users (other types) as ChatRoomUserEntity, from offset, at most limit. */
    private Object members(Request r) throws ApiError {
        long roomId = RoomModeHandlers.roomIdOf(r);
        int type = r.intParam("type", 2);
        int offset = r.intParam("offset", 0);
        int limit = r.intParam("limit", 20);
        JsonArray list = new JsonArray();
        if (type != 2 || social != null) {
            for (String userId : rooms.membersOf(roomId)) {
                int role = social == null ? 0 : social.roleOf(roomId, userId);
                if (type == 2 && role != 3) continue;
                if (offset-- > 0) continue;
                if (list.size() >= limit) break;
                list.add(entry(userId, role));
            }
        }
        return list;
    }

    /** The users on the seats of the room room_id. */
    private Object seatMembers(Request r) throws ApiError {
        long roomId = RoomModeHandlers.roomIdOf(r);
        JsonArray list = new JsonArray();
        for (String userId : rooms.membersOf(roomId)) {
            if (rooms.seatOf(roomId, userId) != null) {
                list.add(entry(userId, social == null ? 0 : social.roleOf(roomId, userId)));
            }
        }
        return list;
    }

    private JsonObject entry(String userId, int role) {
        JsonObject user = http.userOf(userId);
        JsonObject entry = new JsonObject();
        entry.addProperty("id", userId);
        synchronized (http) {
            entry.add("nickname", user.get("username"));
        }
        entry.addProperty("role", role);
        return entry;
    }
}
