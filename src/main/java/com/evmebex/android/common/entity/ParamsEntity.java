/*
 * Bundles a user id, two UserInfoBean objects and a FocusonState so they can be handed between
 * screens as one Parcelable. writeToParcel writes the user id string followed by userinfo and
 * userDetailInfo as nested parcelables. The Parcel constructor reads them back in that order,
 * using UserInfoBean's class loader to resolve the nested class.
 */
package com.evmebex.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.greendao.model.UserInfoBean;

public class ParamsEntity implements Parcelable {


    private String userId;
    private UserInfoBean userinfo;
    private UserInfoBean userDetailInfo;

    /**
     * Exposed through getFocusonState and setFocusonState even though the field itself is named
     * data.
     */
    private FocusonState data;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    public UserInfoBean getUserDetailInfo() {
        return userDetailInfo;
    }

    public void setUserDetailInfo(UserInfoBean userDetailInfo) {
        this.userDetailInfo = userDetailInfo;
    }

    public FocusonState getFocusonState() {
        return data;
    }

    public void setFocusonState(FocusonState focusonState) {
        this.data = focusonState;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        // writeParcelable records the class name before the object's own data, or a null marker
        // when the field is null, so a null user bean comes back as null.
        dest.writeParcelable(this.userinfo, flags);
        dest.writeParcelable(this.userDetailInfo, flags);
    }

    public ParamsEntity() {
    }

    protected ParamsEntity(Parcel in) {
        this.userId = in.readString();
        this.userinfo = in.readParcelable(com.evmebex.greendao.model.UserInfoBean.class.getClassLoader());
        this.userDetailInfo = in.readParcelable(com.evmebex.greendao.model.UserInfoBean.class.getClassLoader());
    }

    public static final Creator<ParamsEntity> CREATOR = new Creator<ParamsEntity>() {
        @Override
        public ParamsEntity createFromParcel(Parcel source) {
            return new ParamsEntity(source);
        }

        @Override
        public ParamsEntity[] newArray(int size) {
            return new ParamsEntity[size];
        }
    };
}
