/*
 * Wraps one TagInfoBean for passing through a Parcel. writeToParcel nests the tag info with
 * writeParcelable, and the Parcel constructor reads it back using TagInfoBean's class loader, so
 * TagInfoBean must itself be Parcelable with a CREATOR. A null taginfo stays null.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsItemsBean implements Parcelable {
    private TagInfoBean taginfo;

    public TagInfoBean getTaginfo() {
        return taginfo;
    }

    public void setTaginfo(TagInfoBean taginfo) {
        this.taginfo = taginfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.taginfo, flags);
    }

    public NewsItemsBean() {
    }

    protected NewsItemsBean(Parcel in) {
        this.taginfo = in.readParcelable(TagInfoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<NewsItemsBean> CREATOR = new Parcelable.Creator<NewsItemsBean>() {
        @Override
        public NewsItemsBean createFromParcel(Parcel source) {
            return new NewsItemsBean(source);
        }

        @Override
        public NewsItemsBean[] newArray(int size) {
            return new NewsItemsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
