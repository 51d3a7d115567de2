/*
 * A room summary with a long id, taken from the JSON key room_id, plus a title and an avatar
 * string, parcelled as a long followed by two strings.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WeeklyRoomInfo implements Parcelable {
    /**
     * A long rather than an int, so it is written with writeLong and read with readLong; mixing in
     * an int call would misalign everything after it.
     */
    @SerializedName("room_id")
    private long roomId;
    private String title;
    private String avatar;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public WeeklyRoomInfo() {
    }

    public static final Creator<WeeklyRoomInfo> CREATOR = new Creator<WeeklyRoomInfo>() {
        @Override
        public WeeklyRoomInfo createFromParcel(Parcel in) {
            return new WeeklyRoomInfo(in);
        }

        @Override
        public WeeklyRoomInfo[] newArray(int size) {
            return new WeeklyRoomInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor expects the long, then title, then avatar. Because both strings have the
        // same type, swapping them on one side would silently swap title and avatar.
        dest.writeLong(this.roomId);
        dest.writeString(this.title);
        dest.writeString(this.avatar);
    }

    protected WeeklyRoomInfo(Parcel in) {
        this.roomId = in.readLong();
        this.title = in.readString();
        this.avatar = in.readString();
    }
}
