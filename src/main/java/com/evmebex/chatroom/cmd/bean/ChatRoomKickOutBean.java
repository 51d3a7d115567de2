/*
 * Carries a room id and a text message, which Gson reads from the JSON keys room_id and content.
 * It parcels them as a long followed by a nullable string. The Parcel constructor reads the two
 * values back in exactly that order, so writeToParcel and that constructor must always change
 * together.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomKickOutBean implements Parcelable{

    @SerializedName("room_id")
    private long roomId;
    private String content;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomId);
        dest.writeString(this.content);
    }

    public ChatRoomKickOutBean() {
    }

    /**
     * Reads the long before the string to mirror writeToParcel; reversing them would put the
     * string's bytes into roomId.
     */
    protected ChatRoomKickOutBean(Parcel in) {
        this.roomId = in.readLong();
        this.content = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatRoomKickOutBean> CREATOR = new Creator<ChatRoomKickOutBean>() {
        @Override
        public ChatRoomKickOutBean createFromParcel(Parcel source) {
            return new ChatRoomKickOutBean(source);
        }

        @Override
        public ChatRoomKickOutBean[] newArray(int size) {
            return new ChatRoomKickOutBean[size];
        }
    };
}
