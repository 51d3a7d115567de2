/*
 * Keeps one shared instance that starts four kinds of group request through a single
 * GroupInfoModel, remembering the latest observer of each kind in its own field. A new call of the
 * same kind overwrites that field, so release() cancels only the most recent request of each kind
 * and then clears the fields. Results of the info and members requests go straight to the caller's
 * callback. The notice result is relayed through an adapter to a
 * GroupCallbacks.GroupNoticeObserver.
 */
package com.evmebex.android.regroup.manager;

import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.android.regroup.callback.GroupCallbacks;
import com.evmebex.android.regroup.model.GroupInfoModel;
import com.evmebex.android.regroup.observer.GroupInfoObserver;
import com.evmebex.android.regroup.observer.GroupMembersObserver;
import com.evmebex.android.regroup.observer.GroupNoticeObserver;
import com.evmebex.android.regroup.observer.GroupsSyncObserver;
import com.evmebex.base.config.UserStore;

/**
 * Loads the user's groups and a group's info, members and notice from the server through
 * GroupInfoModel. The requests still running can be cancelled together with release().
 */
public class RegroupManager {

    /**
     * The holder class is loaded, and the instance created, on the first getInstance() call; class
     * initialisation guarantees this happens once even across threads.
     */
    private static class InstanceHolder {
        private static final RegroupManager INSTANCE = new RegroupManager();
    }

    public static RegroupManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * One model instance serves every request this manager starts.
     */
    private final GroupInfoModel model = new GroupInfoModel();

    private GroupsSyncObserver groupsObserver;
    private GroupInfoObserver infoObserver;
    private GroupMembersObserver membersObserver;
    private GroupNoticeObserver noticeObserver;

    private RegroupManager() {
    }

    /**
     * Syncs the logged-in user's group list into the local database. The empty hash asks for the
     * whole list.
     */
    public void loadRegroupList() {
        // No caller callback is attached here; the observer alone handles the response.
        groupsObserver = new GroupsSyncObserver();
        model.getUserGroups(groupsObserver, UserStore.getHxUserId(), "");
    }

    /**
     * Fetches a group's info; time is the request's t parameter and may be null.
     */
    public void loadGroups(String groupId, String time, GroupInfoObserver.GroupInfoCallback callback) {
        infoObserver = new GroupInfoObserver();
        infoObserver.setCallback(callback);
        model.getGroupInfo(infoObserver, groupId, time);
    }

    /**
     * Fetches a group's members; version is the request's v parameter and may be null.
     */
    public void loadMembers(String groupId, String version, GroupMembersObserver.GroupMembersCallback callback) {
        membersObserver = new GroupMembersObserver();
        membersObserver.setCallback(callback);
        model.getGroupMembers(membersObserver, groupId, version);
    }

    /**
     * Fetches a group's notice (announcement).
     */
    public void loadDetail(String groupId, final GroupCallbacks.GroupNoticeObserver callback) {
        noticeObserver = new GroupNoticeObserver();
        // Each relay checks callback for null, so with a null callback the request still runs and
        // its result is dropped.
        noticeObserver.setCallback(new GroupNoticeObserver.GroupNoticeCallback() {
            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }

            @Override
            public void onSuccess(DBGroupNoticeBean object) {
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }
        });
        model.getGroupNotice(noticeObserver, groupId);
    }

    /**
     * Cancels the requests still running.
     */
    public void release() {
        // Each observer is cancelled and then set to null, so a second release() does nothing and
        // later loads start with fresh observers.
        if (groupsObserver != null) {
            groupsObserver.cancel();
            groupsObserver = null;
        }
        if (infoObserver != null) {
            infoObserver.cancel();
            infoObserver = null;
        }
        if (membersObserver != null) {
            membersObserver.cancel();
            membersObserver = null;
        }
        if (noticeObserver != null) {
            noticeObserver.cancel();
            noticeObserver = null;
        }
    }
}
