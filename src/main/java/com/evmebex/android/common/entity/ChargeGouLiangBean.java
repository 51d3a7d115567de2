/*
 * Wraps one from string in a Parcelable so it can be passed between Android components; the parcel
 * holds just that string, written by writeToParcel and read back by the Parcel constructor via
 * CREATOR.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargeGouLiangBean implements Parcelable {
    private String from;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null from is written as a null marker and read back as null.
        dest.writeString(this.from);
    }

    public ChargeGouLiangBean() {
    }

    protected ChargeGouLiangBean(Parcel in) {
        this.from = in.readString();
    }

    public static final Creator<ChargeGouLiangBean> CREATOR = new Creator<ChargeGouLiangBean>() {
        @Override
        public ChargeGouLiangBean createFromParcel(Parcel source) {
            return new ChargeGouLiangBean(source);
        }

        @Override
        public ChargeGouLiangBean[] newArray(int size) {
            return new ChargeGouLiangBean[size];
        }
    };
}
