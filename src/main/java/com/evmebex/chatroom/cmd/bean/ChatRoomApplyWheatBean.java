/*
 * Holds a seat request that names a user, a room and a seat, read from JSON keys user_id, room_id
 * and seat_id and passable between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor share one string, long, string order that must stay in step.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ChatRoomApplyWheatBean implements Parcelable{
    @SerializedName("user_id")              private String userId;
    @SerializedName("room_id")              private long roomId;
    @SerializedName("seat_id")              private String seatId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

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

    public ChatRoomApplyWheatBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor mirrors this string-long-string order; changing one side alone
        // makes roomId read string bytes as a long.
        dest.writeString(this.userId);
        dest.writeLong(this.roomId);
        dest.writeString(this.seatId);
    }

    protected ChatRoomApplyWheatBean(Parcel in) {
        this.userId = in.readString();
        this.roomId = in.readLong();
        this.seatId = in.readString();
    }

    /**
     * Looked up by name when unparcelling; delegates to the protected Parcel constructor.
     */
    public static final Creator<ChatRoomApplyWheatBean> CREATOR = new Creator<ChatRoomApplyWheatBean>(){
        @Override
        public ChatRoomApplyWheatBean createFromParcel(Parcel source) {
            return new ChatRoomApplyWheatBean(source);
        }

        @Override
        public ChatRoomApplyWheatBean[] newArray(int size) {
            return new ChatRoomApplyWheatBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
