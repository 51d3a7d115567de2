/*
 * Write-only holder: it has setters but no getters, so its private fields can be read only through
 * reflection.
 */
package com.evmebex.android.core.parse.entity.base;

/**
 * Profile of a user signed in through a third party (WeChat), posted on the EventBus.
 */
public class ThirdLoginUserinfoBean {

    private String headimgurl;
    private String nickname;
    private String openid;
    /**
     * An int whose meaning is not defined in this class; it stays 0 until set.
     */
    private int sex;

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
