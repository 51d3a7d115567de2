/*
 * Receives a UserInfoBean through its single method, onUserInfoUpdated.
 */
package com.evmebex.android.main.callback;

import com.evmebex.greendao.model.UserInfoBean;

public interface UserInfoCallback {
    void onUserInfoUpdated(UserInfoBean userInfoBean);
}
