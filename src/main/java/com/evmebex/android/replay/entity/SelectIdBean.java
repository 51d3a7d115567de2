/*
 * Holds one option's id and display name for a price entry and can be sent through a Parcel.
 * writeToParcel writes id then name, the protected Parcel constructor reads them in the same
 * order, and CREATOR is Android's hook to rebuild instances.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A selectable option (level or region) of a price entry, with its id and display name.
 */
public class SelectIdBean implements Parcelable {

    private int id;
    private String name;

    public SelectIdBean() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here and in the Parcel constructor must match. A null name survives the round
        // trip as null.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected SelectIdBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<SelectIdBean> CREATOR = new Parcelable.Creator<SelectIdBean>() {
        @Override
        public SelectIdBean createFromParcel(Parcel source) {
            return new SelectIdBean(source);
        }

        @Override
        public SelectIdBean[] newArray(int size) {
            return new SelectIdBean[size];
        }
    };
}
