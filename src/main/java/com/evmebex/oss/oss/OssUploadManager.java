/*
 * Concrete upload manager that defines how the token request is built: the base parameters, their
 * URL encoding, the MD5 request signature and the API root with its fixed headers. A single
 * instance is kept in a static field and created on demand from the application context. destory
 * only clears that field, while the OSS client cached in the parent class stays in place.
 */
package com.evmebex.oss.oss;

import android.content.Context;
import android.net.Uri;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.UrlEncodeUtils;
import com.evmebex.base.config.SessionState;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.DeviceInfo;
import com.evmebex.common.R;
import com.evmebex.oss.http.ApiRoot;
import com.evmebex.android.net.SystemUtils;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeMap;

public class OssUploadManager extends BaseUploadManger {

    private static OssUploadManager ossUploadManager;

    private ApiRoot apiRoot;

    public OssUploadManager(Context context) {
        super(context, R.raw.client);
    }

    public static OssUploadManager getOssUploadManager() {
        if (ossUploadManager == null) {
            ossUploadManager = new OssUploadManager(AppMaster.getInstance().getAppContext());
        }
        return ossUploadManager;
    }

    public static void destory() {
        ossUploadManager = null;
    }

    @Override
    public TreeMap<String, String> getBaseParams() {
        // The comparator uses natural string order, so keys iterate as appfrom, appver, platform,
        // realVer, region, time_zone, token, user_id, version_code.
        TreeMap<String, String> map = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        map.put("appfrom", AppMaster.getInstance().getChannel());
        map.put("time_zone", AppMaster.getInstance().getTimeZone());
        map.put("platform", "2");
        map.put("region", SessionState.getInstance().getToken());
        map.put("appver", AppMaster.getInstance().getAppver());
        map.put("realVer", AppMaster.getInstance().getVersionName());
        map.put("version_code", AppMaster.getInstance().getVersionCode() + "");
        map.put("user_id", UserStore.getHxUserId());
        map.put("token", UserStore.getHxUserToken());
        return map;
    }

    @Override
    public String getSignString(TreeMap<String, String> map, String servicePath, long timestamp, boolean isGet) {
        StringBuilder builder = new StringBuilder();
        // The signed text is method#path#timestamp#app id#fixed literal#app secret#, followed by
        // key=value pairs with no separator between pairs.
        if (isGet) {
            builder.append("GET#");
        } else {
            builder.append("POST#");
        }
        // Removes the service address and the IM root from the path so that only the relative
        // service path is signed; a path containing neither string is left unchanged.
        builder.append(servicePath.replace(AppMaster.getInstance().getServiceAddr(), "").replace(AppMaster.getInstance().getAppImRoot(), "") + "#");
        builder.append(timestamp + "#");
        builder.append(AppMaster.getInstance().getAppIdInLyg() + "#");
        builder.append("omg#");
        builder.append(AppMaster.getInstance().getAppSecret() + "#");

        if (map != null) {
            Set<String> keys = map.keySet();
            for (String key : keys) {
                String value = map.get(key);
                // Null values are skipped here and in makeParams, so the query string and the
                // signature leave out the same keys.
                if (value == null) {
                    continue;
                }
                // A value is decoded once, and decoded a second time when UrlEncodeUtils.isUtf8Url
                // accepts it; if that check throws, the value decoded once is kept, and either way
                // the result is re-encoded before it is appended.
                value = Uri.decode(value);
                try {
                    if (UrlEncodeUtils.isUtf8Url(value)) {
                        value = Uri.decode(value);
                    }
                } catch (Exception e) {

                }
                if (value != null) {
                    builder.append(key + "=" + UrlEncodeUtils.encode(value));
                }
            }
        }
        // This MD5 of the whole text is what getHttpsOssToken and getHttpOssToken send as the
        // Auth-Sign header.
        return SystemUtils.md5(builder.toString());
    }

    @Override
    public String makeParams(TreeMap<String, String> params) {
        // A null or empty map gives an empty query, which leaves a bare "?" after the path.
        if (params == null || params.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        try {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                String value = params.get(key);
                if (value == null) continue;
                // Every pair, including the last, ends with "&", so {a=1, b=x y} gives
                // "a=1&b=x+y&"; an encoding error stops the loop and returns the pairs built so
                // far.
                builder.append(key + "=" + URLEncoder.encode(value, "utf-8") + "&");
            }
        } catch (Exception e) {
        }
        return builder.toString();
    }

    @Override
    public ApiRoot getApiRoot() {
        // Built once per instance from the service address; the app key and user-agent headers
        // added here are copied onto every token request.
        if (apiRoot == null) {
            apiRoot = new ApiRoot(AppMaster.getInstance().getServiceAddr());
            apiRoot.addHeaderParam("Auth-Appkey", AppMaster.getInstance().getAppIdInLyg());
            apiRoot.addHeaderParam("Client-Info", DeviceInfo.getUserAgent());
        }
        return apiRoot;
    }

}
