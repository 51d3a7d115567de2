/*
 * Pairs an id string with an integer price and passes them through a Parcel, writing id and then
 * unitprice and reading them back in that same order.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsPriceBean implements Parcelable{
    private String id;
    private int unitprice;//单价
    public GoodsPriceBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUnitprice() {
        return unitprice;
    }

    public void setUnitprice(int unitprice) {
        this.unitprice = unitprice;
    }

    /**
     * Reads id first and unitprice second to mirror writeToParcel. Swapping either side would read
     * the string slot as an int and misalign both values.
     */
    protected GoodsPriceBean(Parcel in) {
        id = in.readString();
        unitprice = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(unitprice);
    }

    public static final Creator<GoodsPriceBean> CREATOR = new Creator<GoodsPriceBean>() {
        @Override
        public GoodsPriceBean createFromParcel(Parcel in) {
            return new GoodsPriceBean(in);
        }

        @Override
        public GoodsPriceBean[] newArray(int size) {
            return new GoodsPriceBean[size];
        }
    };
}
