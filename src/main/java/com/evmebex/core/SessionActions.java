/*
 * Abstract contract for session-wide state and actions that ModuleRouter.getSessionActions hands
 * out. It covers a token and profile fields set one string at a time, a login check, tab and page
 * navigation, keyed pause/resume and callbacks, and lifecycle calls such as start, restart, stop
 * and release. Every method is abstract, so the class holds no state and all behavior comes from
 * the subclass given to the router's provider.
 */
package com.evmebex.core;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.evmebex.markers.Marker;
import com.evmebex.android.net.PayCallback;

import java.util.Map;

public abstract class SessionActions {

    public abstract void addItem(String appKey);

    public abstract void reset();

    public abstract void deleteItem(String appKey);

    public abstract void setStatus(String status);

    public abstract void start();

    public abstract void restart();

    public abstract void dispatchEvent(String type);

    public abstract void logout();

    public abstract String getToken();

    public abstract void setToken(String val);

    /**
     * Each profile setter takes one string, so callers can set only the fields that changed.
     */
    public abstract void setUserId(String val);

    public abstract void setNickname(String val);

    public abstract void setAvatar(String val);

    public abstract void setAccount(String val);

    public abstract void setEmail(String val);

    public abstract void setPhone(String val);

    public abstract void setGender(String val);

    public abstract void setLanguage(String val);

    public abstract void setLocation(String val);

    public abstract void setRegion(String val);

    public abstract void setSignature(String val);

    public abstract void setBirthday(String val);

    /**
     * 移除指定key对应的值
     * @param key
     */
    public abstract void removeKey(String key);

    /**
     * 选择某个Tab
     * @param tabId
     */
    public abstract void selectTab(int tabId);

    /**
     * 判断是否用户已登录
     * @return
     */
    public abstract boolean isLoggedIn();

    /**
     * 显示Fragments
     * @param fragments
     */
    public abstract void showFragments(FragmentManager fragments);

    public abstract String getUserId();

    /**
     * 获取nickname值
     * @return
     */
    public abstract String getNickname();

    /**
     * 获取Email值
     * @return
     */
    public abstract String getEmail();

    public abstract void openPage(Context context, String url);

    public abstract void openPageWithTitle(Context context, String url, String title);


    public abstract void refresh();

    /**
     * pause takes a value and a key while resume takes only the key, so the subclass must find
     * what was paused from the key alone.
     */
    public abstract void pause(String val, String key);

    public abstract void resume(String key);

    /**
     * Callbacks are registered under a string key, one PayCallback per call.
     */
    public abstract void registerCallback(String key, PayCallback pca);

    public abstract void notifyChange();

    public abstract String resolveAsset(String assetName, Marker marker);

    /**
     * Raw Map, so callers get no key or value types and must cast entries themselves.
     */
    public abstract Map getParams();

    public abstract void clearAll();

    public abstract void joinRoom(long chatroom_id, long loc_time);

    public abstract void stop();

    public abstract void release();

    /** Sends an event with its JSON body to the React Native side. */
    public abstract void sendEvent(String event, String json);
}
