/*
 * Stores upload host names in a private SharedPreferences file and builds avatar image URLs from a
 * stored host, an app-specific path prefix and an MD5-derived key. The save methods trim their
 * input, skip blank values and write with commit; the two head getters read a stored host back or
 * fall back to cdnHost4. Each URL builder passes getHeadHost or getHeadOtherHost, prefixAppPath
 * and md5Key to OssFileUtil.getNewOssFullPath. It then appends a /0 or /140 suffix and, when a
 * version is given, a t query. OssPathKeys holds host values taken from ServerHosts.
 */
package com.evmebex.upload;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.Digest;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.env.ServerHosts;
import com.evmebex.oss.OssFileUtil;

import java.io.File;

public class OssUrlHelper {

    /**
     * Each constant is read from ServerHosts once, when this nested class is first initialized,
     * and stays fixed after that.
     */
    public static class OssPathKeys {
        public static final String cdnHost1 = ServerHosts.getCdnHost1();
        public static final String cdnHost2 = ServerHosts.getCdnHost2();
        public static final String cdnHost3 = ServerHosts.getCdnHost3();
        public static final String cdnHost4 = ServerHosts.getCdnHost4();
        public static final String cdnHost5 = ServerHosts.getCdnHost5();
        public static final String cdnHost7 = ServerHosts.getCdnHost7();
        public static final String cdnHost8 = ServerHosts.getCdnHost8();

        public static final String imageHost = ServerHosts.getImageHost();
        public static final String avatarBucket = ServerHosts.getAvatarBucket();

    }

