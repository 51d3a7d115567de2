/*
 * Holds the fields Gson reads for a seat event. Room ID, seat ID and seat type come from
 * snake_case keys through @SerializedName. The rtmp string, event code, room name, room token and
 * user ID are bound by their own field names. The parcel order differs from the declaration order:
 * event is written before rtmp. writeToParcel and the Parcel constructor must keep that shared
 * order.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomHoldOnWheatBean implements Parcelable {
    @SerializedName("room_id")
    private long roomId;
    @SerializedName("seat_id")
    private String seatId;
    @SerializedName("seat_type")
    private int seatType;
    /**
     * These five fields have no annotation, so their names, underscores included, are the JSON
     * keys themselves. Renaming any of them breaks parsing.
     */
    private String rtmp;
    /**
     * The event code is 0 when the key is missing; this class gives no meaning to particular
     * values.
     */
    private int event;
    private String room_name;
    private String room_token;
    private String user_id;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public int getSeatType() {
        return seatType;
    }

    public void setSeatType(int seatType) {
        this.seatType = seatType;
    }

    public String getRtmp() {
        return rtmp;
    }

    public void setRtmp(String rtmp) {
        this.rtmp = rtmp;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    /**
     * The accessor names follow the underscore field names, so renaming a field for style would
     * also change this public API.
     */
    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_token() {
        return room_token;
    }

    public void setRoom_token(String room_token) {
        this.room_token = room_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public ChatRoomHoldOnWheatBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomId);
        dest.writeString(this.seatId);
        dest.writeInt(this.seatType);
        // event is written before rtmp, against the declaration order, and the constructor reads
        // it in the same place. Reordering only one side would put the event code into the wrong
        // field.
        dest.writeInt(this.event);
        dest.writeString(this.rtmp);
        dest.writeString(this.room_name);
        dest.writeString(this.room_token);
        dest.writeString(this.user_id);
    }

    protected ChatRoomHoldOnWheatBean(Parcel in) {
        this.roomId = in.readLong();
        this.seatId = in.readString();
        this.seatType = in.readInt();
        this.event = in.readInt();
        this.rtmp = in.readString();
        this.room_name = in.readString();
        this.room_token = in.readString();
        this.user_id = in.readString();
    }

    public static final Creator<ChatRoomHoldOnWheatBean> CREATOR = new Creator<ChatRoomHoldOnWheatBean>() {
        @Override
        public ChatRoomHoldOnWheatBean createFromParcel(Parcel source) {
            return new ChatRoomHoldOnWheatBean(source);
        }

        @Override
        public ChatRoomHoldOnWheatBean[] newArray(int size) {
            return new ChatRoomHoldOnWheatBean[size];
        }
    };
}
