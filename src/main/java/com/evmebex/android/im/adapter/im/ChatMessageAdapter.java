/*
 * Backs a chat ListView with an in-memory list of one conversation's messages. Pages are loaded
 * from MessageStore on a private HandlerThread and handed to a main-thread Handler, which changes
 * the list and notifies the view. Public calls post integer codes: 4097 to 4099 go to the worker
 * for the latest page, older history and trimming, and 257 to 263 go to the UI handler to append,
 * prepend, replace, refresh or scroll. Sender profiles parsed from each message's ext JSON are
 * cached per sender, and group admins fetched by loadGroupInfo decide the role badge drawn by
 * getView. Image messages can be gathered into a gallery list, and release stops the worker
 * thread.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.im.entity.IMImageUrl;
import com.evmebex.android.im.entity.MessageImageUrls;
import com.evmebex.android.im.entity.UserExt;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.regroup.bean.dbbean.DBGameNameBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.android.regroup.observer.GroupInfoObserver;
import com.evmebex.android.regroup.manager.RegroupManager;
import com.evmebex.android.widgets.ChatListView;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.greendao.dao2.GroupDbHelper;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.Conversation;
import com.evmebex.im.sdk.bean.ImageMessageContent;
import com.evmebex.im.sdk.util.MessageStore;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owns one worker HandlerThread and two Handlers; loaded pages reach the list as Message objects
 * handled on the main thread rather than being written directly from the worker.
 */
public class ChatMessageAdapter extends BaseAdapter {
    private static final String TAG = "c";

    /**
     * Called from the worker thread after the latest page has been posted for display, so
     * implementations must post their own UI work.
     */
    public interface MessageLoadListener {
        void onMessagesLoaded();
    }

    private Activity activity;
    private Context context;
    private Conversation conversation;
    private WeakReference<Context> contextRef;
    private WeakReference<Activity> activityRef;
    /**
     * Kept oldest first: older pages are inserted at index 0 and new messages are appended at the
     * end, so a ListView position equals a list index.
     */
    private List<ChatContentMessage> messages;
    private Comparator<ChatContentMessage> timeComparator;
    private Handler uiHandler;
    private HandlerThread workThread;
    private Handler workHandler;
    private ChatConsts.ChatType chatType;
    private String chatKey;
    private ChatListView listView;
    private MessageLoadListener loadListener;
    /**
     * The first entry of the group's admin list, set by loadGroupInfo; while it is empty, getView
     * hides the role badge.
     */
    private String ownerId;
    private List<String> groupAdmins;
    /**
     * Maps a sender id, as a decimal string, to the profile parsed from that sender's newest
     * message ext; see cacheUserExt.
     */
    private Map<String,UserExt> userExts;
    private String filterGroupId;
    private String chatTitle;

    /**
     * The context must be an Activity because it is cast without a check. The constructor must run
     * on a thread with a Looper, normally the main thread, because UiHandler binds to the current
     * thread's looper. The activity field is set before UiHandler is built so that the handler's
     * weak reference points at it.
     */
    public ChatMessageAdapter(Context context, ChatListView listView, Conversation conversation, String chatKey,
                              ChatConsts.ChatType chatType) {
        contextRef = new WeakReference<>(context);
        if (contextRef != null) {
            this.context = contextRef.get();
            activityRef = new WeakReference<>((Activity) context);
            this.activity = activityRef.get();
        }
        this.listView = listView;
        this.conversation = conversation;
        this.chatKey = chatKey;
        this.chatType = chatType;
        messages = new ArrayList<>();
        timeComparator = new TimestampComparator();
        uiHandler = new UiHandler();
        workThread = new HandlerThread("WorkThread");
        userExts = new HashMap<>();
        workThread.start();
        // getLooper blocks until the started thread has prepared its looper, which is why start
        // must come first.
        workHandler = new WorkHandler(workThread.getLooper());
    }

    public void setLoadListener(MessageLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * On the worker, fetches the newest 20 messages, replaces the whole list, jumps to the end and
     * then calls the load listener.
     */
    public void loadLatest() {
        workHandler.obtainMessage(4097).sendToTarget();
    }

    /**
     * Pages in 20 messages older than the current oldest one; the pull-to-refresh header is closed
     * whether or not anything was found.
     */
    public void loadMore() {
        if (workHandler != null) {
            workHandler.obtainMessage(4098).sendToTarget();
        }
    }

    public void setFilterGroupId(String groupId) {
        this.filterGroupId = groupId;
    }

    public void setChatTitle(String chatTitle) {
        this.chatTitle = chatTitle;
    }

    /**
     * Sorts by ascending timestamp so the oldest message comes first; returns 0 when the
     * timestamps match or either message is null.
     */
    private static class TimestampComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareTimestamps((ChatContentMessage) o1, (ChatContentMessage) o2);
        }

