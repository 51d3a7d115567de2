/*
 * Renders an ordinary chat message with the plain sent or received text row layouts and leaves
 * content binding to MessageViewHolder; sent rows also bind their send status.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.evmebex.android.R;

public class DefaultMessageHolder extends MessageViewHolder {
    public DefaultMessageHolder(Activity activity, ChatMessageAdapter adapter) {
        super(activity, adapter);
    }

    @Override
    protected View createSendView() {
        return LayoutInflater.from(activity).inflate(R.layout.row_sent_message, null);
    }

    @Override
    protected View createReceiveView() {
        return LayoutInflater.from(activity).inflate(R.layout.row_received_message, null);
    }

    @Override
    public void bindPosition(int position) {
        super.bindPosition(position);

    }

    @Override
    protected void bindSendContent(int position) {
        // The send status is bound after the base send content for every sent row of this type.
        super.bindSendContent(position);
        bindSendStatus();
    }

}
