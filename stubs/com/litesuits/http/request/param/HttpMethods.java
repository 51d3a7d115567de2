// Stand-in for LiteHttp's HttpMethods: the request methods the app uses (not served by any reachable registry).
package com.litesuits.http.request.param;

public enum HttpMethods {
    /**
     * Only GET and POST exist here, while LiteHttp's HttpMethods also has Put, Delete, Head and
     * other methods.
     */
    Get("GET"), Post("POST");

    private final String methodName;

    HttpMethods(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }
}
