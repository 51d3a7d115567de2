/*
 * Holds a string value v and a list of DBGroupMemberBean entries, and flattens both into an
 * Android Parcel so they can be passed between components. The protected constructor reads the
 * fields back in the order writeToParcel wrote them.
 */
package com.evmebex.android.regroup.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;

import java.util.List;

public class GroupMembersBean implements Parcelable {

    private String v;
    private List<DBGroupMemberBean> items;

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public List<DBGroupMemberBean> getItems() {
        return items;
    }

    public void setItems(List<DBGroupMemberBean> items) {
        this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.v);
        // The list is written after the string, and the Parcel constructor must read in this same
        // order because Parcel data carries no field names.
        dest.writeTypedList(this.items);
    }

    public GroupMembersBean() {
    }

    protected GroupMembersBean(Parcel in) {
        this.v = in.readString();
        this.items = in.createTypedArrayList(DBGroupMemberBean.CREATOR);
    }

    public static final Parcelable.Creator<GroupMembersBean> CREATOR = new Parcelable.Creator<GroupMembersBean>() {
        @Override
        public GroupMembersBean createFromParcel(Parcel source) {
            return new GroupMembersBean(source);
        }

        @Override
        public GroupMembersBean[] newArray(int size) {
            return new GroupMembersBean[size];
        }
    };
}
