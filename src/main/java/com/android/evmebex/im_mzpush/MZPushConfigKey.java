/*
 * Single config key under which the Meizu push token is stored.
 */
package com.android.evmebex.im_mzpush;

import com.evmebex.im.sdk.util.ConfigKey;

public enum MZPushConfigKey implements ConfigKey {
    MZToken;

    @Override
    public String getName() {
        return name();
    }
}
