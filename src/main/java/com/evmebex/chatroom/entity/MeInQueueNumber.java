/*
 * Holds a seat type and a number, filled from JSON keys "seat_type" and "no", and copies both ints
 * through a Parcel in that order.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MeInQueueNumber implements Parcelable {

    @SerializedName("seat_type")
    private int seatType;
    @SerializedName("no")
    private int number;

    public int getSeatType() {
        return seatType;
    }

    public void setSeatType(int seatType) {
        this.seatType = seatType;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads seatType, then number. Both are ints, so swapping the order
        // on one side would not fail; it would silently exchange the values.
        dest.writeInt(this.seatType);
        dest.writeInt(this.number);
    }

    /**
     * Both ints stay 0 until they are set or filled from JSON.
     */
    public MeInQueueNumber() {
    }

    protected MeInQueueNumber(Parcel in) {
        this.seatType = in.readInt();
        this.number = in.readInt();
    }

    public static final Parcelable.Creator<MeInQueueNumber> CREATOR = new Parcelable.Creator<MeInQueueNumber>() {
        @Override
        public MeInQueueNumber createFromParcel(Parcel source) {
            return new MeInQueueNumber(source);
        }

        @Override
        public MeInQueueNumber[] newArray(int size) {
            return new MeInQueueNumber[size];
        }
    };
}
