/*
 * Holds a room ID and a seat ID, which Gson binds through the field names room_id and seat_id. It
 * is parceled as a long followed by a string and read back in that order.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatRoomHoldeDownWheatBean implements Parcelable {
    /**
     * A missing room_id leaves 0, and a missing seat_id leaves null.
     */
    private long room_id;
    private String seat_id;

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    public String getSeat_id() {
        return seat_id;
    }

    public void setSeat_id(String seat_id) {
        this.seat_id = seat_id;
    }

    public ChatRoomHoldeDownWheatBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long is written first and the string second, matching the constructor's readLong
        // then readString.
        dest.writeLong(this.room_id);
        dest.writeString(this.seat_id);
    }

    protected ChatRoomHoldeDownWheatBean(Parcel in) {
        this.room_id = in.readLong();
        this.seat_id = in.readString();
    }

    public static final Creator<ChatRoomHoldeDownWheatBean> CREATOR = new Creator<ChatRoomHoldeDownWheatBean>() {
        @Override
        public ChatRoomHoldeDownWheatBean createFromParcel(Parcel source) {
            return new ChatRoomHoldeDownWheatBean(source);
        }

        @Override
        public ChatRoomHoldeDownWheatBean[] newArray(int size) {
            return new ChatRoomHoldeDownWheatBean[size];
        }
    };
}
