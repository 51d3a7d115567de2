// Stand-in for a room's weekly star endpoints (see com.evmebex.chatroom.service.WeeklyStarApi and WeeklyRankApi),
// which can't be had: the week's star gift is the one named here (a gift GiftHandlers holds); /weeklystar/init gives
// the screen's one tab, the current week's points board for that gift with its two lists (senders, receivers);
// /weeklystar/rank and the rolling belt (/weeklystar/beltv2/1/{roomId}) sum the star gifts GiftHandlers recorded in
// the room (region_id is the room's id): the most given (rank_id 1) or received (rank_id 2) first. Every gift kept
// by the stand-in counts as sent in the current week.
package com.evmebex.stubserver;

import com.evmebex.stubserver.HttpStubServer.Request;
import com.evmebex.stubserver.HttpStubServer.TopLevel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WeeklyStarHandlers {

    /** rank_id of the senders' list and of the receivers' list. */
    public static final int SENDERS = 1;
    public static final int RECEIVERS = 2;

    private final HttpStubServer http;
    private final GiftHandlers gifts;
    private final long starGid;
    private final String starName;

    private WeeklyStarHandlers(HttpStubServer http, GiftHandlers gifts, long starGid, String starName) {
        this.http = http;
        this.gifts = gifts;
        this.starGid = starGid;
        this.starName = starName;
    }

    /** Adds the weekly star endpoints; the week's star gift is starGid (seeded in gifts as starName). */
    public static WeeklyStarHandlers register(HttpStubServer http, GiftHandlers gifts, long starGid, String starName) {
        WeeklyStarHandlers h = new WeeklyStarHandlers(http, gifts, starGid, starName);
        http.route("/chatroom/v1/weeklystar/init", h::init);
        http.route("/chatroom/v1/weeklystar/rank", h::rank);
        http.route("/chatroom/v1/weeklystar/beltv2/1/*", h::belt);
        return h;
    }

    private Object init(Request r) {
        JsonObject tab = new JsonObject();
        tab.addProperty("tab_id", 1);
        tab.addProperty("config_id", 1);
        tab.addProperty("title", "本周");
        JsonArray lists = new JsonArray();
        lists.add(interTab(SENDERS, "贡献榜"));
        lists.add(interTab(RECEIVERS, "魅力榜"));
        tab.add("list", lists);
        JsonObject gift = new JsonObject();
        gift.addProperty("gid", starGid);
        gift.addProperty("name", starName);
        tab.add("gift", gift);
        JsonArray tabs = new JsonArray();
        tabs.add(tab);
        JsonObject star = new JsonObject();
        star.add("tabs", tabs);
        return new TopLevel(star);
    }

    private Object rank(Request r) {
        long roomId = Long.parseLong(r.param("region_id"));
        List<JsonObject> board = board(roomId, r.intParam("rank_id", SENDERS));
        JsonObject rank = new JsonObject();
        JsonArray list = new JsonArray();
        String me = http.currentUser(r);
        for (JsonObject u : board) {
            list.add(u);
            if (u.getAsJsonObject("user_info").get("user_id").getAsString().equals(me)) rank.add("current_user", u);
        }
        rank.add("list", list);
        return new TopLevel(rank);
    }

    /** The rolling belt in the room: the week's first giver and first receiver of the star gift. */
    private Object belt(Request r) {
        long roomId = Long.parseLong(r.path.substring(r.path.lastIndexOf('/') + 1));
        JsonArray list = new JsonArray();
        for (int rankId : new int[]{SENDERS, RECEIVERS}) {
            List<JsonObject> board = board(roomId, rankId);
            if (!board.isEmpty()) list.add(board.get(0));
        }
        return list;
    }

    /** The users with how many star gifts each gave (or received) in the room this week, the most first. */
    private List<JsonObject> board(long roomId, int rankId) {
        Map<String, Long> counts = new LinkedHashMap<>();
        for (GiftHandlers.Sent s : gifts.sent()) {
            if (s.roomId == roomId && s.gid == starGid) {
                counts.merge(rankId == RECEIVERS ? s.receiver : s.sender, (long) s.num, Long::sum);
            }
        }
        List<Map.Entry<String, Long>> sorted = new ArrayList<>(counts.entrySet());
        sorted.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<JsonObject> board = new ArrayList<>();
        for (Map.Entry<String, Long> e : sorted) {
            JsonObject info = new JsonObject();
            info.addProperty("user_id", e.getKey());
            synchronized (http) {
                info.add("username", http.userOf(e.getKey()).get("username"));
            }
            JsonObject u = new JsonObject();
            u.add("user_info", info);
            u.addProperty("gift_count", String.valueOf(e.getValue()));
            u.addProperty("rank", String.valueOf(board.size() + 1));
            board.add(u);
        }
        return board;
    }

    private static JsonObject interTab(int rankId, String title) {
        JsonObject t = new JsonObject();
        t.addProperty("rank_id", rankId);
        t.addProperty("title", title);
        return t;
    }
}
