/*
 * Holds a block of NewsItemsBean entries with a title, a secondary title, a name and two int
 * fields, and moves it through an Android Parcel. The writer and the Parcel constructor share one
 * field order: title, more, more_title, name, type, items. Adding or reordering a field on one
 * side without the other shifts every later read.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchNewsResultModel implements Parcelable {

    private String title;
    private int more;
    private String more_title;
    private String name;
    private int type;
    private List<NewsItemsBean> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMore() {
        return more;
    }

    public void setMore(int more) {
        this.more = more;
    }

    public String getMore_title() {
        return more_title;
    }

    public void setMore_title(String more_title) {
        this.more_title = more_title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<NewsItemsBean> getItems() {
        return items;
    }

    public void setItems(List<NewsItemsBean> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.more);
        dest.writeString(this.more_title);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        // writeTypedList writes only each element's contents, with no class name, so the reader
        // must name the creator; the constructor rebuilds the elements with NewsItemsBean.CREATOR.
        dest.writeTypedList(this.items);
    }

    public SearchNewsResultModel() {
    }

    protected SearchNewsResultModel(Parcel in) {
        this.title = in.readString();
        this.more = in.readInt();
        this.more_title = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        // A list written as null is read back as null, and an empty list is read back as an empty
        // list.
        this.items = in.createTypedArrayList(NewsItemsBean.CREATOR);
    }

    public final static Parcelable.Creator<SearchNewsResultModel> CREATOR = new Parcelable.Creator<SearchNewsResultModel>() {
        @Override
        public SearchNewsResultModel createFromParcel(Parcel source) {
            return new SearchNewsResultModel(source);
        }

        @Override
        public SearchNewsResultModel[] newArray(int size) {
            return new SearchNewsResultModel[size];
        }
    };
}
