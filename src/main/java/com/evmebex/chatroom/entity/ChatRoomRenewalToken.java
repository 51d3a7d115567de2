/*
 * Gson model of a renewed room token reply: room_id, room_token and room_name, all held as
 * strings.
 */
package com.evmebex.chatroom.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A renewed room token: the room it belongs to, the token and the voice room name.
 */
public class ChatRoomRenewalToken {
    /**
     * Held as a String, whereas ChatRoomCMDBean holds room_id as a long, so comparing the two
     * needs a conversion.
     */
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("room_token")
    private String roomToken;
    @SerializedName("room_name")
    private String roomName;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
