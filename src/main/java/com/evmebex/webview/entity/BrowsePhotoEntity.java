/*
 * Carries the result of a photo-browsing bridge call: a success value, a total count, the current
 * index, an image URL and an error message. PhotoUrlParser.parseBrowsePhotos fills it from JSON.
 * The Parcel constructor and writeToParcel let it travel between Android components, reading and
 * writing the five fields in one fixed order.
 */
package com.evmebex.webview.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BrowsePhotoEntity implements Parcelable {
    private static final long serialVersionUID = -6863174808802404452L;
    public static final Parcelable.Creator<BrowsePhotoEntity> CREATOR = new Parcelable.Creator<BrowsePhotoEntity>() {
        @Override
        public BrowsePhotoEntity createFromParcel(Parcel source) {
            return new BrowsePhotoEntity(source);
        }

        @Override
        public BrowsePhotoEntity[] newArray(int size) {
            return new BrowsePhotoEntity[size];
        }
    };

    /**
     * These defaults of 0 and empty strings stay in place when the JSON lacks a field. A fresh
     * instance with these values is also what parseBrowsePhotos returns on failure.
     */
    private int success = 0;
    private int totals = 0;
    private int currentIdx = 0;
    private String imageUrl = "";
    private String errorMsg = "";

    public BrowsePhotoEntity() {

    }

    /**
     * Reads the three ints and then the two strings in exactly the order writeToParcel writes
     * them; reordering either side shifts every later field.
     */
    protected BrowsePhotoEntity(Parcel in) {
        this.success = in.readInt();
        this.totals = in.readInt();
        this.currentIdx = in.readInt();
        this.imageUrl = in.readString();
        this.errorMsg = in.readString();
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getTotals() {
        return totals;
    }

    public void setTotals(int totals) {
        this.totals = totals;
    }

    public int getCurrentIdx() {
        return currentIdx;
    }

    public void setCurrentIdx(int currentIdx) {
        this.currentIdx = currentIdx;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int parcel) {
        dest.writeInt(this.success);
        dest.writeInt(this.totals);
        dest.writeInt(this.currentIdx);
        dest.writeString(this.imageUrl);
        dest.writeString(this.errorMsg);
    }
}
