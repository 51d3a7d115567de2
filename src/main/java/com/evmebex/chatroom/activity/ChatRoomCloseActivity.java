/*
 * Activity that fills a close summary from intent extras: the reminder bean's text, online count
 * and charm value, plus two time strings. The OK button finishes it.
 */
package com.evmebex.chatroom.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.evmebex.chatroom.R;
import com.evmebex.chatroom.cmd.bean.ChatRoomCloseReminderBean;

/**
 * Shown when the room the user was in has been closed: the closing text, the online count and
 * the charm value from the close reminder, with the room's and the user's time.
 */
public class ChatRoomCloseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roomui_activity_chat_room_close);
        Bundle extras = getIntent().getExtras();
        // Without extras every field keeps its layout text.
        if (extras != null) {
            ChatRoomCloseReminderBean bean = extras.getParcelable("closeBean");
            // A missing bean still leaves the time line filled from the other extras.
            if (bean != null) {
                ((TextView) findViewById(R.id.tvCloseText)).setText(bean.getText());
                ((TextView) findViewById(R.id.tvCloseOnline)).setText(getString(R.string.roomui_close_online, bean.getOnlineNum()));
                ((TextView) findViewById(R.id.tvCloseCaz)).setText(getString(R.string.roomui_close_caz, bean.getCaz()));
            }
            ((TextView) findViewById(R.id.tvCloseTime)).setText(getString(R.string.roomui_close_time,
                    extras.getString("chatRoomTime", ""), extras.getString("userTime", "")));
        }
        findViewById(R.id.btnCloseOk).setOnClickListener(v -> finish());
    }
}
