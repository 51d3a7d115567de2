/*
 * Holds the string action names that app code puts on broadcast intents and intent filters, and a
 * sender and a receiver only meet when both use the same value. Most values equal their field
 * names, but a few use dotted names that differ from the field, so receivers must filter on the
 * constant and not on a retyped name. Nothing here sends or receives anything.
 */
package com.evmebex.android.lib.broadcast;

public class BaseActionHolder {
    /**
     * Values should stay unique, because ProcessBroadcastCenter keys its stored data by the action
     * string, so two constants with equal values would share one map entry and reach each other's
     * receivers.
     */
    public static final String ACTION_VOICE_CALL_IN = "ACTION_VOICE_CALL_IN";
    public static final String ACTION_VOICE_CALL_END = "ACTION_VOICE_CALL_END";
    public static final String ACTION_TOKEN_FAIL = "ACTION_TOKEN_FAIL";
    // 推送属性
    public static final String ACTION_EVENT_REFRESH_UNREADCOUNT = "ACTION_EVENT_REFRESH_UNREADCOUNT";
    public static final String ACTION_EVENT_NEW_CMDSYSMESSAGE = "ACTION_EVENT_NEW_CMDSYSMESSAGE";
    public static final String ACTION_EVENT_REFRESH_ORDERMSG = "ACTION_EVENT_REFRESH_ORDERMSG";
    //切换Activity
    public static final String ACTION_SWITH_MAIN = "ACTION_SWITH_MAIN";
    public static final String ACTION_USER_FOLLOW = "ACTION_USER_FOLLOW";
    public static final String ACTION_MAIN_ACTIVITY_BOTTOM_NAVIGATION_SHOW = "ACTION_MAIN_ACTIVITY_BOTTOM_NAVIGATION_SHOW";
    public static final String ACTION_MAIN_ACTIVITY_CHATROOM_SWITCH = "ACTION_MAIN_ACTIVITY_CHATROOM_SWITCH";
    public static final String ACTION_MAIN_ACTIVITY_CHATROOM_POPUP = "ACTION_MAIN_ACTIVITY_CHATROOM_POPUP";
    //WebFragment 切换状态
    public static final String ACTION_RN_STATUS_CONTROL = "ACTION_RN_STATUS_CONTROL";
    //WebFragment 刷新状态
    public static final String ACTION_RN_FITS_SYSTEM_WINDOWS_CONTROL = "ACTION_RN_FITS_SYSTEM_WINDOWS_CONTROL";
    public static final String SETTING_NEW_VERSION = "SETTING_NEW_VERSION";
    /**
     * The value is a dotted name unlike the field name, so code that matches on the literal must
     * use this full string.
     */
    public static final String GOULIANG_PREPAID_SUC = "com.evmebex.android.pay.activity.gotoPrepaidActivity.suc";
    /**
     * logout广播
     */
    public static final String ACTION_LIVE_CONFLICT = "ACTION_LIVE_CONFLICT";
    /**
     * 账号在当前设备退出 弹出tip
     */
    public static final String ACTION_LIVE_CONFLICT_DIALOG = "ACTION_LIVE_CONFLICT_DIALOG";
    public static final String ACTION_BACKGROUND_TO_DESK = "ACTION_BACKGROUND_TO_DESK";
    public static final String ACTION_DESK_TO_BACKGROUND = "ACTION_DESK_TO_BACKGROUND";
    /**
     * Both voice-play values carry an android.intent.action prefix, yet they are matched by exact
     * string like every other action here.
     */
    public static final String ACTION_VOICE_PLAY_START = "android.intent.action.IMCHAT.START";
    public static final String ACTION_VOICE_PLAY_STOP = "android.intent.action.IMCHAT.STOP";
    /**
     * 删除单个媒体文件
     */
    public static final String ACTION_DELETE_MEDIA = "ACTION_DELETE_MEDIA";
    /**
     * 退出登录操作
     */
    public static final String ACTION_ACCOUNT_REMOVED = "ACTION_ACCOUNT_REMOVED";
    /**
     * 用户被踢操作
     */
    public static final String ACTION_ACCOUNT_CONFLICT = "ACTION_ACCOUNT_CONFLICT";
    /**
     * 手机插入时的广播意图
     */
    public static final String HEADSET_PLUG_ACTION = "android.intent.action.HEADSET_PLUG";
    //首次登陆选歌需要将歌曲否加入到更多中
    public static final String ACTION_ADD_MUSIC = "ACTION_ADD_MUSIC";
    public static final String ACTION_UPDATE_LIKE_STATUS = "ACTION_UPDATE_LIKE_STATUS";
    public static final String ACTION_UPDAYA_TAG = "ACTION_UPDAYA_TAG";
    
    public static final String ACTION_CHECK_USER_BLACK = "ACTION_CHECK_USER_BLACK";


    public static final String ACTION_STOP_VOICE_OR_VIDEO = "ACTION_STOP_VOICE_OR_VIDEO";

    //第一条红点
    public static final String ACTION_ME_VISIT_MSG = "ACTION_ME_VISIT_MSG";
    //第二条CP
    public static final String ACTION_ME_CP_MSG = "ACTION_ME_CP_MSG";
    //第三条 商城
    public static final String ACTION_ME_STORE_MSG = "ACTION_ME_STORE_MSG";
    /**
     * 动态数
     */
    public static final String ACTION_DYC_NUMBER = "ACTION_DYC_NUMBER";
    public static final String ACTION_UPDATE_DYC_LIST = "ACTION_UPDATE_DYC_LIST";
    /**
     * 关闭动态加载窗
     */
    public static final String ACTION_HIDE_LOADING = "ACTION_HIDE_LOADING";
}
