/*
 * Stores and reads chat conversations in the per-user LiteOrm database from DatabaseManager.
 * Public methods take a string, turn it into a Conversation with Conversation.parse, and hand it
 * to private overloads that match rows on the id column. Saving sets the timestamp on each call,
 * and listing orders by that timestamp in descending order, so the conversation saved most
 * recently comes first. Loaded rows have parse() run on them before they are returned. Deleting
 * can also remove the conversation's messages through MessageStore.
 */
package com.evmebex.im.sdk.util;

import com.evmebex.im.sdk.DatabaseManager;
import com.evmebex.im.sdk.bean.Conversation;
import com.evmebex.im.sdk.constant.MessageType;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

public class ConversationStore {

    public static boolean exists(String json) {
        Conversation conversation = Conversation.parse(json);
        return exists(conversation);
    }

    /**
     * Selects only the id column and counts the matching rows; any count above zero means the
     * conversation is stored.
     */
    private static boolean exists(Conversation conversation) {
        LiteOrm db = DatabaseManager.getInstance().getUserDb();
        QueryBuilder qb = QueryBuilder.create(Conversation.class);
        qb.columns(new String[] { "id" });
        qb.whereEquals("id", conversation.getId());
        return db.queryCount(qb) > 0;
    }

    public static Conversation saveOrUpdateConversation(String json) {
        Conversation conversation = Conversation.parse(json);
        return saveOrUpdateConversation(conversation);
    }

    /**
     * If a row with this id exists, only its timestamp is refreshed, and the stored copy is
     * returned. The other fields of the incoming conversation are not written. If no row exists,
     * the incoming conversation is inserted with the current time as its timestamp.
     */
    private static Conversation saveOrUpdateConversation(Conversation conversation) {
        LiteOrm db = DatabaseManager.getInstance().getUserDb();
        Conversation _conversation = getConversation(conversation.getId());
        if (_conversation != null) {
            _conversation.setTimestamp(String.valueOf(System.currentTimeMillis()));
            db.update(_conversation);
            conversation = _conversation;
        } else {
            conversation.setTimestamp(String.valueOf(System.currentTimeMillis()));
            db.insert(conversation);
        }
        return conversation;
    }

    /**
     * @param id identity
     * @return conversation
     */
    public static Conversation getConversation(String id) {
        LiteOrm db = DatabaseManager.getInstance().getUserDb();
        // queryById gives null for an unknown id, and that null is returned unchanged, so callers
        // must check for it.
        Conversation conversation = db.queryById(id , Conversation.class);
        if (conversation != null) {
            conversation.parse();
        }
        return conversation;
    }

    /**
     * @param type MessageType
     */
    public static List<Conversation> getConversations(MessageType type) {
        List<Conversation> conversations = new ArrayList<>();
        LiteOrm db = DatabaseManager.getInstance().getUserDb();
        QueryBuilder qb = QueryBuilder.create(Conversation.class);
        qb.appendOrderDescBy("timestamp");
        // A null type lists every conversation. Otherwise only rows whose type column equals
        // type.getValue() are returned.
        if (type != null) {
            qb.whereEquals("type", type.getValue());
        }
        conversations.addAll(db.query(qb));
        for (Conversation c: conversations) {
            c.parse();
        }
        return conversations;
    }

    public static int deleteConversation(String id) {
        // Keeps the conversation's messages; only the conversation row is removed.
        return deleteConversation(id, false);
    }

    public static int deleteConversation(String id, boolean deleteMessages) {
        // Conversation.parse(String) takes the plain id and splits it into its parts; no JSON is read.
        Conversation conversation = Conversation.parse(id);
        return deleteConversation(conversation, deleteMessages);
    }

    private static int deleteConversation(Conversation conversation, boolean deleteMessages) {
        LiteOrm db = DatabaseManager.getInstance().getUserDb();
        WhereBuilder wb = WhereBuilder.create(Conversation.class);
        wb.equals("id", conversation.getId());
        // count is the number of conversation rows removed, which is 0 for an unknown id. Even
        // then, the messages under that id are deleted when deleteMessages is true.
        int count = db.delete(wb);
        if (deleteMessages) {
            MessageStore.deleteChatMessages(conversation.getId());
        }
        return count;
    }
}
