/*
 * Single config key under which the Huawei push token is stored.
 */
package com.android.evmebex.im_huawei_push;

import com.evmebex.im.sdk.util.ConfigKey;

public enum HWPushConfigKey implements ConfigKey {
    HWToken;
    @Override
    public String getName() {
        return name();
    }
}
