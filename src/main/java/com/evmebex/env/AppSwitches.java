/*
 * Answers feature-flag and per-build settings questions from the app id that AppMaster reports.
 * The id is read again on every call and never cached here, so a change of id shows at the next
 * call. Each id-dependent method has the same shape: a null or empty id takes an early default,
 * "1003" and "3002" get their own cases, and any other id falls to the default branch. In every
 * method here the early default, the "1003" case and the default branch return the same value, so
 * a missing or unknown id behaves exactly like "1003". The last three methods return a constant
 * without reading the id.
 */
package com.evmebex.env;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.StringUtils;

/**
 * 功能开关类
 *
 * 根据 appId 返回各功能开关与配置
 *
 * AppId 说明:
 * - 1003
 * - 3002
 * appId 为空或为其他值时返回默认值
 */
public class AppSwitches {

    // ========== 功能开关 ==========

    /**
     * 是否启用 Banner 轮播图
     * 1003: 是 | 3002: 否
     */
    public static boolean shouldShowBanner() {
        // The id is fetched inside the method rather than kept in a field, so the result follows
        // whatever AppMaster holds at call time.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        // This guard must come before the switch, because switching on a null String throws
        // NullPointerException. Without it a missing id would crash. An empty id would reach the
        // default branch anyway and give the same true.
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return true; // 默认开启
        }
        // String cases match by equals, so the id must match exactly and case-sensitively. For
        // example, "1003 " with a trailing space falls to default and still yields true.
        switch (appId) {
            case "1003":
                return true;
            case "3002":
                return false;
            default:
                return true;
        }
    }

    /**
     * 是否启用直播功能
     * 1003: 是 | 3002: 否
     */
    public static boolean isLiveEnabled() {
        // Uses the same table as shouldShowBanner: "3002" gives false, while "1003", "9999", null
        // and empty all give true.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return true; // 默认开启
        }
        switch (appId) {
            case "1003":
                return true;
            case "3002":
                return false;
            default:
                return true;
        }
    }

    /**
     * 是否启用关注功能
     * 1003: 是 | 3002: 否
     */
    public static boolean isFollowEnabled() {
        // Only an id of exactly "3002" returns false.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return true; // 默认开启
        }
        switch (appId) {
            case "1003":
                return true;
            case "3002":
                return false;
            default:
                return true;
        }
    }

    /**
     * 是否启用评论功能
     * 1003: 是 | 3002: 否
     */
    public static boolean isCommentEnabled() {
        // Repeats the table of the live and follow switches. Each method holds its own copy, so
        // changing one build's answer means editing each method separately.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return true; // 默认开启
        }
        switch (appId) {
            case "1003":
                return true;
            case "3002":
                return false;
            default:
                return true;
        }
    }

    /**
     * 是否启用分享功能
     * 1003: 是 | 3002: 是
     */
    public static boolean isShareEnabled() {
        // Every path returns true, so the switch keeps the per-id layout but never changes the
        // answer.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return true; // 默认开启
        }
        switch (appId) {
            case "1003":
                return true;
            case "3002":
                return true;
            default:
                return true;
        }
    }

    /**
     * 是否启用充值功能
     * 1003: 是 | 3002: 是
     */
    public static boolean isRechargeEnabled() {
        // As with sharing, each path returns true whatever the id.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return true; // 默认开启
        }
        switch (appId) {
            case "1003":
                return true;
            case "3002":
                return true;
            default:
                return true;
        }
    }

    /**
     * 是否启用礼物功能
     * 1003: 是 | 3002: 是
     */
    public static boolean isGiftEnabled() {
        // Constant true across all branches; giving "3002" another value only means changing that
        // one case.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return true; // 默认开启
        }
        switch (appId) {
            case "1003":
                return true;
            case "3002":
                return true;
            default:
                return true;
        }
    }

    /**
     * 是否启用推送功能
     * 1003: 是 | 3002: 是
     */
    public static boolean isPushEnabled() {
        // True on every path, like isPushMasterSwitchEnabled below, which is evaluated on its own.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return true; // 默认开启
        }
        switch (appId) {
            case "1003":
                return true;
            case "3002":
                return true;
            default:
                return true;
        }
    }

    /**
     * 是否启用仅 3002 包开启的功能
     * 1003: 否 | 3002: 是
     */
    public static boolean isBrandSpecificFeatureEnabled() {
        // The reverse of the usual pattern: the early default and the default branch both return
        // false, so only an id of exactly "3002" turns this on.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return false; // 默认关闭
        }
        switch (appId) {
            case "1003":
                return false;
            case "3002":
                return true;
            default:
                return false;
        }
    }

    // ========== 配置开关 ==========

    /**
     * 获取 AppName
     *
     * 1003 与默认值相同，3002 另有名称
     */
    public static String getAppName() {
        // Only "3002" gets a different name; null, empty and unknown ids get the same name as
        // "1003".
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return "Harborline"; // 默认
        }
        switch (appId) {
            case "1003":
                return "Harborline";
            case "3002":
                return "mosslight";
            default:
                return "Harborline";
        }
    }

    /**
     * 获取存储前缀
     *
     * 1003: lyg_ | 3002: ddt_
     */
    public static String getStoragePrefix() {
        // Every id except "3002" shares one prefix, so two ids that both fall to the default
        // cannot be told apart by it.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return "lyg_"; // 默认
        }
        switch (appId) {
            case "1003":
                return "lyg_";
            case "3002":
                return "ddt_";
            default:
                return "lyg_";
        }
    }

    /**
     * 是否启用推送功能（总开关）
     * 1003: 是 | 3002: 是
     */
    public static boolean isPushMasterSwitchEnabled() {
        // Every branch yields true, so the value never depends on the id.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return true;
        }
        switch (appId) {
            case "1003":
                return true;
            case "3002":
                return true;
            default:
                return true;
        }
    }

    /**
     * 成功响应码
     *
     * 1003: 202 | 3002: 502
     */
    public static int getSuccessCode() {
        // Returns one int per id: "3002" has its own value, and null, empty, "1003" and unknown
        // ids share the other.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return 202;
        }
        switch (appId) {
            case "1003":
                return 202;
            case "3002":
                return 502;
            default:
                return 202;
        }
    }

    /**
     * 游客模式是否允许（游客模式浏览功能开关）
     * 1003: 是 | 3002: 是
     */
    public static boolean isGuestModeAllowed() {
        // True on every path.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return true;
        }
        switch (appId) {
            case "1003":
                return true;
            case "3002":
                return true;
            default:
                return true;
        }
    }

    /**
     * 语音聊天是否开启
     * 1003: 是 | 3002: 否
     */
    public static boolean isVoiceChatEnabled() {
        // Behaves like the other "3002"-off switches: only "3002" yields false.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return true;
        }
        switch (appId) {
            case "1003":
                return true;
            case "3002":
                return false;
            default:
                return true;
        }
    }

    /**
     * 消息通知是否开启
     * 1003: 是 | 3002: 否
     */
    public static boolean isNotifyEnabled() {
        // Same table as voice chat, kept as a separate copy.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return true;
        }
        switch (appId) {
            case "1003":
                return true;
            case "3002":
                return false;
            default:
                return true;
        }
    }

    /**
     * 隐私协议 URL
     * 1003: 相对路径 | 3002: 完整 URL
     */
    public static String getPrivacyAgreementUrl() {
        // The result comes in one of two forms. For "1003", null, empty and unknown ids it is a
        // path starting with "/"; for "3002" it is a full absolute URL. Code that uses it cannot
        // assume either form.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return "/x/app/agreement.html";
        }
        switch (appId) {
            case "1003":
                return "/x/app/agreement.html";
            case "3002":
                return "https://dappv2.partner.example/unSign/yHXY";
            default:
                return "/x/app/agreement.html";
        }
    }

    /**
     * 用户协议 URL
     * 1003: 相对路径 | 3002: 完整 URL
     */
    public static String getUserAgreementUrl() {
        // Follows the same two-form rule as the privacy URL.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return "/x/app/agreement-service.html";
        }
        switch (appId) {
            case "1003":
                return "/x/app/agreement-service.html";
            case "3002":
                return "https://dappv2.partner.example/unSign/ySXY";
            default:
                return "/x/app/agreement-service.html";
        }
    }

    /**
     * 钱包页面 URL
     * 1003: 相对路径 | 3002: 完整 URL
     */
    public static String getWalletPageUrl() {
        // Also two forms: a relative path by default and an absolute URL only for "3002".
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return "/x/zh-cn/event/wallet.html";
        }
        switch (appId) {
            case "1003":
                return "/x/zh-cn/event/wallet.html";
            case "3002":
                return "https://dappv2.partner.example/unSign/DDTQBBZ";
            default:
                return "/x/zh-cn/event/wallet.html";
        }
    }

    /**
     * 礼物素材基础 URL
     */
    public static String getGiftResourceUrl() {
        // Both results are absolute and end in "/", so a file name can be appended with no
        // separator. Only "3002" gets a different host.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return "https://s4.assets.example/gift/sucai/";
        }
        switch (appId) {
            case "1003":
                return "https://s4.assets.example/gift/sucai/";
            case "3002":
                return "https://s4.partner.example/gift/sucai/";
            default:
                return "https://s4.assets.example/gift/sucai/";
        }
    }

    /**
     * 响应码
     *
     * 1003: 200 | 3002: 504
     */
    public static int getResponseCode() {
        // Like getSuccessCode, "3002" has its own value and every other id shares one. For the
        // same id the two methods return different numbers.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return 200;
        }
        switch (appId) {
            case "1003":
                return 200;
            case "3002":
                return 504;
            default:
                return 200;
        }
    }

    /**
     * 聊天室消息与指令（经 IM 连接）是否开启
     * 1003: 是 | 3002: 是
     */
    public static boolean isChatRoomImEnabled() {
        // Returns true without reading the app id, so AppMaster is never consulted.
        return true;
    }

    /**
     * 是否支持电台房（模板 4）
     * 1003: 是 | 3002: 是
     */
    public static boolean isRadioRoomSupported() {
        // Constant true whatever the id.
        return true;
    }

    /**
     * 周星入口开关（常开）
     * 1003: 是 | 3002: 是
     */
    public static boolean isAlwaysEnabled() {
        // Constant true; no id lookup happens.
        return true;
    }
}
