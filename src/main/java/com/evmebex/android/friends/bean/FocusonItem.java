/*
 * Wraps a count string and a list of FocusonBean entries so that a whole result can be passed as a
 * single Parcelable.
 */
package com.evmebex.android.friends.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FocusonItem implements Parcelable {

    private String count;
    private ArrayList<FocusonBean> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public ArrayList<FocusonBean> getList() {
        return list;
    }

    public void setList(ArrayList<FocusonBean> list) {
        this.list = list;
    }

    public FocusonItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.count);
        // writeTypedList flattens each bean through its own writeToParcel after count is written,
        // and the constructor reads count first and then the list, so the two fields must keep
        // this order.
        dest.writeTypedList(this.list);
    }

    protected FocusonItem(Parcel in) {
        this.count = in.readString();
        // Rebuilds each element with FocusonBean.CREATOR; a list that was null when written is
        // stored as length -1 and comes back as null rather than as an empty list.
        this.list = in.createTypedArrayList(FocusonBean.CREATOR);
    }

    public static final Parcelable.Creator<FocusonItem> CREATOR = new Parcelable.Creator<FocusonItem>() {
        @Override
        public FocusonItem createFromParcel(Parcel source) {
            return new FocusonItem(source);
        }

        @Override
        public FocusonItem[] newArray(int size) {
            return new FocusonItem[size];
        }
    };
}
