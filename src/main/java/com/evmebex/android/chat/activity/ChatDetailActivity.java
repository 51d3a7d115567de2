/*
 * Shows the settings screen for a one-to-one chat. The peer's id, name and update time arrive as
 * intent extras, and the screen offers a silence toggle plus report, profile and clear-history
 * entries. Views are looked up in initData and filled in onCreate after super.onCreate returns.
 * The silence toggle is stored as a MessageGagEntity row keyed by the peer id. Clearing history
 * sets conversationDeleted. The back button, the title-bar back view and an OK result for request
 * code 2 all turn the two flags into the same result intent and then finish.
 */
package com.evmebex.android.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.ReportActivity;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.dialog.CommonListDialog;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.model.MessageGagEntity;
import com.evmebex.image.ImageLoader3;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.CircleImageView;

public class ChatDetailActivity extends BaseActivity implements View.OnClickListener{
    private CircleImageView avatarView;
    private TextView nameView;
    private ImageView silenceSwitch;
    private String userId;
    private String userName;
    private String updateTime;

    private Handler detailHandler;
    private CommonListDialog listDialog;

    /**
     * Request code whose OK result onActivityResult passes on as this screen's own result before
     * finishing.
     */
    private final int requestCode = 2;
    private final int chatTypePrivate = 1;
    /**
     * Sent back as the Chat_Type extra whenever settingsChanged is true; starts at -1.
     */
    private int chatType = -1;

