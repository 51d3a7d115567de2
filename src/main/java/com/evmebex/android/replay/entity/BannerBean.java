/*
 * Holds one banner's data (four strings, an int id and a title) and copies it through Android
 * Parcels, with the Parcel constructor reading fields in the order writeToParcel writes them.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerBean  implements Parcelable {

    private String banner;

    private String banner_jump;
    private String pic;
    private String j_url;

    /**
     * Stored as an int in the parcel, between j_url and title.
     */
    private int id;

    private String title;

    public BannerBean() {
    }

    /**
     * Reads four strings, then the int id, then title; a string written as null reads back as
     * null.
     */
    protected BannerBean(Parcel in) {
        this.banner = in.readString();
        this.banner_jump = in.readString();
        this.pic = in.readString();
        this.j_url = in.readString();
        this.id = in.readInt();
        this.title = in.readString();
    }

    /**
     * Rebuilds a BannerBean through the Parcel constructor; newArray returns an array of nulls.
     */
    public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
        @Override
        public BannerBean createFromParcel(Parcel source) {
            return new BannerBean(source);
        }

        @Override
        public BannerBean[] newArray(int size) {
            return new BannerBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getBanner_jump() {
        return banner_jump;
    }

    public void setBanner_jump(String banner_jump) {
        this.banner_jump = banner_jump;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getJ_url() {
        return j_url;
    }

    public void setJ_url(String j_url) {
        this.j_url = j_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.banner);
        dest.writeString(this.banner_jump);
        dest.writeString(this.pic);
        dest.writeString(this.j_url);
        dest.writeInt(this.id);
        dest.writeString(this.title);
    }

}
