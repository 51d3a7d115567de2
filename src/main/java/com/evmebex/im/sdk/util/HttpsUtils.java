/*
 * Builds SSL parameters from the platform's default SSLContext. If that context cannot be
 * obtained, the failure becomes an unchecked IllegalStateException, so callers never receive a
 * null factory.
 */
package com.evmebex.im.sdk.util;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTPS 客户端的 SSL 参数 (系统默认的证书校验)
 */
public class HttpsUtils {

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
    }

    public static SSLParams getSslSocketFactory() {
        SSLParams params = new SSLParams();
        try {
            params.sSLSocketFactory = SSLContext.getDefault().getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return params;
    }
}
