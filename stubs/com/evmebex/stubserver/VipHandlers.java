// Stand-in for the VIP decoration config of the VIP service (GET /vip/v1/decorate/config, see
// com.evmebex.vip.api.VipApi.getDecorateConfig), which can't be had: the decorations (VipResource: id, alias,
// android_content, android_download_list) are held here in memory. seedEntrance gives a user a VIP level and an
// entrance effect: a "jctx" decoration whose animation file the client downloads when it syncs the config, kept in
// the user's profile as vip_level and decorates.jctx_id; the room stand-in tells that to the room (command 9003)
// when the user enters (RoomHandlers.join). The horn: each user's horns are counted here (seedHorns); the room's
// noble sync (GET /vip/v1/noble/chatroom/sync) gives the caller's count, and a horn sent (POST /vip/v1/noble/horn)
// takes one and, with pushOver, is told to the users of the room it was sent in as command 9059 (RoomSpeakerShowBean).
// The noble titles and their privileges (GET /vip/v1/title/list, /vip/v1/power/list), which the main screen syncs:
// the titles held here and the privileges they give (the two stealth toggles); a user holds a title only when
// seedTitle gives one, kept in the user's profile as its nobility (NobilityInfo).
// The privacy toggles (POST /vip/v1/noble/room-stealth-toggle and rank-stealth-toggle) turn the caller's flag over,
// kept in the caller's nobility as room_visible and rank_visible (1 = hidden), and answer the flag now held
// ("current"); a caller without a noble title is refused.
package com.evmebex.stubserver;

import com.evmebex.stubserver.HttpStubServer.ApiError;
import com.evmebex.stubserver.HttpStubServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps its state in this instance and in the server's user profiles. Most methods lock this
 * instance first and then the server object around profile edits, while toggle locks only the
 * server. Entrance and title ids come from one counter, so the first id given is 301. The sync
 * answer fixes every count except horn_num at zero. A horn is taken before the room is told, and
 * the remaining count is read afterwards.
 */
public class VipHandlers {

    private final HttpStubServer http;
    private final List<JsonObject> decorations = new ArrayList<>();
    private final AtomicLong nextId = new AtomicLong(300);
    private final Map<String, Integer> horns = new HashMap<>();
    private final JsonArray titles = new JsonArray();
    private final JsonArray powers = new JsonArray();
    private RoomHandlers rooms;

    private VipHandlers(HttpStubServer http) {
        this.http = http;
    }

    /** Adds the VIP decoration config endpoint to the HTTP stand-in. */
    public static VipHandlers register(HttpStubServer http) {
        VipHandlers h = new VipHandlers(http);
        http.route("/vip/v1/decorate/config", h::config);
        http.route("/vip/v1/noble/chatroom/sync", h::sync);
        http.route("/vip/v1/noble/horn", h::horn);
        http.route("/vip/v1/title/list", r -> h.copy(h.titles));
        http.route("/vip/v1/power/list", r -> h.copy(h.powers));
        http.route("/vip/v1/noble/room-stealth-toggle", r -> h.toggle(r, "room_visible"));
        http.route("/vip/v1/noble/rank-stealth-toggle", r -> h.toggle(r, "rank_visible"));
        return h;
    }

    /** Each horn sent is told to the users in the room it was sent in (command 9059). */
    public VipHandlers pushOver(RoomHandlers rooms) {
        this.rooms = rooms;
        return this;
    }

    /** The user has the count of horns to send. */
    public synchronized void seedHorns(String userId, int count) {
        horns.put(userId, count);
    }

    public synchronized int hornsOf(String userId) {
        return horns.getOrDefault(userId, 0);
    }

