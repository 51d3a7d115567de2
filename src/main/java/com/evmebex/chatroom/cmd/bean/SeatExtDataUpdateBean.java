/*
 * Same shape as the match variant, but it holds plain Seat entries: a room id, the seats and the
 * PK info list. Gson reads it from JSON, and it is flattened into a Parcel and back.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.chatroom.Seat;

import java.util.List;

public class SeatExtDataUpdateBean implements Parcelable {

    @SerializedName("room_id")
    private long roomId;
    /**
     * This field has no SerializedName, so Gson maps it from a JSON key spelled seats.
     */
    private List<Seat> seats;
    @SerializedName("pk_info")
    private List<com.evmebex.android.chatroom.ChatRoomPkInfoEntity> pkInfo;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public List<Seat> getSeats() {
        return seats;
    }

    public void setSeats(List<Seat> seats) {
        this.seats = seats;
    }

    public List<com.evmebex.android.chatroom.ChatRoomPkInfoEntity> getPkInfo() {
        return pkInfo;
    }

    public void setPkInfo(List<com.evmebex.android.chatroom.ChatRoomPkInfoEntity> pkInfo) {
        this.pkInfo = pkInfo;
    }

    public SeatExtDataUpdateBean() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomId);
        // A null list is written as -1 and read back as null by createTypedArrayList. An empty
        // list comes back empty.
        dest.writeTypedList(this.seats);
        dest.writeTypedList(this.pkInfo);
    }

    protected SeatExtDataUpdateBean(Parcel in) {
        this.roomId = in.readLong();
        // Reads must follow the write order, using Seat.CREATOR for the seats and the PK entity's
        // CREATOR for pkInfo.
        this.seats = in.createTypedArrayList(Seat.CREATOR);
        this.pkInfo = in.createTypedArrayList(com.evmebex.android.chatroom.ChatRoomPkInfoEntity.CREATOR);
    }

    public static final Parcelable.Creator<SeatExtDataUpdateBean> CREATOR = new Parcelable.Creator<SeatExtDataUpdateBean>() {
        @Override
        public SeatExtDataUpdateBean createFromParcel(Parcel source) {
            return new SeatExtDataUpdateBean(source);
        }

        @Override
        public SeatExtDataUpdateBean[] newArray(int size) {
            return new SeatExtDataUpdateBean[size];
        }
    };
}
