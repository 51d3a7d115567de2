/*
 * Shows a group's stored members in sections and opens a member's profile on tap. showMembers
 * reads and sorts the stored rows at once. refreshMembers then asks GroupMembersPresenter for
 * server data. The presenter stores the rows and calls onMembersSaved from its worker thread, or
 * calls showEmpty; both reread the database, so the view always reflects the stored rows.
 * EventRefGroupMember for this group repeats the refresh, and a kick or delete event closes the
 * screen.
 */
package com.evmebex.android.regroup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventPersonalGroupDeleted;
import com.evmebex.android.events.group.EventRefGroupMember;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.regroup.adapter.GroupMemberListAdapter;
import com.evmebex.android.regroup.adapter.StickyItemDecoration;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMembersRelBean;
import com.evmebex.android.regroup.contract.GroupManageContract;
import com.evmebex.android.regroup.presenter.GroupMembersPresenter;
import com.evmebex.android.reyard.listener.ResultCallback;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.greendao.dao2.GroupDbHelper;
import com.evmebex.widgets.TitleBarWhite;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 群成员: the stored members of a group (extra "group_id") in sections, owner and admins first; the
 * list is refreshed from the server on open and on EventRefGroupMember. A tap opens the member's profile.
 */
public class GroupMemberListActivity extends BaseMvpActivity implements GroupManageContract.View {

    private String groupId;
    private GroupMemberListAdapter adapter;
    private RecyclerView membersView;
    private View emptyView;

    @Override
    public MvpPresenter createPresenter() {
        return new GroupMembersPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("group_id");
        titleBar = (TitleBarWhite) findViewById(R.id.title_container);
        titleBar.setTitleBarWithLeftImage(getString(R.string.a_1271));
        titleBar.setRightText(getString(R.string.w3_social_search_member));
        titleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupMemberListActivity.this, SearchGroupMemberActivity.class);
                intent.putExtra("group_id", groupId);
                startActivity(intent);
            }
        });
        emptyView = findViewById(R.id.w3_group_members_empty);
        membersView = (RecyclerView) findViewById(R.id.w3_group_members_list);
        membersView.setLayoutManager(new LinearLayoutManager(this));
        // The same adapter feeds StickyItemDecoration below, which draws the section headers from
        // it.
        adapter = new GroupMemberListAdapter(this, groupId);
        adapter.setClickListener(new ResultCallback<DBGroupMemberBean>() {
            @Override
            public void onResult(int errorCode, DBGroupMemberBean member) {
                if (member != null) {
                    UserRelationHelper.openUserInfo(GroupMemberListActivity.this, member.getUser_id(), false);
                }
            }
        });
        membersView.setAdapter(adapter);
        membersView.addItemDecoration(new StickyItemDecoration(adapter));
        EventBus.getDefault().register(this);
        // showMembers must run before refreshMembers, because refreshMembers reads the adapter's
        // item count to choose a full or versioned load.
        showMembers();
        refreshMembers();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Asks the server for the members; with members stored, only the changes since the stored version.
     */
    private void refreshMembers() {
        String version = "";
        DBGroupMembersRelBean rel = GroupDbHelper.getMembersRel(groupId);
        // With a stored rel but no rows shown, the version stays "" and the full list is fetched.
        // With a rel and, say, 20 rows, only changes since rel.getV() are asked for.
        if (rel != null && adapter.getItemCount() > 0) {
            version = rel.getV();
        }
        ((GroupMembersPresenter) presenter).loadMembers(groupId, version);
    }

    /**
     * Shows the stored members, sorted by section: "$" (owner and admins) first, "#" last.
     */
    private void showMembers() {
        List<DBGroupMemberBean> stored = GroupDbHelper.listMembersByGroup(groupId);
        // The copy gives the sort a list of its own, and a null result becomes an empty list.
        List<DBGroupMemberBean> members = stored == null ? new ArrayList<DBGroupMemberBean>() : new ArrayList<>(stored);
        Collections.sort(members, new Comparator<DBGroupMemberBean>() {
            @Override
            public int compare(DBGroupMemberBean lhs, DBGroupMemberBean rhs) {
                return sectionRank(lhs.getName_cn()).compareTo(sectionRank(rhs.getName_cn()));
            }
        });
        boolean none = members.isEmpty();
        emptyView.setVisibility(none ? View.VISIBLE : View.GONE);
        membersView.setVisibility(none ? View.GONE : View.VISIBLE);
        // The row count is passed along with the rows.
        adapter.setData(members, members.size());
    }

    private static String sectionRank(String name) {
        // Empty or null names rank last, like "#".
        if (StringUtils.isEmpty(name)) return "~";
        // "$" and "%" both become a space (32), which sorts before letters and digits.
        // Collections.sort is stable, so the two keep their stored order. For example, "b", "$",
        // "#" and "A" rank as "B", " ", "~" and "A", giving $, A, b, #.
        if ("$".equals(name) || "%".equals(name)) return " ";
        if ("#".equals(name)) return "~";
        return name.toUpperCase();
    }

    /**
     * An empty groupId matches no event, and ids are compared without regard to case.
     */
    private boolean isThisGroup(String id) {
        return !StringUtils.isEmpty(groupId) && groupId.equalsIgnoreCase(id);
    }

    @Subscribe
    public void onEvent(EventGroupKicked event) {
        if (isThisGroup(event.getGroup_id())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(getString(R.string.a_0596));
                    finish();
                }
            });
        }
    }

    @Subscribe
    public void onEvent(final EventPersonalGroupDeleted event) {
        if (isThisGroup(event.getGroupId())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isEmpty(event.getMessage())) {
                        ToastUtil.showToast(event.getMessage());
                    }
                    finish();
                }
            });
        }
    }

    @Subscribe
    public void onEvent(EventRefGroupMember event) {
        if (isThisGroup(event.getGroupId())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshMembers();
                }
            });
        }
    }

    @Override
    public void onMembersSaved() {
        // Called from the presenter's worker thread once the rows are stored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                showMembers();
            }
        });
    }

    @Override
    public void onActionSucceeded(int code) {
        // After any member action the stored rows are read again.
        showMembers();
    }

    @Override
    public void showActionError(int code, String errorMsg) {
        dismissLoading();
    }

    @Override
    public void showEmpty() {
        // Also reported when a versioned refresh brings no changes, so the stored rows decide.
        dismissLoading();
        showMembers();
    }

    @Override
    public int getLayoutId() {
        return R.layout.w3_social_activity_group_member_list;
    }
}
