/*
 * Extends ChatRoomActivityInfo with a room id and a long read from the JSON key pk_a_id. The
 * superclass data is parcelled first and the two longs after it. The Parcel constructor mirrors
 * that order, and CREATOR rebuilds instances through that constructor.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.chatroom.entity.ChatRoomActivityInfo;

public class ChatRoomPKStartBean extends ChatRoomActivityInfo implements Parcelable{

    @SerializedName("room_id")
    private long roomId;
    /**
     * The JSON key pk_a_id fills pkStartAnimId; it is held and parcelled as a long.
     */
    @SerializedName("pk_a_id")
    private long pkStartAnimId;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getPkStartAnimId() {
        return pkStartAnimId;
    }

    public void setPkStartAnimId(long pkStartAnimId) {
        this.pkStartAnimId = pkStartAnimId;
    }

    public ChatRoomPKStartBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super.writeToParcel must stay first, since the constructor calls super(in) before
        // reading roomId and then pkStartAnimId.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.roomId);
        dest.writeLong(this.pkStartAnimId);
    }

    protected ChatRoomPKStartBean(Parcel in) {
        super(in);
        this.roomId = in.readLong();
        this.pkStartAnimId = in.readLong();
    }

    public static final Parcelable.Creator<ChatRoomPKStartBean> CREATOR = new Parcelable.Creator<ChatRoomPKStartBean>() {
        @Override
        public ChatRoomPKStartBean createFromParcel(Parcel source) {
            return new ChatRoomPKStartBean(source);
        }

        @Override
        public ChatRoomPKStartBean[] newArray(int size) {
            return new ChatRoomPKStartBean[size];
        }
    };

    /**
     * Returning 0 declares that no file descriptors are in the parcel; this method's position
     * after CREATOR makes no difference to Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
