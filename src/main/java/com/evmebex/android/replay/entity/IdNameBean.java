/*
 * Carries an id and a display name and can be passed through a Parcel. writeToParcel and the
 * protected Parcel constructor must agree on field order, and CREATOR is what Android calls to
 * rebuild instances and arrays.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item with an id and a display name, such as a service region.
 */
public class IdNameBean implements Parcelable {

    private int id;
    private String name;

    public IdNameBean() {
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
        // Written as id, then name, matching the read order in the Parcel constructor. A null name
        // is written and read back as null.
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    protected IdNameBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<IdNameBean> CREATOR = new Parcelable.Creator<IdNameBean>() {
        @Override
        public IdNameBean createFromParcel(Parcel source) {
            return new IdNameBean(source);
        }

        @Override
        public IdNameBean[] newArray(int size) {
            return new IdNameBean[size];
        }
    };
}
