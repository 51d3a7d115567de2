/*
 * Carries a mentioned user's id, read from the JSON key "id" and passed between components as a
 * Parcelable.
 */
package com.evmebex.chatroom.cmd;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A user mentioned (@) in a room message.
 */
public class AtUserBean implements Parcelable {
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public AtUserBean() {
    }

    /**
     * Reads the single int that writeToParcel writes; the two must change together if fields are
     * added.
     */
    protected AtUserBean(Parcel in) {
        this.id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
    }

    /**
     * Android uses CREATOR to rebuild the object and arrays of it from a Parcel.
     */
    public static final Creator<AtUserBean> CREATOR = new Creator<AtUserBean>() {
        @Override
        public AtUserBean createFromParcel(Parcel source) {
            return new AtUserBean(source);
        }

        @Override
        public AtUserBean[] newArray(int size) {
            return new AtUserBean[size];
        }
    };
}
