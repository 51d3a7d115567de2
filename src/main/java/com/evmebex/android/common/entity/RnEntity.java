/*
 * Carries one RN entry and round-trips it through a Parcel. writeToParcel and the Parcel
 * constructor must keep the order status, endpoint, show, or the values would be misread.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One React Native entry of the server's RN config: the endpoint (scene) it opens, its status
 * (1 = open the RN scene) and whether the entry is shown.
 */
public class RnEntity implements Parcelable {
    /**
     * Defaults are status 0, endpoint null and show false until set.
     */
    private int status;
    private String endpoint;
    private boolean show;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.endpoint);
        // show is written as one byte, 1 for true and 0 for false; on reading, any non-zero byte
        // counts as true.
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
    }

    public RnEntity() {
    }

    /**
     * Mirrors writeToParcel's order: an int, a string, then one byte.
     */
    protected RnEntity(Parcel in) {
        this.status = in.readInt();
        this.endpoint = in.readString();
        this.show = in.readByte() != 0;
    }

    public static final Creator<RnEntity> CREATOR = new Creator<RnEntity>() {
        @Override
        public RnEntity createFromParcel(Parcel source) {
            return new RnEntity(source);
        }

        @Override
        public RnEntity[] newArray(int size) {
            return new RnEntity[size];
        }
    };
}
