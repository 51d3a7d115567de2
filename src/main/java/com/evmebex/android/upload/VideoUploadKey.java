/*
 * Holds an access token and a ttl value and lets Android pass them between components through a
 * Parcel. The writer and the Parcel constructor must handle the string first and then the long, in
 * the same order.
 */
package com.evmebex.android.upload;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoUploadKey implements Parcelable {
    private String access_token;

    private long ttl;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getTtl() {
        return ttl;
    }

    public void setTtl(long ttl) {
        this.ttl = ttl;
    }

    public VideoUploadKey() {
    }

    /**
     * Rebuilds the key from a Parcel produced by writeToParcel. Reading the long before the string
     * would misread the bytes and give wrong values.
     */
    protected VideoUploadKey(Parcel in) {
        access_token = in.readString();
        ttl = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.access_token);
        dest.writeLong(this.ttl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoUploadKey> CREATOR = new Creator<VideoUploadKey>() {
        @Override
        public VideoUploadKey createFromParcel(Parcel in) {
            return new VideoUploadKey(in);
        }

        @Override
        public VideoUploadKey[] newArray(int size) {
            return new VideoUploadKey[size];
        }
    };
}
