/*
 * Issues group requests through GroupApi: reading info, members, a user's groups and the notice,
 * creating and editing groups, invitations, joining and quitting, and member roles and bans. Every
 * method follows one pattern: build one observable from getService(), map its response with
 * HttpResultFunc into the payload type, and pass it with the caller's observer to the inherited
 * makeSubscribe, so results reach callers only through that observer. Calls typed Object give the
 * caller no typed payload.
 */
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

public class GroupInfoModel extends BaseModel {

    /**
     * Fetched from the ServiceHolder singleton on every call through getPlutoService, a different
     * lookup from the one GroupExtraModel uses, and without a lock.
     */
    private GroupApi getService() {
        return ServiceHolder.getInstance().getPlutoService(GroupApi.class);
    }

    public void getGroupInfo(Observer<DBGroupInfoBean> observer, String groupId, String version) {
        Observable<DBGroupInfoBean> dbGroupInfoBeanObservable = null;
        // Login state is read when the request is built: signed-in users hit getGroupInfo, others
        // getGroupInfoV2, with the same arguments and mapping, so the null placeholder above is
        // replaced in both branches.
        if (UserRelationHelper.isLoggedIn()) {
            dbGroupInfoBeanObservable = getService()
                    .getGroupInfo(groupId,version)
                    .map(new HttpResultFunc<DBGroupInfoBean>());
        } else {
            dbGroupInfoBeanObservable = getService()
                    .getGroupInfoV2(groupId,version)
                    .map(new HttpResultFunc<DBGroupInfoBean>());
        }
        
        makeSubscribe(dbGroupInfoBeanObservable, observer);
    }

    public void getGroupMembers(Observer<GroupMembersBean> observer, String groupId, String version) {
        makeSubscribe(
                getService()
                        .getGroupMembers(groupId,version)
                        .map(new HttpResultFunc<GroupMembersBean>()),
                observer);
    }

    /**
     * userId and hash are forwarded in that order; the mapped payload is left as Object, so
     * callers must cast it themselves.
     */
    public void getUserGroups(Observer<Object> observer, String userId, String hash) {
        makeSubscribe(
                getService()
                        .getUserGroups(userId,hash)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }

    public void createGroup(Observer<DBGroupInfoBean> observer, String gameId, String title) {
        makeSubscribe(
                getService()
                        .createGroup(gameId,title)
                        .map(new HttpResultFunc<DBGroupInfoBean>()),
                observer);
    }

    /**
     * Arguments are forwarded as groupId, title, gameId, desc, verify, avatar; the title and game
     * id order differs from createGroup, which takes gameId then title.
     */
    public void updateGroupInfo(Observer<DBGroupInfoBean> observer, String groupId, String title, String gameId, String desc,
                                String verify, String avatar) {
        makeSubscribe(
                getService()
                        .updateGroup(groupId,title, gameId, desc, verify, avatar)
                        .map(new HttpResultFunc<DBGroupInfoBean>()),
                observer);
    }

    /**
     * friendIds goes through as a single string, so any joining of several ids is up to the
     * caller.
     */
    public void inviteFriends(Observer<Object> observer, String groupId, String friendIds) {
        makeSubscribe(
                getService()
                        .inviteFriends(groupId,friendIds)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }

    /**
     * Passes groupId both in the path and as the form field of quitGroup.
     */
    public void quitGroup(Observer<Object> observer, String groupId) {
        makeSubscribe(
                getService()
                        .quitGroup(groupId,groupId)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }

    /**
     * reason is sent with the join request as the second argument after groupId.
     */
    public void joinGroup(Observer<Object> observer, String groupId, String reason) {
        makeSubscribe(
                getService()
                        .joinGroup(groupId,reason)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }
    public void updateAlias(Observer<Object> observer, String groupId, String alias) {
        makeSubscribe(
                getService()
                        .updateAlias(groupId,alias)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }
    /**
     * Writes the notice text that getGroupNotice later reads back as a DBGroupNoticeBean through
     * getGroupAnnouncement.
     */
    public void updateAnnouncement(Observer<Object> observer, String groupId, String content) {
        makeSubscribe(
                getService()
                        .updateAnnouncement(groupId,content)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }
    /**
     * The only call here with no second argument; the notice is requested with groupId alone.
     */
    public void getGroupNotice(Observer<DBGroupNoticeBean> observer, String groupId) {
        makeSubscribe(
                getService()
                        .getGroupAnnouncement(groupId)
                        .map(new HttpResultFunc<DBGroupNoticeBean>()),
                observer);
    }
    public void agreeInvite(Observer<Object> observer, String groupId, String invId) {
        makeSubscribe(
                getService()
                        .agreeInvite(groupId,invId)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }
    /**
     * approveMember, setAdmin, removeAdmin and banMember all forward groupId then memberId and map
     * to Object; swapping the two strings would target the wrong group or member.
     */
    public void approveMember(Observer<Object> observer, String groupId, String memberId) {
        makeSubscribe(
                getService()
                        .approveMember(groupId,memberId)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }
    public void setAdmin(Observer<Object> observer, String groupId, String memberId) {
        makeSubscribe(
                getService()
                        .setAdmin(groupId,memberId)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }
    public void removeAdmin(Observer<Object> observer, String groupId, String memberId) {
        makeSubscribe(
                getService()
                        .removeAdmin(groupId,memberId)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }

    public void banMember(Observer<Object> observer, String groupId, String memberId) {
        makeSubscribe(
                getService()
                        .banMember(groupId,memberId)
                        .map(new HttpResultFunc<Object>()),
                observer);
    }
}
