/*
 * Describes one prize entry as an int index plus icon and text strings, with getters and setters,
 * and copies itself through a Parcel field by field.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PrizeBean implements Parcelable {
    private int index;
    private String icon;
    private String text;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public PrizeBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order index, icon, text must match the reads in the Parcel constructor. The
        // int is read with readInt and the strings with readString, so mixing up positions would
        // misread the data rather than fail with an error.
        dest.writeInt(this.index);
        dest.writeString(this.icon);
        dest.writeString(this.text);
    }

    protected PrizeBean(Parcel in) {
        this.index = in.readInt();
        this.icon = in.readString();
        this.text = in.readString();
    }

    public static final Creator<PrizeBean> CREATOR = new Creator<PrizeBean>() {
        @Override
        public PrizeBean createFromParcel(Parcel source) {
            return new PrizeBean(source);
        }

        @Override
        public PrizeBean[] newArray(int size) {
            return new PrizeBean[size];
        }
    };
}
