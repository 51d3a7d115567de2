/*
 * Carries an int and a list of BannerBean items between Android components as a Parcelable. Plain
 * getters and setters let code fill and read it.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlayPeiLianBannerBean implements Parcelable {

    private int shange_fen_number;
    private List<BannerBean> banners;

    public PlayPeiLianBannerBean() {

    }

    public int getShange_fen_number() {
        return shange_fen_number;
    }

    public void setShange_fen_number(int shange_fen_number) {
        this.shange_fen_number = shange_fen_number;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int before the list. The Parcel constructor reads them back in this same order,
     * so both methods must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.shange_fen_number);
        dest.writeTypedList(this.banners);
    }

    protected PlayPeiLianBannerBean(Parcel in) {
        this.shange_fen_number = in.readInt();
        // A null banners list is written as a length of -1. createTypedArrayList turns that back
        // into null rather than an empty list.
        this.banners = in.createTypedArrayList(BannerBean.CREATOR);
    }

    public static final Parcelable.Creator<PlayPeiLianBannerBean> CREATOR = new Parcelable.Creator<PlayPeiLianBannerBean>() {
        @Override
        public PlayPeiLianBannerBean createFromParcel(Parcel source) {
            return new PlayPeiLianBannerBean(source);
        }

        @Override
        public PlayPeiLianBannerBean[] newArray(int size) {
            return new PlayPeiLianBannerBean[size];
        }
    };
}
