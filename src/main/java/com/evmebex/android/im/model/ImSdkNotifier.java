/*
 * Keeps the state behind the app's single chat notification and reposts it for each incoming
 * message. addMessage records a NotificationItem, builds the ticker with formatMessage and
 * getContentText, and picks the title with buildSummaryText. It then counts senders and messages
 * for the body and has NotificationIntentFactory post the notification under id 341, with routing
 * extras from buildExtras. The items list drives the title and extras, while the sender set and
 * message count drive the body. init must run first, and onAppForeground empties all three so a
 * new batch starts from scratch.
 */
package com.evmebex.android.im.model;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.constant.MessageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 自定义的通知栏提示内容，例如消息来了，要在通知栏提示谁发来的消息，内容是什么，这里可以自己扩展
 */
public class ImSdkNotifier {
    /**
     * Only the last entry is read here: addMessage replaces %1 with the sender count and %2 with
     * the message count.
     */
    protected static final String[] MESSAGE_TEMPLATES = {
            "发来一条消息",
            "发来一张图片",
            "发来一段语音",
            "发来位置信息",
            "发来一个视频",
            "发来一个文件",
            "%1个联系人发来%2条消息"
    };

    protected String[] texts;

    protected Context context;
    protected AudioManager audioManager;
    protected Vibrator vibrator;
    /**
     * Distinct non-empty to values since the last resetState; its size fills %1.
     */
    protected HashSet<String> senders = new HashSet<String>();
    /**
     * Counts only messages that produced content text, so it can be lower than the number of
     * items.
     */
    protected int messageCount = 0;

    protected NotificationManager notificationManager = null;
    /**
     * Every recorded message since the last clearItems, including ones that were never posted;
     * null until init runs.
     */
    private ArrayList<NotificationItem> items;

    public ImSdkNotifier() {
    }

    public ImSdkNotifier init(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.
                getSystemService(Context.NOTIFICATION_SERVICE);

        texts = MESSAGE_TEMPLATES;
        items = new ArrayList<>();
        audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
        return this;
    }

    /**
     * reset
     */
    public void clearAll() {
        // Leaves items untouched, so the next title and extras are still built from older
        // messages; onAppForeground clears those as well.
        resetState();
        cancelNotification();
    }

    /**
     * Back in the app: forgets all earlier messages, so the next notification is built from new
     * ones only.
     */
    public void onAppForeground() {
        clearAll();
        clearItems();
    }

    /**
     * 重置状态
     */
    void resetState() {
        messageCount = 0;
        senders.clear();
    }

    /**
     * 取消通知
     */
    void cancelNotification() {
        if (notificationManager != null) {
            // Same id that addMessage posts under, so this removes the one chat notification.
            notificationManager.cancel(341);
        }
    }

    /**
     * 添加消息
     */
    public void addMessage(ContentMessage message, String to) {
        try {
            // The silence preference is keyed per user id. An unset value reads as true, and false
            // returns here before any state changes.
            String uid = UserStore.getHxUserId();
            // check if we need to send notification
            if (!PreferenceStore.getBoolean(AppMaster.getInstance().getAppContext(),
                    "set_silence_sp" + uid, true)) {
                return;
            }

            // Recorded before the content check below, so a message with no content text still
            // affects the title and extras even though nothing is posted for it. Name and nickname
            // both get the username, or the a_0127 string when it is empty.
            items.add(new NotificationItem(
                    to,
                    StringUtils.isEmpty(message.getExtBean().getUsername()) ? context.getString(R.string.a_0127) : message.getExtBean().getUsername(),
                    StringUtils.isEmpty(message.getExtBean().getUsername()) ? context.getString(R.string.a_0127) : message.getExtBean().getUsername(),
                    message.getContent(), message.getMessageType() == MessageType.Group));

            String defaultText = context.getString(R.string.a_0156);

            String txt = formatMessage(message);

            // Content type 6 and any unlisted type give empty text and stop here, after the item
            // was added but before the counters change.
            if (StringUtils.isEmpty(getContentText(message, context))) return;

            String title = buildSummaryText();
            if (StringUtils.isEmpty(title)) {
                title = defaultText;
            }

            messageCount++;
            if (!StringUtils.isEmpty(to)) {
                senders.add(to);
            }
            int senderCount = senders.size();
            // For example, 2 senders and 5 messages turn %1 into 2 and %2 into 5; replaceFirst
            // swaps only the first occurrence of each.
            String summaryBody = texts[6].replaceFirst("%1", Integer.toString(senderCount)).replaceFirst("%2", Integer.toString(messageCount));


            // The fixed id makes each new message replace the previous notification rather than
            // add another.
            NotificationIntentFactory.showNotification(context, summaryBody, title, txt, buildExtras(), 341);
        } catch (Exception e) {
            // Any failure, including a call before init, is only logged, and the rest of this
            // message is skipped.
            LogUtils.e(e.getMessage());
        }
    }

