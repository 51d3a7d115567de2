/*
 * Shows a group's title, description and member count for the "group_id" extra. The stored row
 * from GroupDbHelper appears first, then GroupSettingPresenter fetches fresh info, which comes
 * back through showMemberInfo. Two EventBus events keep the screen current: EventRefGroupInfo
 * rereads the stored row, and EventRefGroupMember for this group asks the server again. The screen
 * registers in onCreate and must unregister in onDestroy. Quitting also goes through the
 * presenter, and onGroupQuit does the local cleanup.
 */
package com.evmebex.android.regroup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.events.group.EventRefGroupInfo;
import com.evmebex.android.events.group.EventRefGroupMember;
import com.evmebex.android.events.group.EventSyncGroup;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.contract.GroupMemberContract;
import com.evmebex.android.regroup.presenter.GroupSettingPresenter;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.greendao.dao2.GroupDbHelper;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.TitleBarWhite;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群资料: the info of a group the user is in (extras group_id, group_title, group_avatar), refreshed
 * from the server through GroupSettingPresenter; the title bar opens the member list, and the button
 * quits the group, after which the group's local rows go.
 */
public class GroupInfoActivity extends BaseMvpActivity implements GroupMemberContract.View {

    private String groupId;
    private TextView titleView;
    private TextView descView;

    @Override
    public MvpPresenter createPresenter() {
        return new GroupSettingPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra gives null when the extra is absent, and this id keys every database
        // read, the member list intent and the quit call.
        groupId = getIntent().getStringExtra("group_id");
        titleBar = (TitleBarWhite) findViewById(R.id.title_container);
        titleBar.setTitleBarWithLeftImage(getString(R.string.start_group_info_title));
        titleBar.setRightText(getString(R.string.a_1271));
        titleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupInfoActivity.this, GroupMemberListActivity.class);
                intent.putExtra("group_id", groupId);
                startActivity(intent);
            }
        });
        titleView = (TextView) findViewById(R.id.group_card_title);
        descView = (TextView) findViewById(R.id.group_card_desc);
        Button quitButton = (Button) findViewById(R.id.group_card_join);
        quitButton.setText(R.string.start_group_info_quit);
        quitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GroupSettingPresenter) presenter).quitGroup(groupId);
            }
        });
        // The title from the extra shows at once, and showInfo replaces it as soon as a stored or
        // fetched row exists.
        titleView.setText(getIntent().getStringExtra("group_title"));
        ImageLoader3.getInstance().loadImageChecked(getIntent().getStringExtra("group_avatar"),
                (ImageView) findViewById(R.id.group_card_avatar), R.drawable.unlogin_avatar, R.drawable.unlogin_avatar);
        // Registration comes before both loads, so refresh events posted while they run reach this
        // screen.
        EventBus.getDefault().register(this);
        // On a first open there may be no stored row, so this can show nothing; the fetch below
        // supplies the row later.
        showInfo(GroupDbHelper.getGroupInfo(groupId));
        ((GroupSettingPresenter) presenter).loadGroupInfo(groupId, "");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showInfo(DBGroupInfoBean info) {
        // A null row leaves the views untouched, keeping the extra's title and an empty
        // description.
        if (info == null) {
            return;
        }
        titleView.setText(info.getTitle());
        // For example, desc "Weekly runs" with member_num 12 gives "Weekly runs", a line break,
        // and then the members string formatted with 12.
        descView.setText(info.getDesc() + "\n" + getString(R.string.start_group_info_members, info.getMember_num()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefGroupInfo event) {
        // The event carries no group id, so a refresh of any group rereads this group's stored
        // row.
        showInfo(GroupDbHelper.getGroupInfo(groupId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefGroupMember event) {
        // Ids are compared without regard to case, and a missing groupId ignores every event.
        if (groupId != null && groupId.equalsIgnoreCase(event.getGroupId())) {
            ((GroupSettingPresenter) presenter).loadGroupInfo(groupId, "");
        }
    }

    @Override
    public void showMemberInfo(DBGroupInfoBean memberInfoBean) {
        showInfo(memberInfoBean);
    }

    @Override
    public void onGroupQuit() {
        // The user has left: the group's stored rows go, and the group lists sync again.
        GroupDbHelper.deleteGroup(groupId);
        GroupDbHelper.deleteGroupInfo(groupId);
        GroupDbHelper.deleteMembersRel(groupId);
        GroupDbHelper.deleteMembersByGroup(groupId);
        // GroupListActivity reloads on EventSyncGroup, so the group that was left drops out of its
        // list.
        EventBus.getDefault().post(new EventSyncGroup());
        finish();
    }

    @Override
    public void showMemberError(int code, String errorMsg) {
        // Only the loading indicator goes; the info already shown stays on screen.
        dismissLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.start_activity_group_card;
    }
}
