/*
 * Config key for MiPush state; the stored key string is the constant's name.
 */
package com.evmebex.im.mipush;

import com.evmebex.im.sdk.util.ConfigKey;

public enum MiPushConfigKey implements ConfigKey {
    MiRegId;

    MiPushConfigKey() {
    }

    @Override
    public String getName() {
        return this.name();
    }
}
