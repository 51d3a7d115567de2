/*
 * Wraps the list of FansPrivilege4Radio records found under the JSON key "privileges" and carries
 * it through a Parcel as a typed list.
 */
package com.evmebex.chatroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * @Description: 所有的粉丝特权
 */
public class FansPrivilege4RadioList implements Parcelable {
    @SerializedName("privileges")
    private ArrayList<FansPrivilege4Radio> privileges;

    public ArrayList<FansPrivilege4Radio> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(ArrayList<FansPrivilege4Radio> privileges) {
        this.privileges = privileges;
    }

    public FansPrivilege4RadioList() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a count of -1 and read back as null. Otherwise each element is
        // written through its own writeToParcel.
        dest.writeTypedList(this.privileges);
    }

    protected FansPrivilege4RadioList(Parcel in) {
        // Elements are rebuilt by FansPrivilege4Radio.CREATOR. createTypedArrayList returns an
        // ArrayList, which matches the declared field type.
        this.privileges = in.createTypedArrayList(FansPrivilege4Radio.CREATOR);
    }

    public static final Creator<FansPrivilege4RadioList> CREATOR = new Creator<FansPrivilege4RadioList>() {
        @Override
        public FansPrivilege4RadioList createFromParcel(Parcel source) {
            return new FansPrivilege4RadioList(source);
        }

        @Override
        public FansPrivilege4RadioList[] newArray(int size) {
            return new FansPrivilege4RadioList[size];
        }
    };
}
