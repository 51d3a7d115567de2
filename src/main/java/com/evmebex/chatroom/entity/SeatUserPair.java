/*
 * Links a string seat id ("s_id") with a seat number ("s_num") and a user id ("u_id"), mapped by
 * Gson and passed between components as a Parcelable.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SeatUserPair implements Parcelable {
    @SerializedName("s_id")
    private String seatId;
    @SerializedName("s_num")
    private int seatNum;
    /**
     * Unlike SeatUser, this field accepts only the "u_id" key. A payload that uses "user_id"
     * instead leaves it at 0.
     */
    @SerializedName("u_id")
    private long userId;

    public String getSeatId() {
        return seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public SeatUserPair() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string is written first, then the int, then the long, and the Parcel constructor
        // reads them in the same order and with matching widths.
        dest.writeString(this.seatId);
        dest.writeInt(this.seatNum);
        dest.writeLong(this.userId);
    }

    protected SeatUserPair(Parcel in) {
        this.seatId = in.readString();
        this.seatNum = in.readInt();
        this.userId = in.readLong();
    }

    public static final Creator<SeatUserPair> CREATOR = new Creator<SeatUserPair>() {
        @Override
        public SeatUserPair createFromParcel(Parcel source) {
            return new SeatUserPair(source);
        }

        @Override
        public SeatUserPair[] newArray(int size) {
            return new SeatUserPair[size];
        }
    };
}
