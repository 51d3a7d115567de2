/*
 * Holds a video path, an image path and a duration string, and implements Parcelable so the object
 * can be written into a Parcel and rebuilt through CREATOR; writeToParcel and the Parcel
 * constructor exchange the two path strings in the same order.
 */
package com.evmebex.reactnative.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoBean implements Parcelable {
    private String videoPath;
    private String imagePath;
    private String duration;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The video path goes first and the image path second; the constructor reads them back in
        // this order, so swapping either side would exchange the two paths.
        dest.writeString(this.videoPath);
        dest.writeString(this.imagePath);
    }

    public VideoBean() {
    }

    protected VideoBean(Parcel in) {
        this.videoPath = in.readString();
        this.imagePath = in.readString();
    }

    public static final Parcelable.Creator<VideoBean> CREATOR = new Parcelable.Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel source) {
            return new VideoBean(source);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
