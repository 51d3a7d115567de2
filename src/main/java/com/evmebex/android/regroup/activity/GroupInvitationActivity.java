/*
 * Lists the user's stored friends by name_cn and hands the adapter the ids of the group's stored
 * members, so those friends are marked. The adapter reports the picked ids through
 * GroupIdsCallback, and the same callback updates the count on the submit text. Members are loaded
 * from the server with type 1. When they are stored, onMembersLoadedForType1 rebuilds the marks
 * from the database, and EventRefGroupMember does the same. Submitting sends the picked ids
 * comma-joined to inviteFriends. On success it posts EventRefGroupMember and closes, and a kick or
 * delete event for this group also closes the screen.
 */
package com.evmebex.android.regroup.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.evmebex.android.R;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventPersonalGroupDeleted;
import com.evmebex.android.events.group.EventRefGroupMember;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.regroup.adapter.FriendSelectAdapter;
import com.evmebex.android.regroup.callback.GroupIdsCallback;
import com.evmebex.android.regroup.contract.GroupRecordContract;
import com.evmebex.android.regroup.presenter.GroupMemberPresenter2;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.dao2.GroupDbHelper;
import com.evmebex.widgets.TitleBarWhite;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 邀请好友: pick friends to invite into a group (extra "group_id"); friends already in the group are
 * marked and can't be picked. The group's members are fetched first so that mark is current.
 */
public class GroupInvitationActivity extends BaseMvpActivity implements GroupRecordContract.View2 {

    private String groupId;
    private ListView friendsView;
    private View emptyView;
    private FriendSelectAdapter adapter;
    private ArrayList<FriendsEntity> friends;
    /**
     * Starts empty so that submitting before any pick does nothing; the adapter's callback
     * replaces the whole list.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();

    @Override
    public MvpPresenter createPresenter() {
        return new GroupMemberPresenter2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groupId = getIntent().getStringExtra("group_id");
        titleBar = (TitleBarWhite) findViewById(R.id.title_container);
        titleBar.setTitleBarWithLeftImage(getString(R.string.w3_social_invite_title));
        titleBar.setRightText(getString(R.string.w3_social_invite_submit));
        titleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invite();
            }
        });
        emptyView = findViewById(R.id.w3_invitation_friends_empty);
        friendsView = (ListView) findViewById(R.id.w3_invitation_friends_list);
        // The friend list is built once; later refreshes pass this same list back with new member
        // ids.
        friends = loadFriends();
        // These are the ids stored at this moment, and they are rebuilt once the server load
        // finishes.
        adapter = new FriendSelectAdapter(this, friendsView, friends, memberIds());
        adapter.setSelectionListener(new GroupIdsCallback() {
            @Override
            public void onResult(ArrayList<String> groupIds) {
                selectedIds = groupIds;
                // With three picked, the submit text is the count string formatted with 3; with
                // none it returns to the plain label.
                titleBar.setRightText(selectedIds.isEmpty() ? getString(R.string.w3_social_invite_submit)
                        : getString(R.string.w3_social_invite_submit_count, selectedIds.size()));
            }
        });
        friendsView.setAdapter(adapter);
        // loadFriends always returns a list, so isEmpty is safe here and the empty view shows only
        // when no friend has a name_cn.
        emptyView.setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
        EventBus.getDefault().register(this);
        // Type 1: the stored members are replaced and onMembersLoadedForType1 follows.
        ((GroupMemberPresenter2) presenter).loadMembers(groupId, "", 1);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The current user's friends, sorted by name_cn the way the adapter's letter headers expect;
     * friends without a name_cn can't be placed in a section and are left out.
     */
    private ArrayList<FriendsEntity> loadFriends() {
        ArrayList<FriendsEntity> list = new ArrayList<>();
        // A null result from the DAO is treated like no friends.
        List<FriendsEntity> stored = DaoFactory.getFriendsDao().loadAll();
        if (stored != null) {
            for (FriendsEntity friend : stored) {
                if (friend != null && !StringUtils.isEmpty(friend.getName_cn())) {
                    list.add(friend);
                }
            }
        }
        Collections.sort(list, new Comparator<FriendsEntity>() {
            @Override
            public int compare(FriendsEntity lhs, FriendsEntity rhs) {
                // Both names are non-empty here because loadFriends filtered out empty ones before
                // sorting.
                return sectionRank(lhs.getName_cn()).compareTo(sectionRank(rhs.getName_cn()));
            }
        });
        return list;
    }

    private static String sectionRank(String name) {
        // A lone "#" maps to "~", which sorts after every upper-case letter ('~' is 126, 'Z' is
        // 90). Upper-casing keeps case from splitting a section. For example, "b", "#" and "A"
        // rank as "B", "~" and "A", giving A, b, #.
        return "#".equals(name) ? "~" : name.toUpperCase();
    }

    private ArrayList<String> memberIds() {
        ArrayList<String> ids = GroupDbHelper.getMemberIds(groupId);
        // A null from the helper becomes an empty list, so the adapter is never handed null.
        return ids == null ? new ArrayList<String>() : ids;
    }

    private void refreshMemberIds() {
        adapter.updateData(friends, memberIds());
    }

    private void invite() {
        // The null check covers a callback that hands back a null list.
        if (selectedIds == null || selectedIds.isEmpty()) {
            return;
        }
        // onInvitationSuccess or onInvitationFailed dismisses this loading. The ids go out
        // comma-joined, so ["u1", "u2"] becomes "u1,u2".
        showLoading();
        ((GroupMemberPresenter2) presenter).inviteFriends(groupId, TextUtils.join(",", selectedIds));
    }

    private boolean isThisGroup(String id) {
        // An empty or null groupId matches no event; other ids are compared without regard to
        // case.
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
                    refreshMemberIds();
                }
            });
        }
    }

    @Override
    public void onMembersLoadedForType1() {
        // Called from the presenter's worker thread once the members are stored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshMemberIds();
            }
        });
    }

    @Override
    public void onMembersLoadedForType2() {
        // Type 2 results are handled like type 1, by rebuilding the marks from storage.
        onMembersLoadedForType1();
    }

    @Override
    public void onMembersEmpty() {
    }

    @Override
    public void onMembersLoadFailedForType2() {
    }

    @Override
    public void onInvitationFailed(String errorMsg) {
        dismissLoading();
    }

    @Override
    public void onInvitationSuccess() {
        dismissLoading();
        ToastUtil.showToast(getString(R.string.w3_social_invite_success));
        // Other screens that listen for this event, such as the member list, refresh their view of
        // this group.
        EventBus.getDefault().post(new EventRefGroupMember(groupId));
        finish();
    }

    @Override
    public void showSuccess() {
        dismissLoading();
    }

    @Override
    public void showEmpty() {
        // Only the empty view is shown; the friend rows stay as they are.
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showRetry() {
        dismissLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.w3_social_activity_group_invitation;
    }
}
