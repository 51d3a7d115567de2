/*
 * Exposes getters only. Until the fields are filled, errcode reads 0 and the token and openid read
 * null.
 */
package com.evmebex.android.wxapi.bean;

/**
 * WeChat's answer to oauth2/access_token: the token and the user's openid, or an errcode.
 */
public class AccessTokenBean {

    private int errcode;
    private String access_token;
    private String openid;

    public int getErrcode() {
        return errcode;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
