/*
 * Carries a block of UserItemsBean rows together with a title, a secondary title, a name and two
 * int fields, and moves it through an Android Parcel. writeToParcel and the Parcel constructor
 * must touch the fields in the same order, because a Parcel hands values back strictly in the
 * sequence they were written. Unlike the typed lists in the sibling models, the rows here travel
 * as generic values.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SearchUserResultModel implements Parcelable{

    private String title;
    private int more;
    private String more_title;
    private String name;
    private int type;
    private List<UserItemsBean> items;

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

    public List<UserItemsBean> getItems() {
        return items;
    }

    public void setItems(List<UserItemsBean> items) {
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
        // writeList stores each element together with its class name, so the reader needs a class
        // loader that can find UserItemsBean.
        dest.writeList(this.items);
    }

    public SearchUserResultModel() {
    }

    protected SearchUserResultModel(Parcel in) {
        this.title = in.readString();
        this.more = in.readInt();
        this.more_title = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        // readList appends into an existing list, so an empty one is created first. A list written
        // as null therefore comes back here as an empty list, not as null.
        this.items = new ArrayList<UserItemsBean>();
        in.readList(this.items, UserItemsBean.class.getClassLoader());
    }

    public final static Parcelable.Creator<SearchUserResultModel> CREATOR = new Parcelable.Creator<SearchUserResultModel>() {
        @Override
        public SearchUserResultModel createFromParcel(Parcel source) {
            return new SearchUserResultModel(source);
        }

        @Override
        public SearchUserResultModel[] newArray(int size) {
            return new SearchUserResultModel[size];
        }
    };
}
