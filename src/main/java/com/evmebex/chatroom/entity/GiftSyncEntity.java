/*
 * Pairs a version string with a URL string, filled from JSON keys "v" and "url" and passable
 * through a Parcel, with equality and hashing written by hand.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GiftSyncEntity implements Parcelable {

    @SerializedName("v")
    private String version;
    @SerializedName("url")
    private String cdnUrl;

    public GiftSyncEntity(String version, String cdnUrl) {
        this.version = version;
        this.cdnUrl = cdnUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public void setCdnUrl(String cdnUrl) {
        this.cdnUrl = cdnUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the version, then the URL; the Parcel constructor reads in that same order, so
        // reordering one side alone would swap the two values.
        dest.writeString(this.version);
        dest.writeString(this.cdnUrl);
    }

    /**
     * The no-argument constructor is protected, so code outside the package and subclasses gets
     * instances from the two-string constructor or from CREATOR.
     */
    protected GiftSyncEntity() {
    }

    protected GiftSyncEntity(Parcel in) {
        this.version = in.readString();
        this.cdnUrl = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GiftSyncEntity that = (GiftSyncEntity) o;

        // Two instances are equal when their versions match, with both null counting as a match;
        // the URL is not compared.
        return version != null ? version.equals(that.version) : that.version == null;
    }

    @Override
    public int hashCode() {
        // Starts from the version's hash (0 if null) and folds in the URL's hash with multiplier
        // 31; for example, hashes 2 and 5 give 31*2+5 = 67.
        int result = version != null ? version.hashCode() : 0;
        result = 31 * result + (cdnUrl != null ? cdnUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GiftSyncEntity{" +
                "version='" + version + '\'' +
                ", cdnUrl='" + cdnUrl + '\'' +
                '}';
    }

    public static final Parcelable.Creator<GiftSyncEntity> CREATOR = new Parcelable.Creator<GiftSyncEntity>() {
        @Override
        public GiftSyncEntity createFromParcel(Parcel source) {
            return new GiftSyncEntity(source);
        }

        @Override
        public GiftSyncEntity[] newArray(int size) {
            return new GiftSyncEntity[size];
        }
    };
}
