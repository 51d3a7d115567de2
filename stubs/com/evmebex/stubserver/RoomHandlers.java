// Stand-in for the voice room endpoints of the chat room service (/services/v1/chatroom/..., see
// com.evmebex.chatroom.service.ChatRoomApi), which can't be had: the rooms are HttpStubServer's (seedRoom); who is in
// each room, its seats and who sits where are held here in memory. The client sends no login token on these calls:
// the user named by user_id on join is the user of the calling client (its Client-Info) until it quits.
// Answers in the shapes the client parses (ChatRoomStatusInfo, ChatRoomInfo with Seat list and live_config.publish,
// Publish beside errcode).
package com.evmebex.stubserver;

import com.evmebex.stubserver.HttpStubServer.ApiError;
import com.evmebex.stubserver.HttpStubServer.Request;
import com.evmebex.stubserver.HttpStubServer.TopLevel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class RoomHandlers {

    static final String ROOT = "/services/v1/chatroom";
    /** Seat types as the client reads them: the boss seat and the guest seats. */
    static final int BOSS_SEAT = 2;
    static final int GUEST_SEAT = 3;
    static final int GUEST_SEATS = 7;

    /** One seat: its id, type and the user sitting on it (null when free). */
    static class SeatState {
        final String id;
        final int type;
        String userId;
        boolean locked;

        SeatState(String id, int type) {
            this.id = id;
            this.type = type;
        }
    }

    static class RoomState {
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, SeatState> seats = new LinkedHashMap<>();
        final String channel = "room_" + UUID.randomUUID().toString().replace("-", "");
        int seatsVersion = 1;
    }

    private final HttpStubServer http;
    private final Map<Long, RoomState> states = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> voiceTokens = new ConcurrentHashMap<>();

    private RoomHandlers(HttpStubServer http) {
        this.http = http;
    }

    /** Adds the room endpoints to the HTTP stand-in. */
    public static RoomHandlers register(HttpStubServer http) {
        RoomHandlers h = new RoomHandlers(http);
        http.route(ROOT + "/template", h::template);
        http.route(ROOT + "/roominfo", h::roomInfo);
        http.route(ROOT + "/join", h::join);
        http.route(ROOT + "/quit", h::quit);
        http.route(ROOT + "/upseat", h::upSeat);
        http.route(ROOT + "/applyseat", h::applySeat);
        http.route(ROOT + "/leaveseat", h::leaveSeat);
        return h;
    }

    // ---- seeds and state, for tests ----

    /** The room goes live (status 0): a room seeded ended (status 1) can't be entered from the list. */
    public void open(long roomId) {
        JsonObject room = http.roomOf(roomId);
        synchronized (http) {
            room.addProperty("status", 0);
        }
    }

    /** The ids of the users in the room, in the order they joined. */
    public synchronized Set<String> membersOf(long roomId) {
        return new LinkedHashSet<>(state(roomId).members);
    }

    /** The id of the seat the user sits on in the room, or null. */
    public synchronized String seatOf(long roomId, String userId) {
        for (SeatState s : state(roomId).seats.values()) {
            if (userId.equals(s.userId)) return s.id;
        }
        return null;
    }

    /** Puts the user on the seat, as the server keeps it from an earlier visit (the user needn't be in the room). */
    public synchronized void seat(long roomId, String seatId, String userId) {
        RoomState state = state(roomId);
        for (SeatState s : state.seats.values()) {
            if (userId.equals(s.userId)) s.userId = null;
        }
        state.seats.get(seatId).userId = userId;
        state.seatsVersion++;
    }

    /** Locks or unlocks a seat: a locked seat can't be taken. */
    public synchronized void lockSeat(long roomId, String seatId, boolean locked) {
        state(roomId).seats.get(seatId).locked = locked;
    }

    // ---- endpoints ----

    private Object template(Request r) throws ApiError {
        JsonObject room = room(r);
        JsonObject status = new JsonObject();
        synchronized (http) {
            status.add("id", room.get("id"));
            status.add("title", room.get("title"));
            status.add("template", room.get("template"));
        }
        return status;
    }

    private Object roomInfo(Request r) throws ApiError {
        JsonObject room = room(r);
        synchronized (http) {
            return room.deepCopy();
        }
    }

    private synchronized Object join(Request r) throws ApiError {
        String userId = r.param("user_id");
        if (userId == null || http.userOf(userId) == null) {
            throw new ApiError(401, "not signed in");
        }
        JsonObject room = room(r);
        long roomId = room.get("id").getAsLong();
        synchronized (http) {
            if (room.get("status").getAsInt() == 1 && !isOwner(room, userId)) {
                throw new ApiError(1106, "room is closed");
            }
        }
        String client = client(r);
        String before = sessions.get(client);
        if (before != null && !before.equals(userId)) {
            for (Long id : states.keySet()) leave(id, before);
        }
        sessions.put(client, userId);
        RoomState state = state(roomId);
        state.members.add(userId);
        return roomInfo(roomId, room, userId);
    }

    private synchronized Object quit(Request r) throws ApiError {
        String userId = caller(r);
        long roomId = room(r).get("id").getAsLong();
        leave(roomId, userId);
        return new JsonObject();
    }

    /** Takes the seat seat_id, or moves there from the caller's seat. */
    private synchronized Object upSeat(Request r) throws ApiError {
        String userId = caller(r);
        long roomId = room(r).get("id").getAsLong();
        RoomState state = member(roomId, userId);
        SeatState seat = state.seats.get(r.param("seat_id"));
        if (seat == null) {
            throw new ApiError(404, "no such seat");
        }
        return sit(roomId, state, seat, userId);
    }

    /** Takes the first free seat of seat_type (a guest seat when none is given). */
    private synchronized Object applySeat(Request r) throws ApiError {
        String userId = caller(r);
        long roomId = room(r).get("id").getAsLong();
        RoomState state = member(roomId, userId);
        int type = r.intParam("seat_type", GUEST_SEAT);
        if (type != BOSS_SEAT) type = GUEST_SEAT;
        for (SeatState seat : state.seats.values()) {
            if (seat.type == type && seat.userId == null && !seat.locked) {
                return sit(roomId, state, seat, userId);
            }
        }
        throw new ApiError(1201, "no free seat");
    }

    private synchronized Object leaveSeat(Request r) throws ApiError {
        String userId = caller(r);
        long roomId = room(r).get("id").getAsLong();
        RoomState state = member(roomId, userId);
        for (SeatState seat : state.seats.values()) {
            if (userId.equals(seat.userId)) {
                seat.userId = null;
                state.seatsVersion++;
                JsonObject data = new JsonObject();
                data.addProperty("seat_id", seat.id);
                return data;
            }
        }
        throw new ApiError(1202, "not on a seat");
    }

    // ---- helpers ----

    private Object sit(long roomId, RoomState state, SeatState seat, String userId) throws ApiError {
        if (userId.equals(seat.userId)) {
            throw new ApiError(1203, "already on this seat");
        }
        if (seat.locked) {
            throw new ApiError(1205, "seat locked");
        }
        if (seat.userId != null) {
            throw new ApiError(1204, "seat taken");
        }
        for (SeatState s : state.seats.values()) {
            if (userId.equals(s.userId)) s.userId = null;
        }
        seat.userId = userId;
        state.seatsVersion++;
        JsonObject data = new JsonObject();
        data.addProperty("seat_id", seat.id);
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.add("publish", publish(state, userId));
        return new TopLevel(body);
    }

    private void leave(long roomId, String userId) {
        RoomState state = state(roomId);
        state.members.remove(userId);
        for (SeatState s : state.seats.values()) {
            if (userId.equals(s.userId)) {
                s.userId = null;
                state.seatsVersion++;
            }
        }
    }

    private JsonObject roomInfo(long roomId, JsonObject room, String userId) {
        RoomState state = state(roomId);
        JsonObject info = new JsonObject();
        JsonObject r;
        synchronized (http) {
            r = room.deepCopy();
            r.addProperty("has_pwd", false);
            r.addProperty("role", isOwner(room, userId) ? 2 : 0);
        }
        info.add("room", r);
        JsonArray seats = new JsonArray();
        for (SeatState s : state.seats.values()) {
            JsonObject seat = new JsonObject();
            seat.addProperty("s_id", s.id);
            seat.addProperty("r_id", roomId);
            seat.addProperty("s_type", s.type);
            seat.addProperty("status", 0);
            seat.addProperty("mute", 0);
            if (s.userId != null) {
                JsonObject u = http.userOf(s.userId);
                seat.addProperty("u_id", Long.parseLong(s.userId));
                synchronized (http) {
                    seat.add("nickname", u.get("username"));
                }
            } else {
                seat.addProperty("u_id", 0);
            }
            seats.add(seat);
        }
        info.add("seats", seats);
        info.addProperty("seats_ver", state.seatsVersion);
        info.addProperty("connected", true);
        info.addProperty("thread", "room:" + roomId);
        JsonObject live = new JsonObject();
        live.add("publish", publish(state, userId));
        info.add("live_config", live);
        return info;
    }

    /** The voice channel of the room with a token for the user. */
    private JsonObject publish(RoomState state, String userId) {
        String key = state.channel + "/" + userId;
        String token = voiceTokens.computeIfAbsent(key, k -> UUID.randomUUID().toString().replace("-", ""));
        JsonObject p = new JsonObject();
        p.addProperty("room_name", state.channel);
        p.addProperty("room_token", token);
        p.addProperty("user_id", userId);
        return p;
    }

    private static boolean isOwner(JsonObject room, String userId) {
        return room.has("owner") && userId.equals(room.getAsJsonObject("owner").get("user_id").getAsString());
    }

    private synchronized RoomState state(long roomId) {
        return states.computeIfAbsent(roomId, id -> {
            RoomState s = new RoomState();
            s.seats.put("1", new SeatState("1", BOSS_SEAT));
            for (int i = 2; i <= GUEST_SEATS + 1; i++) {
                s.seats.put(String.valueOf(i), new SeatState(String.valueOf(i), GUEST_SEAT));
            }
            return s;
        });
    }

    private JsonObject room(Request r) throws ApiError {
        long id;
        try {
            id = Long.parseLong(r.param("room_id"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError(400, "bad room_id");
        }
        JsonObject room = http.roomOf(id);
        if (room == null) {
            throw new ApiError(1106, "no such room");
        }
        return room;
    }

    private String client(Request r) {
        String client = r.header("Client-Info");
        return client == null ? "" : client;
    }

    /** The user who joined a room from the calling client. */
    private String caller(Request r) throws ApiError {
        String userId = sessions.get(client(r));
        if (userId == null) {
            throw new ApiError(401, "not in a room");
        }
        return userId;
    }

    private RoomState member(long roomId, String userId) throws ApiError {
        RoomState state = state(roomId);
        if (!state.members.contains(userId)) {
            throw new ApiError(403, "not in this room");
        }
        return state;
    }
}
