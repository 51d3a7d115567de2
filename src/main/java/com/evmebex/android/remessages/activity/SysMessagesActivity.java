package com.evmebex.android.remessages.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evmebex.android.R;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.events.EventNewCmdSysMessage;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.remessages.adapter.SystemMessageAdapter;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.widgets.TitleBarWhite;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 系统消息: the signed-in user's stored system messages, newest first; refreshed when a new one
 * arrives.
 */
public class SysMessagesActivity extends BaseActivity {

    private ListView listView;
    private View emptyView;
    private SystemMessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar((TitleBarWhite) findViewById(R.id.title_container));
        setTitleText(getString(R.string.start_sys_messages_title));
        listView = (ListView) findViewById(R.id.start_list);
        emptyView = findViewById(R.id.start_list_empty_view);
        listView.setEmptyView(emptyView);
        loadMessages();
    }

    private void loadMessages() {
        List<SystemMessage> messages = DaoFactory.getSystemMessageDao().loadAll();
        // Each message type gets its own row (invites with their accept button) from SystemMessageAdapter.
        if (adapter == null) {
            adapter = new SystemMessageAdapter(messages, this);
            listView.setAdapter(adapter);
        } else {
            adapter.updateMessages(messages);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventNewCmdSysMessage event) {
        loadMessages();
    }

    @Override
    public int getLayoutId() {
        return R.layout.start_activity_list;
    }
}
