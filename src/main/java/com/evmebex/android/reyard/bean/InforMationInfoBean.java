/*
 * Stands for the information article a feed item points to, and is parcelled with the item. It has
 * no fields, so writing and reading it move no data. A round trip yields an empty instance, or
 * null if null was written.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The information article a yard feed item points to. It is carried whole with the item and not read field by field here.
 */
public class InforMationInfoBean implements Parcelable {

    public InforMationInfoBean() {
    }

    protected InforMationInfoBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<InforMationInfoBean> CREATOR = new Parcelable.Creator<InforMationInfoBean>() {
        @Override
        public InforMationInfoBean createFromParcel(Parcel source) {
            return new InforMationInfoBean(source);
        }

        @Override
        public InforMationInfoBean[] newArray(int size) {
            return new InforMationInfoBean[size];
        }
    };
}
