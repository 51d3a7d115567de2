/*
 * Bundles a list of IMImageUrl entries with a selectedIndex into that list and passes both as one
 * Parcelable. Nothing here checks selectedIndex against the list size, so keeping it in range is
 * left to the code that sets it.
 */
package com.evmebex.android.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MessageImageUrls implements Parcelable {
    private int selectedIndex;
    private List<IMImageUrl> urls;

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public List<IMImageUrl> getUrls() {
        return urls;
    }

    public void setUrls(List<IMImageUrl> urls) {
        this.urls = urls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.selectedIndex);
        // writeList stores each IMImageUrl as a Parcelable element, so the reader needs a class
        // loader that can find IMImageUrl and its CREATOR.
        dest.writeList(this.urls);
    }

    public MessageImageUrls() {
    }

    protected MessageImageUrls(Parcel in) {
        this.selectedIndex = in.readInt();
        // The reader always starts from a fresh ArrayList and fills it from the parcel.
        this.urls = new ArrayList<IMImageUrl>();
        in.readList(this.urls, IMImageUrl.class.getClassLoader());
    }

    public static final Parcelable.Creator<MessageImageUrls> CREATOR = new Parcelable.Creator<MessageImageUrls>() {
        @Override
        public MessageImageUrls createFromParcel(Parcel source) {
            return new MessageImageUrls(source);
        }

        @Override
        public MessageImageUrls[] newArray(int size) {
            return new MessageImageUrls[size];
        }
    };
}
