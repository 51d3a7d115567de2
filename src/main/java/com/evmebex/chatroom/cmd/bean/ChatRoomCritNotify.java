/*
 * Holds a notification payload whose numeric and ID fields Gson reads from one-letter JSON keys.
 * It also has a user name and a gift name, which have no annotation and map by field name. All
 * seven fields are parceled in declaration order, and the protected Parcel constructor, reached
 * through CREATOR, reads them back in the same order. A new field must be added to both methods at
 * the same position.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomCritNotify implements Parcelable {
    @SerializedName("s")
    private String sUserId;
    @SerializedName("w")
    private int award;
    @SerializedName("g")
    private int giftId;
    @SerializedName("m")
    private int multiple;
    @SerializedName("r")
    private long roomID;
    /**
     * Gson fills userName and giftName only from keys named userName and giftName; otherwise they
     * stay null unless a setter assigns them.
     */
    private String userName;
    private String giftName;

    /**
     * Gson reads and writes fields directly, so accessor names such as getsUserId play no part in
     * JSON binding.
     */
    public String getsUserId() {
        return sUserId;
    }

    public void setsUserId(String sUserId) {
        this.sUserId = sUserId;
    }

    public int getAward() {
        return award;
    }

    public void setAward(int award) {
        this.award = award;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public long getRoomID() {
        return roomID;
    }

    public void setRoomID(long roomID) {
        this.roomID = roomID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public ChatRoomCritNotify() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sUserId);
        dest.writeInt(this.award);
        dest.writeInt(this.giftId);
        dest.writeInt(this.multiple);
        // roomID is written as a long and read as a long. If the width differed between the two
        // methods, every later read would be shifted.
        dest.writeLong(this.roomID);
        dest.writeString(this.userName);
        dest.writeString(this.giftName);
    }

    protected ChatRoomCritNotify(Parcel in) {
        this.sUserId = in.readString();
        this.award = in.readInt();
        this.giftId = in.readInt();
        this.multiple = in.readInt();
        this.roomID = in.readLong();
        this.userName = in.readString();
        this.giftName = in.readString();
    }

    public static final Creator<ChatRoomCritNotify> CREATOR = new Creator<ChatRoomCritNotify>() {
        @Override
        public ChatRoomCritNotify createFromParcel(Parcel source) {
            return new ChatRoomCritNotify(source);
        }

        @Override
        public ChatRoomCritNotify[] newArray(int size) {
            return new ChatRoomCritNotify[size];
        }
    };
}
