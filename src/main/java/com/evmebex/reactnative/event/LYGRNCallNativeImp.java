package com.evmebex.reactnative.event;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.lib.utils.JsonUtils;
import com.evmebex.android.lib.utils.LightStatusBarUtils;
import com.evmebex.android.lib.utils.RomUtils;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.net.PayCallback;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.base.config.UserStore;
import com.evmebex.core.ModuleRouter;
import com.evmebex.core.StatusChecker;
import com.evmebex.core.UserActions;
import com.evmebex.im.listener.ValueCallback2;
import com.evmebex.markers.Marker;
import com.evmebex.reactnative.base.ActivityStack;
import com.evmebex.reactnative.media.LocalVideoLoader;
import com.evmebex.reactnative.media.MediaSelectCallback;
import com.evmebex.reactnative.activity.AnimationRnOpenActivity;
import com.evmebex.reactnative.activity.LYGRNActivity;
import com.evmebex.reactnative.bean.RnGodInfoBean;
import com.evmebex.reactnative.bean.ToLiveBean;
import com.evmebex.rn.upload.OssUploader;
import com.evmebex.rn.upload.UploadCallback;
import com.evmebex.vip.decor.VipResourceRenderer;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LYGRNCallNativeImp extends ReactContextBaseJavaModule {

    /**
     * Returned by getName, so it is also the name JS uses to look the module up; changing it
     * breaks every JS caller.
     */
    private static final String TAG = "LYRNOpenNativeModule";

    /**
     * Kept so that methods and callbacks can emit events to JS and start activities outside any
     * activity.
     */
    private ReactContext mReactContext;
    String strFile = "file://";

    public LYGRNCallNativeImp(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        // React Native registers the module under this string, exposing it to JS as
        // NativeModules.LYRNOpenNativeModule.
        return TAG;
    }

    @ReactMethod
    public void pushReactNative(String page, String data) {

        // The router takes the data before the page, so the two JS arguments arrive in the
        // opposite order here.
        ModuleRouter.getInstance().getSessionActions().openPageWithTitle(mReactContext, data, page);
    }

    //rn调用原生，开麦关麦

    @ReactMethod
    public void muteChatRoomVoice(boolean status) {
        // If either action object is unavailable from the router, the call does nothing.
        UserActions userActions = ModuleRouter.getInstance().getUserActions();
        StatusChecker statusChecker = ModuleRouter.getInstance().getStatusChecker();
        if (userActions == null || statusChecker == null) return;
        // When the status checker reports ready, the status argument is ignored and the flag is
        // forced to true; only otherwise does the JS value decide.
        if (statusChecker.isReady()) {
            userActions.setEnabled(true);
        } else {
            userActions.setEnabled(status);
        }
    }

    @ReactMethod
    public void getUserSettingInfo(Promise promise) {
        // The preference key is suffixed with the current user id, so each account keeps its own
        // setting, and an account that never saved it reads true.
        boolean isWifiPlay = PreferenceStore.getBoolean(getReactApplicationContext(), "set_wifi_sp" + UserStore.getHxUserId(), true);
        WritableMap map = Arguments.createMap();
        map.putBoolean("isWifiAutoPlay", isWifiPlay);
        promise.resolve(map);
    }

    @ReactMethod
    public void againAnInvitation(String godId) {
        // godId is a JSON string parsed into RnGodInfoBean, and the callback is asked to run on
        // the UI thread before joining the room with the parsed ids.
        GSON.create()
                .data(godId)
                .callbackInUI()
                .get(RnGodInfoBean.class, rnGodInfoBean -> {
                    ModuleRouter.getInstance().getSessionActions().joinRoom(rnGodInfoBean.getGodId(), rnGodInfoBean.getGameId());
                });
    }

    @ReactMethod
    public void getDeviceInfo(Promise promise) {
        int rom = RomUtils.getLightStatausBarAvailableRomType();
        Map<String,Object> map = new HashMap<>();
        map.put("deviceName", DeviceUtils.getDeviceName());
        map.put("deviceRom",rom);
        // Resolves with a JSON string built from the map, not a WritableMap, so JS must parse it
        // to read deviceName and deviceRom.
        promise.resolve(GSON.create().json(map));
    }

    @ReactMethod
    public void mainBottomNavigationShow(boolean isShow) {
        // Fire-and-forget: whichever receiver listens for this action applies the flag, and JS
        // gets no confirmation.
        BroadcastCenter.getInstance().action("ACTION_MAIN_ACTIVITY_BOTTOM_NAVIGATION_SHOW")
                .intent(new Intent().putExtra("isShow", isShow))
                .broadcast();
    }

    @ReactMethod
    public void setAndroidStatusBar(String json) {
        // JSON parsing happens in the io task, and the resulting Intent is broadcast from onNext.
        RxUtils.io(null, new RxUtils.RxSimpleTask() {
            @NonNull
            @Override
            public Object doSth(Object[] params) {
                return buildStatusIntent(params);
            }

            @Override
            public void onNext(Object o) {
                // Guards the cast; buildStatusIntent always returns an Intent, so an unparsable
                // json still leads to a broadcast, with no extras.
                if (o instanceof Intent) {
                    BroadcastCenter.getInstance().action("ACTION_RN_STATUS_CONTROL")
                            .intent((Intent) o)
                            .broadcast();
                }
            }

            @NonNull
            public Intent buildStatusIntent(Object... params) {
                // Only keys present in the JSON are copied, so receivers can tell "unset" from
                // false. For example, {"isDark":true} yields an Intent with just isDark, and a
                // null JSONObject yields an empty Intent.
                JSONObject jsonObject = JsonUtils.toJSONObject(json);
                Intent intent = new Intent();
                if (jsonObject != null) {
                    if (jsonObject.has("isFit")) {
                        intent.putExtra("isFit", jsonObject.optBoolean("isFit"));
                    }
                    if (jsonObject.has("isDark")) {
                        intent.putExtra("isDark", jsonObject.optBoolean("isDark"));
                    }
                    if (jsonObject.has("navigationShow")) {
                        intent.putExtra("navigationShow", jsonObject.optBoolean("navigationShow"));
                    }
                    if (jsonObject.has("statusBarColor")) {
                        String color = jsonObject.optString("statusBarColor");
                        // An empty color string is dropped so receivers keep their current color
                        // instead of getting an empty value.
                        if (!StringUtils.isEmptyOrNullStr(color)) {
                            intent.putExtra("statusBarColor", color);
                        }
                    }
                }
                return intent;
            }
        });

    }

    @ReactMethod
    public void setStatusBar(String color, boolean isDark) {
        // Sends the same action as setAndroidStatusBar, but always sets all three extras, with
        // isFit fixed to true.
        BroadcastCenter.getInstance().action("ACTION_RN_STATUS_CONTROL")
                .intent(new Intent().putExtra("isFit", true).putExtra("isDark", isDark).putExtra("statusBarColor", color))
                .broadcast();
    }

    @ReactMethod
    public void setDarkStatusBar(boolean isDark) {
        if (getCurrentActivity() != null) {
            // Status bar appearance is changed on the window, so the work is posted to the main
            // looper, because React methods are not called on the UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    LightStatusBarUtils.setLightStatusBar(getCurrentActivity(), isDark);
                }
            });
        }
    }

    @ReactMethod
    public void dismissLoadingDialog() {
        // Only an LYGRNActivity has a loading indicator to hide; any other current activity, or
        // none, makes this a no-op.
        if (getCurrentActivity() == null || !(getCurrentActivity() instanceof LYGRNActivity)) return;
        ((LYGRNActivity) getCurrentActivity()).hideLoading();
    }

    @ReactMethod
    public void getShareUrlFromRN(String jsonStr) {
        ModuleRouter.getInstance().getSessionActions().dispatchEvent(jsonStr);
    }

    @ReactMethod
    public void openFeedBackVCWithType(int type) {
        ModuleRouter.getInstance().getSessionActions().selectTab(type);
    }

    @ReactMethod
    public void updateBindGames() {
        ModuleRouter.getInstance().getSessionActions().clearAll();
    }

    @ReactMethod
    public void isGod(Promise promise) {
        if (promise != null) {
            // The boolean is concatenated into the string "true" or "false", so JS receives text
            // rather than a boolean.
            promise.resolve(ModuleRouter.getInstance().getSessionActions().isLoggedIn() + "");
        }
    }

    @ReactMethod
    public void updateGodInfo() {
        ModuleRouter.getInstance().getSessionActions().stop();
    }

    @ReactMethod
    public void sendOrderMessage(String data) {
        ModuleRouter.getInstance().getSessionActions().setToken(data);
    }

    @ReactMethod
    public void openVoiceChatWithParameter(String data) {
        ModuleRouter.getInstance().getSessionActions().setLanguage(data);
    }

    @ReactMethod
    public void popController() {
        // Prefers the activity React reports as current, and falls back to the app's own
        // ActivityStack when React has none attached.
        if (getCurrentActivity() != null) {
            getCurrentActivity().finish();
        } else {
            ActivityStack.getInstance().finishTopActivity();
        }
    }

    @ReactMethod
    public void openSchemeVCWithURLScheme(String scheme) {
        if (getCurrentActivity() == null) return;
        // Opening a page must run on the UI thread, hence runOnUiThread on the current activity.
        getCurrentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ModuleRouter.getInstance().getSessionActions().openPage(getCurrentActivity(), scheme);
            }
        });

    }

    @ReactMethod
    public void popupRedPacket() {
        // Expects the current activity to be a FragmentActivity, because its support fragment
        // manager is passed to the router.
        ModuleRouter.getInstance().getSessionActions().showFragments(((FragmentActivity) getCurrentActivity()).getSupportFragmentManager());
    }

    @ReactMethod
    public void refreshUserInfo() {
        ModuleRouter.getInstance().getSessionActions().reset();
    }

    @ReactMethod
    public void roomSetUp(String jsonStr) {
        // Parses synchronously; a null bean (unparsable JSON) skips opening the room.
        ToLiveBean toLiveBean = GSON.create().data(jsonStr).callbackInUI().getSync(ToLiveBean.class);
        if (toLiveBean != null) {
            ModuleRouter.getInstance().getRoomAction().openRoom(getCurrentActivity(),  toLiveBean.getRoomId());

        }
    }

    @ReactMethod
    public void bannedSetUp(String jsonStr) {

        ToLiveBean toLiveBean = GSON.create().data(jsonStr).callbackInUI().getSync(ToLiveBean.class);
        if (toLiveBean != null) {
            ModuleRouter.getInstance().getRoomAction().closeRoom(getCurrentActivity(),  toLiveBean.getRoomId());

        }
    }

    @ReactMethod
    public void goLive(String jsonStr) {

        ToLiveBean toLiveBean = GSON.create().data(jsonStr).callbackInUI().getSync(ToLiveBean.class);
        if (toLiveBean != null) {
            // God_Id must be a decimal integer string, since Integer.parseInt throws
            // NumberFormatException otherwise; the tab index 0 and the fixed label are passed
            // unchanged.
            ModuleRouter.getInstance().getRoomAction().openRoomWithTab(getCurrentActivity(), toLiveBean.getRoomId(), Integer.parseInt(toLiveBean.getGod_Id()), 0, "我是大神");
        }
    }

    @ReactMethod
    public void openLive(String jsonStr) {

        ToLiveBean toLiveBean = GSON.create().data(jsonStr).callbackInUI().getSync(ToLiveBean.class);
        if (toLiveBean != null) {
            // Same parsing and argument layout as goLive, but calls the closing variant of the
            // room action.
            ModuleRouter.getInstance().getRoomAction().closeRoomWithTab(getCurrentActivity(), toLiveBean.getRoomId(), Integer.parseInt(toLiveBean.getGod_Id()), 0, "我是大神");
        }
    }

    //apple pay
    @ReactMethod
    public void openApplePay(String jsonStr, Promise promise) {
        // The promise stays pending until the router invokes payCallBack, and is then resolved
        // with the integer result code as given.
        ModuleRouter.getInstance().getSessionActions().registerCallback(jsonStr, new PayCallback() {
            @Override
            public void payCallBack(int paySuccess) {
                promise.resolve(paySuccess);
            }
        });
    }

    @ReactMethod
    public void clearWalletRed() {
        ModuleRouter.getInstance().getSessionActions().start();

    }


    @ReactMethod
    public void openAnimation(String mStrJson) {//炫酷动画
        //防止点击过快出现多次跳转
        if (DoubleClickCheck.isFastDoubleClick(1500L)) return;
        Intent intent = new Intent(mReactContext, AnimationRnOpenActivity.class);
        // mReactContext is not an Activity, and starting an activity from a non-activity context
        // requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mStrJson", mStrJson);
        mReactContext.startActivity(intent);
    }


    /**
     * 进入帖子详情
     */
    @ReactMethod
    public void enterForumDetail(String mStrJson) {
        ModuleRouter.getInstance().getSessionActions().removeKey(mStrJson);
    }

    public void nativeCallRn(String eventName, String eventValueJson) {
        // Events are only emitted while the React instance is active; otherwise they are dropped
        // without notice, for example progress updates sent after the JS side is torn down.
        if (mReactContext != null && mReactContext.hasActiveCatalystInstance()) {

            mReactContext
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit(eventName, eventValueJson);
        }
    }

    @ReactMethod
    public void rnCallNativeFromCallback(String result, Callback callback) {
        // Answers through a one-shot Callback rather than a Promise, returning result with a fixed
        // prefix.
        callback.invoke("处理结果：" + result);
    }

    /**
     * Get APP BASE INFO From Native
     */
    @ReactMethod
    public void getAppBaseInfo(Promise promise) {
        Map<String, String> info = ModuleRouter.getInstance().getSessionActions().getParams();
        // The router's string map is turned into a JSONObject and resolved as its string form, so
        // JS receives serialized JSON text.
        promise.resolve(new JSONObject(info).toString());
    }

    @ReactMethod
    public void refreshMyScreenMasterView() {
        ModuleRouter.getInstance().getSessionActions().restart();
    }

    @ReactMethod
    public void sendGrabCenterMsg() {
        ModuleRouter.getInstance().getSessionActions().release();
    }

    /**
     * Get the data of game from native
     */
    @ReactMethod
    public void getCacheGameSync(Promise promise) {
        // Resolves with whatever the router returns, including null, without serialization.
        promise.resolve(ModuleRouter.getInstance().getSessionActions().getToken());
    }

    /**
     * Get the data of sysconfigs from native
     */
    @ReactMethod
    public void getCacheSysConfig(Promise promise) {
        // Like getCacheGameSync, resolves directly with the router value.
        promise.resolve(ModuleRouter.getInstance().getSessionActions().getUserId());
    }

    /**
     * Get the data of UserSysConfig from native
     */
    @ReactMethod
    public void getCacheUserSysConfig(Promise promise) {
        // Resolves directly with the router value, as the two methods above do.
        promise.resolve(ModuleRouter.getInstance().getSessionActions().getNickname());
    }

    /**
     * Handle an action sent from RN to native
     */
    @ReactMethod
    public void react2native(String jsonParams,Promise promise) {
        // Expects {"action": "...", "params": {...}}; the action picks a switch branch below, and
        // params is handed on as a JSON string.
        Log.i("Tobin","react2native: " + jsonParams);
        String action = null;
        String paramsStr = "";

        JSONObject  params = null;
        // Any parse failure is swallowed, leaving action null so that the guard below returns.
        try{
            JSONObject jsonObject = new JSONObject(jsonParams);
            action = jsonObject.optString("action");
            params = jsonObject.optJSONObject("params");
            // paramsStr keeps the raw string form of params even when it is not a JSON object, and
            // only feedUpdateNotify uses it.
            paramsStr = jsonObject.optString("params");


        }catch (Exception e){

        }
        // optString returns "" for a missing key, so both a null and an empty action end the call
        // here.
        if(action == null || StringUtils.isEmpty(action)) return;

        // A missing or non-object params becomes {}, so branches below always pass "{}" rather
        // than null.
        if(params == null){
            params = new JSONObject();
        }


        // An action with no matching case falls through the switch and does nothing.
        switch (action){
            case "plorderDetail":
                ModuleRouter.getInstance().getSessionActions().addItem(params.toString());
                break;

            case "addEsportGiftScene":
                ModuleRouter.getInstance().getSessionActions().logout();
                break;
            case "removeEsportGiftScene":

                ModuleRouter.getInstance().getSessionActions().notifyChange();
                break;
            case "showEsportGiftScene":
                ModuleRouter.getInstance().getSessionActions().setSignature(params.toString());
                break;
            case "receiptToRefuseOrderDB":
                ModuleRouter.getInstance().getSessionActions().deleteItem(params.toString());
                break;
            //改变用户端订单为已完成状态
            case "updateUserOrderCompletedStatus":
                ModuleRouter.getInstance().getSessionActions().setStatus(params.toString());
                break;
            //改变订单状态
            case "updateCacheOrderStatus":
                ModuleRouter.getInstance().getSessionActions().resume(params.toString());
                break;

            case "updateUserInfoDB":
                ModuleRouter.getInstance().getSessionActions().setUserId(params.toString());
                break;
            case "updateUserDetailInfoDB":
                ModuleRouter.getInstance().getSessionActions().setNickname(params.toString());
                break;

            case "saveGodInfoItems":
                ModuleRouter.getInstance().getSessionActions().setPhone(params.toString());
                break;

            case "unblockUserSuccess":
                ModuleRouter.getInstance().getSessionActions().setAvatar(params.toString());
                break;
            case "blockUserSuccess":
                ModuleRouter.getInstance().getSessionActions().setAccount(params.toString());
                break;

            case "followOrUnfollowUserFailure":
                ModuleRouter.getInstance().getSessionActions().setLocation(params.toString());
                break;
            case "unfollowUserSuccess":
                ModuleRouter.getInstance().getSessionActions().setEmail(params.toString());
                break;
            case "followUserSuccess":
                ModuleRouter.getInstance().getSessionActions().setGender(params.toString());
                break;

            case "godAgreeToRefuseDB":
                ModuleRouter.getInstance().getSessionActions().setRegion(params.toString());
                break;

            case "userCancelOrderDB":
                ModuleRouter.getInstance().getSessionActions().setBirthday(params.toString());
                break;
            // If params has no integer "status", getInt throws before anything is written, so
            // neither preference is set and no broadcast is sent. Otherwise the status is stored
            // first so that broadcast receivers read the new value.
            case "teenagerPatternRNGoBackNative":
                try {
                    PreferenceStore.putInt("SP_TEENAGER_STATUS", params.getInt("status"));
                    PreferenceStore.putBoolean("SP_IS_TEENAGER_LAUNCH_FINISH_CHECK_ON", true);
                    BroadcastCenter.getInstance().action("ACTION_TEENAGER_STATUS_CHANGE").broadcast();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "teenagerPatternStateChanged":
                try {
                    // Stores the status without the finish-check flag or any broadcast, unlike
                    // teenagerPatternRNGoBackNative.
                    PreferenceStore.putInt("SP_TEENAGER_STATUS", params.getInt("status"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


            case "feedUpdateNotify":


                // Persists the raw params string and broadcasts the same string under
                // key_rn_feed_change, so live receivers and later readers see identical data.
                PreferenceStore.putString("SP_FEED_UPDATE", paramsStr);
                BroadcastCenter.getInstance().action("ACTION_DYNAMIC_FEED_RN_CHANGE").put("key_rn_feed_change", paramsStr).broadcast();
                break;
        }
    }

    /**
     * evaluation god
     */
    @ReactMethod
    public void evaluationGodWithOrderInfo(String jsonParams,Promise promise) {

        // Passes the raw JSON string with an empty Marker instance as the second argument.
        ModuleRouter.getInstance().getSessionActions().resolveAsset(jsonParams, new Marker() {});


    }


    @ReactMethod
    public void getLocalMedia(Promise promise) {

        // Loads local videos for the current activity, converts them to video beans and resolves
        // with the fastjson string of that list.
        LocalVideoLoader.getInstance().loadVideos(getCurrentActivity(), new MediaSelectCallback() {
            @Override
            public void onMediaSelected(List<LocalMedia> selectList) {
                if (promise != null) {
                    promise.resolve(JSON.toJSONString(LocalVideoLoader.getInstance().toVideoBeans(selectList)));
                }

            }
        });
    }



    @ReactMethod
    public void uploadQiNiuVideo(String jsonParams, Promise promise) {
        // From Android Q on, jsonParams is treated as a content Uri that is copied into app
        // storage before upload; earlier versions upload jsonParams directly as a path.
        if (SdkVersionUtils.checkedAndroid_Q()) {
            RxUtils.io(null, new RxUtils.RxSimpleTask() {
                @NonNull
                @Override
                public Object doSth(Object[] params) {
                    // Copying runs in the io task, and the resulting path, or "", is handed to
                    // onNext and then to uploadVideo.
                    return copyVideo(params);
                }

                @Override
                public void onNext(Object o) {
                    uploadVideo((String) o);
                }

                @NonNull
                public String copyVideo(Object... params) {
                    try {
                        Context context = AppMaster.getInstance().getAppContext();
                        File externalMoviePath = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
                        // Returns "" when external storage is unavailable, and that empty path is
                        // still passed on to the uploader.
                        if (externalMoviePath == null) return "";
                        // The copy is named from the current time in milliseconds plus ".mp4" in
                        // the app-specific Movies folder.
                        String targetPath = externalMoviePath.getAbsolutePath() + File.separator + DateUtil.getCurrentTimeMillis() + ".mp4";
                        // Opens the content Uri read-only through the ContentResolver; any
                        // exception there or in the copy is caught and leads to the "" return
                        // below.
                        FileDescriptor fileDescriptor = context.getContentResolver().openFileDescriptor(Uri.parse(jsonParams), "r").getFileDescriptor();
                        if (FileUtils.copyFile(new FileInputStream(fileDescriptor), targetPath)) {
                            return targetPath;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return "";
                }

                public void uploadVideo(String targetVideoPath) {
                    // Calls the base onNext with the path before starting the upload.
                    super.onNext(targetVideoPath);
                    OssUploader.getInstance().uploadFile(targetVideoPath, new ValueCallback2() {
                        @Override
                        public void onProgress(String requestId, double value) {
                            // Each progress value is sent to JS as the uploadVideoProgress event,
                            // with the double converted to a string.
                            nativeCallRn("uploadVideoProgress", value + "");
                        }

                        @Override
                        public void onSuccess(String requestId, String url) {
                            // Resolves with the upload request id, not the returned url.
                            promise.resolve(requestId);

                        }

                        @Override
                        public void onFailure(int code, String message) {
                            // Every failure is rejected with the fixed code "1", and the
                            // uploader's numeric code is not passed on.
                            promise.reject("1", message);
                        }
                    });
                }
            });

        } else {
            // Same callbacks as the Q branch, but jsonParams is used as the file path without
            // copying.
            OssUploader.getInstance().uploadFile(jsonParams, new ValueCallback2() {
                @Override
                public void onProgress(String requestId, double value) {
                    nativeCallRn("uploadVideoProgress", value + "");
                }

                @Override
                public void onSuccess(String requestId, String url) {
                    promise.resolve(requestId);

                }

                @Override
                public void onFailure(int code, String message) {
                    promise.reject("1", message);
                }
            });

        }
    }


    /**
     * 停止视频上传任务
     */
    @ReactMethod
    public void cancelVideoUploadTask() {
        // Cancels the uploader's current work; a pending upload promise is settled only if the
        // uploader then reports a failure.
        OssUploader.getInstance().cancel();
    }

    /**
     * Upload Image to the Oss
     *
     * @param isMulti    is multi-upload
     */
    @ReactMethod
    public void uploadOssImage(String jsonParams, boolean isMulti, Promise promise) {
        if (isMulti) {
            ArrayList<String> paths = (ArrayList<String>) JSON.parseArray(jsonParams, String.class);
            paths = (ArrayList<String>) getMediaList(paths);
            OssUploader.getInstance().uploadImages(paths, new UploadCallback() {
                @Override
                public void onSuccess(String url) {

                }

                @Override
                public void onFailure(String errorCode, String requestCode, String errorMsg) {
                    promise.reject("1", errorMsg);

                }

                // Multi uploads settle only through onSuccessList or onFailure; per-item onSuccess
                // is left empty.
                @Override
                public void onSuccessList(List<String> description) {
                    promise.resolve(JSON.toJSONString(description));
                }
            });
        } else {
            if (jsonParams.startsWith(strFile)) {
                jsonParams = jsonParams.substring(strFile.length());

            }
            OssUploader.getInstance().uploadImage(jsonParams, new UploadCallback() {
                @Override
                public void onSuccess(String url) {
                    promise.resolve(url);
                }

                @Override
                public void onFailure(String errorCode, String requestCode, String errorMsg) {
                    promise.reject("1", errorMsg);

                }

                @Override
                public void onSuccessList(List<String> description) {
                }
            });
        }
    }


    /**
     * Upload Image to the Oss
     *
     * @param isMulti    is multi-upload
     */
    @ReactMethod
    public void uploadOssHeadImage(String jsonParams, boolean isMulti, String broadcastName, Promise promise) {
        if (isMulti) {
            // Same multi-path handling as uploadOssImage, with the same empty per-item onSuccess.
            ArrayList<String> paths = (ArrayList<String>) JSON.parseArray(jsonParams, String.class);
            paths = (ArrayList<String>) getMediaList(paths);
            OssUploader.getInstance().uploadImages(paths, new UploadCallback() {
                @Override
                public void onSuccess(String url) {

                }

                @Override
                public void onFailure(String errorCode, String requestCode, String errorMsg) {
                    promise.reject("1", errorMsg);

                }

                @Override
                public void onSuccessList(List<String> description) {
                    promise.resolve(JSON.toJSONString(description));
                }
            });
        } else {
            if (jsonParams.startsWith(strFile)) {
                jsonParams = jsonParams.substring(strFile.length());
            }
            // Single mode uses the avatar upload and passes broadcastName on to the uploader.
            OssUploader.getInstance().uploadAvatar(jsonParams, broadcastName, new UploadCallback() {
                @Override
                public void onSuccess(String url) {

                    promise.resolve(url);
                }

                @Override
                public void onFailure(String errorCode, String requestCode, String errorMsg) {
                    promise.reject("1", errorMsg);

                }

                @Override
                public void onSuccessList(List<String> description) {
                }
            });

        }
    }

    /**
     * Upload Album Images to the Oss
     *
     * @param isMulti    is multi-upload
     */
    @ReactMethod
    public void uploadOssAlbumImage(String jsonParams, boolean isMulti, Promise promise) {

        // Always parses jsonParams as a JSON array and uploads the list, whatever isMulti says.
        ArrayList<String> paths = (ArrayList<String>) JSON.parseArray(jsonParams, String.class);
        paths = (ArrayList<String>) getMediaList(paths);
        OssUploader.getInstance().uploadAvatars(paths, new UploadCallback() {
            @Override
            public void onSuccess(String url) {

            }

            @Override
            public void onFailure(String errorCode, String requestCode, String errorMsg) {
                promise.reject("1", errorMsg);

            }

            @Override
            public void onSuccessList(List<String> description) {
                promise.resolve(JSON.toJSONString(description));

            }
        });

    }

    /**
     * Upload Id Card images to the Oss
     *
     * @param isMulti    is multi-upload
     */
    @ReactMethod
    public void uploadIdCardImageCommit(String jsonParams, boolean isMulti, Promise promise) {
        // Always a single path, whatever isMulti says; the prefix is stripped the same way as for
        // other single uploads.
        if (jsonParams.startsWith(strFile)) {
            jsonParams = jsonParams.substring(strFile.length());

        }
        OssUploader.getInstance().uploadIdCard(jsonParams, new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                promise.resolve(url);

            }

            @Override
            public void onFailure(String errorCode, String requestCode, String errorMsg) {
                promise.reject("1", errorMsg);
            }

            @Override
            public void onSuccessList(List<String> description) {

            }
        });

    }

    public synchronized List<String> getMediaList(ArrayList<String> selected) {
        List<String> paths = new ArrayList<>();
        for(int i =0;i<selected.size();i++){
            if (selected.get(i).startsWith(strFile)) {
                paths.add(selected.get(i).substring(strFile.length()));
            }else{
                // Returns the caller's list itself, which callers then cast to ArrayList, so it
                // must stay an ArrayList.
                return selected;
            }
        }
        return paths;
    }

    @ReactMethod
    public void jumpOpenPushNotify() {
        ModuleRouter.getInstance().getSessionActions().refresh();

    }

    /**
     * Upload the voice to the Oss
     *
     * @param isMulti    is multi-upload
     */
    @ReactMethod
    public void uploadVoice(String jsonParams, boolean isMulti, Promise promise) {
        if (isMulti) {
            // Same multi and single split as the image uploads, using the audio upload calls.
            ArrayList<String> paths = (ArrayList<String>) JSON.parseArray(jsonParams, String.class);
            paths = (ArrayList<String>) getMediaList(paths);
            OssUploader.getInstance().uploadAudios(paths, new UploadCallback() {
                @Override
                public void onSuccess(String url) {

                }

                @Override
                public void onFailure(String errorCode, String requestCode, String errorMsg) {
                    promise.reject("1", errorMsg);

                }

                @Override
                public void onSuccessList(List<String> description) {
                    promise.resolve(JSON.toJSONString(description));
                }
            });
        } else {
            if (jsonParams.startsWith(strFile)) {
                jsonParams = jsonParams.substring(strFile.length());

            }
            OssUploader.getInstance().uploadAudio(jsonParams, new UploadCallback() {
                @Override
                public void onSuccess(String url) {
                    promise.resolve(url);
                }

                @Override
                public void onFailure(String errorCode, String requestCode, String errorMsg) {
                    promise.reject("1", errorMsg);

                }

                @Override
                public void onSuccessList(List<String> description) {
                }
            });
        }
    }

    /**
     * 获得动画对象
     */
    @ReactMethod
    public void getMaterialResourceWithID(int resourceId, Promise promise) {
        // The fetched resource is serialized to JSON asynchronously and resolved as a map under
        // the key "resouce", spelled as JS reads it.
        VipResourceRenderer.fetchResource(resourceId, r -> GSON.create().json(r, json -> {
            WritableMap map = Arguments.createMap();
            map.putString("resouce", json);
            promise.resolve(map);
        }));
    }

    /**
     * 获得未读的通知
     */
    @ReactMethod
    public void getMyNotificationsUnreadCount(Promise promise) {

        // Whatever string the router returns is put under unreadCount, so JS receives the count as
        // text, not a number.
        String count = ModuleRouter.getInstance().getSessionActions().getEmail();
        WritableMap map = Arguments.createMap();
        map.putString("unreadCount", count);
        promise.resolve(map);
    }

    @ReactMethod
    public void zmCertification(String certifyId, Promise promise) {
    }
}
