/*
 * Holds three strings of a feed search hit and moves them through a Parcel. writeToParcel and the
 * Parcel constructor handle the fields in one fixed order, bg_img then name_hl then feed_id, which
 * differs from declaration order. The two sequences must stay in step because a Parcel carries no
 * field names.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedInfoBean implements Parcelable {
    private String feed_id;
    private String name_hl;
    private String bg_img;

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getName_hl() {
        return name_hl;
    }

    public void setName_hl(String name_hl) {
        this.name_hl = name_hl;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bg_img);
        dest.writeString(this.name_hl);
        dest.writeString(this.feed_id);
    }

    public FeedInfoBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. All three fields are strings, so swapping
     * two reads would raise no error; it would silently put the name_hl text into bg_img.
     */
    protected FeedInfoBean(Parcel in) {
        this.bg_img = in.readString();
        this.name_hl = in.readString();
        this.feed_id = in.readString();
    }

    public static final Parcelable.Creator<FeedInfoBean> CREATOR = new Parcelable.Creator<FeedInfoBean>() {
        @Override
        public FeedInfoBean createFromParcel(Parcel source) {
            return new FeedInfoBean(source);
        }

        @Override
        public FeedInfoBean[] newArray(int size) {
            return new FeedInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
