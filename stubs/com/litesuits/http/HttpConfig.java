// Stand-in for LiteHttp's HttpConfig: the client and retry count a LiteHttp uses (not served by any reachable
// registry).
package com.litesuits.http;

import com.litesuits.http.impl.huc.HttpUrlClient;

public class HttpConfig {
    private int defaultMaxRetryTimes = 3;
    private HttpUrlClient httpClient = new HttpUrlClient();

    /** How often a request whose connection failed is tried again. */
    public int getDefaultMaxRetryTimes() {
        return defaultMaxRetryTimes;
    }

    public void setDefaultMaxRetryTimes(int defaultMaxRetryTimes) {
        this.defaultMaxRetryTimes = defaultMaxRetryTimes;
    }

    public HttpUrlClient getHttpClient() {
        return httpClient;
    }

    public void setHttpClient(HttpUrlClient httpClient) {
        this.httpClient = httpClient;
    }
}
