/*
 * Pairs an integer category with a description string and makes the pair Parcelable.
 */
package com.evmebex.android.friends.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LevelsBean implements Parcelable {

    /**
     * cate is a primitive int, so a bean whose category was never set reports 0 rather than null.
     */
    private int cate;
    private String desc;

    public int getCate() {
        return cate;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public LevelsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int is written first and the string second; the Parcel constructor calls readInt and
        // then readString, and swapping the order on either side would misread both fields.
        dest.writeInt(this.cate);
        dest.writeString(this.desc);
    }

    protected LevelsBean(Parcel in) {
        this.cate = in.readInt();
        this.desc = in.readString();
    }

    public static final Parcelable.Creator<LevelsBean> CREATOR = new Parcelable.Creator<LevelsBean>() {
        @Override
        public LevelsBean createFromParcel(Parcel source) {
            return new LevelsBean(source);
        }

        @Override
        public LevelsBean[] newArray(int size) {
            return new LevelsBean[size];
        }
    };
}
