/*
 * Holds a level list, mapped by Gson from the JSON key god_highest_levels, and a region list from
 * key region1. Both are passed through a Parcel as typed lists.
 */
package com.evmebex.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evmebex.android.replay.bean.LevelBean;
import com.evmebex.android.replay.entity.RegionBean;

import java.util.List;

public class GameRegionBean implements Parcelable {
    @SerializedName("god_highest_levels")
    public List<LevelBean> level;
    @SerializedName("region1")
    public List<RegionBean> region1;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reading constructor takes the lists in this same order, level then region1. A null
        // list is written as a null marker and reads back as null.
        dest.writeTypedList(this.level);
        dest.writeTypedList(this.region1);
    }

    public GameRegionBean() {
    }

    protected GameRegionBean(Parcel in) {
        // Each element is rebuilt by its own CREATOR, so LevelBean and RegionBean must stay
        // Parcelable for this to compile.
        this.level = in.createTypedArrayList(LevelBean.CREATOR);
        this.region1 = in.createTypedArrayList(RegionBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GameRegionBean> CREATOR = new Creator<GameRegionBean>() {
        @Override
        public GameRegionBean createFromParcel(Parcel source) {
            return new GameRegionBean(source);
        }

        @Override
        public GameRegionBean[] newArray(int size) {
            return new GameRegionBean[size];
        }
    };
}
