/*
 * Holds a banner string and an int count, keyed by an optional Long _id, and parcels only the
 * banner and the count. It has three constructors: a no-arg one, a full one that includes _id, and
 * the Parcel one used by CREATOR.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayBannerEntity implements Parcelable {

    /**
     * Not parcelled, so an instance rebuilt from a parcel has a null _id even when the source had
     * one.
     */
    private Long _id;
    private String banners;
    private int shange_fen_number;

    public PlayBannerEntity() {
    }

    protected PlayBannerEntity(Parcel in) {
        // Reads banners and then shange_fen_number, matching the order in writeToParcel below.
        banners = in.readString();
        shange_fen_number = in.readInt();
    }

    /**
     * The only constructor that sets _id; otherwise set_id must be called.
     */
    public PlayBannerEntity(Long _id, String banners, int shange_fen_number) {
        this._id = _id;
        this.banners = banners;
        this.shange_fen_number = shange_fen_number;
    }

    public static final Creator<PlayBannerEntity> CREATOR = new Creator<PlayBannerEntity>() {
        @Override
        public PlayBannerEntity createFromParcel(Parcel in) {
            return new PlayBannerEntity(in);
        }

        @Override
        public PlayBannerEntity[] newArray(int size) {
            return new PlayBannerEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(banners);
        dest.writeInt(shange_fen_number);
    }

    public String getBanners() {
        return banners;
    }

    public void setBanners(String banners) {
        this.banners = banners;
    }

    public int getShange_fen_number() {
        return shange_fen_number;
    }

    public void setShange_fen_number(int shange_fen_number) {
        this.shange_fen_number = shange_fen_number;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

}
