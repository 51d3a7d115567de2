/*
 * Turns a chat message into the one-line text shown as its preview. Group messages first get the
 * sender name and a colon, or the resource string a_0127 when the name is empty. The content type
 * then picks the body: plain text is appended as is, and most other types append a fixed resource
 * label. Card messages pick a label from their card type. Group tip texts and type 102 return
 * early without the sender prefix.
 */
package com.evmebex.android.helper;

import android.content.Context;

import com.evmebex.android.R;
import com.evmebex.android.im.c.GroupTipsUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.constant.MessageType;

public class ChatMessageFormatter {

    /**
     * Synchronized on the class, so concurrent callers format one message at a time.
     */
    public static synchronized String formatMessageContent(Context context, ChatContentMessage contentMessage) {
        if (contentMessage == null) {
            return "";
        }

        MessageType messageType = contentMessage == null ? null : contentMessage.getMessageType();
        // A message with no type yields an empty string rather than a preview.
        if (messageType == null) {
            return "";
        }

        int contentType = contentMessage.getContentType();
        StringBuilder msgContent = new StringBuilder();
        if (messageType == MessageType.Group) {
            if (StringUtils.isEmpty(contentMessage.getExtBean().getUsername())) {
                msgContent.append(context.getResources().getString(R.string.a_0127));
            } else {
                msgContent.append(contentMessage.getExtBean().getUsername()).append(":");
            }
        }

        switch (contentType) {
            case 1://文本
                // A zero from parseGroupTips marks ordinary text. Any other result returns the raw
                // content and drops the group prefix built above.
                if (GroupTipsUtils.parseGroupTips(contentMessage.getPayload().getExt()) == 0) {
                    msgContent.append(contentMessage.getContent());
                } else {
                    // 非普通文本不带发送者前缀
                    return contentMessage.getContent();
                }
                break;
            case 2:
                msgContent.append(context.getResources().getString(R.string.a_0929));
                break;
            case 3:
                msgContent.append(context.getResources().getString(R.string.a_0120));
                break;
            case 4:
                msgContent.append(context.getResources().getString(R.string.a_0119));
                break;
            case 5:
                // An empty card type becomes "0". That matches none of the values 1 to 4, so it
                // gets the same label a_0123 as the default case.
                String ctype = StringUtils.isEmpty(contentMessage.getExtBean().getCard_type()) ? "0" : contentMessage.getExtBean().getCard_type();
                if (!StringUtils.isEmpty(ctype)) {
                    if ("2".equalsIgnoreCase(ctype)) {
                        msgContent.append(context.getResources().getString(R.string.a_0006));
                    } else if ("3".equalsIgnoreCase(ctype)) {
                        msgContent.append(context.getResources().getString(R.string.a_0007));
                    } else if ("4".equalsIgnoreCase(ctype)) {
                        msgContent.append(context.getResources().getString(R.string.a_1474));
                    } else if ("1".equalsIgnoreCase(ctype)) {
                        msgContent.append(context.getResources().getString(R.string.a_0008));
                    } else {
                        msgContent.append(context.getResources().getString(R.string.a_0123));
                    }
                } else {
                    msgContent.append(context.getResources().getString(R.string.a_0008));
                }
                break;
            case 6:
                msgContent.append(context.getResources().getString(R.string.a_0930));
                break;
            case 10:
                msgContent.append(context.getResources().getString(R.string.a_0121));
                break;
            case 102:
                // Type 102 returns a literal string, skipping both the resource lookup and the
                // group prefix.
                return "[语音通话]";
            default:
                // Any unlisted type, such as 7, 8 or 9, falls back to label a_0123.
                msgContent.append(context.getResources().getString(R.string.a_0123));
                break;
        }

        return msgContent.toString();
    }
}
