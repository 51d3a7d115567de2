// Stand-in for LiteHttp's AbstractRequest: url, method, headers, parameters and body of one request, and how its
// response body is read (not served by any reachable registry).
package com.litesuits.http.request;

import com.litesuits.http.LiteHttp;
import com.litesuits.http.data.NameValuePair;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.param.HttpMethods;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractRequest<T> {
    private final String url;
    private HttpMethods method = HttpMethods.Get;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<NameValuePair> urlParams = new ArrayList<>();
    private HttpBody httpBody;
    private HttpListener<T> httpListener;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    protected AbstractRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The url with the url parameters appended as an encoded query. */
    public String getFullUri() {
        if (urlParams.isEmpty()) return url;
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? '&' : '?');
        for (int i = 0; i < urlParams.size(); i++) {
            NameValuePair pair = urlParams.get(i);
            if (i > 0) sb.append('&');
            sb.append(encode(pair.getName())).append('=').append(encode(pair.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public HttpMethods getMethod() {
        return method;
    }

    public void setMethod(HttpMethods method) {
        this.method = method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        if (name != null && value != null) headers.put(name, value);
    }

    public void addHeader(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) addHeader(e.getKey(), e.getValue());
        }
    }

    public void addUrlParam(String name, String value) {
        urlParams.add(new NameValuePair(name, value));
    }

    public void addUrlParam(List<NameValuePair> params) {
        if (params != null) urlParams.addAll(params);
    }

    public HttpBody getHttpBody() {
        return httpBody;
    }

    public void setHttpBody(HttpBody httpBody) {
        this.httpBody = httpBody;
    }

    public HttpListener<T> getHttpListener() {
        return httpListener;
    }

    public void setHttpListener(HttpListener<T> httpListener) {
        this.httpListener = httpListener;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Stops the request; a running connection is closed and the listener hears onCancel. */
    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) c.disconnect();
    }

    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }

    /** Reads the response body of total bytes (-1 when unknown) into the result. */
    public abstract T readContent(InputStream in, long total) throws IOException;

    /** Tells the listener how much of the body has been read, when it asked for that. */
    protected void notifyLoading(final long total, final long len) {
        final HttpListener<T> listener = httpListener;
        if (listener != null && listener.isReadingNotify()) {
            LiteHttp.deliver(listener, () -> listener.onLoading(this, total, len));
        }
    }
}
