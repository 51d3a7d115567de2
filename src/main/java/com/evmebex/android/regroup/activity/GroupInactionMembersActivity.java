/*
 * Lists a group's inactive members and lets the current user remove them. The presenter fills the
 * list through showInactiveMembers. A tap arrives as an EventBus event and is confirmed in a
 * dialog; a confirmed removal goes to the presenter, whose onInactiveMemberRemoved callback
 * notifies other subscribers and reloads the list. The activity stays registered on the default
 * EventBus from onCreate to onDestroy.
 */
package com.evmebex.android.regroup.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.core.entitys.GroupInactionMembersEntity;
import com.evmebex.android.events.group.EventGroupInactionMembersClick;
import com.evmebex.android.events.group.EventRefGroupMember;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.regroup.adapter.GroupInactionMembersAdapter;
import com.evmebex.android.regroup.contract.InactiveMembersContract;
import com.evmebex.android.regroup.presenter.InactiveMemberPresenter;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.widgets.TitleBarWhite;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * 不活跃成员: the inactive members of a group (extra "group_id"), listed under their titles; tapping a
 * member asks whether to remove that member from the group.
 */
public class GroupInactionMembersActivity extends BaseMvpActivity implements InactiveMembersContract.View {

    private String groupId;
    private GroupInactionMembersAdapter adapter;
    private RecyclerView membersView;
    private View emptyView;

    @Override
    public MvpPresenter createPresenter() {
        // loadMembers and the remove call both cast presenter to InactiveMemberPresenter, so this
        // method must keep returning that type.
        return new InactiveMemberPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("group_id");
        titleBar = (TitleBarWhite) findViewById(R.id.title_container);
        titleBar.setTitleBarWithLeftImage(getString(R.string.w3_social_inactive_members_title));
        emptyView = findViewById(R.id.w3_inaction_members_empty);
        membersView = (RecyclerView) findViewById(R.id.w3_inaction_members_list);
        membersView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupInactionMembersAdapter(this);
        membersView.setAdapter(adapter);
        // Paired with the unregister in onDestroy, since the bus keeps a reference to every
        // registered subscriber until it is unregistered.
        EventBus.getDefault().register(this);
        loadMembers();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void loadMembers() {
        // The presenter hands its two ids straight to the request as (user_id, group_id).
        ((InactiveMemberPresenter) presenter).requestInactiveMembers(UserStore.getHxUserId(), groupId);
    }

    @Subscribe
    public void onEvent(EventGroupInactionMembersClick event) {
        final UserInfoBean member = event.getUserInfo();
        // A member with no user id cannot be removed, so the tap is dropped.
        if (member == null || StringUtils.isEmpty(member.getUser_id())) {
            return;
        }
        // The @Subscribe has no thread mode, so the event is delivered on the posting thread, and
        // the dialog has to be built on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                confirmRemove(member);
            }
        });
    }

    private void confirmRemove(final UserInfoBean member) {
        // The message is formatted with the member's username. The cancel button passes no
        // listener and relies on auto-dismiss.
        new CommonDialog.Builder(this)
                .setContent(getString(R.string.w3_social_remove_inactive_member, member.getUsername()))
                .setAutoDismiss(true)
                .setNegativeButton(getString(R.string.cancel), (View.OnClickListener) null)
                .setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // removeInactiveMember takes (groupId, own user id, member id), a
                        // different order from the ids passed to requestInactiveMembers.
                        showLoading();
                        ((InactiveMemberPresenter) presenter).removeInactiveMember(groupId, UserStore.getHxUserId(), member.getUser_id());
                    }
                })
                .show();
    }

    @Override
    public void onInactiveMemberRemoved() {
        // Posted before the reload, so subscribers to EventRefGroupMember can refresh for this
        // group.
        EventBus.getDefault().post(new EventRefGroupMember(groupId));
        loadMembers();
    }

    @Override
    public void showInactiveMembers(List<GroupInactionMembersEntity> inactiveMemberBean) {
        // Only a null list shows the empty view, and the adapter is given the list either way.
        boolean none = inactiveMemberBean == null;
        emptyView.setVisibility(none ? View.VISIBLE : View.GONE);
        membersView.setVisibility(none ? View.GONE : View.VISIBLE);
        adapter.setMembers(inactiveMemberBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.w3_social_activity_group_inaction_members;
    }
}
