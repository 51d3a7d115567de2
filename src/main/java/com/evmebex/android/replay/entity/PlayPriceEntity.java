/*
 * Bundles one game id with five String selections so they can travel in a Parcel. It can be filled
 * all at once through the six-argument constructor or field by field through setters.
 * writeToParcel and the Parcel constructor must keep the same order: one long followed by five
 * Strings.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

 public class PlayPriceEntity implements Parcelable {

    /**
     * Each String field below shares its name with a list in PriceBean but holds a single value
     * here.
     */
    private long game_id;
    private String region;
    private String god_accept_level;
    private String god_highest_level;
    /**
     * goods_price is stored as a String, not a number, so callers parse it themselves.
     */
    private String goods_price;
    private String level;

    public PlayPriceEntity() {
    }

    /**
     * Assigns each argument to the field of the same name with no checks. Null Strings are kept as
     * null, and the Parcel methods write and read them back as null.
     */
    public PlayPriceEntity(long game_id, String region, String god_accept_level, String god_highest_level, String goods_price, String level) {
        this.game_id = game_id;
        this.region = region;
        this.god_accept_level = god_accept_level;
        this.god_highest_level = god_highest_level;
        this.goods_price = goods_price;
        this.level = level;
    }

    @Override
     public int describeContents() {
        return 0;
    }

    @Override
     public void writeToParcel(Parcel dest, int flags) {
        // game_id goes first as a long. Reading it with readInt would misalign the five Strings
        // that follow.
        dest.writeLong(this.game_id);
        dest.writeString(this.region);
        dest.writeString(this.god_accept_level);
        dest.writeString(this.god_highest_level);
        dest.writeString(this.goods_price);
        dest.writeString(this.level);
    }

    protected PlayPriceEntity(Parcel in) {
        this.game_id = in.readLong();
        this.region = in.readString();
        this.god_accept_level = in.readString();
        this.god_highest_level = in.readString();
        this.goods_price = in.readString();
        this.level = in.readString();
    }

    public long getGame_id() {
        return game_id;
    }

    public void setGame_id(long game_id) {
        this.game_id = game_id;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getGod_accept_level() {
        return god_accept_level;
    }

    public void setGod_accept_level(String god_accept_level) {
        this.god_accept_level = god_accept_level;
    }

    public String getGod_highest_level() {
        return god_highest_level;
    }

    public void setGod_highest_level(String god_highest_level) {
        this.god_highest_level = god_highest_level;
    }

    public String  getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String  goods_price) {
        this.goods_price = goods_price;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public static final Creator<PlayPriceEntity> CREATOR = new Creator<PlayPriceEntity>() {
        @Override
        public PlayPriceEntity createFromParcel(Parcel source) {
            return new PlayPriceEntity(source);
        }

        @Override
        public PlayPriceEntity[] newArray(int size) {
            return new PlayPriceEntity[size];
        }
    };
}
