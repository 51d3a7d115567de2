/*
 * Carries six values, a URL string, a long room id, the strings mutes and mags, an int status and
 * a string god id, across components as a Parcelable. writeToParcel and the Parcel constructor
 * move them in one fixed order, and CREATOR rebuilds instances on the receiving side.
 */
package com.evmebex.reactnative.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ToLiveBean implements Parcelable {
    private String url;
    private long roomId;
    private String mutes;
    private String mags;
    private int status;
    private String god_id;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getMutes() {
        return mutes;
    }

    public void setMutes(String mutes) {
        this.mutes = mutes;
    }

    public String getMags() {
        return mags;
    }

    public void setMags(String mags) {
        this.mags = mags;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGod_Id() {
        return god_id;
    }

    public void setGod_Id(String god_id) {
        this.god_id = god_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // Each typed write must be matched by the same typed read: roomId is a long and status an
        // int, so reading roomId with readInt would misalign every field after it.
        dest.writeLong(this.roomId);
        dest.writeString(this.mutes);
        dest.writeString(this.mags);
        dest.writeInt(this.status);
        dest.writeString(this.god_id);
    }

    public ToLiveBean() {
    }

    /**
     * Mirrors writeToParcel field for field: url, roomId, mutes, mags, status, god_id.
     */
    protected ToLiveBean(Parcel in) {
        this.url = in.readString();
        this.roomId = in.readLong();
        this.mutes = in.readString();
        this.mags = in.readString();
        this.status = in.readInt();
        this.god_id = in.readString();
    }

    /**
     * Parcel unmarshalling looks up this CREATOR by name to call createFromParcel.
     */
    public static final Creator<ToLiveBean> CREATOR = new Creator<ToLiveBean>() {
        @Override
        public ToLiveBean createFromParcel(Parcel source) {
            return new ToLiveBean(source);
        }

        @Override
        public ToLiveBean[] newArray(int size) {
            return new ToLiveBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
