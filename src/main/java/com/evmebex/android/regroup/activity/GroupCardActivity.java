/*
 * Shows a group's card from the launch extras. The title and description are filled first from the
 * local database and then from a remote load, both through showInfo. The join button appears only
 * when the group is missing from local storage, and it starts JoinGroupActivity by class name. An
 * EventRefGroupCard event re-reads the local info.
 */
package com.evmebex.android.regroup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.events.group.EventRefGroupCard;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.observer.GroupInfoObserver;
import com.evmebex.android.regroup.manager.RegroupManager;
import com.evmebex.greendao.dao2.GroupDbHelper;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.TitleBarWhite;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群名片: a group's avatar, title and description, opened with the extras group_id, group_title and
 * group_avatar; a user who is not in the group can apply to join from here.
 */
public class GroupCardActivity extends BaseActivity {

    private String groupId;
    private TextView titleView;
    private TextView descView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar((TitleBarWhite) findViewById(R.id.title_container));
        setTitleText(getString(R.string.start_group_card_title));
        groupId = getIntent().getStringExtra("group_id");
        titleView = (TextView) findViewById(R.id.group_card_title);
        descView = (TextView) findViewById(R.id.group_card_desc);
        // The title extra is shown at once, and is overwritten when stored or loaded info arrives.
        titleView.setText(getIntent().getStringExtra("group_title"));
        // unlogin_avatar is passed in both drawable slots of the image load.
        ImageLoader3.getInstance().loadImageChecked(getIntent().getStringExtra("group_avatar"),
                (ImageView) findViewById(R.id.group_card_avatar), R.drawable.unlogin_avatar, R.drawable.unlogin_avatar);
        View joinButton = findViewById(R.id.group_card_join);
        // Members already have the group stored locally and need no join button.
        joinButton.setVisibility(GroupDbHelper.getGroup(groupId) == null ? View.VISIBLE : View.GONE);
        joinButton.setOnClickListener(this);
        // Cached info is shown immediately, and loadInfo may then replace it when the remote
        // answer comes.
        showInfo(GroupDbHelper.getGroupInfo(groupId));
        loadInfo();
    }

    private void loadInfo() {
        // Only onSuccess acts. An error or a finish with no data leaves whatever is already on
        // screen.
        RegroupManager.getInstance().loadGroups(groupId, null, new GroupInfoObserver.GroupInfoCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(DBGroupInfoBean object) {
                showInfo(object);
            }
        });
    }

    private void showInfo(DBGroupInfoBean info) {
        // A null result, or an activity that is already finishing, leaves the views untouched, so
        // a late callback does nothing.
        if (info == null || isFinishing()) {
            return;
        }
        titleView.setText(info.getTitle());
        descView.setText(info.getDesc());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefGroupCard event) {
        showInfo(GroupDbHelper.getGroupInfo(groupId));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.group_card_join) {
            Intent intent = new Intent();
            // Addressed by a class-name string, so renaming or moving JoinGroupActivity breaks
            // this without any compile error.
            intent.setClassName(this, "com.evmebex.android.regroup.activity.JoinGroupActivity");
            intent.putExtra("apply_group_id", groupId);
            startActivity(intent);
            return;
        }
        // Clicks on any other view go to BaseActivity's handler.
        super.onClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.start_activity_group_card;
    }
}
