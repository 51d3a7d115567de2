// Stand-in for the IM socket server (can't be had): speaks the client's frame format on loopback: 4-byte big-endian body length, packet type, format, CRLF, JSON body.
package com.evmebex.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.zip.GZIPInputStream;

/**
 * Packet types (the client's PacketType): 1 delivery report, 2 content message list, 3 response,
 * 4 heartbeat request, 5 heartbeat response, 6 auth request, 7 system command, 8 system report.
 * A client is greeted with a heartbeat (payload: server time in nanoseconds), authenticates with
 * a hash of its user id, token and that time, then gets the messages waiting for it; content
 * messages a client or {@link #deliver} sends are relayed to the receiver's sessions and kept
 * until the receiver acknowledges them with a response carrying the list's seq.
 * Tokens are the HTTP stand-in's login tokens (ChatHandlers.register sets {@link #setTokenLookup}),
 * or set with {@link #setToken} by a test.
 */
public class ImStubServer {

    /** System property with the port to listen on (the client reads the same property). */
    public static final String PORT_PROPERTY = "im.server.port";
    public static final int DEFAULT_PORT = 5222;

    static final int MESSAGE_DELIVERY_REPORT = 1;
    static final int CONTENT_MESSAGE_LIST = 2;
    static final int RESPONSE = 3;
    static final int HEARTBEAT_REQ = 4;
    static final int HEARTBEAT_RESP = 5;
    static final int AUTH_REQUEST = 6;
    static final int SYS_CMD = 7;
    static final int SYS_REPORT = 8;

    static final int PRIVATE = 4;

    static final int AUTH_HASH = 1;
    static final int AUTH_COOKIE = 2;

    public static final int ERROR_AUTH_FAILED = -1;
    public static final int ERROR_CONFLICT = -2;
    public static final int ERROR_KICK_OFF = -4;

    private final ServerSocket serverSocket;
    private final Map<Long, String> tokens = new ConcurrentHashMap<>();
    private final Map<Long, Set<Connection>> online = new ConcurrentHashMap<>();
    /** Messages not yet acknowledged by their receiver, in arrival order. */
    private final Map<Long, List<JsonObject>> pending = new ConcurrentHashMap<>();
    private final Set<Connection> connections = new CopyOnWriteArraySet<>();
    private final AtomicInteger seq = new AtomicInteger();
    private final ScheduledExecutorService heartbeats = Executors.newSingleThreadScheduledExecutor();
    private final Map<Long, List<Long>> groups = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> history = new ConcurrentHashMap<>();
    private volatile boolean running;
    private volatile Function<Long, List<String>> tokenLookup;

