/*
 * Enumerates tag categories, each tied to a fixed integer sign; getEnumNum returns the sign, and
 * the package-private valueOf(int) maps a sign back to a constant.
 */
package com.evmebex.android.core.parse.entity.base;

public enum TagType {

    UNKNOWN(0), //未知类型
    FAV(1), //自定义的标签
    CLICKED(2), //点击次数
    FRIENDS(30001), //好友
    SELF_GROUP(30002), //二级分组
    STRANGER(30003), //陌生人
    SYSMSG(30007), //系统通知
    PCONTART(30008), //好友助手
    SECRETARY(30009), //官方助手
    RECOMMEND(30010), //推荐好友
    TAKE_ORDER(30011), //接单中心
    ORDER_CENTER(30012),
    DYNAMIC(40002);
    private int sign = 0;

    private TagType(int sign) {
        this.sign = sign;
    }

    public int getEnumNum() {
        return sign;
    }

    /**
     * Overloads the enum's built-in valueOf(String) for numeric lookup. Any sign not listed, such
     * as 5 or -1, yields UNKNOWN rather than an exception. Both 30002 and 30004 yield SELF_GROUP,
     * so valueOf(30004).getEnumNum() returns 30002 and the round trip is not one-to-one.
     */
    static TagType valueOf(int sign) {
        if (sign == 0) {
            return UNKNOWN;
        } else if (sign == 1) {
            return FAV;
        } else if (sign == 2) {
            return CLICKED;
        } else if (sign == 30001) {
            return FRIENDS;
        } else if (sign == 30002) {
            return SELF_GROUP;
        } else if (sign == 30003) {
            return STRANGER;
        } else if (sign == 30004) {
            return SELF_GROUP;
        } else if (sign == 30007) {
            return SYSMSG;
        } else if (sign == 30008) {
            return PCONTART;
        } else if (sign == 30009) {
            return SECRETARY;
        } else if (sign == 30010) {
            return RECOMMEND;
        } else if (sign == 30011) {
            return TAKE_ORDER;
        } else if (sign == 30012) {
            return ORDER_CENTER;
        } else if(sign == 40002) {
            return DYNAMIC;
        } else {
            return UNKNOWN;
        }
    }
}
