// Stand-in for the room's settings endpoints (see com.evmebex.chatroom.service.ChatRoomApi and RoomPasswordApi), which
// can't be had: the owner's changes of the room's title, tag, welcome and avatar (/update without a notice, reached
// through RoomSocialHandlers' /update) and its password (set with /setroompwd, an empty one clears it; read back by
// the owner with /getroompwd). All are kept in the room (HttpStubServer.roomOf) but the password, kept here as the
// client sent it (encrypted by the client); the room shows only has_pwd. Another user enters a room with a password
// (RoomHandlers' /join, pwd encrypted by the client with that user's id) only with the same password: none is
// refused with 1111, another one with 1112.
package com.evmebex.stubserver;

import com.evmebex.stubserver.HttpStubServer.ApiError;
import com.evmebex.stubserver.HttpStubServer.Request;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoomSettingsHandlers {

    private final HttpStubServer http;
    private final RoomHandlers rooms;
    /** The rooms' passwords, by room id. */
    private final Map<Long, String> passwords = new ConcurrentHashMap<>();

    private RoomSettingsHandlers(HttpStubServer http, RoomHandlers rooms) {
        this.http = http;
        this.rooms = rooms;
    }

    /** Adds the password endpoints. */
    public static RoomSettingsHandlers register(HttpStubServer http, RoomHandlers rooms) {
        RoomSettingsHandlers h = new RoomSettingsHandlers(http, rooms);
        http.route(RoomHandlers.ROOT + "/setroompwd", h::setPassword);
        http.route(RoomHandlers.ROOT + "/getroompwd", h::getPassword);
        rooms.checkPasswords(h::checkPassword);
        return h;
    }

    /**
     * The owner's new title, tag (a list of tag texts), welcome and avatar of the room, those given; a title may not
     * be blank. Answers the room's first tag ("" with none).
     */
    static Object update(HttpStubServer http, long roomId, Request r) throws ApiError {
        String title = r.param("title");
        if (title != null && title.trim().isEmpty()) {
            throw new ApiError(400, "title empty");
        }
        JsonObject room = http.roomOf(roomId);
        synchronized (http) {
            if (title != null) room.addProperty("title", title);
            if (r.json != null && r.json.has("tag") && r.json.get("tag").isJsonArray()) {
                room.add("tag", r.json.get("tag").deepCopy());
            }
            if (r.param("welcome") != null) room.addProperty("welcome", r.param("welcome"));
            if (r.param("avatar") != null) room.addProperty("avatar", r.param("avatar"));
            JsonArray tags = room.has("tag") ? room.getAsJsonArray("tag") : new JsonArray();
            return tags.size() > 0 ? tags.get(0).getAsString() : "";
        }
    }

    /** The owner sets the room's password (pwd; empty clears it). */
    private Object setPassword(Request r) throws ApiError {
        JsonObject room = owned(r);
        String pwd = r.param("pwd") == null ? "" : r.param("pwd");
        passwords.put(room.get("id").getAsLong(), pwd);
        synchronized (http) {
            room.addProperty("has_pwd", !pwd.isEmpty());
        }
        return new JsonObject();
    }

    /** The room's password as the client sent it ("" with none). */
    public String passwordOf(long roomId) {
        return passwords.getOrDefault(roomId, "");
    }

    /** The room's password for its owner ("" with none). */
    private Object getPassword(Request r) throws ApiError {
        JsonObject room = owned(r);
        return passwordOf(room.get("id").getAsLong());
    }

    /** A user enters a room: with a password set, none (1111) or another one (1112) is refused. */
    private void checkPassword(long roomId, String userId, String pwd) throws ApiError {
        String set = passwordOf(roomId);
        if (set.isEmpty()) return;
        if (pwd == null || pwd.isEmpty()) {
            throw new ApiError(1111, "password needed");
        }
        String entered = decrypt(pwd, userId);
        if (entered == null || !entered.equals(decrypt(set, RoomSocialHandlers.ownerOf(http, roomId)))) {
            throw new ApiError(1112, "wrong password");
        }
    }

    /** The client's encryption undone (AES with the MD5 of the key, Base64): null when it is not such a text. */
    private static String decrypt(String text, String key) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(
                    java.security.MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES"));
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(text)), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** The room of the request, whose owner must be the caller. */
    private JsonObject owned(Request r) throws ApiError {
        JsonObject room = null;
        try {
            room = http.roomOf(Long.parseLong(r.param("room_id")));
        } catch (NumberFormatException | NullPointerException e) {
            // answered below
        }
        if (room == null) {
            throw new ApiError(1106, "no such room");
        }
        String caller = rooms.callerOf(r);
        synchronized (http) {
            if (!room.has("owner") || !caller.equals(room.getAsJsonObject("owner").get("user_id").getAsString())) {
                throw new ApiError(403, "not the room's owner");
            }
        }
        return room;
    }
}
