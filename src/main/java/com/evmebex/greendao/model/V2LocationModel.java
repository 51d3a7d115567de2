package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's location as sent with the profile. It is carried whole with the profile and not read field by field here.
 */
public class V2LocationModel implements Parcelable {

    public V2LocationModel() {
    }

    protected V2LocationModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<V2LocationModel> CREATOR = new Parcelable.Creator<V2LocationModel>() {
        @Override
        public V2LocationModel createFromParcel(Parcel source) {
            return new V2LocationModel(source);
        }

        @Override
        public V2LocationModel[] newArray(int size) {
            return new V2LocationModel[size];
        }
    };
}
