/*
 * Supplies the IM SDK with its HTTP setup and services: cached API roots for each path suffix,
 * request signatures, common query parameters, the stored user token, fetching an IM access token,
 * and file uploads through OSS. Each API root is built from the app's IM root URL, split by
 * parseBaseUrl into a URL and a Host header value, and kept in its field after first use.
 * getIMToken ties these together: it reads the stored user id and token, adds getBaseParams, signs
 * with getSignString and hands the request to HttpExecutor, which also reports failures to the
 * callback. The upload methods start an asynchronous OSS upload and report results only through
 * the callback.
 */
package com.evmebex.android.im.http;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.evmebex.android.helper.ImeHelper;
import com.evmebex.android.im.entity.IMToken;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.UrlEncodeUtils;
import com.evmebex.base.config.SessionState;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.DeviceInfo;
import com.evmebex.im.sdk.callback.DownloadCallback;
import com.evmebex.im.sdk.http.ApiRoot;
import com.evmebex.im.sdk.http.HttpExecutor;
import com.evmebex.im.sdk.http.HttpFactory;
import com.evmebex.im.sdk.http.HttpURL;
import com.evmebex.im.sdk.callback.IMTokenCallback;
import com.evmebex.oss.http.IOSSCompletedCallback;
import com.evmebex.oss.http.IOssProgressCallback;
import com.evmebex.oss.http.OssAsyncService;
import com.evmebex.oss.oss.OssUploadManager;
import com.litesuits.http.data.HttpStatus;
import com.litesuits.http.data.NameValuePair;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMHttpFactory implements HttpFactory {

    private static final String TAG = "IMHttpFactory";

    /**
     * Header name under which each API root sends the host parsed from its base URL.
     */
    private static final String HOST = "host";


    /**
     * Root for the "/imApi" suffix; null until getApiRoot first builds it, then reused.
     */
    private ApiRoot apiRoot;

    /**
     * Root for the "/imApiToken" suffix; getIMToken uses it for the access-token endpoint.
     */
    private ApiRoot tokenApiRoot;

    private ApiRoot imApiRoot;

    private ApiRoot newImApiRoot;//新的im 接口

    /**
     * Picks the parameter strings passed to the upload service; Voice also sets the VOICE file
     * type.
     */
    private enum UploadType {
        Image, Voice
    }

    @Override
    public ApiRoot getApiRoot() {
        if (apiRoot == null) {
            UrlAndHost urlAndHost = parseBaseUrl(AppMaster.getInstance().getAppImRoot() + "/imApi");
            apiRoot = new ApiRoot(urlAndHost.getUrl());
            String host = urlAndHost.getHost();
            // A Host header is added only when the URL parsed and gave a host.
            if (host != null) {
                apiRoot.addHeaderParam(HOST, host);
            }
            apiRoot.addHeaderParam("Auth-Appkey", AppMaster.getInstance().getAppIdInLyg());
            apiRoot.addHeaderParam("Client-Info", DeviceInfo.getUserAgent());
        }
        return apiRoot;
    }

    @Override
    public ApiRoot getTokenApiRoot() {
        if (tokenApiRoot == null) {
            UrlAndHost urlAndHost = parseBaseUrl(AppMaster.getInstance().getAppImRoot() + "/imApiToken");
            tokenApiRoot = new ApiRoot(urlAndHost.getUrl());
            String host = urlAndHost.getHost();
            if (host != null) {
                tokenApiRoot.addHeaderParam(HOST, host);
            }
            tokenApiRoot.addHeaderParam("Auth-Appkey", AppMaster.getInstance().getAppIdInLyg());
            tokenApiRoot.addHeaderParam("Client-Info", DeviceInfo.getUserAgent());
        }
        return tokenApiRoot;
    }

    @Override
    public ApiRoot getImApiRoot() {
        if (imApiRoot == null) {
            UrlAndHost urlAndHost = parseBaseUrl(AppMaster.getInstance().getAppImRoot() + "/im/api");
            imApiRoot = new ApiRoot(urlAndHost.getUrl());
            String host = urlAndHost.getHost();
            if (host != null) {
                imApiRoot.addHeaderParam(HOST, host);
            }
            imApiRoot.addHeaderParam("Auth-Appkey", AppMaster.getInstance().getAppIdInLyg());
            imApiRoot.addHeaderParam("Client-Info", DeviceInfo.getUserAgent());
        }
        return imApiRoot;
    }

    @Override
    public ApiRoot getNewImApiRoot() {
        if (newImApiRoot == null) {
            UrlAndHost urlAndHost = parseBaseUrl(AppMaster.getInstance().getAppImRoot() + "/chat/api");
            newImApiRoot = new ApiRoot(urlAndHost.getUrl());
            String host = urlAndHost.getHost();
            if (host != null) {
                newImApiRoot.addHeaderParam(HOST, host);
            }
            newImApiRoot.addHeaderParam("Auth-Appkey", AppMaster.getInstance().getAppIdInLyg());
            newImApiRoot.addHeaderParam("Client-Info", DeviceInfo.getUserAgent());
        }
        return newImApiRoot;
    }

    @Override
    public String getSignString(List<NameValuePair> params, String url, long timestamp, boolean isGet) {
        synchronized (this) {
            StringBuilder builder = new StringBuilder();
            if (isGet) {
                builder.append("GET#");
            } else {
                builder.append("POST#");
            }
            // Strips the two literal prefixes so only the path part is signed; a url without them
            // is signed unchanged.
            builder.append(url.replace("https://api.example", "").replace("http://im.example/api", "") + "#");
            builder.append(timestamp + "#");
            builder.append(AppMaster.getInstance().getAppIdInLyg() + "#");
            builder.append("omg#");// fixed client id segment
            builder.append(AppMaster.getInstance().getAppSecret() + "#");
            ArrayList<String> paramList = getParamsList(params);
            if (null != paramList) {
                // Pairs are sorted as whole "name=value" strings in natural String order, so the
                // signature does not depend on the order parameters were added.
                Collections.sort(paramList, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return o1.compareTo(o2);
                    }
                });
                int size = paramList.size();
                for (int i = 0; i < size; i++) {
                    builder.append(paramList.get(i));
                }
            }
            return ImeHelper.md5(builder.toString());
        }
    }

    @Override
    public String getSignString(long timestamp) {
        return buildNewSha1(timestamp);
    }

    /**
     * Hashes "LYG:<userId>:TOKEN:<token>:CT:<timestamp>" with SHA-1; for timestamp 1000 the tail
     * is ":CT:1000". The map only holds the three values before they are joined.
     */
    public static String buildNewSha1(long timestamp) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserStore.getHxUserId());
        params.put("AuthTimestamp", timestamp + "");
        params.put("token", UserStore.getHxUserToken());
        return ImeHelper.sha1("LYG:" + params.get("userId") + ":TOKEN:" + params.get("token") + ":CT:" + params.get("AuthTimestamp"));
    }

    @Override
    public String getAppKeyString() {
        return AppMaster.getInstance().getAppIdInLyg();
    }

    /**
     * Turns each pair into "name=encodedValue" for signing. Null values are skipped. Values that
     * UrlEncodeUtils reports as URL-encoded UTF-8 are decoded first, so they are encoded once
     * rather than twice. Any exception, including a null params list, stops the loop silently and
     * returns the pairs gathered so far, possibly an empty list.
     */
    private ArrayList<String> getParamsList(List<NameValuePair> params) {
        ArrayList<String> list = new ArrayList<>();
        try {
            for (NameValuePair buff : params) {
                String value = buff.getValue();
                if (null == value) {
                    continue;
                }
                try {
                    if (UrlEncodeUtils.isUtf8Url(value)) {
                        value = Uri.decode(value);
                    }
                } catch (Exception e) {
                }
                if (value != null) {
                    list.add(buff.getName() + "=" + UrlEncodeUtils.encode(value));
                }
            }
        } catch (Exception e) {
        }

        return list;
    }

    @Override
    public List<NameValuePair> getBaseParams() {
        List<NameValuePair> nvp = new ArrayList<NameValuePair>();
        nvp.add(new NameValuePair("appfrom", AppMaster.getInstance().getChannel()));
        nvp.add(new NameValuePair("time_zone", AppMaster.getInstance().getTimeZone()));
        nvp.add(new NameValuePair("platform", "2"));
        nvp.add(new NameValuePair("region", SessionState.getInstance().getToken()));
        nvp.add(new NameValuePair("appver", AppMaster.getInstance().getAppver()));
        nvp.add(new NameValuePair("realVer", AppMaster.getInstance().getVersionName()));
        nvp.add(new NameValuePair("version_code", ImeHelper.getRnBuildNumber() + ""));
        return nvp;
    }

    @Override
    public String getAppToken() {
        String token = UserStore.getHxUserToken();
        return token;
    }

    @Override
    public void getIMToken(final IMTokenCallback<String> listener) {
        String lygUserId = UserStore.getHxUserId();
        String token = UserStore.getHxUserToken();
        // Without a stored user id and token no request is sent; failure is reported at once.
        if (StringUtils.isEmpty(lygUserId) || StringUtils.isEmpty(token)) {
            HttpExecutor.getInstance().failure(TAG, "getIMToken", "Get IM token failure", null, "User not logged in.", listener);
            return;
        }

        ApiRoot tokenApiRoot = getTokenApiRoot();
        String url = tokenApiRoot.getUrl() + "/accessToken";
        // The HttpURL is registered with HttpExecutor under the name "getIMToken", the same key
        // used later to remove the request and to execute it.
        HttpURL tokenUrl = HttpExecutor.getInstance().getHttpURL(TAG, "getIMToken", HttpMethods.Get, false, url, "Get IM token", listener);
        Map<String, String> headerParams = tokenApiRoot.getHeaderParams();
        if (headerParams != null && !headerParams.isEmpty()) {
            tokenUrl.addHeaderParams(headerParams);
        }

        StringRequest request = new StringRequest(tokenUrl.getUrl());
        request.setMethod(tokenUrl.getMethods());
        List<NameValuePair> nvp = new ArrayList<>();
        nvp.add(new NameValuePair("user_id", lygUserId));
        nvp.add(new NameValuePair("token", token));
        List<NameValuePair> params = getBaseParams();
        if (params != null) {
            nvp.addAll(params);
        }
        // Seconds, not milliseconds; the same value goes into the Auth-Timestamp header and the
        // signature, so both must come from this one variable.
        long timestamp = System.currentTimeMillis() / 1000;
        request.addHeader("Auth-Timestamp", String.valueOf(timestamp));
        // The signed path is the fixed "/imApiToken/accessToken" and isGet is true, matching the
        // GET sent with these same nvp pairs as query parameters.
        String signString = getSignString(nvp, "/imApiToken/accessToken", timestamp, true);
        // The Auth-Sign header is omitted when the hash is empty.
        if (!StringUtils.isEmpty(signString)) {
            request.addHeader("Auth-Sign", signString);
        }
        request.addUrlParam(nvp);
        request.setHttpListener(new HttpListener<String>(true, false, false) {
            @Override
            public void onSuccess(String s, Response<String> response) {
                // The request is removed from HttpExecutor before the body is parsed, so this
                // happens on both the success and the error paths below.
                HttpExecutor.getInstance().removeOrCancelRequest("getIMToken", false);
                try {
                    IMToken imToken = new Gson().fromJson(s, IMToken.class);
                    Integer errorCode = imToken == null ? null : imToken.getErrorCode();
                    // Any code other than 0, or a body that parses to null, counts as failure; the
                    // server's error code and message are passed on.
                    if (imToken == null || errorCode != 0) {
                        String errorMsg = imToken == null ? "No result." : imToken.getErrorMessage();
                        HttpExecutor.getInstance().failure(TAG, "getIMToken",
                                "Get IM token failure", errorCode, errorMsg, listener);
                        return;
                    }

                    String accessToken = imToken.getAccessToken();
                    // A token that is null or only whitespace is reported as "Token empty."
                    // instead of being passed to the listener.
                    if (accessToken == null || accessToken.trim().isEmpty()) {
                        HttpExecutor.getInstance().failure(TAG, "getIMToken",
                                "Get IM token failure", null, "Token empty.", listener);
                        return;
                    }

                    if (listener != null) {
                        listener.onSuccess(accessToken);
                    }
                } catch (Exception e) {
                    HttpExecutor.getInstance().failure(TAG, "getIMToken",
                            "Get IM token failure", null, e.getMessage(), listener);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<String> response) {
                HttpStatus status = null;
                if (response != null) {
                    status = response.getHttpStatus();
                }

                Integer statusCode = null;
                if (status != null) {
                    statusCode = status.getCode();
                }

                HttpExecutor.getInstance().failure(TAG, "getIMToken",
                        "Get IM token failure", statusCode, e.getMessage(), listener);
            }
        });

        HttpExecutor.getInstance().executeRequest("getIMToken", request, tokenUrl);
    }

    @Override
    public <T> AbstractRequest<?> uploadImage(String url, String image, DownloadCallback<T> callback) {
        uploadFile(UploadType.Image, url, callback);
        return null;
    }

    @Override
    public <T> AbstractRequest<?> uploadVoice(List<String> voice, DownloadCallback<T> callback) {
        uploadFiles(UploadType.Voice, voice, callback);
        return null;
    }

    @Override
    public <T> AbstractRequest<?> uploadVoice(String voice, DownloadCallback<T> callback) {
        uploadFile(UploadType.Voice, voice, callback);
        return null;
    }

    /**
     * Each call makes its own OssAsyncService. It sets the image or voice parameters, links the
     * completion and progress callbacks to downloadCallback, and calls start() last, after
     * everything is set.
     */
    private void uploadFiles(final UploadType type, List<String> images, final DownloadCallback downloadCallback) {
        OssAsyncService mOssAsyncService = new OssAsyncService(AppMaster.getInstance().getAppContext());
        mOssAsyncService.setUploadManger(OssUploadManager.getOssUploadManager());
        if (type == UploadType.Image) {
            mOssAsyncService.setParams("evmebex-im-img", "chat", images);
        } else {
            mOssAsyncService.setmFileType(OssAsyncService.FILE_TYPE.VOICE);
            mOssAsyncService.setParams("evmebex-im-file", "voice", images);
        }
        mOssAsyncService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String url) {
                if (downloadCallback != null) {
                    downloadCallback.onSuccess(url);
                }
            }

            @Override
            public void onSuccess(ArrayList<String> images) {
                if (downloadCallback != null) {
                    downloadCallback.onSuccess(images);
                }
            }

            // Every OSS failure reaches the caller as code -1 with message "fail"; endpoint,
            // request id and error code are not passed on.
            @Override
            public void onFailure(String endpoint, String requestID, String errorCode) {
                if (downloadCallback != null) {
                    downloadCallback.onFailure(-1, "fail");
                }
            }
        });
        mOssAsyncService.setProgressCallback(new IOssProgressCallback() {
            @Override
            public void onProgress(long current, long total) {
                if (downloadCallback != null) {
                    downloadCallback.onProgressing(current, total);
                }
            }
        });
        mOssAsyncService.start();
    }

    /**
     * Single-file form of uploadFiles with the same steps. Only the single-URL onSuccess is passed
     * on to downloadCallback.
     */
    private void uploadFile(final UploadType type, String images, final DownloadCallback downloadCallback) {
        OssAsyncService mOssAsyncService = new OssAsyncService(AppMaster.getInstance().getAppContext());
        mOssAsyncService.setUploadManger(OssUploadManager.getOssUploadManager());
        if (type == UploadType.Image) {
            mOssAsyncService.setParams("evmebex-im-img", "chat", images);
        } else {
            mOssAsyncService.setmFileType(OssAsyncService.FILE_TYPE.VOICE);
            mOssAsyncService.setParams("evmebex-im-file", "voice", images);
        }
        mOssAsyncService.setCompletedCallback(new IOSSCompletedCallback() {
            @Override
            public void onSuccess(String url) {
                if (downloadCallback != null) {
                    downloadCallback.onSuccess(url);
                }
            }

            @Override
            public void onSuccess(ArrayList<String> images) {
            }

            @Override
            public void onFailure(String endpoint, String requestID, String errorCode) {
                if (downloadCallback != null) {
                    downloadCallback.onFailure(-1, "fail");
                }
            }
        });
        mOssAsyncService.setProgressCallback(new IOssProgressCallback() {
            @Override
            public void onProgress(long current, long total) {
                if (downloadCallback != null) {
                    downloadCallback.onProgressing(current, total);
                }
            }
        });
        mOssAsyncService.start();
    }

    /**
     * Returns the base URL unchanged with the host from java.net.URL; if parsing throws, the stack
     * trace is printed and null is returned.
     */
    private UrlAndHost parseBaseUrl(String baseUrl) {
        try {
            URL url = new URL(baseUrl);
            String host = url.getHost();
            return new UrlAndHost(baseUrl, host);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Immutable pair of a base URL and its host, used while building API roots.
     */
    private static class UrlAndHost implements Parcelable {

        private final String url;

        private final String host;

        public UrlAndHost(String url, String host) {
            this.url = url;
            this.host = host;
        }

        public String getUrl() {
            return url;
        }

        public String getHost() {
            return host;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(url);
            parcel.writeString(host);
        }

        public static final Parcelable.Creator<UrlAndHost> CREATOR = new Parcelable.Creator<UrlAndHost>() {

            @Override
            public UrlAndHost createFromParcel(Parcel parcel) {
                return new UrlAndHost(parcel);
            }

            @Override
            public UrlAndHost[] newArray(int size) {
                return new UrlAndHost[size];
            }
        };

        /**
         * Reads the fields in the order writeToParcel wrote them.
         */
        protected UrlAndHost(Parcel parcel) {
            url = parcel.readString();
            host = parcel.readString();
        }
    }
}
