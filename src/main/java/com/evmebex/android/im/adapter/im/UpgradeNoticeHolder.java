/*
 * Shows a fixed prompt string in the normal text bubble in place of the message's content. It uses
 * the plain text row layouts, and sent rows also bind their send status.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.R;

public class UpgradeNoticeHolder extends MessageViewHolder {

    public UpgradeNoticeHolder(Activity activity, ChatMessageAdapter adapter) {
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

    private void bindAvatar(){
        setViewVisibility(R.id.text_notic,View.GONE);
        setViewVisibility(R.id.tv_chatcontent, View.VISIBLE);
        setViewVisibility(R.id.head_view_rl, View.VISIBLE);
    }
    @Override
    public void bindPosition(int position) {
        super.bindPosition(position);
        // Without a message nothing is bound. Otherwise the normal bubble layout is restored and
        // the text is replaced by the fixed prompt, whatever the content.
        if(message == null) return;
        TextView tvContentInfo = findView(R.id.tv_chatcontent,TextView.class);
        bindAvatar();
        tvContentInfo.setText("请升级到最新版本查看本条消息");
    }

    @Override
    protected void bindSendContent(int position) {
        super.bindSendContent(position);
        bindSendStatus();
    }

}
