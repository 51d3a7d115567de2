/*
 * Carries the room id and a description for a rejected chat-room event. Gson fills roomId from
 * either the "id" or the "room_id" key, and the bean is passed between components as a Parcelable.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomRejectedBean implements Parcelable {

    /**
     *房间ID
     */
    @SerializedName(value = "id",alternate = "room_id")
    private long roomId;
    /**
     *描述
     */
    private String desc;
    public long getRoomId() {
        return roomId;
    }
    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }


    public ChatRoomRejectedBean() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * roomId is written first and desc second, the same order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomId);
        dest.writeString(this.desc);
    }

    protected ChatRoomRejectedBean(Parcel in) {
        this.roomId = in.readLong();
        this.desc = in.readString();
    }

    /**
     * The overridden methods forward to the two helper methods, so unparcelling behaves as if the
     * constructor and array allocation were called directly.
     */
    public static final Creator<ChatRoomRejectedBean> CREATOR = new Creator<ChatRoomRejectedBean>() {
        public ChatRoomRejectedBean parseBeanFromParcel(Parcel source) {return new ChatRoomRejectedBean(source);}

        public ChatRoomRejectedBean[] newBeanArray(int size) {return new ChatRoomRejectedBean[size];}

        @Override
        public ChatRoomRejectedBean[] newArray(int size) {
            return newBeanArray(size);
        }

        @Override
        public ChatRoomRejectedBean createFromParcel(Parcel source) {
            return parseBeanFromParcel(source);
        }
    };
}
