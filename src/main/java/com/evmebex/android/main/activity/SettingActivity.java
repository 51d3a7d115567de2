/*
 * Builds the settings screen. It wires each settings row to one click handler and shows two
 * per-user chat room toggles. It opens the password, message, about, private and web agreement
 * screens. It runs cache and chat history clearing behind two-step list dialogs, and logs the user
 * out through a confirmation dialog and a server call. Setup happens once in initHandler, called
 * from onCreate, while onResume refreshes the password row label each time the screen returns. A
 * receiver registered under the "SETTING_NEW_VERSION" action fills in the version text, and
 * onDestroy removes it under that same action.
 */
package com.evmebex.android.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.relogins.activity.UpdataPassWordActivity;
import com.evmebex.android.update.UpdateManager;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chatroom.helper.ChatRoomUtils;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.dialog.CommonListDialog;
import com.evmebex.env.AppSwitches;
import com.evmebex.env.ChatRoomPrefs;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.image.ImageLoader3;
import com.evmebex.im.sdk.util.ConversationStore;
import com.evmebex.profile.repository.ProfileRepository;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;
import com.evmebex.widgets.TitleBarWhite;

import java.io.File;

/**
 * Acts as the single OnClickListener for every row, so onClick dispatches on the clicked view's
 * id; a new row needs both a setOnClickListener call in initHandler and a case in onClick.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Held so a second logout tap can dismiss the dialog already showing, and so finish can close
     * it.
     */
    private CommonDialog logoutConfirmDialog;
    /**
     * The second-step dialog shared by both clear actions; each path dismisses and replaces it, so
     * only one exists at a time.
     */
    private CommonListDialog confirmDialog;
    /**
     * The first-step dialog offering a choice between clearing chat history and clearing the
     * cache.
     */
    private CommonListDialog clearCacheDialog;
    /**
     * Written by ShowNewUpdateBroadcastReceiver; initHandler assigns it before creating and
     * registering the receiver, so the receiver never finds it unset.
     */
    private TextView newVersionText;
    /**
     * Kept so onDestroy can unregister the exact instance that initHandler registered.
     */
    private ShowNewUpdateBroadcastReceiver updateReceiver;
    private RelativeLayout privateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // initHandler must run after setContentView, since every findViewById in it looks up views
        // from that layout.
        initHandler();

        // The automatic check passes false; the update row calls the same method with true.
        UpdateManager.getInstance().checkUpdate(false);//自动检测更新
    }

    private final int mode = 2;

    private TitleBarWhite settingTitleBar;

    private View x86Layout;
    private ImageView bigGiftSwitch;
    private ImageView enterRoomSwitch;

    protected void initHandler() {
        findViewById(R.id.layoutChatRoomBigGift).setOnClickListener(this);
        findViewById(R.id.layoutChatRoomEnterRoom).setOnClickListener(this);

        findViewById(R.id.password_layout).setOnClickListener(this);
        findViewById(R.id.message_layout).setOnClickListener(this);
        findViewById(R.id.clean_all_layout).setOnClickListener(this);
        findViewById(R.id.update_layout).setOnClickListener(this);
        findViewById(R.id.about_layout).setOnClickListener(this);
        findViewById(R.id.agreement_layout).setOnClickListener(this);
        findViewById(R.id.privacy_layout).setOnClickListener(this);
        findViewById(R.id.logout_button).setOnClickListener(this);
        findViewById(R.id.private_layout).setOnClickListener(this);

        // The message and logout rows are forced visible here, whatever visibility the layout
        // gives them.
        findViewById(R.id.message_layout).setVisibility(View.VISIBLE);

        findViewById(R.id.logout_button).setVisibility(View.VISIBLE);

        newVersionText = ((TextView) findViewById(R.id.new_version_info));
        privateLayout = ((RelativeLayout) findViewById(R.id.private_layout));
        // The private settings row is shown if either privacy flag is set; otherwise it keeps the
        // layout's visibility, since no branch hides it.
        if (UserStore.isPrivacyEnabled() || UserStore.isPrivacyAvailable()) {
            privateLayout.setVisibility(View.VISIBLE);
        }
        settingTitleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        settingTitleBar.setHeaderTitle(getString(R.string.setting_title));
        settingTitleBar.setLeftImageVisiable(true);
        settingTitleBar.setUpLeftImage(new TitleBarWhite.LeftClickListener() {
            @Override
            public boolean onLeftClick() {
                finish();
                return false;
            }
        });

        x86Layout = findViewById(R.id.layoutX86);
        // The x86 row is explicitly shown or hidden on each setup, so it follows
        // ChatRoomPrefs.isX86Device in both directions.
        if (ChatRoomPrefs.isX86Device()) {
            x86Layout.setVisibility(View.VISIBLE);
        } else {
            x86Layout.setVisibility(View.GONE);
        }

        bigGiftSwitch = findViewById(R.id.sbChatRoomBigGift);
        // The key is suffixed with the user id, so each account keeps its own toggle; for user id
        // 1001 the key is "set_chatroom_big_gift_show_sp1001". A missing value reads as true, so a
        // new account sees the switch on.
        if (PreferenceStore.readBoolean("set_chatroom_big_gift_show_sp" + UserStore.getUserId(), true)) {
            bigGiftSwitch.setImageResource(R.drawable.switch_on);
        } else {
            bigGiftSwitch.setImageResource(R.drawable.switch_off);
        }

        enterRoomSwitch = findViewById(R.id.sbChatRoomEnterRoom);
        // Same per-user key scheme as the big gift toggle, for the enter-room toggle, also
        // defaulting to on.
        if (PreferenceStore.readBoolean("set_chatroom_enter_room_show_sp" + UserStore.getUserId(), true)) {
            enterRoomSwitch.setImageResource(R.drawable.switch_on);
        } else {
            enterRoomSwitch.setImageResource(R.drawable.switch_off);
        }

        // Registered here and unregistered in onDestroy; both calls must use the same action
        // string for the pair to match.
        updateReceiver = new ShowNewUpdateBroadcastReceiver();
        BroadcastCenter.getInstance().registerReceiver(updateReceiver, "SETTING_NEW_VERSION");
    }


    /**
     * Hands RxUtils.io a task whose body clears ImageLoader3's disk cache; the empty string it
     * returns carries no data. Its only caller is the clear-cache confirmation.
     */
    private void requestPhonePermission() {
        RxUtils.io(this, new RxUtils.RxSimpleTask() {
            @Override
            @NonNull
            public Object doSth(Object... args) {
                ImageLoader3.getInstance().clearDiskCache();
                return "";
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutChatRoomBigGift:
                // Reads the current value with the same default of true, then writes the opposite
                // and sets the matching image, so the stored value and the icon change together.
                // With nothing stored, the first tap shows switch_off and stores false.
                if (PreferenceStore.readBoolean(this, "set_chatroom_big_gift_show_sp" + UserStore.getUserId(), true)) {
                    bigGiftSwitch.setImageResource(R.drawable.switch_off);
                    PreferenceStore.writeBoolean(this, "set_chatroom_big_gift_show_sp" + UserStore.getUserId(), false);
                } else {
                    bigGiftSwitch.setImageResource(R.drawable.switch_on);
                    PreferenceStore.writeBoolean(this, "set_chatroom_big_gift_show_sp" + UserStore.getUserId(), true);
                }
                break;
            case R.id.layoutChatRoomEnterRoom:
                // Same toggle pattern as the big gift case, applied to the enter-room preference.
                if (PreferenceStore.readBoolean(this, "set_chatroom_enter_room_show_sp" + UserStore.getUserId(), true)) {
                    enterRoomSwitch.setImageResource(R.drawable.switch_off);
                    PreferenceStore.writeBoolean(this, "set_chatroom_enter_room_show_sp" + UserStore.getUserId(), false);
                } else {
                    enterRoomSwitch.setImageResource(R.drawable.switch_on);
                    PreferenceStore.writeBoolean(this, "set_chatroom_enter_room_show_sp" + UserStore.getUserId(), true);
                }
                break;
            case R.id.password_layout:
                Intent intent = new Intent(this, UpdataPassWordActivity.class);
                // Password state 1 sends 9 as mFrom_where, and any other state sends 8; the same
                // state check drives the row label in refreshPasswordText.
                int type = UserStore.getPasswordState() == 1 ? 9 : 8;
                intent.putExtra("mFrom_where", type);
                startActivity(intent);

                break;
            case R.id.message_layout:
                startActivity(new Intent(this, MsgPromptActivity.class));
                break;
            case R.id.update_layout:
                // True marks this as a check the user asked for, unlike the automatic one in
                // onCreate.
                UpdateManager.getInstance().checkUpdate(true);
                break;
            case R.id.about_layout:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.agreement_layout: //用户协议
                // The agreement and privacy rows open the same web view activity, differing only
                // in the title and URL extras they pass.
                Intent agreementIntent = new Intent(this, BaseGreenWebViewActivity.class);
                agreementIntent.putExtra("webview_title", getString(R.string.user_agreement_title));
                agreementIntent.putExtra("webview_url", AppSwitches.getPrivacyAgreementUrl());
                startActivity(agreementIntent);
                break;
            case R.id.privacy_layout: //隐私条款
                Intent privacyIntent = new Intent(this, BaseGreenWebViewActivity.class);
                privacyIntent.putExtra("webview_title", getString(R.string.privacy_policy_title));
                privacyIntent.putExtra("webview_url", AppSwitches.getUserAgreementUrl());
                startActivity(privacyIntent);
                break;
            case R.id.clean_all_layout:
                // An open choice dialog is dismissed and dropped before a new one is built, so
                // repeated taps never stack two copies.
                if (clearCacheDialog != null) {
                    if (clearCacheDialog.isShowing()) {
                        clearCacheDialog.dismiss();
                        clearCacheDialog = null;
                    }
                }
                // Builds a two-item list. Each item first closes this dialog and any open
                // confirmation, then builds a one-item confirmation whose label is the confirm
                // string followed by the action name. Only tapping that confirmation item performs
                // the action.
                clearCacheDialog = new CommonListDialog.Builder(SettingActivity.this)
                        .addItem(new CommonListDialog.ListItem(getResources().getString(R.string.clear_chat_history), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (clearCacheDialog != null) {
                                    if (clearCacheDialog.isShowing()) {
                                        clearCacheDialog.dismiss();
                                        clearCacheDialog = null;
                                    }
                                }
                                if (confirmDialog != null) {
                                    if (confirmDialog.isShowing()) {
                                        confirmDialog.dismiss();
                                        confirmDialog = null;
                                    }
                                }
                                confirmDialog = new CommonListDialog.Builder(SettingActivity.this)
                                        .addItem(new CommonListDialog.ListItem(SettingActivity.this.getResources().getString(R.string.confirm) +
                                                SettingActivity.this.getResources().getString(R.string.clear_chat_history), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The confirmation is closed before the work runs,
                                                // so it is gone when the success toast appears.
                                                if (confirmDialog != null) {
                                                    if (confirmDialog.isShowing()) {
                                                        confirmDialog.dismiss();
                                                        confirmDialog = null;
                                                    }
                                                }

                                                // Clears the unread message records, then calls
                                                // ConversationStore.deleteConversation with a null
                                                // first argument and true.
                                                DaoFactory.getUnreadMessagerManager().clearAll();
                                                ConversationStore.deleteConversation(null, true);
                                                ToastUtil.show(SettingActivity.this, R.drawable.icon_release_success, SettingActivity.this
                                                        .getResources().getString(R.string.clear_chat_history_success));
                                            }
                                        })).create();
                            }
                        }))
                        .addItem(new CommonListDialog.ListItem(getResources().getString(R.string.clear_cache), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (clearCacheDialog != null) {
                                    if (clearCacheDialog.isShowing()) {
                                        clearCacheDialog.dismiss();
                                        clearCacheDialog = null;
                                    }
                                }
                                if (confirmDialog != null) {
                                    if (confirmDialog.isShowing()) {
                                        confirmDialog.dismiss();
                                        confirmDialog = null;
                                    }
                                }
                                confirmDialog = new CommonListDialog.Builder(SettingActivity.this)
                                        .addItem(new CommonListDialog.ListItem(SettingActivity.this.getResources().getString(R.string.confirm) +
                                                SettingActivity.this.getResources().getString(R.string.clear_cache), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (confirmDialog != null) {
                                                    if (confirmDialog.isShowing()) {
                                                        confirmDialog.dismiss();
                                                        confirmDialog = null;
                                                    }
                                                }

                                                // Clearing has two parts: the image loader's disk
                                                // cache goes through requestPhonePermission, then
                                                // the "volley" folder under the app cache directory
                                                // is deleted, but only if it exists. The toast is
                                                // shown as soon as these calls return.
                                                requestPhonePermission();
                                                File mImageFile = new File(getCacheDir(), "volley");
                                                if (mImageFile.exists()) {
                                                    FileUtils.deleteDir(mImageFile.getAbsolutePath());
                                                }
                                                ToastUtil.show(SettingActivity.this, R.drawable.icon_release_success, SettingActivity.this
                                                        .getResources().getString(R.string.clear_cache_success));
                                            }
                                        })).create();
                            }
                        })).create();
                break;
            case R.id.logout_button://退出账号
                // A logout dialog that is still showing is dismissed before a new one replaces it.
                // The empty branch means nothing needs closing when none exists, and one that
                // exists but is hidden is simply overwritten.
                if (logoutConfirmDialog == null) {

                } else if (logoutConfirmDialog.isDialogShowing()) {
                    logoutConfirmDialog.dismiss();
                    logoutConfirmDialog = null;
                }
                this.logoutConfirmDialog = new CommonDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.logout_title))
                        .setContent(getResources().getString(R.string.logout_message))
                        .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel dismisses without clearing the field; finish only
                                // dismisses the dialog again while isDialogShowing reports true.
                                logoutConfirmDialog.dismiss();
                            }
                        }).setPositiveButton(getResources().getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The dialog is closed before logout runs, so no dialog stays
                                // attached while the loading view and the screen switch happen.
                                logoutConfirmDialog.dismiss();
                                logout();
                            }
                        }).show();

                break;
            case R.id.private_layout://私密设置
                startActivity(new Intent(this, PrivateSettingActivity.class));
                break;
        }
    }


    /**
     * Runs only from the confirmation's positive button. It writes 0 under "nouserid" and logs the
     * read-back, stops with a toast when offline, and otherwise shows a loading view and calls the
     * repository's logout with separate success and error callbacks.
     */
    private void logout() {
        // The value is written before the network check, so it is 0 even when the offline branch
        // returns early.
        PreferenceStore.writeLong("nouserid", Long.valueOf("0"));
        LogUtils.e("", "readLong  == " + PreferenceStore.readLong("nouserid", 0L));

        // Without a connection the method returns after the toast, so no loading view is shown and
        // no server call is made.
        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
            ToastUtil.showToast(getResources().getString(R.string.network_unavailable));
            return;
        }
        showCancelableLoading();
        ProfileRepository.getInstance().logout(new ApiObserver(null, new ApiObserver.NextListener<Object>() {
            @Override
            public void observerOnNext(Object t) {
                // On success the loading view is dismissed first, then the chat room is exited,
                // the logout event is tracked, and the application-wide logout runs, all before
                // the login screen opens.
                dismissLoading();
                //chat room logout
                ChatRoomUtils.exitRoom();

                EventTracker.onLogout();
                MyApplication.getInstance().logout();
                // The login screen is started before finishActivitysExceptAssign is called with
                // RegisterAndLoginActivity as the class to keep.
                Intent intent = new Intent(SettingActivity.this, RegisterAndLoginActivity.class);
                startActivity(intent);
                AppManager.getAppManager().finishActivitysExceptAssign(RegisterAndLoginActivity.class);
            }
        }, new ApiObserver.ErrorCallback() {
            @Override
            public void observerOnError(ApiException e) {
                // On failure the user stays on this screen and sees the server's error message;
                // the earlier "nouserid" write stays in place.
                dismissLoading();
                ToastUtil.showToast(e.getErrorMsg());
            }
        }));
    }

    @Override
    public void finish() {
        // Closes a still-showing logout dialog before the activity finishes, so neither the back
        // arrow nor any other finish path leaves it attached to a closing window.
        if (null != logoutConfirmDialog && logoutConfirmDialog.isDialogShowing()) {
            logoutConfirmDialog.dismiss();
            logoutConfirmDialog = null;
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initHandler has assigned the
        // receiver.
        if (updateReceiver != null) {
            BroadcastCenter.getInstance().unregisterReceiver(updateReceiver, "SETTING_NEW_VERSION");
        }
        super.onDestroy();
    }

    /**
     * Declared as an inner, non-static class so it can write newVersionText and call getString on
     * the enclosing activity.
     */
    public class ShowNewUpdateBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // A non-empty UPDATE_INFO extra is shown as is; a missing or empty one shows the
            // no_new_version string instead.
            if (intent.getAction().equals("SETTING_NEW_VERSION")) {
                String text = intent.getStringExtra("UPDATE_INFO");
                if (!StringUtils.isEmpty(text)) {
                    newVersionText.setText(text);
                } else {
                    newVersionText.setText(getString(R.string.no_new_version));
                }

            }
        }
    }

    @Override
    public int getLayoutId() {
        // Returns the same layout that onCreate passes to setContentView.
        return R.layout.activity_setting;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public void setImmersiveStatusBar() {
        // Passes the primary color and the navigation color, both resolved through the application
        // context, to the immersive mode helper.
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil
                .getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), false);
    }

    /**
     * The view is looked up on each call and null-checked, so a layout without it just skips the
     * update. State 1 shows the "modify password" label; any other state shows "set password".
     */
    private void refreshPasswordText() {
        TextView passwordText = (TextView) findViewById(R.id.modify_password_tv);
        if (passwordText != null) {
            if (UserStore.getPasswordState() == 1) {
                passwordText.setText("修改密码");
            } else {
                passwordText.setText("设置密码");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so after returning from the password screen the label reflects the
        // current password state.
        refreshPasswordText();
    }

}
