/*
 * Routes in-app scheme URLs to screens and actions. dispatch gets a numeric action code from
 * SchemeUrlParser, and each case parses its own payload, checks login or teenager mode where
 * needed, and then starts an activity, a service, a React Native route, a chat room or a network
 * request. Most payload helpers URL-decode the whole scheme as UTF-8 and parse the text after the
 * last "result=" as fastjson JSON, giving null or an empty entity on any failure.
 * resolveRouteStatus looks the scheme's path up in RnConfigLoader and may open the configured
 * endpoint itself; its status then decides whether some cases still ask for login and open their
 * own route. The static dialog field is shared by every instance, so a new download prompt
 * replaces one still showing.
 */
package com.evmebex.android.urlroute;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.ChargeGouLiangBean;
import com.evmebex.android.common.entity.ComJsonEntity;
import com.evmebex.android.common.entity.H5LoadedEntity;
import com.evmebex.android.common.entity.RnEntity;
import com.evmebex.android.common.update.UpdateService;
import com.evmebex.android.events.replay.EventPlaySwitchPage;
import com.evmebex.android.helper.Navigator;
import com.evmebex.android.helper.SchemeUrlParser;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.im.c.ChatStarter;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.main.activity.GameFeedBackActivity;
import com.evmebex.android.main.activity.PrivateSettingActivity;
import com.evmebex.android.main.activity.SettingActivity;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.news.activity.PublicActivity;
import com.evmebex.android.regroup.activity.GroupCardActivity;
import com.evmebex.android.regroup.activity.GroupListActivity;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.replay.entity.OrderMasterInfo;
import com.evmebex.base.config.RnConfigLoader;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiClient;
import com.evmebex.chatroom.entity.ChatRoomStatusInfo;
import com.evmebex.chatroom.helper.ChatRoomLauncher;
import com.evmebex.chatroom.helper.ChatRoomUtils;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.core.ModuleRouter;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.image.ImageLoader3;
import com.evmebex.android.net.CpActivityHelper;
import com.evmebex.android.net.NetworkChecker;
import com.evmebex.android.net.UrlRouter;
import com.evmebex.pay.utils.NewPayManager;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;
import com.evmebex.webview.entity.ChatEntity;
import com.evmebex.webview.entity.OpenNewWebEntity;
import com.evmebex.webview.entity.RightButtonEntity;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements UrlRouter.UrlHandler so a router can pass it scheme strings; it holds no instance
 * fields, only the static dialog.
 */
public class UrlDispatcher implements UrlRouter.UrlHandler{
    @Override
    public boolean handle(Context context, String scheme,Callback callback) {
        // Delegates with a null frompage, so chat-room launches in case 52 get either an empty
        // source (category branch) or null passed straight through.
        return dispatch(context, scheme,null, callback);
    }

