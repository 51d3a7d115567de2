/*
 * Wraps a single boolean taken from the JSON key "current" and parcels it as one byte.
 */
package com.evmebex.android.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PrivateSetting implements Parcelable {

    @SerializedName("current")
    private boolean current;

    public boolean isCurrentInVisable() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as a byte: true as 1, false as 0.
        dest.writeByte(this.current ? (byte) 1 : (byte) 0);
    }

    public PrivateSetting() {
    }

    protected PrivateSetting(Parcel in) {
        // Any nonzero byte reads back as true, which matches the 1/0 encoding used when writing.
        this.current = in.readByte() != 0;
    }

    public static final Creator<PrivateSetting> CREATOR = new Creator<PrivateSetting>() {
        @Override
        public PrivateSetting createFromParcel(Parcel source) {
            return new PrivateSetting(source);
        }

        @Override
        public PrivateSetting[] newArray(int size) {
            return new PrivateSetting[size];
        }
    };
}
