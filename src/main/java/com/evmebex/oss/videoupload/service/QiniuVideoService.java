/*
 * Declares two Retrofit POST calls that each take a prebuilt JSON body: one fetches an upload
 * token as a VideoUploadKey, and the other reports an uploaded video key and returns text.
 */
package com.evmebex.oss.videoupload.service;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.upload.VideoUploadKey;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface QiniuVideoService {
    @POST("/services/v1/lfs/token")
    Observable<BaseHttpResult<VideoUploadKey>> getSign(@Body RequestBody body);

    @POST("/services/v1/lfs/upload")
    Observable<BaseHttpResult<String>> uploadVideoKey(@Body RequestBody body);
}
