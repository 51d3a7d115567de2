/*
 * Stores each profile field under its own PreferenceStore key and also the whole profile as Gson
 * JSON, cached in a static field once read. setUserInfo writes the JSON and copies its non-null
 * fields into the single-field keys, while loadUserInfo reads the JSON back and withholds it when
 * it belongs to another user id, so the hx user id must be stored before the profile is used.
 * clear removes the account keys and the cache; the horn count, lowest title id and play location
 * keys are left in place.
 */
package com.evmebex.base.config;

import android.text.TextUtils;

import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.net.NobilityTitleLoader;
import com.evmebex.android.vip.DecorateInfo;
import com.evmebex.android.vip.NobilityInfo;
import com.evmebex.android.vip.NobilityTitleBean;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.greendao.model.UserInfoBean;
import com.google.gson.Gson;

import java.util.List;

/**
 * The logged-in user: id, token and the profile fields the app reads everywhere, kept in the
 * app-wide PreferenceStore so they survive a restart. A user counts as logged in while both the
 * hx user id and its token are set.
 */
public class UserStore {

    private static final String KEY_HX_USER_ID = "user_store_hx_user_id";
    private static final String KEY_HX_USER_TOKEN = "user_store_hx_user_token";
    private static final String KEY_ACCESS_TOKEN = "user_store_access_token";
    private static final String KEY_USER_NAME = "user_store_user_name";
    private static final String KEY_AVATAR = "user_store_avatar";
    private static final String KEY_UPDATE_TIME = "user_store_update_time";
    private static final String KEY_GOUHAO = "user_store_gouhao";
    private static final String KEY_SHARE_URL = "user_store_share_url";
    private static final String KEY_LOGIN_TYPE = "user_store_login_type";
    private static final String KEY_UNIQUE_PHONE = "user_store_unique_phone";
    private static final String KEY_HAS_PWD = "user_store_has_pwd";
    private static final String KEY_SEX = "user_store_sex";
    private static final String KEY_USER_INFO = "user_store_user_info";
    private static final String KEY_NOBILITY = "user_store_nobility_info";
    private static final String KEY_DECORATE = "user_store_decorate_info";
    private static final String KEY_TRUMPET_NUM = "user_store_trumpet_num";
    private static final String KEY_LOWEST_TITLE_ID = "user_store_lowest_title_id";
    private static final String KEY_PLAY_LOCATION = "user_store_play_fragment_location";

    /**
     * Cache of the profile; read and written only inside the synchronized methods setUserInfo,
     * loadUserInfo and clear.
     */
    private static UserInfoBean userInfo;

    public static String getHxUserId() {
        return PreferenceStore.getString(KEY_HX_USER_ID, "");
    }

    public static void setHxUserId(String userId) {
        // Null is stored as the empty string, so isLoggedIn and isCurrentUser treat it as no user.
        PreferenceStore.putString(KEY_HX_USER_ID, userId == null ? "" : userId);
    }

