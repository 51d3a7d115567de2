/*
 * Holds one group member's user info, group nickname and role as a Parcelable. writeToParcel and
 * the Parcel constructor share one fixed order: userinfo, then nickname, then role.
 */
package com.evmebex.android.core.parse.entity.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.greendao.model.UserInfoBean;

public class V2GroupMemberInfo implements Parcelable{

    private UserInfoBean userinfo;

    private String group_nickname;// 群昵称

    private int role_type = -1;// -1 1 2 分别为非群成员,成员,管理员

    public V2GroupMemberInfo() {
        super();
    }
    
    protected V2GroupMemberInfo(Parcel in) {
        // Read order must match writeToParcel; the nested UserInfoBean is rebuilt through its own
        // class loader.
        this.userinfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.group_nickname = in.readString();
        this.role_type = in.readInt();
    }

    public static final Creator<V2GroupMemberInfo> CREATOR = new Creator<V2GroupMemberInfo>() {
        @Override
        public V2GroupMemberInfo createFromParcel(Parcel in) {
            return new V2GroupMemberInfo(in);
        }

        @Override
        public V2GroupMemberInfo[] newArray(int size) {
            return new V2GroupMemberInfo[size];
        }
    };

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public String getGroup_nickname() {
        return group_nickname;
    }

    public void setGroup_nickname(String group_nickname) {
        this.group_nickname = group_nickname;
    }

    public int getRole_type() {
        return role_type;
    }

    public void setRole_type(int role_type) {
        this.role_type = role_type;
    }

    @Override
    public String toString() {
        // Embeds userinfo through its own toString, or "null" when it is unset.
        return "V2GroupMemberInfo{" +
                "userinfo=" + userinfo +
                ", group_nickname='" + group_nickname + '\'' +
                ", role_type=" + role_type +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes the caller's flags on to the nested UserInfoBean.
        dest.writeParcelable(this.userinfo, flags);
        dest.writeString(this.group_nickname);
        dest.writeInt(this.role_type);
    }
}
