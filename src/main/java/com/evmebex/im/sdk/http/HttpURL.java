/*
 * Describes one HTTP endpoint: its URL, its method, whether the body is a URL-encoded form, and
 * its headers. Headers go into a map created on first use, and fillRequestHeader copies them onto
 * a request. append trims a trailing slash from the URL and adds one before the path unless the
 * path already starts with one. The public form only returns the joined string; the package form
 * used by ApiRoot can also store it.
 */
package com.evmebex.im.sdk.http;

import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.param.HttpMethods;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class HttpURL implements Serializable {

    private static final long serialVersionUID = -4068625931765384932L;

    private final HttpMethods methods;
    private String url;
    private final boolean urlEncodedForm;
    private Map<String, String> headerParams;

    public HttpURL(String url, HttpMethods methods) {
        this(url, methods, false);
    }

    public HttpURL(String url, HttpMethods methods, boolean isUrlEncodedForm) {
        // Both are required; afterwards only append with asUrl true rewrites the URL.
        if (url == null || methods == null) {
            throw new IllegalArgumentException("Url and methods can not be null.");
        }

        this.url = url;
        this.methods = methods;
        this.urlEncodedForm = isUrlEncodedForm;
    }

    public final String getUrl() {
        return this.url;
    }

    public final HttpMethods getMethods() {
        return methods;
    }

    public boolean isUrlEncodedForm() {
        return urlEncodedForm;
    }

    public final void addHeaderParam(String name, String value) {
        if (headerParams == null) {
            headerParams = new HashMap<String, String>();
        }

        headerParams.put(name, value);
    }

    /**
     * Null or empty maps are ignored, and entries whose names already exist overwrite the old
     * values.
     */
    public final void addHeaderParams(Map<String, String> headerParams) {
        if (headerParams != null && !headerParams.isEmpty()) {
            if (this.headerParams == null) {
                this.headerParams = new HashMap<String, String>();
            }

            this.headerParams.putAll(headerParams);
        }
    }

    public final Map<String, String> getHeaderParams() {
        return this.headerParams == null ? null : new HashMap<String, String>(this.headerParams);
    }

    public final void fillRequestHeader(AbstractRequest<?> request) {
        // With no headers, the request is left untouched.
        if (this.headerParams != null && !this.headerParams.isEmpty()) {
            request.addHeader(this.headerParams);
        }
    }

    public final String append(String append) {
        return append(append, false);
    }

    final String append(String append, boolean asUrl) {
        String url = this.url;

        // If either side is null or empty, the current URL is returned unchanged.
        if (url != null && !url.isEmpty() && append != null && !append.isEmpty()) {
            // Example: base v1/ with users gives v1/users, and with /users it gives the same.
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }

            if (append.startsWith("/")) {
                url += append;
            } else {
                url += "/" + append;
            }

            // Only the call with asUrl true changes the stored URL, so repeated appends of that
            // kind accumulate.
            if (asUrl) {
                this.url = url;
            }
        }

        return url;
    }
}
