/*
 * Keeps one list, conversations, that the adapter shares. loadConversations rebuilds it in place
 * from every stored tag, keeping the friend, stranger, own-group and system-message tags that have
 * tag info, newest first. The fragment registers on EventBus in initWidgets and unregisters in
 * onDestroyView; chat-message and tag-refresh events reload the list on the main thread, and a
 * search-word event sets the search hint. Item clicks and scrollToUnreadTag index into the same
 * list, so they follow its current order.
 */
package com.evmebex.android.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.chat.adapter.RecentTagAdapter;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.core.parse.entity.base.TagWithState;
import com.evmebex.android.events.EventSearchWord;
import com.evmebex.android.events.chat.EventChatMessage;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.helper.Navigator;
import com.evmebex.android.im.activity.GroupChatActivity;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.lib.base.BasicFragment;
import com.evmebex.android.search.SearchTabActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.dao.UnreadMessagerManager;
import com.evmebex.greendao.model.UnreadMessagerEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 聊天 tab: 最近的会话 (好友, 陌生人, 群) 和系统消息, 最新的在前; 点击进入对应的聊天.
 * 顶部的搜索栏打开搜索页, 提示语为系统配置下发的默认搜索词
 */
public class MainChatFragment extends BasicFragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private View emptyView;
    private TextView searchTip;
    private RecentTagAdapter adapter;
    /**
     * The adapter holds this same instance, so it is cleared and refilled rather than replaced.
     */
    private final ArrayList<TagWithState> conversations = new ArrayList<>();

    @Override
    public int getResourceId() {
        return R.layout.fragment_main_chat;
    }

    @Override
    protected void initWidgets() {
        listView = findViewById(R.id.lv_conversations);
        emptyView = findViewById(R.id.tv_conversations_empty);
        searchTip = findViewById(R.id.txt_search_tip);
        searchTip.setOnClickListener(v -> startActivity(new Intent(getActivity(), SearchTabActivity.class)));
        adapter = new RecentTagAdapter(getContext(), listView, conversations);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Registers after the adapter is set, since every event reloads the list and notifies the
        // adapter.
        EventBus.getDefault().register(this);
        loadConversations();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void loadConversations() {
        conversations.clear();
        // A null result is treated like an empty table: the list stays empty and the empty view
        // shows.
        List<TagWithState> all = DaoFactory.getTagDao().loadAll();
        if (all != null) {
            for (TagWithState tag : all) {
                TagType type = tag.getTagType();
                // Tags without tag info are dropped because onItemClick reads getTaginfo().getId()
                // without a check.
                if (tag.getTaginfo() != null && (type == TagType.FRIENDS || type == TagType.STRANGER
                        || type == TagType.SELF_GROUP || type == TagType.SYSMSG)) {
                    conversations.add(tag);
                }
            }
        }
        // Descending by time: tags stamped 200 and 100 come out as 200, then 100. Long.compare
        // avoids the overflow a subtraction could hit.
        Collections.sort(conversations, (a, b) -> Long.compare(b.getDateTime(), a.getDateTime()));
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Selecting the chat tab again brings the first conversation with unread messages into view.
     */
    public void scrollToUnreadTag() {
        List<UnreadMessagerEntity> unread = UnreadMessagerManager.findByParentId(UserStore.getHxUserId());
        // Before initWidgets has run, or with no unread rows, the scroll position is left alone.
        if (listView == null || unread == null) {
            return;
        }
        // Walks conversations in display order, so the topmost match wins: with unread tags at
        // positions 4 and 1, position 1 is selected.
        for (int i = 0; i < conversations.size(); i++) {
            for (UnreadMessagerEntity entity : unread) {
                // Rows with a count of zero are skipped even when their composite id matches the
                // tag's getUserIdAndTagId.
                if (entity.getCount() > 0 && entity.getCompositeId().equals(conversations.get(i).getUserIdAndTagId())) {
                    listView.setSelection(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TagWithState tag = conversations.get(position);
        String targetId = tag.getTaginfo().getId();
        if (tag.getTagType() == TagType.SYSMSG) {
            Navigator.openSysMessages(getActivity());
        } else if (tag.getTagType() == TagType.SELF_GROUP) {
            GroupChatActivity.startChat(getActivity(), targetId, ChatConsts.ChatType.Group);
        } else if (tag.getTagType() == TagType.FRIENDS) {
            SingleChatActivity.startChat(getActivity(), targetId, ChatConsts.ChatType.Friend);
        } else {
            SingleChatActivity.startChat(getActivity(), targetId, ChatConsts.ChatType.Stranger);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChatMessage event) {
        loadConversations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRefreshTagList event) {
        loadConversations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSearchWord event) {
        // Sets the hint, not the text, so the tip stays a placeholder for the search entry.
        searchTip.setHint(event.getWord());
    }
}
