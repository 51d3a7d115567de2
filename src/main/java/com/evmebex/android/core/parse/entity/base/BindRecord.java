/*
 * Carries a single user id and can be sent through a Parcel. It has no other fields, so the record
 * is identified by that id alone.
 */
package com.evmebex.android.core.parse.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The game-binding record of one user, stored under the user id it belongs to.
 */
public class BindRecord implements Parcelable {

    private String user_id;

    public BindRecord() {
    }

    /**
     * Creates the record for a known user id; the no-arg constructor leaves the id null.
     */
    public BindRecord(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_id);
    }

    /**
     * Reads back the single string that writeToParcel wrote.
     */
    protected BindRecord(Parcel in) {
        this.user_id = in.readString();
    }

    public static final Parcelable.Creator<BindRecord> CREATOR = new Parcelable.Creator<BindRecord>() {
        @Override
        public BindRecord createFromParcel(Parcel source) {
            return new BindRecord(source);
        }

        @Override
        public BindRecord[] newArray(int size) {
            return new BindRecord[size];
        }
    };
}
