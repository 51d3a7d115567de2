/*
 * Runs a local database query only when the query button is pressed, never on start. The group id
 * read from the intent in onCreate is shared by the adapter and by every query. Each press either
 * hands the matches to the adapter or hides the list behind the load-fail layout.
 */
package com.evmebex.android.regroup.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.regroup.adapter.GroupMemberListAdapter;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.android.reyard.listener.ResultCallback;
import com.evmebex.greendao.dao2.GroupDbHelper;
import com.evmebex.widgets.ClearEditText;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Search the stored members of a group (extra "group_id") by name; a tap opens the member's profile.
 */
public class SearchGroupMemberActivity extends BaseActivity {

    TextView mQueryBtn;
    ClearEditText mQueryEdit;
    TextView mDividerLine;
    RecyclerView mMembersView;
    ImageView mLoadFailImg;
    TextView mLoadFailHint;
    RelativeLayout mLoadFailLayout;
    RelativeLayout mRelAll;
    RelativeLayout mCommonItem;

    private Unbinder unbinder;
    private String groupId;
    private GroupMemberListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        // Null when the extra is absent; it is passed on unchecked to the adapter and to every
        // search.
        groupId = getIntent().getStringExtra("group_id");
        adapter = new GroupMemberListAdapter(this, groupId);
        // The callback's error code is ignored; only the tapped member's user id is used to open
        // the profile, with false as the third argument.
        adapter.setClickListener(new ResultCallback<DBGroupMemberBean>() {
            @Override
            public void onResult(int errorCode, DBGroupMemberBean member) {
                UserRelationHelper.openUserInfo(SearchGroupMemberActivity.this, member.getUser_id(), false);
            }
        });
        mMembersView.setLayoutManager(new LinearLayoutManager(this));
        mMembersView.setAdapter(adapter);
        // The activity itself is the listener, so taps land in onClick, which handles this button
        // and passes every other view to BaseActivity.
        mQueryBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mQueryBtn) {
            // Surrounding spaces are trimmed, so " Li " searches for "Li"; an empty field is still
            // searched, with the empty key.
            search(mQueryEdit.getText().toString().trim());
            return;
        }
        super.onClick(v);
    }

    private void search(String key) {
        List<DBGroupMemberBean> members = GroupDbHelper.searchMembers(groupId, key);
        // A null result and an empty list are handled the same way.
        boolean none = members == null || members.isEmpty();
        mLoadFailLayout.setVisibility(none ? View.VISIBLE : View.GONE);
        mMembersView.setVisibility(none ? View.GONE : View.VISIBLE);
        // When nothing matches, the adapter keeps its previous rows; they are hidden, not cleared.
        if (!none) {
            adapter.setData(members, members.size());
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding comes before super.onDestroy, undoing the bind made in onCreate.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_group_member;
    }
}
