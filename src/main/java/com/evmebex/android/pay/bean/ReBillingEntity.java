/*
 * Holds one page of billing records as a last_id string plus a list of ReBillingDetaiEntity items,
 * and carries it between Android components as a Parcelable; BillingPresenter reads both fields
 * when a billing page arrives.
 */
package com.evmebex.android.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ReBillingEntity implements Parcelable {

    /**
     * Kept as a string; BillingPresenter parses it to an int and falls back to 1 when it is null
     * or empty.
     */
    private String last_id;
    private ArrayList<ReBillingDetaiEntity> trade_streams;

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public ArrayList<ReBillingDetaiEntity> getTrade_streams() {
        return trade_streams;
    }

    public void setTrade_streams(ArrayList<ReBillingDetaiEntity> trade_streams) {
        this.trade_streams = trade_streams;
    }

    public ReBillingEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes last_id first and the list second; the Parcel constructor must read them back in
        // this same order.
        dest.writeString(this.last_id);
        dest.writeTypedList(this.trade_streams);
    }

    protected ReBillingEntity(Parcel in) {
        this.last_id = in.readString();
        // A null list is written as a -1 length, and createTypedArrayList returns null for it.
        this.trade_streams = in.createTypedArrayList(ReBillingDetaiEntity.CREATOR);
    }

    public static final Creator<ReBillingEntity> CREATOR = new
            Creator<ReBillingEntity>() {
                @Override
                public ReBillingEntity createFromParcel(Parcel source) {
                    return new ReBillingEntity(source);
                }

                @Override
                public ReBillingEntity[] newArray(int size) {
                    return new ReBillingEntity[size];
                }
            };
}
