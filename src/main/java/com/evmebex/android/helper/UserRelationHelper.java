/*
 * Helpers around the signed-in user's relations and profile: user marks from the database, friend
 * records parsed from arbitrary objects, the follow and vermicelli counts kept in the stored user
 * info, and launches of the user profile and login screens. Methods that change stored user info
 * save it through UserInfoSync and post FocusonMsg so listeners redraw.
 */
package com.evmebex.android.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.friends.FocusonMsg;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.me.information.ReUserInfoActivity;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.adapter.FriendsEntityAdapter;
import com.evmebex.greendao.dao.UserMarkInfoManager;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.greendao.model.UserMarkInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class UserRelationHelper {

    public static boolean isLoggedIn() {
        return UserStore.isLoggedIn();
    }

    public static void saveUserMarks(String key, ArrayList<UserMarkInfoModel> marks) {
        DaoFactory.getUserMarkInfoManager().saveMarks(key, marks);
    }


    public static List<UserMarkInfoModel> getUserMarks() {
        // Marks are loaded only for the current user id.
        return UserMarkInfoManager.loadForUser(UserStore.getHxUserId());
    }

    public static JSONArray getUserMarkArray() {
        // Each mark with non-empty color and text becomes one "color::text" string, so color
        // "#f00" and text "VIP" give "#f00::VIP"; null entries and marks missing either part are
        // skipped, and no marks yields an empty array.
        JSONArray userMarkLabelArray = new JSONArray();
        List<UserMarkInfoModel> marks = getUserMarks();
        if (null != marks && !marks.isEmpty()) {
            int size = marks.size();
            for (int i = 0; i < size; i++) {
                if (null != marks.get(i)) {
                    String color = marks.get(i).getColor();
                    String text = marks.get(i).getText();
                    if (!StringUtils.isEmpty(color) && !StringUtils.isEmpty(text)) {
                        userMarkLabelArray.put(marks.get(i).getColor() + "::" + marks.get(i).getText());
                    }
                }
            }
        }
        return userMarkLabelArray;
    }

    // 打开用户详情
    public static void openUserInfo(Context context, String userId, boolean needRefresh) {
        Intent intent = new Intent(context, ReUserInfoActivity.class);
        // Only userId is passed, under the "user_id" extra.
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    // 手机号中间四位打码后保存
    public static synchronized void updateUniquePhone(UserInfoBean userInfoBean) {
        // Masks the middle four digits of each 11-digit run, so "13812345678" becomes
        // "138****5678", and leaves shorter numbers unchanged. The bean is changed in place before
        // it is saved; a null bean does nothing.
        if (userInfoBean != null) {
            if (!TextUtils.isEmpty(userInfoBean.getUnique_phone())) {
                userInfoBean.setUnique_phone(userInfoBean.getUnique_phone().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            }
            UserInfoSync.saveUser(userInfoBean);
            EventBus.getDefault().post(new FocusonMsg());
        }
    }

    public static void handleFocusState(FocusonState focusonState) {
        // Relation "3" saves the attached user with its phone masked and refreshes the friend
        // list. Separately, a non-null followers value is written as the current user's
        // follow_count when that user is stored, which can post FocusonMsg a second time.
        if (focusonState != null) {
            String followers = focusonState.getFollowers();
            if ("3".equals(focusonState.getRelation())) {
                updateUniquePhone(focusonState.getUser());
                EventBus.getDefault().post(new EventRefreshFriendList());
            }
            UserInfoBean userInfoBean = UserInfoSync.getUserInfo(UserStore.getHxUserId());

            if (followers != null&&userInfoBean!=null) {
                userInfoBean.setFollow_count(followers);
                UserInfoSync.saveUser(userInfoBean);
                EventBus.getDefault().post(new FocusonMsg());
            }
        }
    }

    public static void saveFriendFromJson(Object object) {

        // Round-trips the object through JSON: Gson serialises it, then parses it back as
        // FriendsEntity through FriendsEntityAdapter. A parse failure is printed, and user stays
        // null when it reaches insert.
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.registerTypeAdapter(FriendsEntity.class, new FriendsEntityAdapter());
        Gson gson = gsonb.create();
        FriendsEntity user = null;
        try {
            user = gson.fromJson(gson.toJson(object),
                    new TypeToken<FriendsEntity>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        DaoFactory.getFriendsManager().insert(user);

    }

    public static void updateVermicelliCount(String vermicelli_count) {
        // Writes the count only when both the value and the current user's stored info exist.
        UserInfoBean userInfoBean = UserInfoSync.getUserInfo(UserStore.getHxUserId());
        if (vermicelli_count != null&&userInfoBean!=null) {
            userInfoBean.setVermicelli_count(vermicelli_count);
            UserInfoSync.saveUser(userInfoBean);
            EventBus.getDefault().post(new FocusonMsg());
        }
    }

    public static void openLogin(Context context) {
        openLoginPage(context);
    }

    public static void openLoginPage(Context context){
        // A null context is ignored; the "signupPage" extra carries a fixed string.
        if(context==null){return;}
        Intent intent = new Intent();
        intent.setClass(context, RegisterAndLoginActivity.class);
        intent.putExtra("signupPage","\u5176\u4ed6");
        context.startActivity(intent);
    }
}
