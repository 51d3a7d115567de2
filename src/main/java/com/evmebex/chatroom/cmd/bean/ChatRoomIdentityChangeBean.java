/*
 * Carries a role change for one user in one room. Room ID and user ID come from the keys room_id
 * and user_id; role is bound by its field name. The object is parceled as a long, a string and an
 * int, and the Parcel constructor reads them back in the same order.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomIdentityChangeBean implements Parcelable {
    @SerializedName("room_id")
    private long roomId;
    @SerializedName("user_id")
    private String userId;
    /**
     * role is a plain integer code read from the key "role"; it is 0 when the key is absent.
     */
    private int role;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public ChatRoomIdentityChangeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order long, string, int must match the reads in the constructor exactly; a mismatch
        // would, for example, read part of the user ID's bytes as the role.
        dest.writeLong(this.roomId);
        dest.writeString(this.userId);
        dest.writeInt(this.role);
    }

    protected ChatRoomIdentityChangeBean(Parcel in) {
        this.roomId = in.readLong();
        this.userId = in.readString();
        this.role = in.readInt();
    }

    public static final Creator<ChatRoomIdentityChangeBean> CREATOR = new Creator<ChatRoomIdentityChangeBean>() {
        @Override
        public ChatRoomIdentityChangeBean createFromParcel(Parcel source) {
            return new ChatRoomIdentityChangeBean(source);
        }

        @Override
        public ChatRoomIdentityChangeBean[] newArray(int size) {
            return new ChatRoomIdentityChangeBean[size];
        }
    };
}
