// Stand-in for HMS's PendingResult: the answer of an HMS call (not served by any reachable registry).
package com.huawei.hms.support.api.client;

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }
}