    /**
     * The Handler takes the creating thread's looper. Message what 1 shows its obj as a toast when
     * obj is non-null, and any other what is ignored. Returning false also lets the Handler's own
     * handleMessage run.
     */
    private void initHandler() {
        detailHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg == null) {
                    return false;
                }
                switch (msg.what) {
                    case 1:
                        if(msg.obj != null) {
                            ToastUtil.showToast(msg.obj.toString());
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void setImmersiveStatusBar() {

        ImmersiveModeUtils.immersiveAboveAPI23(this
                , ResUtil.getColor(AppMaster.getInstance().getAppContext(),  R.color.colorPrimary)
                , ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so userId, userName and updateTime are already set
        // when the views are filled below.
        userId = getIntent().getStringExtra("user_id");
        userName = getIntent().getStringExtra("name");
        updateTime = getIntent().getStringExtra("update_time");
        super.onCreate(savedInstanceState);
        initHandler();
        // detailHandler was created on the line above, so an empty or missing id posts the error
        // toast and returns. The switch, avatar and name are then left unset.
        if (StringUtils.isEmpty(userId) && detailHandler != null) {
            detailHandler.obtainMessage(1, getString(R.string.a_0831)).sendToTarget();
            return;
        }
        // An existing gag row for this peer id shows the switch as on, and no row shows it as off.
        // The same lookup drives the toggle in onClick.
        if (DaoFactory.getMessageGagDao().exists(userId, MessageGagEntity.class)) {
            silenceSwitch.setImageResource(R.drawable.switch_on);
        } else {
            silenceSwitch.setImageResource(R.drawable.switch_off);
        }
        // The avatar is loaded by peer id together with the local user's id and the update_time
        // extra passed in the intent.
        ImageLoader3.getInstance().loadUserFile(avatarView,userId, UserStore.getHxUserId(), updateTime);
        nameView.setText(userName);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Resets both flags and drops queued handler messages, so a pending toast cannot run after
        // the activity is destroyed.
        conversationDeleted = false;
        settingsChanged = false;
        if (detailHandler != null) {
            detailHandler.removeCallbacksAndMessages(null);
            detailHandler = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        titleBar = (TitleBarWhite) findViewById(R.id.titlebarWhite);
        super.setTitleBar(titleBar);
        setTitleText(getString(R.string.a_0947));
    }

    @Override
    protected void initData() {
        // These views must be assigned before onCreate fills them after super.onCreate and before
        // any click reaches onClick.
        silenceSwitch = (ImageView) findViewById(R.id.set_silence_switch);
        findViewById(R.id.report_layout).setOnClickListener(this);
        findViewById(R.id.set_silence_layout).setOnClickListener(this);
        findViewById(R.id.clear_chatinfo_layout).setOnClickListener(this);
        findViewById(R.id.userinfo_layout).setOnClickListener(this);
        avatarView = findViewById(R.id.user_avatar);
        nameView = findViewById(R.id.user_name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_layout: {
                // Opens the report screen for this peer, with REPORT_TYPE fixed at 1.
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("REPORT_ID", userId);
                intent.putExtra("REPORT_TYPE", 1);
                startActivity(intent);
            }
            break;
            case R.id.set_silence_layout:
                // Toggles by presence of the row. An existing row is removed and the icon is set
                // to off, otherwise a row keyed by userId is inserted and the icon is set to on.
                // An empty id ignores the tap.
                if (!StringUtils.isEmpty(userId)) {
                    if (DaoFactory.getMessageGagDao().exists(userId, MessageGagEntity.class)) {
                        DaoFactory.getMessageGagDao().removeByKey(userId);
                        silenceSwitch.setImageResource(R.drawable.switch_off);
                    } else {
                        MessageGagEntity entity = new MessageGagEntity();
                        entity.setMGagUserIdOrGroup(userId);
                        DaoFactory.getMessageGagDao().insert(entity);
                        silenceSwitch.setImageResource(R.drawable.switch_on);
                    }
                }
                break;
            case R.id.clear_chatinfo_layout:
                showClearChatDialog();
                break;
            case R.id.userinfo_layout:
                UserRelationHelper.openUserInfo(this, userId, true);
                break;

            case R.id.iv_title_left:
                // Builds the same result as onBackPressed. For example, after clearing history
                // with settingsChanged false, only whether_delete_conversation=true is returned.
                // With neither flag set, no result is set.
                if (conversationDeleted && settingsChanged) {
                    Intent intent = new Intent();
                    intent.putExtra("Chat_Type", chatType);
                    intent.putExtra("whether_delete_conversation", true);
                    setResult(RESULT_OK, intent);
                } else if (conversationDeleted && !settingsChanged) {
                    Intent intent = new Intent();
                    intent.putExtra("whether_delete_conversation", true);
                    setResult(RESULT_OK, intent);
                } else if (!conversationDeleted && settingsChanged) {
                    Intent intent = new Intent();
                    intent.putExtra("Chat_Type", chatType);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    private void showClearChatDialog() {
        // The first item's click does nothing. The second deletes this private conversation's
        // stored messages, marks the conversation deleted, dismisses the dialog and resets a
        // per-pair preference flag.
        listDialog = new CommonListDialog
                .Builder(this)
                .addItem(new CommonListDialog.ListItem(getResources().getString(R.string.a_0642), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_6), 14))
                .addItem(new CommonListDialog.ListItem(getResources().getString(R.string.a_0173), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The conversation id comes from both user ids, so the delete runs only
                        // when both ids are non-empty.
                        if (!StringUtils.isEmpty(UserStore.getHxUserId()) && !StringUtils.isEmpty(userId)) {
                            String conversationId = IMUtil.createConversationId(MessageType.Private, UserStore.getHxUserId(), userId);
                            MessageStore.deleteChatMessages(conversationId);
                        }
                        // The success toast and the conversationDeleted flag are set even when the
                        // delete above was skipped.
                        ToastUtil.show(ChatDetailActivity.this, R.drawable.icon_release_success, getString(R.string.a_0643));
                        conversationDeleted = true;
                        if (listDialog != null && listDialog.isShowing()) {
                            listDialog.dismiss();
                            listDialog = null;
                        }
                        // Stores false under a key built from both ids, for example
                        // isSendGodDesc_<own id>_<peer id>.
                        PreferenceStore.putBoolean(ChatDetailActivity.this, "isSendGodDesc_" + UserStore.getHxUserId() + "_" + userId, false);
                    }
                }, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_font_color_24)))
                .create();
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    /**
     * Read by every exit path to decide which extras the caller gets. onDestroy resets both flags.
     */
    private boolean conversationDeleted = false;
    private boolean settingsChanged = false;

    @Override
    public void onBackPressed() {
        // Both flags set gives Chat_Type and the delete flag, deletion alone gives only the delete
        // flag, and settings alone gives only Chat_Type. With neither flag set, no result is set,
        // so the caller sees RESULT_CANCELED.
        if (conversationDeleted && settingsChanged) {
            Intent intent = new Intent();
            intent.putExtra("Chat_Type", chatType);
            intent.putExtra("whether_delete_conversation", true);
            setResult(RESULT_OK, intent);
        } else if (conversationDeleted && !settingsChanged) {
            Intent intent = new Intent();
            intent.putExtra("whether_delete_conversation", true);
            setResult(RESULT_OK, intent);
        } else if (!conversationDeleted && settingsChanged) {
            Intent intent = new Intent();
            intent.putExtra("Chat_Type", chatType);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // Only an OK result for request code 2 closes this screen, carrying the same flag-based
        // result. Other results just reach super.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                if (conversationDeleted && settingsChanged) {
                    Intent i = new Intent();
                    i.putExtra("Chat_Type", chatType);
                    i.putExtra("whether_delete_conversation", true);
                    setResult(RESULT_OK, i);
                } else if (conversationDeleted && !settingsChanged) {
                    Intent i = new Intent();
                    i.putExtra("whether_delete_conversation", true);
                    setResult(RESULT_OK, i);
                } else if (!conversationDeleted && settingsChanged) {
                    Intent i = new Intent();
                    i.putExtra("Chat_Type", chatType);
                    setResult(RESULT_OK, i);
                }
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
