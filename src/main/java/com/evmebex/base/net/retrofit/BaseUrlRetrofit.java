/*
 * Builds a Retrofit instance for the base URL last passed to setBaseUrl. It uses lenient Gson
 * parsing, RxJava2 call adaptation and an OkHttp client with a header interceptor and custom SSL
 * parameters. setBaseUrl must run before getRetrofit, and every getRetrofit call runs a throwaway
 * constructor that overwrites the static retrofit field.
 */
package com.evmebex.base.net.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseUrlRetrofit {

    private OkHttpClient client;
    private static Retrofit retrofit;
    /**
     * Stays null until setBaseUrl is called, and Retrofit.Builder.baseUrl throws if it is still
     * null or not a valid HTTP URL when getRetrofit builds.
     */
    private static String baseUrl;

    public static void setBaseUrl(String baseUrl) {
        BaseUrlRetrofit.baseUrl = baseUrl;
    }

    private BaseUrlRetrofit(){
        Gson gson = new GsonBuilder().setLenient().create();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private OkHttpClient createClient() {
        // client is an instance field and every getRetrofit call makes a new instance, so this
        // check always passes and each build gets a fresh OkHttpClient with its own connection
        // pool.
        if (client == null) {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            SslUtils.SslParams sslParams = SslUtils.getSslParams();
            client = okHttpClientBuilder.addInterceptor(new HeaderInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .sslSocketFactory(sslParams.sslSocketFactory,sslParams.trustManager)
                    .hostnameVerifier(new SslUtils.LenientHostnameVerifier()).build();
        }
        return client;
    }

    public static Retrofit getRetrofit() {
        synchronized (BaseUrlRetrofit.class)
        {
            // The object is dropped and only its write to the static retrofit is kept. So after
            // setBaseUrl(A), getRetrofit(), setBaseUrl(B), getRetrofit(), the second result
            // targets B while earlier holders keep the A instance.
            new BaseUrlRetrofit();
        }
        return retrofit;
    }
}
