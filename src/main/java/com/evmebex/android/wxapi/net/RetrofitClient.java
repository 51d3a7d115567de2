/*
 * Builds a Retrofit instance for the WeChat sign-in API over an OkHttp client with a 15-second
 * connect timeout, retry on connection failure and the pass-through interceptor. It uses Gson for
 * response bodies and RxJava 2 for call results.
 */
package com.evmebex.android.wxapi.net;

import com.evmebex.animation.PreferenceStore;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private OkHttpClient httpClient;
    private Retrofit retrofit;

    private OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .addInterceptor(new PassthroughInterceptor())
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return httpClient;
    }

    public static RetrofitClient getInstance() {
        // Returns a new client on every call rather than a shared one, so each call rebuilds both
        // the OkHttp client and Retrofit.
        return new RetrofitClient();
    }

    public RetrofitClient() {
        // getHttpClient runs here while httpClient is still null, so it always builds a new
        // client.
        retrofit = new Retrofit.Builder()
                // WeChat's sign-in API; the address is a setting ("wx_api_address") like the app's servers
                .baseUrl(PreferenceStore.getString("wx_api_address", "https://api.weixin.qq.com/sns/"))
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public Retrofit getRetrofit(){
        return retrofit;
    }

}
