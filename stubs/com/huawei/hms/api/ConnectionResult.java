// Stand-in for HMS's ConnectionResult: why a HuaweiApiClient could not connect (not served by any reachable registry).
package com.huawei.hms.api;

public class ConnectionResult {
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