    /**
     * Yields 0 when no id is stored or it is not a number: the empty string throws
     * NumberFormatException and lands in the catch.
     */
    public static long getHxUserIdLong() {
        try {
            return Long.parseLong(getHxUserId());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Same value as getHxUserId; getCurrentUserId below is a second alias.
     */
    public static String getUserId() {
        return getHxUserId();
    }

    public static String getCurrentUserId() {
        return getHxUserId();
    }

    public static String getHxUserToken() {
        return PreferenceStore.getString(KEY_HX_USER_TOKEN, "");
    }

    public static void setHxUserToken(String token) {
        // Null becomes the empty string, which makes isLoggedIn false.
        PreferenceStore.putString(KEY_HX_USER_TOKEN, token == null ? "" : token);
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(getHxUserId()) && !TextUtils.isEmpty(getHxUserToken());
    }

    public static boolean isCurrentUser(String userId) {
        // An empty argument never matches, even while no user is stored and the stored id is also
        // empty.
        return !TextUtils.isEmpty(userId) && userId.equals(getHxUserId());
    }

    public static boolean isCurrentUserId(long userId) {
        // 0 is rejected first because getHxUserIdLong also returns 0 when logged out, so 0 == 0
        // would otherwise count as a match.
        return userId != 0 && userId == getHxUserIdLong();
    }

    public static String getAccessToken() {
        // Unlike most getters here, the default is null rather than the empty string.
        return PreferenceStore.getString(KEY_ACCESS_TOKEN, null);
    }

    public static void setAccessToken(String accessToken) {
        PreferenceStore.putString(KEY_ACCESS_TOKEN, accessToken);
    }

    public static String getUserName() {
        return PreferenceStore.getString(KEY_USER_NAME, "");
    }

    public static void setUserName(String userName) {
        PreferenceStore.putString(KEY_USER_NAME, userName);
    }

    public static String getUserAvatar() {
        return PreferenceStore.getString(KEY_AVATAR, "");
    }

    public static void setUserAvatar(String avatar) {
        PreferenceStore.putString(KEY_AVATAR, avatar);
    }

    public static List<String> getUserAvatars() {
        UserInfoBean info = loadUserInfo();
        // Null both when no profile is stored and when the stored one belongs to another user.
        return info == null ? null : info.getAvatars();
    }

    public static String getUpdateTime() {
        return PreferenceStore.getString(KEY_UPDATE_TIME, "");
    }

    public static void setUpdateTime(String updateTime) {
        PreferenceStore.putString(KEY_UPDATE_TIME, updateTime);
    }

    public static String getUserGouhao() {
        return PreferenceStore.getString(KEY_GOUHAO, "");
    }

    public static void setUserGouhao(String gouhao) {
        PreferenceStore.putString(KEY_GOUHAO, gouhao);
    }

    public static void setUserShareUrl(String shareUrl) {
        PreferenceStore.putString(KEY_SHARE_URL, shareUrl);
    }

    public static void setUserLoginType(int loginType) {
        PreferenceStore.putInt(KEY_LOGIN_TYPE, loginType);
    }

    public static String getUniquePhone() {
        return PreferenceStore.getString(KEY_UNIQUE_PHONE, "");
    }

    public static void setUniquePhone(String phone) {
        PreferenceStore.putString(KEY_UNIQUE_PHONE, phone);
    }

    /** 1 when the user has set a login password. */
    public static int getPasswordState() {
        return PreferenceStore.getInt(KEY_HAS_PWD, 0);
    }

    public static void setHasPwd(int hasPwd) {
        PreferenceStore.putInt(KEY_HAS_PWD, hasPwd);
    }

    public static int getUserSex() {
        return PreferenceStore.getInt(KEY_SEX, 0);
    }

    public static void setUserSex(int sex) {
        PreferenceStore.putInt(KEY_SEX, sex);
    }

    public static String getUserVIcon() {
        UserInfoBean info = loadUserInfo();
        // Falls back to the empty string without a current profile.
        return info == null ? "" : info.getUser_v_icon();
    }

    public static int getVipLevel() {
        UserInfoBean info = loadUserInfo();
        return info == null ? 0 : info.getVipLevel();
    }

    /**
     * True only when the profile's privacy value is exactly "1"; no profile gives false.
     */
    public static boolean isPrivacyEnabled() {
        UserInfoBean info = loadUserInfo();
        return info != null && "1".equals(info.getPrivacy());
    }

    /**
     * Broader than isPrivacyEnabled: any non-empty value other than "0" counts, so "2" is
     * available but not enabled, and an empty or missing value is neither.
     */
    public static boolean isPrivacyAvailable() {
        UserInfoBean info = loadUserInfo();
        return info != null && !TextUtils.isEmpty(info.getPrivacy()) && !"0".equals(info.getPrivacy());
    }

    /** The current user's profile; null clears it. */
    public static synchronized void setUserInfo(UserInfoBean info) {
        // The cache is replaced first so a following loadUserInfo returns this object without
        // reading the JSON again.
        userInfo = info;
        if (info == null) {
            PreferenceStore.remove(KEY_USER_INFO);
            return;
        }
        // Only non-null fields are copied, so a profile lacking a name keeps the previously stored
        // name under KEY_USER_NAME.
        PreferenceStore.putString(KEY_USER_INFO, new Gson().toJson(info));
        if (info.getUsername() != null) setUserName(info.getUsername());
        if (info.getGouhao() != null) setUserGouhao(info.getGouhao());
        if (info.getUpdate_time() != null) setUpdateTime(info.getUpdate_time());
        if (info.getNobilityInfo() != null) setNobilityInfo(info.getNobilityInfo());
        if (info.getDecorateInfo() != null) setDecorateInfo(info.getDecorateInfo());
    }

    public static synchronized UserInfoBean loadUserInfo() {
        // The JSON is read only while the cache is empty; a later change made directly to
        // KEY_USER_INFO is not seen until setUserInfo or clear resets the cache.
        if (userInfo == null) {
            String json = PreferenceStore.getString(KEY_USER_INFO, null);
            if (!TextUtils.isEmpty(json)) {
                userInfo = new Gson().fromJson(json, UserInfoBean.class);
            }
        }
        // A profile stored for another account is not handed out.
        if (userInfo != null && !isCurrentUser(userInfo.getUser_id())) {
            return null;
        }
        return userInfo;
    }

    /**
     * Runs the callback at once on the calling thread with the same result as loadUserInfo, which
     * may be null; a null callback is ignored.
     */
    public static void fetchUserInfo(Callback<UserInfoBean> callback) {
        if (callback != null) {
            callback.call(loadUserInfo());
        }
    }

    public static NobilityInfo getNobilityInfo() {
        // Parsed from JSON on each call; no cache is kept for the nobility or decorate info.
        String json = PreferenceStore.getString(KEY_NOBILITY, null);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, NobilityInfo.class);
    }

    public static void setNobilityInfo(NobilityInfo info) {
        PreferenceStore.putString(KEY_NOBILITY, info == null ? null : new Gson().toJson(info));
    }

    /** The current nobility title id, 0 without one. */
    public static long getNobilityId() {
        NobilityInfo info = getNobilityInfo();
        return info == null ? 0L : info.getId();
    }

    /**
     * Returns 0 without stored nobility info, like getNobilityId.
     */
    public static long getNobilityMaxId() {
        NobilityInfo info = getNobilityInfo();
        return info == null ? 0L : info.getMaxId();
    }

    public static DecorateInfo getDecorateInfo() {
        String json = PreferenceStore.getString(KEY_DECORATE, null);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, DecorateInfo.class);
    }

