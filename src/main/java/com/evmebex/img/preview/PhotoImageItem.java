package com.evmebex.img.preview;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 相册中的一张图片：媒体库中的id与文件路径
 */
public class PhotoImageItem implements Parcelable, Serializable {

    private String imageId;
    private String imagePath;

    public PhotoImageItem() {
    }

    protected PhotoImageItem(Parcel in) {
        imageId = in.readString();
        imagePath = in.readString();
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeString(imagePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoImageItem> CREATOR = new Creator<PhotoImageItem>() {
        @Override
        public PhotoImageItem createFromParcel(Parcel in) {
            return new PhotoImageItem(in);
        }

        @Override
        public PhotoImageItem[] newArray(int size) {
            return new PhotoImageItem[size];
        }
    };
}