    public static void saveImHost(Context context, String im_host) {
        // im_host must not be null, since trim runs before any check. Blank or whitespace-only
        // input returns without writing, and a null context falls back to the application context;
        // every save method below follows the same rules.
        if (TextUtils.isEmpty(im_host.trim())) return;
        if (context == null) context = AppMaster.getInstance().getAppContext();
        SharedPreferences settings = context.getSharedPreferences("shared_app_upload_lygou_oss", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("shared_im_pic_host", im_host.trim());
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public static void saveFeedHost(Context context, String feed_host) {
        if (TextUtils.isEmpty(feed_host.trim())) return;
        if (context == null) context = AppMaster.getInstance().getAppContext();
        SharedPreferences settings = context.getSharedPreferences("shared_app_upload_lygou_oss", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("shared_feed_pic_host", feed_host.trim());
        editor.commit();
    }

    public static void saveCommentHost(Context context, String comm_host) {
        if (TextUtils.isEmpty(comm_host.trim())) return;
        if (context == null) context = AppMaster.getInstance().getAppContext();
        SharedPreferences settings = context.getSharedPreferences("shared_app_upload_lygou_oss", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("shared_comment_pic_host", comm_host.trim());
        editor.commit();
    }

    public static void saveHeadHost(Context context, String head_host) {
        if (TextUtils.isEmpty(head_host.trim())) return;
        if (context == null) context = AppMaster.getInstance().getAppContext();
        SharedPreferences settings = context.getSharedPreferences("shared_app_upload_lygou_oss", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("shared_head_pic_host", head_host.trim());
        editor.commit();
    }

    /**
     * Falls back to cdnHost4 when no head host has been saved. The result is trimmed even
     * though save methods already trim.
     */
    public static String getHeadHost(Context context) {
        if (context == null) context = AppMaster.getInstance().getAppContext();
        SharedPreferences pref = context.getSharedPreferences("shared_app_upload_lygou_oss", Context.MODE_PRIVATE);
        return pref.getString("shared_head_pic_host", OssPathKeys.cdnHost4).trim();
    }

    public static void saveExpHost(Context context, String exp_host) {
        if (TextUtils.isEmpty(exp_host.trim())) return;
        if (context == null) context = AppMaster.getInstance().getAppContext();
        SharedPreferences settings = context.getSharedPreferences("shared_app_upload_lygou_oss", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("shared_exp_pic_host", exp_host.trim());
        editor.commit();
    }

    public static void saveHeadOtherHost(Context context, String head_other_host) {
        if (TextUtils.isEmpty(head_other_host.trim())) return;
        if (context == null) context = AppMaster.getInstance().getAppContext();
        SharedPreferences settings = context.getSharedPreferences("shared_app_upload_lygou_oss", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("shared_head_other_host", head_other_host.trim());
        editor.commit();
    }

    public static String getHeadOtherHost(Context context) {
        if (context == null) context = AppMaster.getInstance().getAppContext();
        SharedPreferences pref = context.getSharedPreferences("shared_app_upload_lygou_oss", Context.MODE_PRIVATE);
        // Falls back to cdnHost4 like getHeadHost but reads its own key, so the two hosts can
        // differ once saveHeadOtherHost has run.
        return pref.getString("shared_head_other_host", OssPathKeys.cdnHost4).trim();
    }

    public static String md5Key(String u_id, String pic_md5) {
        // Hashes the plain concatenation, so md5Key("12", "ab") and md5Key("1", "2ab") both digest
        // "12ab"; the result is lowercased and trimmed.
        return Digest.computeMD5(u_id + pic_md5).toLowerCase().trim();
    }

    public static String buildHeadUrl(Context context, String userId, String pic_name, String version) {
        String domain = getHeadHost(context == null ? AppMaster.getInstance().getAppContext() : context);
        // Example: with app id 3002 the path segment becomes ddt/u_head; otherwise it stays
        // u_head.
        String url = OssFileUtil.getNewOssFullPath(domain, prefixAppPath("u_head"), md5Key(userId, pic_name)).trim();
        // A null or empty version gives url + "/0", and version "5" gives url + "/0?t=5". Unlike
        // buildGroupHeadUrl, "0" counts as a version here and gives "/0?t=0".
        if (!TextUtils.isEmpty(version)) {
            return url + "/0?t=" + version;
        }
        return url + "/0";
    }

    public static String buildHeadUrl140(Context context, String userId, String pic_name, String version) {
        String domain = getHeadHost(context == null ? AppMaster.getInstance().getAppContext() : context);
        // Same as buildHeadUrl except for the /140 suffix.
        String url = OssFileUtil.getNewOssFullPath(domain, prefixAppPath("u_head"), md5Key(userId, pic_name)).trim();
        if (!TextUtils.isEmpty(version)) {
            return url + "/140?t=" + version;
        }
        return url + "/140";
    }

    public static String buildRHeadUrl140(Context context, String userId, String pic_name, String version) {
        String domain = getHeadHost(context == null ? AppMaster.getInstance().getAppContext() : context);
        // Differs from buildHeadUrl140 only in the r_head path segment.
        String url = OssFileUtil.getNewOssFullPath(domain, prefixAppPath("r_head"), md5Key(userId, pic_name)).trim();
        if (!TextUtils.isEmpty(version)) {
            return url + "/140?t=" + version;
        }
        return url + "/140";
    }

    public static String buildHeadUrlOther(Context context, String userId, String pic_name, String version) {
        // Uses the separately saved other host; the path and suffix match buildHeadUrl.
        String domain = getHeadOtherHost(context == null ? AppMaster.getInstance().getAppContext() : context);
        String url = OssFileUtil.getNewOssFullPath(domain, prefixAppPath("u_head"), md5Key(userId, pic_name)).trim();
        if (!TextUtils.isEmpty(version)) {
            return url + "/0?t=" + version;
        }
        return url + "/0";
    }

    public static String buildHeadUrlOther140(Context context, String userId, String pic_name, String version) {
        String domain = getHeadOtherHost(context == null ? AppMaster.getInstance().getAppContext() : context);
        String url = OssFileUtil.getNewOssFullPath(domain, prefixAppPath("u_head"), md5Key(userId, pic_name)).trim();
        if (!TextUtils.isEmpty(version)) {
            return url + "/140?t=" + version;
        }
        return url + "/140";
    }


    public static String buildGroupHeadUrl(Context context, String userId, String pic_name, String version) {
        String domain = getHeadHost(context == null ? AppMaster.getInstance().getAppContext() : context);
        String url = OssFileUtil.getNewOssFullPath(domain, prefixAppPath("g_head"), md5Key(userId, pic_name)).trim();
        // Version "0" is treated like no version: "0" and null both give url + "/140", while "7"
        // gives url + "/140?t=7".
        if (!TextUtils.isEmpty(version) && !"0".equals(version)) {
            return url + "/140?t=" + version;
        }
        return url + "/140";
    }

    public static String buildPhotoHeadUrl(Context context, String userId, String pic_name, String version) {
        String domain = getHeadHost(context == null ? AppMaster.getInstance().getAppContext() : context);
        // Same as buildGroupHeadUrl but with the p_head path segment.
        String url = OssFileUtil.getNewOssFullPath(domain, prefixAppPath("p_head"), md5Key(userId, pic_name)).trim();
        if (!TextUtils.isEmpty(version) && !"0".equals(version)) {
            return url + "/140?t=" + version;
        }
        return url + "/140";
    }

    public static String prefixAppPath(String path){
        // A null or empty app id leaves the path unchanged. Only 3002 adds a prefix, so
        // prefixAppPath("u_head") gives ddt/u_head, File.separator being "/" on Android.
        if(StringUtils.isEmptyOrNullStr(AppMaster.getInstance().getAppIdInLyg()))
            return path;
        switch (AppMaster.getInstance().getAppIdInLyg()){
            case "3002":
                return "ddt" + File.separator + path;
            // 1003 and the default both return the path as given.
            case "1003":
                return path;
            default:
                return path;

        }
    }

}
