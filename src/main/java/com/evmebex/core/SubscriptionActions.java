/*
 * Board subscription contract. subscribe and unsubscribe take a SubscribedItemOnClick listener,
 * and board_id is a String there but a long in openSubscription.
 */
package com.evmebex.core;

import android.content.Context;

import com.evmebex.android.lib.app.SubscribedItemOnClick;

/**
 * 板块订阅相关
 */

public interface SubscriptionActions {

    //订阅
    void subscribe(String board_id, String board_type, SubscribedItemOnClick listener);

    //取消关注
    void unsubscribe(String board_id, String board_type, SubscribedItemOnClick listener);

    void openSubscription(Context c, long board_id, long jump_type, int page_position, String from_name);

    String[] getTags(int length);

    void openLink(Context c, String url);
}
