// Stand-in for the radio room's fan club endpoints of the chat room service (see
// com.evmebex.chatroom.service.ChatRoomApi), which can't be had: the three fan tiers of a room's host (level 1
// high, 2 middle, 3 low) and their prices in gou_liang (/fanprivilege: the caller's tiers, status 1 and the days
// left as remain when the caller is a fan of that tier); /befan makes the caller a fan of the host for 30 days,
// paid from the gou_liang WalletHandlers holds (refused when it is short), and tells the room its fans board
// (the data-changed command 9004, fsb: the top three fans); /topfans lists the host's fans a page at a time, the
// fans of the higher tier and the earlier first. The fans are held here in memory. Appointment rooms: a user in the
// room bids for a date (/applydate) with the gift they wish for (one of GiftHandlers' gifts) and the date's length
// (date_duration, the client's duration choice 1..3); the bids are held here.
package com.evmebex.stubserver;

import com.evmebex.stubserver.HttpStubServer.ApiError;
import com.evmebex.stubserver.HttpStubServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RadioAppointmentHandlers {

    /** Gou_liang prices of the tiers, by level (1 high, 2 middle, 3 low). */
    private static final long[] PRICES = {0, 1000, 500, 100};
    private static final int DAYS = 30;
    private static final int PAGE = 10;

    private final HttpStubServer http;
    private final RoomHandlers rooms;
    private final WalletHandlers wallet;
    private GiftHandlers gifts;
    /** Room id to bidder to {gift id, duration choice}. */
    private final Map<Long, Map<String, long[]>> bids = new LinkedHashMap<>();
    /** "roomId:hostId" to fan to {level, days left}, in the order they became fans. */
    private final Map<String, Map<String, int[]>> fans = new LinkedHashMap<>();

    private RadioAppointmentHandlers(HttpStubServer http, RoomHandlers rooms, WalletHandlers wallet) {
        this.http = http;
        this.rooms = rooms;
        this.wallet = wallet;
    }

    /** Adds the endpoints to the HTTP stand-in; a fan tier is paid from the wallet stand-in's gou_liang. */
    public static RadioAppointmentHandlers register(HttpStubServer http, RoomHandlers rooms, WalletHandlers wallet) {
        RadioAppointmentHandlers h = new RadioAppointmentHandlers(http, rooms, wallet);
        http.route(RoomHandlers.ROOT + "/fanprivilege", h::privileges);
        http.route(RoomHandlers.ROOT + "/befan", h::becomeFan);
        http.route(RoomHandlers.ROOT + "/topfans", h::topFans);
        return h;
    }

    /** Takes date bids (/applydate) for gifts of the gift stand-in. */
    public RadioAppointmentHandlers bidsFor(GiftHandlers gifts) {
        this.gifts = gifts;
        http.route(RoomHandlers.ROOT + "/applydate", this::bid);
        return this;
    }

    /** The user's bid in the room, {gift id, duration choice}, or null. */
    public synchronized long[] bidOf(long roomId, String userId) {
        return bids.getOrDefault(roomId, new LinkedHashMap<>()).get(userId);
    }

    private synchronized Object bid(Request r) throws ApiError {
        String caller = rooms.callerOf(r);
        long roomId = RoomModeHandlers.roomIdOf(r);
        if (!rooms.membersOf(roomId).contains(caller)) throw new ApiError(1201, "not in the room");
        long gift;
        try {
            gift = Long.parseLong(r.param("gift_id"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError(400, "bad gift_id");
        }
        int duration = r.intParam("date_duration", 0);
        if (!gifts.has(gift)) throw new ApiError(1403, "no such gift");
        if (duration < 1 || duration > 3) throw new ApiError(400, "bad date_duration");
        bids.computeIfAbsent(roomId, k -> new LinkedHashMap<>()).put(caller, new long[]{gift, duration});
        return new JsonObject();
    }

    /** The tier (level) the user holds as a fan of the room's host, 0 when none. */
    public synchronized int fanLevel(long roomId, String hostId, String userId) {
        int[] fan = fansOf(roomId, hostId).get(userId);
        return fan == null ? 0 : fan[0];
    }

    private Map<String, int[]> fansOf(long roomId, String hostId) {
        return fans.computeIfAbsent(roomId + ":" + hostId, k -> new LinkedHashMap<>());
    }

    private synchronized Object privileges(Request r) throws ApiError {
        String caller = rooms.callerOf(r);
        int[] fan = fansOf(RoomModeHandlers.roomIdOf(r), hostIdOf(r)).get(caller);
        JsonArray list = new JsonArray();
        for (int level = 1; level < PRICES.length; level++) {
            list.add(privilege(level, fan != null && fan[0] == level ? fan[1] : 0));
        }
        JsonObject data = new JsonObject();
        data.add("privileges", list);
        return data;
    }

    private static JsonObject privilege(int level, int daysLeft) {
        JsonObject p = new JsonObject();
        p.addProperty("level", level);
        p.addProperty("status", daysLeft > 0 ? 1 : 0);
        p.addProperty("remain", daysLeft);
        p.addProperty("remain_str", daysLeft > 0 ? "（" + daysLeft + "天）" : "");
        p.addProperty("price", PRICES[level]);
        p.addProperty("price_str", PRICES[level] + "狗粮/" + DAYS + "天");
        return p;
    }

    private synchronized Object becomeFan(Request r) throws ApiError {
        String caller = rooms.callerOf(r);
        long roomId = RoomModeHandlers.roomIdOf(r);
        String hostId = hostIdOf(r);
        int level = r.intParam("level", 0);
        if (level < 1 || level >= PRICES.length) throw new ApiError(400, "bad level");
        if (!"1".equals(rooms.seatOf(roomId, hostId))) throw new ApiError(1401, "not the room's host");
        long have = wallet.gouLiangOf(caller);
        if (have < PRICES[level]) throw new ApiError(1402, "狗粮不足");
        wallet.seedGouLiang(caller, have - PRICES[level]);
        Map<String, int[]> roomFans = fansOf(roomId, hostId);
        int[] fan = roomFans.get(caller);
        roomFans.put(caller, new int[]{level, (fan != null && fan[0] == level ? fan[1] : 0) + DAYS});

        JsonArray board = new JsonArray();
        for (String id : ranked(roomFans)) {
            if (board.size() == 3) break;
            JsonObject g = new JsonObject();
            g.addProperty("id", id);
            g.addProperty("t", String.valueOf(roomFans.get(id)[0]));
            g.addProperty("avatar", "");
            board.add(g);
        }
        JsonObject command = new JsonObject();
        command.add("fsb", board);
        rooms.pushCommand(roomId, "9004", command);
        return new JsonPrimitive(""); // no success picture
    }

    private synchronized Object topFans(Request r) throws ApiError {
        long roomId = RoomModeHandlers.roomIdOf(r);
        Map<String, int[]> roomFans = fansOf(roomId, hostIdOf(r));
        List<String> ids = ranked(roomFans);
        int from = (Math.max(1, r.intParam("page_num", 1)) - 1) * PAGE;
        JsonArray page = new JsonArray();
        for (int i = from; i < ids.size() && i < from + PAGE; i++) {
            JsonObject user = http.userOf(ids.get(i));
            JsonObject f = new JsonObject();
            f.addProperty("id", ids.get(i));
            synchronized (http) {
                f.add("nickname", user.get("username"));
            }
            JsonArray held = new JsonArray();
            int[] fan = roomFans.get(ids.get(i));
            held.add(privilege(fan[0], fan[1]));
            f.add("privileges", held);
            page.add(f);
        }
        return page;
    }

    /** The fans, the higher tier (lower level) first, then in the order they became fans. */
    private static List<String> ranked(Map<String, int[]> roomFans) {
        List<String> ids = new ArrayList<>(roomFans.keySet());
        ids.sort((a, b) -> Integer.compare(roomFans.get(a)[0], roomFans.get(b)[0]));
        return ids;
    }

    private static String hostIdOf(Request r) throws ApiError {
        String hostId = r.param("host_id");
        if (hostId == null || hostId.isEmpty() || "0".equals(hostId)) throw new ApiError(400, "bad host_id");
        return hostId;
    }
}
