/*
 * Holds one history entry made of four strings and one int, and passes it between Android
 * components as a Parcel.
 */
package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GameHistoryData implements Parcelable{
    private String h_name;
    private String h_num;
    private String h_unit;
    private int h_before;
    private String h_icon;

    public String getH_name() {
        return h_name;
    }

    public void setH_name(String h_name) {
        this.h_name = h_name;
    }

    public String getH_num() {
        return h_num;
    }

    public void setH_num(String h_num) {
        this.h_num = h_num;
    }

    public String getH_unit() {
        return h_unit;
    }

    public void setH_unit(String h_unit) {
        this.h_unit = h_unit;
    }

    public int getH_before() {
        return h_before;
    }

    public void setH_before(int h_before) {
        this.h_before = h_before;
    }

    public String getH_icon() {
        return h_icon;
    }

    public void setH_icon(String h_icon) {
        this.h_icon = h_icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order name, num, unit, before, icon must match the Parcel constructor. Swapping two
        // string writes would not fail, but it would silently exchange their values on the
        // receiving side.
        dest.writeString(this.h_name);
        dest.writeString(this.h_num);
        dest.writeString(this.h_unit);
        dest.writeInt(this.h_before);
        dest.writeString(this.h_icon);
    }

    public GameHistoryData() {
    }

    protected GameHistoryData(Parcel in) {
        this.h_name = in.readString();
        this.h_num = in.readString();
        this.h_unit = in.readString();
        this.h_before = in.readInt();
        this.h_icon = in.readString();
    }

    /**
     * Android finds this field by name to rebuild instances from a Parcel, so it must stay public,
     * static and final.
     */
    public static final Parcelable.Creator<GameHistoryData> CREATOR = new Parcelable.Creator<GameHistoryData>() {
        @Override
        public GameHistoryData createFromParcel(Parcel source) {
            return new GameHistoryData(source);
        }

        @Override
        public GameHistoryData[] newArray(int size) {
            return new GameHistoryData[size];
        }
    };
}
