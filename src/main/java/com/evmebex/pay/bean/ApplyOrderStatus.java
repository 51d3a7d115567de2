/*
 * Holds an order's numeric state and a paid flag, and carries both through a Parcel.
 */
package com.evmebex.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyOrderStatus implements Parcelable {

    private int state;
    private boolean is_payed;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isIs_payed() {
        return is_payed;
    }

    public void setIs_payed(boolean is_payed) {
        this.is_payed = is_payed;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.state);
        // Parcel has no boolean write here, so the flag travels as one byte: 1 for true, 0 for
        // false.
        dest.writeByte(this.is_payed ? (byte) 1 : (byte) 0);
    }

    public ApplyOrderStatus() {
    }

    /**
     * Reads must follow the write order, state then is_payed; any nonzero byte reads back as true.
     */
    protected ApplyOrderStatus(Parcel in) {
        this.state = in.readInt();
        this.is_payed = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ApplyOrderStatus> CREATOR = new Creator<ApplyOrderStatus>() {
        @Override
        public ApplyOrderStatus createFromParcel(Parcel source) {
            return new ApplyOrderStatus(source);
        }

        @Override
        public ApplyOrderStatus[] newArray(int size) {
            return new ApplyOrderStatus[size];
        }
    };
}
