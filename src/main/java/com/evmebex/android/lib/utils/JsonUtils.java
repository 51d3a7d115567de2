/*
 * Reads single fields out of JSON and converts between strings, objects and escaped text. The
 * Object overloads serialize the argument with Gson, then pass the string to the String overloads,
 * which parse it with org.json. Input that is not a JSON object logs the exception and yields
 * null, or 0 for optLong. getRealJSONString and str2JSONObj parse a bare JSON value by wrapping it
 * as the value of a one-key object, and formatJsonStr escapes text for use inside a JSON string
 * literal.
 */
package com.evmebex.android.lib.utils;

import android.util.Log;

import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * The overload is picked by static type: an argument typed Object that holds a String is
     * serialized by Gson into a quoted string, which is not a JSON object, so the result is null.
     */
    public static String optString(final Object plainbody, final String name) {
        if (plainbody == null) return null;
        return optString(toJsonString(plainbody), name);
    }

    public static long optLong(final Object plainbody, final String name) {
        if (plainbody == null) return 0;
        return optLong(toJsonString(plainbody), name);
    }

    public static Object opt(final Object plainbody, final String name) {
        if (plainbody == null) return null;
        return opt(toJsonString(plainbody), name);
    }

    public static Object opt(final JSONObject jsonObject, final String name) {
        if (jsonObject == null) return null;
        return jsonObject.opt(name);
    }

    public static String optString(final String plainbodyString, final String name) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(plainbodyString);
        } catch (JSONException e) {
            LogUtils.showException(e);
        }
        if (jsonObject == null) return null;
        // A parsed object lacking name yields the empty string rather than null.
        return jsonObject.optString(name);
    }

    public static long optLong(final String plainbodyString, final String name) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(plainbodyString);
        } catch (JSONException e) {
            LogUtils.showException(e);
        }
        if (jsonObject == null) return 0;
        // A missing or unconvertible field gives 0, the same as a parse failure, so the two cannot
        // be told apart.
        return jsonObject.optLong(name);
    }

    public static Object opt(final String plainbodyString, final String name) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(plainbodyString);
        } catch (JSONException e) {
            LogUtils.showException(e);
        }
        if (jsonObject == null) return null;
        return jsonObject.opt(name);
    }

    public static String getRealJSONString(String jsonStr) {
        // Input accepted by StringUtils.isEmptyOrNullStr is returned as is, without parsing.
        if (StringUtils.isEmptyOrNullStr(jsonStr))
            return jsonStr;
        String realJSONStr = null;
        try {
            // Wrapping lets org.json parse any value, not only an object; e.g. the Java literal
            // "\"a\\nb\"" comes back as a, a real newline, then b. getString also turns numbers
            // and booleans into their text, and a parse failure returns null.
            realJSONStr = new JSONObject("{" + "jsonStr" + ":" + jsonStr + "}").getString("jsonStr");
        } catch (JSONException e) {
            Log.e("error", "JsonUtils.str2JSONObj() have something wrong...");
        }
        return realJSONStr;
    }

    public static JSONObject str2JSONObj(String jsonStr) {
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject("{" + "jsonStr" + ":" + jsonStr + "}");
            // getJSONObject requires the wrapped value to be a JSON object itself, not a string
            // that holds one.
            jsonObj = jsonObj.getJSONObject("jsonStr");
        } catch (JSONException e) {
            Log.e("error", "JsonUtils.str2JSONObj() have something wrong...");
        }
        return jsonObj;
    }

    /**
     * Escapes quote, backslash, slash and the b, f, n, r, t control characters, so str can sit
     * between quotes in JSON; e.g. He said "hi" becomes He said \"hi\". Every other character,
     * including other control characters, is copied unchanged.
     */
    public static String formatJsonStr(String str) {
        StringBuffer jsonForMatStr = new StringBuffer();
        int len = str.length();
        for (int i = 0; i < len; i++) {
            char c = str.charAt(i);
            switch (c) {
                case '\"':
                    jsonForMatStr.append("\\\"");
                    break;
                case '\\':
                    jsonForMatStr.append("\\\\");
                    break;
                case '/':
                    jsonForMatStr.append("\\/");
                    break;
                case '\b':
                    jsonForMatStr.append("\\b");
                    break;
                case '\f':
                    jsonForMatStr.append("\\f");
                    break;
                case '\n':
                    jsonForMatStr.append("\\n");
                    break;
                case '\r':
                    jsonForMatStr.append("\\r");
                    break;
                case '\t':
                    jsonForMatStr.append("\\t");
                    break;
                default:
                    jsonForMatStr.append(c);
            }
        }

        return jsonForMatStr.toString();
    }


    /**
     * Object 对象转换成Json 字符串
     *
     * @return String
     */
    public static String toJsonString(final Object plainbody) {
        if (plainbody == null) return null;
        // A new Gson with default settings is built on every call, so null fields are left out of
        // the output.
        return new GsonBuilder().create().toJson(plainbody);
    }

    /**
     * Unlike the opt helpers, this returns the parsed object itself, or null after logging when
     * parsing fails.
     */
    public static JSONObject toJSONObject(final String plainbodyString) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(plainbodyString);
        } catch (JSONException e) {
            LogUtils.showException(e);
        }
        return jsonObject;
    }
}
