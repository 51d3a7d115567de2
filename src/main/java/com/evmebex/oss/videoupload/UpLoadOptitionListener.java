/*
 * Listener for a keyed upload that receives progress values and then the final Qiniu response info
 * with its JSON body.
 */
package com.evmebex.oss.videoupload;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

public interface UpLoadOptitionListener {
    void progress(String key, double percent);
    void complete(String key, ResponseInfo info, JSONObject response);
}
