// Stand-in for the IM HTTP service of the chat screens (can't be had): "messages/send" and "messages/{thread}" under
// the IM root (AppMaster.getAppImRoot() + "/chat/api", see IMHttpFactory.getNewImApiRoot), answered in the shape
// HttpExecutor parses (send: IMHttpResult, the sent ContentMessage under "data"; history: IMObjectList beside
// errcode). The messages themselves are kept and relayed by ImStubServer (send / history).
package com.evmebex.stubserver;

import com.evmebex.stubserver.HttpStubServer.ApiError;
import com.evmebex.stubserver.HttpStubServer.Request;
import com.evmebex.stubserver.HttpStubServer.TopLevel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class ChatHandlers {

    static final String ROOT = "/chat/api/messages";

    private final HttpStubServer http;
    private final ImStubServer im;

    private ChatHandlers(HttpStubServer http, ImStubServer im) {
        this.http = http;
        this.im = im;
    }

    /**
     * Adds the IM HTTP routes to the HTTP stand-in, backed by the IM stand-in, whose logins take its login tokens
     * and which carries the friend commands of its social routes.
     */
    public static ChatHandlers register(HttpStubServer http, ImStubServer im) {
        ChatHandlers h = new ChatHandlers(http, im);
        im.setTokenLookup(userId -> http.tokensOf(String.valueOf(userId)));
        http.social.tellOver(im);
        http.route(ROOT + "/send", h::send);
        http.route(ROOT + "/*", h::history);
        return h;
    }

    /** The signed-in sender: user_id (param or userId header) must be the owner of the login token sent. */
    private long sender(Request r) throws ApiError {
        String userId = r.param("user_id") != null ? r.param("user_id") : r.header("userId");
        String owner = http.currentUser(r);
        if (userId == null || owner == null || !owner.equals(userId)) {
            throw new ApiError(401, "not signed in");
        }
        return Long.parseLong(userId);
    }

    private Object send(Request r) throws ApiError {
        long senderId = sender(r);
        String thread = r.param("thread");
        if (thread == null || thread.split(":").length < 3) {
            throw new ApiError(400, "bad thread");
        }
        if (!isMember(senderId, thread)) {
            throw new ApiError(403, "not in this conversation");
        }
        return im.send(senderId, thread, r.intParam("content_type", 0), r.param("message"), r.param("ext"));
    }

    private Object history(Request r) throws ApiError {
        String thread = r.path.substring(ROOT.length() + 1);
        String[] parts = thread.split(":");
        if (parts.length < 3) {
            throw new ApiError(404, "no such endpoint: " + r.path);
        }
        long userId = r.header("userId") == null ? -1 : Long.parseLong(r.header("userId"));
        if (!isMember(userId, thread)) {
            throw new ApiError(403, "not in this conversation");
        }
        long before;
        try {
            before = Long.parseLong(r.param("before"));
        } catch (NumberFormatException | NullPointerException e) {
            before = 0;
        }
        List<JsonObject> messages = im.history(thread, before);
        JsonArray items = new JsonArray();
        for (JsonObject m : messages) items.add(m);
        JsonObject body = new JsonObject();
        body.addProperty("count", items.size());
        body.addProperty("version", 1);
        body.add("items", items);
        return new TopLevel(body);
    }

    /** A private thread "4:a:b" belongs to a and b; group threads are open (ImStubServer relays to its members). */
    private boolean isMember(long userId, String thread) {
        String[] parts = thread.split(":");
        if (Integer.parseInt(parts[0]) == ImStubServer.PRIVATE) {
            return String.valueOf(userId).equals(parts[1]) || String.valueOf(userId).equals(parts[2]);
        }
        return true;
    }
}
