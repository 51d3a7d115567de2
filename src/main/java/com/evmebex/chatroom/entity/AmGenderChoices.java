/*
 * Holds one gender option as an integer code plus a message string, made Parcelable so it can
 * travel in an Android Parcel; AppointmentGender carries a list of these and rebuilds it through
 * this class's CREATOR.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AmGenderChoices implements Parcelable {
    private int gender;
    private String msg;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes gender, then msg; the Parcel constructor reads in that same order, so the two
        // must change together or every later read takes the wrong bytes.
        dest.writeInt(this.gender);
        dest.writeString(this.msg);
    }

    public AmGenderChoices() {
    }

    protected AmGenderChoices(Parcel in) {
        this.gender = in.readInt();
        this.msg = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild instances, and AppointmentGender passes it to
     * createTypedArrayList for its nested list.
     */
    public static final Creator<AmGenderChoices> CREATOR = new Creator<AmGenderChoices>() {
        @Override
        public AmGenderChoices createFromParcel(Parcel source) {
            return new AmGenderChoices(source);
        }

        @Override
        public AmGenderChoices[] newArray(int size) {
            return new AmGenderChoices[size];
        }
    };
}
