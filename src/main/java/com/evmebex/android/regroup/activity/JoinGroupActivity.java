/*
 * Lets the user send a request to join the group whose id arrives in the "apply_group_id" extra,
 * and closes at once with a toast if that id is empty. The user types an optional message, and a
 * live "n/20" label counts its characters. Submitting checks the network, picks the typed text or
 * the default greeting, and passes both to the GroupBeanContract presenter. The presenter reports
 * back through onApplySuccess, onApplyFailed and showGroupBean; an EventApplyPassed event for the
 * same group also closes the screen. Toasts are posted through a handler that holds the activity
 * weakly and is emptied and dropped in onDestroy.
 */
package com.evmebex.android.regroup.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.events.group.EventApplyPassed;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.android.regroup.contract.GroupBeanContract;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.presenter.GroupBeanPresenter;
import com.evmebex.base.config.UserStore;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.widgets.TitleBarWhite;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;

public class JoinGroupActivity extends BaseMvpActivity implements View.OnClickListener, GroupBeanContract.View {

    private static final String TAG = JoinGroupActivity.class.getSimpleName();

    /**
     * Message codes understood by ActivityHandler; the toast codes carry their text in msg.obj.
     */
    private static final int SHOW_LOADING = 1;
    private static final int DISMISS_LOADING = 2;
    private static final int SHOW_TOAST_SUCCESS = 3;
    private static final int SHOW_TOAST_ERROR = 4;
    private static final int SHOW_TIPS_MSG = 5;

    @BindView(R.id.lbl_input)
    TextView mLblInput;
    @BindView(R.id.txt_input)
    EditText mTxtInput;
    @BindView(R.id.lbl_input_count)
    TextView mLblInputCount;


    Unbinder unbinder;
    private ActivityHandler handler;
    /**
     * Set once in onCreate, then sent back as "return_group_id" and compared with the group id of
     * incoming events.
     */
    private String applyGroupId = "";

    @Override
    public MvpPresenter createPresenter() {
        // submitJoinRequest casts the base class's presenter to GroupBeanContract.Presenter, so
        // whatever is returned here must implement that interface.
        return newPresenter();
    }

