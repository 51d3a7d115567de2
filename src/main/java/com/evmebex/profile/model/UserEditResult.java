/*
 * Gson model of a user edit response, holding the returned edit_type and the updated userinfo
 * object.
 */
package com.evmebex.profile.model;

import com.google.gson.annotations.SerializedName;
import com.evmebex.greendao.model.UserInfoBean;

public class UserEditResult {

    @SerializedName("edit_type")
    public String editType;
    @SerializedName("userinfo")
    public UserInfoBean userInfo;
}
