/*
 * Backs a group-management screen with server actions that run on shared observers: loading the
 * member list, granting or removing admin, banning a member, and a group-info refresh with no view
 * output. bindView creates all five observers, so it must run through attachView before any action
 * method. Loaded members replace the group's stored rows: old rows are deleted on the callback's
 * thread, then a background thread fills in default names and index keys, bulk-inserts the rows
 * and calls onMembersSaved. Results reach the view as onActionSucceeded or showActionError with a
 * numeric code: 1 for member or info loading, 2 set admin, 3 remove admin, 4 ban.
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
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMembersRelBean;
import com.evmebex.android.regroup.contract.GroupManageContract;
import com.evmebex.android.regroup.model.GroupInfoModel;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.dao2.GroupDbHelper;

import java.util.List;

public class GroupMembersPresenter extends MvpBasePresenter implements GroupManageContract.Presenter {
    private GroupInfoModel repository;
    private ApiObserver membersRequest;
    private ApiObserver setAdminRequest;
    private ApiObserver removeAdminRequest;
    private ApiObserver banRequest;
    private ApiObserver infoRequest;
    /**
     * Set by loadMembers and read when the response arrives; the member callback stamps it on the
     * saved version record and on every member row.
     */
    private String groupId;

    public GroupMembersPresenter() {
        repository = new GroupInfoModel();
    }

    @Override
    public void attachView(MvpView view) {
        bindView((GroupManageContract.View) view);
    }

    public void setGroupId(String gid) {
        this.groupId = gid;
    }

    public void bindView(GroupManageContract.View view) {
        super.attachView(view);
        membersRequest = new ApiObserver<GroupMembersBean>(getMvpView(), new ApiObserver.NextListener<GroupMembersBean>() {
            @Override
            public void observerOnNext(GroupMembersBean groupMembersBean) {
                onMembersLoaded(groupMembersBean);
            }
            public void onMembersLoaded(final GroupMembersBean bean) {
                if (getMvpView() == null) {
                    return;
                }
                if (isViewAttached()) {
                    if (bean != null) {
                        DBGroupMembersRelBean rel_bean = new DBGroupMembersRelBean();
                        // The version record is saved only when both the response version v and
                        // groupId are non-empty; the member list is processed either way.
                        if (!StringUtils.isEmpty(bean.getV()) && !StringUtils.isEmpty(groupId)) {
                            rel_bean.setV(bean.getV());
                            rel_bean.setGroup_id(groupId);
                            GroupDbHelper.saveMembersRel(rel_bean);
                        }
                        final List<DBGroupMemberBean> items = bean.getItems();
                        // Logs the item count, 0 for a null list, at error level.
                        LogUtils.e(GroupMembersPresenter.class.getSimpleName(),"---------" + (items == null ? 0 : items.size()) + "--------");
                        // A null or empty items list leaves the stored rows untouched and shows
                        // the empty state; the version record may already have been saved above.
                        if (items != null && !items.isEmpty()) {
                            // Old rows are deleted here, on the callback's thread, before the
                            // background insert starts, so a read in between finds no members for
                            // this group.
                            GroupDbHelper.deleteMembersByGroup(groupId);
                            // The name filling and bulk insert run on a new plain thread, so
                            // onMembersSaved is called from that thread rather than from the
                            // callback's.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (DBGroupMemberBean item : items) {
                                        item.setGroup_id(groupId);
                                        // An empty username is replaced by a fixed string resource
                                        // before the name is used to build the index key.
                                        if (StringUtils.isEmpty(item.getUsername())) {
                                            item.setUsername(AppMaster.getInstance().getAppContext().getResources().getString(R.string.a_0127));
                                        }
                                        // Only members without a name_cn get a key; one already
                                        // set is kept.
                                        if (StringUtils.isEmpty(item.getName_cn())) {
                                            // The key candidate is the first character of the
                                            // pinyin of the trimmed username, upper-cased; a
                                            // pinyin starting with "z" gives "Z".
                                            String name = item.getUsername().trim();
                                            String first = PinyinHelper.toPinyin(name);
                                            String letter = "";
                                            if (first != null && first.length() > 0) {
                                                letter = first.substring(0,1).toUpperCase();
                                            }
                                            // roles 1 and 2 are grouped under "$"
                                            if (item.getRole() == 2 || item.getRole() == 1) {
                                                item.setName_cn("$");
                                            } else if (letter.matches("[A-Z]")) {// 判断首字母是否是英文字母
                                                item.setName_cn(letter.toUpperCase());
                                            } else {
                                                item.setName_cn("#");
                                            }
                                        }
                                    }
                                    // All items are inserted in one transaction after the loop, so
                                    // the new rows are written together.
                                    DatabaseManager.getInstance().getDaoSession().getDBGroupMemberBeanDao().insertInTx(items);

                                    // The view may have been detached while the thread ran, so
                                    // attachment is checked again before reporting.
                                    if (getMvpView() == null) {
                                        return;
                                    }

                                    if (!isViewAttached()) {
                                        return;
                                    }
                                    ((GroupManageContract.View) getMvpView()).onMembersSaved();
                                }
                            }).start();
                        } else {
                            ((GroupManageContract.View) getMvpView()).showEmpty();
                        }
                    } else {
                        ((GroupManageContract.View) getMvpView()).showEmpty();
                    }
                }
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                // Member-load failures show a toast and report under code 1.
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(),e.getErrorMsg());
                ((GroupManageContract.View) getMvpView()).showActionError(1,e.getErrorMsg());
            }
        });
        // The three action observers share one shape: on success the view gets onActionSucceeded
        // with the action's code and then dismissLoading; on failure dismissLoading comes first,
        // then showActionError.
        setAdminRequest = new ApiObserver<Object>(getMvpView(), new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object o) {
                if (!isViewAttached()) {
                    return;
                }
                ((GroupManageContract.View) getMvpView()).onActionSucceeded(2);
                ((GroupManageContract.View) getMvpView()).dismissLoading();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(),e.getErrorMsg());
                ((GroupManageContract.View) getMvpView()).dismissLoading();
                ((GroupManageContract.View) getMvpView()).showActionError(2,e.getErrorMsg());
            }
        });
        removeAdminRequest = new ApiObserver<Object>(getMvpView(), new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object o) {
                if (!isViewAttached()) {
                    return;
                }
                ((GroupManageContract.View) getMvpView()).onActionSucceeded(3);
                ((GroupManageContract.View) getMvpView()).dismissLoading();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(),e.getErrorMsg());
                ((GroupManageContract.View) getMvpView()).dismissLoading();
                ((GroupManageContract.View) getMvpView()).showActionError(3,e.getErrorMsg());
            }
        });
        banRequest = new ApiObserver<Object>(getMvpView(), new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object o) {
                if (!isViewAttached()) {
                    return;
                }
                ((GroupManageContract.View) getMvpView()).onActionSucceeded(4);
                ((GroupManageContract.View) getMvpView()).dismissLoading();
            }
        }, new ApiObserver.ErrorCallback() {
            // Unlike the admin actions, a failed ban shows no toast, only the view's error under
            // code 4.
            @Override
            public void observerOnError(ApiException e) {
                ((GroupManageContract.View) getMvpView()).dismissLoading();
                ((GroupManageContract.View) getMvpView()).showActionError(4,e.getErrorMsg());
            }
        });
        infoRequest = new ApiObserver<DBGroupInfoBean>(getMvpView(), new ApiObserver.NextListener<DBGroupInfoBean>() {
            @Override
            public void observerOnNext(DBGroupInfoBean dbGroupInfoBean) {
                onInfoLoaded(dbGroupInfoBean);
            }
            // Nothing reaches the view on success; this refresh only updates local storage.
            public void onInfoLoaded(final DBGroupInfoBean bean) {
                if (!isViewAttached()) {
                    return;
                }
                if (bean != null) {
                    GroupDbHelper.saveGroupInfo(bean);
                    // Info is stored whenever the bean is non-null, but a group row is written
                    // only for a non-empty group id with role 0, 1 or 2; role 3, for example,
                    // updates the info alone.
                    if (!StringUtils.isEmpty(bean.getGroup_id()) && (bean.getRole() == 1 || bean.getRole() == 0 || bean.getRole() == 2)) {
                        GroupDbHelper.saveGroup(GroupDbHelper.toGroupBean(bean));
                    }
                }
            }
        }, new ApiObserver.ErrorCallback() {
            // Info failures reuse code 1, the same code as member-load failures.
            @Override
            public void observerOnError(ApiException e) {
                ((GroupManageContract.View) getMvpView()).showActionError(1,e.getErrorMsg());
            }
        });
    }

    @Override
    public void cancelRequestOnDestroy() {
        // Cancels all five observers; each is null until a view has been bound.
        if (membersRequest != null) {
            membersRequest.cancel();
        }
        if (removeAdminRequest != null) {
            removeAdminRequest.cancel();
        }
        if (setAdminRequest != null) {
            setAdminRequest.cancel();
        }
        if (banRequest != null) {
            banRequest.cancel();
        }
        if (infoRequest != null) {
            infoRequest.cancel();
        }
    }

    @Override
    public void loadMembers(String group_id, String version) {
        // The request is dropped with no error when no view is attached or the group id is empty.
        if (!isViewAttached()) {
            return;
        }
        if (StringUtils.isEmpty(group_id)) {
            return;
        }
        setGroupId(group_id);
        // Only a load without a version raises the loading indicator; with a version the load runs
        // without it.
        if (StringUtils.isEmpty(version)) {
            ((GroupManageContract.View) getMvpView()).showLoading();
        }
        if (membersRequest != null) {
            membersRequest.cancel();
        }
        repository.getGroupMembers(membersRequest,group_id,version);
    }

    @Override
    public void setAdmin(String group_id, String user_id) {
        if (!isViewAttached()) {
            return;
        }
        // Empty ids end the call before the loading indicator is shown, so there is nothing to
        // dismiss.
        if (StringUtils.isEmpty(group_id) || StringUtils.isEmpty(user_id)) {
            return;
        }
        if (setAdminRequest != null) {
            setAdminRequest.cancel();
        }
        ((GroupManageContract.View) getMvpView()).showLoading();
        // setAdminRequest reports its result under code 2.
        repository.setAdmin(setAdminRequest,group_id,user_id);
    }

    @Override
    public void removeAdmin(String group_id, String user_id) {
        if (!isViewAttached()) {
            return;
        }
        if (StringUtils.isEmpty(group_id) || StringUtils.isEmpty(user_id)) {
            return;
        }
        if (removeAdminRequest != null) {
            removeAdminRequest.cancel();
        }
        ((GroupManageContract.View) getMvpView()).showLoading();
        // removeAdminRequest reports its result under code 3.
        repository.removeAdmin(removeAdminRequest,group_id,user_id);
    }

    @Override
    public void banMember(String group_id, String user_id) {
        if (!isViewAttached()) {
            return;
        }
        if (StringUtils.isEmpty(group_id) || StringUtils.isEmpty(user_id)) {
            return;
        }
        if (banRequest != null) {
            banRequest.cancel();
        }
        ((GroupManageContract.View) getMvpView()).showLoading();
        // banRequest reports its result under code 4.
        repository.banMember(banRequest,group_id,user_id);
    }

    @Override
    public void loadGroupInfo(String group_id, String version) {
        // Unlike the other actions, this one sends without checking that a view is attached.
        if (StringUtils.isEmpty(group_id)) {
            return;
        }
        if (infoRequest != null) {
            infoRequest.cancel();
        }
        repository.getGroupInfo(infoRequest,group_id,version);
    }
}
