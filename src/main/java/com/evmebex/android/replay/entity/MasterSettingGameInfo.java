/*
 * Holds two lists of integer ids, one for regions and one for levels, and carries them between
 * Android components as a Parcelable. The parcel constructor rebuilds both lists in the order
 * writeToParcel wrote them: region first, then level.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MasterSettingGameInfo implements Parcelable {

    /**
     * The setters store the caller's list itself, so later changes made through that reference
     * also show up here.
     */
    private ArrayList<Integer> region_id;
    private ArrayList<Integer> level_id;

    public ArrayList<Integer> getRegion_id() {
        return region_id;
    }

    public void setRegion_id(ArrayList<Integer> region_id) {
        this.region_id = region_id;
    }

    public ArrayList<Integer> getLevel_id() {
        return level_id;
    }

    public void setLevel_id(ArrayList<Integer> level_id) {
        this.level_id = level_id;
    }

    public MasterSettingGameInfo() {
    }

    protected MasterSettingGameInfo(Parcel in) {
        // Both lists are created before reading because readList appends into an existing list
        // rather than returning a new one.
        level_id = new ArrayList<Integer>();
        region_id = new ArrayList<Integer>();
        // read in the same order as writeToParcel
        in.readList(region_id, Integer.class.getClassLoader());
        in.readList(level_id, Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(region_id);
        dest.writeList(level_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MasterSettingGameInfo> CREATOR = new Creator<MasterSettingGameInfo>() {
        @Override
        public MasterSettingGameInfo createFromParcel(Parcel in) {
            return new MasterSettingGameInfo(in);
        }

        @Override
        public MasterSettingGameInfo[] newArray(int size) {
            return new MasterSettingGameInfo[size];
        }
    };
}
