/*
 * Parcelable GSON model of one QSCG entry: an index plus apng, background, cover and update-time
 * strings. background is read from "bg" and the update time from "update_time".
 */
package com.evmebex.resource;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResourceQSCGItem implements Parcelable {
    /**
     * ResourceCacheManager keys its lookup map by this value, and getQscgItem finds an item by
     * matching service_id against it.
     */
    private int index;
    private String apng;
    @SerializedName("bg")
    private String background;
    private String cover;
    /**
     * Kept as a String here, while ResourceRedPacket parses the same key as an int.
     */
    @SerializedName("update_time")
    private String updateTime;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getApng() {
        return apng;
    }

    public void setApng(String apng) {
        this.apng = apng;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public ResourceQSCGItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor: the int first, then the four
        // strings, each of which may be null.
        dest.writeInt(this.index);
        dest.writeString(this.apng);
        dest.writeString(this.background);
        dest.writeString(this.cover);
        dest.writeString(this.updateTime);
    }

    protected ResourceQSCGItem(Parcel in) {
        this.index = in.readInt();
        this.apng = in.readString();
        this.background = in.readString();
        this.cover = in.readString();
        this.updateTime = in.readString();
    }

    public static final Creator<ResourceQSCGItem> CREATOR = new Creator<ResourceQSCGItem>() {
        @Override
        public ResourceQSCGItem createFromParcel(Parcel source) {
            return new ResourceQSCGItem(source);
        }

        @Override
        public ResourceQSCGItem[] newArray(int size) {
            return new ResourceQSCGItem[size];
        }
    };
}
