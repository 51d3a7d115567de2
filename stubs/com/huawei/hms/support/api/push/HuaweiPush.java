// Stand-in for HMS push's HuaweiPush entry point (not served by any reachable registry). Plain stand-in: a token
// request to an unconnected client is refused, so no token is ever delivered.
package com.huawei.hms.support.api.push;

import com.huawei.hms.api.Api;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;

public class HuaweiPush {
    public static final Api PUSH_API = new Api("HuaweiPush.API");

    public static final PushApi HuaweiPushApi = new PushApi();

    public static class PushApi {
        private static final int RET_NOT_CONNECTED = -1;

        public PendingResult<TokenResult> getToken(HuaweiApiClient client) {
            int retCode = client != null && client.isConnected() ? 0 : RET_NOT_CONNECTED;
            return new PendingResult<>(new TokenResult(new TokenResult.TokenResp(retCode)));
        }
    }
}
