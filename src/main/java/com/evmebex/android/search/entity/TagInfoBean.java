/*
 * Holds three string fields, thumb_img, name_hl and information_id, and moves them through an
 * Android Parcel as plain strings.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TagInfoBean implements Parcelable {

    private String thumb_img;
    private String name_hl;
    private String information_id;

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getName_hl() {
        return name_hl;
    }

    public void setName_hl(String name_hl) {
        this.name_hl = name_hl;
    }

    public String getInformation_id() {
        return information_id;
    }

    public void setInformation_id(String information_id) {
        this.information_id = information_id;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings are written in the same order the Parcel constructor reads them. Swapping
        // the order on only one side would put each value into the wrong field, and no error would
        // be raised, because all three fields are strings.
        dest.writeString(this.thumb_img);
        dest.writeString(this.name_hl);
        dest.writeString(this.information_id);
    }

    public TagInfoBean() {
    }

    protected TagInfoBean(Parcel in) {
        this.thumb_img = in.readString();
        this.name_hl = in.readString();
        this.information_id = in.readString();
    }

    public static final Creator<TagInfoBean> CREATOR = new Creator<TagInfoBean>() {
        @Override
        public TagInfoBean createFromParcel(Parcel source) {
            return new TagInfoBean(source);
        }

        @Override
        public TagInfoBean[] newArray(int size) {
            return new TagInfoBean[size];
        }
    };
}
