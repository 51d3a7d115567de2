package com.evmebex.greendao.model;

/**
 * A user's profile and game list, kept as the JSON text of V2UserInfoAndGameInfoListModle under
 * the user id.
 */
public class UserInfoModel {

    private String userid;
    private String userInfo;

    public UserInfoModel() {
    }

    public UserInfoModel(String userid, String userInfo) {
        this.userid = userid;
        this.userInfo = userInfo;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
