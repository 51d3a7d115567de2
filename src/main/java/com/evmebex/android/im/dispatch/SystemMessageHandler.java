/*
 * Records incoming play and follow pushes as unread SystemMessage rows of types 2010 and 2011.
 * Each gets a system tag, a tag-list refresh and possibly a notification. Play messages are parsed
 * through the GSON helper and handled in its callback, notifying only while the app is not in the
 * foreground. Follow messages are parsed directly with fastjson, set the focus-on preference and
 * post FanMsg. They notify only when both per-user notification settings are 0.
 */
package com.evmebex.android.im.dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.events.friends.FanMsg;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.im.model.NotificationIntentFactory;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.me.utils.MePreferences;
import com.evmebex.android.remessages.bean.PlayMessageBean;
import com.evmebex.android.remessages.bean.PushFocusonBean;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.DaoFactory;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageHandler {

    public static void receivePlayMessage(Context context, String msgString, String receiveTime) {
        // The catch covers exceptions thrown from this call chain while starting the parse; the
        // callback receives the parsed bean plus the raw string and receive time.
        try {
            GSON.create().callbackInUI()
                    .data(msgString)
                    .get(PlayMessageBean.class, message ->
                            handlePlayMessage(context, msgString, receiveTime, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void handlePlayMessage(Context context, String msgString, String receiveTime, PlayMessageBean message) {
        // The raw JSON string, not the bean, is stored as extStr.
        saveSystemMessage(context, msgString, message, receiveTime, 2010);
        if (!MyApplication.getInstance().isForeground()) {
            Bundle bundle = new Bundle();
            bundle.putInt("notify_type", 1001);
            // The notification is posted; the launch intent it used only gets its flags set here.
            NotificationIntentFactory.showNotification(context, message.getContent(), null, null, bundle, -1)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    public static void saveSystemMessage(Context context, String extStr, PlayMessageBean body, String receiveTime,
                                         int type) {

        SystemMessage hymessage = new SystemMessage();
        // The key is the current time in milliseconds as decimal text, so two messages saved
        // within the same millisecond get the same key. receiveTime must be a decimal long such as
        // "12345". An empty or non-numeric string makes parseLong throw NumberFormatException
        // before anything is saved.
        hymessage.setKey(System.currentTimeMillis() + "");
        hymessage.setIsReaded(false);
        hymessage.setReceiveTime(Long.parseLong(receiveTime));
        hymessage.setType(type);
        hymessage.setExtStr(extStr);
        hymessage.setUser_id(UserStore.getHxUserId());
        DaoFactory.getSystemMessageDao().saveMessage(hymessage, 1);
        // The tag shows the bean's title and uses the stored receive time.
        TagHelper.addSystemTag(TagType.SYSMSG, body.getTitle(), hymessage.getReceiveTime(), context);
        EventBus.getDefault().post(new EventRefreshTagList());
    }

    public static void receiveFocusonMessage(Context context, String msgString, String receiveTime) {
        PushFocusonBean message;
        // Unlike receivePlayMessage, parsing here is synchronous and not wrapped in try/catch, so
        // a parse failure propagates to the caller.
        message = JSONObject.parseObject(msgString, PushFocusonBean.class);
        saveFocusonMessage(context, msgString, message, receiveTime, 2011);
        // The focus-on flag and the FanMsg event are applied before the settings check, so both
        // happen even when the notification is suppressed.
        MePreferences.setFocusOn(true);
        // Both preference keys end with the current user id and default to 0. For example,
        // settings 0 and settings_FOLLOW 1 returns early with no notification.
        int settings_follow = PreferenceStore.getInt(AppMaster.getInstance().getAppContext(),
                "settings_FOLLOW" + UserStore.getHxUserId(), 0);
        int settings = PreferenceStore.getInt(AppMaster.getInstance().getAppContext(),
                "settings" + UserStore.getHxUserId(), 0);
        EventBus.getDefault().post(new FanMsg());
        if (settings != 0 || settings_follow != 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("notify_type", 1001);
        NotificationIntentFactory.showNotification(context, message.getContent(), null, null, bundle, -1)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * Same steps as saveSystemMessage, except the tag text comes from the bean's content rather
     * than a title.
     */
    public static void saveFocusonMessage(Context context, String extStr, PushFocusonBean body,
                                          String receiveTime, int type) {

        SystemMessage hymessage = new SystemMessage();
        hymessage.setKey(System.currentTimeMillis() + "");
        hymessage.setIsReaded(false);
        hymessage.setReceiveTime(Long.parseLong(receiveTime));
        hymessage.setType(type);
        hymessage.setExtStr(extStr);
        hymessage.setUser_id(UserStore.getHxUserId());
        DaoFactory.getSystemMessageDao().saveMessage(hymessage, 1);
        TagHelper.addSystemTag(TagType.SYSMSG, body.getContent(), hymessage.getReceiveTime(), context);
        EventBus.getDefault().post(new EventRefreshTagList());
    }
}
