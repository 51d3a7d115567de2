/*
 * Stands for the viewer's permissions on a feed item, and is parcelled with that item. With no
 * fields, writeToParcel writes nothing and the Parcel constructor reads nothing. A round trip
 * keeps only whether an instance was present.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the viewer may do with a yard feed item. It is carried whole with the item and not read field by field here.
 */
public class MomentRightBean implements Parcelable {

    public MomentRightBean() {
    }

    protected MomentRightBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<MomentRightBean> CREATOR = new Parcelable.Creator<MomentRightBean>() {
        @Override
        public MomentRightBean createFromParcel(Parcel source) {
            return new MomentRightBean(source);
        }

        @Override
        public MomentRightBean[] newArray(int size) {
            return new MomentRightBean[size];
        }
    };
}
