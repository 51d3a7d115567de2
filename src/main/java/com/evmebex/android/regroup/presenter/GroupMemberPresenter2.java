/*
 * Loads a group's member list and sends friend invitations for one view, through a shared
 * GroupInfoModel and two ApiObserver callbacks that bindView builds when the view attaches. A
 * member response is persisted: its version value is stored against the group, and the group's
 * stored rows are replaced with the new list, each filled with a group id, a fallback username and
 * an index letter. The view is then told the outcome through the callback chosen by memberType.
 * loadMembers must run before a response arrives, because the callbacks read the groupId and
 * memberType fields it sets rather than values carried with the response.
 */
package com.evmebex.android.regroup.presenter;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.rebindgames.widget.PinyinHelper;
import com.evmebex.android.regroup.bean.GroupMembersBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMembersRelBean;
import com.evmebex.android.regroup.contract.GroupRecordContract;
import com.evmebex.android.regroup.model.GroupInfoModel;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.dao2.GroupDbHelper;

import java.util.List;

public class GroupMemberPresenter2 extends MvpBasePresenter implements GroupRecordContract.Presenter {

    /**
     * One model serves both the invitation and the member requests.
     */
    private GroupInfoModel memberModel = new GroupInfoModel();
    private ApiObserver invitationSubscription;
    private ApiObserver memberSubscription;
    /**
     * Set by loadMembers and read later by the member callback and its worker thread, so a
     * response is tagged with whatever group id is current when it is handled.
     */
    private String groupId;

    /**
     * Chooses the view callback after a load: 1 and 2 each have their own success callback, and
     * only 2 is told about failures. Any other value still saves the members but notifies nothing.
     */
    private int memberType;

    /**
     * The cast means a view that does not implement GroupRecordContract.View2 throws
     * ClassCastException here.
     */
    @Override
    public void attachView(MvpView view) {
        bindView((GroupRecordContract.View2) view);
    }

