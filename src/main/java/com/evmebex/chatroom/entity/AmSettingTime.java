/*
 * Holds one selectable time entry with an id, a time string and a checked flag, made Parcelable so
 * entries can be passed between Android components. writeToParcel and the Parcel constructor copy
 * the fields one by one and must agree on their order, because a Parcel carries no field names.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AmSettingTime implements Parcelable {
    private String amTime;
    private boolean isChecked;
    private int amId;

    public String getAmTime() {
        return amTime;
    }

    public void setAmTime(String amTime) {
        this.amTime = amTime;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getAmId() {
        return amId;
    }

    public void setAmId(int amId) {
        this.amId = amId;
    }

    public AmSettingTime() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is amId, amTime, isChecked, which is not the declaration order; the
        // reading constructor mirrors it exactly.
        dest.writeInt(this.amId);
        dest.writeString(this.amTime);
        // The flag goes out as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    protected AmSettingTime(Parcel in) {
        this.amId = in.readInt();
        this.amTime = in.readString();
        // Any nonzero byte reads back as true.
        this.isChecked = in.readByte() != 0;
    }

    public static final Creator<AmSettingTime> CREATOR = new Creator<AmSettingTime>() {
        @Override
        public AmSettingTime createFromParcel(Parcel source) {
            return new AmSettingTime(source);
        }

        @Override
        public AmSettingTime[] newArray(int size) {
            return new AmSettingTime[size];
        }
    };
}
