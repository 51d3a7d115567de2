/*
 * One PK scoring option (id, text, desc), parcelled in that order so it can be passed between
 * screens.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One way a PK can be scored: its id, name and description, as offered by the PK settings.
 */
public class CalcTypesBean implements Parcelable {
    private int id;
    private String text;
    private String desc;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getDesc() {
        return desc;
    }

    public CalcTypesBean() {
    }

    /**
     * Reads id, text and desc in writeToParcel's order; a string that was null when written comes
     * back null.
     */
    protected CalcTypesBean(Parcel in) {
        this.id = in.readInt();
        this.text = in.readString();
        this.desc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.text);
        dest.writeString(this.desc);
    }

    public static final Creator<CalcTypesBean> CREATOR = new Creator<CalcTypesBean>() {
        @Override
        public CalcTypesBean createFromParcel(Parcel source) {
            return new CalcTypesBean(source);
        }

        @Override
        public CalcTypesBean[] newArray(int size) {
            return new CalcTypesBean[size];
        }
    };
}
