/*
 * Carries three strings, rtmp, hls and hdl, that Gson fills from JSON and that are copied across
 * components as a Parcelable; the class itself exposes no getters or setters for them.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Play implements Parcelable {
    private String rtmp;
    @SerializedName("hls")
    private String hls;
    @SerializedName("hdl")
    private String hdl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings are written and read in the order rtmp, hls, hdl. A null string survives the
        // round trip as null.
        dest.writeString(this.rtmp);
        dest.writeString(this.hls);
        dest.writeString(this.hdl);
    }

    public Play() {
    }

    protected Play(Parcel in) {
        this.rtmp = in.readString();
        this.hls = in.readString();
        this.hdl = in.readString();
    }

    public static final Parcelable.Creator<Play> CREATOR = new Parcelable.Creator<Play>() {
        @Override
        public Play createFromParcel(Parcel source) {
            return new Play(source);
        }

        @Override
        public Play[] newArray(int size) {
            return new Play[size];
        }
    };
}
