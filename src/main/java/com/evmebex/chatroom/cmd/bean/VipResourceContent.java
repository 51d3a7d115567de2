/*
 * Holds three string fields, v, bg and c, and flattens them into a Parcel and back so the object
 * can be passed between Android components.
 */
package com.evmebex.chatroom.cmd.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VipResourceContent implements Parcelable {

    private String v;
    private String bg;
    private String c;

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order v, bg, c must match the reads in the Parcel constructor. Null strings
        // are allowed and come back as null.
        dest.writeString(this.v);
        dest.writeString(this.bg);
        dest.writeString(this.c);
    }

    public VipResourceContent() {
    }

    protected VipResourceContent(Parcel in) {
        this.v = in.readString();
        this.bg = in.readString();
        this.c = in.readString();
    }

    /**
     * Android looks up this CREATOR by name to rebuild instances.
     */
    public static final Creator<VipResourceContent> CREATOR = new Creator<VipResourceContent>() {
        @Override
        public VipResourceContent createFromParcel(Parcel source) {
            return new VipResourceContent(source);
        }

        @Override
        public VipResourceContent[] newArray(int size) {
            return new VipResourceContent[size];
        }
    };
}
