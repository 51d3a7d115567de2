/*
 * Builds, once per instance, the Retrofit that a server's API interfaces are made from. The
 * constructor asks the subclass for an OkHttp builder set up from the host map, builds the client,
 * then passes it with the base address to createRetrofitBuild. Both steps run inside the
 * constructor, so the result is ready and fixed before any subclass code after super() runs.
 */
package com.evmebex.android.lib.network.core;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for a server: subclasses say how the HTTP client is built, this class builds the
 * Retrofit for the base address when it is made.
 */
public abstract class BaseNetManager {

    protected final String baseUrl;
    protected final HashMap<String, String> hostMap;
    protected final Retrofit retrofit;

    public BaseNetManager(String baseUrl, HashMap<String, String> hostMap) {
        this.baseUrl = baseUrl;
        this.hostMap = hostMap;
        // createHttpClientBuild runs before the subclass constructor body, so subclass fields are
        // still unset here; it should work only from the map it is given. Retrofit rejects a base
        // address whose path does not end in '/'.
        this.retrofit = createRetrofitBuild(createHttpClientBuild(hostMap).build(), baseUrl).build();
    }

    /**
     * The HTTP client for the servers of the host map.
     */
    public abstract OkHttpClient.Builder createHttpClientBuild(HashMap<String, String> map);

    /**
     * A Retrofit for the address, with Gson bodies and RxJava 2 calls.
     */
    public Retrofit.Builder createRetrofitBuild(OkHttpClient okHttpClient, String hostUrl) {
        return new Retrofit.Builder()
                .baseUrl(hostUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }
}
