/*
 * Reports a finished operation as a single URL, a list of them, or a failure code, message and
 * URL.
 */
package com.evmebex.oss.http;

import java.util.ArrayList;

public interface IOSSCompletedCallback {
    void onSuccess(String url);
    void onSuccess(ArrayList<String> list);
    void onFailure(String code, String msg, String errUrl);
}
