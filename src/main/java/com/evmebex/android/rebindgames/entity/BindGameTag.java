/*
 * Holds a named group of BindGameTagInfo entries and makes it Parcelable, so a group can be
 * written to an Android Parcel and rebuilt from it. Each element of the list is written and read
 * through BindGameTagInfo's CREATOR.
 */
package com.evmebex.android.rebindgames.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BindGameTag implements Parcelable{

    private String tagsName;

    private ArrayList<BindGameTagInfo> tagInfoList;

    public BindGameTag(){}

    public String getTagsName() {
        return tagsName;
    }

    public void setTagsName(String tagsName) {
        this.tagsName = tagsName;
    }

    public ArrayList<BindGameTagInfo> getTagInfoList() {
        return tagInfoList;
    }

    public void setTagInfoList(ArrayList<BindGameTagInfo> tagInfoList) {
        this.tagInfoList = tagInfoList;
    }


    /**
     * Reads in the same order writeToParcel writes, name first and then the list; changing one
     * order without the other misreads the parcel.
     */
    protected BindGameTag(Parcel in) {
        tagsName = in.readString();
        tagInfoList = in.createTypedArrayList(BindGameTagInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagsName);
        // A null list is written as a -1 length marker, which createTypedArrayList turns back into
        // null rather than an empty list.
        dest.writeTypedList(tagInfoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BindGameTag> CREATOR = new Creator<BindGameTag>() {
        @Override
        public BindGameTag createFromParcel(Parcel in) {
            return new BindGameTag(in);
        }

        @Override
        public BindGameTag[] newArray(int size) {
            return new BindGameTag[size];
        }
    };

}
