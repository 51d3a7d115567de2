/*
 * Holds a base URL plus headers shared by its requests, and builds HttpURL objects from it.
 * Headers go into a map created on first use. createHttpURL copies them into each new HttpURL and
 * appends a path to that URL.
 */
package com.evmebex.im.sdk.http;

import com.litesuits.http.request.param.HttpMethods;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ApiRoot implements Serializable {

    private static final long serialVersionUID = -8668783868115590447L;

    private final String url;
    private Map<String, String> headerParams;

    public ApiRoot(String url) {
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void addHeaderParam(String name, String value) {
        if (headerParams == null) {
            headerParams = new HashMap<String, String>();
        }

        headerParams.put(name, value);
    }

    public final Map<String, String> getHeaderParams() {
        // Returns a copy, so callers cannot change the stored headers; the result is null when
        // none were added.
        return this.headerParams == null ? null : new HashMap<String, String>(this.headerParams);
    }

    public final HttpURL createHttpURL(HttpMethods methods, boolean isUrlEncodedForm, String append) {
        HttpURL httpURL = new HttpURL(this.url, methods, isUrlEncodedForm);
        httpURL.addHeaderParams(headerParams);
        httpURL.append(append, true);
        return httpURL;
    }
}
