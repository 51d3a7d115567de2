package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of the feed pictures shown on a user's profile. It is carried whole with the profile and not read field by field here.
 */
public class UserInfoFeedImage implements Parcelable {

    public UserInfoFeedImage() {
    }

    protected UserInfoFeedImage(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<UserInfoFeedImage> CREATOR = new Parcelable.Creator<UserInfoFeedImage>() {
        @Override
        public UserInfoFeedImage createFromParcel(Parcel source) {
            return new UserInfoFeedImage(source);
        }

        @Override
        public UserInfoFeedImage[] newArray(int size) {
            return new UserInfoFeedImage[size];
        }
    };
}
