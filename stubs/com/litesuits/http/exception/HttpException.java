// Stand-in for LiteHttp's HttpException: why a request failed (not served by any reachable registry).
package com.litesuits.http.exception;

public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
