// Stand-in for the Alipay SDK's PayTask (not served by any reachable registry): there is no Alipay app here, so a
// payment answers unpaid (resultStatus 6001, cancelled) unless a test's own call sets the result first.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String nextStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests: the resultStatus the next payment answers with (once). */
    public static void setNextResult(String resultStatus) {
        nextStatus = resultStatus;
    }

    /**
     * Ignores orderInfo and shows nothing; Alipay's payV2 runs the payment, blocking until it
     * ends.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", nextStatus);
        result.put("result", "");
        result.put("memo", "");
        nextStatus = "6001";
        return result;
    }
}
