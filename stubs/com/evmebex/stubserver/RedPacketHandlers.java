// Stand-in for the room red packet endpoints of the Gift service (/PGift/moneyApi, the operation chosen by req_url,
// see com.evmebex.android.redpacket.service.RedPacketApi; the room sync /PGift/roomSync that offers the red packet
// in the gift wheel, see com.evmebex.chatroom.service.RoomSyncApi), which can't be had: packets are held here in
// memory. Sending takes the total from the sender's gou_liang (kept by WalletHandlers); each grab gets a share of
// what is left (the last share gets the rest, every share at least 1) and adds it to the grabber's gou_liang; a user
// grabs a packet once, and a packet with no shares left refuses. With pushOver a packet sent is told to the users in
// its room as the red packet command 9027. The global lucky packet (/red-envelope/if-lucky and /receive, see
// RedPacketApi.checkLuck and receiveGlobalRedPacket) is one seeded amount of gou_liang that each user opens once.
// The room resources (/services/v1/chatroom/getresource, see ChatRoomApi.getResource) give the red packet
// animations' zip (list.json naming the rain animation, see ResourceRedPacket) once seedRainAnimation made it.
package com.evmebex.stubserver;

import com.evmebex.stubserver.HttpStubServer.ApiError;
import com.evmebex.stubserver.HttpStubServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public class RedPacketHandlers {

    // the limits the config call gives and the create call holds to
    private static final int NUMBER_MIN = 1, NUMBER_MAX = 99, FOOD_MIN = 10, FOOD_MAX = 50000, DESC_LENGTH = 15;

    private final HttpStubServer http;
    private final WalletHandlers wallet;
    private final Map<String, JsonObject> packets = new LinkedHashMap<>();
    /** Grabs per packet id, in order: user_id, rewards. */
    private final Map<String, List<JsonObject>> grabs = new LinkedHashMap<>();
    private final AtomicLong nextId = new AtomicLong(500);
    private final Random random = new Random();
    private RoomHandlers rooms;
    /** The global lucky packet's gou_liang for each user (0: none held), and the users who opened it. */
    private long luckyValue;
    private final List<String> luckyOpened = new ArrayList<>();
    /** The address of the red packet animations' zip, or null. */
    private String animationsZip;

    private RedPacketHandlers(HttpStubServer http, WalletHandlers wallet) {
        this.http = http;
        this.wallet = wallet;
    }

    /** Adds the red packet endpoints to the HTTP stand-in; balances are the wallet stand-in's gou_liang. */
    public static RedPacketHandlers register(HttpStubServer http, WalletHandlers wallet) {
        RedPacketHandlers h = new RedPacketHandlers(http, wallet);
        http.route("/PGift/moneyApi", h::moneyApi);
        http.route("/PGift/roomSync", h::roomSync);
        http.route("/red-envelope/if-lucky", h::ifLucky);
        http.route("/red-envelope/receive", h::receiveLucky);
        http.route("/services/v1/chatroom/getresource", h::roomResources);
        return h;
    }

    /** Each packet sent is then told to the users in its room (command 9027, RedPacketPushBean, over IM). */
    public RedPacketHandlers pushOver(RoomHandlers rooms) {
        this.rooms = rooms;
        return this;
    }

    /** Holds a global lucky packet: every signed-in user may open it once and gets the gou_liang. */
    public synchronized void seedLuckyPacket(long gouLiang) {
        luckyValue = gouLiang;
        luckyOpened.clear();
    }

    /** The red packet animations' zip holds the rain animation (an APNG) under list.json's "rain". */
    public synchronized void seedRainAnimation(byte[] apng) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("list.json"));
            zip.write("{\"rain\":\"rain.png\",\"update_time\":1}".getBytes("UTF-8"));
            zip.putNextEntry(new java.util.zip.ZipEntry("rain.png"));
            zip.write(apng);
            zip.closeEntry();
        }
        animationsZip = http.seedFile("red_packet_anim_v1.zip", bytes.toByteArray());
    }

    /** The users who opened the global lucky packet, in order. */
    public synchronized List<String> luckyOpened() {
        return new ArrayList<>(luckyOpened);
    }

    /** The packets sent so far (copies), with their grabs under "grabs". */
    public synchronized List<JsonObject> packets() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : packets.values()) {
            JsonObject c = p.deepCopy();
            JsonArray a = new JsonArray();
            for (JsonObject g : grabs.get(p.get("red_package_id").getAsString())) a.add(g.deepCopy());
            c.add("grabs", a);
            list.add(c);
        }
        return list;
    }

    private Object moneyApi(Request r) throws ApiError {
        String op = r.param("req_url");
        if ("/v1/getConfig".equals(op)) return config();
        if ("/v1/create".equals(op)) {
            JsonObject sent = create(r);
            if (rooms != null) {
                JsonObject push = new JsonObject();
                push.add("red_package", sent.deepCopy());
                rooms.pushCommand(Long.parseLong(sent.get("relevance_id").getAsString()), "9027", push);
            }
            return sent;
        }
        if ("/v1/getList".equals(op)) return list(r);
        if ("/v1/receive".equals(op)) return receive(r);
        if ("/v1/info".equals(op)) return info(r);
        throw new ApiError(404, "no such operation: " + op);
    }

    /** The red packet is offered in the room's gift wheel (money_detail of use type 1). */
    private Object roomSync(Request r) {
        JsonObject hb = new JsonObject();
        hb.addProperty("use_type", "1");
        hb.addProperty("hb_name", "红包");
        hb.addProperty("hb_txt", "红包");
        JsonObject d = new JsonObject();
        d.addProperty("buy_first", "0");
        d.add("money_detail", hb);
        return d;
    }

    /** The room resources: the red packet animations' zip (red_packet) when one is held. */
    private synchronized Object roomResources(Request r) {
        JsonObject d = new JsonObject();
        if (animationsZip != null) d.addProperty("red_packet", animationsZip);
        return d;
    }

    /** Whether the caller has the global lucky packet to open (at pos, e.g. "1" on entering the room relation_id). */
    private synchronized Object ifLucky(Request r) throws ApiError {
        String user = knownUser(http.currentUser(r));
        JsonObject show = new JsonObject();
        show.addProperty("have", luckyValue > 0 && !luckyOpened.contains(user));
        show.addProperty("nickName", http.userOf(user).get("username").getAsString());
        show.addProperty("headerURL", "");
        return show;
    }

    /** The caller opens the global lucky packet: its gou_liang (type "1") joins the caller's, once. */
    private synchronized Object receiveLucky(Request r) throws ApiError {
        String user = knownUser(http.currentUser(r));
        if (luckyValue <= 0) throw new ApiError(404, "no lucky packet");
        if (luckyOpened.contains(user)) throw new ApiError(-7001, "已经抢过这个红包了");
        luckyOpened.add(user);
        wallet.seedGouLiang(user, wallet.gouLiangOf(user) + luckyValue);
        JsonObject d = new JsonObject();
        d.addProperty("value", String.valueOf(luckyValue));
        d.addProperty("type", "1");
        d.addProperty("nickName", http.userOf(user).get("username").getAsString());
        d.addProperty("headerURL", "");
        return d;
    }

    private Object config() {
        JsonObject c = new JsonObject();
        c.addProperty("deac_length", DESC_LENGTH);
        c.addProperty("dog_food_max", FOOD_MAX);
        c.addProperty("dog_food_min", FOOD_MIN);
        c.addProperty("number_max", NUMBER_MAX);
        c.addProperty("number_min", NUMBER_MIN);
        JsonObject data = new JsonObject();
        data.add("config", c);
        return data;
    }

    private synchronized JsonObject create(Request r) throws ApiError {
        String sender = knownUser(r.param("user_id"));
        int number = r.intParam("number", 0);
        int food = r.intParam("dog_food", 0);
        String room = r.param("relevance_id");
        if (room == null || room.isEmpty()) throw new ApiError(400, "no room");
        if (number < NUMBER_MIN || number > NUMBER_MAX) throw new ApiError(400, "bad number");
        if (food < FOOD_MIN || food > FOOD_MAX || food < number) throw new ApiError(400, "bad amount");
        if (wallet.gouLiangOf(sender) < food) throw new ApiError(-6002, "not enough gou_liang");
        wallet.seedGouLiang(sender, wallet.gouLiangOf(sender) - food);
        String id = String.valueOf(nextId.incrementAndGet());
        JsonObject p = new JsonObject();
        p.addProperty("red_package_id", id);
        p.addProperty("user_id", sender);
        p.addProperty("relevance_id", room);
        p.addProperty("mold", r.param("mold"));
        p.addProperty("desc", r.param("desc"));
        p.addProperty("dog_food", food);
        p.addProperty("number", number);
        p.addProperty("type", 1);
        p.addProperty("countdown", 0);
        p.addProperty("start_time", System.currentTimeMillis() / 1000);
        packets.put(id, p);
        grabs.put(id, new ArrayList<>());
        return infoFor(p, sender);
    }

    /** The room's packets that still have shares left. */
    private synchronized Object list(Request r) {
        String room = r.param("relevance_id");
        String me = http.currentUser(r);
        JsonArray a = new JsonArray();
        for (JsonObject p : packets.values()) {
            if (p.get("relevance_id").getAsString().equals(room) && left(p) > 0) a.add(infoFor(p, me));
        }
        JsonObject data = new JsonObject();
        data.add("list", a);
        return data;
    }

    private synchronized Object receive(Request r) throws ApiError {
        String user = knownUser(r.param("user_id"));
        JsonObject p = packet(r.param("red_package_id"));
        List<JsonObject> got = grabs.get(p.get("red_package_id").getAsString());
        for (JsonObject g : got) {
            if (g.get("user_id").getAsString().equals(user)) throw new ApiError(-7001, "已经抢过这个红包了");
        }
        int sharesLeft = p.get("number").getAsInt() - got.size();
        if (sharesLeft <= 0) throw new ApiError(-7002, "红包已抢完");
        int foodLeft = left(p);
        int share = sharesLeft == 1 ? foodLeft : 1 + random.nextInt(foodLeft - sharesLeft + 1);
        JsonObject g = new JsonObject();
        g.addProperty("receive_id", String.valueOf(nextId.incrementAndGet()));
        g.addProperty("user_id", user);
        g.addProperty("rewards", share);
        got.add(g);
        wallet.seedGouLiang(user, wallet.gouLiangOf(user) + share);
        return details(p, user);
    }

    private synchronized Object info(Request r) throws ApiError {
        return details(packet(r.param("red_package_id")), r.param("user_id"));
    }

    private JsonObject details(JsonObject p, String user) {
        JsonArray list = new JsonArray();
        for (JsonObject g : grabs.get(p.get("red_package_id").getAsString())) {
            JsonObject item = g.deepCopy();
            item.add("user_info", userInfo(g.get("user_id").getAsString()));
            list.add(item);
        }
        JsonObject d = new JsonObject();
        d.add("red_package", infoFor(p, user));
        d.add("receive_list", list);
        return d;
    }

    /** The packet as a user sees it: receive_status 1 and receive_dog_food once that user has grabbed. */
    private JsonObject infoFor(JsonObject p, String user) {
        JsonObject i = p.deepCopy();
        List<JsonObject> got = grabs.get(p.get("red_package_id").getAsString());
        i.addProperty("receive", got.size());
        i.addProperty("status", left(p) > 0 ? 1 : 2);
        i.addProperty("receive_status", 0);
        i.addProperty("receive_result", left(p) > 0 ? "" : "红包已抢完");
        for (JsonObject g : got) {
            if (g.get("user_id").getAsString().equals(user)) {
                i.addProperty("receive_status", 1);
                i.addProperty("receive_dog_food", g.get("rewards").getAsInt());
            }
        }
        i.add("user_info", userInfo(p.get("user_id").getAsString()));
        return i;
    }

    private int left(JsonObject p) {
        int food = p.get("dog_food").getAsInt();
        for (JsonObject g : grabs.get(p.get("red_package_id").getAsString())) food -= g.get("rewards").getAsInt();
        return food;
    }

    private JsonObject userInfo(String userId) {
        JsonObject u = http.userOf(userId);
        JsonObject i = new JsonObject();
        i.addProperty("user_id", userId);
        i.addProperty("username", u == null ? "" : u.get("username").getAsString());
        i.addProperty("update_time", u == null ? "" : u.get("update_time").getAsString());
        return i;
    }

    private JsonObject packet(String id) throws ApiError {
        JsonObject p = id == null ? null : packets.get(id);
        if (p == null) throw new ApiError(404, "no such red packet");
        return p;
    }

    private String knownUser(String userId) throws ApiError {
        if (userId == null || http.userOf(userId) == null) throw new ApiError(404, "unknown user");
        return userId;
    }
}
