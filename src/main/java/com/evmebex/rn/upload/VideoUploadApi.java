/*
 * Declares two Retrofit POST endpoints, one that requests an upload token and one that confirms an
 * upload; each takes a raw request body and emits a wrapped result as an RxJava Observable.
 */
package com.evmebex.rn.upload;

import com.evmebex.android.lib.retrofit.BaseHttpResult;
import com.evmebex.android.upload.VideoUploadKey;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VideoUploadApi {
    @POST("/services/v1/lfs/token")
    Observable<BaseHttpResult<VideoUploadKey>> requestToken(@Body RequestBody body);

    @POST("/services/v1/lfs/upload")
    Observable<BaseHttpResult<String>> uploadFile(@Body RequestBody body);
}
