/*
 * Declares a Retrofit call that posts a chat report as a form-encoded body with content, type and
 * report_id fields, emitting the wrapped server result.
 */
package com.evmebex.android.im.b;

import com.evmebex.android.lib.retrofit.BaseHttpResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChatReportService {
    @FormUrlEncoded
    @POST("/setting/chatReport")
    Observable<BaseHttpResult<Object>> reportChat(@Field("content") String message, @Field("type") String type, @Field("report_id") String report_id);
}
