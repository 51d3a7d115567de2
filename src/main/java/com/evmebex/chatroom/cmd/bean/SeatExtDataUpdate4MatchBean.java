/*
 * Seat update for a match room: a room id, a list of SeatExt4Match entries and a list of PK info
 * entries. Gson reads it from JSON, and it is flattened into a Parcel and back.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.chatroom.SeatExt4Match;

import java.util.List;

public class SeatExtDataUpdate4MatchBean implements Parcelable {


    @SerializedName("room_id")
    private long roomId;
    /**
     * This field has no SerializedName, so Gson reads it from a JSON key spelled seats.
     */
    private List<SeatExt4Match> seats;
    @SerializedName("pk_info")
    private List<com.evmebex.android.chatroom.ChatRoomPkInfoEntity> pkInfo;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public List<SeatExt4Match> getSeats() {
        return seats;
    }

    public void setSeats(List<SeatExt4Match> seats) {
        this.seats = seats;
    }

    public List<com.evmebex.android.chatroom.ChatRoomPkInfoEntity> getPkInfo() {
        return pkInfo;
    }

    public void setPkInfo(List<com.evmebex.android.chatroom.ChatRoomPkInfoEntity> pkInfo) {
        this.pkInfo = pkInfo;
    }

    public SeatExtDataUpdate4MatchBean() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.roomId);
        // writeTypedList writes a length before the items, and writes -1 for a null list.
        // createTypedArrayList turns -1 back into null, so a null list survives the round trip.
        dest.writeTypedList(this.seats);
        dest.writeTypedList(this.pkInfo);
    }

    protected SeatExtDataUpdate4MatchBean(Parcel in) {
        this.roomId = in.readLong();
        // The lists must be read in the order they were written, each with the CREATOR of its own
        // element type.
        this.seats = in.createTypedArrayList(SeatExt4Match.CREATOR);
        this.pkInfo = in.createTypedArrayList(com.evmebex.android.chatroom.ChatRoomPkInfoEntity.CREATOR);
    }

    public static final Parcelable.Creator<SeatExtDataUpdate4MatchBean> CREATOR = new Parcelable.Creator<SeatExtDataUpdate4MatchBean>() {
        @Override
        public SeatExtDataUpdate4MatchBean createFromParcel(Parcel source) {
            return new SeatExtDataUpdate4MatchBean(source);
        }

        @Override
        public SeatExtDataUpdate4MatchBean[] newArray(int size) {
            return new SeatExtDataUpdate4MatchBean[size];
        }
    };
}
