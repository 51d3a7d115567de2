/*
 * Requests extra group data, the inactive members of a group and the other groups of a user,
 * through GroupListApi. Each method maps the raw response with HttpResultFunc and hands the
 * observable and the caller's observer to the inherited makeSubscribe.
 */
package com.evmebex.android.regroup.model;

import com.evmebex.android.core.entitys.GroupInactionMembersEntity;
import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.regroup.api.GroupListApi;
import com.evmebex.android.regroup.bean.OtherGroupsBean;
import com.evmebex.base.net.model.BaseModel;
import com.evmebex.base.net.service.ServiceHolder;

import io.reactivex.Observer;

import java.util.List;

public class GroupExtraModel extends BaseModel {

    /**
     * Looks up the service from the ServiceHolder singleton on every call, holding this model's
     * lock while it does.
     */
    private synchronized GroupListApi getService() {
        return ServiceHolder.getInstance().getRetrofitService(GroupListApi.class);
    }

    public void getInactiveMembers(Observer<List<GroupInactionMembersEntity>> observer, String reqParam, String groupId) {
        makeSubscribe(
                getService()
                        .getInactiveMembers(reqParam,groupId)
                        .map(new HttpResultFunc<List<GroupInactionMembersEntity>>()),
                observer);
    }

    public void getOtherGroups(Observer<OtherGroupsBean> observer, String reqParam, String groupId) {
        makeSubscribe(
                getService()
                        .getOtherUserGroups(reqParam,groupId)
                        .map(new HttpResultFunc<OtherGroupsBean>()),
                observer);
    }
}