    public Bundle buildExtras() {
        Bundle extras = new Bundle();
        // Routing data is added only while exactly one message is recorded. From the second
        // message on, the bundle stays empty until clearItems runs.
        if (items == null || items.size() != 1) {
            return extras;
        }
        NotificationItem item = items.get(0);
        boolean isGroup = item.isGroup;
        String userId = item.userId;
        if (StringUtils.isEmpty(userId)) {
            return extras;
        }
        extras.putString("chat_notify_user_id", userId);
        // Group chats get 10005; single chats get 10004 when the friend DAO has the id and 10006
        // otherwise.
        if (isGroup) {
            extras.putInt("notify_type", 10005);
        } else {
            if (DaoFactory.getFriendDao().exists(userId)) {
                extras.putInt("notify_type", 10004);
            } else {
                extras.putInt("notify_type", 10006);
            }
        }

        return extras;
    }

    public String formatMessage(ContentMessage message) {
        String ticker = getContentText(message, context);

        String username = StringUtils.isEmpty(message.getExtBean().getUsername()) ? context.getString(R.string.a_0127) : message.getExtBean().getUsername();

        return username + ":" + ticker;
    }

    public String buildSummaryText() {
        int len = items.size();
        if (len < 1) {
            return null;
        }
        NotificationItem item = items.get(0);
        // With one message, the title is that sender's group name or nickname.
        if (items.size() == 1) {
            if (item.isGroup) {
                return item.name;
            } else {
                return item.nickname;
            }
        }

        // Counts messages per id, separately for group and single chats. For example, items g1,
        // g1, g1 give groupMessages {g1=3} and an empty singleMessages.
        HashMap<String, Integer> groupMessages = new HashMap<>();
        HashMap<String, Integer> singleMessages = new HashMap<>();
        for (int i = 0; i < len; i++) {
            NotificationItem tmp = items.get(i);
            if (tmp.isGroup) {
                if (groupMessages.containsKey(tmp.userId)) {
                    int num = groupMessages.get(tmp.userId);
                    groupMessages.put(tmp.userId, num + 1);
                } else {
                    groupMessages.put(tmp.userId, 1);
                }
            } else {
                if (singleMessages.containsKey(tmp.userId)) {
                    int num = singleMessages.get(tmp.userId);
                    singleMessages.put(tmp.userId, num + 1);
                } else {
                    singleMessages.put(tmp.userId, 1);
                }
            }
        }
        // The last item names the title. When only one map holds a single id, this item belongs to
        // it, so the lookups below find a count.
        item = items.get(len - 1);
        // Mixed group and single chats, or more than one chat of either kind, all fall back to the
        // a_0156 string.
        if (groupMessages.size() > 0 && singleMessages.size() > 0) {
            return context.getResources().getString(R.string.a_0156);
        } else if (groupMessages.size() == 1) {
            int num = groupMessages.get(item.userId);
            if (num > 1) {
                // Continuing the example, num is 3, so the title is the a_0985 string formatted
                // with 3, followed by the group name.
                return String.format(context.getResources().getString(R.string.a_0985), num) + item.name;
            } else {
                return item.name;
            }
        } else if (groupMessages.size() > 1) {
            return context.getResources().getString(R.string.a_0156);
        } else if (singleMessages.size() == 1) {
            int num = singleMessages.get(item.userId);
            if (num > 1) {
                return String.format(context.getResources().getString(R.string.a_0985), num) + item.nickname;
            } else {
                return item.nickname;
            }
        } else if (singleMessages.size() > 1) {
            return context.getResources().getString(R.string.a_0156);
        }
        return context.getResources().getString(R.string.a_0156);
    }

    public static String getContentText(ContentMessage message, Context context) {
        String txt = "";
        // Type 1 uses the message body and types 2 to 4 a fixed string each. Type 5 uses a card
        // string, while type 6 or any other type gives empty text, which makes addMessage skip the
        // notification.
        switch (message.getContentType()) {
            case 1:
                txt = message.getContent();
                break;
            case 2:
                txt = getString(context, R.string.a_0929);
                break;
            case 3:
                txt = getString(context, R.string.a_0120);
                break;
            case 4:
                txt = getString(context, R.string.a_0119);
                break;
            case 6:
                return "";
            case 5:
                String card_type = "";
                // An empty card type is treated as 0, which falls through to the a_0008 string
                // like any unlisted value.
                if (StringUtils.isEmpty(message.getExtBean().getCard_type())) {
                    card_type = "0";
                } else {
                    card_type = message.getExtBean().getCard_type();
                }
                if (!StringUtils.isEmpty(card_type)) {
                    if ("2".equalsIgnoreCase(card_type)) {
                        txt = getString(context, R.string.a_0006);
                    } else if ("3".equalsIgnoreCase(card_type)) {
                        txt = getString(context, R.string.a_0007);
                    } else if ("4".equalsIgnoreCase(card_type)) {
                        txt = getString(context, R.string.a_1474);
                    } else {
                        txt = getString(context, R.string.a_0008);
                    }
                }
                break;
            default:
                return "";
        }
        return txt;
    }

    /**
     * 获取文字
     *
     * @param context 上下文
     * @param id      资源ID
     * @return 文字
     */
    static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    /**
     * clear items
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    private class NotificationItem {
        public String userId = "";
        public String name = "";
        public String nickname = "";
        public String content = "";
        public boolean isGroup = false;

        public NotificationItem(String userId, String name, String nickname, String content, boolean isGroup) {
            this.userId = userId;
            this.name = name;
            this.nickname = nickname;
            this.content = content;
            this.isGroup = isGroup;
        }
    }
}
