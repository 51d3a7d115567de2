// Stand-in for the room endpoints around its users (see com.evmebex.chatroom.service.ChatRoomApi), which can't be
// had: a user's card in a room (/vcard), the owner's admins (/updaterole), mute (/muteuser; /unmuteusers lifts it) and kick off a seat
// (/kickseat), the room's notice (read by /notice, set with /update; other room settings: RoomSettingsHandlers) and its contribution rankings (/getcabinfo for
// the day, /shball for the week), which sum the gifts GiftHandlers recorded in the room. Rooms, members and seats are
// RoomHandlers'; the caller is the user who joined from the calling client (RoomHandlers.callerOf). Only the room's
// owner may give roles, mute, kick or change the notice.
package com.evmebex.stubserver;

import com.evmebex.stubserver.HttpStubServer.ApiError;
import com.evmebex.stubserver.HttpStubServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RoomSocialHandlers {

    private final HttpStubServer http;
    private final RoomHandlers rooms;
    private final GiftHandlers gifts;
    /** The roles the owner gave in each room (3 an admin, 1 none), by user. */
    private final Map<Long, Map<String, Integer>> roles = new ConcurrentHashMap<>();
    /** The muted users of each room. */
    private final Map<Long, Set<String>> muted = new ConcurrentHashMap<>();

    private RoomSocialHandlers(HttpStubServer http, RoomHandlers rooms, GiftHandlers gifts) {
        this.http = http;
        this.rooms = rooms;
        this.gifts = gifts;
    }

    /** Adds the endpoints; gifts (may be null: no gifts sent) feeds the rankings. */
    public static RoomSocialHandlers register(HttpStubServer http, RoomHandlers rooms, GiftHandlers gifts) {
        RoomSocialHandlers h = new RoomSocialHandlers(http, rooms, gifts);
        String root = RoomHandlers.ROOT;
        http.route(root + "/vcard", h::card);
        http.route(root + "/updaterole", h::updateRole);
        http.route(root + "/muteuser", h::mute);
        http.route(root + "/unmuteusers", h::unmute);
        http.route(root + "/kickseat", h::kickSeat);
        http.route(root + "/notice", h::notice);
        http.route(root + "/update", h::update);
        http.route(root + "/getcabinfo", h::ranking);
        http.route(root + "/shball", h::ranking);
        return h;
    }

    // ---- state, for tests ----

    /** The user's role in the room: 2 the owner, 3 an admin, else 0. */
    public int roleOf(long roomId, String userId) {
        if (userId.equals(ownerOf(http, roomId))) return 2;
        int role = roles.getOrDefault(roomId, new ConcurrentHashMap<>()).getOrDefault(userId, 0);
        return role == 3 ? 3 : 0;
    }

    public boolean isMuted(long roomId, String userId) {
        return muted.getOrDefault(roomId, ConcurrentHashMap.newKeySet()).contains(userId);
    }

    // ---- endpoints ----

    /** A user's card as seen in the room: name, role (2 the owner), mute (1 muted, 2 not) and follow (1 followed). */
    private Object card(Request r) throws ApiError {
        long roomId = roomId(http, r);
        String userId = r.param("user_id");
        JsonObject user = userId == null ? null : http.userOf(userId);
        if (user == null) {
            throw new ApiError(404, "unknown user");
        }
        String viewer = rooms.callerOf(r);
        JsonObject card = new JsonObject();
        synchronized (http) {
            card.addProperty("id", userId);
            card.add("nickname", user.get("username"));
            card.add("gouhao", user.get("gouhao"));
        }
        card.addProperty("role", roleOf(roomId, userId));
        card.addProperty("mute", isMuted(roomId, userId) ? 1 : 2);
        card.addProperty("black", 2);
        card.addProperty("follow", http.social.isFollowing(viewer, userId) ? 1 : 2);
        return card;
    }

    /** The owner makes the user user_id an admin (role 3) of the room, or takes it back (role 1). */
    private Object updateRole(Request r) throws ApiError {
        long roomId = owned(r);
        String userId = member(roomId, r.param("user_id"));
        int role = r.intParam("role", 0);
        if (role != 1 && role != 3) {
            throw new ApiError(400, "bad role");
        }
        roles.computeIfAbsent(roomId, k -> new ConcurrentHashMap<>()).put(userId, role);
        return new JsonObject();
    }

    /** The owner mutes (mute 1) the user user_id in the room. */
    private Object mute(Request r) throws ApiError {
        long roomId = owned(r);
        String userId = member(roomId, r.param("user_id"));
        Set<String> set = muted.computeIfAbsent(roomId, k -> ConcurrentHashMap.newKeySet());
        if (r.intParam("mute", 1) == 1) set.add(userId); else set.remove(userId);
        return new JsonObject();
    }

    /** The owner lifts the mute of the user user_id in the room (the card's "解除禁言"). */
    private Object unmute(Request r) throws ApiError {
        long roomId = owned(r);
        muted.getOrDefault(roomId, ConcurrentHashMap.newKeySet()).remove(member(roomId, r.param("user_id")));
        return new JsonObject();
    }

    /** The owner takes the user user_id off their seat. */
    private Object kickSeat(Request r) throws ApiError {
        long roomId = owned(r);
        String userId = r.param("user_id");
        if (userId == null || rooms.unseat(roomId, userId) == null) {
            throw new ApiError(1202, "not on a seat");
        }
        return new JsonObject();
    }

    private Object notice(Request r) throws ApiError {
        JsonObject room = http.roomOf(roomId(http, r));
        JsonObject notice = new JsonObject();
        synchronized (http) {
            if (room.has("notice_title")) notice.add("notice_title", room.get("notice_title"));
            if (room.has("notice_content")) notice.add("notice_content", room.get("notice_content"));
        }
        return notice;
    }

    /** The owner changes the room's notice (notice_title and notice_content, both given), or else its settings. */
    private Object update(Request r) throws ApiError {
        long roomId = owned(r);
        if (r.param("notice_title") == null && r.param("notice_content") == null) {
            return RoomSettingsHandlers.update(http, roomId, r);
        }
        String title = r.param("notice_title");
        String content = r.param("notice_content");
        if (title == null || title.trim().isEmpty() || content == null || content.trim().isEmpty()) {
            throw new ApiError(400, "notice empty");
        }
        JsonObject room = http.roomOf(roomId);
        synchronized (http) {
            room.addProperty("notice_title", title);
            room.addProperty("notice_content", content);
        }
        return new JsonObject();
    }

    /** The senders of gifts in the room, the largest giver first, with what each gave (shz). */
    private Object ranking(Request r) throws ApiError {
        long roomId = roomId(http, r);
        JsonArray list = new JsonArray();
        if (gifts == null) return list;
        for (Map.Entry<String, Long> e : gifts.totalsBySender(roomId)) {
            JsonObject u = new JsonObject();
            u.addProperty("id", e.getKey());
            synchronized (http) {
                u.add("nickname", http.userOf(e.getKey()).get("username"));
            }
            u.addProperty("shz", String.valueOf(e.getValue()));
            list.add(u);
        }
        return list;
    }

    // ---- helpers ----

    /** The room named by room_id, which must exist (shared with SeatQueueHandlers). */
    static long roomId(HttpStubServer http, Request r) throws ApiError {
        try {
            long id = Long.parseLong(r.param("room_id"));
            if (http.roomOf(id) != null) return id;
        } catch (NumberFormatException | NullPointerException e) {
            // answered below
        }
        throw new ApiError(1106, "no such room");
    }

    static String ownerOf(HttpStubServer http, long roomId) {
        JsonObject room = http.roomOf(roomId);
        synchronized (http) {
            return room.has("owner") ? room.getAsJsonObject("owner").get("user_id").getAsString() : null;
        }
    }

    /** The room of the request, whose owner must be the caller. */
    private long owned(Request r) throws ApiError {
        long roomId = roomId(http, r);
        if (!rooms.callerOf(r).equals(ownerOf(http, roomId))) {
            throw new ApiError(403, "not the room's owner");
        }
        return roomId;
    }

    private String member(long roomId, String userId) throws ApiError {
        if (userId == null || http.userOf(userId) == null) {
            throw new ApiError(404, "unknown user");
        }
        return userId;
    }
}