    /**
     * The view is attached first so that getMvpView() returns it when the observers are built.
     * Each call builds new observers and replaces the earlier ones.
     */
    public void bindView(GroupRecordContract.View2 context) {
        super.attachView(context);

        invitationSubscription = new ApiObserver<>(getMvpView(),
                new ApiObserver.NextListener<Object>() {
                    @Override
                    public void observerOnNext(Object memberBeen) {
                        // A result that arrives after the view detaches is dropped.
                        if (!isViewAttached()) {
                            return;
                        }

                        ((GroupRecordContract.View2) getMvpView()).onInvitationSuccess();
                    }
                },
                new ApiObserver.ErrorCallback() {
                    @Override
                    public void observerOnError(ApiException ex) {
                        // The error reaches the user twice: as a toast and through
                        // onInvitationFailed.
                        ToastUtil.showToast(AppMaster.getInstance().getAppContext(),
                                ex.getErrorMsg());
                        ((GroupRecordContract.View2) getMvpView()).onInvitationFailed(ex.getErrorMsg());
                        LogUtils.e("invation error:" + ex.getErrorCode() + ",msg:" + ex.getMessage());
                    }
                }
        );
        memberSubscription = new ApiObserver<>(getMvpView(),
                new ApiObserver.NextListener<GroupMembersBean>() {
                    @Override
                    public void observerOnNext(GroupMembersBean membersBean) {
                        if (!isViewAttached()) {
                            return;
                        }

                        // A null body is reported the same way as an empty list.
                        if (membersBean != null) {
                            DBGroupMembersRelBean relBean = new DBGroupMembersRelBean();
                            // The response's v value is saved only when both it and groupId are
                            // non-empty.
                            if (!StringUtils.isEmpty(membersBean.getV())
                                    && !StringUtils.isEmpty(groupId)) {
                                relBean.setV(membersBean.getV());
                                relBean.setGroup_id(groupId);
                                GroupDbHelper.saveMembersRel(relBean);
                            }

                            final List<DBGroupMemberBean> items = membersBean.getItems();
                            LogUtils.e(GroupMembersPresenter.class.getSimpleName(), "---------" + (items == null ? 0 : items.size()) + "--------");
                            // An empty list returns before the delete below, so members already
                            // stored for the group stay in place.
                            if (items == null || items.isEmpty()) {
                                ((GroupRecordContract.View2) getMvpView()).onMembersEmpty();
                                return;
                            }
                            // The old rows are deleted on the callback's thread, and the new ones
                            // are inserted later on the worker thread.
                            GroupDbHelper.deleteMembersByGroup(groupId);
                            // The worker fills in each item and inserts them all before notifying
                            // the view, so the view reads a complete list.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (DBGroupMemberBean item : items) {
                                        item.setGroup_id(groupId);

                                        // Without a username the item gets a fixed resource
                                        // string, which also gives the trim below a non-null
                                        // value.
                                        if (StringUtils.isEmpty(item.getUsername())) {
                                            item.setUsername(AppMaster.getInstance().getAppContext().getResources().getString(R.string.a_0127));
                                        }
                                        // An index letter the server already supplied is kept.
                                        if (StringUtils.isEmpty(item.getName_cn())) {
                                            // Index letter: "$" for owners and admins, else the first letter or "#"
                                            String toPinyin = PinyinHelper.toPinyin(item.getUsername().trim());
                                            String firstWord = "";
                                            if (toPinyin != null && toPinyin.length() > 0)
                                                firstWord = toPinyin.substring(0, 1).toUpperCase();

                                            // Roles 2 and 1 always get "$". Otherwise, if toPinyin
                                            // returns "wang" the first letter "W" matches [A-Z]
                                            // and is used. A result of "3ab", or an empty one,
                                            // leaves "3" or "" and falls back to "#".
                                            if (item.getRole() == 2 || item.getRole() == 1) {
                                                item.setName_cn("$");
                                            } else if (firstWord.matches("[A-Z]"))
                                                item.setName_cn(firstWord.toUpperCase());
                                            else
                                                item.setName_cn("#");
                                        }
                                    }
                                    // insertInTx writes the whole list in one transaction.
                                    DatabaseManager.getInstance()
                                            .getDaoSession()
                                            .getDBGroupMemberBeanDao()
                                            .insertInTx(items);

                                    // The view may have detached during the work; the rows stay
                                    // stored either way.
                                    if (!isViewAttached()) {
                                        return;
                                    }

                                    // These view callbacks run on the worker thread, not on the
                                    // thread that delivered the response.
                                    if (memberType == 1) {
                                        ((GroupRecordContract.View2) getMvpView()).onMembersLoadedForType1();
                                    } else if (memberType == 2) {
                                        ((GroupRecordContract.View2) getMvpView()).onMembersLoadedForType2();
                                    }
                                }
                            }).start();

                        } else {
                            ((GroupRecordContract.View2) getMvpView()).onMembersEmpty();
                        }
                    }
                },
                new ApiObserver.ErrorCallback() {
                    @Override
                    public void observerOnError(ApiException ex) {
                        // For any memberType other than 2 a failure is only logged.
                        if (memberType == 2) {
                            ((GroupRecordContract.View2) getMvpView()).onMembersLoadFailedForType2();
                        }
                        LogUtils.e("memberList error:" + ex.getErrorCode() + ",msg:" + ex.getMessage());
                    }
                }
        );
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    /**
     * Both observers are cancelled so that no callback reaches the view after it is destroyed.
     */
    @Override
    public void cancelRequestOnDestroy() {

        if (invitationSubscription != null) {
            invitationSubscription.cancel();
        }

        if (memberSubscription != null) {
            memberSubscription.cancel();
        }
    }

    @Override
    public void inviteFriends(String groupId, String friendIds) {
        // Returns early only when both the group id and the friend ids are empty.
        if ((StringUtils.isEmpty(groupId)) && (StringUtils.isEmpty(friendIds)))
            return;
        // Any request still running on the shared observer is cancelled before that same observer
        // is handed to the next request.
        if (invitationSubscription != null) {
            invitationSubscription.cancel();
        }
        memberModel.inviteFriends(invitationSubscription, groupId, friendIds);

    }

    @Override
    public void loadMembers(String groupId, String version, int type) {
        // The type is stored before the group id check, so a call that returns early still changes
        // which callback a pending response will use.
        setMemberType(type);

        if (StringUtils.isEmpty(groupId))
            return;
        // The group id is stored before the request so that the response callback tags the saved
        // rows with it.
        setGroupId(groupId);
        if (memberSubscription != null) {
            memberSubscription.cancel();
        }
        memberModel.getGroupMembers(memberSubscription, groupId, version);
    }
}
