/*
 * Holds one section of dynamic search results, made of header fields plus a list of
 * DynamicItemsBean, and parcels it. The header strings and ints go first, then the list as a typed
 * list, and the Parcel constructor reads them back in that same order.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchDynamicResultModel implements Parcelable{
    private String title;
    private int more;
    private String more_title;
    private String name;
    private int type;
    private List<DynamicItemsBean> items;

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

    public List<DynamicItemsBean> getItems() {
        return items;
    }

    public void setItems(List<DynamicItemsBean> items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.more);
        dest.writeString(this.more_title);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        // writeTypedList writes the list size and then each item's own writeToParcel output,
        // without class names. The reader must therefore supply DynamicItemsBean.CREATOR. A null
        // list is written as -1.
        dest.writeTypedList(this.items);
    }

    public SearchDynamicResultModel() {
    }

    protected SearchDynamicResultModel(Parcel in) {
        this.title = in.readString();
        this.more = in.readInt();
        this.more_title = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        // createTypedArrayList uses DynamicItemsBean.CREATOR to rebuild each item, and it returns
        // null when -1 was written, so a null items list stays null. A list of two items comes
        // back as a new ArrayList holding two new beans.
        this.items = in.createTypedArrayList(DynamicItemsBean.CREATOR);
    }

    public static final Parcelable.Creator<SearchDynamicResultModel> CREATOR = new Parcelable.Creator<SearchDynamicResultModel>() {
        @Override
        public SearchDynamicResultModel createFromParcel(Parcel source) {
            return new SearchDynamicResultModel(source);
        }

        @Override
        public SearchDynamicResultModel[] newArray(int size) {
            return new SearchDynamicResultModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
