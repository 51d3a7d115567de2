package com.evmebex.android.regroup.model;

import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.regroup.api.GroupApi;
import com.evmebex.android.regroup.bean.GroupMembersBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * Wraps GroupApi calls; each method maps the HTTP result through HttpResultFunc and hands the
 * stream to makeSubscribe with the caller's observer.
 */
public class GroupInfoModel extends BaseModel {

    private GroupApi getService() {
        return ServiceHolder.getInstance().getPlutoService(GroupApi.class);
    }

    /**
     * Chooses the endpoint by login state: getGroupInfo when logged in, getGroupInfoV2 otherwise;
     * both map to the same bean type.
     */
    public void getGroupInfo(Observer<DBGroupInfoBean> observer, String reqParam, String groupId) {
        Observable<DBGroupInfoBean> dbGroupInfoBeanObservable = null;
        if (UserRelationHelper.isLoggedIn()) {
            dbGroupInfoBeanObservable = getService()
                    .getGroupInfo(reqParam,groupId)
                    .map(new HttpResultFunc<DBGroupInfoBean>());
        } else {
            dbGroupInfoBeanObservable = getService()
                    .getGroupInfoV2(reqParam,groupId)
                    .map(new HttpResultFunc<DBGroupInfoBean>());
        }
        
        makeSubscribe(dbGroupInfoBeanObservable, observer);
    }

    public void getGroupMembers(Observer<GroupMembersBean> observer, String reqParam, String groupId) {
        makeSubscribe(
                getService()
                        .getGroupMembers(reqParam,groupId)
                        .map(new HttpResultFunc<GroupMembersBean>()),
                observer);
    }

    public void getUserGroups(Observer<Object> observer, String reqParam, String groupId) {
        makeSubscribe(
                getService()
                        .getUserGroups(reqParam,groupId)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }

    public void createGroup(Observer<DBGroupInfoBean> observer, String reqParam, String groupId) {
        makeSubscribe(
                getService()
                        .createGroup(reqParam,groupId)
                        .map(new HttpResultFunc<DBGroupInfoBean>()),
                observer);
    }

    public void updateGroupInfo(Observer<DBGroupInfoBean> observer, String reqParam, String groupId, String groupName, String groupAnnouncement,
                                String groupAvatar, String totalNum) {
        makeSubscribe(
                getService()
                        .updateGroup(reqParam,groupId, groupName, groupAnnouncement, groupAvatar, totalNum)
                        .map(new HttpResultFunc<DBGroupInfoBean>()),
                observer);
    }

    public void inviteFriends(Observer<Object> observer, String reqParam, String groupId) {
        makeSubscribe(
                getService()
                        .inviteFriends(reqParam,groupId)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }

    /**
     * Passes reqParam as both arguments of quitGroup; there is no separate group id parameter.
     */
    public void quitGroup(Observer<Object> observer, String reqParam) {
        makeSubscribe(
                getService()
                        .quitGroup(reqParam,reqParam)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }

    public void joinGroup(Observer<Object> observer, String reqParam, String groupId) {
        makeSubscribe(
                getService()
                        .joinGroup(reqParam,groupId)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }
    public void updateAlias(Observer<Object> observer, String reqParam, String groupId) {
        makeSubscribe(
                getService()
                        .updateAlias(reqParam,groupId)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }
    public void updateAnnouncement(Observer<Object> observer, String reqParam, String groupId) {
        makeSubscribe(
                getService()
                        .updateAnnouncement(reqParam,groupId)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }
    /**
     * The only call here without a group id; the notice is requested with reqParam alone.
     */
    public void getGroupNotice(Observer<DBGroupNoticeBean> observer, String reqParam) {
        makeSubscribe(
                getService()
                        .getGroupAnnouncement(reqParam)
                        .map(new HttpResultFunc<DBGroupNoticeBean>()),
                observer);
    }
    public void agreeInvite(Observer<Object> observer, String reqParam, String groupId) {
        makeSubscribe(
                getService()
                        .agreeInvite(reqParam,groupId)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }
    public void approveMember(Observer<Object> observer, String reqParam, String groupId) {
        makeSubscribe(
                getService()
                        .approveMember(reqParam,groupId)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }
    public void setAdmin(Observer<Object> observer, String reqParam, String groupId) {
        makeSubscribe(
                getService()
                        .setAdmin(reqParam,groupId)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }
    public void removeAdmin(Observer<Object> observer, String reqParam, String groupId) {
        makeSubscribe(
                getService()
                        .removeAdmin(reqParam,groupId)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }

    public void banMember(Observer<Object> observer, String reqParam, String groupId) {
        makeSubscribe(
                getService()
                        .banMember(reqParam,groupId)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }
}
