/*
 * Holds a settings snapshot of five ints and two lists, calc_types and seats, with getters and
 * setters, and lets Android pass it between components as a Parcelable. writeToParcel flattens the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The two lists depend on CalcTypesBean and SeatUser each supplying its own
 * CREATOR.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PKSetDetail implements Parcelable {
    private int calc_type;
    private int duration_min;
    private int duration_max;
    /**
     * No code here checks that duration lies between duration_min and duration_max; each setter
     * stores any int it is given.
     */
    private int duration;
    private int vote;
    private List<CalcTypesBean> calc_types;
    private List<SeatUser> seats;

    public int getCalc_type() {
        return calc_type;
    }

    public void setCalc_type(int calc_type) {
        this.calc_type = calc_type;
    }

    public int getDuration_min() {
        return duration_min;
    }

    public void setDuration_min(int duration_min) {
        this.duration_min = duration_min;
    }

    public int getDuration_max() {
        return duration_max;
    }

    public void setDuration_max(int duration_max) {
        this.duration_max = duration_max;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getVote() {
        return vote;
    }

    public void setVote(int vote) {
        this.vote = vote;
    }

    public List<CalcTypesBean> getCalc_types() {
        return calc_types;
    }

    public void setCalc_types(List<CalcTypesBean> calc_types) {
        this.calc_types = calc_types;
    }

    public List<SeatUser> getSeats() {
        return seats;
    }

    public void setSeats(List<SeatUser> seats) {
        this.seats = seats;
    }

    public PKSetDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The five ints go first and in this exact order, because the Parcel constructor reads
        // them by position; reordering or adding a field on only one side shifts every later
        // value.
        dest.writeInt(this.calc_type);
        dest.writeInt(this.duration_min);
        dest.writeInt(this.duration_max);
        dest.writeInt(this.duration);
        dest.writeInt(this.vote);
        // writeTypedList stores the list size before the elements. A null list is written as -1,
        // which createTypedArrayList turns back into null rather than an empty list.
        dest.writeTypedList(this.calc_types);
        dest.writeTypedList(this.seats);
    }

    protected PKSetDetail(Parcel in) {
        this.calc_type = in.readInt();
        this.duration_min = in.readInt();
        this.duration_max = in.readInt();
        this.duration = in.readInt();
        this.vote = in.readInt();
        this.calc_types = in.createTypedArrayList(CalcTypesBean.CREATOR);
        this.seats = in.createTypedArrayList(SeatUser.CREATOR);
    }

    public static final Creator<PKSetDetail> CREATOR = new Creator<PKSetDetail>() {
        @Override
        public PKSetDetail createFromParcel(Parcel source) {
            return new PKSetDetail(source);
        }

        @Override
        public PKSetDetail[] newArray(int size) {
            return new PKSetDetail[size];
        }
    };
}
