/*
 * Builds an OSS ClientConfiguration from a React Native options map. The connection and socket
 * timeouts both come from the same key, given in seconds, and the retry limit comes from
 * maxRetryCount.
 */
package com.reactlibrary.utils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.facebook.react.bridge.ReadableMap;

public class OssConfigFactory {
    /**
     * create ClientConfiguration by ReadableMap
     */
    public static ClientConfiguration createClientConfiguration(ReadableMap readableMap) {
        // The seconds-to-milliseconds step turns a timeoutIntervalForRequest of 30 into 30000 ms
        // for both the connection and socket timeouts.
        ClientConfiguration config = new ClientConfiguration();
        // 连接超时（秒转毫秒）
        config.setConnectionTimeout(readableMap.getInt("timeoutIntervalForRequest") * 1000);
        // Socket超时（秒转毫秒）
        config.setSocketTimeout(readableMap.getInt("timeoutIntervalForRequest") * 1000);
        // 失败后最大重试次数
        config.setMaxErrorRetry(readableMap.getInt("maxRetryCount"));
        return config;
    }

}
