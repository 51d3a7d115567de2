// Stand-in for the room mode endpoints of the chat room service (/services/v1/chatroom/pk..., see
// com.evmebex.chatroom.service.ChatRoomApi), which can't be had: the PK vote. A PK runs in a room whose stored
// activity_info has activity 1 (HttpStubServer's room); each client (the user it joined the room as, RoomHandlers)
// votes once per PK for a user sitting on a seat; the votes are held here in memory. /pkend ends the PK (status 2)
// and tells the room (9062): winner the seat id of the most voted user (0, a draw, without votes) and the seated
// users with their votes as the ranking. Match rooms: a seated user
// picks the user of their heart (/selectfav, fav_id on a seat); publishing a user's pick (/annusersel, ann_id)
// sends it to the room as command 9020 (select_info, cmd/bean/ChatRoom4MatchGBXDBean). Order rooms: when a god
// takes a boss's order (godTakesOrder) the room gets 9024 status 2 (ChatRoomOrderChanged); the boss lists the gods
// who took it (/ugetorder) and picks one (/pdselect), which closes the order (9024 status 1).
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
    /** Room id to user to the user of their heart (match rooms). */
    private final Map<Long, Map<String, String>> favourites = new ConcurrentHashMap<>();
    /** Order id to its boss, to the gods who took it, to the god the boss picked. */
    private final Map<String, String> orderBoss = new ConcurrentHashMap<>();
    private final Map<String, java.util.Set<String>> orderGods = new ConcurrentHashMap<>();
    private final Map<String, String> orderPicked = new ConcurrentHashMap<>();

    private RoomModeHandlers(HttpStubServer http, RoomHandlers rooms) {
        this.http = http;
        this.rooms = rooms;
    }

    /** Adds the mode endpoints to the HTTP stand-in. */
    public static RoomModeHandlers register(HttpStubServer http, RoomHandlers rooms) {
        RoomModeHandlers h = new RoomModeHandlers(http, rooms);
        http.route(RoomHandlers.ROOT + "/pkvote", h::votePk);
        http.route(RoomHandlers.ROOT + "/pkend", h::endPk);
        http.route(RoomHandlers.ROOT + "/selectfav", h::selectFavourite);
        http.route(RoomHandlers.ROOT + "/annusersel", h::publishFavourite);
        http.route(RoomHandlers.ROOT + "/ugetorder", h::orderGods);
        http.route(RoomHandlers.ROOT + "/pdselect", h::pickGod);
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

    private Object selectFavourite(Request r) throws ApiError {
        String caller = rooms.callerOf(r);
        long roomId = roomIdOf(r);
        String chosen = r.param("fav_id");
        if (rooms.seatOf(roomId, caller) == null || chosen == null || rooms.seatOf(roomId, chosen) == null
                || chosen.equals(caller)) {
            throw new ApiError(1302, "not on a seat");
        }
        favourites.computeIfAbsent(roomId, id -> new ConcurrentHashMap<>()).put(caller, chosen);
        return new JsonObject();
    }

    private Object publishFavourite(Request r) throws ApiError {
        long roomId = roomIdOf(r);
        String published = r.param("ann_id");
        String chosen = published == null ? null : favourites.getOrDefault(roomId, new ConcurrentHashMap<>()).get(published);
        if (chosen == null) throw new ApiError(1304, "no choice made");
        JsonObject info = new JsonObject();
        info.addProperty("ann_id", published);
        info.addProperty("ann_name", http.userOf(published).get("username").getAsString());
        info.addProperty("fav_id", chosen);
        info.addProperty("fav_name", http.userOf(chosen).get("username").getAsString());
        JsonObject command = new JsonObject();
        command.add("select_info", info);
        rooms.pushCommand(roomId, "9020", command);
        return new JsonObject();
    }

    static long roomIdOf(Request r) throws ApiError {
        try {
            return Long.parseLong(r.param("room_id"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError(400, "bad room_id");
        }
    }

    /** A god (on another device) takes the boss's order: the room is told (9024, status 2). */
    public void godTakesOrder(long roomId, String pdId, String bossId, String godId) {
        orderBoss.put(pdId, bossId);
        orderGods.computeIfAbsent(pdId, id -> ConcurrentHashMap.newKeySet()).add(godId);
        pushOrderChange(roomId, pdId, bossId, 2);
    }

    /** The god the boss picked for the order, or null. */
    public String pickedGod(String pdId) {
        return orderPicked.get(pdId);
    }

    private void pushOrderChange(long roomId, String pdId, String userId, int status) {
        JsonObject command = new JsonObject();
        command.addProperty("pd_id", pdId);
        command.addProperty("user_id", Long.parseLong(userId));
        command.addProperty("status", status);
        rooms.pushCommand(roomId, "9024", command);
    }

    private Object orderGods(Request r) throws ApiError {
        String caller = rooms.callerOf(r);
        String pdId = r.param("pd_id");
        if (pdId == null || !caller.equals(orderBoss.get(pdId))) throw new ApiError(1305, "no such order");
        com.google.gson.JsonArray gods = new com.google.gson.JsonArray();
        for (String god : orderGods.getOrDefault(pdId, ConcurrentHashMap.newKeySet())) {
            JsonObject g = new JsonObject();
            g.addProperty("id", Long.parseLong(god));
            g.addProperty("nickname", http.userOf(god).get("username").getAsString());
            g.addProperty("gender", http.userOf(god).get("gender").getAsString());
            gods.add(g);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pd_id", pdId);
        data.add("gods", gods);
        return data;
    }

    private Object pickGod(Request r) throws ApiError {
        String caller = rooms.callerOf(r);
        long roomId = roomIdOf(r);
        String pdId = r.param("pd_id");
        String god = r.param("god_id");
        if (pdId == null || !caller.equals(orderBoss.get(pdId))) throw new ApiError(1305, "no such order");
        if (god == null || !orderGods.get(pdId).contains(god)) throw new ApiError(1306, "the god did not take the order");
        if (orderPicked.putIfAbsent(pdId, god) != null) throw new ApiError(1307, "the order is taken");
        pushOrderChange(roomId, pdId, caller, 1);
        return new JsonObject();
    }

    private synchronized Object endPk(Request r) throws ApiError {
        String caller = rooms.callerOf(r);
        long roomId = roomIdOf(r);
        JsonObject room = http.roomOf(roomId);
        boolean member = rooms.membersOf(roomId).contains(caller); // outside http's lock: RoomHandlers takes it second
        synchronized (http) {
            if (room == null || !room.has("activity_info")
                    || room.getAsJsonObject("activity_info").get("activity").getAsInt() != 1) {
                throw new ApiError(1301, "no PK running");
            }
            if (!member) throw new ApiError(1308, "not in the room");
            room.getAsJsonObject("activity_info").addProperty("status", 2);
        }
        com.google.gson.JsonArray tops = new com.google.gson.JsonArray();
        String winner = "0";
        int most = 0;
        for (String user : rooms.membersOf(roomId)) {
            String seat = rooms.seatOf(roomId, user);
            if (seat == null) continue;
            int n = votesFor(roomId, user);
            if (n > most) {
                most = n;
                winner = seat;
            }
            JsonObject top = new JsonObject();
            top.addProperty("user_id", Long.parseLong(user));
            top.addProperty("nickname", http.userOf(user).get("username").getAsString());
            top.addProperty("pk_get", String.valueOf(n));
            tops.add(top);
        }
        votes.remove(roomId);
        JsonObject end = new JsonObject();
        end.addProperty("winner", Integer.parseInt(winner));
        end.add("tops", tops);
        rooms.pushCommand(roomId, "9062", end);
        return new JsonObject();
    }
}
