// Stand-in for the voice room endpoints of the chat room service (/services/v1/chatroom/..., see
// com.evmebex.chatroom.service.ChatRoomApi), which can't be had: the rooms are HttpStubServer's (seedRoom); who is in
// each room, its seats and who sits where are held here in memory. The client sends no login token on these calls:
// the user named by user_id on join is the user of the calling client (its Client-Info) until it quits.
// Answers in the shapes the client parses (ChatRoomStatusInfo, ChatRoomInfo with Seat list and live_config.publish,
// Publish beside errcode). With relayOver(im) the users in a room get the room's IM traffic: the seat command 9006
// when a seat is taken or left, the texts sent with /sendmsg, and a VIP's entering (9003).
package com.evmebex.stubserver;

import com.evmebex.stubserver.HttpStubServer.ApiError;
import com.evmebex.stubserver.HttpStubServer.Request;
import com.evmebex.stubserver.HttpStubServer.TopLevel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class RoomHandlers {

    static final String ROOT = "/services/v1/chatroom";
    /** Seat types as the client reads them: the compere (host) seat, the boss seat and the guest seats. */
    static final int COMPERE_SEAT = 1;
    static final int BOSS_SEAT = 2;
    static final int GUEST_SEAT = 3;
    static final int GUEST_SEATS = 7;

    /** One seat: its id, type and the user sitting on it (null when free). */
    static class SeatState {
        final String id;
        final int type;
        String userId;
        boolean locked;
        /** The user on the seat turned the mic off (Seat status 2). */
        boolean soundOff;
        /** Taken out of the room by its owner (/delseat): locked and left out of the seat list. */
        boolean removed;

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
    private volatile ImStubServer im;
    /** Tells whether a user is muted in a room (set by the stand-in that keeps mutes); a muted user's /sendmsg is refused. */
    private volatile java.util.function.BiPredicate<Long, String> muted;
    /** Tells whether a room has blacklisted a user (set by the stand-in that keeps blacklists); /join refuses them. */
    private volatile java.util.function.BiPredicate<Long, String> blacklisted;
    /** Checks the password (pwd) a user enters a room with (set by the stand-in that keeps passwords); throws the refusal. */
    private volatile EntryCheck passwords;
    /** The big emojis (stickers) of the room keyboard, by id; the unlocked ones can be sent. */
    private final Map<Integer, JsonObject> stickers = new LinkedHashMap<>();
    private final Set<Integer> unlockedStickers = new LinkedHashSet<>();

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
        http.route(ROOT + "/sendmsg", h::sendMsg);
        http.route(ROOT + "/fetchtoken", h::fetchToken);
        http.route(ROOT + "/muteseat", h::muteSeat);
        http.route(ROOT + "/stickers", h::stickers);
        http.route(ROOT + "/changeseat", h::changeSeat);
        return h;
    }

    /** Room commands and texts go to the users in the room over the IM stand-in. */
    public RoomHandlers relayOver(ImStubServer im) {
        this.im = im;
        return this;
    }

    /**
     * Pushes a room command to every user in the room: a room chat message (thread "5:roomId:0") of
     * content type 403 with the command's code (e.g. "9006") as sub type and its JSON as text.
     */
    public void pushCommand(long roomId, String code, JsonObject command) {
        command.addProperty("room_id", roomId);
        command.addProperty("timestamp", System.currentTimeMillis());
        relay(roomId, 0, 403, code, command.toString(), null);
    }

    // ---- seeds and state, for tests ----

    /** The room goes live (status 0): a room seeded ended (status 1) can't be entered from the list. */
    public void open(long roomId) {
        JsonObject room = http.roomOf(roomId);
        synchronized (http) {
            room.addProperty("status", 0);
        }
    }

    /** A big emoji: its name, picture (slt) and animation (zt2); an unlocked one can be sent. */
    public synchronized void seedSticker(int id, String name, String picture, String animation, boolean unlocked) {
        JsonObject sticker = new JsonObject();
        sticker.addProperty("id", id);
        sticker.addProperty("name", name);
        sticker.addProperty("slt", picture);
        JsonArray zt = new JsonArray();
        zt.add(animation);
        sticker.add("zt2", zt);
        sticker.addProperty("st", false);
        stickers.put(id, sticker);
        if (unlocked) unlockedStickers.add(id);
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

    /** Takes the user off their seat (an owner's or admin's kick), told to the room; the seat's id, or null. */
    public synchronized String unseat(long roomId, String userId) {
        RoomState state = state(roomId);
        for (SeatState s : state.seats.values()) {
            if (userId.equals(s.userId)) {
                s.userId = null;
                state.seatsVersion++;
                pushSeats(roomId, 2, userId, s.id);
                return s.id;
            }
        }
        return null;
    }

    /** The user who joined a room from the client that made the request (for other room stand-ins). */
    public String callerOf(Request r) throws ApiError {
        return caller(r);
    }

    /** Refuses room texts of the users muted in a room (error 1108, which the client shows as a ban). */
    public void refuseMuted(java.util.function.BiPredicate<Long, String> muted) {
        this.muted = muted;
    }

    /** Refuses entry (/join, error 1109) to the users a room has blacklisted. */
    public void refuseBlacklisted(java.util.function.BiPredicate<Long, String> blacklisted) {
        this.blacklisted = blacklisted;
    }

    /** A check of a user entering a room with a password (pwd as the client sends it). */
    public interface EntryCheck {
        void check(long roomId, String userId, String pwd) throws ApiError;
    }

    /** Refuses entry (/join) to users without the room's password, but its owner. */
    public void checkPasswords(EntryCheck passwords) {
        this.passwords = passwords;
    }

    /** Takes the user out of the room as on quit (a seat they held is told to the room). */
    public synchronized void remove(long roomId, String userId) {
        leave(roomId, userId);
    }

    /** Locks or unlocks a seat: a locked seat can't be taken. */
    public synchronized void lockSeat(long roomId, String seatId, boolean locked) {
        state(roomId).seats.get(seatId).locked = locked;
    }

    /** Takes a seat out of the room (the owner's /delseat): it is locked and leaves the seat list told to the room. */
    public synchronized void removeSeat(long roomId, String seatId, String byUser) {
        SeatState seat = state(roomId).seats.get(seatId);
        seat.locked = seat.removed = true;
        state(roomId).seatsVersion++;
        pushSeats(roomId, 4, byUser, seatId);
    }

    /** Puts the first seat taken out back as a free seat of the type (the owner's /addseat), told to the room; its id. */
    public synchronized String addSeat(long roomId, int type, String byUser) throws ApiError {
        RoomState state = state(roomId);
        for (SeatState s : state.seats.values()) {
            if (!s.removed) continue;
            state.seats.put(s.id, new SeatState(s.id, type));
            state.seatsVersion++;
            pushSeats(roomId, 3, byUser, s.id);
            return s.id;
        }
        throw new ApiError(1206, "no seat to add");
    }

    /** Seats a user of the room (hugged by the owner) on seatId, or on the first free seat of the type; the seat's id. */
    public synchronized String hug(long roomId, String userId, String seatId, int type) throws ApiError {
        RoomState state = member(roomId, userId);
        SeatState seat = seatId == null ? null : state.seats.get(seatId);
        for (SeatState s : state.seats.values()) {
            if (seatId == null && seat == null && s.type == (type == BOSS_SEAT ? BOSS_SEAT : GUEST_SEAT)
                    && s.userId == null && !s.locked) seat = s;
        }
        if (seat == null) {
            throw new ApiError(1201, "no free seat");
        }
        sit(roomId, state, seat, userId);
        return seat.id;
    }

    /** The voice channel of the room with the user's token (Publish / PublishData). */
    public synchronized JsonObject publishOf(long roomId, String userId) {
        return publish(state(roomId), userId);
    }

    // ---- endpoints ----

    private Object template(Request r) throws ApiError {
        JsonObject room = room(r);
        JsonObject status = new JsonObject();
        synchronized (http) {
            status.add("id", room.get("id"));
            status.add("title", room.get("title"));
            status.add("template", room.get("template"));
            if (room.has("activity_info")) status.add("activity_info", room.get("activity_info"));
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
        if (blacklisted != null && blacklisted.test(roomId, userId)) {
            throw new ApiError(1109, "you are on this room's blacklist");
        }
        if (passwords != null && !isOwner(room, userId)) {
            passwords.check(roomId, userId, r.param("pwd"));
        }
        String client = client(r);
        String before = sessions.get(client);
        if (before != null && !before.equals(userId)) {
            for (Long id : states.keySet()) leave(id, before);
        }
        sessions.put(client, userId);
        RoomState state = state(roomId);
        state.members.add(userId);
        pushVipEntrance(roomId, userId, isOwner(room, userId) ? 2 : 1);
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

    /** Moves the caller from its seat from_seat to the seat to_seat. */
    private synchronized Object changeSeat(Request r) throws ApiError {
        String userId = caller(r);
        long roomId = room(r).get("id").getAsLong();
        RoomState state = member(roomId, userId);
        SeatState from = state.seats.get(r.param("from_seat"));
        SeatState to = state.seats.get(r.param("to_seat"));
        if (from == null || !userId.equals(from.userId)) {
            throw new ApiError(1202, "not on a seat");
        }
        if (to == null) {
            throw new ApiError(404, "no such seat");
        }
        return sit(roomId, state, to, userId);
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
                pushSeats(roomId, 2, userId, seat.id);
                JsonObject data = new JsonObject();
                data.addProperty("seat_id", seat.id);
                return data;
            }
        }
        throw new ApiError(1202, "not on a seat");
    }

    // ---- helpers ----

    /** A user with a VIP level (vip_level in the profile, see VipHandlers) entering is told to the room: command 9003 (role 2 owner, 1 others). */
    private void pushVipEntrance(long roomId, String userId, int role) {
        JsonObject user = http.userOf(userId);
        JsonObject enter = new JsonObject();
        synchronized (http) {
            if (!user.has("vip_level") || user.get("vip_level").getAsInt() <= 0) return;
            enter.addProperty("user_id", userId);
            enter.addProperty("role", role);
            for (String key : new String[] {"username", "avatar", "vip_level", "vip_status", "decorates", "nobility"}) {
                if (user.has(key)) enter.add(key, user.get(key).deepCopy());
            }
        }
        pushCommand(roomId, "9003", enter);
    }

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
        seat.soundOff = false;
        state.seatsVersion++;
        pushSeats(roomId, 1, userId, seat.id);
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
                pushSeats(roomId, 2, userId, s.id);
            }
        }
    }

    private JsonObject roomInfo(long roomId, JsonObject room, String userId) {
        RoomState state = state(roomId);
        JsonObject info = new JsonObject();
        JsonObject r;
        synchronized (http) {
            r = room.deepCopy();
            if (!r.has("has_pwd")) r.addProperty("has_pwd", false); // a password set with RoomSettingsHandlers
            r.addProperty("role", isOwner(room, userId) ? 2 : 0);
        }
        info.add("room", r);
        if (r.has("activity_info")) info.add("activity_info", r.get("activity_info"));
        if (r.has("rand_music")) info.add("rand_music", r.get("rand_music")); // a wedding room's background music
        info.add("seats", seats(roomId, state));
        info.addProperty("seats_ver", state.seatsVersion);
        info.addProperty("connected", true);
        info.addProperty("thread", "room:" + roomId);
        JsonObject live = new JsonObject();
        live.add("publish", publish(state, userId));
        info.add("live_config", live);
        return info;
    }

    /** The room's seats as the client reads them (Seat). */
    private JsonArray seats(long roomId, RoomState state) {
        JsonArray seats = new JsonArray();
        for (SeatState s : state.seats.values()) {
            if (s.removed) continue;
            JsonObject seat = new JsonObject();
            seat.addProperty("s_id", s.id);
            seat.addProperty("r_id", roomId);
            seat.addProperty("s_type", s.type);
            seat.addProperty("status", s.soundOff ? 2 : 0);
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
        return seats;
    }

    /** The big emojis with the ids unlocked (BigExpressionData: v, items, mine). */
    private synchronized Object stickers(Request r) {
        JsonObject data = new JsonObject();
        data.addProperty("v", String.valueOf(stickers.size()));
        JsonArray items = new JsonArray();
        for (JsonObject sticker : stickers.values()) items.add(sticker.deepCopy());
        data.add("items", items);
        JsonArray mine = new JsonArray();
        for (int id : unlockedStickers) mine.add(id);
        data.add("mine", mine);
        return data;
    }

    /** A new voice token of the room for the caller (ChatRoomRenewalToken), as after a seat change. */
    private synchronized Object fetchToken(Request r) throws ApiError {
        String userId = caller(r);
        long roomId = room(r).get("id").getAsLong();
        JsonObject publish = publish(member(roomId, userId), userId);
        JsonObject token = new JsonObject();
        token.addProperty("room_id", String.valueOf(roomId));
        token.add("room_token", publish.get("room_token"));
        token.add("room_name", publish.get("room_name"));
        return token;
    }

    /**
     * The caller turns the mic of its seat off (mute 2) or on (mute 1), or the room's owner that of any taken seat;
     * the room gets the seat command (event 5).
     */
    private synchronized Object muteSeat(Request r) throws ApiError {
        String userId = caller(r);
        JsonObject room = room(r);
        long roomId = room.get("id").getAsLong();
        SeatState seat = member(roomId, userId).seats.get(r.param("seat_id"));
        boolean owner;
        synchronized (http) {
            owner = isOwner(room, userId);
        }
        if (seat == null || seat.userId == null || !userId.equals(seat.userId) && !owner) {
            throw new ApiError(1202, "not on this seat");
        }
        seat.soundOff = r.intParam("mute", 0) == 2;
        state(roomId).seatsVersion++;
        pushSeats(roomId, 5, seat.userId, seat.id);
        return JsonNull.INSTANCE;
    }

    /** The seat command (ChatRoomChangeSeatBean): event 1 took a seat, 2 left it, 5 its mic; ext.seats all seats. */
    private void pushSeats(long roomId, int event, String userId, String seatId) {
        JsonObject command = new JsonObject();
        command.addProperty("event", event);
        command.addProperty("user_id", Long.parseLong(userId));
        command.addProperty("seat_id", seatId);
        JsonObject ext = new JsonObject();
        ext.add("seats", seats(roomId, state(roomId)));
        command.add("ext", ext);
        pushCommand(roomId, "9006", command);
    }

    /** A room text (content_type 1) or big emoji (2) from the caller, relayed to everyone in the room with the mentions. */
    private synchronized Object sendMsg(Request r) throws ApiError {
        String userId = caller(r);
        String[] thread = String.valueOf(r.param("thread")).split(":");
        long roomId;
        try {
            roomId = Long.parseLong(thread[1]);
        } catch (RuntimeException e) {
            throw new ApiError(400, "bad thread");
        }
        member(roomId, userId);
        if (muted != null && muted.test(roomId, userId)) {
            throw new ApiError(1108, "muted in this room");
        }
        String message = r.param("message");
        if (message == null || message.trim().isEmpty()) {
            throw new ApiError(400, "empty message");
        }
        String ext = r.param("ext");
        if (r.intParam("content_type", 1) == 2) {
            // a big emoji is sent as its id: the room gets its animation, the id as sid in ext
            JsonObject sticker = stickers.get(r.intParam("message", 0));
            if (sticker == null || !unlockedStickers.contains(sticker.get("id").getAsInt())) {
                throw new ApiError(404, "no such sticker");
            }
            message = sticker.getAsJsonArray("zt2").get(0).getAsString();
            JsonObject withSid = ext == null ? new JsonObject() : new JsonParser().parse(ext).getAsJsonObject();
            withSid.add("sid", sticker.get("id"));
            ext = withSid.toString();
        }
        // the users mentioned (at: their ids) go to the receivers in ext.at, as ChatRoomUserExt reads them
        if (r.json != null && r.json.has("at") && r.json.get("at").isJsonArray()) {
            JsonObject withAt = ext == null ? new JsonObject() : new JsonParser().parse(ext).getAsJsonObject();
            JsonArray at = new JsonArray();
            for (JsonElement id : r.json.getAsJsonArray("at")) {
                JsonObject user = new JsonObject();
                user.add("id", id);
                at.add(user);
            }
            withAt.add("at", at);
            ext = withAt.toString();
        }
        relay(roomId, Long.parseLong(userId), r.intParam("content_type", 1), null, message, ext);
        return new JsonObject();
    }

    /** One room chat message to each user in the room (MessageType.RoomChat, payload CTT/ST/M/EXT). */
    void relay(long roomId, long senderId, int contentType, String subType, String text, String ext) {
        if (im == null) return;
        JsonObject payload = new JsonObject();
        payload.addProperty("CTT", contentType);
        if (subType != null) payload.addProperty("ST", subType);
        payload.addProperty("M", text);
        if (ext != null) payload.addProperty("EXT", ext);
        String uuid = UUID.randomUUID().toString();
        for (String member : membersOf(roomId)) {
            im.deliver(Long.parseLong(member), senderId, "5:" + roomId + ":0", uuid, payload);
        }
    }

    /** A room command (code, as pushCommand) to one user of the room alone. */
    void tell(long roomId, String userId, String code, JsonObject command) {
        if (im == null) return;
        command.addProperty("timestamp", System.currentTimeMillis());
        JsonObject payload = new JsonObject();
        payload.addProperty("CTT", 403);
        payload.addProperty("ST", code);
        payload.addProperty("M", command.toString());
        im.deliver(Long.parseLong(userId), 0, "5:" + roomId + ":0", UUID.randomUUID().toString(), payload);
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
            JsonObject room = http.roomOf(id);
            boolean pk;
            synchronized (http) {
                pk = room != null && room.has("activity_info")
                        && room.getAsJsonObject("activity_info").get("activity").getAsInt() == 1;
            }
            // a room with a PK running (activity 1) has the PK screen's compere seat first (SeatsLayout4PK)
            s.seats.put("1", new SeatState("1", pk ? COMPERE_SEAT : BOSS_SEAT));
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
