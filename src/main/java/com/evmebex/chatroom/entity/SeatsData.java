/*
 * Bundles a list of Seat objects with the "seats_ver" version number, both for JSON through Gson
 * and for transfer through a Parcel, where Seat.CREATOR rebuilds each list element.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.chatroom.Seat;

import java.util.List;

public class SeatsData implements Parcelable {

    /**
     * The Seats.
     */
    private List<Seat> seats;
    @SerializedName("seats_ver")
    private int seatsVersion;

    /**
     * Gets seats.
     *
     * @return the seats
     */
    public List<Seat> getSeats() {
        return seats;
    }

    /**
     * Sets seats.
     *
     * @param seats the seats
     */
    public void setSeats(List<Seat> seats) {
        this.seats = seats;
    }

    public int getSeatsVersion() {
        return seatsVersion;
    }

    public void setSeatsVersion(int seatsVersion) {
        this.seatsVersion = seatsVersion;
    }

    public SeatsData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The list is written before the version and is read back first. A null seats list is
        // written as -1 and comes back null, while an empty list comes back as an empty ArrayList.
        dest.writeTypedList(this.seats);
        dest.writeInt(this.seatsVersion);
    }

    protected SeatsData(Parcel in) {
        // createTypedArrayList calls Seat.CREATOR for each element, so Seat must stay Parcelable
        // with a matching CREATOR.
        this.seats = in.createTypedArrayList(Seat.CREATOR);
        this.seatsVersion = in.readInt();
    }

    public static final Creator<SeatsData> CREATOR = new Creator<SeatsData>() {
        @Override
        public SeatsData createFromParcel(Parcel source) {
            return new SeatsData(source);
        }

        @Override
        public SeatsData[] newArray(int size) {
            return new SeatsData[size];
        }
    };
}
