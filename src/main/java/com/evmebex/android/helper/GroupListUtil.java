/*
 * Two entry points, each posting an EventSyncGroup on the default EventBus.
 */
package com.evmebex.android.helper;

import com.evmebex.android.events.group.EventSyncGroup;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Tells the open group lists that the stored groups changed, so they load them again.
 */
public class GroupListUtil {

    /** After a sync saved these groups. */
    public static void updateGroups(List<DBGroupBean> groups) {
        EventBus.getDefault().post(new EventSyncGroup());
    }

    /** After one group's title or picture changed (group may be null when it is not stored). */
    public static void refreshGroup(DBGroupBean group) {
        // Posts the same argument-free event as updateGroups, so receivers cannot tell which group
        // changed.
        EventBus.getDefault().post(new EventSyncGroup());
    }
}
