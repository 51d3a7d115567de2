/*
 * Lists a user's groups in a RecyclerView and opens a group chat when a row is tapped. onCreate
 * wires the views and the adapter, registers with EventBus and calls loadGroups. loadGroups asks
 * OtherGroupsPresenter for the list with one of two requests, chosen by whether the shown user is
 * the signed-in one. The presenter answers through showGroups, showGroupList or showEmpty, which
 * fill the adapter, or clear it and reveal the empty view. Each EventSyncGroup event repeats the
 * load, and onDestroy undoes the registration.
 */
package com.evmebex.android.regroup.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.events.group.EventSyncGroup;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.regroup.adapter.GroupListAdapter;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.contract.GroupListContract;
import com.evmebex.android.regroup.presenter.OtherGroupsPresenter;
import com.evmebex.android.reyard.listener.ResultCallback;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.widgets.TitleBarWhite;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * The groups of a user (extra "user_id"): owned, administered and joined, in that order; a tap opens
 * the group's chat.
 */
public class GroupListActivity extends BaseMvpActivity implements GroupListContract.View2 {

    /**
     * Whose groups are shown; null when the intent has no "user_id" extra, and loadGroups then
     * treats it as another user's id.
     */
    private String userId;
    private GroupListAdapter adapter;
    private View emptyView;

    @Override
    public MvpPresenter createPresenter() {
        // loadGroups casts the presenter to OtherGroupsPresenter, so this must keep returning that
        // type.
        return new OtherGroupsPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves userId null, and the adapter below receives that null too.
        userId = getIntent().getStringExtra("user_id");
        titleBar = (TitleBarWhite) findViewById(R.id.title_container);
        emptyView = findViewById(R.id.group_list_empty);
        RecyclerView list = (RecyclerView) findViewById(R.id.group_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupListAdapter(this, userId);
        adapter.setOnItemClickListener(new ResultCallback<DBGroupBean>() {
            @Override
            public void onResult(int errorCode, DBGroupBean group) {
                // The error code is ignored; the tapped group's id opens a chat of the Group type.
                GroupChatActivity.startChat(GroupListActivity.this, group.getGroup_id(), ChatConsts.ChatType.Group);
            }
        });
        list.setAdapter(adapter);
        // Registering before the first load lets a sync posted during it reload too. The
        // unregister in onDestroy keeps the bus from holding the finished activity.
        EventBus.getDefault().register(this);
        loadGroups();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadGroups() {
        // Calling equals on userId keeps a null id out of this branch; the signed-in id and the
        // shown id then go to requestGroupListMore.
        if (userId != null && userId.equals(UserStore.getHxUserId())) {
            // The signed-in user's own groups are synced into the local store, where the group chat reads them.
            ((OtherGroupsPresenter) presenter).requestGroupList(userId, "");
            return;
        }
        ((OtherGroupsPresenter) presenter).requestGroupListMore(UserStore.getHxUserId(), userId);
    }

    /**
     * Any group sync reloads the list, whoever's groups are shown.
     */
    @Subscribe
    public void onEvent(EventSyncGroup event) {
        loadGroups();
    }

    @Override
    public void showGroups(List<DBGroupBean> groups, int ownerCount, int adminCount, int memberCount) {
        if (groups.isEmpty()) {
            // The adapter keeps its rows when handed an empty list (the last group was left).
            showEmpty();
            return;
        }
        // Hides the empty view that an earlier showEmpty may have revealed.
        emptyView.setVisibility(View.GONE);
        adapter.setGroups(groups, ownerCount, adminCount, memberCount);
    }

    @Override
    public void showGroupList(List<DBGroupBean> groups, int pageNo, int pageSize, int listType) {
        // The sections are counted from the groups' roles (owner 2, admin 1, member 0), not from the paging values.
        int ownerCount = 0, adminCount = 0, memberCount = 0;
        // Roles other than 2 and 1 count as member: roles [2, 1, 0, 3] give owner 1, admin 1 and
        // member 2.
        for (DBGroupBean group : groups) {
            if (group.getRole() == 2) ownerCount++;
            else if (group.getRole() == 1) adminCount++;
            else memberCount++;
        }
        showGroups(groups, ownerCount, adminCount, memberCount);
    }

    @Override
    public void showEmpty() {
        adapter.clearGroups();
        // Notifies after clearing so the RecyclerView drops the rows it still shows.
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id that onCreate looks up.
        return R.layout.activity_group_list;
    }
}
