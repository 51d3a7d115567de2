/*
 * Shows a group's current notice in an editable field and sends the edited text to the server with
 * GroupInfoModel.updateAnnouncement. The single running request is kept in publishRequest so that
 * onDestroy can cancel it. On success a local DBGroupNoticeBean is built from the sent text and
 * posted on the EventBus, and then the result is returned and the screen closes. On failure the
 * screen stays open and the server's message is shown.
 */
package com.evmebex.android.regroup.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evmebex.android.R;
import com.evmebex.android.events.group.EventGroupPublishNotice;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.android.regroup.model.GroupInfoModel;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.widgets.TitleBarWhite;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits and publishes a group's notice (extras group_id, set_title, group_notice). On success the
 * group id comes back as "return_group_id".
 */
public class SetGroupNoticeActivity extends BaseActivity {

    private String groupId;
    private EditText inputView;
    private ApiObserver<Object> publishRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar((TitleBarWhite) findViewById(R.id.title_container));
        String title = getIntent().getStringExtra("set_title");
        // A missing or empty set_title falls back to the default notice title.
        setTitleText(TextUtils.isEmpty(title) ? getString(R.string.start_group_notice_title) : title);
        groupId = getIntent().getStringExtra("group_id");
        inputView = (EditText) findViewById(R.id.group_notice_input);
        String notice = getIntent().getStringExtra("group_notice");
        // Without the extra the field starts empty; with it, the previous notice is pre-filled for
        // editing.
        if (notice != null) {
            inputView.setText(notice);
        }
        findViewById(R.id.group_notice_publish).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.group_notice_publish) {
            publish();
            return;
        }
        super.onClick(v);
    }

    private void publish() {
        // The text is trimmed before the check, so whitespace-only input counts as empty and no
        // request is sent.
        final String content = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getString(R.string.start_group_notice_empty));
            return;
        }
        // The loading dialog is dismissed in both the success and the error callback.
        showCancelableLoading();
        publishRequest = new ApiObserver<>(null, new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object o) {
                dismissLoading();
                // The bean is built from the sent text, the current user's id and this group's id;
                // the response object o is not read.
                DBGroupNoticeBean notice = new DBGroupNoticeBean();
                notice.setContent(content);
                notice.setUser_id(UserStore.getHxUserId());
                notice.setGroupIdParentId(groupId);
                // Posted before finish, so listeners elsewhere receive the new notice while the
                // caller gets the result.
                EventBus.getDefault().post(new EventGroupPublishNotice(groupId, notice));
                Intent data = new Intent();
                data.putExtra("return_group_id", groupId);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                dismissLoading();
                ToastUtil.showToast(e.getErrorMsg());
            }
        });
        // Each press creates a new observer and overwrites publishRequest, so onDestroy cancels
        // only the latest one.
        new GroupInfoModel().updateAnnouncement(publishRequest, groupId, content);
    }

    @Override
    protected void onDestroy() {
        // Null when publish never got past the empty-text check.
        if (publishRequest != null) {
            publishRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.start_activity_set_group_notice;
    }
}
