/*
 * Parcelable value object for a coupon, holding an id, a validity value and an all-flag.
 * writeToParcel and the Parcel constructor must read and write the three fields in the same order:
 * int, long, then a byte for the flag.
 */
package com.evmebex.android.remessages.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayCouponMessage implements Parcelable {
    private int coupon_id;
    private long validity;
    private boolean is_all;

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
    }

    public long getValidity() {
        return validity;
    }

    public void setValidity(long validity) {
        this.validity = validity;
    }

    public boolean isIs_all() {
        return is_all;
    }

    public void setIs_all(boolean is_all) {
        this.is_all = is_all;
    }


    public PlayCouponMessage() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.coupon_id);
        dest.writeLong(this.validity);
        // Parcel has no boolean writer in this code, so the flag is written as a byte: 1 for true
        // and 0 for false.
        dest.writeByte(this.is_all ? (byte) 1 : (byte) 0);
    }

    /**
     * Fields must be read in exactly the order they were written; swapping the int and long reads
     * would misalign every later value.
     */
    protected PlayCouponMessage(Parcel in) {
        this.coupon_id = in.readInt();
        this.validity = in.readLong();
        // Any nonzero byte is read back as true, so a written 1 restores true.
        this.is_all = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PlayCouponMessage> CREATOR = new Parcelable.Creator<PlayCouponMessage>() {
        @Override
        public PlayCouponMessage createFromParcel(Parcel source) {
            return new PlayCouponMessage(source);
        }

        @Override
        public PlayCouponMessage[] newArray(int size) {
            return new PlayCouponMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
