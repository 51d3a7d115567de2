package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One medal shown on a user's profile. It is carried whole with the profile and not read field by field here.
 */
public class V2MedalModel implements Parcelable {

    public V2MedalModel() {
    }

    protected V2MedalModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<V2MedalModel> CREATOR = new Parcelable.Creator<V2MedalModel>() {
        @Override
        public V2MedalModel createFromParcel(Parcel source) {
            return new V2MedalModel(source);
        }

        @Override
        public V2MedalModel[] newArray(int size) {
            return new V2MedalModel[size];
        }
    };
}
