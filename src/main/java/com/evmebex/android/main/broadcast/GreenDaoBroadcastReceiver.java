/*
 * Relays database-callback broadcasts onto the EventBus: the refresh-unread-count action posts
 * EventRefreshUnreadCount, the new-command-message action posts EventNewCmdSysMessage, and
 * getIntentFilter supplies the actions to register the receiver with.
 */
package com.evmebex.android.main.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evmebex.android.events.EventNewCmdSysMessage;
import com.evmebex.android.events.EventRefreshUnreadCount;
import com.evmebex.android.lib.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Greendao回调广播
 */

public class GreenDaoBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or one without an action is dropped here, because switching on a null
        // string would throw.
        if (intent == null || StringUtils.isEmpty(intent.getAction())) {
            return;
        }
        // Actions without a case below, including any other action in the filter, post no event.
        switch (intent.getAction()) {
            case "ACTION_EVENT_REFRESH_UNREADCOUNT":
                EventBus.getDefault().post(new EventRefreshUnreadCount());
                break;
            case "ACTION_EVENT_NEW_CMDSYSMESSAGE":
                EventBus.getDefault().post(new EventNewCmdSysMessage());
                break;
        }

    }

    public IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_EVENT_REFRESH_UNREADCOUNT");
        filter.addAction("ACTION_EVENT_NEW_CMDSYSMESSAGE");
        filter.addAction("ACTION_EVENT_REFRESH_ORDERMSG");
        return filter;
    }
}
