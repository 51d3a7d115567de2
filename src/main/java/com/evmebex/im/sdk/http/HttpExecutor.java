/*
 * Runs the IM SDK's HTTP traffic through one lazily built singleton. It holds a plain LiteHttp
 * client, a second client with its own SSL socket factory, a map of in-flight requests keyed by
 * caller-chosen strings, and an HttpFactory loaded by reflection that supplies API roots, base
 * parameters, tokens and signatures. Device bind and unbind, message sending, history fetching and
 * file downloads each build their parameters, body, auth headers and listener, then hand off to
 * executeRequest, which registers the request under its key and picks a client by URL prefix.
 * Listeners and the failure helpers drop the key when a request ends. initIfNeeded must run before
 * executeRequest, because the clients and the map are created there.
 */
package com.evmebex.im.sdk.http;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.IMHttpResult;
import com.evmebex.im.sdk.bean.IMObjectList;
import com.evmebex.im.sdk.callback.DownloadCallback;
import com.evmebex.im.sdk.callback.IMTokenCallback;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.DeviceCodeCreator;
import com.evmebex.android.lib.utils.Digest;
import com.evmebex.im.sdk.util.HttpsUtils;
import com.evmebex.im.sdk.util.IMConfigKey;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.data.HttpStatus;
import com.litesuits.http.data.NameValuePair;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.impl.huc.HttpUrlClient;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.FileRequest;
import com.litesuits.http.request.StringRequest;
import com.litesuits.http.request.content.HttpBody;
import com.litesuits.http.request.content.UrlEncodedFormBody;
import com.litesuits.http.request.content.multi.MultipartBody;
import com.litesuits.http.request.content.multi.StringPart;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.response.Response;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpExecutor {

    /**
     * Used for every log line here and passed as the tag to the failure helpers.
     */
    private static final String TAG = "IMPushManager";

    private static final String TLS                        = "TLS";

    private static final String KEY_STORE_TYPE_BKS         = "BKS";

    private static final String KEY_STORE_TYPE_P12         = "PKCS12";

    /**
     * Passes each check to the platform's default HttpsURLConnection verifier, so the HTTPS client
     * accepts the same hosts a default HTTPS connection would; initIfNeeded installs it on
     * liteHttps.
     */
    public static class AllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String s, SSLSession sslSession) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
        }

    }

    /**
     * Set by reflection in initIfNeeded and left null if loading fails. In that case bindDevice
     * and unbindDevice return without a request, and getHttpURL reports "ApiRoot not found." for
     * relative API names.
     */
    private HttpFactory httpFactory;

    /**
     * Plain client with retries set to 0, so each failure reaches the listener once instead of
     * being resent.
     */
    private LiteHttp liteHttp;
    /**
     * Client whose HttpUrlClient uses the socket factory from HttpsUtils; it takes URLs starting
     * with HTTPS_HOST and every download.
     */
    private LiteHttp liteHttps;
    /**
     * In-flight requests by key; putting a new request under an existing key replaces the entry.
     * Writes lock on the map itself, so it must exist (initIfNeeded) before executeRequest or
     * removeOrCancelRequest has any effect.
     */
    private Map<String,AbstractRequest<?>> requestMap;

    private static final long RETRY_BIND_INTERVAL = 10000L;
    /**
     * Synchronized so that concurrent first calls still create a single instance.
     */
    public static synchronized HttpExecutor getInstance() {
        if (instance == null) instance = new HttpExecutor();
        return instance;
    }
    private static HttpExecutor instance;

    private HttpExecutor() {
    }

    /**
     * Idempotent: each member is built only while it is null, so repeated calls cost little and a
     * failed factory load is tried again on the next call.
     */
    public void initIfNeeded() {
        if (liteHttp == null) {
            liteHttp = LiteHttp.build(AppMaster.getInstance().getAppContext()).create();
            liteHttp.getConfig().setDefaultMaxRetryTimes(0);
        }
        if (liteHttps == null) {
            liteHttps = LiteHttp.build(AppMaster.getInstance().getAppContext()).create();
            // The SSL parameters apply only to liteHttps; liteHttp keeps LiteHttp's default
            // client.
            HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory();
            HttpUrlClient httpUrlClient = new HttpUrlClient();
            httpUrlClient.setSslSocketFactory(sslParams.sSLSocketFactory);
            httpUrlClient.setHostnameVerifier(new AllHostnameVerifier());
            if(liteHttps != null && liteHttps.getConfig() != null) {
                liteHttps.getConfig().setHttpClient(httpUrlClient);
            }
        }
        if (requestMap == null) {
            requestMap = new HashMap<>();
        }
        if (httpFactory == null) {
            // The factory class is named by string and built through its public no-argument
            // constructor. Any Throwable (class missing, no such constructor, cast to HttpFactory
            // failing) is logged, and httpFactory stays null.
            String className = "com.evmebex.android.im.http.IMHttpFactory";
            if (!StringUtils.isEmpty(className)) {
                try {
                    Class<?> clazz = Class.forName(className);
                    Constructor<?> constructor = clazz.getConstructor();
                    httpFactory = (HttpFactory) constructor.newInstance();
                } catch (Throwable e) {
                    LogUtils.e(TAG, "New " + className + " failure.---" + e);
                }
            }
        }
    }

    private static final String HTTPS_HOST = "https://api.example";

    /**
     * Copies the HttpURL's header params onto the request, records it under key, then starts it
     * asynchronously; the listener later removes the key with removeOrCancelRequest(key, false).
     */
    public void executeRequest(String key, AbstractRequest<?> request, HttpURL httpURL) {
        httpURL.fillRequestHeader(request);
        synchronized (requestMap) {
            requestMap.put(key, request);
        }
        // Example: a URL beginning with HTTPS_HOST goes to liteHttps when that client exists; any
        // other URL, or that URL while liteHttps is null, goes through liteHttp.
        if (httpURL != null && httpURL.getUrl().startsWith(HTTPS_HOST) && liteHttps != null) {
            liteHttps.executeAsync(request);
        } else {
            liteHttp.executeAsync(request);
        }
    }

    /**
     * With isCancel true, it cancels the request before removing it; callers use this before
     * starting a new request under the same key, so only one request per key runs. With false, it
     * only unregisters a finished request. A null map or unknown key does nothing.
     */
    public void removeOrCancelRequest(String key, boolean isCancel) {
        if (requestMap == null) return;
        AbstractRequest<?> request = requestMap.get(key);
        if (request == null) return;
        if (isCancel) {
            // A throw from cancel is printed and swallowed so the entry is still removed below.
            try {
                request.cancel();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        synchronized (requestMap) {
            requestMap.remove(key);
        }
    }

    /**
     * Removes any pending bind action from the UI handler, cancels every registered request and
     * empties the map. Downloads are never registered, so they keep running.
     */
    public void cancelAll() {
        if (userDeviceBindAction != null) {
            UIHandler.get().removeCallbacks(userDeviceBindAction);
            userDeviceBindAction = null;
        }
        if (requestMap == null) return;
        synchronized (requestMap) {
            Collection<AbstractRequest<?>> requests = requestMap.values();
            for (AbstractRequest<?> request : requests) {
                try {
                    request.cancel();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            requestMap.clear();
        }
    }

    int bindNum;
    /**
     * Runnable that may be posted on UIHandler for a later bind; bindDevice (with a user) and
     * cancelAll remove it before going on.
     */
    Runnable userDeviceBindAction;

    /**
     * Registers this device's token for the logged-in user. It returns silently when there is no
     * user id, no factory or no API root. The response is handled by HttpExecutorClosure, which
     * gets the user id, the chosen device code and the caller's custom code.
     */
    public void bindDevice(final String customDeviceCode, final boolean isRetry) {

        LogUtils.w("bindDevice", "bindDevice");

        final String userId = IMConfigToolkit.getUserId();
        if (StringUtils.isEmpty(userId)) return;
        if (!StringUtils.isEmpty(userId)) {
            // Drops a queued delayed bind so it does not run alongside this explicit call.
            if (userDeviceBindAction != null) {
                UIHandler.get().removeCallbacks(userDeviceBindAction);
                userDeviceBindAction = null;
            }
        }

        // Device code precedence: the stored code, then customDeviceCode, then a newly created
        // one. Example: stored code empty and custom "abc" gives "abc"; both empty gives
        // DeviceCodeCreator.create().
        final String finalDeviceCode;
        final String ff = IMConfigToolkit.getDeviceCode();
        if (StringUtils.isEmpty(ff)) {
            if (!StringUtils.isEmpty(customDeviceCode)) {
                finalDeviceCode = customDeviceCode;
            } else {
                finalDeviceCode = DeviceCodeCreator.create();
            }
        } else {
            finalDeviceCode = ff;
        }

        initIfNeeded();
        // Cancels a bind still in flight so the newest call is the only one under
        // "UserDeviceBind".
        removeOrCancelRequest("UserDeviceBind", true);
        ApiRoot apiRoot;
        if (httpFactory != null) {
            apiRoot = httpFactory.getApiRoot();
        } else {
            apiRoot = null;
        }
        if (apiRoot == null) {
            return;
        }
        // urlEncodedForm is true, so createHttpBody makes a UrlEncodedFormBody from params.
        HttpURL httpURL = apiRoot.createHttpURL(HttpMethods.Post, true, "deviceRegister");
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("token_type", String.valueOf(IMUtil.getDeviceCodeType())));

        params.add(new NameValuePair("device_token", finalDeviceCode));
        params.add(new NameValuePair("system_version", "Android-" + IMUtil.getSystemVersion()));
        params.add(new NameValuePair("app_version", IMUtil.getAppVersion()));
        params.add(new NameValuePair("lang_code", "zh-CN"));

        params.add(new NameValuePair("appKey", AppMaster.getInstance().getAppIdInLyg()));
        params.add(new NameValuePair("device_model", Build.MODEL));

        params.add(new NameValuePair("user_id", String.valueOf(userId)));
        // httpFactory is non-null here because apiRoot came from it. Base params go after the
        // call-specific ones, in the same list order the signature is computed over.
        List<NameValuePair> basePs = httpFactory.getBaseParams();
        if (basePs != null) {
            params.addAll(basePs);
        }
        HttpBody body = createHttpBody(httpURL, params);

        StringRequest request = new StringRequest(httpURL.getUrl());
        request.setMethod(httpURL.getMethods());
        // Seconds since the epoch, truncated: 12,345,678 ms becomes 12345.
        final long timestamp = System.currentTimeMillis() / 1000;
        request.addHeader("Auth-Timestamp", String.valueOf(timestamp));
        // The signature covers the same params list, the API path, the timestamp and whether the
        // method is GET; the header is sent only when the factory returns a non-empty string.
        String signString = httpFactory.getSignString(params,"/imApi/deviceRegister", timestamp,
                (httpURL.getMethods() == HttpMethods.Get));
        if (signString != null && !signString.isEmpty()) {
            request.addHeader("Auth-Sign", signString);
        }

        request.setHttpListener(new HttpExecutorClosure(this, true, false, false, userId, finalDeviceCode, customDeviceCode));
        request.setHttpBody(body);
        executeRequest("UserDeviceBind", request, httpURL);
    }

    public void unbindDevice() {

        String token = IMConfigToolkit.getUserDeviceBindValue();
        if (token == null || token.isEmpty()) {
            return;
        }
        String[] ids = token.split("@");
        if (ids.length < 2) {
            return;
        }
        final String userId = ids[0];
        final String deviceCode = ids[1];
        if (userId == null || userId.isEmpty() || deviceCode == null || deviceCode.isEmpty()) {
            return;
        }

        initIfNeeded();
        // Any unbind already in flight is cancelled first, so only one runs.
        removeOrCancelRequest("DeviceUnbind", true);

        ApiRoot apiRoot = null;
        if (httpFactory != null) {
            apiRoot = httpFactory.getApiRoot();
        }
        if (apiRoot == null) return;

        // Same URL and body construction as bindDevice, against deviceUnregister with fewer
        // parameters.
        HttpURL httpURL = apiRoot.createHttpURL(HttpMethods.Post, true, "deviceUnregister");
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("token_type", String.valueOf(IMUtil.getDeviceCodeType())));
        params.add(new NameValuePair("device_token", deviceCode));
        params.add(new NameValuePair("user_id", String.valueOf(userId)));
        List<NameValuePair> basePs = httpFactory.getBaseParams();
        if (basePs != null) {
            params.addAll(basePs);
        }
        HttpBody body = createHttpBody(httpURL, params);

        StringRequest request = new StringRequest(httpURL.getUrl());
        request.setMethod(httpURL.getMethods());
        final long timestamp = System.currentTimeMillis() / 1000;
        request.addHeader("Auth-Timestamp", String.valueOf(timestamp));
        String signString = httpFactory.getSignString(params,"/imApi/deviceUnregister", timestamp,
                (httpURL.getMethods() == HttpMethods.Get));
        if (signString != null && !signString.isEmpty()) {
            request.addHeader("Auth-Sign", signString);
        }

        // The stored bind value is removed only when both the HTTP status and the HttpResult
        // report success, so a failed unbind keeps the value for another attempt. Every path
        // unregisters "DeviceUnbind".
        request.setHttpListener(new HttpListener<String>(true, false, false) {
            @Override
            public void onSuccess(String s, Response<String> response) {
                removeOrCancelRequest("DeviceUnbind", false);
                HttpResult result = HttpResult.fromString(s);
                HttpStatus status = null;
                if (response != null) status = response.getHttpStatus();
                if (status != null && status.isSuccess() && result != null && result.isSuccess()) {
                    LogUtils.d(TAG, "Unbind device success.");
                    IMConfigToolkit.remove(IMConfigKey.UserDeviceBindValue);
                } else {
                    String msg = null;
                    if (result != null) {
                        HttpResult.Meta meta = result.getMeta();
                        if (meta != null) msg = meta.getMessage();
                    }
                    // A missing or empty server message is logged as "Unknown".
                    if (msg == null || msg.isEmpty()) msg = "Unknown";
                    onFailure(msg);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<String> response) {
                // Transport errors go through the private onFailure below, using the exception's
                // message.
                onFailure(e.getMessage());
            }

            private void onFailure(String msg) {
                LogUtils.e(TAG, "Unbind device failure, message=" + msg);
                removeOrCancelRequest("DeviceUnbind", false);
            }
        });
        request.setHttpBody(body);
        executeRequest("DeviceUnbind", request, httpURL);
    }


    //     发送消息
    @Nullable
    public ChatContentMessage saveMessageBeforeSend(MessageType type, String anotherId, ContentMessage.Payload payload) {
        // Stores an outgoing message locally without sending it. Returns null when no user id is
        // stored; otherwise returns what MessageStore gives back, cast to ChatContentMessage.
        String userId = IMConfigToolkit.getUserId();

        if (userId == null) return null;
        String conversationId = IMUtil.createConversationId(type, userId, anotherId);

        ChatContentMessage message = IMUtil.buildSendMessage(type, userId, anotherId, conversationId, payload);

        return (ChatContentMessage) MessageStore.saveContentMessage(message, false);
    }

    /**
     * Marks an already built message as Sending before storing it, matching the status sendMessage
     * sets.
     */
    public ChatContentMessage saveMessageBeforeSend(ChatContentMessage message) {
        message.setStatus(ChatContentMessage.ChatMessageStatus.Sending);
        return (ChatContentMessage) MessageStore.saveContentMessage(message, false);
    }

    /**
     * Validates the arguments, builds the message for the derived conversation and delegates to
     * the message overload. On a validation error the callback gets a null code and the error
     * text, and null is returned.
     */
    public ChatContentMessage sendMessage(MessageType type, String anotherId, ContentMessage.Payload payload, IMTokenCallback<ChatContentMessage> listener) {
        String userId = IMConfigToolkit.getUserId();
        String errorMessage = validateArgs4SendMessage(type, userId, anotherId, payload);
        if (errorMessage != null) {
            failure(TAG, null, "Send message failure", null, errorMessage, listener);
            return null;
        }
        String conversationId = IMUtil.createConversationId(type, userId, anotherId);
        ChatContentMessage message = IMUtil.buildSendMessage(type, userId, anotherId, conversationId, payload);
        return sendMessage(message, listener);
    }

    /**
     * Saves the message as Sending, posts it, and returns the saved copy at once; the outcome
     * arrives through the listener and the store updates in the request listener.
     */
    public ChatContentMessage sendMessage(ChatContentMessage message, final IMTokenCallback<ChatContentMessage> listener) {
        long userId = IMUtil.parseLong(IMConfigToolkit.getUserId());
        // A negative parsed user id is treated as no logged-in user.
        if (userId < 0) {
            failure(TAG, null, "Send message failure", null, "No logged in user.", listener);
            return null;
        }

        ContentMessage.Payload payload = message.getPayload();

        final String conversationId = message.getConversationId();

        // Key built from conversation, MD5 of the content and the current milliseconds, for
        // example "SendMessage:c1:<md5>:1000". Two sends of the same text therefore differ unless
        // made in the same millisecond, in which case getHttpURL cancels the earlier one.
        final String key = "SendMessage:" + conversationId + ":"
                + Digest.computeMD5(payload.getContent()) + ":" + System.currentTimeMillis();

        // A null result means getHttpURL has already reported the failure to listener.
        HttpURL httpURL = getHttpURL(TAG, key, HttpMethods.Post, true, "messages/send", "Send message", listener);
        if (httpURL == null) return null;

        // Stored before any network call so the message shows locally. All later status changes
        // target this saved row by its id.
        message.setStatus(ChatContentMessage.ChatMessageStatus.Sending);
        final ChatContentMessage savedMessage = (ChatContentMessage) MessageStore.saveContentMessage(message, false);
        if (savedMessage == null) {
            failure(TAG, null, "Send message failure", null, "Save message fail, message=" + message.toString(), listener);
            return null;
        }


        String ext = payload.getExt();

        List<NameValuePair> params = new ArrayList<>();

        params.add(new NameValuePair("user_id", String.valueOf(userId)));
        params.add(new NameValuePair("token", httpFactory.getAppToken()));
        params.add(new NameValuePair("thread", conversationId));

        params.add(new NameValuePair("content_type", String.valueOf(payload.getContentType())));
        // The wire text comes from getContentForSend, while the key above uses getContent.
        params.add(new NameValuePair("message", payload.getContentForSend()));

        List<NameValuePair> baseParams = httpFactory.getBaseParams();
        if (baseParams != null) params.addAll(baseParams);
        // ext is sent only when the payload has one.
        if (ext != null) params.add(new NameValuePair("ext", ext));

        HttpBody body = createHttpBody(httpURL, params);

        StringRequest request = new StringRequest(httpURL.getUrl());
        request.setMethod(httpURL.getMethods());
        // Here the timestamp is in milliseconds and signed by the single-argument getSignString,
        // unlike the bind calls, which sign the params with seconds.
        final long timestamp = System.currentTimeMillis();
        request.addHeader("Auth-Timestamp", String.valueOf(timestamp));
        String signString = httpFactory.getSignString(timestamp);
        if (signString != null && !signString.isEmpty()) {
            request.addHeader("Auth-Sign", signString);
        }

        request.addHeader("userId", String.valueOf(userId));
        request.addHeader("Auth-Appkey", httpFactory.getAppKeyString());

        request.setHttpListener(new HttpListener<String>(true, false, false) {

            // Set only once the server has accepted the message. onSendFailure checks it, so a
            // throw after acceptance (for example from listener.onSuccess, caught below) does not
            // turn the stored message into SendFail.
            private String uuid;

            @Override
            public void onSuccess(String s, Response<String> response) {
                try {
                    removeOrCancelRequest(key, false);
                    HttpStatus status = null;
                    if (response != null) status = response.getHttpStatus();

                    IMHttpResult result = new Gson().fromJson(s, IMHttpResult.class);

                    Integer code = null;
                    if (result != null) code = result.getErrorCode();

                    // Success needs an HTTP success status, a parsed body and error code 0.
                    if (status != null && status.isSuccess() && result != null && code == 0) {
                        LogUtils.d(TAG, "Send message success.");
                        ChatContentMessage sentMessage = result.getData();
                        uuid = sentMessage.getUuid();
                        savedMessage.setUuid(uuid);
                        savedMessage.setStatus(ChatContentMessage.ChatMessageStatus.SendSuccess);
                        savedMessage.setTimestamp(sentMessage.getTimestamp());
                        // Stores the server uuid, SendSuccess and the server timestamp on the
                        // saved row before the listener is told.
                        MessageStore.updateChatMessage(savedMessage.getId(), uuid,
                                ChatContentMessage.ChatMessageStatus.SendSuccess, null, savedMessage.getTimestampStr());
                        if (listener != null) listener.onSuccess(savedMessage);
                    } else {
                        onSendFailure();
                        String errorMessage = "";
                        // Error text: the HTTP status description when the status exists and is
                        // not a success, otherwise the server's error message, otherwise an empty
                        // string.
                        if (status != null && !status.isSuccess()) {
                            errorMessage = status.getDescription();
                        } else {
                            if (result != null) {
                                errorMessage = result.getErrorMessage();
                            }
                        }
                        failure(TAG, key, "Send message failure", code, errorMessage, listener);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "Parse or save message failed, response=" + s);
                    onSendFailure();
                    failure(TAG, key, "Send message failure", null, e.getMessage(), listener);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<String> response) {
                onSendFailure();
                HttpStatus status = null;
                if (response != null) status = response.getHttpStatus();
                Integer code = null;
                if (status != null) code = status.getCode();
                failure(TAG, key, "Send message failure", code, e.getMessage(), listener);
            }

            // Reached when the request is cancelled, for example by cancelAll or by a newer
            // request under the same key; the message is marked failed and "Canceled" is reported.
            @Override
            public void onCancel(String s, Response<String> response) {
                onSendFailure();
                failure(TAG, key, "Send message failure", null, "Canceled", listener);
            }

            private void onSendFailure() {
                if (uuid == null) {
                    savedMessage.setStatus(ChatContentMessage.ChatMessageStatus.SendFail);
                    MessageStore.updateChatMessage(savedMessage.getId(), null, savedMessage.getStatus());
                }
            }
        });
        request.setHttpBody(body);
        executeRequest(key, request, httpURL);
        return savedMessage;
    }


    //   请求历史消息记录
    public void getHistoryMessages(MessageType type, String anotherId, String before, final IMTokenCallback<List<ContentMessage>> listener) {
        // Both ids must parse as positive numbers (see validateArgs4GetHistoryMessages); an error
        // goes to the listener with a null code.
        String errorMessage = validateArgs4GetHistoryMessages(type, IMConfigToolkit.getUserId(), anotherId);
        if (errorMessage != null) {
            failure(TAG, null, "Get history messages failure", null, errorMessage, listener);
            return;
        }

        String conversationId = IMUtil.createConversationId(type, IMConfigToolkit.getUserId(), anotherId);

        // One key per conversation: a second history request for the same conversation cancels the
        // first through getHttpURL.
        final String key = "GetHistoryMessages:" + conversationId;

        // GET with no body; the conversation id goes into the URL through httpURL.append.
        HttpURL httpURL = getHttpURL(TAG, key, HttpMethods.Get, false, "messages", "Get history messages", listener);
        if (httpURL == null) return;

        StringRequest request = new StringRequest(httpURL.append(conversationId));

        // A null before is sent as the text "null", since String.valueOf of a null reference
        // yields that.
        request.addUrlParam("before", String.valueOf(before));
        request.setMethod(httpURL.getMethods());

        request.setHttpListener(new HttpListener<String>(true, false, false) {

            @Override
            public void onSuccess(String s, Response<String> response) {
                removeOrCancelRequest(key, false);
                HttpResult result = HttpResult.fromString(s);
                HttpStatus status = null;
                if (response != null) status = response.getHttpStatus();
                // On success the whole response is parsed again as IMObjectList; with no listener
                // nothing is parsed. A parse failure is reported instead of success.
                if (status != null && status.isSuccess() && result != null && result.isSuccess()) {
                    try {
                        Log.d(TAG, "Get history messages success.");
                        if (listener != null) {
                            IMObjectList list = new Gson().fromJson(s, IMObjectList.class);
                            listener.onSuccess(list.getItems());
                        }
                    } catch (Exception e) {
                        failure(TAG, key, "Get history messages failure", null, e.getMessage(), listener);
                    }
                } else {
                    // Server-side failure goes through the HttpResult overload, which takes code
                    // and message from the result's meta.
                    failure(TAG, key, "Get history messages failure", result, listener);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<String> response) {
                HttpStatus status = null;
                if (response != null) status = response.getHttpStatus();
                Integer code = null;
                if (status != null) code = status.getCode();
                failure(TAG, key, "Get history messages failure", code, e.getMessage(), listener);
            }
        });
        executeRequest(key, request, httpURL);
    }


    //     下载文件
    public FileRequest downloadFile(Context context, final String remoteUrl,
                                    String localPath, final DownloadCallback<File> listener) {
        // Requires a stored user id above 0. The request is not put in requestMap, so cancelAll
        // and removeOrCancelRequest cannot reach it; the caller cancels through the returned
        // FileRequest. It always runs on liteHttps, whatever the URL.
        long userId = IMUtil.parseLong(IMConfigToolkit.getUserId());

        final String tag = "Download file(" + remoteUrl + ")";
        String failureMessage = tag + " failure";

        if (userId <= 0) {
            failure(TAG, null, failureMessage, null, "No logged in user.", listener);
            return null;
        }

        initIfNeeded();

        FileRequest request = new FileRequest(remoteUrl, localPath);
        // onLoading passes total and bytes loaded to onProgressing; success, failure and cancel
        // each go to the callback once.
        request.setHttpListener(new HttpListener<File>(true, true, false) {

            @Override
            public void onSuccess(File file, Response<File> response) {
                if (listener != null) listener.onSuccess(file);
            }

            @Override
            public void onFailure(HttpException e, Response<File> response) {
                HttpStatus status = null;
                if (response != null) status = response.getHttpStatus();
                Integer code = null;
                if (status != null) code = status.getCode();
                // Key is null because the download was never registered.
                failure(TAG, null, tag + " failure", code, e.getMessage(), listener);
            }

            @Override
            public void onCancel(File file, Response<File> response) {
                if (listener != null) listener.onCancel(file);
            }

            @Override
            public void onLoading(AbstractRequest<File> request, long total, long len) {
                if (listener != null) listener.onProgressing(total, len);
            }
        });
        // If liteHttps is still null, the request is returned without being started.
        if (liteHttps != null) liteHttps.executeAsync(request);
        return request;
    }

    /**
     * Same as downloadFile but with no logged-in-user check, so it runs with no user stored.
     */
    public FileRequest downloadPlayVoiceFile(final String remoteUrl, String localPath, final DownloadCallback<File> listener) {
        final String tag = "Download file(" + remoteUrl + ")";
        initIfNeeded();
        FileRequest request = new FileRequest(remoteUrl, localPath);
        request.setHttpListener(new HttpListener<File>(true, true, false) {
            @Override
            public void onSuccess(File file, Response<File> response) {
                if (listener != null) listener.onSuccess(file);
            }

            @Override
            public void onFailure(HttpException e, Response<File> response) {
                HttpStatus status = null;
                if (response != null) status = response.getHttpStatus();
                Integer code = null;
                if (status != null) code = status.getCode();
                failure(TAG, null, tag + " failure", code, e.getMessage(), listener);
            }

            @Override
            public void onCancel(File file, Response<File> response) {
                if (listener != null) listener.onCancel(file);
            }

            @Override
            public void onLoading(AbstractRequest<File> request, long total, long len) {
                if (listener != null) listener.onProgressing(total, len);
            }
        });
        if (liteHttps != null) liteHttps.executeAsync(request);
        return request;
    }

    //    校验发送消息的参数是否合法
    private String validateArgs4SendMessage(MessageType type, String userId, String anotherId, ContentMessage.Payload payload) {
        if (type == null) {
            return "MessageType can not be null.";
        }
        if (userId == null || "".equalsIgnoreCase(userId)) {
            return "No logged in user.";
        }
        if (anotherId == null || "".equalsIgnoreCase(anotherId)) {
            return "AnotherId incorrect.";
        }
        if (payload == null) {
            return "Payload can not be null.";
        }
        String content = payload.getContent();
        if (content == null || content.isEmpty()) {
            return "Payload content can not be empty.";
        }
        return null;
    }

    //    校验获取历史消息的参数是否合法
    private static String validateArgs4GetHistoryMessages(MessageType type, String userId, String anotherId) {
        if (type == null) {
            return "MessageType can not be null.";
        }
        try {
            if (Double.parseDouble(userId) <= 0) {
                return "No logged in user.";
            }
        } catch (NullPointerException | NumberFormatException e) {
            return "No logged in user.";
        }
        try {
            if (Double.parseDouble(anotherId) <= 0) {
                return "AnotherId incorrect.";
            }
        } catch (NullPointerException | NumberFormatException e) {
            return "AnotherId incorrect.";
        }
        return null;
    }


    //    封装HttpBody
    public HttpBody createHttpBody(HttpURL url, List<NameValuePair> params) {
        HttpBody httpBody;
        if (url.isUrlEncodedForm()) {
            httpBody = new UrlEncodedFormBody(params);
        } else {
            MultipartBody body = new MultipartBody();
            httpBody = body;
            for (NameValuePair pair : params) {
                body.addPart(new StringPart(pair.getName(), pair.getValue()));
            }
        }
        return httpBody;
    }

    /**
     * Takes code and message from the result's meta. With no result or meta, the code stays null
     * and the message becomes "Unknown" before delegating.
     */
    public void failure(String TAG, String key, String desc, HttpResult result, IMTokenCallback<?> callback) {
        Integer code = null;
        String msg = null;
        if (result != null) {
            HttpResult.Meta meta = result.getMeta();
            if (meta != null) {
                code = meta.getCode();
                msg = meta.getMessage();
            }
        }
        if (msg == null || msg.isEmpty()) msg = "Unknown";
        failure(TAG, key, desc, code, msg, callback);
    }

    /**
     * Logs, unregisters key when one is given (callers pass null for failures before
     * registration), then calls onFailure with the code and message.
     */
    public void failure(String TAG, String key, String desc, Integer code, String msg, IMTokenCallback<?> callback) {
        Log.e(TAG, desc + ", message=" + msg);
        if (key != null)  removeOrCancelRequest(key, false);
        if (callback != null) callback.onFailure(code, msg);
    }

    /**
     * Prepares an HttpURL for a request under key. An apiName starting with "http" is used as a
     * full URL without the factory; any other name is resolved against getNewImApiRoot (the bind
     * calls use getApiRoot). A userId header is added when the parsed id is above 0.
     */
    public HttpURL getHttpURL(String TAG, String key, HttpMethods method, boolean urlEncodedForm, String apiName, String callName, IMTokenCallback<?> callback) {
        initIfNeeded();
        // Cancels any request already under this key, so the newest call under a key replaces the
        // older one.
        removeOrCancelRequest(key, true);

        boolean isUri = apiName.startsWith("http");

        ApiRoot root = null;
        if (!isUri && httpFactory != null) {
            root = httpFactory.getNewImApiRoot();
        }

        if (!isUri && root == null) {
            // Reported without a key because nothing was registered yet; the caller gets null and
            // must stop.
            failure(TAG, null, callName + " failure", null, "ApiRoot not found.", callback);
            return null;
        }

        HttpURL httpURL = null;
        if (isUri) {
            httpURL = new HttpURL(apiName, method, urlEncodedForm);
        } else {
                 httpURL = root.createHttpURL(method, urlEncodedForm, apiName);
        }
        long userId = IMUtil.parseLong(IMConfigToolkit.getUserId());
        if (userId > 0) {
            httpURL.addHeaderParam("userId", String.valueOf(userId));
        }
        return httpURL;
    }

    /**
     * Triggers initialization on first use; it can still return null if the factory class could
     * not be loaded.
     */
    public HttpFactory getHttpFactory() {
        if (httpFactory == null) {
            initIfNeeded();
        }
        return httpFactory;
    }
}
