/*
 * Callback contract with six methods reporting an index choice, page change, refresh, confirm,
 * cancel or dismissal.
 */
package com.evmebex.chatroom.dialog;

public interface ChatRoomActionListener {

    void onIndexSelected(int index);

    void onDismissed();

    void onPageChanged(int position);

    void onRefresh();

    void onConfirm();

    void onCancel();

}
