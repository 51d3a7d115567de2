/*
 * Wraps one GroupInfoBean so a search group list can carry it through a Parcel. writeToParcel
 * nests the group info with writeParcelable, and the Parcel constructor reads it back via
 * GroupInfoBean's class loader. A null groupinfo is written as a marker and comes back as null.
 */
package com.evmebex.android.search.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupItemsBean implements Parcelable {
    private GroupInfoBean groupinfo;

    public GroupInfoBean getGroupinfo() {
        return groupinfo;
    }

    public void setGroupinfo(GroupInfoBean groupinfo) {
        this.groupinfo = groupinfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.groupinfo, flags);
    }

    public GroupItemsBean() {
    }

    protected GroupItemsBean(Parcel in) {
        this.groupinfo = in.readParcelable(GroupInfoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<GroupItemsBean> CREATOR = new Parcelable.Creator<GroupItemsBean>() {
        @Override
        public GroupItemsBean createFromParcel(Parcel source) {
            return new GroupItemsBean(source);
        }

        @Override
        public GroupItemsBean[] newArray(int size) {
            return new GroupItemsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
