package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tag shown on a user's profile. It is carried whole with the profile and not read field by field here.
 */
public class V2TagsModel implements Parcelable {

    public V2TagsModel() {
    }

    protected V2TagsModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<V2TagsModel> CREATOR = new Parcelable.Creator<V2TagsModel>() {
        @Override
        public V2TagsModel createFromParcel(Parcel source) {
            return new V2TagsModel(source);
        }

        @Override
        public V2TagsModel[] newArray(int size) {
            return new V2TagsModel[size];
        }
    };
}
