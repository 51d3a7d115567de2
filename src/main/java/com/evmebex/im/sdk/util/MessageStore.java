/*
 * Stores chat and notification messages in the per-user LiteOrm database from DatabaseManager, and
 * reads, counts, updates and deletes them; no state is held between calls. Saving goes through the
 * private saveContentMessage: it first updates a chat message that already has an id, skips
 * RoomChat messages, checks for an existing row by uuid, turns chat messages into
 * ChatContentMessage with a direction and status, skips content type 11, then inserts the message
 * and refreshes its conversation through ConversationStore. Each query is ordered by timestamp,
 * newest first. Optional conditions are joined with AND through the appendWhere helpers, whose
 * needAnd flag must be true for every condition after the first.
 */
package com.evmebex.im.sdk.util;

import android.content.Context;
import android.util.Log;

import com.evmebex.im.sdk.DatabaseManager;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ChatContentMessage.ChatMessageDirect;
import com.evmebex.im.sdk.bean.ChatContentMessage.ChatMessageStatus;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.Conversation;
import com.evmebex.im.sdk.constant.MessageType;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageStore {
    private static final String TAG = "MessageStore";
    /**
     * Content type checked when saving an outgoing chat message: this type starts as SendSuccess
     * instead of Sending, so changeSending2Fail never turns it into SendFail.
     */
    private static final int MESSAGE_CONTENT_TYPE_PLAY = 7;

    /**
     * 保存消息列表
     *
     * @param messages  待保存的消息列表
     * @param isReceive 是否为接收的消息
     * @return 成功保存的消息列表
     */
    public static List<ContentMessage> saveContentMessages(List<ContentMessage> messages,
                                                           boolean isReceive) {
        // Keeps only messages for which the private save returned non-null, so null entries,
        // failed inserts and already stored uuids with nothing updated are dropped; null or empty
        // input gives an empty list, never null.
        List<ContentMessage> ret = new ArrayList<>();
        if (messages != null && !messages.isEmpty()) {
            // One database handle is fetched for the whole batch and passed to each save.
            LiteOrm db = DatabaseManager.getInstance().getUserDb();
            for (ContentMessage message : messages) {
                ContentMessage msg = saveContentMessage(db, message, isReceive);
                if (msg != null) {
                    ret.add(msg);
                }
            }
        }
        return ret;
    }

    /**
     * 保存消息
     *
     * @param message   待保存的消息
     * @param isReceive 是否为接收的消息
     * @return 成功保存的消息
     */
    public static ContentMessage saveContentMessage(ContentMessage message, boolean isReceive) {
        return saveContentMessage(DatabaseManager.getInstance().getUserDb(), message, isReceive);
    }

    /**
     * Returns the message when the update by id changed a row, when it is RoomChat, when it has
     * content type 11, or when the insert succeeded; otherwise it returns null.
     */
    private static ContentMessage saveContentMessage(LiteOrm db, ContentMessage message, boolean isReceive) {
        if (message == null) {
            return null;
        }
        ContentMessage result = null;
        try {
            // 检查数据库中是否已经存了该消息
            if (message.getId() > 0 && message.isChatMessage()) {
                // Writes id-keyed status and content, and a non-null uuid is written too, so the
                // uuid check below then finds the row and returns this message as result.
                ChatMessageStatus status = ((ChatContentMessage)message).getStatus();
                int updated = updateChatMessage(message.getId(), message.getUuid(), status, message.getContent());
                if (updated > 0) {
                    result = message;
                }
            }
            // RoomChat messages return here before the duplicate check, so they are never
            // inserted, even when the update above changed nothing.
            if (message.getMessageTypeValue() == MessageType.RoomChat.getValue()) {
                return message;
            }
            String uuid = message.getUuid();
            // Decided from the MessageType rather than isChatMessage() above, and it picks the
            // table for both the duplicate count and the insert.
            boolean isChatMsg = message.getMessageType() != null
                    && message.getMessageType().isChatMessage();
            QueryBuilder<?> builder;
            if (isChatMsg) {
                builder = QueryBuilder.create(ChatContentMessage.class);
            } else {
                builder = QueryBuilder.create(ContentMessage.class);
            }
            // Counts rows with the same uuid using only the id column; a duplicate returns result,
            // which is the message if the update above changed a row and null otherwise.
            builder.columns(new String[]{"id"});
            builder.whereEquals("uuid", uuid);
            boolean contained = db.queryCount(builder) > 0;
            if (contained) {
                return result;
            }
            if (isChatMsg) {
                // The converted object replaces message, so the insert below stores a
                // ChatContentMessage, and any direction or status on the input is overwritten
                // here.
                message = ChatContentMessage.fromContentMessage(message);
                ChatContentMessage chatMsg = (ChatContentMessage)message;
                if (isReceive) {
                    chatMsg.setDirect(ChatMessageDirect.Receive);
                    // Received messages start Unacked, which getChatMessageCount(..., true) counts
                    // and markChatMessagesAsRead turns into Acked.
                    chatMsg.setStatus(ChatMessageStatus.Unacked);
                } else {
                    chatMsg.setDirect(ChatMessageDirect.Send);
                    chatMsg.setStatus(
                            message.getContentType() == MESSAGE_CONTENT_TYPE_PLAY ? //我来陪玩发到服务器后就发送成功了。实际发送状态显示成功
                                    ChatMessageStatus.SendSuccess :
                                    ChatMessageStatus.Sending);
                    // Runs after the content type choice, so the listed son types end as
                    // SendSuccess whatever their content type; contentSonType must be non-null
                    // here, or the exception goes to the catch below.
                    if(needSaveStore(message.getContentSonType())){
                        chatMsg.setStatus(ChatMessageStatus.SendSuccess);
                    }
                }
            }
            //透传消息不入库只显示
            if(isCmdMsg(message.getContentType())){
                // The check comes after the conversion, so a returned chat message already carries
                // its direction and status, though no conversation is refreshed.
                return message;
            }
            // A rowId of zero or less falls through and returns result as set by the update step.
            long rowId = db.insert(message);
            if (rowId > 0) {
                result = message;
                if (isChatMsg) {
                    // The conversation is refreshed only for chat messages and only after a
                    // successful insert.
                    ConversationStore.saveOrUpdateConversation(message.getConversationId());
                }
                return message;
            }
        } catch (Exception e) {
            // Any exception from the update, conversion or insert ends here and the method returns
            // result as already set, so a caller sees null for both a failure and a skipped
            // duplicate.
            Log.e(TAG, "Insert message failed, message=" + message.toString(), e);
        }
        return result;
    }

    // 这些子类型的消息发出后直接标记为发送成功
    private static boolean needSaveStore(String contentSonType){
        // Plain string comparison, so "11006" matches and "6002" does not; a null argument throws.
        return contentSonType.equals("11007") || contentSonType.equals("11006")
                || contentSonType.equals("11005") || contentSonType.equals("11003")
                || contentSonType.equals("11008") || contentSonType.equals("11009");
    }

    public static List<ContentMessage> getAllNotificationMessages() {
        // A null type means no type filter, no timestamp bound and no limit, so every
        // ContentMessage row comes back newest first.
        return getAllNotificationMessages(null);
    }

    public static List<ContentMessage> getAllNotificationMessages(MessageType msgType) {
        return getNotificationMessages(msgType, null, 0);
    }

    public static List<ContentMessage> getNotificationMessages(MessageType msgType,
                                                               String beforeTimestamp, int maxCount) {
        List<ContentMessage> ret = new ArrayList<>();
        LiteOrm db = DatabaseManager.getInstance().getUserDb();
        QueryBuilder<ContentMessage> builder = QueryBuilder.create(ContentMessage.class);
        builder.appendOrderDescBy("timestamp");
        // Tracks whether a condition already exists, so the next one gets an AND: type plus
        // beforeTimestamp gives "messageType = ? AND timestamp < ?", while timestamp alone has no
        // leading AND.
        boolean hasTypeCondition = false;
        if (msgType != null) {
            appendWhereEquals(builder, "messageType", msgType.getValue(),
                    hasTypeCondition);
            hasTypeCondition = true;
        }
        if (beforeTimestamp != null) {
            // Strictly older rows only, so passing the oldest timestamp of one page fetches the
            // next older page.
            appendWhereLessThan(builder, "timestamp", beforeTimestamp, hasTypeCondition);
        }
        if (maxCount > 0) {
            // With the descending order, limit(0, maxCount) takes the newest maxCount rows; zero
            // or a negative count means no limit.
            builder.limit(0, maxCount);
        }
        ret.addAll(db.query(builder));
        return ret;
    }

    public static List<ChatContentMessage> getAllChatMessages(MessageType chatMsgType) {
        List<ChatContentMessage> ret = new ArrayList<>();
        LiteOrm db = DatabaseManager.getInstance().getUserDb();
        QueryBuilder<ChatContentMessage> builder = QueryBuilder.create(ChatContentMessage.class);
        builder.appendOrderDescBy("timestamp");
        if (chatMsgType != null) {
            // The only possible condition, so no AND is needed.
            appendWhereEquals(builder, "messageType", chatMsgType.getValue(), false);
        }
        ret.addAll(db.query(builder));
        return ret;
    }

    public static List<ChatContentMessage> getChatMessages(String conversationId) {
        return getChatMessages(conversationId, null, 0);
    }

    public static List<ChatContentMessage> getChatMessages(String conversationId,
                                                           String beforeTimestamp,
                                                           int maxCount) {
        // A content type of 0 turns off the content type filter.
        return getChatMessages(conversationId, 0, beforeTimestamp, maxCount);
    }

    /**
     * Turns every Sending chat message in all conversations into SendFail and returns the number
     * of rows changed.
     */
    public static int changeSending2Fail() {
        LiteOrm db = DatabaseManager.getInstance().getUserDb();
        WhereBuilder builder = WhereBuilder.create(ChatContentMessage.class);
        builder.equals("status", ChatMessageStatus.Sending.toString());
        Map<String, Object> map = new HashMap<>();
        map.put("status", ChatMessageStatus.SendFail.toString());
        int ret = db.update(builder, new ColumnsValue(map), ConflictAlgorithm.Fail);
        return ret;
    }
    public static List<ChatContentMessage> getChatMessages(String conversationId,
                                                           int contentType,
                                                           String beforeTimestamp,
                                                           int maxCount) {
        List<ChatContentMessage> ret = new ArrayList<>();
        LiteOrm db = DatabaseManager.getInstance().getUserDb();
        QueryBuilder<ChatContentMessage> builder = QueryBuilder.create(ChatContentMessage.class);
        builder.appendOrderDescBy("timestamp");
        boolean hasTypeCondition = false;
        if (conversationId != null) {
            appendWhereEquals(builder, "conversationId", conversationId, hasTypeCondition);
            hasTypeCondition = true;
        }
        // Only a positive content type adds a filter.
        if (contentType > 0) {
            appendWhereEquals(builder, "contentType", contentType, hasTypeCondition);
            hasTypeCondition = true;
        }
        if (beforeTimestamp != null) {
            appendWhereLessThan(builder, "timestamp", beforeTimestamp, hasTypeCondition);
        }
        if (maxCount > 0) {
            // The helper always prepends AND, so a maxCount of 1 needs at least one earlier
            // condition: a conversation id, a content type or a timestamp.
            if(maxCount == 1){
                // 只取一条时排除提示类消息
                appendWhereNoEqualsTips(builder, "contentSonType", 6002);
            }
            builder.limit(0, maxCount);
        }
        ret.addAll(db.query(builder));
        return ret;
    }

    public static List<ChatContentMessage> getChatMessagesByIds(Object... ids) {
        List<ChatContentMessage> ret = new ArrayList<>();
        if (ids != null && ids.length > 0) {
            LiteOrm db = DatabaseManager.getInstance().getUserDb();
            QueryBuilder<ChatContentMessage> builder = QueryBuilder.create(ChatContentMessage.class);
            // Selects by id; null or empty ids return an empty list without a query.
            builder.whereIn("id", ids);
            builder.appendOrderDescBy("timestamp");
            ret.addAll(db.query(builder));
        }
        return ret;
    }

    /**
     * Counts only the id column; a null conversation id counts across all conversations, and
     * onlyUnacked limits the count to Unacked messages.
     */
    public static long getChatMessageCount(String conversationId, boolean onlyUnacked) {
        LiteOrm db = DatabaseManager.getInstance().getUserDb();
        QueryBuilder<?> builder = QueryBuilder.create(ChatContentMessage.class);
        builder.columns(new String[]{"id"});
        boolean hasCondition = false;
        if (conversationId != null) {
            appendWhereEquals(builder, "conversationId", conversationId, hasCondition);
            hasCondition = true;
        }
        if (onlyUnacked) {
            appendWhereEquals(builder, "status", ChatMessageStatus.Unacked.toString(),
                    hasCondition);
        }
        return db.queryCount(builder);
    }

    public static ChatContentMessage getChatMessage(Context context, String conversationId){
        LiteOrm db = DatabaseManager.getInstance().getUserDb();
        // Looks up by primary key using the given value.
        return db.queryById(conversationId,ChatContentMessage.class);
    }

    public static int deleteChatMessage(Context context, long msgId) {
        int result = 0;
        // An id of zero or less deletes nothing and returns 0.
        if (msgId > 0) {
            LiteOrm db = DatabaseManager.getInstance().getUserDb();
            WhereBuilder builder = WhereBuilder.create(ChatContentMessage.class);
            builder.equals("id", msgId);
            result = db.delete(builder);
        }
        return result;
    }

    public static ChatContentMessage getChatMessage(String order_id,String title){

        // Matches ext text with LIKE: order_id 42 and title Hi give %"order_id":"42"% and
        // %"title":"Hi"%, so stored text must have exactly that form, with no space after the
        // colon. With no order, the first match is not fixed.
        List<ChatContentMessage> chatMessages = DatabaseManager
                .getInstance()
                .getUserDb()
                .query(new QueryBuilder<>(ChatContentMessage.class)
                .where("ext LIKE ?", "%" + "\"" + "order_id" + "\"" + ":" + "\"" + order_id + "\"" + "%")
                .whereAppendAnd()
                .whereAppend("ext LIKE ?", "%" + "\"" + "title" + "\"" + ":" + "\"" + title + "\"" + "%"));

        if(chatMessages != null && chatMessages.size() > 0){
            return chatMessages.get(0);
        }

        return null;
    }

    public static int deleteChatMessages(String conversationId) {
        int result = 0;
        LiteOrm db = DatabaseManager.getInstance().getUserDb();
        // A null or empty id deletes all chat messages and all conversations, but the returned
        // count covers only the chat message rows.
        if (conversationId != null && !conversationId.isEmpty()) {
            WhereBuilder builder = WhereBuilder.create(ChatContentMessage.class);
            builder.equals("conversationId", conversationId);
            result = db.delete(builder);
        } else {
            result = db.delete(ChatContentMessage.class);
            db.delete(Conversation.class);
        }
        return result;
    }

    public static int updateChatMessage(long msgId, String uuid,
                                        ChatMessageStatus status) {
        // A null content leaves the stored content unchanged.
        return updateChatMessage(msgId, uuid, status, null);
    }

    public static int updateChatMessage(long msgId, String uuid,
                                        ChatMessageStatus status,
                                        String content) {
        return updateChatMessage(msgId, uuid, status, content, null);
    }

    public static int updateChatMessage(long msgId, String uuid,
                                        ChatMessageStatus status,
                                        String content,
                                        String timestamp) {
        // Only non-null arguments become columns; an id of zero or less, or all-null values,
        // returns 0 without touching the database. Status is stored as the enum's toString, the
        // same form the queries compare against.
        int ret = 0;
        if (msgId > 0) {
            LiteOrm db = DatabaseManager.getInstance().getUserDb();
            Map<String, Object> map = new HashMap<>();
            if (uuid != null) {
                map.put("uuid", uuid);
            }
            if (status != null) {
                map.put("status", status.toString());
            }
            if (content != null) {
                map.put("content", content);
            }
            if (timestamp != null) {
                map.put("timestamp", timestamp);
            }
            if (!map.isEmpty()) {
                WhereBuilder builder = WhereBuilder.create(ChatContentMessage.class);
                builder.equals("id", msgId);
                ret = db.update(builder, new ColumnsValue(map), ConflictAlgorithm.Fail);
            }
        }
        return ret;
    }

    /**
     * Writes the whole entity only when a row with its uuid exists and its type is a chat type;
     * otherwise it returns -1, which differs from 0 rows updated.
     */
    public static int updateChatMessage(ChatContentMessage message) {
        LiteOrm db = DatabaseManager.getInstance().getUserDb();
        boolean isChatMsg = message.getMessageType() != null
                && message.getMessageType().isChatMessage();
        String uuid = message.getUuid();
        QueryBuilder<?> builder;
        if (isChatMsg) {
            builder = QueryBuilder.create(ChatContentMessage.class);
        } else {
            builder = QueryBuilder.create(ContentMessage.class);
        }
        builder.columns(new String[]{"id"});
        builder.whereEquals("uuid", uuid);
        boolean contained = db.queryCount(builder) > 0;
        // A non-chat type still runs the count on the ContentMessage table, but always returns -1.
        if (contained && isChatMsg) {
            return db.update(message);
        }
        return -1;
    }

    public static int markChatMessagesAsRead(String conversationId) {
        int successNum = 0;
        if (conversationId != null && !conversationId.isEmpty()) {
            LiteOrm db = DatabaseManager.getInstance().getUserDb();
            WhereBuilder builder = WhereBuilder.create(ChatContentMessage.class);
            builder.equals("conversationId", conversationId);
            // Only Unacked rows become Acked, so send statuses stay as they are; a null or empty
            // id returns 0.
            builder.andEquals("status", ChatMessageStatus.Unacked.toString());
            Map<String, Object> map = new HashMap<>();
            map.put("status", ChatMessageStatus.Acked.toString());
            successNum = db.update(builder, new ColumnsValue(map), ConflictAlgorithm.Fail);
        }
        return successNum;
    }

    /**
     * Pass false for the first condition of a query and true for each later one, or the clause
     * gets a stray or missing AND.
     */
    private static QueryBuilder<?> appendWhereEquals(QueryBuilder<?> builder, String key, Object value, boolean needAnd) {
        if (needAnd) {
            builder.whereAppendAnd();
        }
        builder.whereEquals(key, value);
        return builder;
    }

    private static QueryBuilder<?> appendWhereLessThan(QueryBuilder<?> builder, String key, Object value, boolean needAnd) {
        if (needAnd) {
            builder.whereAppendAnd();
        }
        builder.whereLessThan(key, value);
        return builder;
    }
    private static QueryBuilder<?> appendWhereNoEqualsTips(QueryBuilder<?> builder, String key, Object value) {
        builder.whereAppendAnd();
        builder.whereNoEquals(key, value);
        return builder;
    }
    /**
     * Content type 11 marks messages that are returned for display but never inserted.
     */
    private static boolean isCmdMsg(int contentType){
        return contentType == 11;
    }


}
