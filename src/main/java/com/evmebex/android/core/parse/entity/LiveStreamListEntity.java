/*
 * Holds a stream's name and url and round-trips them through a Parcel in the order name, then url.
 */
package com.evmebex.android.core.parse.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One stream of a live item (stream_list of PlayLiveEntity): its name and play url.
 */
public class LiveStreamListEntity implements Parcelable {

    /**
     * These start as "" rather than null for objects made with the no-arg constructor. The Parcel
     * constructor instead assigns whatever readString returns.
     */
    private String name = "";
    private String url = "";

    public LiveStreamListEntity() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.url);
    }

    /**
     * Reads back in writeToParcel's order: name, then url.
     */
    protected LiveStreamListEntity(Parcel in) {
        this.name = in.readString();
        this.url = in.readString();
    }

    public static final Creator<LiveStreamListEntity> CREATOR = new Creator<LiveStreamListEntity>() {
        @Override
        public LiveStreamListEntity createFromParcel(Parcel source) {
            return new LiveStreamListEntity(source);
        }

        @Override
        public LiveStreamListEntity[] newArray(int size) {
            return new LiveStreamListEntity[size];
        }
    };
}
