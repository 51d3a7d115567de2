// Stand-in for LiteHttp's HttpStatus: the status line of a response (not served by any reachable registry).
package com.litesuits.http.data;

public class HttpStatus {
    private final int code;
    private final String description;

    public HttpStatus(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /** A 2xx status. */
    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    @Override
    public String toString() {
        return code + " " + description;
    }
}
