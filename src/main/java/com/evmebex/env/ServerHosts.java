/*
 * Returns resource host strings chosen by the app id that AppMaster reports on each call: CDN
 * hosts, an image host, an avatar bucket name and a storage endpoint. Every method uses the same
 * guard-then-switch shape as the feature switches. In all but getImageHost, though, every branch
 * returns the same literal, so the id never changes the answer. getImageHost is the one method
 * where an unknown id and a null or empty id get different hosts. No state is kept, and calls may
 * come in any order.
 */
package com.evmebex.env;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.StringUtils;

/**
 * CDN/OSS主机地址管理
 *
 * 通过 appId 区分资源访问地址
 *
 * CDN 节点:
 * - s1, s2, s3, s4, s5, s7, s8
 */
public class ServerHosts {

    // ========== CDN主机 (根据 appId) ==========

    /**
     * CDN Host 1
     *
     * 注：1003 与 3002 使用相同 CDN 节点
     */
    public static String getCdnHost1() {
        // The null or empty guard keeps the switch from throwing NullPointerException on a null
        // id. All later branches return the same host as this early return.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return "https://s1.assets.example"; // 默认
        }
        // Hosts 1 to 7 have no trailing slash, so a path appended to them needs its own leading
        // "/".
        switch (appId) {
            case "1003":
                return "https://s1.assets.example";
            case "3002":
                return "https://s1.assets.example";
            default:
                return "https://s1.assets.example";
        }
    }

    /**
     * CDN Host 2
     *
     * 注：1003 与 3002 使用相同 CDN 节点
     */
    public static String getCdnHost2() {
        // Identical for every id; giving "3002" its own node would only mean changing its case.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return "https://s2.assets.example"; // 默认
        }
        switch (appId) {
            case "1003":
                return "https://s2.assets.example";
            case "3002":
                return "https://s2.assets.example";
            default:
                return "https://s2.assets.example";
        }
    }

    /**
     * CDN Host 3
     *
     * 注：1003 与 3002 使用相同 CDN 节点
     */
    public static String getCdnHost3() {
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return "https://s3.assets.example"; // 默认
        }
        switch (appId) {
            case "1003":
                return "https://s3.assets.example";
            case "3002":
                return "https://s3.assets.example";
            default:
                return "https://s3.assets.example";
        }
    }

    /**
     * CDN Host 4
     *
     * 注：1003 与 3002 使用相同 CDN 节点
     */
    public static String getCdnHost4() {
        // Same host for all ids.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return "https://s4.assets.example"; // 默认
        }
        switch (appId) {
            case "1003":
                return "https://s4.assets.example";
            case "3002":
                return "https://s4.assets.example";
            default:
                return "https://s4.assets.example";
        }
    }

    /**
     * CDN Host 5
     *
     * 注：1003 与 3002 使用相同 CDN 节点
     */
    public static String getCdnHost5() {
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return "https://s5.assets.example"; // 默认
        }
        switch (appId) {
            case "1003":
                return "https://s5.assets.example";
            case "3002":
                return "https://s5.assets.example";
            default:
                return "https://s5.assets.example";
        }
    }

    /**
     * CDN Host 7
     *
     * 注：1003 与 3002 使用相同 CDN 节点
     */
    public static String getCdnHost7() {
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return "https://s7.assets.example"; // 默认
        }
        switch (appId) {
            case "1003":
                return "https://s7.assets.example";
            case "3002":
                return "https://s7.assets.example";
            default:
                return "https://s7.assets.example";
        }
    }

    /**
     * CDN Host 8
     *
     * 注：1003 与 3002 使用相同 CDN 节点
     */
    public static String getCdnHost8() {
        // Unlike hosts 1 to 7, this one ends in "/", so a path appended to it should not start
        // with one, or the URL gets a double slash.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return "https://s8.assets.example/"; // 默认
        }
        switch (appId) {
            case "1003":
                return "https://s8.assets.example/";
            case "3002":
                return "https://s8.assets.example/";
            default:
                return "https://s8.assets.example/";
        }
    }

    // ========== 图片服务 ==========

    /**
     * 图片主机
     *
     * 1003 与 3002 相同；其他 appId 返回 CDN Host 8
     */
    public static String getImageHost() {
        // The early default and both named cases give the image host. The default branch instead
        // gives the same string as getCdnHost8.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return "http://img.media.example/"; // 默认
        }
        switch (appId) {
            case "1003":
                return "http://img.media.example/";
            case "3002":
                return "http://img.media.example/";
            default:
                // Reached only by a non-empty id other than "1003" and "3002". For example, "9999"
                // lands here and gets the CDN 8 string, while "" returns early with the image
                // host.
                return "https://s8.assets.example/";
        }
    }

    // ========== OSS 配置 ==========

    /**
     * OSS 头像 Bucket
     *
     * 1003: lyg-avatars | 3002: lyg-avatars
     */
    public static String getAvatarBucket() {
        // The bucket name is the same for every id.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return "lyg-avatars"; // 默认
        }
        switch (appId) {
            case "1003":
                return "lyg-avatars";
            case "3002":
                return "lyg-avatars";
            default:
                return "lyg-avatars";
        }
    }

    /**
     * OSS 服务 Endpoint
     *
     * 1003: https://oss-cn-hangzhou.aliyuncs.com | 3002: https://oss-cn-hangzhou.aliyuncs.com
     */
    public static String getOssEndpoint() {
        // A full https URL with no trailing slash, the same for every id.
        String appId = AppMaster.getInstance().getAppIdInLyg();
        if (StringUtils.isEmptyOrNullStr(appId)) {
            return "https://oss-cn-hangzhou.aliyuncs.com"; // 默认
        }
        switch (appId) {
            case "1003":
                return "https://oss-cn-hangzhou.aliyuncs.com";
            case "3002":
                return "https://oss-cn-hangzhou.aliyuncs.com";
            default:
                return "https://oss-cn-hangzhou.aliyuncs.com";
        }
    }
}
