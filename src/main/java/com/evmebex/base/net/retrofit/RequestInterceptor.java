/*
 * Overrides intercept instead of calling super so the host swap and the headers land on a single
 * rebuilt request.
 */
package com.evmebex.base.net.retrofit;

import com.evmebex.android.lib.app.AppMaster;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HeaderInterceptor that also honours the "AssignHost" header of a service method: the named host
 * replaces the base host of that one call, and the header itself is not sent.
 */
public class RequestInterceptor extends HeaderInterceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String assignHost = request.header("AssignHost");
        if (assignHost != null) {
            builder.removeHeader("AssignHost");
            HttpUrl host = HttpUrl.parse(hostAddress(assignHost));
            if (host != null) {
                // Only scheme, host and port come from the assigned address; the path and query of
                // the call are kept. An unknown name maps to the empty string, HttpUrl.parse
                // yields null and the URL stays unchanged.
                builder.url(request.url().newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build());
            }
        }
        return chain.proceed(addHeaders(builder).build());
    }

    private static String hostAddress(String name) {
        // The only name recognised; a null gift address also leaves the URL as it was.
        if ("php_host_latest_dapi".equals(name)) {
            String address = AppMaster.getInstance().getServiceGiftAddr();
            return address == null ? "" : address;
        }
        return "";
    }
}
