/*
 * Pairs an int id with a list of Content items and moves both through a Parcel: writeToParcel
 * emits the id and then the typed list, and the Parcel constructor reads them back in that order,
 * using Content.CREATOR to rebuild each element.
 */
package com.evmebex.android.replay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Protocol implements Parcelable {

    private int id;
    private List<Content> list;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<Content> getList() {
        return list;
    }

    public void setList(List<Content> list) {
        this.list = list;
    }

    public Protocol() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // writeTypedList writes each element's data without its class name, so the reader must
        // supply Content.CREATOR; a null list is written as a marker and comes back null.
        dest.writeTypedList(this.list);
    }

    protected Protocol(Parcel in) {
        this.id = in.readInt();
        this.list = in.createTypedArrayList(Content.CREATOR);
    }

    public static final Parcelable.Creator<Protocol> CREATOR = new Parcelable.Creator<Protocol>() {
        @Override
        public Protocol createFromParcel(Parcel source) {
            return new Protocol(source);
        }

        @Override
        public Protocol[] newArray(int size) {
            return new Protocol[size];
        }
    };
}
