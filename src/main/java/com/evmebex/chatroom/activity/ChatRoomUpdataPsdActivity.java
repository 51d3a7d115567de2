/*
 * Lets the user set or cancel a chat room password through a code-input view. readIntentExtras
 * reads the room entity and an optional encrypted old password, which it decrypts with the current
 * user id. initData then picks a mode. With no old password, submit sends the new encrypted
 * password. With one, the old characters are filled in, submit clears the password, and a second
 * button opens a fresh copy of this screen for entering a new one. The presenter reports success
 * through showProgress, which relies on isSettingPassword being set before the presenter call.
 */
package com.evmebex.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.EncryptUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.contract.ChatRoomSettingsContract;
import com.evmebex.chatroom.presenter.ChatRoomSettingPresenter;
import com.evmebex.chatroom.widgets.PassWordCodeView;
import com.evmebex.widgets.TitleBarWhite;

public class ChatRoomUpdataPsdActivity extends BaseMvpActivity implements ChatRoomSettingsContract.View2 {
    private TextView submitButton;
    private TextView updatePwdButton;
    private PassWordCodeView passwordCodeView;
    private TitleBarWhite titleBar;//标题
    private long chatRoomId;//聊天室id
    private ChatRoomEntity chatRoomEntity;//聊天室
    /**
     * Holds the decrypted password after readIntentExtras. Null or empty means the room has no
     * password, which puts the screen in setting mode.
     */
    private String oldPassword;//原密码
    /**
     * Written by onConflictConfirmed just before the presenter call and read by showProgress to
     * choose the toast, the broadcast action and which screens to close.
     */
    private boolean isSettingPassword;
    private String inputPassword;//输入的密码

    @Override
    public MvpPresenter createPresenter() {
        return newSettingsPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatroom_new_updata_psd;
    }

    @Override
    protected void initData() {
        // Must run before the views are configured, because the mode branch below depends on
        // oldPassword.
        readIntentExtras();
        titleBar=findViewById(R.id.title_container);
        passwordCodeView=findViewById(R.id.vc_updataPsd);
        submitButton = (TextView) findViewById(R.id.tv_setPsd);
        updatePwdButton = (TextView) findViewById(R.id.tv_updataPsd);

        titleBar.setLeftImageVisiable(true);
        titleBar.setTitle(ResUtil.getString(this,R.string.chat_room_updata_psd));
        titleBar.setUpLeftImage(()-> handleLeftImageClick());
        passwordCodeView.setInputCompleteListener(new PassWordCodeView.PassWordInputListener() {
            @Override
            public void inputComplete() { //输入完成
                inputPassword = passwordCodeView.getInputContent();
                // Requires at least four characters. For example, "1234" enables submit after the
                // keyboard is hidden, while "123" keeps the button unclickable with the pressed
                // background and dimmed text.
                if (inputPassword != null && inputPassword.length() > 3) {
                    hideInputMethod(passwordCodeView);
                    updateButtonState(inputPassword);
                } else {
                    submitButton.setClickable(false);
                    submitButton.setBackgroundResource(R.drawable.btn_blue_pressed);
                    submitButton.setTextColor(getResources().getColor(R.color.color_A6FFFFFF));
                }
            }

            @Override
            public void deleteContent() { //输入未完成
                Log.e("deleteContent", "deleteContent");
                submitButton.setClickable(false);
                submitButton.setBackgroundResource(R.drawable.btn_blue_pressed);
                submitButton.setTextColor(getResources().getColor(R.color.color_A6FFFFFF));
            }
        });
        submitButton.setOnClickListener(this :: onConflictConfirmed);
        updatePwdButton.setOnClickListener(this :: onAccountRemovedConfirmed);

        if (TextUtils.isEmpty(oldPassword)) {
            updatePwdButton.setVisibility(View.GONE);
        } else {
            submitButton.setText("取消密码");
            updatePwdButton.setVisibility(View.VISIBLE);
            passwordCodeView.setPwdMode(false);
        }
        // Feeds the decrypted old password into the code view one character at a time, so "1234"
        // makes four setText calls.
        if(!TextUtils.isEmpty(oldPassword)){
            for(int  i=0;i< oldPassword.length();i++){
                passwordCodeView.setText(oldPassword.charAt(i)+"",true );
            }
        }
        // With no old password this leaves the button as laid out. A four-character old password
        // enables submit straight away so the user can cancel it.
        updateButtonState(oldPassword);

    }

