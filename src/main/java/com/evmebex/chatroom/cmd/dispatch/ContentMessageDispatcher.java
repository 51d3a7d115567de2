/*
 * Process-wide holder for one ContentMessageListener, which receives message acks, one-to-one
 * messages and chat-room messages; setListener replaces any earlier listener. The instance is
 * created when SingletonHolder is first loaded on the first getInstance call, and the JVM runs
 * that initialization once.
 */
package com.evmebex.chatroom.cmd.dispatch;

import com.evmebex.im.sdk.bean.ContentMessage;

public class ContentMessageDispatcher {
    public interface ContentMessageListener {
        void onMessageAck(String seq, ContentMessage message, String from, long msgId);

        void onChatMessage(ContentMessage message);

        void onChatRoomMessage(ContentMessage message);
    }

    public ContentMessageListener getListener() {
        return listener;
    }

    public void setListener(ContentMessageListener listener) {
        this.listener = listener;
    }

    ContentMessageListener listener;

    private ContentMessageDispatcher(){}

    private static class SingletonHolder{
        private static ContentMessageDispatcher instance = new ContentMessageDispatcher();
    }

    public static ContentMessageDispatcher getInstance(){
        return SingletonHolder.instance;
    }
}
