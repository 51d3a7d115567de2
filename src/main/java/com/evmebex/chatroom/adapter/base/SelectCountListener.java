/*
 * Single no-argument callback for reporting that a selection count has changed.
 */
package com.evmebex.chatroom.adapter.base;

public interface SelectCountListener {
    void selectCountChanged();
}
