/*
 * Handles the HTTP response to the user-device bind request sent through HttpExecutor. On success
 * it stores userId@deviceCode and the device code in configuration. On any failure it logs and
 * schedules a retry on the UI handler ten seconds later, and the executor's bind counter limits
 * how many retries call bindDevice again. Both paths first remove the "UserDeviceBind" request
 * from the executor.
 */
package com.evmebex.im.sdk.http;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.im.sdk.util.IMConfigKey;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.litesuits.http.data.HttpStatus;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.response.Response;

class HttpExecutorClosure extends HttpListener<String> {
    final HttpExecutor executor;

    final String deviceCode;

    final String thirdDeviceCode;

    final String userId;

    HttpExecutorClosure(HttpExecutor executor, boolean runOnUiThread, boolean readingNotify, boolean uploadingNotify,
                        String userId, String deviceCode, String thirdDeviceCode) {
        super(runOnUiThread, readingNotify, uploadingNotify);
        this.executor = executor;
        this.userId = userId;
        this.deviceCode = deviceCode;
        this.thirdDeviceCode = thirdDeviceCode;
    }

    @Override
    public void onSuccess(String data, Response<String> response) {
        this.executor.removeOrCancelRequest("UserDeviceBind", false);
        HttpResult result = HttpResult.fromString(data);
        HttpStatus status;
        if (response == null) {
            status = null;
        } else {
            status = response.getHttpStatus();
        }

        // Success needs both an HTTP success status and a successful parsed result; a null
        // response or a null parsed result counts as failure.
        if (status != null && status.isSuccess() && result != null && result.isSuccess()) {
            LogUtils.e("IMPushManager", "Bind device success, userId=" + this.userId + ", deviceCode=" + this.deviceCode);
            String boundUserId = this.userId;
            String boundDeviceCode = this.deviceCode;
            StringBuilder bindValue = new StringBuilder();
            bindValue.append(boundUserId);
            bindValue.append("@");
            bindValue.append(boundDeviceCode);
            // Stored as userId@deviceCode; for example, user 42 with device abc gives 42@abc.
            IMConfigToolkit.putString(IMConfigKey.UserDeviceBindValue, bindValue.toString());
            IMConfigToolkit.putString(IMConfigKey.DeviceCode, this.deviceCode);
        } else {
            HttpResult.Meta meta;
            if (result == null) {
                meta = null;
            } else {
                meta = result.getMeta();
            }

            String message;
            if (meta == null) {
                message = null;
            } else {
                message = meta.getMessage();
            }

            // A null or empty server message is logged as Unknown.
            HttpExecutorClosure.this.onFailure(message != null && !message.isEmpty() ? message : "Unknown");
        }
    }

    @Override
    public void onFailure(HttpException e, Response<String> response) {
        // A transport exception goes through the same logging and retry as a rejected response.
        this.onFailure(e.getMessage());
    }

    private void onFailure(String message) {
        StringBuilder log = new StringBuilder();
        log.append("Bind device failure, message=");
        log.append(message);
        LogUtils.e("IMPushManager", log.toString());
        this.executor.removeOrCancelRequest("UserDeviceBind", false);
        // The retry action is created once and reused across failures; the counter it increments
        // lives on the executor, not on this closure.
        if (this.executor.userDeviceBindAction == null) {
            // retry binding later, at most 3 attempts in total
            this.executor.userDeviceBindAction = () -> {
                // bindNum is incremented before the check, so starting from 0 the action calls
                // bindDevice on its first two runs (1 and 2) and does nothing from the third run
                // on.
                this.executor.bindNum++;
                if (this.executor.bindNum < 3) {
                    this.executor.bindDevice(thirdDeviceCode, true);
                }
            };
        }
        // Posted even when bindNum has reached the limit; the action then only increments the
        // counter.
        UIHandler.get().postDelayed(this.executor.userDeviceBindAction, 10000L);
    }
}
