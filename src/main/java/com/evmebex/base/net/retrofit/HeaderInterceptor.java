/*
 * Rewrites each request before it is sent; header() replaces any value of the same name rather
 * than adding a second one.
 */
package com.evmebex.base.net.retrofit;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.DeviceInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app key, the signed-in user's token and the client description to every request.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(addHeaders(chain.request().newBuilder()).build());
    }

    /**
     * Protected so RequestInterceptor can apply the same headers after rewriting the URL.
     * Auth-Token is sent only when both the user id and the token are stored.
     */
    protected Request.Builder addHeaders(Request.Builder builder) {
        String appKey = AppMaster.getInstance().getAppIdInLyg();
        if (appKey != null) {
            builder.header("Auth-Appkey", appKey);
        }
        if (UserStore.isLoggedIn()) {
            builder.header("Auth-Token", UserStore.getHxUserToken());
        }
        return builder.header("Client-Info", DeviceInfo.getUserAgent());
    }
}
