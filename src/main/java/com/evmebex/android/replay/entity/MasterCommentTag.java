/*
 * Holds one tag label and its count, parcelled as a string followed by an int and read back in
 * that order.
 */
package com.evmebex.android.replay.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MasterCommentTag implements Parcelable {
    /**
     * name : 技术很好,很厉害
     * num : 14
     */

    private String name;
    private int num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.num);
    }

    /**
     * This is the only public constructor and it takes both values. With no no-argument
     * constructor, an instance cannot be created empty.
     */
    public MasterCommentTag(String name, int num) {
        this.name = name;
        this.num = num;
    }

    protected MasterCommentTag(Parcel in) {
        this.name = in.readString();
        this.num = in.readInt();
    }

    /**
     * MasterCommentBean's createTypedArrayList uses this to rebuild each tag element.
     */
    public static final Creator<MasterCommentTag> CREATOR = new Creator<MasterCommentTag>() {
        @Override
        public MasterCommentTag createFromParcel(Parcel source) {
            return new MasterCommentTag(source);
        }

        @Override
        public MasterCommentTag[] newArray(int size) {
            return new MasterCommentTag[size];
        }
    };
}
