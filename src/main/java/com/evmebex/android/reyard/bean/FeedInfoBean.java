/*
 * Wraps a feed post's image URLs and its optional video so they can be parcelled with the feed
 * item. The image list goes through the Parcel as a string list. The video is written as a nested
 * Parcelable, and the protected constructor reads both back in the same order.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The post of a yard feed item: its images and its video, which decide how the item is shown.
 */
public class FeedInfoBean implements Parcelable {

    private ArrayList<String> images;
    private ForumVideoBean forum_videos;

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public ForumVideoBean getForum_videos() {
        return forum_videos;
    }

    public void setForum_videos(ForumVideoBean forum_videos) {
        this.forum_videos = forum_videos;
    }

    public FeedInfoBean() {
    }

    protected FeedInfoBean(Parcel in) {
        // createStringArrayList returns null when writeStringList was given a null list, so a post
        // without images keeps images null.
        this.images = in.createStringArrayList();
        // The class loader lets the Parcel find ForumVideoBean when it rebuilds the nested object.
        // A null video written by writeParcelable reads back as null.
        this.forum_videos = in.readParcelable(ForumVideoBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.images);
        // writeParcelable records the object's class before its contents, so readParcelable can
        // rebuild it. flags are passed through unchanged.
        dest.writeParcelable(this.forum_videos, flags);
    }

    public static final Parcelable.Creator<FeedInfoBean> CREATOR = new Parcelable.Creator<FeedInfoBean>() {
        @Override
        public FeedInfoBean createFromParcel(Parcel source) {
            return new FeedInfoBean(source);
        }

        @Override
        public FeedInfoBean[] newArray(int size) {
            return new FeedInfoBean[size];
        }
    };
}
