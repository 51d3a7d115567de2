/*
 * Holds a digest string and a list of DBRecommend items and lets the pair travel through an
 * Android Parcel. writeToParcel writes the digest and then the typed list, and the Parcel
 * constructor reads them back in that same order, rebuilding each item with DBRecommend.CREATOR.
 */
package com.evmebex.android.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RecommendJson implements Parcelable {
    private String digest;
    private List<DBRecommend> items;

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public List<DBRecommend> getItems() {
        return items;
    }

    public void setItems(List<DBRecommend> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.digest);
        dest.writeTypedList(this.items);
    }

    public RecommendJson() {
    }

    /**
     * Reads must mirror the order used in writeToParcel, or the digest and the list data would be
     * read from the wrong positions.
     */
    protected RecommendJson(Parcel in) {
        this.digest = in.readString();
        this.items = in.createTypedArrayList(DBRecommend.CREATOR);
    }

    public static final Parcelable.Creator<RecommendJson> CREATOR = new Parcelable
            .Creator<RecommendJson>() {
        @Override
        public RecommendJson createFromParcel(Parcel source) {
            return new RecommendJson(source);
        }

        @Override
        public RecommendJson[] newArray(int size) {
            return new RecommendJson[size];
        }
    };
}
