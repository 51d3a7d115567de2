/*
 * Lazily creates one Retrofit instance for the wallet service address from AppMaster with lenient
 * Gson and RxJava2 call adaptation. Its OkHttp client uses RequestInterceptor, 15 s connect and 30
 * s read timeouts, custom SSL parameters and retry on connection failure. getRetrofit builds it on
 * the first call and returns the cached static field afterwards.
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

public class WalletRetrofitV2 {

    private OkHttpClient client;
    private static Retrofit retrofit;
    /**
     * Captured at construction, so the wallet address current at the first getRetrofit call stays
     * in use. This class shares that address with the other wallet builders but keeps its own
     * Retrofit instance.
     */
    private String baseUrl = AppMaster.getInstance().getServiceWalletAddr();

    private WalletRetrofitV2(){
        Gson gson = new GsonBuilder().setLenient().create();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private OkHttpClient createClient() {
        if (client == null) {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            SslUtils.SslParams sslParams = SslUtils.getSslParams();
            client = okHttpClientBuilder.addInterceptor(new RequestInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .sslSocketFactory(sslParams.sslSocketFactory,sslParams.trustManager)
                    .hostnameVerifier(new SslUtils.LenientHostnameVerifier())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }

    public static Retrofit getRetrofit() {
        if (retrofit==null)
        {
            synchronized (WalletRetrofitV2.class)
            {
                // The instance is thrown away; its constructor's assignment to the static retrofit
                // is the whole effect.
                new WalletRetrofitV2();
            }
        }
        return retrofit;
    }
}
