/*
 * Holds one section of group search results, made of header fields plus a list of GroupItemsBean,
 * and converts it to and from a Parcel. The header is written and read in one fixed order. The
 * list is then handled with the generic writeList and readList calls rather than the typed-list
 * calls.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SearchGroupResultModel implements Parcelable {
    private String title;
    private int more;
    private String more_title;
    private String name;
    private int type;
    private List<GroupItemsBean> items;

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

    public List<GroupItemsBean> getItems() {
        return items;
    }

    public void setItems(List<GroupItemsBean> items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.more);
        dest.writeString(this.more_title);
        dest.writeString(this.name);
        dest.writeInt(this.type);
        // writeList writes the size and then each element with a type tag and its class name. That
        // lets readList rebuild the GroupItemsBean objects without being given a CREATOR.
        dest.writeList(this.items);
    }

    public SearchGroupResultModel() {
    }

    protected SearchGroupResultModel(Parcel in) {
        this.title = in.readString();
        this.more = in.readInt();
        this.more_title = in.readString();
        this.name = in.readString();
        this.type = in.readInt();
        // readList adds to an existing list, hence the new ArrayList. GroupItemsBean's class
        // loader lets it resolve the class names in the stream. A null items list is written as -1
        // and reads back as an empty list.
        this.items = new ArrayList<>();
        in.readList(this.items, GroupItemsBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<SearchGroupResultModel> CREATOR = new Parcelable.Creator<SearchGroupResultModel>() {
        @Override
        public SearchGroupResultModel createFromParcel(Parcel source) {
            return new SearchGroupResultModel(source);
        }

        @Override
        public SearchGroupResultModel[] newArray(int size) {
            return new SearchGroupResultModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
