/*
 * Fetches a resource through a one-off Retrofit service. The scheme and host are cut out of the
 * full URL and installed as the shared custom base URL, then a GET goes to the full URL and the
 * mapped result reaches the caller's observer.
 */
package com.evmebex.base.net.model;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.base.net.retrofit.BaseUrlRetrofit;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.base.net.service.ResourceService;

import io.reactivex.Observer;

import java.util.Map;

public class ApiRequestModel extends BaseModel {
    public static ApiRequestModel instance;

    public ApiRequestModel() {
    }

    /**
     * Lazy singleton, synchronized so that concurrent first calls get one instance.
     */
    public synchronized static ApiRequestModel getInstance() {
        if (instance == null) {
            instance = new ApiRequestModel();
        }
        return instance;
    }

    private synchronized ResourceService createService(String baseUrl){
        // The base URL is set before the proxy is obtained, and the method is synchronized so two
        // callers on this instance can't interleave the set and the lookup.
        BaseUrlRetrofit.setBaseUrl(baseUrl);
        return ServiceHolder.getInstance().getCustomService(ResourceService.class);
    }

    public void requestResource(String user_id, String token, String baseurl, String paramsUrl, Observer<Map> s){
        String httpPre = baseurl.substring(0, baseurl.indexOf("//") + 2);
        String baseUrlTmp = baseurl.substring(baseurl.indexOf("//") + 2);
        String baseUrlSingle = baseUrlTmp.substring(0, baseUrlTmp.indexOf("/"));
        String baseUrlActual = httpPre + baseUrlSingle;
        makeSubscribe(createService(baseUrlActual).queryResource(baseurl, user_id, token, paramsUrl).map(new HttpResultFunc()), s);
    }

}
