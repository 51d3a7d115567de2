/*
 * Gson model that says whether a room has started and holds its member list, kept as untyped
 * objects and read only through getters.
 */
package com.evmebex.android.chatroom;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RoomStartInfo {

    @SerializedName("started")
    private boolean started;
    @SerializedName("members")
    private List<Object> members;

    public boolean getStarted() {
        return started;
    }

    public List<Object> getMembers() {
        return members;
    }
}
