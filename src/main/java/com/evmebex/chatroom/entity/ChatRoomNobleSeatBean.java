/*
 * Carries a seat record made of a long room id, an int num and a display string, and passes it
 * through a Parcel as long, int and String in that order. The Parcel constructor and
 * readFromParcel both read that same sequence; readFromParcel refills an existing instance in
 * place.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 麦位
 */
public class ChatRoomNobleSeatBean implements Parcelable {

    private long room_id;

    public long getRoom_id() {
        return room_id;
    }

    public void setRoom_id(long room_id) {
        this.room_id = room_id;
    }

    private int num;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Kept separately from num, so the shown text need not equal the integer. It may be null, and
     * the Parcel string calls carry null through.
     */
    private String display_num;

    public String getDisplay_num() {
        return display_num;
    }

    public void setDisplay_num(String display_num) {
        this.display_num = display_num;
    }

    public ChatRoomNobleSeatBean() {
    }

    /**
     * Reads room_id, num and display_num in the same order that writeToParcel
     * writes them.
     */
    public void readFromParcel(Parcel in) {
        room_id = in.readLong();
        num = in.readInt();
        display_num = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Wire order is long, int, String. readFromParcel and the Parcel constructor both depend
        // on it, so changing it means changing all three methods.
        dest.writeLong(this.room_id);
        dest.writeInt(this.num);
        dest.writeString(this.display_num);
    }

    protected ChatRoomNobleSeatBean(Parcel in) {
        this.room_id = in.readLong();
        this.num = in.readInt();
        this.display_num = in.readString();
    }

    public static final Creator<ChatRoomNobleSeatBean> CREATOR = new Creator<ChatRoomNobleSeatBean>() {
        @Override
        public ChatRoomNobleSeatBean createFromParcel(Parcel source) {
            return new ChatRoomNobleSeatBean(source);
        }

        @Override
        public ChatRoomNobleSeatBean[] newArray(int size) {
            return new ChatRoomNobleSeatBean[size];
        }
    };
}
