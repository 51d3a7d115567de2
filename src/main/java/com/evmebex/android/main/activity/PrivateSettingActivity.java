/*
 * Wires the privacy screen: the blacklist row opens another activity by class name, and the two
 * stealth toggles are filled from the refreshed current user and changed only through the
 * presenter. A tap first undoes the toggle's own local flip, then asks the presenter, whose answer
 * comes back in showRoomStealth or showRankStealth carrying the server's state. The presenter is
 * attached in onCreate and has its requests cancelled and is detached in onDestroy, before the
 * base class tears down.
 */
package com.evmebex.android.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.evmebex.android.R;
import com.evmebex.android.helper.UserInfoSync;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.contract.PrivateSettingContract;
import com.evmebex.android.main.entity.PrivateSetting;
import com.evmebex.android.main.presenter.PrivateSettingPresenter;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.vip.NobilityInfo;
import com.evmebex.widgets.TitleBarWhite;

/**
 * 私密设置: the privacy entries of the settings screen: the room-stealth and rank-stealth toggles
 * (on open they show the state held in the user's profile, its NobilityInfo; each tap has the server
 * turn the flag over, through PrivateSettingPresenter, and shows what it holds) and the blacklist.
 */
public class PrivateSettingActivity extends BaseActivity implements PrivateSettingContract.PrivateSettingView {

    /**
     * Created with the activity, so one presenter serves the whole screen; it is attached to this
     * view in onCreate.
     */
    private final PrivateSettingPresenter presenter = new PrivateSettingPresenter();
    private CompoundButton roomStealth;
    private CompoundButton rankStealth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar((TitleBarWhite) findViewById(R.id.title_container));
        setTitleText(getString(R.string.start_private_title));
        findViewById(R.id.private_blacklist).setOnClickListener(this);
        roomStealth = findViewById(R.id.private_room_stealth);
        rankStealth = findViewById(R.id.private_rank_stealth);
        roomStealth.setOnClickListener(this);
        rankStealth.setOnClickListener(this);
        presenter.attachView(this);
        // The boxes show the inverse of visibility, so checked means stealth is on: a profile that
        // is room-visible leaves the room box unchecked. With no user or no NobilityInfo the boxes
        // keep their layout defaults.
        UserInfoSync.refreshCurrentUser(user -> {
            NobilityInfo held = user == null ? null : user.getNobilityInfo();
            if (held == null) return;
            roomStealth.setChecked(!held.isRoomVisible());
            rankStealth.setChecked(!held.isRankVisible());
        });
    }

    @Override
    protected void onDestroy() {
        presenter.cancelRequestOnDestroy();
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.private_blacklist) {
            Intent intent = new Intent();
            // Started by a class-name string, so renaming or moving that class fails only at run
            // time, with an ActivityNotFoundException.
            intent.setClassName(this, "com.evmebex.android.friends.BlackListActivity");
            startActivity(intent);
            return;
        }
        // A CompoundButton flips itself before its click listener runs, so toggling here returns
        // it to its former state.
        if (v == roomStealth || v == rankStealth) {
            // The box keeps what the server holds until it answers (a refused tap changes nothing).
            ((CompoundButton) v).toggle();
        }
        if (v == roomStealth) {
            presenter.toggleRoomStealth();
            return;
        }
        if (v == rankStealth) {
            presenter.toggleRankStealth();
            return;
        }
        // Any other clicked view falls through to the base class handler.
        super.onClick(v);
    }

    @Override
    public void showRankStealth(PrivateSetting entity) {
        // Checked means currently invisible, the same inverted mapping used when the screen opens.
        rankStealth.setChecked(entity.isCurrentInVisable());
    }

    @Override
    public void showRoomStealth(PrivateSetting entity) {
        roomStealth.setChecked(entity.isCurrentInVisable());
    }

    @Override
    public void showProgress() {
        // Passes true here and false in showLoading(), so the two contract calls differ only in
        // that flag.
        showLoading(true);
    }

    @Override
    public void hideProgress() {
        dismissLoading();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        showLoading(false);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.s(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.start_activity_private_setting;
    }
}
