// Stand-in for the Weibo SDK's WbShareCallback: outcome of a Weibo share (not served by any reachable registry).
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
