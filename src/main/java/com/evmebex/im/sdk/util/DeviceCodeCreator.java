/*
 * Returns a new random 32-character hex code on every call.
 */
package com.evmebex.im.sdk.util;

import java.util.UUID;

/**
 * 生成设备码 (绑定推送设备用)
 */
public class DeviceCodeCreator {

    public static String create() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
