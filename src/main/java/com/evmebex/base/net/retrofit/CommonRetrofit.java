/*
 * Provides one shared Retrofit instance for the main service address from AppMaster and one shared
 * OkHttpClient, both built lazily into static fields. getRetrofit constructs a throwaway instance
 * whose constructor reads the address and builds Retrofit around getClient. Other code can also
 * call getClient to reuse the same client.
 */
package com.evmebex.base.net.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.app.AppMaster;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommonRetrofit {

    /**
     * Static, unlike the per-instance client in most sibling builders, so the first getClient call
     * fixes the interceptor, timeouts and SSL settings for every later caller.
     */
    private static OkHttpClient client;
    private static Retrofit retrofit;
    private String baseUrl = AppMaster.getInstance().getServiceAddr();

    private CommonRetrofit() {
        // Lenient mode lets Gson accept input that strict parsing rejects, such as unquoted names
        // or single-quoted strings.
        Gson gson = new GsonBuilder().setLenient().create();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            SslUtils.SslParams sslParams = SslUtils.getSslParams();

            client = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .sslSocketFactory(sslParams.sslSocketFactory, sslParams.trustManager)
                    .hostnameVerifier(new SslUtils.LenientHostnameVerifier())
                    .build();
        }
        return client;
    }

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (CommonRetrofit.class) {
                new CommonRetrofit();
            }
        }
        return retrofit;
    }
}
