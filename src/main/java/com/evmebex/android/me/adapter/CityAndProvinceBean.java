/*
 * Parcelable holder for a place's id, name and arryID, so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must handle the fields in the same order
 * (id, name, arryID); changing one without the other makes fields read back into the wrong places.
 */
package com.evmebex.android.me.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class CityAndProvinceBean implements Parcelable {

    private String id;

    private String name;

    private int arryID;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getArryID() {
        return arryID;
    }

    public void setArryID(int arryID) {
        this.arryID = arryID;
    }

    public CityAndProvinceBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.arryID);
    }

    protected CityAndProvinceBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.arryID = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances; it delegates to the protected
     * Parcel constructor.
     */
    public static final Creator<CityAndProvinceBean> CREATOR = new Creator<CityAndProvinceBean>() {
        @Override
        public CityAndProvinceBean createFromParcel(Parcel source) {
            return new CityAndProvinceBean(source);
        }

        @Override
        public CityAndProvinceBean[] newArray(int size) {
            return new CityAndProvinceBean[size];
        }
    };
}
