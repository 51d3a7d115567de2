/*
 * Every refresh reloads all stored rows and either creates the adapter on first use or passes it
 * the new list. Refreshes come from onCreate, from EventNewCmdSysMessage events on the main
 * thread, from the adapter's onDataRefresh and after an accepted friend request. Accepting keeps
 * the chosen message in accepting and asks the presenter to agree. When the presenter reports
 * success, that message is updated, saved and the list reloads. The presenter is bound in onCreate
 * and detached in onDestroy.
 */
package com.evmebex.android.remessages.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evmebex.android.R;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.events.EventNewCmdSysMessage;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.systemmsg.InviteMsg;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.remessages.adapter.SystemMessageAdapter;
import com.evmebex.android.remessages.contract.FriendRequestContract;
import com.evmebex.android.remessages.presenter.FriendRequestPresenter;
import com.evmebex.greendao.dao.SystemMessageManager;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.widgets.TitleBarWhite;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 系统消息: the signed-in user's stored system messages, newest first; refreshed when a new one
 * arrives. A friend request's accept goes through FriendRequestPresenter and marks it passed.
 */
public class SysMessagesActivity extends BaseActivity implements FriendRequestContract.View2,
        SystemMessageAdapter.ActionListener {

    private ListView listView;
    private View emptyView;
    private SystemMessageAdapter adapter;
    private final FriendRequestPresenter presenter = new FriendRequestPresenter();
    /**
     * Holds the message whose accept is in progress; a second accept before success replaces it,
     * so only the latest one is updated.
     */
    private SystemMessage accepting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar((TitleBarWhite) findViewById(R.id.title_container));
        setTitleText(getString(R.string.start_sys_messages_title));
        listView = (ListView) findViewById(R.id.start_list);
        emptyView = findViewById(R.id.start_list_empty_view);
        // The ListView shows this view while the adapter has no rows.
        listView.setEmptyView(emptyView);
        presenter.bindView(this);
        loadMessages();
    }

    private void loadMessages() {
        List<SystemMessage> messages = DaoFactory.getSystemMessageDao().loadAll();
        // Each message type gets its own row (invites with their accept button) from SystemMessageAdapter.
        if (adapter == null) {
            // Created once so the listener and the list binding are kept; later reloads only pass
            // in new rows.
            adapter = new SystemMessageAdapter(messages, this);
            adapter.setActionListener(this);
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
    public void onInviteAccept(InviteMsg inviteMsg, SystemMessage inviteSystemMessage) {
        accepting = inviteSystemMessage;
        // Only the inviter's user id goes to the presenter; the message itself waits in accepting
        // until success is reported.
        presenter.agreeFriend(inviteMsg.getUser_id());
    }

    /** The friend is saved by the presenter; the request becomes a passed one (type 2001). */
    @Override
    public void onAgreeSuccess() {
        // Null when no accept was started from this screen; the list reloads either way.
        if (accepting != null) {
            accepting.setType(2001);
            // Marked read at the same time, and saved in update mode.
            accepting.setIsReaded(true);
            DaoFactory.getSystemMessageDao().saveMessage(accepting, SystemMessageManager.MODE_UPDATE);
        }
        loadMessages();
    }

    @Override
    public void onDataRefresh() {
        loadMessages();
    }

    @Override
    public void onNameClick(String name) {
    }

    @Override
    public void onDetailClick() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading() {
        // Uses the cancelable loading dialog.
        showCancelableLoading();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public boolean isAlived() {
        // Returns false as soon as finish() has been called, even while the activity is still on
        // screen.
        return !isFinishing();
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy pairs with bindView in onCreate.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.start_activity_list;
    }
}
