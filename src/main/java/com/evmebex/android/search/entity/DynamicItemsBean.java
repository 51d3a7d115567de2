/*
 * Wraps a single FeedInfoBean so it can travel inside a Parcel, for example as one entry of
 * SearchDynamicResultModel's item list. writeToParcel nests the feed info with writeParcelable,
 * and the Parcel constructor reads it back through FeedInfoBean's class loader, so a null feedinfo
 * is still null after the round trip.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicItemsBean implements Parcelable {
    private FeedInfoBean feedinfo;

    public FeedInfoBean getFeedinfo() {
        return feedinfo;
    }

    public void setFeedinfo(FeedInfoBean feedinfo) {
        this.feedinfo = feedinfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.feedinfo, flags);
    }

    public DynamicItemsBean() {
    }

    protected DynamicItemsBean(Parcel in) {
        this.feedinfo = in.readParcelable(FeedInfoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<DynamicItemsBean> CREATOR = new Parcelable.Creator<DynamicItemsBean>() {
        @Override
        public DynamicItemsBean createFromParcel(Parcel source) {
            return new DynamicItemsBean(source);
        }

        @Override
        public DynamicItemsBean[] newArray(int size) {
            return new DynamicItemsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
