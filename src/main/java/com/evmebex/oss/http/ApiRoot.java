/*
 * Holds a fixed request URL and header pairs; the header map is created on the first
 * addHeaderParam call.
 */
package com.evmebex.oss.http;

import java.util.HashMap;
import java.util.Map;

public class ApiRoot {
    private final String url;
    private Map<String, String> headerParams;

    public ApiRoot(String u) {
        this.url = u;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void addHeaderParam(String k, String v) {
        if (this.headerParams == null) {
            this.headerParams = new HashMap<String,String>();
        }
        this.headerParams.put(k, v);
    }

    public final Map<String, String> getHeaderParams() {
        if (null==headerParams){
            // With no header added yet, callers get null, not an empty map.
            return null;
        }
        // A copy, so caller edits don't change the stored headers.
        Map<String, String> getHeaderParams = new HashMap<>(headerParams);
        return getHeaderParams;
    }
}
