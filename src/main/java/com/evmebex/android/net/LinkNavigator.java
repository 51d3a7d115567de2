/*
 * Decides where tapping a user id leads. The current user's id, and any id not on a stored
 * whitelist, go to ShareActions.shareWithText and also send a click event. Whitelisted ids open a
 * user info page through SessionActions. The whitelist is loaded lazily from ESportsUserPrefs on
 * first use and then kept in the singleton.
 */
package com.evmebex.android.net;

import android.content.Context;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.prefs.ESportsUserPrefs;
import com.evmebex.core.ModuleRouter;
import com.evmebex.core.SessionActions;
import com.evmebex.core.ShareActions;
import com.evmebex.rn.JsonBuilder;

import java.util.List;

public class LinkNavigator {
    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static LinkNavigator instance;
    List<String> whiteList = null;

    /**
     * 通过用户uid跳转
     */
    public void navigateToUser(Context context, final String id, final Callback<Boolean> callback) {
        // A null context is replaced with the application context, so later calls always get a
        // context.
        if (context == null) context = AppMaster.getInstance().getAppContext();
       // The current-user check runs first, so the user's own id never reaches the whitelist
       // branch, and that branch never calls the callback. If the needed actions module is
       // missing, the method returns without calling the callback.
       if(UserStore.isCurrentUser(id)){
            ShareActions shareActions = ModuleRouter.getInstance().getShareActions();
            if(shareActions==null) return;
            shareActions.shareWithText(context,id);
            new EventTracker().event("clickmedata").param("function", "跳转个人页").send();
        } else if (isInWhiteList(id)){
            SessionActions sessionActions = ModuleRouter.getInstance().getSessionActions();
            if(sessionActions==null) return;
            sessionActions.openPageWithTitle(context, JsonBuilder.create().put("userId",id).toJson(),"SCENE_PLAYER_USER_INFO");

            // The callback gets true only on the whitelisted path and false on the other
            // non-current path.
            if (callback!=null) callback.call(true);
        } else {
            ShareActions shareActions = ModuleRouter.getInstance().getShareActions();
            if(shareActions==null) return;
            shareActions.shareWithText(context,id);

            if (callback!=null) callback.call(false);
            new EventTracker().event("clickmedata").param("function", "跳转个人页").send();
        }
    }

    public boolean isInWhiteList(String id){
        // The list is cached once loaded. If loadUserIds returns null, the load is retried on
        // every call.
        if (whiteList==null) whiteList = ESportsUserPrefs.loadUserIds();
        if (whiteList==null) return false;
        if (whiteList.contains(id)) return true;
        return false;
    }

    private LinkNavigator() { }

    public static LinkNavigator getInstance(){
        if (instance==null){
            synchronized (LinkNavigator.class){
                if (instance==null){
                    instance = new LinkNavigator();
                }
            }
        }
        return instance;
    }
}
