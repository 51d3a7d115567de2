/*
 * Pairs a title string with an int named drawable. An instance can be built empty and filled
 * through setters, or built in one step with both values. It travels as a Parcelable that writes
 * the title, then the int.
 */
package com.evmebex.android.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImMenuEntity implements Parcelable {
    private String title;
    private int drawable;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.drawable);
    }

    public ImMenuEntity() {

    }

    public ImMenuEntity(String title, int drawable) {
        this.title = title;
        this.drawable = drawable;
    }

    /**
     * Must read in the same order as writeToParcel, title first and then the int; any mismatch
     * would misread the stream.
     */
    protected ImMenuEntity(Parcel in) {
        this.title = in.readString();
        this.drawable = in.readInt();
    }

    public static final Parcelable.Creator<ImMenuEntity> CREATOR = new Parcelable.Creator<ImMenuEntity>() {
        @Override
        public ImMenuEntity createFromParcel(Parcel source) {
            return new ImMenuEntity(source);
        }

        @Override
        public ImMenuEntity[] newArray(int size) {
            return new ImMenuEntity[size];
        }
    };
}
