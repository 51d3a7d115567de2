/*
 * Activity that hosts a room fragment in one container and a hidden password fragment in another,
 * and registers itself with ChatRoomManager as the zeus session while in front. Every intent,
 * first or new, builds a fresh fragment from its extras and replaces the old one. An entered
 * password is merged into the current fragment's arguments through updateArguments, and the room
 * reports the outcome through update. The showing flag and the password fragment's visibility feed
 * isRunning.
 */
package com.evmebex.chatroom.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.ChatRoomStatusInfo;
import com.evmebex.chatroom.fragment.ChatRoomPasswordFragment;
import com.evmebex.chatroom.fragment.chatroom.ChatRoomFragment;
import com.evmebex.chatroom.helper.ChatRoomLauncher;
import com.evmebex.chatroom.helper.ChatRoomUtils;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.zeus.ChatRoomHost;

/**
 * The room page outside the DDT channel: hosts the room fragment of the room's template
 * (ChatRoomUtils.createFragment) with the launcher's extras (ChatRoomStatusInfo, directly,
 * whereFrom, isGodJumpIn, paiDanID) as its arguments, and the password input over it.
 */
public class ChatRoomActivity extends BaseMvpActivity implements ChatRoomHost {

    /**
     * Replaced on each showRoom call; getFragment, applyPassword and result forwarding always use
     * the latest one.
     */
    private ChatRoomFragment chatRoomFragment;
    private ChatRoomPasswordFragment passwordFragment;
    /**
     * True between onResume and onPause.
     */
    private boolean showing;

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatroom;
    }

    @Override
    protected void initView() {
        // Added once and hidden here; afterwards it is only shown or hidden, never replaced.
        passwordFragment = ChatRoomPasswordFragment.newInstance(true, this::applyPassword);
        getSupportFragmentManager().beginTransaction().add(R.id.replace4Fragment2, passwordFragment)
                .hide(passwordFragment).commitAllowingStateLoss();
        showRoom(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this latest launch from now on.
        setIntent(intent);
        showRoom(intent);
    }

    private void showRoom(Intent intent) {
        // Missing extras give an empty bundle, so the fragment still receives arguments; info is
        // then null and passed to createFragment as is.
        Bundle args = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        ChatRoomStatusInfo info = args.getParcelable("ChatRoomStatusInfo");
        chatRoomFragment = ChatRoomUtils.createFragment(info);
        chatRoomFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.replace4Fragment1, chatRoomFragment)
                .commitAllowingStateLoss();
    }

    private void applyPassword(String password) {
        if (chatRoomFragment != null) {
            // Copies the current arguments, adds the password and sets directly to true, then
            // hands the copy to the fragment.
            Bundle args = new Bundle(chatRoomFragment.getArguments());
            args.putString("password", password);
            args.putBoolean("directly", true);
            chatRoomFragment.updateArguments(args);
        }
    }

    /**
     * The room's answer to an entered password: right closes the input, wrong asks again.
     */
    public void update(boolean isOk, String password) {
        if (passwordFragment == null) return;
        // The input is cleared on both outcomes.
        passwordFragment.clearInput();
        if (isOk) {
            passwordFragment.hideKeyboard();
            showPasswordFragment(false);
        } else {
            passwordFragment.showWrongPassword();
        }
    }

    public void updateFlag(boolean passwordVisible) {
        showPasswordFragment(passwordVisible);
    }

    public void showPasswordFragment(boolean show) {
        if (passwordFragment == null) return;
        if (show) {
            getSupportFragmentManager().beginTransaction().show(passwordFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().hide(passwordFragment).commitAllowingStateLoss();
        }
    }

    public void joinRoomById(String roomId) {
        joinRoom(ValueOf.toLong(roomId));
    }

    /**
     * Another room opens through the launcher (this page gets it in onNewIntent); the room already
     * open is only shown again.
     */
    public void joinRoom(long roomId) {
        // Room id 0 is ignored.
        if (roomId == 0) return;
        if (roomId == ChatRoomManager.getInstance().getRoomId()) {
            // If the id is the manager's current room, the page is only relaunched by source with
            // the same label the other branch uses.
            ChatRoomLauncher.launchBySource(this, "聊天室列表");
        } else {
            ChatRoomLauncher.launchById(this, roomId, 0, "聊天室列表", false, "", false);
        }
    }

    /** The room's pickers start from this page (RoomNavigator.openAtUserPicker, request 17): their results go to the room. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for requests started by this activity do not reach the fragment on their own, so
        // they are passed on here.
        if (chatRoomFragment != null) chatRoomFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showing = true;
        // Registers on every resume so the room page in front is the session.
        ChatRoomManager.getInstance().setZeusSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        showing = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the session only if it still points to this page, so a page that registered later
        // is not unset.
        if (ChatRoomManager.getInstance().getZeusSession() == this) {
            ChatRoomManager.getInstance().setZeusSession((ChatRoomHost) null);
        }
    }

    @Override
    public ChatRoomFragment getFragment() {
        return chatRoomFragment;
    }

    @Override
    public boolean isRunning() {
        // Running means this page is in front and no password input is shown; a null password
        // fragment counts as hidden.
        return isShowing() && (passwordFragment == null || passwordFragment.isHidden());
    }

    @Override
    public boolean isShowing() {
        return showing;
    }
}
