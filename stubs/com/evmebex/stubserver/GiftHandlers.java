// Stand-in for the gift endpoints of the gift service (the gift config and list, see
// com.evmebex.chatroom.service.GiftConfigApi) and of sending a gift in a room (/PGift/sendGift, see
// com.evmebex.chatroom.service.GiftApi), which can't be had: the gift list is held here (seedGift), a send is paid
// from the sender's gou_liang that WalletHandlers holds (refused when it is short), and every gift sent is recorded
// with its room, sender, receivers and value, which the room rankings sum; with pushOver each gift is told to the
// users in the room as the received-gift command 9010; seedResource gives a gift a resource zip to download.
package com.evmebex.stubserver;

import com.evmebex.stubserver.HttpStubServer.ApiError;
import com.evmebex.stubserver.HttpStubServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GiftHandlers {

    /** The error the client gets when the sender's gou_liang can't pay for the gifts. */
    public static final int SHORT_BALANCE = -6001;

    /** One gift sent: the room, the sender, one receiver, the gift, how many and their value in gou_liang. */
    public static class Sent {
        public final long roomId;
        public final String sender;
        public final String receiver;
        public final long gid;
        public final int num;
        public final long value;

        Sent(long roomId, String sender, String receiver, long gid, int num, long value) {
            this.roomId = roomId;
            this.sender = sender;
            this.receiver = receiver;
            this.gid = gid;
            this.num = num;
            this.value = value;
        }
    }

    private final HttpStubServer http;
    private final WalletHandlers wallet;
    private final Map<Long, JsonObject> gifts = new LinkedHashMap<>();
    private final List<Sent> sent = new ArrayList<>();
    private RoomHandlers rooms;

    private GiftHandlers(HttpStubServer http, WalletHandlers wallet) {
        this.http = http;
        this.wallet = wallet;
    }

    /** Adds the gift endpoints to the HTTP stand-in; sends are paid from the wallet stand-in's gou_liang. */
    public static GiftHandlers register(HttpStubServer http, WalletHandlers wallet) {
        GiftHandlers h = new GiftHandlers(http, wallet);
        http.route("/gift/v1/gift/config", h::config);
        http.route("/gift/v1/gift/list", h::list);
        http.route("/PGift/sendGift", h::send);
        return h;
    }

    /** Each gift sent is then told to the users in its room (command 9010 over the room's IM relay). */
    public GiftHandlers pushOver(RoomHandlers rooms) {
        this.rooms = rooms;
        return this;
    }

    // ---- seeds and state, for tests ----

    /** Adds a room gift (type 0, every scope) priced in gou_liang. */
    public synchronized void seedGift(long gid, String name, long gouLiang) {
        JsonObject g = new JsonObject();
        g.addProperty("gid", gid);
        g.addProperty("name", name);
        g.addProperty("gou_liang", gouLiang);
        g.addProperty("gl_text", String.valueOf(gouLiang));
        g.addProperty("type", 0);
        g.addProperty("weights", gifts.size());
        g.addProperty("version", "1");
        JsonArray scope = new JsonArray();
        scope.add(0);
        g.add("scope", scope);
        g.add("actions", new JsonArray());
        g.add("ext", new JsonArray());
        gifts.put(gid, g);
    }

    /** Offers the gift in one more scope of the client's gift lists too (e.g. 6, the appointment room's wishes). */
    public synchronized void seedScope(long gid, int scope) {
        gifts.get(gid).getAsJsonArray("scope").add(scope);
    }

    /** Whether the gift is on the gift list. */
    public synchronized boolean has(long gid) {
        return gifts.containsKey(gid);
    }

    /**
     * Gives the gift its resource package: a zip of the named files, built here and served by the HTTP stand-in
     * as the gift's "oss" (what the client downloads and unpacks into its gift cache).
     */
    public synchronized void seedResource(long gid, Map<String, byte[]> files) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                zip.putNextEntry(new java.util.zip.ZipEntry(f.getKey()));
                zip.write(f.getValue());
                zip.closeEntry();
            }
        }
        JsonObject g = gifts.get(gid);
        g.addProperty("oss", http.seedFile("gift_" + gid + "_v" + g.get("version").getAsString() + ".zip", bytes.toByteArray()));
        // the gift's pictures (its own and the one in the gift wheel) are the package's first file
        g.addProperty("src", files.keySet().iterator().next());
        g.addProperty("sl", files.keySet().iterator().next());
    }

    /** A gift sent earlier in the room (the sender paid for it then). */
    public synchronized void seedSent(long roomId, String sender, String receiver, long gid, int num) {
        sent.add(new Sent(roomId, sender, receiver, gid, num, gifts.get(gid).get("gou_liang").getAsLong() * num));
    }

    /** The gifts sent so far, oldest first. */
    public synchronized List<Sent> sent() {
        return new ArrayList<>(sent);
    }

    /** The senders of gifts in the room with what each gave in all (gou_liang), the largest first. */
    public synchronized List<Map.Entry<String, Long>> totalsBySender(long roomId) {
        Map<String, Long> totals = new LinkedHashMap<>();
        for (Sent s : sent) {
            if (s.roomId == roomId) totals.merge(s.sender, s.value, Long::sum);
        }
        List<Map.Entry<String, Long>> list = new ArrayList<>(totals.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        return list;
    }

    // ---- endpoints ----

    /** The received-gift command (ChatRoomReceiveGiftBean) to every user in the room, the sender's card as EXT. */
    private void push(long roomId, String sender, String receiver, long gid, int num) {
        if (rooms == null) return;
        JsonObject command = new JsonObject();
        JsonObject ext = new JsonObject();
        synchronized (http) {
            command.addProperty("room_id", roomId);
            command.addProperty("gift_id", gid);
            command.addProperty("gift_num", num);
            command.addProperty("sender_id", Long.parseLong(sender));
            command.add("sender_name", http.userOf(sender).get("username"));
            command.addProperty("receiver_id", Long.parseLong(receiver));
            command.add("receiver_name", http.userOf(receiver).get("username"));
            command.addProperty("timestamp", System.currentTimeMillis());
            ext.add("username", http.userOf(sender).get("username"));
            ext.addProperty("avatar", "");
        }
        rooms.relay(roomId, Long.parseLong(sender), 403, "9010", command.toString(), ext.toString());
    }

    /** The gift config: every room gift. */
    private synchronized Object config(Request r) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject g : gifts.values()) list.add(g.deepCopy());
        data.add("gifts", list);
        return data;
    }

    /** The gifts of a gift_type (99: the panel's special gifts, none are held). */
    private synchronized Object list(Request r) {
        int type = r.intParam("gift_type", 0);
        JsonArray list = new JsonArray();
        for (JsonObject g : gifts.values()) {
            if (g.get("type").getAsInt() == type) list.add(g.deepCopy());
        }
        return list;
    }

    /** user_id sends g_num_id of the gift pg_id to each user of the JSON array r_user_id in room_id. */
    private synchronized Object send(Request r) throws ApiError {
        String sender = r.param("user_id");
        if (sender == null || http.userOf(sender) == null) {
            throw new ApiError(401, "not signed in");
        }
        JsonObject gift = gifts.get(Long.parseLong(r.param("pg_id") == null ? "0" : r.param("pg_id")));
        if (gift == null) {
            throw new ApiError(404, "no such gift");
        }
        int num = r.intParam("g_num_id", 0);
        if (num <= 0) {
            throw new ApiError(-6002, "bad gift count");
        }
        List<String> receivers = new ArrayList<>();
        try {
            for (com.google.gson.JsonElement e : new JsonParser().parse(r.param("r_user_id")).getAsJsonArray()) {
                if (http.userOf(e.getAsString()) == null) throw new ApiError(404, "unknown receiver");
                receivers.add(e.getAsString());
            }
        } catch (IllegalStateException | com.google.gson.JsonParseException | NullPointerException e) {
            throw new ApiError(400, "bad r_user_id");
        }
        if (receivers.isEmpty()) {
            throw new ApiError(400, "no receiver");
        }
        long each = gift.get("gou_liang").getAsLong() * num;
        long price = each * receivers.size();
        long have = wallet.gouLiangOf(sender);
        if (have < price) {
            throw new ApiError(SHORT_BALANCE, "狗粮不足");
        }
        wallet.seedGouLiang(sender, have - price);
        long roomId = Long.parseLong(r.param("room_id") == null ? "0" : r.param("room_id"));
        for (String receiver : receivers) {
            sent.add(new Sent(roomId, sender, receiver, gift.get("gid").getAsLong(), num, each));
            push(roomId, sender, receiver, gift.get("gid").getAsLong(), num);
        }
        return new JsonObject();
    }
}
