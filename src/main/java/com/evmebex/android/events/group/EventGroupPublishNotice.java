/*
 * Immutable event pairing a group id with its notice bean, so receivers can update that group's
 * notice.
 */
package com.evmebex.android.events.group;

import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;

/**
 * A group's notice was published (or cleared: info null).
 */
public class EventGroupPublishNotice {

    private final String groupId;
    /**
     * Receivers must check for null before reading the notice.
     */
    private final DBGroupNoticeBean info;

    public EventGroupPublishNotice(String groupId, DBGroupNoticeBean info) {
        this.groupId = groupId;
        this.info = info;
    }

    public String getGroupId() {
        return groupId;
    }

    public DBGroupNoticeBean getInfo() {
        return info;
    }
}
