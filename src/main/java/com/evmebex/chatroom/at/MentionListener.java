/*
 * Host callbacks AtManager invokes for inserted text, mention selection and a typed @.
 */
package com.evmebex.chatroom.at;

public interface MentionListener {
    void onTextInserted(String insertedText, int start, int count);

    void onSelectionChanged(int start, int count);

    void onMentionDeleted();

}