    @Override
    public void setupImmersiveMode() {
        ImmersiveModeUtils.immersiveAboveAPI23(this
                , ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary)
                , ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation)
                , false
        );
    }

    public GroupBeanContract.Presenter newPresenter() {
        return new GroupBeanPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        applyGroupId = getIntent().getStringExtra("apply_group_id");
        // With no usable id the screen cannot send anything, so it toasts and finishes before the
        // handler and views are set up; later users of handler check it for null for this reason
        // and because onDestroy clears it.
        if (StringUtils.isEmpty(applyGroupId)) {
            ToastUtil.showToast(this, getResources().getString(R.string.a_0356));
            finish();
            return;
        }

        handler = new ActivityHandler(this);

        initViews();


    }

    private void initViews(){
        titleBar = (TitleBarWhite) findViewById(R.id.title_container);
        titleBar.setTitle(getString(R.string.a_0601));
        titleBar.setTitleLeftImageVisibility(View.VISIBLE);
        // Back arrow goes through onBackPressed so the group id result is set.
        titleBar.setLeftOnClickListener(view -> onBackPressed());
        // The right title-bar action submits the request.
        titleBar.setRightText(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0158));
        titleBar.setRightTextOnClickListener(view -> submitJoinRequest());

        // The hint is the same formatted greeting that submitJoinRequest sends when the box is
        // empty.
        String hint = String.format(getResources().getString(R.string.a_0281), UserStore.getUserName());
        mTxtInput.setHint(hint);

        // If the field already holds text at setup, put the cursor at its end and show its count;
        // otherwise the counter keeps its layout text until the first edit.
        String inputText = mTxtInput.getText().toString();
        if (!StringUtils.isEmpty(inputText)) {
            mTxtInput.setSelection(inputText.length());
            mLblInputCount.setText(inputText.length() + "/20");
        }
        mTxtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputed after every edit; for example, typing "hello" shows "5/20". The 20 is
                // fixed label text, and no length limit is applied here.
                mLblInputCount.setText(editable.length() + "/20");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id: the left icon finishes without setting a result, unlike
        // onBackPressed, and the right text submits the request.
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.txt_title_right:
                submitJoinRequest();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        unbinder.unbind();
        // Drops queued toast messages so none runs after the activity is destroyed, then releases
        // the handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }




    @Override
    public void onBackPressed() {
        // Returns the requested group id with RESULT_OK, so the caller learns which group this
        // screen handled even when no request was sent.
        Intent intent = new Intent();
        intent.putExtra("return_group_id", applyGroupId);
        setResult(Activity.RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        showLoadingDialog(true);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public boolean isAlived() {
        // Reports the view as gone as soon as finishing starts, not only after destruction.
        return !isFinishing();
    }

    /**
     * Does nothing; request failures reach the user through onApplyFailed instead.
     */
    @Override
    public void showError(String error) {

    }

    private void submitJoinRequest() {

        Editable editable = mTxtInput.getText();

        // When the network check fails, the method stops here and no request is sent.
        if (!MyApplication.getInstance().checkNetworkConnected()) return;

        // Fall back to the default greeting when nothing was typed
        String groupMsg = String.format(getResources().getString(R.string.a_0281), UserStore.getUserName());
        // Typed text replaces the greeting only if it is non-empty; a null or empty editable sends
        // the greeting built just above.
        if (editable != null && !StringUtils.isEmpty(editable.toString())) {
            groupMsg = editable.toString();
        }

        ((GroupBeanContract.Presenter)presenter).joinGroup(applyGroupId,groupMsg);

    }

    @Override
    public void onApplySuccess() {
        if (handler != null) {
            // The success toast is queued on the handler and not shown directly.
            handler.obtainMessage(SHOW_TOAST_SUCCESS, getResources().getString(R.string.a_0599)).sendToTarget();
        }
        // Same result as a back press, so the caller sees the group id with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("return_group_id", applyGroupId);
        setResult(Activity.RESULT_OK, intent);
        finish();
        dismissLoadingDialog();
    }

    @Override
    public void showGroupBean(DBGroupBean groupBean) {
        // Opens the group chat and tags the group as SELF_GROUP only when the bean has a non-empty
        // group id; a null bean or empty id does nothing.
        if(groupBean != null && !StringUtils.isEmpty(groupBean.getGroup_id())){
            GroupChatActivity.startChat(this, groupBean.getGroup_id(), ChatConsts.ChatType.Group);
            TagHelper.addGroupTag(groupBean,TagType.SELF_GROUP);
        }
    }

    @Override
    public void onApplyFailed(String errorMsg) {
        // Hides the loading dialog before the error toast is queued.
        dismissLoadingDialog();
        if (handler != null) {
            handler.obtainMessage(SHOW_TOAST_ERROR, errorMsg).sendToTarget();
        }
    }

    // Holds the activity weakly so pending messages do not leak it
    private static class ActivityHandler extends Handler {
        /**
         * Cleared by the garbage collector once the activity is gone; handleMessage then ignores
         * the message.
         */
        private final WeakReference<JoinGroupActivity> activityRef;

        public ActivityHandler(JoinGroupActivity activity) {
            this.activityRef = new WeakReference<JoinGroupActivity>(activity);
        }

        @Override

        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (msg == null) return;
            // The activity may already be collected while messages wait in the queue, so those
            // messages are dropped.
            if (activityRef == null || activityRef.get() == null) return;
            JoinGroupActivity activity = activityRef.get();

            // Codes that are not listed are ignored. Each toast case shows nothing when msg.obj is
            // null and otherwise shows obj.toString().
            switch (msg.what) {
                case SHOW_LOADING:
                    activity.showCancelableLoading();
                    break;
                case DISMISS_LOADING:
                    activity.dismissLoadingDialog();
                    break;
                case SHOW_TOAST_SUCCESS:
                    if (msg.obj != null) {
                        ToastUtil.show(activity, R.drawable.icon_release_success, msg.obj.toString());
                    }
                    break;
                case SHOW_TOAST_ERROR:
                    if (msg.obj != null) {
                        ToastUtil.show(activity, R.drawable.icon_release_failed, msg.obj.toString());
                    }
                    break;
                case SHOW_TIPS_MSG:
                    if (msg.obj != null) {
                        ToastUtil.showToast(activity, msg.obj.toString());
                    }
                    break;
            }
        }
    }

    @Subscribe
    public void onEvent(EventApplyPassed event) {
        // Matches only a non-empty event id equal to applyGroupId ignoring case, so "AB12" matches
        // "ab12". On a match it queues a tip and closes without setting a result.
        if ((!StringUtils.isEmpty(event.getGroupId()) && event.getGroupId().equalsIgnoreCase(applyGroupId))) {
            if (handler != null) {
                handler.obtainMessage(SHOW_TIPS_MSG, getResources().getString(R.string.a_0600)).sendToTarget();
            }
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        // Layout holding lbl_input, txt_input and lbl_input_count, which the view binding needs.
        return R.layout.activity_invite_add_friend;
    }

    @Override
    public boolean hasTitleBar() {
        // The base activity is told a title bar exists; initViews configures it through
        // title_container.
        return true;
    }

    @Override
    public void initData() {
    }
}
