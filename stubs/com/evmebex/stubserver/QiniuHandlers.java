// Stand-in for Qiniu cloud storage and the service's upload-token endpoints, which can't be had: /services/v1/lfs/token
// on the HTTP stand-in hands a signed-in user an upload token in Qiniu's form (accessKey:sign:policy, the policy naming
// the bucket and a deadline, signed with HMAC-SHA1 by a secret held here), and a small loopback upload host takes the
// Qiniu SDK's form upload (multipart POST of token, key, file and crc32) from a holder of a valid token, keeps the bytes
// in memory, answers {key, hash} (hash = Qiniu's etag of the bytes) and serves the bytes back on GET /{bucket}/{key}.
// /services/v1/lfs/upload confirms a stored key for the signed-in user and answers its address.
package com.evmebex.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class QiniuHandlers {

    /** The bucket the service's tokens name. */
    public static final String BUCKET = "evmebex-video";
    private static final int BLOCK = 4 * 1024 * 1024;

    private final HttpServer server;
    private final String accessKey = UUID.randomUUID().toString().replace("-", "");
    private final byte[] secretKey = UUID.randomUUID().toString().getBytes(StandardCharsets.US_ASCII);
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private QiniuHandlers() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Adds the token and confirm endpoints to the HTTP stand-in and starts the upload host; stop() ends it. */
    public static QiniuHandlers register(HttpStubServer http) throws IOException {
        QiniuHandlers h = new QiniuHandlers();
        http.route("/services/v1/lfs/token", r -> h.token(http, r));
        http.route("/services/v1/lfs/upload", r -> h.confirm(http, r));
        h.server.start();
        return h;
    }

    public void stop() {
        server.stop(0);
    }

    /** The upload host as the SDK's zone names it, e.g. 127.0.0.1:18082 */
    public String getUpHost() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The stored bytes of "bucket/key", or null. */
    public byte[] objectAt(String bucketAndKey) {
        return objects.get(bucketAndKey);
    }

    private Object token(HttpStubServer http, HttpStubServer.Request r) throws HttpStubServer.ApiError {
        if (http.currentUser(r) == null) {
            throw new HttpStubServer.ApiError(401, "not signed in");
        }
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", BUCKET);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        String encoded = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject key = new JsonObject();
        key.addProperty("access_token", accessKey + ":" + sign(encoded) + ":" + encoded);
        key.addProperty("ttl", 3600);
        return key;
    }

    private Object confirm(HttpStubServer http, HttpStubServer.Request r) throws HttpStubServer.ApiError {
        if (http.currentUser(r) == null) {
            throw new HttpStubServer.ApiError(401, "not signed in");
        }
        String key = r.param("key");
        if (key == null || !objects.containsKey(BUCKET + "/" + key)) {
            throw new HttpStubServer.ApiError(404, "no such file: " + key);
        }
        return "http://" + getUpHost() + "/" + BUCKET + "/" + key;
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if ("GET".equals(ex.getRequestMethod())) {
            // The upload host also serves stored bytes on GET in this stub, while Qiniu's upload
            // hosts take uploads only and files are served from a bucket's download domain.
            byte[] content = objects.get(ex.getRequestURI().getPath().replaceFirst("^/+", ""));
            if (content == null) {
                error(ex, 404, "no such file or directory");
            } else {
                respond(ex, 200, "application/octet-stream", content);
            }
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        // Only the form upload is taken; Qiniu's upload hosts also take resumable block uploads,
        // which this stub answers with 400.
        if (!"POST".equals(ex.getRequestMethod()) || type == null || !type.contains("boundary=")) {
            error(ex, 400, "invalid multipart format");
            return;
        }
        Map<String, byte[]> parts = multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        String bucket = bucketOf(parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : "");
        byte[] file = parts.get("file");
        if (bucket == null) {
            error(ex, 401, "bad token");
            return;
        }
        if (file == null) {
            error(ex, 400, "file is not specified in multipart");
            return;
        }
        if (parts.containsKey("crc32")) {
            CRC32 crc = new CRC32();
            crc.update(file);
            if (crc.getValue() != Long.parseLong(new String(parts.get("crc32"), StandardCharsets.UTF_8))) {
                error(ex, 406, "crc32 not match");
                return;
            }
        }
        String hash = etag(file);
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
        // An existing key is always overwritten here, while Qiniu, given a token whose scope names
        // only the bucket, refuses to replace a key that holds other content.
        objects.put(bucket + "/" + key, file);
        JsonObject ret = new JsonObject();
        ret.addProperty("key", key);
        ret.addProperty("hash", hash);
        respond(ex, 200, "application/json", ret.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The bucket of a token signed here and not past its deadline, else null. */
    private String bucketOf(String token) {
        String[] p = token.split(":");
        if (p.length != 3 || !accessKey.equals(p[0]) || !sign(p[2]).equals(p[1])) {
            return null;
        }
        JsonObject policy = new com.google.gson.JsonParser()
                .parse(new String(Base64.getUrlDecoder().decode(p[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (policy.get("deadline").getAsLong() < System.currentTimeMillis() / 1000) {
            return null;
        }
        // Only scope and deadline are read from the policy: other fields Qiniu enforces, such as a
        // size limit or insertOnly, are ignored, and a key named in the scope as bucket:key is
        // never checked against the uploaded key.
        return policy.get("scope").getAsString().split(":")[0];
    }

    private String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey, "HmacSHA1"));
            return b64(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Qiniu's etag: 0x16 + SHA-1 of a file of one 4 MB block, else 0x96 + SHA-1 of the blocks' SHA-1s. */
    static String etag(byte[] data) {
        try {
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            int blocks = Math.max(1, (data.length + BLOCK - 1) / BLOCK);
            byte[] sha = null;
            for (int i = 0; i < blocks; i++) {
                MessageDigest one = MessageDigest.getInstance("SHA-1");
                one.update(data, i * BLOCK, Math.min(BLOCK, data.length - i * BLOCK));
                sha = one.digest();
                all.update(sha);
            }
            byte[] out = new byte[21];
            out[0] = (byte) (blocks == 1 ? 0x16 : 0x96);
            System.arraycopy(blocks == 1 ? sha : all.digest(), 0, out, 1, 20);
            return b64(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The named parts of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.US_ASCII);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.US_ASCII);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int head = indexOf(body, headEnd, start);
            if (next < 0 || head < 0 || head > next) {
                break;
            }
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                parts.put(headers.substring(name + 6, headers.indexOf('"', name + 6)),
                        Arrays.copyOfRange(body, head + 4, next - 2));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        JsonObject e = new JsonObject();
        e.addProperty("error", message);
        respond(ex, status, "application/json", e.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void respond(HttpExchange ex, int status, String type, byte[] content) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        ex.sendResponseHeaders(status, content.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(content);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}
