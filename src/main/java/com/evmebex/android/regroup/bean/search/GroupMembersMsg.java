/*
 * Wraps a group member list response: an error code, an error message and the list of
 * GroupMembers, and can be written to and rebuilt from a Parcel in that field order.
 */
package com.evmebex.android.regroup.bean.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GroupMembersMsg implements Parcelable {

    /**
     * errcode : 0
     * errmsg :
     * data : 组成员列表
     */

    private int errcode;
    private String errmsg;
    private List<GroupMembers> data;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public List<GroupMembers> getData() {
        return data;
    }

    public void setData(List<GroupMembers> data) {
        this.data = data;
    }

    public GroupMembersMsg() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.errcode);
        dest.writeString(this.errmsg);
        // writeTypedList records the list size and then each element through its own
        // writeToParcel, or -1 for a null list; createTypedArrayList in the Parcel constructor
        // turns -1 back into null, so an absent data list stays null rather than becoming empty.
        dest.writeTypedList(this.data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected GroupMembersMsg(Parcel in) {
        this.errcode = in.readInt();
        this.errmsg = in.readString();
        this.data = in.createTypedArrayList(GroupMembers.CREATOR);
    }

    public static final Parcelable.Creator<GroupMembersMsg> CREATOR = new Parcelable.Creator<GroupMembersMsg>() {
        @Override
        public GroupMembersMsg createFromParcel(Parcel source) {
            return new GroupMembersMsg(source);
        }

        @Override
        public GroupMembersMsg[] newArray(int size) {
            return new GroupMembersMsg[size];
        }
    };
}
