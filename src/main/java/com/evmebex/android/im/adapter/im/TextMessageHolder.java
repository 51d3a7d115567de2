/*
 * Renders text messages and notice-style lines with the plain text row layouts. bindPosition first
 * picks the target TextView. A non-zero messageType, or son type 6001 or 10002, uses the notice
 * view and hides the avatar block; all other messages use the normal bubble. The text then comes
 * from clickable highlight text if present, otherwise from hl markup turned into HTML, otherwise
 * from the plain content with emoji spans. Only rows whose messageType stays 0 get the long-press
 * menu.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.helper.HighlightTextHelper;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.widgets.emoji.SmileUtils;

public class TextMessageHolder extends MessageViewHolder {

    public TextMessageHolder(Activity activity, ChatMessageAdapter adapter) {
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

    private void bindAvatar() {
        // Restores the normal bubble layout: the notice view is hidden and the content and avatar
        // block are shown.
        setViewVisibility(R.id.text_notic, View.GONE);
        setViewVisibility(R.id.tv_chatcontent, View.VISIBLE);
        setViewVisibility(R.id.head_view_rl, View.VISIBLE);
    }

    @Override
    public void bindPosition(int position) {
        super.bindPosition(position);
        // If the base binding left no message, nothing further is bound.
        if (message == null) return;
        final String sonType = message.getContentSonType();

        TextView textView;

        // A non-zero inherited messageType always routes to the notice view, whatever the son
        // type.
        if (messageType != 0) {
            textView = findView(R.id.text_notic, TextView.class);
            setViewVisibility(R.id.head_view_rl, View.GONE);
            setViewVisibility(R.id.text_notic, View.VISIBLE);
        } else if (!TextUtils.isEmpty(sonType)) {
            switch (sonType) {
                case "6001":
                    // Setting messageType to -1 also keeps this row out of the long-press wiring
                    // further down, which requires messageType == 0.
                    messageType = -1;
                    textView = findView(R.id.text_notic, TextView.class);
                    setViewVisibility(R.id.head_view_rl, View.GONE);
                    setViewVisibility(R.id.text_notic, View.VISIBLE);
                    break;
                case "10002":
                    messageType = -1;
                    textView = findView(R.id.text_notic, TextView.class);
                    setViewVisibility(R.id.head_view_rl, View.GONE);
                    setViewVisibility(R.id.text_notic, View.VISIBLE);
                    break;
                default:
                    textView = findView(R.id.tv_chatcontent, TextView.class);
                    bindAvatar();
                    break;
            }
        } else {
            textView = findView(R.id.tv_chatcontent, TextView.class);
            bindAvatar();
        }

        if (textView != null) {
            // hl_click takes precedence, and highlight_click_text is used only when hl_click is
            // empty.
            final String hl_click = StringUtils.isEmpty(message.getExtBean().getHl_click()) ? "" : message.getExtBean().getHl_click();
            String clickStr = hl_click;
            if (StringUtils.isEmpty(clickStr)) {
                clickStr = StringUtils.isEmpty(message.getExtBean().getHighlight_click_text()) ? "" : message.getExtBean().getHighlight_click_text();
            }
            if (!StringUtils.isEmpty(clickStr)) {
                // LinkMovementMethod lets the parsed clickable spans receive taps. A transparent
                // highlight colour removes the visible press highlight.
                CharSequence charSequence = HighlightTextHelper.parseHighlightText(activity,clickStr);
                textView.setText(charSequence);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setHighlightColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), android.R.color.transparent));
            } else {
                String hl = StringUtils.isEmpty(message.getExtBean().getHl()) ? "" : message.getExtBean().getHl();
                if (StringUtils.isEmpty(hl)) {
                    // The content is passed through toDBC before emoji parsing.
                    String content = StringUtils.toDBC(message.getContent());
                    textView.setText(SmileUtils.getSmiledText(activity, content), TextView.BufferType.SPANNABLE);
                } else {
                    // Every 】 gets a trailing space, and the <lyg-hl> tags become font tags with a
                    // fixed colour. For example, "【A】<lyg-hl>x</lyg-hl>" becomes "【A】 <font
                    // color=\"#05c789\">x</font>" before Html.fromHtml.
                    String html = hl.replaceAll("】", "】 ").replace("<lyg-hl>", "<font color=\"#05c789\">").replace("</lyg-hl>", "</font>");
                    textView.setText(Html.fromHtml(html));
                }
            }
        }

        if (messageType == 0) {
            ViewGroup msgContent = findView(R.id.msg_content, ViewGroup.class);
            // One listener is attached to both the bubble container and the text view, so a long
            // press on either opens the menu with type 1.
            View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (activity instanceof IMChatActivity) {
                        ((IMChatActivity) activity).showMessageMenu(position, 1, direction == ChatContentMessage.ChatMessageDirect.Send);
                    }
                    return true;
                }
            };
            if (msgContent != null) {
                msgContent.setOnLongClickListener(onLongClickListener);
            }
            if (textView != null) {
                textView.setOnLongClickListener(onLongClickListener);
            }
        }

    }

    @Override
    protected void bindSendContent(int position) {
        // Sent text rows bind their send status after the base send content.
        super.bindSendContent(position);
        bindSendStatus();
    }
}
