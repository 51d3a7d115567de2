/*
 * Parcelable holder for a version number and a list of price entries, so they can pass between
 * Android components; writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SelectBean implements Parcelable {

    private int version;

    private List<PriceBean> price;

    public SelectBean() {
    }


    /**
     * Reads the version int and the price list written by writeToParcel.
     */
    protected SelectBean(Parcel in) {
        version = in.readInt();
        // The class loader lets each list element be rebuilt as a PriceBean; a null list written
        // by writeList comes back as null.
        price = in.readArrayList(PriceBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The version is written first and then the list, matching the read order in the
        // constructor.
        parcel.writeInt(version);
        parcel.writeList(price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<PriceBean> getPrice() {
        return price;
    }

    public void setPrice(List<PriceBean> price) {
        this.price = price;
    }

    public static final Creator<SelectBean> CREATOR = new Creator<SelectBean>() {
        @Override
        public SelectBean createFromParcel(Parcel in) {
            return new SelectBean(in);
        }

        @Override
        public SelectBean[] newArray(int size) {
            return new SelectBean[size];
        }
    };

    @Override
    public String toString() {
        return "SelectEntity{" +
                "version=" + version +
                ", price=" + price +
                '}';
    }


}
