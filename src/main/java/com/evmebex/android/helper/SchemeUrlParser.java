package com.evmebex.android.helper;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.evmebex.android.common.entity.ChargeGouLiangBean;
import com.evmebex.android.common.entity.H5LoadedEntity;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.android.net.UrlRouter;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;
import com.evmebex.webview.entity.ChatEntity;
import com.evmebex.webview.entity.OpenNewWebEntity;
import com.evmebex.webview.entity.RightButtonEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class SchemeUrlParser extends UrlRouter {

    public static synchronized H5LoadedEntity parseH5LoadedUrl(String url) {
        String decodeUrl = null;
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (decodeUrl != null && decodeUrl.startsWith("evmebex://h5loaded")) {
            try {
                int idx = decodeUrl.lastIndexOf("params=");
                String params = decodeUrl.substring(idx + 7);
                // Any parse exception is swallowed and control falls through to the empty entity.
                return JSON.parseObject(params,H5LoadedEntity.class);
            } catch (Exception e) {

            }
        }
        return new H5LoadedEntity();
    }

    /**
     * Same steps as parseH5LoadedUrl, with the entergroup prefix and the text after the last
     * "result=" read as group info; failure gives an empty DBGroupInfoBean.
     */
    public static synchronized DBGroupInfoBean parseGroupUrl(String url) {
        String decodeUrl = null;
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (decodeUrl != null && decodeUrl.startsWith("evmebex://entergroup")) {
            try {
                int idx = decodeUrl.lastIndexOf("result=");
                String params = decodeUrl.substring(idx + 7);
                return JSON.parseObject(params, DBGroupInfoBean.class);
            } catch (Exception e) {

            }
        }
        return new DBGroupInfoBean();
    }

    /**
     * Same steps with the enteruser prefix and the "result=" payload read as user info; failure
     * gives an empty UserInfoBean.
     */
    public static synchronized UserInfoBean parseUserUrl(String url) {
        String decodeUrl = null;
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (decodeUrl != null && decodeUrl.startsWith("evmebex://enteruser")) {
            try {
                int idx = decodeUrl.lastIndexOf("result=");
                String params = decodeUrl.substring(idx + 7);
                return JSON.parseObject(params, UserInfoBean.class);
            } catch (Exception e) {

            }
        }
        return new UserInfoBean();
    }

    /**
     * 意见反馈
     */
    public static synchronized RightButtonEntity parseFeedbackUrl(String url) {
        RightButtonEntity param = new RightButtonEntity();
        String decodeUrl = null;
        // A null or empty URL skips decoding, so decodeUrl stays null and an empty entity with no
        // url is returned.
        if (!StringUtils.isEmpty(url)) {
            try {
                decodeUrl = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        if (decodeUrl != null && decodeUrl.startsWith("evmebex://showFeedback")) {
            // The query is the text after the first "?"; with no "?", indexOf gives -1 and the
            // whole string is used.
            int idx = decodeUrl.indexOf("?");
            String params = decodeUrl.substring(idx + 1);
            if (params == null || "".equalsIgnoreCase(params)) {
                return param;
            }
            // Pairs are split on "&&", not "&", so a single "&" stays inside a value.
            String[] param_list = params.split("&&");
            if (param_list == null || param_list.length <= 0) {
                return param;
            }
            for (int i = 0; i < param_list.length; i++) {
                String str = param_list[i];
                if (str == null || "".equalsIgnoreCase(str)) {
                    continue;
                }
                if (str.startsWith("result")) {
                    int equalIdx = str.indexOf("=");
                    String result = str.substring(equalIdx + 1);
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    param.setUrl(jsonObject.getString("url"));
                }
            }
        }
        return param;
    }

    /**
     * Uses the query-splitting steps of parseFeedbackUrl. A decode failure or a different prefix
     * returns the entity with nothing set.
     */
    public static synchronized OpenNewWebEntity parseOpenWebUrl(String url) {
        OpenNewWebEntity param = new OpenNewWebEntity();
        String decodeUrl = null;
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (decodeUrl != null && decodeUrl.startsWith("evmebex://open")) {
            int idx = decodeUrl.indexOf("?");
            String params = decodeUrl.substring(idx + 1);
            if (params == null || "".equalsIgnoreCase(params)) {
                return param;
            }
            String[] param_list = params.split("&&");
            if (param_list == null || param_list.length <= 0) {
                return param;
            }
            for (int i = 0; i < param_list.length; i++) {
                String str = param_list[i];
                if (str == null || "".equalsIgnoreCase(str)) {
                    continue;
                }
                if (str.startsWith("title")) {
                    int equalIdx = str.indexOf("=");
                    String result = str.substring(equalIdx + 1);
                    param.setTitle(result);
                } else if (str.startsWith("url")) {
                    int equalIdx = str.indexOf("=");
                    String result = str.substring(equalIdx + 1);
                    param.setUrl(result);
                } else if (str.startsWith("ext")) {
                    int equalIdx = str.indexOf("=");
                    String result = str.substring(equalIdx + 1);
                    param.setExt(result);
                } else if (str.startsWith("type")) {
                    int equalIdx = str.indexOf("=");
                    String result = str.substring(equalIdx + 1);
                    param.setType(result);
                } else if (str.startsWith("md5")) {
                    int equalIdx = str.indexOf("=");
                    String result = str.substring(equalIdx + 1);
                    param.setMd5(result);
                }
            }
        }
        return param;
    }

    /**
     * Returns the decoded text after the last "to=", or null when decoding fails or the prefix
     * does not match.
     */
    public static synchronized String parseJoinUnionTarget(String url) {
        String decodeUrl = null;
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (decodeUrl != null && decodeUrl.startsWith("evmebex://joinUnion")) {
            try {
                int idx = decodeUrl.lastIndexOf("to=");
                String params = decodeUrl.substring(idx + 3);
                return params;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * The toCharge payload after the last "result=" is read with fastjson; a wrong prefix or a
     * parse failure returns null rather than an empty bean.
     */
    public static synchronized ChargeGouLiangBean parseChargeUrl(String url) {
        String decodeUrl = null;
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (decodeUrl != null && decodeUrl.startsWith("evmebex://toCharge")) {
            try {
                int idx = decodeUrl.lastIndexOf("result=");
                String result = decodeUrl.substring(idx + 7);
                ChargeGouLiangBean bean = JSON.parseObject(result, ChargeGouLiangBean.class);
                return bean;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Same steps with the privateChat prefix, but the payload is read with Gson; null on any
     * failure.
     */
    public static synchronized ChatEntity parsePrivateChatUrl(String url) {
        String decodeUrl = null;
        try {
            decodeUrl = URLDecoder.decode(url, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (decodeUrl != null && decodeUrl.startsWith("evmebex://privateChat")) {
            try {
                int idx = decodeUrl.lastIndexOf("result=");
                String result = decodeUrl.substring(idx + 7);

                Gson gson = new Gson();
                ChatEntity entity = gson.fromJson(result,ChatEntity.class);

                return entity;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Delegates to UrlRouter.dispatch with a null third argument and returns its boolean.
     */
    public static boolean dispatchUrl(Context context, String url) {
        return dispatch(context,url,null);
    }

    public static void parse(Context context, String url) {
        // http and https URLs open the web view activity with the URL under the "webview_url"
        // extra; anything else, null included, is handed to dispatchUrl.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            context.startActivity(new Intent(context, BaseGreenWebViewActivity.class).putExtra("webview_url", url));
        } else {
            dispatchUrl(context, url);
        }
    }
}
