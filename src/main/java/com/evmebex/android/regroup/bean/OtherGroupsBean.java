/*
 * Sorts OtherGroup entries into three lists, owner_list, admin_list and join_list, and parcels
 * them as typed lists. Each element is written through OtherGroup's own writeToParcel and read
 * back through OtherGroup.CREATOR.
 */
package com.evmebex.android.regroup.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OtherGroupsBean implements Parcelable {

    private ArrayList<OtherGroup> owner_list;
    private ArrayList<OtherGroup> admin_list;
    private ArrayList<OtherGroup> join_list;

    public ArrayList<OtherGroup> getOwner_list() {
        return owner_list;
    }

    public void setOwner_list(ArrayList<OtherGroup> owner_list) {
        this.owner_list = owner_list;
    }

    public ArrayList<OtherGroup> getAdmin_list() {
        return admin_list;
    }

    public void setAdmin_list(ArrayList<OtherGroup> admin_list) {
        this.admin_list = admin_list;
    }

    public ArrayList<OtherGroup> getJoin_list() {
        return join_list;
    }

    public void setJoin_list(ArrayList<OtherGroup> join_list) {
        this.join_list = join_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes length -1 for a null list, so createTypedArrayList gives back null
        // for it, keeping null lists apart from empty ones.
        dest.writeTypedList(this.owner_list);
        dest.writeTypedList(this.admin_list);
        dest.writeTypedList(this.join_list);
    }

    public OtherGroupsBean() {
    }

    protected OtherGroupsBean(Parcel in) {
        // The reads follow the write order owner, admin, join. Swapping any two would put groups
        // in the wrong list with no error, because all three lists share one element type.
        this.owner_list = in.createTypedArrayList(OtherGroup.CREATOR);
        this.admin_list = in.createTypedArrayList(OtherGroup.CREATOR);
        this.join_list = in.createTypedArrayList(OtherGroup.CREATOR);
    }

    public static final Parcelable.Creator<OtherGroupsBean> CREATOR = new Parcelable.Creator<OtherGroupsBean>() {
        @Override
        public OtherGroupsBean createFromParcel(Parcel source) {
            return new OtherGroupsBean(source);
        }

        @Override
        public OtherGroupsBean[] newArray(int size) {
            return new OtherGroupsBean[size];
        }
    };
}
