// Stand-in for Aliyun OSS and the service's STS token endpoint, which can't be had: /setting/requestToken on the
// HTTP stand-in hands a signed-in user a temporary key (the fields BaseUploadManger reads), and a small loopback
// server takes the OSS client's PUT of an object (bucket named in the Host header, as the client sends to an IP
// endpoint, or path-style /{bucket}/{key}) from a holder of such a key, keeps the bytes in memory and serves them back on GET. Image processing (x-oss-process) is
// not offered and answered as OSS answers an unsupported request.
package com.evmebex.stubserver;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OssHandlers {

    private final ServerSocket server;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Set<String> issuedTokens = ConcurrentHashMap.newKeySet();

    private OssHandlers() throws IOException {
        // a plain socket server: the client's request path for an IP endpoint starts with "//", which
        // com.sun.net.httpserver refuses
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    /** Adds the token endpoint to the HTTP stand-in and starts the object store; stop() ends it. */
    public static OssHandlers register(HttpStubServer http) throws IOException {
        OssHandlers h = new OssHandlers();
        http.route("/setting/requestToken", r -> h.requestToken(http, r));
        ExecutorService pool = Executors.newCachedThreadPool();
        pool.execute(() -> {
            while (!h.server.isClosed()) {
                try {
                    Socket socket = h.server.accept();
                    pool.execute(() -> h.serve(socket));
                } catch (IOException closed) {
                    pool.shutdown();
                }
            }
        });
        return h;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** The OSS endpoint to point the client at, e.g. http://127.0.0.1:18081 */
    public String getEndpoint() {
        return "http://127.0.0.1:" + server.getLocalPort();
    }

    /** The stored bytes of "bucket/key", or null. */
    public byte[] objectAt(String bucketAndKey) {
        return objects.get(bucketAndKey);
    }

    private Object requestToken(HttpStubServer http, HttpStubServer.Request r) throws HttpStubServer.ApiError {
        String token = r.param("token");
        if (token == null || http.userIdOf(token) == null) {
            throw new HttpStubServer.ApiError(401, "not signed in");
        }
        String securityToken = UUID.randomUUID().toString();
        issuedTokens.add(securityToken);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject sts = new JsonObject();
        sts.addProperty("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        sts.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        sts.addProperty("SecurityToken", securityToken);
        sts.addProperty("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000L)));
        return sts;
    }

    /** One connection, one request (the answer closes the connection). */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(Locale.US), h.substring(colon + 1).trim());
            }
            // Only a Content-Length body is read here, so a chunked upload, which OSS accepts, is
            // taken as an empty object.
            byte[] body = new byte[headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0];
            for (int off = 0, n; off < body.length && (n = in.read(body, off, body.length - off)) > 0; off += n) {
            }
            answer(s.getOutputStream(), line[0], line.length > 1 ? line[1] : "/", headers, body);
        } catch (IOException | RuntimeException ignored) {
            // the client went away
        }
    }

    private void answer(OutputStream out, String method, String target, Map<String, String> headers, byte[] body) throws IOException {
        int q = target.indexOf('?');
        String query = q < 0 ? null : target.substring(q + 1);
        String path = URLDecoder.decode(q < 0 ? target : target.substring(0, q), "UTF-8").replaceFirst("^/+", "");
        // the bucket is named either by the Host header (bucket.host, as the client sends to an IP endpoint) or by
        // the first path segment (path-style)
        String host = headers.get("host");
        String hostName = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String key = hostName.matches("[0-9.]+|localhost") || !hostName.contains(".") ? path
                : hostName.substring(0, hostName.indexOf('.')) + "/" + path;
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
        if ("PUT".equals(method)) {
            String token = headers.get("x-oss-security-token");
            // Only the security token is checked in this stub: the request signature and
            // AccessKeyId are never verified, and the Expiration handed out is never enforced,
            // whereas OSS rejects a bad signature or an expired STS token.
            if (token == null || !issuedTokens.contains(token)) {
                error(out, 403, "InvalidAccessKeyId", "The security token you provided is invalid.", requestId);
                return;
            }
            objects.put(key, body);
            respond(out, 200, "ETag: \"" + md5(body) + "\"\r\n", "", new byte[0], requestId);
        } else if ("GET".equals(method) && query != null && query.contains("x-oss-process")) {
            error(out, 400, "InvalidArgument", "Image processing is not offered.", requestId);
        } else if ("GET".equals(method)) {
            byte[] content = objects.get(key);
            if (content == null) {
                error(out, 404, "NoSuchKey", "The specified key does not exist.", requestId);
            } else {
                // Always answers application/octet-stream, while OSS returns the Content-Type that
                // was stored with the object.
                respond(out, 200, "", "application/octet-stream", content, requestId);
            }
        } else {
            // OSS also serves HEAD, DELETE and other object requests; this stub answers every
            // method but PUT and GET with 405.
            error(out, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.", requestId);
        }
    }

    private static void error(OutputStream out, int status, String code, String message, String requestId) throws IOException {
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + requestId + "</RequestId></Error>").getBytes(StandardCharsets.UTF_8);
        respond(out, status, "", "application/xml", xml, requestId);
    }

    private static void respond(OutputStream out, int status, String extraHeaders, String type, byte[] content, String requestId)
            throws IOException {
        String head = "HTTP/1.1 " + status + " " + (status == 200 ? "OK" : "Error") + "\r\n"
                + "x-oss-request-id: " + requestId + "\r\n" + extraHeaders
                + (type.isEmpty() ? "" : "Content-Type: " + type + "\r\n")
                + "Content-Length: " + content.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(content);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') buf.write(c);
        }
        return buf.toString("ISO-8859-1");
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
