package com.evmebex.android.wxapi.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor that forwards each request unchanged and returns the response as is, adding
 * no behaviour to the chain.
 */
public class PassthroughInterceptor implements Interceptor {
	public static final String TAG = "b";

	public PassthroughInterceptor() {
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		Response response = chain.proceed(request);
		return response;
	}

}
