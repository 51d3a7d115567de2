/*
 * Represents a region with an int id, a name and a nested list of IdNameBean items, passed between
 * Android components as a Parcelable.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RegionBean implements Parcelable {


    private int id;
    private String name;
    private List<IdNameBean> region2;

    public RegionBean() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<IdNameBean> getRegion2() {
        return region2;
    }

    public void setRegion2(List<IdNameBean> region2) {
        this.region2 = region2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, name and the region2 list in that order. The Parcel constructor must read
        // them in the same order, using IdNameBean.CREATOR for the list.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(this.region2);
    }

    protected RegionBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        // A null region2 list was written as a -1 length marker and is restored as null, not as an
        // empty list.
        this.region2 = in.createTypedArrayList(IdNameBean.CREATOR);
    }

    public static final Parcelable.Creator<RegionBean> CREATOR = new Parcelable.Creator<RegionBean>() {
        @Override
        public RegionBean createFromParcel(Parcel source) {
            return new RegionBean(source);
        }

        @Override
        public RegionBean[] newArray(int size) {
            return new RegionBean[size];
        }
    };
}
