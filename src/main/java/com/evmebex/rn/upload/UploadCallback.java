/*
 * Receives upload outcomes: one URL, a list of items, or an error key, code and message.
 */
package com.evmebex.rn.upload;

import java.util.List;

public interface UploadCallback {
    void onSuccess(String url);
    void onFailure(String errorKey, String code, String message);
    void onSuccessList(List<String> items);
}