    /**
     * The user becomes a VIP of the level with an entrance effect of the style (JCTX "v"), whose animation
     * (JCTX "webp") is served here; returns the animation's address.
     */
    public synchronized String seedEntrance(String userId, int vipLevel, int style, byte[] animation) {
        long id = nextId.incrementAndGet();
        String url = http.seedFile("jctx_" + id + ".webp", animation);
        JsonObject effect = new JsonObject();
        effect.addProperty("v", style);
        effect.addProperty("webp", url);
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("alias", "jctx");
        d.addProperty("title", "进场特效");
        d.addProperty("android_content", effect.toString());
        JsonArray files = new JsonArray();
        files.add(url);
        d.add("android_download_list", files);
        d.addProperty("download", 1);
        d.addProperty("version", "1");
        d.addProperty("status", 1);
        decorations.add(d);
        JsonObject user = http.userOf(userId);
        synchronized (http) {
            user.addProperty("vip_level", vipLevel);
            user.addProperty("vip_status", 1);
            JsonObject decorates = user.has("decorates") ? user.getAsJsonObject("decorates") : new JsonObject();
            decorates.addProperty("jctx_id", id);
            user.add("decorates", decorates);
        }
        return url;
    }

    /** The user holds a new noble title of the name, which gives the stealth privileges; returns the title's id. */
    public synchronized long seedTitle(String userId, String name) {
        long id = nextId.incrementAndGet();
        JsonObject title = new JsonObject();
        title.addProperty("id", id);
        title.addProperty("name", name);
        titles.add(title);
        if (powers.size() == 0) {
            // the privileges a title gives: room stealth (1) and rank stealth (2)
            for (long power : new long[] {1, 2}) {
                JsonObject p = new JsonObject();
                p.addProperty("id", power);
                powers.add(p);
            }
        }
        JsonObject nobility = new JsonObject();
        nobility.addProperty("title_id", id);
        nobility.addProperty("max_id", id);
        nobility.addProperty("status", 1);
        nobility.addProperty("room_visible", 0);
        nobility.addProperty("rank_visible", 0);
        synchronized (http) {
            http.userOf(userId).add("nobility", nobility);
        }
        return id;
    }

    private synchronized JsonArray copy(JsonArray list) {
        return list.deepCopy();
    }

    /** The room's noble state for the caller: the horns left; any title may use the horn. */
    private synchronized Object sync(Request r) throws ApiError {
        String user = caller(r);
        JsonObject d = new JsonObject();
        d.addProperty("horn_num", hornsOf(user));
        d.addProperty("use_horn_title_num", 0);
        d.addProperty("title_seat_num", 0);
        d.addProperty("title_seat_display_num", "0");
        d.addProperty("show_weekly_star", false);
        return d;
    }

    /** The caller sends a horn: one of the caller's horns is taken (refused when none is left) and the room is told. */
    private synchronized Object horn(Request r) throws ApiError {
        String user = caller(r);
        String content = r.param("content");
        long roomId = Long.parseLong(r.param("room_id"));
        if (content == null || content.trim().isEmpty()) throw new ApiError(400, "blank horn");
        if (hornsOf(user) <= 0) throw new ApiError(4001, "喇叭不足");
        horns.put(user, hornsOf(user) - 1);
        if (rooms != null) {
            JsonObject show = new JsonObject();
            show.addProperty("room_type", r.intParam("room_type", 1));
            show.addProperty("content", content);
            synchronized (http) {
                show.add("username", http.userOf(user).get("username"));
            }
            rooms.pushCommand(roomId, "9059", show);
        }
        JsonObject d = new JsonObject();
        d.addProperty("remaining_horns_count", hornsOf(user));
        return d;
    }

    /** The caller's privacy flag turned over; refused to a caller without a noble title. */
    private Object toggle(Request r, String flag) throws ApiError {
        String user = caller(r);
        JsonObject d = new JsonObject();
        synchronized (http) {
            JsonObject nobility = http.userOf(user).getAsJsonObject("nobility");
            if (nobility == null) throw new ApiError(4003, "开通贵族后可用");
            // on is true when the flag was 0, so 0 becomes 1 (hidden) and the answer reports true.
            boolean on = nobility.get(flag).getAsInt() == 0;
            nobility.addProperty(flag, on ? 1 : 0);
            d.addProperty("current", on);
        }
        return d;
    }

    private String caller(Request r) throws ApiError {
        String user = http.currentUser(r);
        if (user == null || http.userOf(user) == null) throw new ApiError(401, "not signed in");
        return user;
    }

    private synchronized Object config(Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject d : decorations) list.add(d.deepCopy());
        return list;
    }
}
