/*
 * Retrofit endpoints for ranged file download and device log upload.
 */
package com.evmebex.base.net.service;

import com.evmebex.android.lib.retrofit.BaseHttpResult;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {

    @GET
    @Streaming
    Observable<ResponseBody> downloadRange(@Header("Range") String range, @Url String url);

    /**
     * Sends model, mac and network as form fields to the /download/log path on the host of the
     * Retrofit base URL.
     */
    @FormUrlEncoded
    @POST("/download/log")
    Observable<BaseHttpResult<Object>> uploadDeviceLog(@Field("model") String model, @Field("mac") String mac, @Field("network") String network);
}