        public int compareTimestamps(ChatContentMessage message1, ChatContentMessage message2) {
            if (message1 != null && message2 != null) {
                long t1 = message1.getTimestamp();
                long t2 = message2.getTimestamp();

                if (t1 == t2) {
                    return 0;
                } else {
                    return t1 > t2 ? 1 : -1;
                }
            } else {
                return 0;
            }
        }
    }

    /**
     * Runs on the worker. The timestamp of index 0, the oldest loaded message, is the paging
     * cursor; an empty list passes a null cursor to the store. The batch goes through addMessages
     * with sorting off, so it is reversed and prepended on the main thread.
     */
    private void loadOlderMessages() {
        if (conversation == null) {
            finishRefreshHeader();
            return;
        }

        String lastTimestamp = null;
        if (!messages.isEmpty()) {
            lastTimestamp = messages.get(0).getTimestampStr();
        }

        List<ChatContentMessage> chatMessages =
                MessageStore.getChatMessages(conversation.getId(), lastTimestamp, 20);

        if (chatMessages != null && !chatMessages.isEmpty()) {
            synchronized (messages) {
                addMessages(chatMessages, false);
            }
            if (chatMessages.size() > 0) {
                // After n older rows are prepended, selecting n + 1 lands next to the row that was
                // on top before the load, e.g. 20 loaded rows select position 21. The selection is
                // posted to the same UI queue after the 260 add, so it runs once the rows exist.
                scrollToPosition(chatMessages.size() + 1);
            }
            finishRefreshHeader();
        } else {
            // The store returned nothing older, so the user sees a toast and the list does not
            // change.
            ToastUtil.showToast(context.getResources().getString(R.string.a_0933));
            finishRefreshHeader();
        }
    }

    /**
     * Appends one message at the end on the main thread through code 261; the sender cache is
     * updated at once on the caller's thread, before the row is shown.
     */
    public synchronized void addMessage(ChatContentMessage message) {
        if (uiHandler != null) {
            Message msg = uiHandler.obtainMessage();
            msg.what = 261;
            msg.obj = message;
            uiHandler.sendMessage(msg);
        }
        cacheUserExt(message);
    }

    /**
     * May be called from the worker, so the header completion is moved onto the UI thread; with no
     * Activity nothing happens.
     */
    private void finishRefreshHeader() {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listView != null) {
                        listView.onRefreshCompleteHeader();
                    }
                }
            });
        }
    }

    /**
     * Keeps the profile from each sender's newest message. Example: with a cached time of 1000, a
     * message at 900 is skipped and a message at 1000 or 1200 replaces the entry. A message with
     * an empty ext leaves any cached entry untouched.
     */
    private void cacheUserExt(ChatContentMessage message) {
        String uid = String.valueOf(message.getSenderId());
        boolean contained = userExts.containsKey(uid);
        if (contained && userExts.get(uid).getTime() > message.getTimestamp()) {
            return;
        }
        if (!StringUtils.isEmpty(message.getExt())) {
            UserExt userExt = JSON.parseObject(message.getExt(), UserExt.class);
            userExt.setTime(message.getTimestamp());
            userExts.put(uid, userExt);
        }
    }

    /**
     * With isSort true, the batch is appended and the whole list is re-sorted by timestamp. With
     * false, it is reversed in place and inserted at the front, which is the path older pages
     * take. The list object is used later on the main thread, so callers must not change it after
     * the call.
     */
    public void addMessages(List<ChatContentMessage> messages, boolean isSort) {
        synchronized (this) {
            if (uiHandler != null) {
                Message msg = uiHandler.obtainMessage();
                msg.what = 260;
                msg.obj = messages;
                msg.arg1 = isSort ? 1 : 0;
                uiHandler.sendMessage(msg);
            }

            // This size and loop read the parameter, which shadows the field of the same name.
            int size = messages.size();
            for (int i = 0; i < size; i++) {
                cacheUserExt(messages.get(i));
            }
        }
    }

    /**
     * Queues a trim pass with arg1 -1, so trimming can happen but no jump to the last row follows.
     */
    public void scrollToBottom() {
        Message m = workHandler.obtainMessage(4099);
        m.arg1 = -1;
        workHandler.sendMessage(m);
    }

    public void notifyRefresh() {
        uiHandler.obtainMessage(259).sendToTarget();
    }

    /**
     * With animate true, a trim pass is queued whose arg1 of 1 also jumps to the end. In both
     * cases a jump to the last row runs 300 ms later, after earlier queued changes have had time
     * to apply.
     */
    public void scrollToLatest(boolean animate) {
        if (animate) {
            Message m = workHandler.obtainMessage(4099);
            m.arg1 = 1;
            workHandler.sendMessage(m);
        }
        uiHandler.sendEmptyMessageDelayed(257, 300);
    }

    /**
     * Trims first, then selects the position with a 50 pixel offset from the top of the list.
     */
    public void scrollToPosition(int position) {
        scrollToBottom();
        Message msg = uiHandler.obtainMessage(258);
        msg.arg1 = position;
        uiHandler.sendMessage(msg);
    }

    /**
     * Runs on the worker. Once more than 300 rows are loaded, the list is rebuilt from the store
     * with fewer rows in two cases only. If the last row is visible, it takes the newest 150. If
     * the first visible row is past 150, it takes the rows from that one down plus 5. Example: 400
     * rows with row 200 first visible give 400 - 200 + 5 = 205 newest messages. Otherwise the list
     * is kept.
     */
    private void trimMessages(int what) {
        int size = messages.size();
        List<ChatContentMessage> latestMessages = null;
        if (size > 300) {
            final int lastVisiblePosition = listView.getLastVisiblePosition();
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            if (lastVisiblePosition >= size - 1) {
                latestMessages = MessageStore.getChatMessages(conversation.getId(), null, 150);
            } else if (firstVisiblePosition > 150) {
                int hasMore = size - firstVisiblePosition + 5;
                int copy = hasMore < size ? hasMore : size;
                latestMessages = MessageStore.getChatMessages(conversation.getId(), null, copy);
            }
            // The replacement goes through code 262, which clears the list and refills it in
            // reversed store order on the main thread.
            if (latestMessages != null) {
                synchronized (messages) {
                    Message message = uiHandler.obtainMessage();
                    message.obj = latestMessages;
                    message.what = 262;
                    uiHandler.sendMessage(message);
                }
            }
        }

        // Only arg1 1 asks for the final jump to the last row.
        if (what == 1) {
            uiHandler.obtainMessage(257).sendToTarget();
        }
    }

    /**
     * Acts only for group chats that have a group id and a network connection. The cached
     * update_time is sent as the since-timestamp, or null when nothing is cached. On success, the
     * fetched info is written to the local tables and its first admin becomes ownerId. A null
     * result falls back to the admins cached before the request. In both cases a refresh is posted
     * through uiHandler so the redraw happens on the main thread.
     */
    public void loadGroupInfo(DBGroupBean group) {
        if (this.chatType == ChatConsts.ChatType.Group &&
                group != null && !StringUtils.isEmpty(group.getGroup_id())) {

            DBGroupInfoBean groupInfo = GroupDbHelper.getGroupInfo(group.getGroup_id());
            String timestamp = null;
            if (groupInfo != null) {
                timestamp = groupInfo.getUpdate_time();
            }
            if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                RegroupManager.getInstance().loadGroups(group.getGroup_id(), timestamp,
                        new GroupInfoObserver.GroupInfoCallback() {
                            @Override
                            public void onFinish() {

                            }

                            @Override
                            public void onError(int code, String message) {

                            }

                            @Override
                            public void onSuccess(DBGroupInfoBean dbGroupInfoBean) {
                                if (dbGroupInfoBean != null) {
                                    if (GroupDbHelper.getGroupInfo(group.getGroup_id()) != null) {
                                        // A missing game name is filled from the local game-name
                                        // table when a game id is present; the id is parsed as a
                                        // long.
                                        if(StringUtils.isEmpty(dbGroupInfoBean.getGame_name())&&!StringUtils.isEmpty(dbGroupInfoBean.getGame_id())){
                                            DBGameNameBean dbGameNameBean = GroupDbHelper.getGameName(Long.valueOf(dbGroupInfoBean.getGame_id()), 1);
                                            if(dbGameNameBean!=null&&!StringUtils.isEmpty(dbGameNameBean.getGame_name())){
                                                dbGroupInfoBean.setGame_name(dbGameNameBean.getGame_name());
                                            }
                                        }
                                        GroupDbHelper.replaceGroupInfo(dbGroupInfoBean);
                                    } else {
                                        GroupDbHelper.saveGroupInfo(dbGroupInfoBean);
                                    }
                                    // The group table row is rewritten only when the group already
                                    // exists there; a group not yet in that table is not added.
                                    if (GroupDbHelper.getGroup(group.getGroup_id()) != null) {
                                        DBGroupBean groupBean = GroupDbHelper.toGroupBean(dbGroupInfoBean);
                                        GroupDbHelper.insertGroup(groupBean);
                                    }
                                    groupAdmins = dbGroupInfoBean.getAdmins();
                                    if (groupAdmins != null && !groupAdmins.isEmpty()) {
                                        ownerId = groupAdmins.get(0);
                                    }
                                } else {
                                    if (groupInfo != null) {
                                        groupAdmins = groupInfo.getAdmins();
                                        if (groupAdmins != null && !groupAdmins.isEmpty()) {
                                            ownerId = groupAdmins.get(0);
                                        }
                                    }
                                }
                                if (uiHandler != null) {
                                    uiHandler.obtainMessage(259).sendToTarget();
                                }
                            }
                        });
            }
        }
    }

    public void release() {
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
        }
        if (workThread != null) {
            workThread.quit();
        }
    }

    /**
     * Handles the list edits and scrolls on the looper of the thread that built the adapter.
     * Scroll codes are ignored once the Activity has been collected.
     */
    private class UiHandler extends Handler {
        private final WeakReference<Activity> activityRef;

        public UiHandler() {
            activityRef = new WeakReference<>(ChatMessageAdapter.this.activity);
        }

        @Override
        public void handleMessage(Message msg) {
            List<ChatContentMessage> latestMessages;
            switch (msg.what) {
                case 261:
                    ChatContentMessage newMessage = (ChatContentMessage) msg.obj;
                    if (newMessage == null) return;
                    messages.add(newMessage);
                    notifyDataSetChanged();
                    break;
                case 260:
                    List<ChatContentMessage> newMessages = (List<ChatContentMessage>) msg.obj;
                    if (newMessages == null) return;
                    // arg1 1 means merge and sort; any other value means reverse and prepend.
                    if (msg.arg1 == 1) {
                        messages.addAll(newMessages);
                        Collections.sort(messages, timeComparator);
                    } else {
                        Collections.reverse(newMessages);
                        messages.addAll(0, newMessages);
                    }
                    notifyDataSetChanged();
                    break;
                case 258:
                    int position = msg.arg1;
                    if (activityRef != null && activityRef.get() != null) {
                        if (listView != null) {
                            listView.setSelectionFromTop(position, 50);
                        }
                    }
                    break;
                case 257:
                    if (activityRef != null && activityRef.get() != null) {
                        if (listView != null) {
                            // The last row's content type is passed to the list view; an empty
                            // list passes 0.
                            ChatContentMessage lastMessage = getMessageAt(getCount() - 1);
                            listView.setSelectionPosition(lastMessage != null ? lastMessage.getContentType() : 0,
                                    listView);
                        }
                    }
                    break;
                case 259:
                    notifyDataSetChanged();
                    break;
                // Codes 262 (trim) and 263 (latest page) both replace the whole list with the
                // reversed batch.
                case 262:
                    latestMessages = (List<ChatContentMessage>) msg.obj;
                    if (latestMessages == null) return;
                    messages.clear();
                    Collections.reverse(latestMessages);
                    messages.addAll(0, latestMessages);
                    notifyDataSetChanged();
                    break;
                case 263:
                    latestMessages = (List<ChatContentMessage>) msg.obj;
                    if (latestMessages == null) return;
                    messages.clear();
                    Collections.reverse(latestMessages);
                    messages.addAll(0, latestMessages);
                    notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Runs on workThread, so the store reads here stay off the main thread.
     */
    private class WorkHandler extends Handler {

        public WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4099:
                    trimMessages(msg.arg1);
                    break;
                case 4098:
                    loadOlderMessages();
                    break;
                // The 263 replacement is posted before the 257 jump, so they run in that order on
                // the main thread. The listener is called right after posting, which may be before
                // the list has been replaced.
                case 4097:
                    List<ChatContentMessage> latestChatMessages =
                            MessageStore.getChatMessages(conversation.getId(), null, 20);
                    synchronized (messages) {
                        Message message = uiHandler.obtainMessage();
                        message.obj = latestChatMessages;
                        message.what = 263;
                        uiHandler.sendMessage(message);

                        int size = latestChatMessages.size();
                        for (int i = 0; i < size; i++) {
                            cacheUserExt(latestChatMessages.get(i));
                        }
                    }
                    uiHandler.obtainMessage(257).sendToTarget();
                    if (loadListener != null) {
                        loadListener.onMessagesLoaded();
                    }
                    break;
            }
        }
    }

    /**
     * Changes the list directly on the caller's thread, so it belongs on the main thread. An
     * out-of-range position changes nothing, but a refresh is still posted.
     */
    public void removeMessage(int position) {
        if (position >= 0 && position < messages.size()) {
            messages.remove(position);
        }
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(259);
        }
    }

    /**
     * Same threading rule as removeMessage: the list is cleared on the caller's thread before the
     * refresh is queued.
     */
    public void clearMessages() {
        messages.clear();
        if (uiHandler != null) {
            uiHandler.sendEmptyMessage(259);
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessageAt(position);
    }

    public ChatContentMessage getMessageAt(int position) {
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // 204 slots: two directions for each of content types 1 to 102, matching getItemViewType.
        return 102 << 1;
    }

    @Override
    public int getItemViewType(int position) {
        ChatContentMessage message = getMessageAt(position);
        int contentType = message == null ? 0 : message.getContentType();
        // Maps content type and direction to a slot, e.g. contentType 3 received gives (2 << 1) +
        // 1 = 5; type 102 received gives 203, the largest slot within getViewTypeCount. A missing
        // message, a type of 0 or less, or a type above 102 uses slot 0.
        if (contentType > 0 && contentType <= 102) {
            return ((contentType - 1) << 1) +
                    (message.getDirect() == ChatContentMessage.ChatMessageDirect.Receive ? 1 : 0);
        } else {
            return 0;
        }
    }

    /**
     * Without a recycled view, a holder is built for the content type. With one, the view's tagged
     * holder is kept if its class matches, else it is replaced. The role badge is bound only in a
     * group chat once ownerId is known.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatContentMessage message = getMessageAt(position);
        if (message != null) {
            MessageViewHolder holder;
            if (convertView == null) {
                Log.e("getContentType", "getView: " + message.getContentType());
                switch (message.getContentType()) {
                    case 1:
                        holder = new TextMessageHolder(activity, this);
                        break;
                    case 2:
                        holder = new SentEmojiMessageHolder(activity, this);
                        break;
                    case 3:
                        holder = new ImageMessageHolder(activity, this);
                        break;
                    case 4:
                        holder = new VoiceMessageHolder(activity, this);
                        break;
                    case 5:
                        holder = new CardMessageHolder(activity, this);
                        break;
                    case 6:
                        holder = new ShareMessageHolder(activity, this);
                        break;
                    case 7:
                        // Type 7 gets no holder here, so with no recycled view the row becomes a
                        // blank View.
                        holder = null;
                        break;
                    case 102:
                        holder = new DefaultMessageHolder(activity, this);
                        break;
                    default:
                        holder = new UpgradeNoticeHolder(activity, this);
                        break;
                }
            } else {
                holder = reuseHolder((MessageViewHolder) convertView.getTag(), message);
            }

            if (holder != null) {
                holder.setMessage(message);
                convertView = holder.getItemView();
                if (this.chatType == ChatConsts.ChatType.Group && !StringUtils.isEmpty(ownerId)) {
                    holder.bindGroupJob(ownerId, groupAdmins);
                } else {
                    holder.setViewVisibility(R.id.tvItemChatGroupJob, View.GONE);
                }
                holder.bindPosition(position);
            }
        }
        return convertView == null ? new View(context) : convertView;
    }

    /**
     * Reuse holder when it matches the message's content type.
     */
    private MessageViewHolder reuseHolder(MessageViewHolder holder, ChatContentMessage message) {

        // For type 7 the recycled holder passes through unchanged, and getView then binds the
        // message to it.
        switch (message.getContentType()) {
            case 1:
                if (!(holder instanceof TextMessageHolder)) {
                    holder = new TextMessageHolder(activity, this);
                }
                break;
            case 2:
                if (!(holder instanceof SentEmojiMessageHolder)) {
                    holder = new SentEmojiMessageHolder(activity, this);
                }
                break;
            case 3:
                if (!(holder instanceof ImageMessageHolder)) {
                    holder = new ImageMessageHolder(activity, this);
                }
                break;
            case 4:
                if (!(holder instanceof VoiceMessageHolder)) {
                    holder = new VoiceMessageHolder(activity, this);
                }
                break;
            case 5:
                if (!(holder instanceof CardMessageHolder)) {
                    holder = new CardMessageHolder(activity, this);
                }
                break;
            case 6:
                if (!(holder instanceof ShareMessageHolder)) {
                    holder = new ShareMessageHolder(activity, this);
                }
                break;
            case 7:
                break;
            case 102:
                if (!(holder instanceof DefaultMessageHolder)) {
                    holder = new DefaultMessageHolder(activity, this);
                }
                break;
            default:
                if (!(holder instanceof UpgradeNoticeHolder)) {
                    holder = new UpgradeNoticeHolder(activity, this);
                }
                break;
        }
        return holder;
    }


    /**
     * Returns the live map, not a copy; it changes as messages are added.
     */
    public Map<String,UserExt> getUserExts() {
        return userExts;
    }

    /**
     * 构造图片信息
     *
     * @param curImageId 当前消息的ID，用于确定该ID在List中的位置
     * @return 返回图片列表信息
     */
    public MessageImageUrls buildImageUrls(long curImageId) {
        MessageImageUrls imageUrls = new MessageImageUrls();
        List<IMImageUrl> urls = new ArrayList<>();
        // Loops over a snapshot so that list changes made meanwhile do not affect the pass. Only
        // content type 3 with image content is gathered.
        List<ChatContentMessage> messages = new ArrayList<>(this.messages);
        int curPosition = -1;

        int size = messages.size();
        for (int i = 0; i < size; i++) {

            ChatContentMessage message = messages.get(i);
            if (message.getContentType() == 3) {
                ImageMessageContent content =
                        message.getImageMessageContent();
                if (content != null) {
                    IMImageUrl url = new IMImageUrl();
                    String localPath = content.getLocalUrl();
                    File file;
                    if (localPath == null) {
                        file = null;
                    } else {
                        file = new File(localPath);
                    }

                    // A local path is used only when it names an existing regular file; otherwise
                    // the remote URL is stored.
                    if (file != null && file.exists() && file.isFile()) {
                        url.setUrl(localPath);
                        url.setLocal(true);
                    } else {
                        url.setUrl(content.getRemoteUrl());
                    }
                    url.setMimeType(content.getMimeType());
                    url.setFileName(content.getFileName());
                    urls.add(url);

                    // The index counts images only, not all messages: for [text, image id 5, image
                    // id 9] and curImageId 9 it is 1. With no match it stays -1.
                    if (curPosition < 0 && message.getId() == curImageId) {
                        curPosition = urls.size() - 1;
                    }
                }
            }
        }


        imageUrls.setSelectedIndex(curPosition);
        imageUrls.setUrls(urls);

        return imageUrls;
    }

    /**
     * 获取URL列表
     *
     * @param messageUrls 消息图片信息
     * @return 返回URL列表
     */
    public ArrayList<String> getUrlList(MessageImageUrls messageUrls) {
        // Keeps the same order as getMimeTypeList, so index i in both lists describes the same
        // image; messageUrls must not be null.
        ArrayList<String> urls = new ArrayList<>();

        List<IMImageUrl> imageUrls = messageUrls.getUrls();
        if (imageUrls != null) {
            for (IMImageUrl url : imageUrls) {
                urls.add(url.getUrl());
            }
        }

        return urls;
    }

    /**
     * 获取MimeType列表
     *
     * @param messageUrls 消息图片信息
     * @return 返回MimeType列表
     */
    public ArrayList<String> getMimeTypeList(MessageImageUrls messageUrls) {
        ArrayList<String> mimeTypes = new ArrayList<>();

        List<IMImageUrl> imageUrls = messageUrls.getUrls();
        if (imageUrls != null) {
            for (IMImageUrl url : imageUrls) {
                mimeTypes.add(url.getMimeType());
            }
        }

        return mimeTypes;
    }

    /**
     * 获取选中图片的下标
     *
     * @param messageUrls 消息图片信息
     * @return 返回选中图片的下标
     */
    public int getSelectedIndex(MessageImageUrls messageUrls) {
        // A null argument gives 0; otherwise the stored index, which is -1 when buildImageUrls
        // found no matching id.
        return messageUrls != null ? messageUrls.getSelectedIndex() : 0;
    }

    public final String getChatKey() {
        return chatKey;
    }

    public final ChatConsts.ChatType getChatType() {
        return chatType;
    }
}
