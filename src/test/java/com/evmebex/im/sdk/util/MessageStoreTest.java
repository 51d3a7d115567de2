/*
 * Runs the IM client's storage on Robolectric's SQLite with a minimal app object. It checks saving
 * a received chat message, duplicate suppression, reading back, unread counts, marking read, and
 * deleting the conversation. openImDatabase installs a dynamic-proxy IApp so AppMaster can supply
 * a context, then releases DatabaseManager so the next use opens its databases anew. The single
 * test runs its steps in order, each depending on the state the previous one left.
 */
package com.evmebex.im.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.IApp;
import com.evmebex.im.sdk.DatabaseManager;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ChatContentMessage.ChatMessageDirect;
import com.evmebex.im.sdk.bean.ChatContentMessage.ChatMessageStatus;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.Conversation;
import com.evmebex.im.sdk.constant.MessageType;

import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A received chat message and its conversation, stored by the IM client in lyg_im.db. */
@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {

    @Before
    public void openImDatabase() {
        // getAppContext returns the Robolectric application. Other calls return false, 0L or null
        // by return type, because a proxy returning null for a primitive return type throws on
        // unboxing.
        AppMaster.getInstance().setApp((IApp) Proxy.newProxyInstance(IApp.class.getClassLoader(), new Class[]{IApp.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("getAppContext")) return RuntimeEnvironment.getApplication();
                    if (method.getReturnType() == boolean.class) return false;
                    if (method.getReturnType() == long.class) return 0L;
                    return null;
                }));
        // Each test has a fresh database file: close the databases a previous test opened.
        DatabaseManager.getInstance().release();
    }

    @Test
    public void receivedChatMessageIsStoredOnceWithItsConversation() {
        String conversationId = IMUtil.createConversationId(MessageType.Private, "7", "42");
        // The save yields the stored message as a ChatContentMessage, with a database id above 0.
        ContentMessage stored = MessageStore.saveContentMessage(message(conversationId), true);
        assertTrue(stored instanceof ChatContentMessage);
        assertTrue(stored.getId() > 0);
        // A second save with the same uuid returns null. The duplicate is not stored, which the
        // message count of 1 below confirms.
        assertNull(MessageStore.saveContentMessage(message(conversationId), true));

        List<ChatContentMessage> messages = MessageStore.getChatMessages(conversationId);
        assertEquals(1, messages.size());
        assertEquals("hi", messages.get(0).getContent());
        assertEquals(ChatMessageDirect.Receive, messages.get(0).getDirect());
        // A received message starts in the Receive direction with Unacked status.
        assertEquals(ChatMessageStatus.Unacked, messages.get(0).getStatus());
        // With true, the count drops to 0 once the message is marked read, so it counts only
        // unread messages.
        assertEquals(1, MessageStore.getChatMessageCount(conversationId, true));

        // Returns how many messages it changed: here, the one unread message.
        assertEquals(1, MessageStore.markChatMessagesAsRead(conversationId));
        assertEquals(0, MessageStore.getChatMessageCount(conversationId, true));

        Conversation conversation = ConversationStore.getConversation(conversationId);
        assertEquals(MessageType.Private, conversation.getType());
        assertEquals(1, ConversationStore.getConversations(MessageType.Private).size());

        // After this, even the count with false is 0 although the message was read, so the
        // messages went with the conversation.
        ConversationStore.deleteConversation(conversationId, true);
        assertNull(ConversationStore.getConversation(conversationId));
        assertEquals(0, MessageStore.getChatMessageCount(conversationId, false));
    }

    /**
     * Sender 42 and receiver 7 match the ids the test builds the conversation from. Every call
     * uses uuid u-1, which makes the second save a duplicate.
     */
    private static ContentMessage message(String conversationId) {
        ContentMessage message = new ContentMessage();
        message.setUuid("u-1");
        message.setSenderId(42);
        message.setReceiverId(7);
        message.setConversationId(conversationId);
        message.setMessageType(MessageType.Private);
        message.setContentType(1);
        message.setContent("hi");
        message.setContentSonType("0");
        message.setTimestamp(1000L);
        return message;
    }
}
