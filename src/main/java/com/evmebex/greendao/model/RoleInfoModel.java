/*
 * Pairs a user id with a role-info string as a Parcelable. Both strings are written and read in
 * the order userId, roleInfo.
 */
package com.evmebex.greendao.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RoleInfoModel implements Parcelable {

    private String userId;
    private String roleInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(String roleInfo) {
        this.roleInfo = roleInfo;
    }

    public RoleInfoModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RoleInfoModel(String userId, String roleInfo) {
        this.userId = userId;
        this.roleInfo = roleInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this same order. Reordering either side would swap the
        // two values on the receiving end.
        dest.writeString(this.userId);
        dest.writeString(this.roleInfo);
    }

    protected RoleInfoModel(Parcel in) {
        this.userId = in.readString();
        this.roleInfo = in.readString();
    }

    /**
     * The platform uses this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<RoleInfoModel> CREATOR = new Parcelable.Creator<RoleInfoModel>() {
        @Override
        public RoleInfoModel createFromParcel(Parcel source) {
            return new RoleInfoModel(source);
        }

        @Override
        public RoleInfoModel[] newArray(int size) {
            return new RoleInfoModel[size];
        }
    };
}
