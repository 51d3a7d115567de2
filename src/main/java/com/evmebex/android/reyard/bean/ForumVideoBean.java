/*
 * Marks that a feed post has a video. It has no fields, so writeToParcel writes nothing and the
 * Parcel constructor reads nothing. After a round trip only whether the instance exists, null or
 * not, carries over through FeedInfoBean.
 */
package com.evmebex.android.reyard.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The video of a yard feed post; a post that has one is shown as a video item.
 */
public class ForumVideoBean implements Parcelable {

    public ForumVideoBean() {
    }

    protected ForumVideoBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<ForumVideoBean> CREATOR = new Parcelable.Creator<ForumVideoBean>() {
        @Override
        public ForumVideoBean createFromParcel(Parcel source) {
            return new ForumVideoBean(source);
        }

        @Override
        public ForumVideoBean[] newArray(int size) {
            return new ForumVideoBean[size];
        }
    };
}
