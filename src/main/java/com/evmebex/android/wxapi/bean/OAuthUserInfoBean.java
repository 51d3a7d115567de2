/*
 * Exposes getters only for the profile fields. Until they are filled, errcode and sex read 0 and
 * the strings read null, so a 0 errcode on its own does not show that a profile arrived.
 */
package com.evmebex.android.wxapi.bean;

/**
 * WeChat's answer to userinfo: the signed-in user's profile, or an errcode.
 */
public class OAuthUserInfoBean {

    private int errcode;
    private String openid;
    private String nickname;
    private String headimgurl;
    private int sex;

    public int getErrcode() {
        return errcode;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getSex() {
        return sex;
    }
}
