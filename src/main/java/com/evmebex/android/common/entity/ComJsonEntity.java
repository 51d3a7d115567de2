/*
 * Pairs a JSON text with a route name and carries both through an Android Parcel. writeToParcel
 * writes json then routeName, and the Parcel constructor reads them in that same order, so
 * swapping either side would put each value into the other field.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ComJsonEntity implements Parcelable{
    private String json;
    private String routeName;


    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getRouteName() {
        return routeName;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // json goes first; the Parcel constructor below depends on that position.
        dest.writeString(this.json);
        dest.writeString(this.routeName);
    }

    public ComJsonEntity() {
    }

    protected ComJsonEntity(Parcel in) {
        this.json = in.readString();
        this.routeName = in.readString();
    }

    public static final Creator<ComJsonEntity> CREATOR = new Creator<ComJsonEntity>() {
        @Override
        public ComJsonEntity createFromParcel(Parcel source) {
            return new ComJsonEntity(source);
        }

        @Override
        public ComJsonEntity[] newArray(int size) {
            return new ComJsonEntity[size];
        }
    };
}
