/*
 * Carries one group member from a search result: a nested UserInfoBean, a numeric role and the
 * member's nickname inside the group. It can be written to a Parcel so that lists of members, as
 * held by GroupMembersMsg, pass between components, with the nested user serialized through its
 * own Parcelable code.
 */
package com.evmebex.android.regroup.bean.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.greendao.model.UserInfoBean;

public class GroupMembers implements Parcelable {


    /**
     * userinfo : 用户信息
     * role_type : 2
     * group_nickname : 组内用户昵称
     */

    private UserInfoBean userinfo;
    /**
     * Kept as a raw int, so it reads 0 when never set.
     */
    private int role_type;
    private String group_nickname;

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public int getRole_type() {
        return role_type;
    }

    public void setRole_type(int role_type) {
        this.role_type = role_type;
    }

    public String getGroup_nickname() {
        return group_nickname;
    }

    public void setGroup_nickname(String group_nickname) {
        this.group_nickname = group_nickname;
    }

    public GroupMembers() {
    }

    /**
     * The nested user is written as a Parcelable, so UserInfoBean must itself be Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also accepts a null user; readParcelable then gives null back, so
        // userinfo may be null after a round trip.
        dest.writeParcelable(this.userinfo, flags);
        dest.writeInt(this.role_type);
        dest.writeString(this.group_nickname);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The class loader of UserInfoBean is needed to rebuild the nested object; read order
     * matches writeToParcel.
     */
    protected GroupMembers(Parcel in) {
        this.userinfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.role_type = in.readInt();
        this.group_nickname = in.readString();
    }

    /**
     * GroupMembersMsg passes this CREATOR to createTypedArrayList to rebuild each element of its
     * member list.
     */
    public static final Parcelable.Creator<GroupMembers> CREATOR = new Parcelable.Creator<GroupMembers>() {
        @Override
        public GroupMembers createFromParcel(Parcel source) {
            return new GroupMembers(source);
        }

        @Override
        public GroupMembers[] newArray(int size) {
            return new GroupMembers[size];
        }
    };
}
