/*
 * Each named client wraps its own OkHttpClient, built with a 15 s connect and 30 s read timeout,
 * connection retry, the platform trust settings from SslUtils and RequestInterceptor, which adds
 * the auth and client headers. get enqueues a GET on OkHttp's threads and posts the outcome to the
 * main looper, so callbacks may touch views.
 */
package com.evmebex.base.net;

import android.os.Handler;
import android.os.Looper;

import com.evmebex.base.net.retrofit.RequestInterceptor;
import com.evmebex.base.net.retrofit.SslUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain HTTP client for full URLs (no Retrofit service): one shared client per name, requests
 * signed by RequestInterceptor, answers delivered on the main thread.
 */
public class ApiClient {

    /**
     * Guarded by the synchronized create; the same name always returns the same client.
     */
    private static final Map<String, ApiClient> CLIENTS = new HashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;

    public interface ResponseCallback {
        void onSuccess(String response);

        /**
         * Receives the built request so a caller can tell which URL failed.
         */
        void onFailure(Request request, IOException e);
    }

    private ApiClient() {
        SslUtils.SslParams sslParams = SslUtils.getSslParams();
        client = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager)
                .hostnameVerifier(new SslUtils.LenientHostnameVerifier())
                .retryOnConnectionFailure(true)
                .build();
    }

    public static synchronized ApiClient create(String name) {
        ApiClient apiClient = CLIENTS.get(name);
        if (apiClient == null) {
            apiClient = new ApiClient();
            CLIENTS.put(name, apiClient);
        }
        return apiClient;
    }

    public void get(String url, final ResponseCallback callback) {
        final Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status or a missing body is reported as a failure, e.g. a 404
                    // arrives as IOException "HTTP 404".
                    if (!response.isSuccessful() || response.body() == null) {
                        final IOException e = new IOException("HTTP " + response.code());
                        MAIN.post(() -> callback.onFailure(request, e));
                        return;
                    }
                    // The body is read here, on the network thread, because it can only be read
                    // before the response is closed.
                    final String body = response.body().string();
                    MAIN.post(() -> callback.onSuccess(body));
                } catch (final IOException e) {
                    MAIN.post(() -> callback.onFailure(request, e));
                } finally {
                    // Closing in finally frees the connection on every path, including the early
                    // failure return.
                    response.close();
                }
            }
        });
    }
}
