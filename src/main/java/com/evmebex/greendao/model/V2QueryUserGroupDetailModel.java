package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One group listed on a user's profile. It is carried whole with the profile and not read field by field here.
 */
public class V2QueryUserGroupDetailModel implements Parcelable {

    public V2QueryUserGroupDetailModel() {
    }

    protected V2QueryUserGroupDetailModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<V2QueryUserGroupDetailModel> CREATOR = new Parcelable.Creator<V2QueryUserGroupDetailModel>() {
        @Override
        public V2QueryUserGroupDetailModel createFromParcel(Parcel source) {
            return new V2QueryUserGroupDetailModel(source);
        }

        @Override
        public V2QueryUserGroupDetailModel[] newArray(int size) {
            return new V2QueryUserGroupDetailModel[size];
        }
    };
}
