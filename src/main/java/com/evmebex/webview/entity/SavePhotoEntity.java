/*
 * Holds an image URL and two callback strings that parseSavePhoto reads from the JSON after
 * "result=". They pass between components as a Parcel of three strings.
 */
package com.evmebex.webview.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SavePhotoEntity implements Parcelable {
    public static final Creator<SavePhotoEntity> CREATOR = new Creator<SavePhotoEntity>() {
        @Override
        public SavePhotoEntity createFromParcel(Parcel source) {
            return new SavePhotoEntity(source);
        }

        @Override
        public SavePhotoEntity[] newArray(int size) {
            return new SavePhotoEntity[size];
        }
    };

    /**
     * Unlike the other entities, these fields have no initializer. A key absent from the JSON
     * leaves its field null, and that null is written to the Parcel and read back as null.
     */
    private String imageUrl;
    private String jsCallback;
    private String errorCallback;

    public SavePhotoEntity(){

    }

    /**
     * The read order imageUrl, jsCallback, errorCallback must match writeToParcel.
     */
    protected SavePhotoEntity(Parcel in) {
        this.imageUrl = in.readString();
        this.jsCallback = in.readString();
        this.errorCallback = in.readString();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getJsCallback() {
        return jsCallback;
    }

    public void setJsCallback(String jsCallback) {
        this.jsCallback = jsCallback;
    }

    public String getErrorCallback() {
        return errorCallback;
    }

    public void setErrorCallback(String errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int aparcel) {
        dest.writeString(this.imageUrl);
        dest.writeString(this.jsCallback);
        dest.writeString(this.errorCallback);
    }
}
