/*
 * Holds one game's settings (id, a highest level score, a service type and name, a list of Integer
 * regions and a list of RegionBean) and copies them through Android Parcels. The two lists go
 * through the parcel by different calls, so a null value comes back differently for each.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 定向
 */

public class DirectionalGamesEntity implements Parcelable {

    private int game_id;
    private int highest_level_score;
    private int service_type;
    private String service_name;
    /**
     * Sent with writeList and rebuilt into a fresh ArrayList, so a null list comes back empty, not
     * null.
     */
    private List<Integer> regions;

    /**
     * Sent as a typed list; a null list comes back null and each element is rebuilt through
     * RegionBean.CREATOR.
     */
    private List<RegionBean> region1;

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public int getHighest_level_score() {
        return highest_level_score;
    }

    public void setHighest_level_score(int highest_level_score) {
        this.highest_level_score = highest_level_score;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public List<Integer> getRegions() {
        return regions;
    }

    public void setRegions(List<Integer> regions) {
        this.regions = regions;
    }

    public List<RegionBean> getRegion1() {
        return region1;
    }

    public void setRegion1(List<RegionBean> region1) {
        this.region1 = region1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.game_id);
        dest.writeInt(this.highest_level_score);
        dest.writeInt(this.service_type);
        dest.writeString(this.service_name);
        // Example: regions [3, 7] and region1 null are read back as [3, 7] and null, while regions
        // null reads back as [].
        dest.writeList(this.regions);
        dest.writeTypedList(this.region1);
    }

    public DirectionalGamesEntity() {
    }

    protected DirectionalGamesEntity(Parcel in) {
        this.game_id = in.readInt();
        this.highest_level_score = in.readInt();
        this.service_type = in.readInt();
        this.service_name = in.readString();
        // readList fills an existing list, so one must be created first; when a null list was
        // written it stays empty.
        this.regions = new ArrayList<Integer>();
        in.readList(this.regions, Integer.class.getClassLoader());
        this.region1 = in.createTypedArrayList(RegionBean.CREATOR);
    }

    public static final Parcelable.Creator<DirectionalGamesEntity> CREATOR = new Parcelable.Creator<DirectionalGamesEntity>() {
        @Override
        public DirectionalGamesEntity createFromParcel(Parcel source) {
            return new DirectionalGamesEntity(source);
        }

        @Override
        public DirectionalGamesEntity[] newArray(int size) {
            return new DirectionalGamesEntity[size];
        }
    };
}
