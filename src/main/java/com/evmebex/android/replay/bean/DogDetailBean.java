/*
 * Holds three strings for one detail entry, a description, a gouliang value and a date, and
 * flattens them into a Parcel so they can pass between Android components. writeToParcel writes
 * desc, gouliang, then date, and the protected constructor reads them in that same order.
 * Reordering only one side would silently swap the field values.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DogDetailBean implements Parcelable {
    private String desc;
    private String gouliang;
    private String date;

    public DogDetailBean() {
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGouliang() {
        return gouliang;
    }

    public void setGouliang(String gouliang) {
        this.gouliang = gouliang;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.desc);
        dest.writeString(this.gouliang);
        dest.writeString(this.date);
    }

    protected DogDetailBean(Parcel in) {
        this.desc = in.readString();
        this.gouliang = in.readString();
        this.date = in.readString();
    }

    /**
     * Android looks up the CREATOR field by name to rebuild instances, and it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<DogDetailBean> CREATOR = new Parcelable.Creator<DogDetailBean>() {
        @Override
        public DogDetailBean createFromParcel(Parcel source) {
            return new DogDetailBean(source);
        }

        @Override
        public DogDetailBean[] newArray(int size) {
            return new DogDetailBean[size];
        }
    };
}
