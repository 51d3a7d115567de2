/*
 * Parses the common errcode/errmsg JSON reply of the IM HTTP API and tells success from failure.
 */
package com.evmebex.im.sdk.http;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * IM HTTP 接口的通用结果: "errcode" 为 0 表示成功, "errmsg" 为说明
 */
public class HttpResult {

    @SerializedName("errcode")
    private Integer code;

    @SerializedName("errmsg")
    private String message;

    /**
     * 解析失败时返回 null
     */
    public static HttpResult fromString(String json) {
        try {
            // Any parse exception, including malformed JSON, yields null instead of being thrown.
            return new Gson().fromJson(json, HttpResult.class);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isSuccess() {
        // A missing errcode counts as failure, not success.
        return code != null && code == 0;
    }

    public Meta getMeta() {
        // Builds a new immutable Meta holding the current code and message on every call.
        return new Meta(code, message);
    }

    public static class Meta {
        private final Integer code;
        private final String message;

        Meta(Integer code, String message) {
            this.code = code;
            this.message = message;
        }

        public Integer getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
