/*
 * Shows the group notice passed in the parcelable extra "group_notice_info", with its content and
 * date. For role 1 or 2 an edit button opens SetGroupNoticeActivity, prefilled with the text now
 * on screen. An EventGroupPublishNotice for this group id replaces the shown notice on the main
 * thread.
 */
package com.evmebex.android.regroup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.events.group.EventGroupPublishNotice;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.widgets.TitleBarWhite;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群公告: shows a group's notice (extras group_id, group_notice_info, roletype). The owner (role 1)
 * and admins (role 2) can open the editor from here.
 */
public class GroupNoticeActivity extends BaseActivity {

    private String groupId;
    private TextView contentView;
    private TextView dateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar((TitleBarWhite) findViewById(R.id.title_container));
        setTitleText(getString(R.string.start_group_notice_title));
        groupId = getIntent().getStringExtra("group_id");
        contentView = (TextView) findViewById(R.id.group_notice_content);
        dateView = (TextView) findViewById(R.id.group_notice_date);
        // When the extra is absent the role is 0, and the edit button stays hidden.
        int role = getIntent().getIntExtra("roletype", 0);
        View editButton = findViewById(R.id.group_notice_edit);
        editButton.setVisibility(role == 1 || role == 2 ? View.VISIBLE : View.GONE);
        // Clicks come back to onClick below, which handles the edit button and passes every other
        // view to the base class.
        editButton.setOnClickListener(this);
        showNotice((DBGroupNoticeBean) getIntent().getParcelableExtra("group_notice_info"));
    }

    private void showNotice(DBGroupNoticeBean notice) {
        // A missing notice blanks both fields instead of leaving layout text.
        contentView.setText(notice == null ? "" : notice.getContent());
        dateView.setText(notice == null ? "" : notice.getDate());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventGroupPublishNotice event) {
        // Unlike the member screens, this match is exact and case-sensitive.
        if (groupId != null && groupId.equals(event.getGroupId())) {
            showNotice(event.getInfo());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.group_notice_edit) {
            Intent intent = new Intent(this, SetGroupNoticeActivity.class);
            intent.putExtra("group_id", groupId);
            // The editor starts from the displayed text, which already includes any update that
            // arrived by event.
            intent.putExtra("group_notice", contentView.getText().toString());
            startActivity(intent);
            return;
        }
        super.onClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.start_activity_group_notice;
    }
}
