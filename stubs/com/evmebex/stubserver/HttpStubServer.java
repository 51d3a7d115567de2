// Stand-in for the app's HTTP servers (main service, Pluto, Play, Wallet, Gift, PhpCDN, H5, IM HTTP), which can't be
// had: a small server on loopback (com.sun.net.httpserver) holding its state in memory and answering in the envelope
// the client parses ({"errcode", "errmsg", "data"}, see BaseHttpResult / HttpResultFunc). One address serves every
// service, as the client's paths differ per service. Data comes only from calls and from the seed methods.
package com.evmebex.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class HttpStubServer {

    /** One endpoint: returns the "data" of the envelope, or throws ApiError for a non-zero errcode. */
    public interface Route {
        /**
         * A JsonElement result goes into "data" as it is, a TopLevel has its fields merged into
         * the envelope, and anything else is turned into JSON by Gson. Throwing ApiError gives its
         * code and message with a null "data" and HTTP 200.
         */
        Object handle(Request request) throws ApiError;
    }

    /**
     * code becomes the envelope's errcode and the message its errmsg; the HTTP status stays 200,
     * so the client sees a normal answer with a non-zero errcode.
     */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What a route returns for a service that answers beside errcode/errmsg rather than under "data". */
    public static class TopLevel {
        /**
         * Each entry is added to the envelope after errcode and errmsg and no "data" key is
         * written, so a field named errcode would replace the 0 set before it.
         */
        final JsonObject fields;

        public TopLevel(JsonObject fields) {
            this.fields = fields;
        }
    }

    /** A parsed request: query and form fields in params, a JSON body in json (else null). */
    public static class Request {
        public final String method;
        public final String path;
        /**
         * serve fills this from the query first and then from a form body, so a body field
         * replaces a query field of the same name; a name repeated within one query keeps its last
         * value.
         */
        public final Map<String, String> params = new LinkedHashMap<>();
        /**
         * serve stores keys lowercased, keeping only the first value of each header.
         */
        public final Map<String, String> headers = new LinkedHashMap<>();
        public JsonObject json;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /**
         * A params entry wins over a JSON field of the same name, even when its value is empty. A
         * JSON null counts as absent. A nested JSON object has no string form and throws, which
         * serve answers with 500.
         */
        public String param(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                return json.get(name).getAsString();
            }
            return null;
        }

        /**
         * A missing, empty or non-numeric value gives def: "abc" or "3.5" give def, while "-2"
         * gives -2.
         */
        public int intParam(String name, int def) {
            String v = param(name);
            try {
                return v == null || v.isEmpty() ? def : Integer.parseInt(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /**
         * Lowercases the name to match the keys serve stores, so header("Auth-Token") finds an
         * "auth-token" header.
         */
        public String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /**
     * One "METHOD path" entry per request, file downloads included; it is appended and copied
     * under this object's lock.
     */
    private final List<String> requestLog = new ArrayList<>();

    // State
    private final AtomicLong nextId = new AtomicLong(10000);
    /**
     * Keyed by user id as a string; each value is the live profile that userOf hands out and the
     * handler classes edit in place.
     */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /**
     * Maps token to user id; one user may hold several tokens at once, since issueToken adds a
     * token without removing the user's older ones.
     */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /**
     * User id to push device token; a registration sent without a token stores "".
     */
    private final Map<String, String> devices = new ConcurrentHashMap<>();
    private final List<JsonObject> splashes = new ArrayList<>();
    private final List<JsonObject> tags = new ArrayList<>();
    private final List<JsonObject> rooms = new ArrayList<>();
    /**
     * Answered as a deep copy by /cache/sysConfig; the seed methods add keys, and a key set again
     * replaces the earlier value.
     */
    private final JsonObject sysConfig = new JsonObject();
    /**
     * Null until seedUpdate, and while null the update-tip endpoint offers no update.
     */
    private JsonObject latestVersion;
    /**
     * Served at /files/{name} by serveFile; storing a name again replaces its bytes.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /**
     * Page length of the room list and of single-kind search pages.
     */
    private static final int PAGE_SIZE = 20;
    /** The account endpoints (login, codes, passwords); see AccountHandlers. */
    public final AccountHandlers accounts;
    /** The social endpoints (follows, friends, groups, profiles, reports); see SocialHandlers. */
    public final SocialHandlers social;

    /**
     * Own routes are registered before AccountHandlers and SocialHandlers, so a path those classes
     * also register ends up with their handler, because route replaces. The server is not started
     * here; start does that. The cached thread pool runs requests concurrently, which is why the
     * state is locked or kept in concurrent maps.
     */
    public HttpStubServer(int port) throws IOException {
        // A backlog of 0 asks HttpServer for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        registerRoutes();
        accounts = AccountHandlers.register(this);
        social = SocialHandlers.register(this);
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static HttpStubServer start(int port) throws IOException {
        // The routes are all in place before start, so no request can arrive at a half-built
        // server.
        HttpStubServer s = new HttpStubServer(port);
        s.server.start();
        return s;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The address every service setting (server_address) points at, e.g. http://127.0.0.1:18080 */
    public String getBaseUrl() {
        // Built from the bound port, so after start(0) it names the port the system actually
        // picked.
        return "http://127.0.0.1:" + getPort();
    }

    /** Adds or replaces an endpoint; the handler classes grow the server through this. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public synchronized List<String> getRequestLog() {
        return new ArrayList<>(requestLog);
    }

    // ---- seeds (called by tests and the start command) ----

    /** Creates a user and returns its login token. */
    public synchronized String seedUser(String username, String phone) {
        // Ids come from the counter shared with rooms and splashes, so the first seed of any kind
        // gets 10001, and a user never shares an id with a room.
        String userId = String.valueOf(nextId.incrementAndGet());
        JsonObject u = new JsonObject();
        u.addProperty("user_id", userId);
        u.addProperty("username", username);
        u.addProperty("phone", phone);
        u.addProperty("unique_phone", phone);
        u.addProperty("gouhao", userId);
        u.addProperty("gender", 1);
        u.addProperty("fans_num", "0");
        u.addProperty("update_time", String.valueOf(System.currentTimeMillis() / 1000));
        users.put(userId, u);
        // The token is a random UUID with its dashes removed, 32 hex characters, and it signs the
        // user in at once.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    public synchronized String userIdOf(String token) {
        return tokens.get(token);
    }

    /** The user's live login tokens (any of which its IM connection may authenticate with). */
    public synchronized List<String> tokensOf(String userId) {
        // Collects every token mapped to the user, so after two logins both are listed until
        // revoked; the list is a fresh copy.
        List<String> live = new ArrayList<>();
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(userId)) live.add(e.getKey());
        }
        return live;
    }

    /** The stored profile of a user (live, not a copy), or null. */
    public JsonObject userOf(String userId) {
        // Not synchronized, since the map is concurrent; callers that change the returned object
        // share it with every later answer.
        return users.get(userId);
    }

    /** A new login token for an existing user. */
    public synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    public synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    /** The push device bound to a user through the IM HTTP API, or null. */
    public String deviceOf(String userId) {
        return devices.get(userId);
    }

    /** Stores a file (an image, an apk) and returns the address it is served at. */
    public String seedFile(String name, byte[] content) {
        // No lock is taken, because files is a ConcurrentHashMap; the returned address uses the
        // current port, so it is valid only while this server runs.
        files.put(name, content);
        return getBaseUrl() + "/files/" + name;
    }

    public synchronized void seedSplash(String pic, String url, String title, int showTime) {
        JsonObject s = new JsonObject();
        s.addProperty("id", String.valueOf(nextId.incrementAndGet()));
        s.addProperty("pic", pic);
        s.addProperty("url", url);
        s.addProperty("title", title);
        // shown from now on for a day (the client shows a splash only inside its start/end window)
        s.addProperty("start_time", 0);
        s.addProperty("end_time", System.currentTimeMillis() / 1000 + 86400);
        s.addProperty("show_time", showTime);
        splashes.add(s);
    }

    public synchronized void seedTag(String text, String img) {
        JsonObject t = new JsonObject();
        t.addProperty("text", text);
        t.addProperty("img", img);
        tags.add(t);
    }

    /** Creates a room owned by the given user (may be null) and returns its id. */
    public synchronized long seedRoom(String title, String tag, int template, String ownerToken) {
        long id = nextId.incrementAndGet();
        JsonObject r = new JsonObject();
        r.addProperty("id", id);
        r.addProperty("title", title);
        r.addProperty("template", template);
        r.addProperty("online_cnt", "0");
        r.addProperty("status", 1);
        JsonArray tagList = new JsonArray();
        if (tag != null) {
            tagList.add(tag);
        }
        r.add("tag", tagList);
        // An unknown or null token leaves the room without an "owner" field, so it appears in no
        // user's "mine" list.
        String ownerId = ownerToken == null ? null : tokens.get(ownerToken);
        if (ownerId != null) {
            JsonObject owner = new JsonObject();
            owner.addProperty("user_id", ownerId);
            // The owner's name is copied when the room is seeded, so a later rename of the user
            // does not reach the room.
            owner.addProperty("username", users.get(ownerId).get("username").getAsString());
            r.add("owner", owner);
        }
        rooms.add(r);
        return id;
    }

    /** The stored room (live, not a copy; guard changes with this server's lock), or null. */
    public synchronized JsonObject roomOf(long id) {
        // A linear scan in seeding order; the first room with the id is returned.
        for (JsonObject r : rooms) {
            if (r.get("id").getAsLong() == id) {
                return r;
            }
        }
        return null;
    }

    public synchronized void seedSysConfig(String key, String value) {
        sysConfig.addProperty(key, value);
    }

    public synchronized void seedSplashCount(int n, int interval) {
        JsonObject cfg = new JsonObject();
        cfg.addProperty("n", n);
        cfg.addProperty("interval", interval);
        // Replaces any earlier splash_cfg, so only the last seedSplashCount call counts.
        sysConfig.add("splash_cfg", cfg);
    }

    public synchronized void seedUpdate(long versionCode, String versionName, String apkUrl, boolean force) {
        latestVersion = new JsonObject();
        latestVersion.addProperty("version_code", versionCode);
        latestVersion.addProperty("new_version", versionName);
        latestVersion.addProperty("apk_url", apkUrl);
        latestVersion.addProperty("force_update", force ? 1 : 0);
    }

    // ---- endpoints of the start ----

    private void registerRoutes() {
        // splash images for a screen size
        route("/unLogin/splash", r -> snapshot(splashes));
        route("/unLogin/androidSysDeviceInfo", r -> new JsonObject());
        route("/cache/sysConfig", r -> {
            synchronized (this) {
                // Copied under the lock, so a seed running at the same time cannot change the
                // object while Gson writes it.
                return sysConfig.deepCopy();
            }
        });
        // per-user config; a guest gets the guest status only
        route("/apiList/userSysConfig", r -> {
            JsonObject cfg = new JsonObject();
            String userId = currentUser(r);
            if (userId == null) {
                cfg.addProperty("user_status", "0");
                return cfg;
            }
            synchronized (this) {
                cfg.addProperty("user_status", "1");
                // Echoes the token the request arrived with, not a new one.
                cfg.addProperty("access_token", tokenOf(r));
                cfg.add("userinfo", users.get(userId).deepCopy());
            }
            return cfg;
        });
        route("/upgrade/androidUpdateTip", r -> {
            synchronized (this) {
                // A missing version_code counts as 0, and a non-numeric one throws and becomes a
                // 500. With version 12 seeded, a client at 11 gets the update and a client at 12
                // or above gets an empty object.
                long code = Long.parseLong(r.param("version_code") == null ? "0" : r.param("version_code"));
                if (latestVersion == null || latestVersion.get("version_code").getAsLong() <= code) {
                    return new JsonObject();
                }
                return latestVersion.deepCopy();
            }
        });
        route("/services/v1/chatroom/tags", r -> snapshot(tags));
        // search by name: rooms, users and groups held here (the "newAll" path gives each kind's first hits
        // under a header, the others one kind's page); matches carry the <lyg-hl> highlight the client reads
        route("/search/*", this::search);
        route("/services/v1/chatroom/list", r -> {
            int offset = r.intParam("offset", 0);
            String tag = r.param("tag");
            JsonObject data = new JsonObject();
            JsonArray page = new JsonArray();
            synchronized (this) {
                List<JsonObject> matching = new ArrayList<>();
                for (JsonObject room : rooms) {
                    if (tag == null || tag.isEmpty() || hasTag(room, tag)) {
                        matching.add(room);
                    }
                }
                // With 45 matching rooms and offset 40, the page holds rooms 40 to 44 and
                // next_offset is min(60, 45) = 45, which tells the client the list has ended.
                for (int i = offset; i < matching.size() && i < offset + PAGE_SIZE; i++) {
                    page.add(matching.get(i).deepCopy());
                }
                data.add("rooms", page);
                data.addProperty("next_offset", Math.min(offset + PAGE_SIZE, matching.size()));
                JsonArray tagNames = new JsonArray();
                for (JsonObject t : tags) {
                    tagNames.add(t.get("text"));
                }
                data.add("tags", tagNames);
                data.addProperty("tag", tag == null ? "" : tag);
                data.addProperty("sort", r.intParam("sort", 0));
                String userId = currentUser(r);
                // The signed-in user's own rooms, taken from all rooms whatever the tag or page; a
                // guest gets an empty array.
                JsonArray mine = new JsonArray();
                for (JsonObject room : rooms) {
                    if (userId != null && room.has("owner")
                            && userId.equals(room.getAsJsonObject("owner").get("user_id").getAsString())) {
                        mine.add(room.deepCopy());
                    }
                }
                data.add("mine", mine);
            }
            return data;
        });
        // IM HTTP: device binding of the push token to the signed-in user
        route("/imApi/deviceRegister", r -> {
            // Only checks that the user exists; no login token is asked for.
            String userId = r.param("user_id");
            if (userId == null || !users.containsKey(userId)) {
                throw new ApiError(401, "unknown user");
            }
            devices.put(userId, r.param("device_token") == null ? "" : r.param("device_token"));
            return new JsonObject();
        });
        route("/imApi/deviceUnregister", r -> {
            if (r.param("user_id") != null) {
                devices.remove(r.param("user_id"));
            }
            return new JsonObject();
        });
    }

    /**
     * Each value is written as a section's "type" and also selects which collection searchHits
     * reads.
     */
    private static final long SEARCH_ROOMS = 100000000L, SEARCH_USERS = 10000000L, SEARCH_GROUPS = 1000000L;
    private static final int SEARCH_ALL_SIZE = 3;

    private Object search(Request r) throws ApiError {
        String kind = r.path.substring("/search/".length());
        String name = r.param("name");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError(400, "name empty");
        }
        String key = name.trim();
        JsonArray data = new JsonArray();
        // A page below 1 is treated as 1.
        int page = Math.max(1, r.intParam("page", 1));
        boolean all = "newAll".equals(kind) || "all".equals(kind);
        // An unknown kind selects no types, so the answer is an empty array with errcode 0.
        long[] types = all ? new long[]{SEARCH_ROOMS, SEARCH_USERS, SEARCH_GROUPS}
                : "chatroom".equals(kind) ? new long[]{SEARCH_ROOMS}
                : "modegame".equals(kind) ? new long[]{SEARCH_USERS}
                : "group".equals(kind) ? new long[]{SEARCH_GROUPS} : new long[0];
        for (long type : types) {
            List<JsonObject> hits = searchHits(type, key);
            // The "all" paths take the first 3 hits of each kind, with more=1 when there are over
            // 3. A single-kind page 2 takes hits 20 to 39.
            int from = all ? 0 : (page - 1) * PAGE_SIZE;
            int size = all ? SEARCH_ALL_SIZE : PAGE_SIZE;
            JsonArray items = new JsonArray();
            for (int i = from; i < hits.size() && i < from + size; i++) {
                items.add(hits.get(i));
            }
            // A kind with no hits in this window is left out, rather than sent as an empty
            // section.
            if (items.size() == 0) {
                continue;
            }
            JsonObject section = new JsonObject();
            section.addProperty("type", type);
            section.addProperty("title", type == SEARCH_ROOMS ? "房间" : type == SEARCH_USERS ? "用户" : "群组");
            section.addProperty("more", all && hits.size() > size ? 1 : 0);
            section.addProperty("more_title", "查看更多");
            section.addProperty("content", key);
            section.add("items", items);
            data.add(section);
        }
        return data;
    }

    /** The items of one kind whose name (or number) holds the key, each as the client's search item. */
    private List<JsonObject> searchHits(long type, String key) {
        List<JsonObject> hits = new ArrayList<>();
        if (type == SEARCH_GROUPS) {
            // Groups come from SocialHandlers and are searched outside this server's lock; the
            // highlight fields are added to the objects groupsNamed returns.
            for (JsonObject g : social.groupsNamed(key)) {
                g.addProperty("name_hl", highlight(g.get("title").getAsString(), key));
                g.addProperty("gouhao_hl", highlight(g.get("group_id").getAsString(), key));
                JsonObject item = new JsonObject();
                item.add("groupinfo", g);
                hits.add(item);
            }
            return hits;
        }
        synchronized (this) {
            if (type == SEARCH_ROOMS) {
                for (JsonObject room : rooms) {
                    String title = room.get("title").getAsString();
                    if (contains(title, key)) {
                        JsonObject c = new JsonObject();
                        c.addProperty("roomid", room.get("id").getAsLong());
                        c.addProperty("name_hl", highlight(title, key));
                        c.addProperty("template", room.get("template").getAsInt());
                        c.addProperty("base_heat", room.get("online_cnt").getAsString());
                        JsonObject item = new JsonObject();
                        item.add("chatroom", c);
                        hits.add(item);
                    }
                }
            } else {
                // Users come in the iteration order of a ConcurrentHashMap, which is not the order
                // they were seeded in.
                for (JsonObject u : users.values()) {
                    String username = u.get("username").getAsString();
                    String gouhao = u.get("gouhao").getAsString();
                    if (contains(username, key) || contains(gouhao, key)) {
                        // A deep copy, so the highlight fields are not written into the stored
                        // profile.
                        JsonObject c = u.deepCopy();
                        c.addProperty("name_hl", highlight(username, key));
                        c.addProperty("gouhao_hl", highlight(gouhao, key));
                        JsonObject item = new JsonObject();
                        item.add("userinfo", c);
                        hits.add(item);
                    }
                }
            }
        }
        return hits;
    }

    private static boolean contains(String text, String key) {
        // A case-insensitive substring test; a null text never matches.
        return text != null && text.toLowerCase().contains(key.toLowerCase());
    }

    /**
     * Marks only the first match and keeps its original case: with "Happy Room" and key "room" it
     * gives "Happy <lyg-hl>Room</lyg-hl>". Text without a match comes back unchanged.
     */
    private static String highlight(String text, String key) {
        int at = text.toLowerCase().indexOf(key.toLowerCase());
        if (at < 0) {
            return text;
        }
        return text.substring(0, at) + "<lyg-hl>" + text.substring(at, at + key.length()) + "</lyg-hl>"
                + text.substring(at + key.length());
    }

    /** The token a request carries: a token/access_token field or a token header. */
    public String tokenOf(Request r) {
        // Fields are tried before headers, in this order, and empty values are skipped, so an
        // empty token field still lets a header supply the token.
        String[] names = {"token", "access_token", "accessToken"};
        for (String n : names) {
            if (r.param(n) != null && !r.param(n).isEmpty()) {
                return r.param(n);
            }
        }
        String[] headerNames = {"Auth-Token", "Token", "Access-Token", "Authorization"};
        for (String h : headerNames) {
            String v = r.header(h);
            if (v != null && !v.isEmpty()) {
                // A "Bearer " prefix is stripped, so "Bearer abc" gives "abc".
                return v.startsWith("Bearer ") ? v.substring(7) : v;
            }
        }
        return null;
    }

    public String currentUser(Request r) {
        String token = tokenOf(r);
        // Null for a guest and for a token that is unknown or revoked.
        return token == null ? null : tokens.get(token);
    }

    private static boolean hasTag(JsonObject room, String tag) {
        for (JsonElement t : room.getAsJsonArray("tag")) {
            if (tag.equals(t.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deep copies taken under the lock, so later seeds don't change an answer already built.
     */
    private synchronized JsonArray snapshot(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o.deepCopy());
        }
        return a;
    }

    // ---- transport ----

    private void serve(HttpExchange ex) throws IOException {
        Request req = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath());
        // File downloads skip parsing, routing and the envelope, and are answered with the raw
        // bytes.
        if (req.path.startsWith("/files/")) {
            serveFile(ex, req.path.substring("/files/".length()));
            return;
        }
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            if (!h.getValue().isEmpty()) {
                req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
        }
        // The query is parsed before the body, so a form body field overrides a query field of the
        // same name.
        parseForm(ex.getRequestURI().getRawQuery(), req.params);
        String body = readBody(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (!body.isEmpty()) {
            // && binds tighter than ||, so the body is read as JSON when the content type mentions
            // json or the body starts with "{". A JSON array or scalar leaves json null and fills
            // no params either.
            if (type != null && type.contains("json") || body.trim().startsWith("{")) {
                try {
                    JsonElement e = new JsonParser().parse(body);
                    req.json = e.isJsonObject() ? e.getAsJsonObject() : null;
                } catch (RuntimeException ignored) {
                    req.json = null;
                }
            } else {
                parseForm(body, req.params);
            }
        }
        synchronized (this) {
            requestLog.add(req.method + " " + req.path);
        }
        JsonObject envelope = new JsonObject();
        int status = 200;
        Route route = routes.get(req.path);
        if (route == null && req.path.lastIndexOf('/') > 0) {
            // a route ending in "/*" serves every last path segment under it (e.g. /chat/api/messages/{thread})
            route = routes.get(req.path.substring(0, req.path.lastIndexOf('/')) + "/*");
        }
        if (route == null) {
            status = 404;
            envelope.addProperty("errcode", 404);
            envelope.addProperty("errmsg", "no such endpoint: " + req.path);
            envelope.add("data", JsonNull.INSTANCE);
        } else {
            try {
                Object data = route.handle(req);
                envelope.addProperty("errcode", 0);
                envelope.addProperty("errmsg", "");
                if (data instanceof TopLevel) {
                    for (Map.Entry<String, JsonElement> e : ((TopLevel) data).fields.entrySet()) {
                        envelope.add(e.getKey(), e.getValue());
                    }
                } else {
                    // A route returning null gets JSON null from Gson as its "data".
                    envelope.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
                }
            } catch (ApiError e) {
                envelope.addProperty("errcode", e.code);
                envelope.addProperty("errmsg", e.getMessage());
                envelope.add("data", JsonNull.INSTANCE);
            } catch (RuntimeException e) {
                status = 500;
                envelope.addProperty("errcode", 500);
                envelope.addProperty("errmsg", String.valueOf(e));
                envelope.add("data", JsonNull.INSTANCE);
            }
        }
        // Encoded before the headers go out, because sendResponseHeaders needs the exact byte
        // length.
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        synchronized (this) {
            requestLog.add(ex.getRequestMethod() + " /files/" + name);
        }
        byte[] content = files.get(name);
        if (content == null) {
            // A length of -1 sends no body, and close ends the exchange, since no response stream
            // is opened here.
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, content.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(content);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        // Reads until the stream ends, because read returns -1 there; an empty body gives "".
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * A pair without "=" becomes a key with an empty value, so "a=1&b" gives a=1 and b="".
     * URLDecoder also turns "+" into a space.
     */
    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                // UTF-8 is always supported in Java, so this cannot happen in practice; it only
                // satisfies the checked exception.
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the server alone: java com.evmebex.stubserver.HttpStubServer [port] */
    public static void main(String[] args) throws IOException {
        // With no argument, port 0 picks a free port, and the printed address shows which one.
        HttpStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("HTTP stand-in at " + s.getBaseUrl());
    }
}