    /** Binds 127.0.0.1 on the port (0 = ephemeral). */
    public ImStubServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Accepts clients and sends every session a heartbeat each heartbeatSeconds. */
    public ImStubServer start(int heartbeatSeconds) {
        running = true;
        Thread acceptor = new Thread(() -> {
            while (running) {
                try {
                    Socket socket = serverSocket.accept();
                    socket.setTcpNoDelay(true);
                    Connection connection = new Connection(socket);
                    connections.add(connection);
                    Thread reader = new Thread(connection, "im-stub-" + socket.getPort());
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    if (running) e.printStackTrace();
                }
            }
        }, "im-stub-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        heartbeats.scheduleAtFixedRate(() -> {
            for (Connection connection : connections) connection.sendHeartbeat();
        }, heartbeatSeconds, heartbeatSeconds, TimeUnit.SECONDS);
        return this;
    }

    public void stop() {
        running = false;
        heartbeats.shutdownNow();
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        for (Connection connection : connections) connection.close();
    }

    public void setToken(long userId, String token) {
        tokens.put(userId, token);
    }

    /** Where tokens not set with setToken come from (the HTTP stand-in's logins, see ChatHandlers.register). */
    public void setTokenLookup(Function<Long, List<String>> lookup) {
        this.tokenLookup = lookup;
    }

    public boolean isOnline(long userId) {
        Set<Connection> set = online.get(userId);
        return set != null && !set.isEmpty();
    }

    /** Messages kept for the user until it acknowledges them. */
    public List<JsonObject> pendingFor(long userId) {
        List<JsonObject> list = pending.get(userId);
        synchronized (this) {
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }

    /**
     * Relays one content message (the client's short keys: U uuid, S sender, R receiver, T
     * conversation, MT message type, PT payload type, P payload JSON string, CT time) to its
     * receiver R.
     */
    public void deliver(JsonObject message) {
        deliver(message.get("R").getAsLong(), message);
    }

    /** Relays the message to the given user (a group's members each get their copy). */
    public void deliver(long userId, JsonObject message) {
        if (!message.has("CT")) message.addProperty("CT", String.valueOf(System.currentTimeMillis()));
        synchronized (this) {
            pending.computeIfAbsent(userId, k -> new ArrayList<>()).add(message);
        }
        Set<Connection> set = online.get(userId);
        if (set != null) {
            for (Connection connection : set) connection.push(singleton(message), 0);
        }
    }

    /** Relays to the user a content message of the thread ("type:a:b") from the sender, with the payload (CTT, M, ...). */
    public void deliver(long userId, long senderId, String thread, String uuid, JsonObject payload) {
        JsonObject message = new JsonObject();
        message.addProperty("U", uuid);
        message.addProperty("S", senderId);
        message.addProperty("R", userId);
        message.addProperty("T", thread);
        message.addProperty("MT", Integer.parseInt(thread.split(":")[0]));
        message.addProperty("PT", 2);
        message.addProperty("P", payload.toString());
        deliver(userId, message);
    }

    /** Members of a group, for group threads ("2:groupId:0"). */
    public void setGroupMembers(long groupId, Collection<Long> members) {
        groups.put(groupId, new ArrayList<>(members));
    }

    /**
     * The IM HTTP send ("messages/send"): builds the content message of the thread ("type:a:b", as
     * the client's IMUtil.createConversationId makes it), keeps it in the thread's history and
     * relays it: a private message to the other user, a group message to every other member.
     */
    public JsonObject send(long senderId, String thread, int contentType, String content, String ext) {
        String[] parts = thread.split(":");
        int messageType = Integer.parseInt(parts[0]);
        JsonObject payload = new JsonObject();
        payload.addProperty("CTT", contentType);
        payload.addProperty("M", content);
        if (ext != null) payload.addProperty("EXT", ext);
        JsonObject message = new JsonObject();
        message.addProperty("U", UUID.randomUUID().toString());
        message.addProperty("S", senderId);
        message.addProperty("T", thread);
        message.addProperty("MT", messageType);
        message.addProperty("PT", 2);
        message.addProperty("P", payload.toString());
        message.addProperty("CT", String.valueOf(System.currentTimeMillis()));
        List<Long> receivers = new ArrayList<>();
        if (messageType == PRIVATE) {
            long a = Long.parseLong(parts[1]);
            long b = Long.parseLong(parts[2]);
            receivers.add(a == senderId ? b : a);
        } else {
            List<Long> members = groups.get(Long.parseLong(parts[1]));
            if (members != null) receivers.addAll(members);
            receivers.remove(senderId);
        }
        message.addProperty("R", messageType == PRIVATE ? receivers.get(0) : Long.parseLong(parts[1]));
        history.computeIfAbsent(thread, k -> new CopyOnWriteArrayList<>()).add(message);
        for (long receiver : receivers) deliver(receiver, message.deepCopy());
        return message;
    }

    /** The IM HTTP history ("messages/{thread}"): the thread's messages older than before (ms; 0 = all). */
    public List<JsonObject> history(String thread, long before) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : history.getOrDefault(thread, new CopyOnWriteArrayList<>())) {
            if (before <= 0 || Long.parseLong(message.get("CT").getAsString()) < before) list.add(message);
        }
        return list;
    }

    /** Tells the user's sessions they were logged in elsewhere (KickOff) and closes them. */
    public void kickOff(long userId) {
        command(userId, ERROR_KICK_OFF, "Logged in elsewhere.");
    }

    /** Tells the user's sessions about a login conflict and closes them. */
    public void conflict(long userId) {
        command(userId, ERROR_CONFLICT, "Login conflict.");
    }

    private void command(long userId, int errorCode, String errorMessage) {
        Set<Connection> set = online.remove(userId);
        if (set == null) return;
        for (Connection connection : set) connection.sendCommand(errorCode, errorMessage);
    }

    private static List<JsonObject> singleton(JsonObject message) {
        List<JsonObject> list = new ArrayList<>();
        list.add(message);
        return list;
    }

    /** SHA1 of "LYG:uid:TOKEN:token:CT:time", upper-case hex: the client's IMUtil.authHash. */
    static String authHash(String uid, String token, String time) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA1")
                    .digest(("LYG:" + uid + ":TOKEN:" + token + ":CT:" + time).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString().toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One frame: length of the UTF-8 body, type, format 0 (plain), CRLF, body. */
    static byte[] frame(int type, String json) {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int len = body.length;
        out.write(len >>> 24);
        out.write(len >>> 16);
        out.write(len >>> 8);
        out.write(len);
        out.write(type);
        out.write(0);
        out.write('\r');
        out.write('\n');
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    private class Connection implements Runnable {
        private final Socket socket;
        private final OutputStream out;
        private volatile long userId;
        /** seq of a pushed list -> the messages in it, until acknowledged. */
        private final Map<Integer, List<JsonObject>> unacked = new ConcurrentHashMap<>();
        private volatile String heartbeatTime;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        @Override
        public void run() {
            sendHeartbeat();
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (running) {
                    int length = in.readInt();
                    int type = in.readUnsignedByte();
                    int format = in.readUnsignedByte();
                    skipToLineFeed(in);
                    byte[] body = new byte[length];
                    in.readFully(body);
                    if (format == 1) body = unGZip(body);
                    handle(type, new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            } catch (IOException | RuntimeException e) {
                // closed by either side or a malformed frame
            } finally {
                close();
            }
        }

        private void handle(int type, JsonObject body) {
            int packetSeq = body.has("I") ? body.get("I").getAsInt() : 0;
            switch (type) {
                case HEARTBEAT_REQ:
                    send(HEARTBEAT_RESP, body.toString());
                    break;
                case HEARTBEAT_RESP:
                    break;
                case AUTH_REQUEST:
                    authenticate(packetSeq, body);
                    break;
                case RESPONSE:
                    List<JsonObject> acked = unacked.remove(packetSeq);
                    if (acked != null && userId != 0) {
                        synchronized (ImStubServer.this) {
                            List<JsonObject> list = pending.get(userId);
                            if (list != null) list.removeAll(acked);
                        }
                    }
                    break;
                case CONTENT_MESSAGE_LIST:
                    if (userId == 0) {
                        respond(packetSeq, ERROR_AUTH_FAILED, "Not logged in.");
                        break;
                    }
                    JsonArray messages = body.has("M") ? body.getAsJsonArray("M") : new JsonArray();
                    for (JsonElement element : messages) {
                        JsonObject message = element.getAsJsonObject();
                        message.addProperty("S", userId);
                        deliver(message);
                        if (message.has("T")) {
                            history.computeIfAbsent(message.get("T").getAsString(), k -> new CopyOnWriteArrayList<>()).add(message);
                        }
                    }
                    respond(packetSeq, 0, "Success");
                    break;
                case MESSAGE_DELIVERY_REPORT:
                case SYS_REPORT:
                    respond(packetSeq, 0, "Success");
                    break;
                default:
                    break;
            }
        }

        /** Checks the hash (or, for cookie auth, the token itself) against the user's tokens (any live one). */
        private void authenticate(int packetSeq, JsonObject body) {
            int authType = body.has("AT") ? body.get("AT").getAsInt() : AUTH_HASH;
            JsonObject payload = body.has("AP")
                    ? new JsonParser().parse(body.get("AP").getAsString()).getAsJsonObject() : new JsonObject();
            long uid = payload.has("ID") ? payload.get("ID").getAsLong() : 0;
            String time = payload.has("CT") ? payload.get("CT").getAsString() : "";
            String cookie = payload.has("COOKIE") ? payload.get("COOKIE").getAsString() : "";
            List<String> live = new ArrayList<>();
            if (tokens.containsKey(uid)) live.add(tokens.get(uid));
            else if (tokenLookup != null) live.addAll(tokenLookup.apply(uid));
            boolean ok = false;
            for (String token : live) {
                ok |= authType == AUTH_COOKIE
                        ? token.equals(cookie) : authHash(String.valueOf(uid), token, time).equals(cookie);
            }
            if (!ok) {
                respond(packetSeq, ERROR_AUTH_FAILED, "Auth failed.");
                return;
            }
            // A second login of the same user pushes the older session off.
            Set<Connection> old = online.put(uid, new CopyOnWriteArraySet<>());
            if (old != null) {
                for (Connection connection : old) {
                    if (connection != this) connection.sendCommand(ERROR_KICK_OFF, "Logged in elsewhere.");
                }
            }
            userId = uid;
            online.get(uid).add(this);
            respond(packetSeq, 0, "Success");
            List<JsonObject> waiting = pendingFor(uid);
            if (!waiting.isEmpty()) push(waiting, 1);
        }

        void push(List<JsonObject> messages, int offline) {
            int listSeq = seq.incrementAndGet();
            JsonObject body = new JsonObject();
            body.addProperty("I", listSeq);
            body.addProperty("OFF", offline);
            JsonArray array = new JsonArray();
            for (JsonObject message : messages) array.add(message);
            body.add("M", array);
            unacked.put(listSeq, new ArrayList<>(messages));
            send(CONTENT_MESSAGE_LIST, body.toString());
        }

        void sendHeartbeat() {
            JsonObject body = new JsonObject();
            body.addProperty("I", seq.incrementAndGet());
            heartbeatTime = String.valueOf(System.currentTimeMillis() * 1000000L);
            body.addProperty("P", heartbeatTime);
            send(HEARTBEAT_REQ, body.toString());
        }

        void sendCommand(int errorCode, String errorMessage) {
            JsonObject payload = new JsonObject();
            payload.addProperty("EC", errorCode);
            payload.addProperty("EM", errorMessage);
            JsonObject body = new JsonObject();
            body.addProperty("I", seq.incrementAndGet());
            body.addProperty("CMD", 1);
            body.add("P", payload);
            send(SYS_CMD, body.toString());
            close();
        }

        private void respond(int packetSeq, int errorCode, String errorMessage) {
            JsonObject body = new JsonObject();
            body.addProperty("I", packetSeq);
            body.addProperty("EC", errorCode);
            body.addProperty("EM", errorMessage);
            send(RESPONSE, body.toString());
        }

        private void send(int type, String json) {
            byte[] bytes = frame(type, json);
            synchronized (out) {
                try {
                    out.write(bytes);
                    out.flush();
                } catch (IOException e) {
                    close();
                }
            }
        }

        void close() {
            connections.remove(this);
            if (userId != 0) {
                Set<Connection> set = online.get(userId);
                if (set != null) set.remove(this);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void skipToLineFeed(DataInputStream in) throws IOException {
        int previous = -1;
        while (true) {
            int b = in.readUnsignedByte();
            if (previous == '\r' && b == '\n') return;
            previous = b;
        }
    }

    private static byte[] unGZip(byte[] data) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            return out.toByteArray();
        }
    }

    /** Runs the stand-in: port from the first argument or the im.server.port property (default 5222). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
        ImStubServer server = new ImStubServer(port).start(8);
        System.out.println("IM stand-in listening on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }
}
