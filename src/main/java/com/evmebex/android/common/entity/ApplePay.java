/*
 * Holds a record id, a money string and an order name, and flattens them into an Android Parcel so
 * they can travel in an Intent or Bundle. writeToParcel and the Parcel constructor must keep the
 * same int, String, String order. CREATOR is what the framework calls to rebuild instances.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplePay implements Parcelable {
    private int rId;
    private String money;
    private String orderName;

    /**
     * Private, so code outside this class cannot build an empty instance; new objects come from
     * the Parcel constructor, usually through CREATOR.
     */
    private ApplePay(){}

    public int getrId() {
        return rId;
    }

    public void setrId(int rId) {
        this.rId = rId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.rId);
        dest.writeString(this.money);
        dest.writeString(this.orderName);
    }

    protected ApplePay(Parcel in) {
        this.rId = in.readInt();
        this.money = in.readString();
        this.orderName = in.readString();
    }

    public static final Creator<ApplePay> CREATOR = new Creator<ApplePay>() {
        @Override
        public ApplePay createFromParcel(Parcel source) {
            return new ApplePay(source);
        }

        @Override
        public ApplePay[] newArray(int size) {
            return new ApplePay[size];
        }
    };
}