    public static void setDecorateInfo(DecorateInfo info) {
        PreferenceStore.putString(KEY_DECORATE, info == null ? null : new Gson().toJson(info));
    }

    public static void fetchNobilityTitle(long nobilityId, Callback<NobilityTitleBean> callback) {
        // Only forwards to NobilityTitleLoader; nothing is stored here.
        NobilityTitleLoader.loadTitle(nobilityId, callback);
    }

    public static int getTrumpetNum() {
        // The key has the current hx user id appended, so each account keeps its own horn count;
        // with no user the suffix is empty.
        return PreferenceStore.getInt(KEY_TRUMPET_NUM + getHxUserId(), 0);
    }

    public static void setTrumpetNum(int num) {
        PreferenceStore.putInt(KEY_TRUMPET_NUM + getHxUserId(), num);
    }

    /** The lowest nobility title that may use the horn. */
    public static long getLowestTitleId() {
        // A single key for all accounts, unlike the horn count; 0 when never set.
        return PreferenceStore.getLong(KEY_LOWEST_TITLE_ID, 0L);
    }

    public static void setLowestTitleId(long titleId) {
        PreferenceStore.putLong(KEY_LOWEST_TITLE_ID, titleId);
    }

    public static int getPlayFragmentLocation() {
        // -1 when no location has been stored.
        return PreferenceStore.getInt(KEY_PLAY_LOCATION, -1);
    }

    public static void setPlayFragmentLocation(int location) {
        PreferenceStore.putInt(KEY_PLAY_LOCATION, location);
    }

    /** Forgets the logged-in user. */
    public static synchronized void clear() {
        userInfo = null;
        // Only these keys are removed; the per-user horn counts, the lowest title id and the play
        // location survive a logout.
        String[] keys = {KEY_HX_USER_ID, KEY_HX_USER_TOKEN, KEY_ACCESS_TOKEN, KEY_USER_NAME, KEY_AVATAR,
                KEY_UPDATE_TIME, KEY_GOUHAO, KEY_SHARE_URL, KEY_LOGIN_TYPE, KEY_UNIQUE_PHONE, KEY_HAS_PWD,
                KEY_SEX, KEY_USER_INFO, KEY_NOBILITY, KEY_DECORATE};
        for (String key : keys) {
            PreferenceStore.remove(key);
        }
    }
}
