/*
 * Holds a page of ContentMessage items together with a count and a version, and carries them
 * through an Android Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order (count, then version, then items), or every later read shifts onto the wrong value.
 */
package com.evmebex.im.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class IMObjectList implements Parcelable {

    private int count;
    private int version;
    private List<ContentMessage> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public List<ContentMessage> getItems() {
        // When no list has been set, each call returns a new empty list, so items added to that
        // returned list are not kept; use setItems to store them.
        return items == null ? new ArrayList<>() : items;
    }

    public void setItems(List<ContentMessage> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeInt(this.version);
        // Writes a typed list, which the Parcel constructor reads back with createTypedArrayList
        // and ContentMessage.CREATOR.
        dest.writeTypedList(this.items);
    }

    public IMObjectList() {
    }

    protected IMObjectList(Parcel in) {
        this.count = in.readInt();
        this.version = in.readInt();
        this.items = in.createTypedArrayList(ContentMessage.CREATOR);
    }

    public static final Parcelable.Creator<IMObjectList> CREATOR = new Parcelable.Creator<IMObjectList>() {
        @Override
        public IMObjectList createFromParcel(Parcel source) {
            return new IMObjectList(source);
        }

        @Override
        public IMObjectList[] newArray(int size) {
            return new IMObjectList[size];
        }
    };
}
