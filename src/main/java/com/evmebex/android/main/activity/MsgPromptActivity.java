/*
 * Shows two check boxes, set from NotificationToolkit's current sound and vibrate flags, and on
 * every change works out one NotificationType from both boxes and writes it to two stores. The
 * listener is attached only after the first setChecked calls, so opening the screen writes
 * nothing.
 */
package com.evmebex.android.main.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evmebex.android.R;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.base.config.UserStore;
import com.evmebex.im.sdk.util.IMConfigKey;
import com.evmebex.im.sdk.constant.NotificationType;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.NotificationToolkit;
import com.evmebex.widgets.TitleBarWhite;

/**
 * 新消息提醒: turns sound and vibration of message notifications on or off. The choice is stored as
 * the IM notification type that NotificationToolkit reads, and as "set_silence_sp" + uid (false when
 * silent) that the app's own notifications read.
 */
public class MsgPromptActivity extends BaseActivity {

    private CheckBox soundBox;
    private CheckBox vibrateBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar((TitleBarWhite) findViewById(R.id.title_container));
        setTitleText(getString(R.string.start_msg_prompt_title));
        soundBox = (CheckBox) findViewById(R.id.msg_prompt_sound);
        vibrateBox = (CheckBox) findViewById(R.id.msg_prompt_vibrate);
        soundBox.setChecked(NotificationToolkit.needSound(this));
        vibrateBox.setChecked(NotificationToolkit.needVibrate(this));
        // One listener serves both boxes because the saved value depends on both states together,
        // not on which box changed.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                saveType();
            }
        };
        soundBox.setOnCheckedChangeListener(listener);
        vibrateBox.setOnCheckedChangeListener(listener);
    }

    /**
     * Works from both boxes at once: for example, unchecking sound while vibration stays checked
     * gives VibrateOnly, and unchecking both gives Silent.
     */
    private void saveType() {
        NotificationType type;
        if (soundBox.isChecked() && vibrateBox.isChecked()) {
            type = NotificationType.VibrateSound;
        } else if (soundBox.isChecked()) {
            type = NotificationType.SoundOnly;
        } else if (vibrateBox.isChecked()) {
            type = NotificationType.VibrateOnly;
        } else {
            type = NotificationType.Silent;
        }
        // Stored by enum name, so renaming a NotificationType constant would change the stored
        // value that later reads expect.
        IMConfigToolkit.putString(IMConfigKey.NotificationType, type.name());
        // Keyed by the IM user id, so each account on the device keeps its own flag; every type
        // except Silent, including SoundOnly and VibrateOnly, stores true.
        PreferenceStore.putBoolean("set_silence_sp" + UserStore.getHxUserId(), type != NotificationType.Silent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.start_activity_msg_prompt;
    }
}
