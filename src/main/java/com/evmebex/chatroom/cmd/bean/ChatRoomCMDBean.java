/*
 * Base of room command pushes: it holds room_id and timestamp from JSON and parcels them as two
 * longs. Subclasses append their own fields after these, so this class's write and read order
 * fixes the start of every subclass parcel.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Common part of a room command push: the room it belongs to and when it was sent. Subclasses
 * parcel these fields first (super.writeToParcel / super(in)).
 */
public class ChatRoomCMDBean implements Parcelable {
    @SerializedName("room_id")
    private long roomId;
    @SerializedName("timestamp")
    private long timestamp;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public ChatRoomCMDBean() {
    }

    /**
     * Reads roomId and then timestamp, the order writeToParcel uses. Subclasses call this before
     * reading their own fields.
     */
    protected ChatRoomCMDBean(Parcel in) {
        this.roomId = in.readLong();
        this.timestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomId);
        dest.writeLong(this.timestamp);
    }

    /**
     * Rebuilds only a plain ChatRoomCMDBean; a subclass needs its own CREATOR, or its extra fields
     * are lost.
     */
    public static final Creator<ChatRoomCMDBean> CREATOR = new Creator<ChatRoomCMDBean>() {
        @Override
        public ChatRoomCMDBean createFromParcel(Parcel source) {
            return new ChatRoomCMDBean(source);
        }

        @Override
        public ChatRoomCMDBean[] newArray(int size) {
            return new ChatRoomCMDBean[size];
        }
    };
}