    private boolean handleLeftImageClick() {
        onBackPressed();
        return false;
    }


    private void onConflictConfirmed(View view){ //设置密码
        // The input is encrypted with the current user id as the key, so the same password is
        // stored differently for each user, and readIntentExtras can only decrypt it with that same id.
        String encryptedPassword = EncryptUtils.encrypt(inputPassword, UserStore.getHxUserId());
        // The empty-string call is the cancel path: inputPassword is still encrypted above but is
        // not sent.
        if (TextUtils.isEmpty(oldPassword)) {
            isSettingPassword = true;
            ((ChatRoomSettingsContract.Presenter)getPresenter()).setRoomPassword(encryptedPassword, chatRoomId);
        } else {
            isSettingPassword = false;
            ((ChatRoomSettingsContract.Presenter)getPresenter()).setRoomPassword("", chatRoomId);
        }
    }

    /**
     * Only the room entity is passed, with no "psd" extra, so the new screen opens in setting mode
     * on top of this one.
     */
    private void onAccountRemovedConfirmed(View view){ //修改密码
        Intent intent = new Intent(getContext(),ChatRoomUpdataPsdActivity.class);
        intent.putExtra("chatRoom",chatRoomEntity);
        startActivity(intent);
    }

    private void readIntentExtras(){
        chatRoomEntity =getIntent().getParcelableExtra("chatRoom");
        oldPassword=getIntent().getStringExtra("psd");
        // Decrypts only when the extra is present and non-empty. A missing extra leaves
        // oldPassword null.
        if (!TextUtils.isEmpty(oldPassword)) {
            oldPassword = EncryptUtils.decrypt(oldPassword, UserStore.getHxUserId());
        }
        // Without a room entity there is no id to send, so the screen finishes and chatRoomId
        // keeps its default of 0.
        if(chatRoomEntity==null){
            finish();
            return;
        }
        chatRoomId = chatRoomEntity.getId();
    }

    public static void hideInputMethod(View v){
        InputMethodManager inputMethodManager=(InputMethodManager)v.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard only while the input method is active, using the application window
        // token and no flags.
        if (inputMethodManager.isActive( )){
            inputMethodManager.hideSoftInputFromWindow( v.getApplicationWindowToken(), 0);
        }
    }

    public void updateButtonState(String password) {
        // A null or empty password leaves the submit button's current state unchanged.
        if (TextUtils.isEmpty(password)) {

        } else if (password.length() > 3) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.btn_blue_normal);
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.btn_blue_pressed);
            submitButton.setTextColor(getResources().getColor(R.color.color_A6FFFFFF));
        }
    }

    @Override
    public boolean isAlived() {
        // Reports false once finish has been called on this activity.
        return !isFinishing();
    }

    @Override
    public void showProgress() {
        // True only when onConflictConfirmed sent a new encrypted password. False means the
        // empty-string clear was sent.
        if (isSettingPassword) {
            ToastUtil.s("密码设置成功");
            BroadcastCenter.getInstance().action("CHATROOM_SET_SUCCESS").broadcast();

            // Called twice for this class because the change flow stacks a second instance of this
            // screen on the first one, and the manager screen is closed as well.
            AppManager.getAppManager().finishActivity(ChatRoomUpdataPsdActivity.class);
            AppManager.getAppManager().finishActivity(ChatRoomUpdataPsdActivity.class);
            AppManager.getAppManager().finishActivity(ChatRoomManagerActivity.class);
        } else {
            ToastUtil.s("取消设置密码成功");
            BroadcastCenter.getInstance().action("CHATROOM_CANNER_SUCCESS").broadcast();

            // The cancel path starts from a single instance of this screen, so one call is made
            // for this class before the manager screen is closed.
            AppManager.getAppManager().finishActivity(ChatRoomUpdataPsdActivity.class);
            AppManager.getAppManager().finishActivity(ChatRoomManagerActivity.class);
        }

    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void showSaveFailure() {

    }

    /**
     * Its result is cast to ChatRoomSettingsContract.Presenter in onConflictConfirmed, so it must
     * keep returning that type.
     */
    public ChatRoomSettingsContract.Presenter newSettingsPresenter() {
        return new ChatRoomSettingPresenter();
    }


    @Override
    public void hideProgress() {

    }
    @Override
    public Context getContext() {
        return this;
    }
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }
}
