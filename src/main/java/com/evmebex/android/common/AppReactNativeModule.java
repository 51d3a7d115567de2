/*
 * Bridges calls from the React Native layer into native features: navigation, sharing, payment
 * popups, a gift panel on the current RN page, and local user, friend and blacklist records.
 * Several setters take a JSON string, parse it synchronously into ParamsEntity, update the DAOs
 * and then post EventBus events so list screens reload. Results go back to JavaScript through
 * RnBridge.callRn under an event name. The gift panel is shared state: logout attaches it,
 * notifyChange detaches it, and setSignature attaches it on demand before showing the keyboard.
 * The payment listener callbacks set canPay.
 */
package com.evmebex.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evmebex.android.common.entity.ParamsEntity;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.events.EventSyncBlackList;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.replay.EventPlayRefreshMasterList;
import com.evmebex.android.events.tag.EventRefreshRecommendList;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.helper.Navigator;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.helper.UserInfoSync;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.main.activity.GameFeedBackActivity;
import com.evmebex.android.main.activity.MsgPromptActivity;
import com.evmebex.android.me.utils.MePreferences;
import com.evmebex.android.news.RecommendDbHelper;
import com.evmebex.android.replay.status.ReplayStatusHelper;
import com.evmebex.android.share.ShareCallback;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.android.net.NobilityHelper;
import com.evmebex.android.net.PayCallback;
import com.evmebex.android.net.SystemUtils;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.base.config.SessionState;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.DeviceInfo;
import com.evmebex.chatroom.widgets.GiftPannel4Rn;
import com.evmebex.core.ModuleRouter;
import com.evmebex.core.SessionActions;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.model.BlankEntity;
import com.evmebex.greendao.model.StrangerEntity;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.env.AppPaths;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.markers.Marker;
import com.evmebex.pay.bean.PayOrderInfo;
import com.evmebex.pay.c.PushPopupListener;
import com.evmebex.pay.events.EventPlayPushPopup;
import com.evmebex.pay.utils.NewPayManager;
import com.evmebex.reactnative.activity.LYGRNActivity;
import com.evmebex.reactnative.media.RnBridge;
import com.evmebex.share.entity.ShareEntity;
import com.evmebex.share.link.ShareUrlParser;
import com.reactlibrary.utils.UriUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AppReactNativeModule extends SessionActions {

    Context context;
    /**
     * Computed once when the instance is built, so every image share from dispatchEvent writes to
     * the same timestamped file in the save-image directory, replacing the previous copy.
     */
    String imagePath = AppPaths.getSaveImageDir(AppMaster.getInstance().getAppContext()) + "lyg_" + System
            .currentTimeMillis() + ".jpg";

    /**
     * Set to true when the payment popup is shown or a payment is made, and to false when the
     * popup is dismissed without paying.
     */
    boolean canPay = true;

    public AppReactNativeModule(Context context) {
        this.context = context;
    }

    @Override
    public void joinRoom(long arenaId, long userId) {
    }

    @Override
    public void openPageWithTitle(Context context, String url, String title) {
        Navigator.openRnRoute(context, url, title);
    }

    @Override
    public void selectTab(int index) {
        // The tab index is passed as a string extra, so index 2 becomes "2". NEW_TASK is always
        // added because context may not be an Activity, and starting an activity from a
        // non-Activity context requires that flag.
        Intent intent = new Intent(context, GameFeedBackActivity.class).putExtra
                ("feed_from", "" + index);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    public void openPage(Context context, String url) {
        Navigator.openUrl(context, url);
    }

    @Override
    public void dispatchEvent(String urlScheme) {
        // The URL scheme is parsed into a ShareEntity. Its file path decides between a direct
        // image share and the share chooser.
        ShareEntity entity = ShareUrlParser.parseShareUrl(urlScheme);

        // Image branch: the content URI is first copied into cache, then copied to imagePath, so
        // the sharer gets a real file path. The final argument 21 is passed through to
        // shareCharacterPage unchanged.
        if (!TextUtils.isEmpty(entity.getFilePath())) {
            Uri imgUri = Uri.parse(entity.getFilePath());
            String filePath = UriUtils.copyUriToCache(context, imgUri);
            FileUtils.copyfile(new File(filePath), new File(imagePath), true);
            ShareHelper.shareCharacterPage(context, imagePath, entity
                    .getTitle
                            (), entity
                            .getShare_content(), entity.getImageurl(), entity.getShare_url(),
                    21);
        } else {
            // Chooser branch: the share URL is also stored as ext, so the chooser callback can
            // still reach it.
            entity.setClick_type(4);//Rn消息派发
            entity.setExt(entity.getShare_url());
            ShareHelper.launchShareActivity(context, entity, new ShareCallback() {
                @Override
                public void onShareCallback(String shareType, ShareEntity entity) {
                    // When a share type is reported, JavaScript receives {"type": int,
                    // "URLScheme": original scheme}. When it is null, the same event carries an
                    // empty JSON object instead.
                    if (shareType != null) {
                        HashMap<String, Object> shareResultObj = new HashMap<>();
                        shareResultObj.put("type", ValueOf.toInt(entity.getType()));
                        shareResultObj.put("URLScheme", urlScheme);
                        GSON.create().json(shareResultObj, AppReactNativeModule::sendShareResult);
                    } else {
                        RnBridge.callRn("kLYRNEventShareSuccess", "{}");
                    }
                }

                @Override
                public void shareClick() {

                }
            });
        }
    }

    // Sends the serialized share result to the RN side.
    private static void sendShareResult(String selectResult) {
        RnBridge.callRn("kLYRNEventShareSuccess", selectResult);
    }

    @Override
    public Map getParams() {
        // buildParams always puts several keys unconditionally, so the map is never null or empty
        // and this branch always returns it. Each call builds a fresh TreeMap, which means the map
        // is built up to three times here.
        if (buildParams() != null && !buildParams().isEmpty()) {
            return buildParams();
        }
        return null;
    }

    @Override
    public void reset() {
        // The refresh is asynchronous. The callback casts its result to UserInfoBean and caches
        // nobility and decoration data only when a user came back.
        UserInfoSync.refreshCurrentUser(new Callback() {
            @Override
            public void call(Object o) {
                handleUserInfo((UserInfoBean) o);
            }

            public void handleUserInfo(UserInfoBean userInfoBean) {
                if (userInfoBean != null) {
                    //贵族标示缓存处理
                    NobilityHelper.cacheNobility(userInfoBean.getNobilityInfo(), userInfoBean.getDecorateInfo());
                }
            }
        });
    }

    @Override
    public void registerCallback(String orderId, PayCallback payCallback) {
        // orderId is not read. The payment always goes through startPrepaidPay with type 2, which
        // makes a successful result broadcast and finish the hosting Activity.
        startPrepaidPay(2, payCallback);
    }

    @Override
    public void start() {
        MePreferences.setJoinCoupons(false);
    }

    @Override
    public void stop() {
        // The TAKE_ORDER system tag is added only while the tag store has no "lyg_take_order"
        // entry, so repeated calls do not add it twice.
        boolean takeOrder = DaoFactory.getTagDao().hasTag("lyg_take_order");
        if (!takeOrder) {
            //添加接单 标示
            TagHelper.addSystemTag(TagType.TAKE_ORDER, "", 0L, context);
        }

    }

    @Override
    public String getToken() {
        String playToken = PreferenceStore.getString(AppMaster.getInstance().getAppContext(),
                "PlaySysConfig", "");
        // TextUtils.isEmpty treats null as empty, so a missing or null preference comes back as
        // "". The same holds for getUserId and getNickname.
        if (!TextUtils.isEmpty(playToken)) {
            return playToken;
        }
        return "";
    }

    @Override
    public String getUserId() {
        String playID = PreferenceStore.getString(AppMaster.getInstance().getAppContext(),
                "SysConfig", "");
        if (!TextUtils.isEmpty(playID)) {
            return playID;
        }
        return "";
    }

    @Override
    public String getNickname() {
        String playNickname = PreferenceStore.getString(AppMaster.getInstance().getAppContext(),
                "keyUserSysConfig", "");
        if (!TextUtils.isEmpty(playNickname)) {
            return playNickname;
        }
        return "";
    }

    @Override
    public String resolveAsset(String orderId, Marker payCallback) {
        try {
            // The parameter is expected to be a JSON object with an "orderId" field. On malformed
            // JSON or a missing field, the exception is printed and skipped, and "0" is still
            // returned.
            JSONObject object = new JSONObject(orderId);
            String orderNum = object.getString("orderId");
            payWithOrder(context, orderNum, payCallback);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "0";
    }

    private void payWithOrder(Context context, String orderNum, Marker payCallback) {
    }

    @Override
    public void setStatus(String status) {
        Context ctx = context;
    }

    @Override
    public void restart() {
        EventBus.getDefault().post(new EventPlayRefreshMasterList());
    }

    @Override
    public boolean isLoggedIn() {
        // This reports the replay master status check, not a session check: see isReplayEnabled.
        return isReplayEnabled();
    }

    @Override
    public void showFragments(FragmentManager fragmentManager) {
        // The fragment launcher may not be registered. In that case nothing is shown, and "4" is
        // passed as the fragment key.
        if (ModuleRouter.getInstance().getFragmentLauncher() != null) {
            ModuleRouter.getInstance().getFragmentLauncher().showFragment("4", null, fragmentManager);
        }
    }

    @Override
    public void refresh() {
        Context ctx = context;
        Intent intent = new Intent(ctx, MsgPromptActivity.class);
        // NEW_TASK is added only for non-Activity contexts. An Activity context can start
        // MsgPromptActivity inside its own task.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    public String getEmail() {
        // Returns the count stored under "MyMsgNum" plus the current user id, as a string. When
        // nothing is stored, the default 0 gives "0".
        int num = PreferenceStore.getInt(AppMaster.getInstance().getAppContext(), "MyMsgNum" +
                UserStore.getHxUserId(), 0);
        return ValueOf.toString(num);
    }

    @Override
    public void pause(String key, String value) {
    }

    @Override
    public void clearAll() {
    }

    @Override
    public void sendEvent(String event, String json) {
        RnBridge.callRn(event, json);
    }

    @Override
    public void release() {
    }

    @Override
    public void removeKey(String key) {
    }

    @Override
    public void deleteItem(String key) {
    }

    @Override
    public void addItem(String item) {
    }

    @Override
    public void setToken(String value) {
    }

    @Override
    public void resume(String status) {
    }

    @Override
    public void setUserId(String value) {
        // The JSON is parsed into ParamsEntity and only its userinfo is used. When a friend row
        // for that user exists, its username, update time and gender are overwritten from the
        // payload and saved. Users who are not friends get only the phone update.
        UserInfoBean eventData = GSON.create().data(value).callbackInUI().getSync(ParamsEntity
                .class).getUserinfo();

        if (eventData != null) {
            UserRelationHelper.updateUniquePhone(eventData);
            FriendsEntity friendsEntity = DaoFactory.getFriendsDao()
                    .findByUserId(eventData.getUser_id());
            if (friendsEntity != null) {
                friendsEntity.setUsername(eventData.getUsername());
                friendsEntity.setUpdate_time(eventData
                        .getUpdate_time());
                friendsEntity.setGender(eventData.getGender());

                DaoFactory.getFriendsDao().save(friendsEntity);
            }
        }
    }

    @Override
    public void setNickname(String value) {
        UserInfoBean eventData = GSON.create().data(value).callbackInUI().getSync(ParamsEntity
                .class).getUserinfo();

        if (eventData != null) {
            UserRelationHelper.updateUniquePhone(eventData);
        }
    }

    @Override
    public void setPhone(String value) {
    }

    @Override
    public void setLocation(String value) {
    }

    @Override
    public void setAvatar(String value) {
        // The target user is recorded as a stranger with an empty tag. The nickname comes from the
        // payload userinfo, while the user id comes from the top-level userId. update_time takes
        // server time and lastUpdateTime takes device time.
        ParamsEntity params = GSON.create().data(value).callbackInUI().getSync
                (ParamsEntity.class);
        UserInfoBean userInfoBean = params.getUserinfo();
        String user_id = params.getUserId();
        StrangerEntity entity = new StrangerEntity();
        entity.setUserId(user_id);
        entity.setTag("");
        entity.setNickName(userInfoBean.getUsername());
        entity.setUpdate_time("" + TimeManager.getInstance().getServiceTime());
        entity.setLastUpdateTime(System.currentTimeMillis());
        DaoFactory.getStrangerDao().save(entity);
        // The stranger tag is added after the save, so the tag refers to a stored entity.
        TagHelper.addStrangerTag(entity);
        //删除黑名单
        DaoFactory.getBlackListDao().deleteByKey(user_id);
        //重置黑名单
        EventBus.getDefault().post(new EventSyncBlackList());
    }

    @Override
    public void setRegion(String value) {
    }

    @Override
    public void setAccount(String value) {
        // Moves a user onto the blacklist. The stranger row is removed first. The BlankEntity is
        // built from the stored friend row when one exists, otherwise from the payload userinfo.
        // In both cases the friend row is then deleted.
        ParamsEntity params = GSON.create().data(value).callbackInUI().getSync
                (ParamsEntity.class);
        UserInfoBean userInfoBean = params.getUserinfo();
        String user_id = params.getUserId();
        DaoFactory.getStrangerDao().deleteByUserId(user_id);
        FriendsEntity entity = DaoFactory.getFriendsDao()
                .findByUserId(user_id);

        if (entity != null) {
            BlankEntity blankEntity = new BlankEntity();
            blankEntity.setGender(entity.getGender());
            blankEntity.setUser_id(entity.getUser_id());
            blankEntity.setGouhao(entity.getGouhao());
            blankEntity.setUpdate_time(entity.getUpdate_time());
            blankEntity.setUsername(entity.getUsername());
            DaoFactory.getBlackListDao().save(blankEntity);
            DaoFactory.getFriendsDao().deleteByUserId(user_id);
        } else {
            BlankEntity blankEntity = new BlankEntity();
            blankEntity.setGender(userInfoBean.getGender());
            blankEntity.setUser_id(userInfoBean.getUser_id());
            blankEntity.setGouhao(userInfoBean.getGouhao());
            blankEntity.setUpdate_time(userInfoBean.getUpdate_time());
            blankEntity.setUsername(userInfoBean.getUsername());
            DaoFactory.getBlackListDao().save(blankEntity);
            DaoFactory.getFriendsDao().deleteByUserId(user_id);
        }
        TagHelper.deleteTagById(user_id);
        // The private conversation id is built from the current user and the target. It is only
        // built when both ids are non-empty, so no id is formed from a blank side.
        if (!StringUtils.isEmpty(UserStore.getHxUserId()) && !StringUtils.isEmpty(user_id)) {
            MessageStore.deleteChatMessages(IMUtil.createConversationId(MessageType.Private,
                    UserStore.getHxUserId(), user_id));
        }
        EventBus.getDefault().post(new EventRefreshFriendList());//刷新好友列表
        EventBus.getDefault().post(new EventRefreshTagList());
        // The recommend entry for this user gets status "1", and the recommend list is then told
        // to refresh for that user.
        RecommendDbHelper.updateStatus(user_id, "1");
        EventBus.getDefault().post(new EventRefreshFriendList());//刷新好友列表
        EventBus.getDefault().post(new EventRefreshRecommendList(user_id, 1));
    }

    @Override
    public void setSignature(String value) {
        // Posted to the UI thread because showGiftKeyboard may attach views and then opens the
        // panel keyboard.
        UIHandler.run(() -> showGiftKeyboard(value));
    }

    @Override
    public void setEmail(String value) {
        // Applies a follow-state change. The friend row and tag for the user are removed. The
        // recommend entry takes the relation value from the new focus state, and the tag, friend
        // and recommend lists are refreshed.
        ParamsEntity params = GSON.create().data(value).callbackInUI().getSync(ParamsEntity
                .class);
        FocusonState focusonState = params.getFocusonState();
        String user_id = params.getUserId();
        UserRelationHelper.handleFocusState(focusonState);
        DaoFactory.getFriendsDao().deleteByUserId(user_id);
        RecommendDbHelper.updateStatus(user_id, focusonState.getRelation());
        TagHelper.deleteTagById(user_id);
        EventBus.getDefault().post(new EventRefreshTagList());
        EventBus.getDefault().post(new EventRefreshFriendList());
        EventBus.getDefault().post(new EventRefreshRecommendList(user_id, 1));
    }

    @Override
    public void setGender(String value) {
        // Unlike setEmail, only the focus state is applied. No DAO rows are removed and no refresh
        // events are posted.
        ParamsEntity params = GSON.create().data(value).callbackInUI().getSync(ParamsEntity
                .class);
        FocusonState focusonState = params.getFocusonState();
        UserRelationHelper.handleFocusState(focusonState);
    }

    @Override
    public void setBirthday(String value) {
    }

    @Override
    public void setLanguage(String value) {
    }

    @Override
    public void logout() {
        // Attaching touches the view hierarchy, so it is posted to the UI thread.
        UIHandler.run(this::attachGiftPanel);
    }

    private void attachGiftPanel() {
        // Attaches only when the top activity is an LYGRNActivity whose root view is a ViewGroup.
        // Otherwise giftPannel keeps its previous value.
        Activity currentActivity = AppManager.getAppManager().currentActivity();
        if (currentActivity instanceof LYGRNActivity) {
            View rootView = ((LYGRNActivity) currentActivity).getRootView();
            if (rootView instanceof ViewGroup) {
                giftPannel = GiftPannel4Rn.attach((ViewGroup) rootView);
            }
        }
    }

    @Override
    public void notifyChange() {
        UIHandler.run(this::detachGiftPanel);
    }

    /**
     * Holds the panel attached by attachGiftPanel. Null means no panel is attached, and
     * showGiftKeyboard then tries to attach one.
     */
    GiftPannel4Rn giftPannel;

    /**
     * After detaching, the field is cleared so the next showGiftKeyboard attaches a new panel
     * instead of reusing a removed one. On a non-RN top activity, nothing changes.
     */
    private void detachGiftPanel() {
        Activity currentActivity = AppManager.getAppManager().currentActivity();
        if (currentActivity instanceof LYGRNActivity) {
            View rootView = ((LYGRNActivity) currentActivity).getRootView();
            if (rootView instanceof ViewGroup) {
                GiftPannel4Rn.detach((ViewGroup) rootView, giftPannel);
                giftPannel = null;
            }
        }
    }

    private void showGiftKeyboard(String value) {
        // scope and region default to 5 when their keys are absent or the JSON fails to parse. For
        // example, {"userId":"7","scope":"2"} gives scope 2 and region 5. userId stays null on a
        // parse failure, and optString returns "" when the key is missing.
        String userId = null;
        int scope = 5;
        int region = 5;
        try {
            JSONObject jsonObject = new JSONObject(value);
            userId = jsonObject.optString("userId");
            if (jsonObject.has("scope")) {
                String scopeValue = jsonObject.optString("scope");
                scope = ValueOf.toInt(scopeValue);
            }
            if (jsonObject.has("region")) {
                String geogroup = jsonObject.optString("region");
                region = ValueOf.toInt(geogroup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // logout hands the attach to UIHandler.run. The second check then returns without showing
        // anything if no panel is attached afterwards, for example when the top activity is not an
        // RN page.
        if (giftPannel == null) {
            // attaches the gift panel to the current RN page
            logout();
        }
        if (giftPannel == null) {
            return;
        }
        giftPannel.showGiftKeyboardESports(scope, region, userId);
    }

    private boolean isReplayEnabled() {
        int masterStatus = ReplayStatusHelper.getMasterStatus();
        // Master status values 1 and 3 count as enabled. Any other value, including 0, returns
        // false.
        if (masterStatus == 1 ||
                masterStatus == 3) {
            return true;
        } else {
            return false;
        }
    }

    private void startPrepaidPay(final int type, final PayCallback callback) {
        // The shown and payment callbacks behave the same. Each sets canPay, reports 0 and, for
        // type 2, broadcasts the prepaid success action and finishes context. If context is not an
        // Activity, the cast fails and the exception is swallowed. Dismissal reports 1 instead.
        final PushPopupListener payListener = new PushPopupListener() {

            @Override
            public void onPopupShown(EventPlayPushPopup eventPlayPushPopup, String tag) {
                canPay = true;
                if (callback != null) {
                    callback.payCallBack(0);
                }
                if (type == 2) {
                    ProcessBroadcastCenter
                            .getInstance()
                            .action("com.evmebex.android.pay.activity.gotoPrepaidActivity.suc")
                            .broadcast(context);
                    try {
                        ((Activity) context).finish();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onPopupPayment(EventPlayPushPopup eventPlayPushPopup, String tag, PayOrderInfo info) {
                if (callback != null) {
                    callback.payCallBack(0);
                }
                canPay = true;
                if (type == 2) {
                    ProcessBroadcastCenter
                            .getInstance()
                            .action("com.evmebex.android.pay.activity.gotoPrepaidActivity.suc")
                            .broadcast(context);
                    try {
                        ((Activity) context).finish();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onDismiss() {
                canPay = false;
                if (callback != null) {
                    callback.payCallBack(1);
                }
            }
        };
        HashMap<String, Object> map = new HashMap<>();
        // Requires a non-empty numeric user id. Integer.parseInt throws NumberFormatException on
        // an empty or non-numeric value before any payment starts.
        map.put("mid", Integer.parseInt(UserStore.getHxUserId()));
        map.put("recharge_page", "RN");
        map.put("ext_money", 0L);
        map.put("ext_suggestion_money",0L);
        // Uses the application context rather than the module context. The listener above receives
        // the popup outcome.
        NewPayManager.getInstance().startPay(AppMaster.getInstance().getAppContext(),64,map,null,null,payListener);
    }

    private Map buildParams() {
        // TreeMap keeps the keys in sorted order, so anything that iterates the returned map sees
        // them alphabetically rather than in insertion order.
        Map<Object, Object> params = new TreeMap<>();
        params.put("appfrom", AppMaster.getInstance().getChannel());
        params.put("time_zone", SystemUtils.getTimeZoneOffset());
        params.put("platform", "2");
        // The "region" key is filled from the SessionState token.
        params.put("region", SessionState.getInstance().getToken());
        params.put("appver", AppMaster.getInstance().getAppver());
        params.put("realVer", AppMaster.getInstance().getVersionName());
        params.put("version_code", "" + AppMaster.getInstance()
                .getVersionCode());
        params.put("Client-Info", DeviceInfo.getUserAgent());

        // The token, user_id, nickName, gouHao and updateTime keys appear only when their stored
        // value is non-empty. gender and hostVariable are always present, and hostVariable is
        // always an empty string.
        String token = UserStore.getHxUserToken();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        String uid = UserStore.getHxUserId();
        if (!TextUtils.isEmpty(uid)) {
            params.put("user_id", uid);
        }
        String nickName = UserStore.getUserName();
        if (!TextUtils.isEmpty(nickName)) {
            params.put("nickName", nickName);
        }
        String gouHao = UserStore.getUserGouhao();
        if (!TextUtils.isEmpty(gouHao)) {
            params.put("gouHao", gouHao);
        }
        String updateTime = UserStore.getUpdateTime();
        if (!TextUtils.isEmpty(updateTime)) {
            params.put("updateTime", updateTime);
        }
        String gender = UserStore.getUserSex() + "";
        params.put("gender", gender);
        String hostVariable = "";
        params.put("hostVariable", hostVariable);

        // The unlogged-in token is included only when the preference holds a non-empty value.
        String unloginToken = PreferenceStore.getString(AppMaster.getInstance().getAppContext(), "un_login_key", "");
        if (!StringUtils.isEmpty(unloginToken)) {
            params.put("unlogin_token", unloginToken);
        }
        return params;
    }

}
