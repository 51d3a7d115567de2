package com.evmebex.im.sdk.http;

import com.evmebex.im.sdk.callback.DownloadCallback;
import com.evmebex.im.sdk.callback.IMTokenCallback;
import com.litesuits.http.data.NameValuePair;
import com.litesuits.http.request.AbstractRequest;

import java.util.List;

/**
 * Declares what the HTTP layer needs from its host: common request parameters, the app key and
 * token, API roots for the general, token and IM endpoints, IM token retrieval, request signing,
 * and image and voice uploads that return requests.
 */
public interface HttpFactory {

    public abstract List<NameValuePair> getBaseParams();

    public abstract String getAppKeyString();

    public abstract String getAppToken();

    public abstract ApiRoot getApiRoot();

    public abstract ApiRoot getTokenApiRoot();

    public abstract ApiRoot getImApiRoot();

    public abstract void getIMToken(IMTokenCallback<String> callback);

    public abstract String getSignString(long timestamp);

    /**
     * Overload taking explicit parameters, a token and an encrypt flag, beside the timestamp-only
     * form.
     */
    public abstract String getSignString(List<NameValuePair> params, String appToken, long timestamp, boolean encrypt);

    public abstract <T> AbstractRequest<?> uploadImage(String token, String url, DownloadCallback<T> callback);

    public abstract <T> AbstractRequest<?> uploadVoice(String url, DownloadCallback<T> callback);

    public abstract <T> AbstractRequest<?> uploadVoice(List<String> params, DownloadCallback<T> callback);

    public abstract ApiRoot getNewImApiRoot();
}