    /**
     * Returns true when the scheme was consumed. It returns false for empty input, unknown codes,
     * every case that reaches break, and some login redirects. Login redirects are not uniform:
     * codes 13, 42 and 63 return false after opening login, codes 66 and 62 break to false, and
     * the other gated codes return true.
     */
    public boolean dispatch(Context context, String scheme, String frompage,Callback callback) {
        // A null context or empty scheme is rejected before any parsing, so no later step sees an
        // empty scheme.
        if (context == null || StringUtils.isEmptyOrNullStr(scheme)) return false;
        switch (SchemeUrlParser.getUrlActionCode(scheme)) {
            case 3:
                OpenNewWebEntity openNewWebEntity = SchemeUrlParser.parseOpenWebUrl(scheme);
                if (openNewWebEntity != null && context != null) {
                    // Type "1" marks the URL as an update package to download rather than a page
                    // to show.
                    if (!StringUtils.isEmpty(openNewWebEntity.getType()) && "1".equalsIgnoreCase(openNewWebEntity.getType())) {
                        // On a network that is available but not Wi-Fi the user is asked first; on
                        // Wi-Fi, or when no network is reported, the download service starts at
                        // once.
                        if (NetworkChecker.isNetworkAvailable(context)
                                && !NetworkChecker.isWifi(context)) {
                            showDownloadDialog(context, openNewWebEntity);
                        } else {
                            startUpdateService(openNewWebEntity, context);
                        }
                    } else {//跳转新窗口
                        // Any other type opens the URL in the web view activity with title and URL
                        // extras; FLAG_ACTIVITY_NEW_TASK is needed because the context may not be
                        // an activity.
                        Intent intent = new Intent(context, BaseGreenWebViewActivity.class);
                        HashMap<String, String> params = new HashMap<>();
                        if(openNewWebEntity.getExt()!=null && !"".equalsIgnoreCase(openNewWebEntity.getExt())){
                            params.put("",openNewWebEntity.getExt());
                        }
                        intent.putExtra("webview_title", openNewWebEntity.getTitle());
                        intent.putExtra("webview_url", openNewWebEntity.getUrl());
                        intent.putExtra("", params);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
                // Returns true even when parsing gave null and nothing was opened.
                return true;
            case 13://查看群组
               if(!UserRelationHelper.isLoggedIn()){
                   UserRelationHelper.openLogin(context);
                   return false;
               }
                // The group lookup runs through RxUtils.newThread: doSth calls loadGroup,
                // getDefault supplies an empty bean, and onNext hands the result to showGroup. The
                // method returns true before the group card has opened.
                RxUtils.newThread(null, new RxUtils.RxSimpleTask() {
                    @Override
                    public Object doSth(Object[] objects) {
                        return loadGroup(objects);
                    }

                    @Override
                    public Object getDefault() {
                        return defaultGroup();
                    }

                    @Override
                    public void onNext(Object o) {
                        showGroup((DBGroupInfoBean) o);
                    }

                    // Never returns null; a parse failure yields the empty default bean instead.
                    public DBGroupInfoBean loadGroup(Object... obj){
                        DBGroupInfoBean bean = SchemeUrlParser.parseGroupUrl(scheme);
                        if(bean == null){
                            bean = defaultGroup();
                        }
                        return bean;
                    }

                    public DBGroupInfoBean defaultGroup(){
                        DBGroupInfoBean bean = new DBGroupInfoBean();
                        return bean;
                    }

                    public void showGroup(DBGroupInfoBean bean){
                        // The empty default bean has no group id, so a failed parse stops here
                        // without opening anything.
                        if (bean == null || StringUtils.isEmpty(bean.getGroup_id())) {
                            return;
                        }
                        Intent intent = new Intent(context, GroupCardActivity.class);
                        intent.putExtra("group_id", bean.getGroup_id());
                        intent.putExtra("group_title", bean.getTitle());
                        // The avatar URL comes from the group id plus its update time, so a
                        // changed update time gives a different URL.
                        intent.putExtra("group_avatar", ImageLoader3.getInstance().getGroupAvatarUrl(bean.getGroup_id(), bean.getUpdate_time()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });

                return true;
            case 42:
                if(!UserRelationHelper.isLoggedIn()){
                    UserRelationHelper.openLogin(context);
                    return false;
                }
                ChatEntity  chatEntity =  SchemeUrlParser.parsePrivateChatUrl(scheme);
                // Chat opens only when both the user id and the user name are present; otherwise
                // the case still returns true.
                if(chatEntity!=null && !StringUtils.isEmpty(chatEntity.getUserId()) && !StringUtils.isEmpty(chatEntity.getUserName())){
                    ChatStarter.startChat(context, chatEntity.getUserId(), chatEntity.getUserName());
                }
                return true;
            case 14:
                UserInfoBean userInfoBean =  SchemeUrlParser.parseUserUrl(scheme);
                // Only the user id is required; false is passed to openUserInfo for its third
                // argument.
                if(userInfoBean!=null && !StringUtils.isEmpty(userInfoBean.getUser_id()) ){
                   UserRelationHelper.openUserInfo(context, userInfoBean.getUser_id(), false);
                }
                return true;
            case 15:
                H5LoadedEntity h5LoadedEntity = SchemeUrlParser.parseH5LoadedUrl(scheme);
                h5LoadedEntity.getPage_name();
                h5LoadedEntity.getUrl();
                return true;
            case 69:
                JSONObject jsonObject = parseLiveRoomJson(scheme);
                // live_room_id must be present. Without it the case breaks and dispatch returns
                // false; with it the room opens with both numeric arguments 0 and an empty string.
                if (jsonObject != null && jsonObject.getLong("live_room_id") != null) {
                    long roomID = jsonObject.getLong("live_room_id");
                    ModuleRouter.getInstance().getRoomAction().openRoomWithTab(context,
                            roomID, 0, 0,"");
                    return true;
                }
                break;
            case 63://打开rn页面
                // resolveRouteStatus may already open a configured endpoint here. Any status other
                // than 1, including 2 when no config entry exists, then also requires login and
                // opens the route named in the payload.
                if (resolveRouteStatus(context, scheme) != 1) {
                    if (!UserRelationHelper.isLoggedIn()) {
                        UserRelationHelper.openLogin(context);
                        return false;
                    }
                    // parseComJsonEntity returns an empty entity rather than null on failure, so
                    // the routeName check below is what skips bad payloads.
                    ComJsonEntity entity = parseComJsonEntity(scheme);
                    if (entity != null && !TextUtils.isEmpty(entity.getRouteName())) {
                        Navigator.openRnRoute(context, entity.getJson(), entity.getRouteName());//打开rn页面
                    }
                    return true;
                }
                break;
            case 19://进入游戏反馈页面
                RightButtonEntity buttonEntity = SchemeUrlParser.parseFeedbackUrl(scheme);
                // The feedback URL is passed to the feedback screen as "feed_from"; an empty URL
                // opens nothing but still returns true.
                if (!TextUtils.isEmpty(buttonEntity.getUrl())) {
                    Intent in2 = new Intent(context, GameFeedBackActivity.class);
                    in2.putExtra("feed_from", buttonEntity.getUrl());
                    context.startActivity(in2);
                }
                return true;
            case 30:
                // For codes 30, 31, 36 and 37, any navigation happens inside resolveRouteStatus.
                // Afterwards only a login prompt can follow, when the status is not 1, and the
                // result is always true.
                if (resolveRouteStatus(context, scheme) != 1) {
                    if (!UserRelationHelper.isLoggedIn()) {
                        UserRelationHelper.openLogin(context);
                        return true;
                    }
                }
                return true;
            case 31:
                if (resolveRouteStatus(context, scheme) != 1) {
                    if (!UserRelationHelper.isLoggedIn()) {
                        UserRelationHelper.openLogin(context);
                        return true;
                    }
                }
                return true;
            case 36:
            case 37:
                if (resolveRouteStatus(context, scheme) != 1) {
                    if (!UserRelationHelper.isLoggedIn()) {
                        UserRelationHelper.openLogin(context);
                        return true;
                    }
                }
                return true;
            case 32://我的钱包
                // When the status is not 1 and the user is logged in, the wallet endpoint from the
                // React Native list is opened as well.
                if (resolveRouteStatus(context, scheme) != 1) {
                    if (!UserRelationHelper.isLoggedIn()) {
                        UserRelationHelper.openLogin(context);
                        return true;
                    }
                    openMyWallet(context);
                }
                return true;
            case 45:
                // Logged-out users get the login screen and true; logged-in users fall through to
                // break, so dispatch returns false.
                if (!UserRelationHelper.isLoggedIn()) {
                    UserRelationHelper.openLogin(context);
                    return true;
                }
                break;
            case 48://绑定游戏
                if (!UserRelationHelper.isLoggedIn()) {
                    UserRelationHelper.openLogin(context);
                    return true;
                }
                // The gameID field from the payload is wrapped by Navigator.buildProtocolJson and
                // sent to the bind-game scene; a null object opens nothing.
                JSONObject singleBindGameObject = parseSingleBindGameJson(scheme);
                if (singleBindGameObject != null) {
                    Navigator.openRnRoute(context, Navigator.buildProtocolJson(
                            singleBindGameObject.getString("gameID"), ""),
                            "SCENE_BIND_GAME");//绑定游戏
                }
                return true;
            case 33://打开订单详情页面
                if (!UserRelationHelper.isLoggedIn()) {
                    UserRelationHelper.openLogin(context);
                    return true;
                }
                // orderId is null when the payload cannot be parsed; openOrderDetail is still
                // called with it.
                String orderId = parseOrderId(scheme);
                openOrderDetail(context, orderId);
                return true;
            case 49:
                if (!UserRelationHelper.isLoggedIn()) {
                    UserRelationHelper.openLogin(context);
                    return true;
                }
                JSONObject orderObject = parseOrderJson(scheme);
                // order_type and game_id must both be non-null because they are unboxed to int
                // below. If either is missing, nothing happens but the case returns true.
                if (orderObject != null && orderObject.getInteger("order_type") != null && orderObject.getInteger("game_id") != null) {
                    OrderMasterInfo orderMasterInfo = new OrderMasterInfo();
                    orderMasterInfo.setUser_name(orderObject.getString("user_name"));
                    orderMasterInfo.setUser_id(orderObject.getString("user_id"));
                    orderMasterInfo.setAccept_num(orderObject.getIntValue("accept_num"));
                    orderMasterInfo.setHighest_level_desc(orderObject.getString("highest_level_desc"));
                    // The update time is stamped with the server time from TimeManager, not the
                    // device clock.
                    orderMasterInfo.setUpdate_time(TimeManager.getInstance().getServiceTime() + "");
                    int orderType = orderObject.getInteger("order_type");
                    int gameId = orderObject.getInteger("game_id");
                    orderMasterInfo.setScore(orderObject.getString("score"));
                    // Price 0, an empty item string and an empty vendor tag are what startGamePay
                    // receives for this entry point.
                    long price = 0;
                    String items = "";
                    String vendorTag = "";
                    NewPayManager.startGamePay(context, orderMasterInfo, gameId, orderType,
                            vendorTag, price, items);
                    // A "ClickPlace" tracking event is sent only after the payment flow has been
                    // started.
                    new EventTracker().event("ClickPlace").put("orderpage", "").track();
                }
                return true;
            case 52:
                // A teenager-status preference of 1 blocks the chat-room codes 52 and 53: they
                // break and dispatch returns false.
                if (PreferenceStore.getInt("SP_TEENAGER_STATUS", 0) == 1) {
                    break;
                }
                JSONObject json = parseResultJson(scheme);
                if (json == null) {
                    break;
                }
                String roomId = json.getString("");
                String chategory_id = json.getString("");
                int template = ValueOf.toInt(json.getString("template"));
                // id stays -1 when the room id is empty. A non-numeric room id aborts the case
                // with false before any room is launched.
                long id = -1;
                if(!StringUtils.isEmptyOrNullStr(roomId)){
                    try {
                        id = Long.parseLong(roomId);
                    } catch (NumberFormatException e) {
                        break;
                    }
                }

                ChatRoomStatusInfo chatRoomStatusInfo = new ChatRoomStatusInfo();
                chatRoomStatusInfo.setId(id);
                chatRoomStatusInfo.setTemplate(template);
                chatRoomStatusInfo.setT(TimeManager.getInstance().getServiceTime() + "");
                // The requested id is compared with the room already active, so the same room is
                // reopened instead of relaunched.
                long currentChatRoomId = ChatRoomManager.getInstance().getRoomId();

                // With both a room id and a category, a template of 0 becomes 3. The same room
                // reopens through launchBySourceWithOptions with animation off; a different room
                // launches with the category.
                if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(chategory_id)) {
                    chatRoomStatusInfo.setTemplate(template == 0 ? 3 : template);
                    chatRoomStatusInfo.setT(TimeManager.getInstance().getServiceTime() + "");
                    // frompage is normalised to an empty string only in this branch; the branches
                    // below pass it unchanged, which may be null.
                    if(StringUtils.isEmpty(frompage)){
                        frompage = "";
                    }
                    if (chatRoomStatusInfo.getId() == currentChatRoomId) {
                        ChatRoomManager.getInstance().setAllowAnimation(false);
                        ChatRoomLauncher.launchBySourceWithOptions(context, frompage, true, chategory_id);
                        return true;
                    }
                    ChatRoomLauncher.launch(context, chatRoomStatusInfo, frompage,
                            true, chategory_id);
                    return true;
                }
                // Same room without a category: animation is switched off on the manager and, when
                // the context is a BaseActivity, on that activity, before reopening from the
                // source.
                if (chatRoomStatusInfo.getId() == currentChatRoomId) {
                    ChatRoomManager.getInstance().setAllowAnimation(false);
                    if(context!=null && context instanceof BaseActivity){
                        ((BaseActivity) context).setNeedAnim(false);
                    }
                    ChatRoomLauncher.launchBySource(context, frompage);
                    return true;
                }
                // A different room first exits the current one through the user actions, when
                // those are registered, and then launches the new status info.
                if (ModuleRouter.getInstance().getUserActions() != null) {
                    ModuleRouter.getInstance().getUserActions().exitCurrentRoom();
                }
                if(context!=null && context instanceof BaseActivity){
                    ((BaseActivity) context).setNeedAnim(false);
                }
                ChatRoomLauncher.launch(context, chatRoomStatusInfo, frompage);
                return true;
            case 53:
                if (PreferenceStore.getInt("SP_TEENAGER_STATUS", 0) == 1) {
                    break;
                }
                // Posts EventPlaySwitchPage(2) on the default EventBus; what it shows depends on
                // the subscribers.
                EventBus.getDefault().post(new EventPlaySwitchPage(2));
                return true;
            case 66:
                // Unlike most gated codes, a logged-out user here gets the login screen and
                // dispatch returns false through break.
                if (!UserRelationHelper.isLoggedIn()) {
                    UserRelationHelper.openLogin(context);
                    break;
                }
                ChargeGouLiangBean chargeGouLiangBean = SchemeUrlParser.parseChargeUrl(scheme);
                // The "from" value of the parsed charge URL is passed on, or an empty string when
                // parsing fails.
                ModuleRouter.getInstance().getSubscriptionActions().openSubscription(context, 0L, 0L, 2, chargeGouLiangBean != null ? chargeGouLiangBean.getFrom() : "");
                return true;
            case 67:
                // Returns true whatever checkAndOpenCpActivity decides.
                CpActivityHelper.checkAndOpenCpActivity(context);
                return true;
            case 71:
                Intent intent = new Intent(context, PrivateSettingActivity.class);
                context.startActivity(intent);
                return true;
            case 62://获取钱包地址
                // A logged-out user gets the login screen and false through break, so the callback
                // below is never called.
                if(!UserRelationHelper.isLoggedIn()){
                    UserRelationHelper.openLogin(context);
                    break;
                }
                // The parsed target becomes the request path; String.valueOf turns a null target
                // into the text "null". The case returns true at once, before the request
                // finishes.
                String wallInfoUrl = SchemeUrlParser.parseJoinUnionTarget(scheme);
                // the target is a path on the wallet host: the host ends at the base's own "/", so the target can't change it
                ApiClient.create("wallet").get("https://api.example/"+String.valueOf(wallInfoUrl).replaceFirst("^/", ""), new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.d("response:"+response);
                        if(callback!=null) {
                            // The raw response body goes to the caller's callback, when one was
                            // given.
                            callback.call(response);
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        if(callback!=null) {
                            // A failure is reported as null so the caller can tell it apart from a
                            // received body.
                            callback.call(null);
                        }
                    }
                });
                return true;
            case 81:
                Intent groupListIntent = new Intent(context, GroupListActivity.class);
                // The list is opened for the logged-in user's id taken from UserStore.
                groupListIntent.putExtra("user_id", UserStore.getUserId());
                context.startActivity(groupListIntent);
                return true;
            case 82:
                Intent intent1 = new Intent(context,SettingActivity.class);
                context.startActivity(intent1);
                return true;
            case 83:
                Intent intent2 = new Intent(context,PublicActivity.class);
                context.startActivity(intent2);
                return true;
            case 57://跳转到登录注销
                // Logout order: clear the session, save and close the float window, and stop the
                // voice service. Then open login with the cancellation-dialog flag from the
                // current activity, and finish every other activity. The login screen is started
                // before the others finish so one activity always stays.
                MyApplication.getInstance().logout();
                ChatRoomUtils.saveAndCloseFloatWindow();
                ChatRoomVoiceManager.getInstance().stopVoiceService(AppMaster.getInstance().getAppContext());
                // The current activity, not the passed context, starts the login screen.
                Activity currentActivity = AppManager.getAppManager().currentActivity();
                Intent intent3 = new Intent(currentActivity, RegisterAndLoginActivity.class);
                intent3.putExtra("isShowCancellationAccountDialog", true);
                currentActivity.startActivity(intent3);
                AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
                return true;
            case 56:
                Navigator.openSysMessages(context);
                return true;
            // Codes without a case are not handled and return false.
            default:
                return false;
        }
        // Reached only through a break, meaning the code matched but was not handled.
        return false;
    }

    /**
     * Decodes the scheme and parses the text after the last "result=" as JSON, returning its
     * orderId. For example, "x?result={"orderId":"9"}" gives "9". With no "result=", lastIndexOf
     * gives -1, so parsing starts at index 6; that usually fails and null is returned. It is
     * synchronized on the instance although it touches no fields.
     */
    public synchronized String parseOrderId(String result) {
        String frompage = null;
        try {
            // Malformed percent escapes throw IllegalArgumentException, which is caught and leaves
            // the text null, so the method returns null.
            frompage = URLDecoder.decode(result, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (frompage != null && frompage.startsWith("")) {
            try {
                String json = frompage.substring((frompage.lastIndexOf("result=") + 7));
                JSONObject jsonObject = JSON.parseObject(json);
                return jsonObject.getString("orderId");
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 获取json
     **/
    private synchronized JSONObject parseResultJson(String result) {
        // Same decode-then-parse steps as parseOrderId, but it returns the whole object, or null
        // when decoding or parsing fails.
        String frompage = null;
        try {
            frompage = URLDecoder.decode(result, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (frompage != null && frompage.startsWith("")) {
            try {
                String json = frompage.substring((frompage.lastIndexOf("result=") + 7));
                JSONObject jsonObject = JSON.parseObject(json);
                return jsonObject;
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Unlike the other helpers, it parses only when the decoded text starts with the
     * single-bind-game scheme prefix; any other scheme gives null.
     */
    private synchronized JSONObject parseSingleBindGameJson(String result) {
        String temastr = null;
        try {
            temastr = URLDecoder.decode(result, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (temastr != null &&
                temastr.startsWith("evmebex://singleBindeGame")) {
            try {
                String json = temastr.substring((temastr.lastIndexOf("result=") + 7));
                JSONObject jsonObject = JSON.parseObject(json);
                return jsonObject;
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 获取订单的json
     */
    private synchronized JSONObject parseOrderJson(String result) {
        // Gives the order payload object for case 49, or null; the caller checks the fields it
        // needs.
        String frompage = null;
        try {
            frompage = URLDecoder.decode(result, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (frompage != null && frompage.startsWith("")) {
            try {
                String json = frompage.substring((frompage.lastIndexOf("result=") + 7));
                JSONObject jsonObject = JSON.parseObject(json);
                return jsonObject;
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * There is no null check on the decoded text here: a decode failure makes substring throw, and
     * the catch-all returns null.
     */
    private synchronized JSONObject parseLiveRoomJson(String result) {
        String frompage = null;
        try {
            frompage = URLDecoder.decode(result, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        try {
            String json = frompage.substring((frompage.lastIndexOf("result=") + 7));
            JSONObject jsonObject = JSON.parseObject(json);
            return jsonObject;
        } catch (Exception e) {
        }
        return null;

    }

    /**
     * Empty input is not decoded, and any failure returns a new empty entity rather than null, so
     * callers test its route name instead of the reference.
     */
    public synchronized ComJsonEntity parseComJsonEntity(String result) {
        String frompage = null;
        try {
            if(!StringUtils.isEmptyOrNullStr(result)) {
                frompage = URLDecoder.decode(result, "utf-8");
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (frompage != null && frompage.startsWith("")) {
            try {
                String json = frompage.substring((frompage.lastIndexOf("result=") + 7));
                ComJsonEntity entity = JSON.parseObject(json, ComJsonEntity.class);
                return entity;
            } catch (Exception e) {
            }
        }
        return new ComJsonEntity();
    }

    public int resolveRouteStatus(Context context, String scheme) {
        if (scheme.indexOf("?") != -1) {
            String resultStr1 = scheme.substring(0, scheme.indexOf("?"));
            String resultStr2 = scheme.substring((scheme.lastIndexOf("result=") + 7));
            RnEntity entity = RnConfigLoader.getRnEntity(resultStr1.substring(
                    resultStr1.substring(0, scheme.indexOf("//")).length() + 2,
                    resultStr1.length()));
            if (entity != null) {
                // With a query string, the endpoint opens only when it is non-null, and the
                // payload goes with it.
                if (entity.getEndpoint() != null) {
                    Navigator.openRnRoute(context, resultStr2, entity.getEndpoint());
                }
                return entity.getStatus();
            }
        } else {
            RnEntity entity = RnConfigLoader.getRnEntity(scheme.substring(scheme.substring(0, scheme.indexOf("//")).length() + 2, scheme.length()));
            if (entity != null) {
                // Without a query string, the endpoint opens with an empty payload and is not
                // checked for null first.
                Navigator.openRnRoute(context, "", entity.getEndpoint());
                return entity.getStatus();
            }
        }
        return 2;
    }

    /**
     * Serialises the order id with Gson into a one-key JSON object and opens the order detail
     * scene with it.
     */
    private void openOrderDetail(Context context, String orderId) {
        HashMap<String, String> mapjson = new HashMap<>();
        mapjson.put("orderId", orderId);
        Gson gson = new Gson();
        String json = gson.toJson(mapjson);
        Navigator.openRnRoute(context, json, "SCENE_ORDER_DETAIL_ENTRY");
    }

    private void openMyWallet(Context context) {
        // The wallet entry comes from the React Native config list; when it is missing nothing
        // opens.
        RnEntity entity = RnConfigLoader.getRnList().getMyWallet();
        if (entity != null) {
            Navigator.openRnRoute(context, Navigator.buildProtocolJson("",""), entity.getEndpoint());
        }
    }

    /**
     * Static, so it is shared by all dispatcher instances and holds the last shown download
     * prompt, together with the context it was built from.
     */
    private static CommonDialog dialog;

    /**
     * 下载新版本
     **/
    private void startUpdateService(final OpenNewWebEntity openNewWebEntity, Context context) {
        // A null context is ignored; the package URL and its md5 are handed to UpdateService as
        // "filepath" and "md5".
        if (context == null) return;
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra("filepath", openNewWebEntity.getUrl());
        intent.putExtra("md5", openNewWebEntity.getMd5());
        context.startService(intent);
    }

    /**
     * 显示更新下载提示dialog
     **/
    private void showDownloadDialog(Context context, final OpenNewWebEntity openNewWebEntity) {
        // Any prompt still showing is dismissed before the field is replaced, so at most one
        // tracked prompt is on screen.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = new CommonDialog.Builder(context)
                .setTitle(context.getString(R.string.a_1532))
                .setContent(context.getString(R.string.a_0112))
                .setNegativeButton(context.getString(R.string.a_1533), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the prompt; nothing is downloaded.
                        if (dialog != null) dialog.dismiss();
                    }
                })
                .setPositiveButton(context.getString(R.string.a_1534), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) dialog.dismiss();
                        // Confirming starts the same download service path that Wi-Fi users reach
                        // without a prompt.
                        startUpdateService(openNewWebEntity, context);
                    }
                })
                .show();
    }


}
