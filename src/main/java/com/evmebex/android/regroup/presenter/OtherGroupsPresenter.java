/*
 * Fills a group list view in one of two ways. requestGroupList syncs through getUserGroups; when
 * the response marks a change, the items are saved locally and the list is re-read from the
 * database by role. requestGroupListMore fetches groups through getOtherGroups and converts them
 * in memory with toDbGroup without saving them. Both paths end in showGroups, with the list
 * ordered by roles 2, 1 and 0 (or owner, admin and join lists) plus the size of each part, or in
 * showEmpty or showError. The observers exist only after attachView, and toDbGroup depends on the
 * userId that requestGroupListMore stores.
 */
package com.evmebex.android.regroup.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.regroup.bean.OtherGroup;
import com.evmebex.android.regroup.bean.OtherGroupsBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.contract.GroupListContract;
import com.evmebex.android.regroup.model.GroupExtraModel;
import com.evmebex.android.regroup.model.GroupInfoModel;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.adapter.GroupBeanAdapter;
import com.evmebex.greendao.dao2.GroupDbHelper;

import java.util.ArrayList;
import java.util.List;

public class OtherGroupsPresenter extends MvpBasePresenter implements GroupListContract.Presenter {

    /**
     * Serves requestGroupListMore through getOtherGroups.
     */
    private GroupExtraModel groupModel = new GroupExtraModel();
    /**
     * Serves requestGroupList through getUserGroups.
     */
    private GroupInfoModel groupMemberModel = new GroupInfoModel();

    private ApiObserver syncSubscription;
    private ApiObserver otherGroupsSubscription;
    /**
     * Owner id written into rows built by toDbGroup; it is set only through setUserId, which
     * requestGroupListMore calls.
     */
    private String userId;

    @Override
    public void attachView(MvpView view) {
        // The cast means a view that does not implement GroupListContract.View2 throws
        // ClassCastException.
        bindView((GroupListContract.View2) view);
    }

