/*
 * Pairs a string v with a group id and carries both across an Android Parcel, writing v first and
 * then group_id.
 */
package com.evmebex.android.regroup.bean.dbbean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户ID与群组关联关系，不同的用户之间有不同的关系
 *
 * */
public class DBGroupMembersRelBean implements Parcelable{

    /**
     * Stored and parcelled exactly as given, with no checks; it may be null.
     */
    private String v;
    /**
     * 用户所在群组
     * */
    private String group_id;

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public DBGroupMembersRelBean() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.v);
        dest.writeString(this.group_id);
    }

    /**
     * Reads v, then group_id, matching writeToParcel; null strings survive the round trip.
     */
    protected DBGroupMembersRelBean(Parcel in) {
        this.v = in.readString();
        this.group_id = in.readString();
    }

    /**
     * Android finds this field by name; it delegates to the protected constructor.
     */
    public static final Parcelable.Creator<DBGroupMembersRelBean> CREATOR = new Parcelable.Creator<DBGroupMembersRelBean>() {
        @Override
        public DBGroupMembersRelBean createFromParcel(Parcel source) {
            return new DBGroupMembersRelBean(source);
        }

        @Override
        public DBGroupMembersRelBean[] newArray(int size) {
            return new DBGroupMembersRelBean[size];
        }
    };

    /**
     * Assigns both arguments as given; null is accepted for either.
     */
    public DBGroupMembersRelBean(String v, String group_id) {
        this.v = v;
        this.group_id = group_id;
    }
}
