/*
 * Shows a chat message whose content names an emoji picture, in both the sent and the received
 * layout. The content is either a plain name or a URL. The holder tries to turn it into a local
 * drawable name, and otherwise loads the image remotely with a failure drawable. bindPosition runs
 * the shared binding, swaps the text view for the picture view, and puts one long-press handler on
 * both the bubble and the picture. That handler asks the chat activity for the message menu,
 * passing the position and whether the message was sent.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.lib.utils.ResourcesId;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.image.ImageLoader3;

public class SentEmojiMessageHolder extends MessageViewHolder {

    public SentEmojiMessageHolder(Activity activity, ChatMessageAdapter chatMsgAdapter) {
        super(activity, chatMsgAdapter);
    }

    @Override
    protected View createSendView() {
        // Inflated with no parent, so the root's layout params come from whoever adds the view
        // later.
        return LayoutInflater.from(activity).inflate(R.layout.row_sent_message, null);
    }

    @Override
    protected View createReceiveView() {
        return LayoutInflater.from(activity).inflate(R.layout.row_received_message, null);
    }

    @Override
    public void bindPosition(final int position) {
        super.bindPosition(position);
        // If the base binding left no message, the views keep their previous visibility and
        // listeners.
        if (message == null) {

            return;
        }
        setViewVisibility(R.id.iv_sendPicture, View.VISIBLE);
        setViewVisibility(R.id.tv_chatcontent, View.GONE);
        ViewGroup contentView = findView(R.id.msg_content, ViewGroup.class);
        View emojiImage = findView(R.id.iv_sendPicture, View.class);
        // Returns true even when the host is not an IMChatActivity, so the long press is always
        // consumed and no click follows it.
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (activity instanceof IMChatActivity) {
                    ((IMChatActivity) activity).showMessageMenu(position, 2, direction == ChatContentMessage.ChatMessageDirect.Send);
                }
                return true;
            }
        };
        if (contentView != null) {
            contentView.setOnLongClickListener(longClickListener);
        }
        if (emojiImage != null) {
            emojiImage.setOnLongClickListener(longClickListener);
        }
    }

    @Override
    protected void bindSendContent(int position) {
        super.bindSendContent(position);
        String biaoqingcontent = message.getContent();
        if (StringUtils.isEmpty(biaoqingcontent)) {
            return;
        }
        if (StringUtils.isUrlLegal(biaoqingcontent)) {
            // keep only the file name without extension as the drawable name
            int startIndex = biaoqingcontent.lastIndexOf("/");
            int endIndex = biaoqingcontent.lastIndexOf(".");
            if (startIndex != -1 && endIndex != -1 && biaoqingcontent.length() > startIndex + 1 && biaoqingcontent.length() >= endIndex && endIndex > startIndex) {
                biaoqingcontent = biaoqingcontent.substring(startIndex + 1, endIndex);
            }
        }
        try {
            // A failed drawable lookup is only logged, and the send status below is still bound.
            setImageResource(R.id.iv_sendPicture, ResourcesId.getResourcesId("drawable", biaoqingcontent));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindSendStatus();
    }

    @Override
    protected void bindReceiveContent(int position) {
        super.bindReceiveContent(position);
        // Without the picture view nothing is bound, because every branch below draws into it.
        ImageView imgView = findView(R.id.iv_sendPicture, ImageView.class);
        if (imgView == null) {
            return;
        }
        String emojyContent = message.getContent();
        // A non-URL content with no usable file name is treated as a bare picture name and fetched
        // as a PNG from a fixed remote folder. Otherwise its extension-less name is looked up as a
        // local drawable.
        if (!StringUtils.isUrlLegal(emojyContent)) {
            String fileName = ResourcesId.getFileNameNoEx(emojyContent);
            if (StringUtils.isEmpty(fileName)) {
                String URL = "https://images.example/static/img/app/package/dogs/" + emojyContent + ".png";
                ImageLoader3.getInstance().loadImageChecked(URL, imgView, R.drawable.icon_big_biaoqing_fail, R.drawable.icon_big_biaoqing_fail);
            } else {
                setImageResource(R.id.iv_sendPicture, activity.getResources().getIdentifier(fileName, "drawable",
                        activity.getPackageName()));
            }
        } else {
            // For a URL, the picture name is taken from the path and stripped of its extension.
            // getIdentifier returns 0 when no drawable has that name. Every step that fails falls
            // back to loading the full URL, with the failure drawable passed for both drawable
            // arguments.
            String picName = ResourcesId.getPicNameFromPath(emojyContent);
            if (!StringUtils.isEmpty(picName)) {
                picName = ResourcesId.getFileNameNoEx(picName);
                if (!StringUtils.isEmpty(picName)) {
                    int rId = activity.getResources().getIdentifier(picName, "drawable",
                            activity.getPackageName());
                    if (rId != 0) {
                        setImageResource(R.id.iv_sendPicture, rId);
                    } else {
                        ImageLoader3.getInstance().loadImageChecked(emojyContent, imgView, R.drawable.icon_big_biaoqing_fail, R.drawable.icon_big_biaoqing_fail);
                    }
                } else {
                    ImageLoader3.getInstance().loadImageChecked(emojyContent, imgView, R.drawable.icon_big_biaoqing_fail, R.drawable.icon_big_biaoqing_fail);
                }
            } else {
                ImageLoader3.getInstance().loadImageChecked(emojyContent, imgView, R.drawable.icon_big_biaoqing_fail, R.drawable.icon_big_biaoqing_fail);
            }
        }
    }

}
