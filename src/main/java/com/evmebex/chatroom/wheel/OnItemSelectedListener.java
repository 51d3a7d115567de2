/*
 * Callback that reports a selected item by its adapter position.
 */
package com.evmebex.chatroom.wheel;

public interface OnItemSelectedListener {

    void onItemSelected(int position);
}
