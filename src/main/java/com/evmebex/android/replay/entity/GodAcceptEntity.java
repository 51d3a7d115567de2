/*
 * Holds one game's level1, region1 and peiwan_price as strings, with an int game_id and a nullable
 * Long _id, and copies all five through Android Parcels. writeToParcel puts _id first, then
 * game_id, then the three strings, and the Parcel constructor reads them back in that same order.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GodAcceptEntity implements Parcelable {

    private int game_id;
    private String level1;
    private String region1;
    private String peiwan_price;

    /**
     * Nullable; set by set_id or the five-argument constructor, and kept across the parcel.
     */
    private Long _id;

    public GodAcceptEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used so a null _id is written and read back as null; readValue's result is
        // cast to Long.
        dest.writeValue(this._id);
        dest.writeInt(this.game_id);
        dest.writeString(this.level1);
        dest.writeString(this.region1);
        dest.writeString(this.peiwan_price);
    }

    public Long get_id() {
        return this._id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public int getGame_id() {
        return game_id;
    }

    public void setGame_id(int game_id) {
        this.game_id = game_id;
    }

    public String getLevel1() {
        return level1;
    }

    public void setLevel1(String level1) {
        this.level1 = level1;
    }

    public String getRegion1() {
        return region1;
    }

    public void setRegion1(String region1) {
        this.region1 = region1;
    }

    public String getPeiwan_price() {
        return peiwan_price;
    }

    public void setPeiwan_price(String peiwan_price) {
        this.peiwan_price = peiwan_price;
    }

    /**
     * Reads in the order writeToParcel writes; a string written as null comes back null.
     */
    protected GodAcceptEntity(Parcel in) {
        this._id = (Long) in.readValue(Long.class.getClassLoader());
        this.game_id = in.readInt();
        this.level1 = in.readString();
        this.region1 = in.readString();
        this.peiwan_price = in.readString();
    }

    /**
     * Sets all five fields; the no-argument constructor leaves _id and the strings null and
     * game_id 0.
     */
    public GodAcceptEntity(Long _id, int game_id, String level1, String region1,
            String peiwan_price) {
        this._id = _id;
        this.game_id = game_id;
        this.level1 = level1;
        this.region1 = region1;
        this.peiwan_price = peiwan_price;
    }

    public static final Parcelable.Creator<GodAcceptEntity> CREATOR = new Parcelable.Creator<GodAcceptEntity>() {
        @Override
        public GodAcceptEntity createFromParcel(Parcel source) {
            return new GodAcceptEntity(source);
        }

        @Override
        public GodAcceptEntity[] newArray(int size) {
            return new GodAcceptEntity[size];
        }
    };
}
