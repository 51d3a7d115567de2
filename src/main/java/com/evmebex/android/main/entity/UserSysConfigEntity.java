/*
 * Holds the user-related part of a config check and parcels it for transfer between Android
 * components: upgrade splash entries, status strings, an access token, the user's info and admin
 * data. writeToParcel and the Parcel constructor cover the same nine fields in one fixed order.
 * admin_type and admin_yard_id are written last even though they are declared first, so both
 * methods must be changed together.
 */
package com.evmebex.android.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.greendao.model.UserInfoBean;

import java.util.ArrayList;

/**
 * desc : 用户检测更新的部分entity
 */
public class UserSysConfigEntity implements Parcelable {

    private String admin_type;
    private ArrayList<String> admin_yard_id;

    public String getAdmin_type() {
        return admin_type;
    }

    public void setAdmin_type(String admin_type) {
        this.admin_type = admin_type;
    }

    public ArrayList<String> getAdmin_yard_id() {
        return admin_yard_id;
    }

    public void setAdmin_yard_id(ArrayList<String> admin_yard_id) {
        this.admin_yard_id = admin_yard_id;
    }

    private ArrayList<V2SplashConfigEntity> upgrade_splash;

    public ArrayList<V2SplashConfigEntity> getUpgrade_splash() {
        return upgrade_splash;
    }

    public void setUpgrade_splash(ArrayList<V2SplashConfigEntity> upgrade_splash) {
        this.upgrade_splash = upgrade_splash;
    }

    private String user_status;

    public String getUser_status() {
        return user_status;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    private String notify;

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    private String access_token;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    private String last_bind_game;

    public String getLast_bind_game() {
        return last_bind_game;
    }

    public void setLast_bind_game(String last_bind_game) {
        this.last_bind_game = last_bind_game;
    }

    private String god_status;

    public String getGod_status() {
        return god_status;
    }

    public void setGod_status(String god_status) {
        this.god_status = god_status;
    }

    private UserInfoBean userinfo;

    public UserInfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean userinfo) {
        this.userinfo = userinfo;
    }

    private String split;

    public String getSplit() {
        return split;
    }

    public void setSplit(String split) {
        this.split = split;
    }

    public UserSysConfigEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The splash list is a typed list, read back with V2SplashConfigEntity.CREATOR; a null
        // list round-trips as null.
        dest.writeTypedList(this.upgrade_splash);
        dest.writeString(this.user_status);
        dest.writeString(this.notify);
        dest.writeString(this.access_token);
        dest.writeString(this.last_bind_game);
        dest.writeString(this.god_status);
        // userinfo is written with its class name, so it may be null; UserInfoBean's class loader
        // resolves it on read.
        dest.writeParcelable(this.userinfo, flags);
        dest.writeString(this.admin_type);
        // writeStringList stores a count and then each string, and createStringArrayList rebuilds
        // them as a new ArrayList; a null list gives null.
        dest.writeStringList(this.admin_yard_id);
    }

    protected UserSysConfigEntity(Parcel in) {
        // Reads follow writeToParcel exactly; moving admin_type or admin_yard_id up to their
        // declaration position on only one side would misread every field after it.
        this.upgrade_splash = in.createTypedArrayList(V2SplashConfigEntity.CREATOR);
        this.user_status = in.readString();
        this.notify = in.readString();
        this.access_token = in.readString();
        this.last_bind_game = in.readString();
        this.god_status = in.readString();
        this.userinfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.admin_type = in.readString();
        this.admin_yard_id = in.createStringArrayList();
    }

    /**
     * Android uses CREATOR to rebuild instances; newArray only allocates an array of null
     * references.
     */
    public static final Creator<UserSysConfigEntity> CREATOR = new Creator<UserSysConfigEntity>() {
        @Override
        public UserSysConfigEntity createFromParcel(Parcel source) {
            return new UserSysConfigEntity(source);
        }

        @Override
        public UserSysConfigEntity[] newArray(int size) {
            return new UserSysConfigEntity[size];
        }
    };
}
