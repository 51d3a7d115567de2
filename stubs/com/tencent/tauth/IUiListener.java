// Stand-in for the QQ SDK's IUiListener: outcome of a QQ share (not served by any reachable registry).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
