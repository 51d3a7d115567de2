// Stand-in for the seat apply queue of the chat room service (see com.evmebex.chatroom.service.ChatRoomApi), which
// can't be had: /applyseat (seat_type 2 the boss seat, else a guest seat) puts the caller in the queue of that seat
// type instead of seating at once; the owner sees the queues (/pendingv2: normal_* the guest queue, boss_* the boss
// queue), how many wait (/applyno), and seats an applicant (/hugseat with seat_type and user_id: the first free seat
// of the type) or any user in the room (/hugseat with seat_id). Each user reads their place (/queueno) and the queue
// they wait in (/upending), and leaves it (/leaveseat, which else leaves the seat); the owner turns an applicant down
// (/kickuser with user_id: off the queue, the user stays in the room) or empties the queue of a seat type
// (/clpending with seat_type). Every change of a queue is told
// to the room (9015, the client then reads /applyno or /queueno); the seated user gets 9011 (ChatRoomHoldOnWheatBean)
// and fetches the seat's voice token (/joinseat). Rooms, members and seats are RoomHandlers'; only the room's owner
// may seat others.
package com.evmebex.stubserver;

import com.evmebex.stubserver.HttpStubServer.ApiError;
import com.evmebex.stubserver.HttpStubServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SeatQueueHandlers {

    private final HttpStubServer http;
    private final RoomHandlers rooms;
    /** The applicants of each room by seat type (2 boss, 3 guest), first come first. */
    private final Map<Long, Map<Integer, List<String>>> queues = new ConcurrentHashMap<>();

    private SeatQueueHandlers(HttpStubServer http, RoomHandlers rooms) {
        this.http = http;
        this.rooms = rooms;
    }

    /** Adds the endpoints (the queue's /applyseat replaces RoomHandlers' seating at once). */
    public static SeatQueueHandlers register(HttpStubServer http, RoomHandlers rooms) {
        SeatQueueHandlers h = new SeatQueueHandlers(http, rooms);
        String root = RoomHandlers.ROOT;
        http.route(root + "/applyseat", h::apply);
        http.route(root + "/applyno", h::applyCount);
        http.route(root + "/queueno", h::place);
        http.route(root + "/upending", h::queue);
        http.route(root + "/pendingv2", h::pending);
        http.route(root + "/hugseat", h::hug);
        http.route(root + "/joinseat", h::joinSeat);
        http.route(root + "/leaveseat", h::leave);
        http.route(root + "/kickuser", h::reject);
        http.route(root + "/clpending", h::clear);
        return h;
    }

    /** The users waiting for a seat of the type (2 boss, else guest), first come first. */
    public synchronized List<String> queueOf(long roomId, int seatType) {
        return new ArrayList<>(queue(roomId, seatType));
    }

    // ---- endpoints ----

    /** The caller applies for a seat of seat_type and waits in its queue. */
    private synchronized Object apply(Request r) throws ApiError {
        String userId = rooms.callerOf(r);
        long roomId = RoomSocialHandlers.roomId(http, r);
        if (!rooms.membersOf(roomId).contains(userId)) {
            throw new ApiError(403, "not in this room");
        }
        if (rooms.seatOf(roomId, userId) != null) {
            throw new ApiError(1203, "already on a seat");
        }
        if (typeOf(roomId, userId) != 0) {
            throw new ApiError(1206, "already applied");
        }
        queue(roomId, r.intParam("seat_type", RoomHandlers.GUEST_SEAT)).add(userId);
        rooms.pushCommand(roomId, "9015", new JsonObject());
        return JsonNull.INSTANCE;
    }

    /** How many users wait in the room's queues (MeInQueueNumber no). */
    private synchronized Object applyCount(Request r) throws ApiError {
        long roomId = RoomSocialHandlers.roomId(http, r);
        JsonObject number = new JsonObject();
        number.addProperty("seat_type", 0);
        number.addProperty("no", queue(roomId, RoomHandlers.BOSS_SEAT).size() + queue(roomId, RoomHandlers.GUEST_SEAT).size());
        return number;
    }

    /** The caller's place in its queue (no 0 when it waits in none) and the seat type it waits for. */
    private synchronized Object place(Request r) throws ApiError {
        String userId = rooms.callerOf(r);
        long roomId = RoomSocialHandlers.roomId(http, r);
        int type = typeOf(roomId, userId);
        JsonObject number = new JsonObject();
        number.addProperty("seat_type", type);
        number.addProperty("no", type == 0 ? 0 : queue(roomId, type).indexOf(userId) + 1);
        return number;
    }

    /** The queue of seat_type (ApplySeatQueue: no how many wait, lists the users). */
    private synchronized Object queue(Request r) throws ApiError {
        List<String> queue = queue(RoomSocialHandlers.roomId(http, r), r.intParam("seat_type", RoomHandlers.GUEST_SEAT));
        JsonObject data = new JsonObject();
        data.addProperty("no", queue.size());
        data.add("lists", users(queue));
        return data;
    }

    /** Both queues of the room, for its owner (ApplySeatList). */
    private synchronized Object pending(Request r) throws ApiError {
        long roomId = RoomSocialHandlers.roomId(http, r);
        List<String> guests = queue(roomId, RoomHandlers.GUEST_SEAT);
        List<String> bosses = queue(roomId, RoomHandlers.BOSS_SEAT);
        JsonObject data = new JsonObject();
        data.addProperty("normal_num", guests.size());
        data.add("normal_pending", users(guests));
        data.addProperty("boss_num", bosses.size());
        data.add("boss_pending", users(bosses));
        return data;
    }

    /** The owner seats user_id on seat_id, or on the first free seat of seat_type; the user leaves its queue. */
    private synchronized Object hug(Request r) throws ApiError {
        long roomId = RoomSocialHandlers.roomId(http, r);
        if (!rooms.callerOf(r).equals(RoomSocialHandlers.ownerOf(http, roomId))) {
            throw new ApiError(1301, "not the room's owner");
        }
        String userId = r.param("user_id");
        if (userId == null || !rooms.membersOf(roomId).contains(userId)) {
            throw new ApiError(404, "not in this room");
        }
        int type = r.intParam("seat_type", RoomHandlers.GUEST_SEAT);
        String seatId = rooms.hug(roomId, userId, r.param("seat_id"), type);
        boolean queued = false;
        for (List<String> queue : queues.get(roomId).values()) queued |= queue.remove(userId);
        if (queued) rooms.pushCommand(roomId, "9015", new JsonObject());
        JsonObject held = new JsonObject();
        held.addProperty("room_id", roomId);
        held.addProperty("seat_id", seatId);
        held.addProperty("seat_type", type == RoomHandlers.BOSS_SEAT ? type : RoomHandlers.GUEST_SEAT);
        held.addProperty("user_id", userId);
        held.addProperty("event", 1);
        rooms.tell(roomId, userId, "9011", held);
        return new JsonObject();
    }

    /** The owner turns down the application of user_id: the user leaves its queue. */
    private synchronized Object reject(Request r) throws ApiError {
        long roomId = RoomSocialHandlers.roomId(http, r);
        if (!rooms.callerOf(r).equals(RoomSocialHandlers.ownerOf(http, roomId))) {
            throw new ApiError(1301, "not the room's owner");
        }
        String userId = r.param("user_id");
        int type = userId == null ? 0 : typeOf(roomId, userId);
        if (type == 0) {
            throw new ApiError(404, "not in a queue");
        }
        queue(roomId, type).remove(userId);
        rooms.pushCommand(roomId, "9015", new JsonObject());
        return JsonNull.INSTANCE;
    }

    /** The owner empties the queue of seat_type. */
    private synchronized Object clear(Request r) throws ApiError {
        long roomId = RoomSocialHandlers.roomId(http, r);
        if (!rooms.callerOf(r).equals(RoomSocialHandlers.ownerOf(http, roomId))) {
            throw new ApiError(1301, "not the room's owner");
        }
        queue(roomId, r.intParam("seat_type", RoomHandlers.GUEST_SEAT)).clear();
        rooms.pushCommand(roomId, "9015", new JsonObject());
        return JsonNull.INSTANCE;
    }

    /** The caller leaves its queue ("取消排麦" answers without data), or else its seat (as RoomHandlers' /leaveseat). */
    private synchronized Object leave(Request r) throws ApiError {
        String userId = rooms.callerOf(r);
        long roomId = RoomSocialHandlers.roomId(http, r);
        int type = typeOf(roomId, userId);
        if (type != 0) {
            queue(roomId, type).remove(userId);
            rooms.pushCommand(roomId, "9015", new JsonObject());
            return JsonNull.INSTANCE;
        }
        String seatId = rooms.unseat(roomId, userId);
        if (seatId == null) {
            throw new ApiError(1202, "not on a seat");
        }
        JsonObject data = new JsonObject();
        data.addProperty("seat_id", seatId);
        return data;
    }

    /** The voice channel of the seat seat_id for the user sitting on it (PublishData). */
    private synchronized Object joinSeat(Request r) throws ApiError {
        String userId = rooms.callerOf(r);
        long roomId = RoomSocialHandlers.roomId(http, r);
        String seatId = r.param("seat_id");
        if (seatId == null || !seatId.equals(rooms.seatOf(roomId, userId))) {
            throw new ApiError(1202, "not on this seat");
        }
        return rooms.publishOf(roomId, userId);
    }

    // ---- helpers ----

    private List<String> queue(long roomId, int seatType) {
        int type = seatType == RoomHandlers.BOSS_SEAT ? seatType : RoomHandlers.GUEST_SEAT;
        return queues.computeIfAbsent(roomId, id -> new ConcurrentHashMap<>())
                .computeIfAbsent(type, t -> new ArrayList<>());
    }

    /** The seat type the user waits for, 0 when none. */
    private int typeOf(long roomId, String userId) {
        if (queue(roomId, RoomHandlers.BOSS_SEAT).contains(userId)) return RoomHandlers.BOSS_SEAT;
        if (queue(roomId, RoomHandlers.GUEST_SEAT).contains(userId)) return RoomHandlers.GUEST_SEAT;
        return 0;
    }

    /** The users as the client lists them (ChatRoomUserEntity). */
    private JsonArray users(List<String> ids) {
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject user = http.userOf(id);
            JsonObject entry = new JsonObject();
            entry.addProperty("id", id);
            synchronized (http) {
                entry.add("nickname", user.get("username"));
            }
            list.add(entry);
        }
        return list;
    }
}