    /**
     * The view is attached first so that getMvpView() returns it when the observers are built.
     */
    public void bindView(GroupListContract.View2 osView) {
        super.attachView(osView);

        syncSubscription = new ApiObserver<>(getMvpView(),
                new ApiObserver.NextListener<Object>() {
                    @Override
                    public void observerOnNext(Object groupsBean) {
                        if (!isViewAttached()) {
                            return;
                        }

                        if (groupsBean == null) {
                            ((GroupListContract.View2) getMvpView()).showEmpty();
                            return;
                        }
                        try {
                            // The untyped response is serialized and parsed again with fastjson so
                            // its fields can be read by name.
                            JSONObject json = JSON.parseObject(JSON.toJSONString(groupsBean));
                            // getBoolean returns a Boolean, so a missing flag fails on unboxing
                            // and lands in the catch. A false flag leads to no view call at all.
                            boolean isMod = json.getBoolean("is_modified");
                            if (isMod) {
                                // A missing items array ends in showEmpty. An empty but present
                                // array still goes on to the database re-read.
                                JSONArray array = json.getJSONArray("items");
                                if (array != null) {
                                    for (Object element : array) {
                                        JSONObject itemJson = (JSONObject) element;
                                        // Each item is decoded by Gson with GroupBeanAdapter
                                        // registered for DBGroupBean; the builder is rebuilt for
                                        // every element.
                                        GsonBuilder builder = new GsonBuilder();
                                        builder.registerTypeAdapter(DBGroupBean.class, new GroupBeanAdapter());
                                        DBGroupBean item = builder
                                                .create()
                                                .fromJson(itemJson.toString(), new TypeToken<DBGroupBean>() {
                                                }.getType());

                                        if (item != null) {
                                            GroupDbHelper.saveGroup(item);

                                        }
                                    }

                                    // The list comes from the database, not the response, so it
                                    // holds every stored group the helper returns for the current
                                    // user, not just the changed ones.
                                    List<DBGroupBean> items = new ArrayList<>();
                                    // For example, 2 role-2 groups, 1 role-1 group and 3 role-0
                                    // groups give a 6-item list with counts 2, 1 and 3, which mark
                                    // where each role's run starts and ends.
                                    int ownerCount = 0, adminCount = 0, memberCount = 0;
                                    List<DBGroupBean> owners = GroupDbHelper.listCurrentUserGroupsByRole(2);
                                    if (owners != null && !owners.isEmpty()) {
                                        ownerCount = owners.size();
                                        items.addAll(owners);
                                    }
                                    List<DBGroupBean> admins = GroupDbHelper.listCurrentUserGroupsByRole(1);
                                    if (admins != null && !admins.isEmpty()) {
                                        adminCount = admins.size();
                                        items.addAll(admins);
                                    }
                                    List<DBGroupBean> members = GroupDbHelper.listCurrentUserGroupsByRole(0);
                                    if (members != null && !members.isEmpty()) {
                                        memberCount = members.size();
                                        items.addAll(members);
                                    }

                                    ((GroupListContract.View2) getMvpView()).showGroups(items, ownerCount, adminCount, memberCount);

                                } else {
                                    ((GroupListContract.View2) getMvpView()).showEmpty();
                                }
                            }

                        } catch (Exception e) {
                            // Any parsing or database exception is only logged, and the view gets
                            // no call.
                            LogUtils.e(e.getMessage());
                        }
                    }
                },
                new ApiObserver.ErrorCallback() {
                    @Override
                    public void observerOnError(ApiException ex) {
                        // A failure is both shown as a toast and passed to the view.
                        ToastUtil.showToast(AppMaster.getInstance().getAppContext(),
                                ex.getErrorMsg());
                        ((GroupListContract.View2) getMvpView()).showError(ex.getErrorMsg());
                    }
                }
        );
        otherGroupsSubscription = new ApiObserver<>(getMvpView(),
                new ApiObserver.NextListener<OtherGroupsBean>() {
                    @Override
                    public void observerOnNext(OtherGroupsBean groupsBean) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (groupsBean != null) {
                            List<DBGroupBean> unions = new ArrayList<>();
                            ArrayList<OtherGroup> owners = groupsBean.getOwner_list();
                            // Each count is the raw list size, so entries that toDbGroup drops are
                            // still counted.
                            int ownerCount = 0;
                            if (owners != null && !owners.isEmpty()) {
                                ownerCount = owners.size();
                                for (OtherGroup owner : owners) {
                                    DBGroupBean item = toDbGroup(owner);
                                    if (item != null)
                                        unions.add(item);
                                }
                            }
                            ArrayList<OtherGroup> admins = groupsBean.getAdmin_list();
                            int adminCount = 0;
                            if (admins != null && !admins.isEmpty()) {
                                adminCount = admins.size();
                                for (OtherGroup admin : admins) {
                                    DBGroupBean item = toDbGroup(admin);
                                    if (item != null)
                                        unions.add(item);
                                }
                            }

                            ArrayList<OtherGroup> members = groupsBean.getJoin_list();
                            int memberCount = 0;
                            if (members != null && !members.isEmpty()) {
                                memberCount = members.size();
                                for (OtherGroup member : members) {
                                    DBGroupBean item = toDbGroup(member);
                                    if (item != null)
                                        unions.add(item);
                                }
                            }

                            // unions is never null here. It is empty when all three lists are
                            // empty or every entry was dropped, for example while userId is unset.
                            if (unions == null || unions.isEmpty()) {
                                ((GroupListContract.View2) getMvpView()).showEmpty();
                                return;
                            }

                            ((GroupListContract.View2) getMvpView()).showGroups(unions, ownerCount, adminCount, memberCount);
                        } else {

                            ((GroupListContract.View2) getMvpView()).showEmpty();

                        }
                    }
                },
                new ApiObserver.ErrorCallback() {
                    @Override
                    public void observerOnError(ApiException ex) {
                        ToastUtil.showToast(AppMaster.getInstance().getAppContext(),
                                ex.getErrorMsg());
                        ((GroupListContract.View2) getMvpView()).showError(ex.getErrorMsg());
                    }
                }
        );
    }

    /**
     * Both observers are cancelled so that no callback reaches the view after it is destroyed.
     */
    @Override
    public void cancelRequestOnDestroy() {

        if (syncSubscription != null) {
            syncSubscription.cancel();
        }
        if (otherGroupsSubscription != null) {
            otherGroupsSubscription.cancel();
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns null for a null group, an empty userId or an empty group_id. Optional strings are
     * copied only when non-empty, so blank values leave the bean's defaults, while member_num and
     * role are always copied.
     */
    private DBGroupBean toDbGroup(OtherGroup group) {
        DBGroupBean rr = null;
        if (group == null || StringUtils.isEmpty(userId))
            return rr;

        if (StringUtils.isEmpty(group.getGroup_id())) {
            return rr;
        }
        rr = new DBGroupBean();
        rr.setGroup_id(group.getGroup_id());
        rr.setUser_id(userId);
        // The combined key joins the two ids with an underscore, for example group "g1" and user
        // "u9" give "g1_u9".
        rr.setGroupIdAndUserId(group.getGroup_id() + "_" + userId);

        if (!StringUtils.isEmpty(group.getGouhao()))
            rr.setGouhao(group.getGouhao());
        if (!StringUtils.isEmpty(group.getTitle()))
            rr.setTitle(group.getTitle());
        rr.setMember_num(group.getMember_num());
        if (!StringUtils.isEmpty(group.getGame_id()))
            rr.setGame_id(group.getGame_id());
        if (!StringUtils.isEmpty(group.getGame_name()))
            rr.setGame_name(group.getGame_name());
        rr.setRole(group.getRole());
        if (!StringUtils.isEmpty(group.getUpdate_time()))
            rr.setUpdate_time(group.getUpdate_time());

        return rr;
    }

    /**
     * The userId parameter goes straight to the request; the userId field is left unchanged.
     */
    @Override
    public void requestGroupList(String userId, String timeVersion) {
        // Any request still running on the shared observer is cancelled before that same observer
        // is reused.
        if (syncSubscription != null) {
            syncSubscription.cancel();
        }

        groupMemberModel.getUserGroups(syncSubscription, userId, timeVersion);
    }

    @Override
    public void requestGroupListMore(String timeVersion, String userId) {
        if (otherGroupsSubscription != null) {
            otherGroupsSubscription.cancel();
        }
        // Stored before the request so that toDbGroup sees this user when the response is
        // converted.
        setUserId(userId);
        groupModel.getOtherGroups(otherGroupsSubscription, timeVersion, userId);
    }
}
