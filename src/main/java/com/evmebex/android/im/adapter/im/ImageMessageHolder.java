/*
 * Displays image chat messages in a chat row, for both sent and received messages. bindPosition
 * sets up the long-press menu and the tap-to-preview action, then sizes the picture from the
 * image's recorded width and height. The send and receive binders then load the picture. The
 * picture view's id_urls tag holds the path or URL last loaded into it, so a repeat bind with the
 * same source returns without loading again. Sent images use the local file when it exists and
 * fall back to the thumbnail URL; received images always load the thumbnail and show download
 * progress.
 */
package com.evmebex.android.im.adapter.im;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.R.id;
import com.evmebex.android.im.activity.IMChatActivity;
import com.evmebex.android.im.entity.MessageImageUrls;
import com.evmebex.image.ImageLoader3;
import com.evmebex.img.preview.PreviewBuilder;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ImageMessageContent;

import java.io.File;

/**
 *图片消息
 */
public class ImageMessageHolder extends MessageViewHolder {
    public ImageMessageHolder(Activity activity, ChatMessageAdapter adapter) {
        super(activity, adapter);
    }

    @Override
    protected View createSendView() {
        View convertView = LayoutInflater.from(activity).inflate(
                R.layout.row_sent_picture, null);
        return convertView;
    }

    @Override
    protected View createReceiveView() {
        View convertView = LayoutInflater.from(activity).inflate(
                R.layout.row_received_picture, null);

        return convertView;
    }

    @Override
    public void bindPosition(int position) {
        super.bindPosition(position);
        ViewGroup item_parent =  findView(id.msg_content, ViewGroup.class);
        ImageView ivHoldPicture = findView(id.iv_sendPicture, ImageView.class);
        // One listener serves both the content container and the picture, so a long press on
        // either opens the same menu. Returning true consumes the press, so the picture's click
        // listener does not also fire.
        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The menu only opens when the host is an IMChatActivity; with any other host the
                // long press is still consumed but does nothing.
                if (activity instanceof IMChatActivity) {
                    // 3 是图片消息的菜单类型
                    ((IMChatActivity) activity).showMessageMenu(position, 3, direction == ChatContentMessage.ChatMessageDirect.Send);
                }
                return true;
            }
        };
        if (item_parent != null) {   item_parent.setOnLongClickListener(longClickListener);
        }
        if (ivHoldPicture != null) {
            ivHoldPicture.setOnLongClickListener(longClickListener);
            ivHoldPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(adapter != null) {
                        // The preview gets the adapter's URL list, MIME types and selected index,
                        // all built for this message's id, so it opens on this image among the
                        // others the adapter collects.
                        MessageImageUrls messageImageUrls = adapter.buildImageUrls(message.getId());
                        PreviewBuilder.from(activity)
                                .setImagePaths(adapter.getUrlList(messageImageUrls), adapter.getSelectedIndex(messageImageUrls))
                                .setMimeTypes(adapter.getMimeTypeList(messageImageUrls))
                                .setMode(1)
                                .start();
                    }
                }
            });
        }
        ImageMessageContent imageMessageContent = message.getImageMessageContent();
        if (imageMessageContent != null) {
            // The GIF badge appears only when the MIME type equals "gif", ignoring case; any other
            // value hides it.
            setViewVisibility(id.gif_icon, "gif".equalsIgnoreCase(imageMessageContent.getMimeType()) ? View.VISIBLE : View.GONE);
            int imageWidth = imageMessageContent.getWidth();
            int imageHeight = imageMessageContent.getHeight();
            // Sizing is skipped when either recorded dimension is zero or negative, which also
            // keeps the ratio below from dividing by zero.
            if (ivHoldPicture != null && imageWidth > 0 && imageHeight > 0) {
                int mImageWidth = ivHoldPicture.getMaxWidth();
                int mImageHeight = ivHoldPicture.getMaxHeight();
                // Take a 400x400 maximum as an example. An 800x400 image has a ratio of 2.0, so
                // the height becomes 400/2 = 200. A 300x400 image has a ratio of 0.75, so the
                // width becomes 400*0.75 = 300. A 100x400 image has a ratio of 0.25, so the width
                // stays 400 and the height becomes 800.
                float mAspectRatio = (float) imageWidth / imageHeight; // 图片的宽高比
                if (mAspectRatio > 1) {
                    // 如果宽度大于高度的照片则按宽度的最大值显示
                    mImageHeight = (int) (mImageWidth / mAspectRatio);
                } else if (mAspectRatio <= 1 && mAspectRatio >= .5) {
                    // 如果高度大于等于宽度的照片，但不超过1:2的长图，则按高度的最大值显示
                    mImageWidth = (int) (mImageHeight * mAspectRatio);
                } else {
                    // 超过1:2的长图，按宽度的最大值显示，高度显示为宽度的2倍。
                    mImageHeight = mImageWidth * 2;
                }
                // The computed size replaces the picture's layout params. These are FrameLayout
                // params, so the picture's parent is expected to be a FrameLayout.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mImageWidth, mImageHeight);
                ivHoldPicture.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void bindSendContent(int position) {
        super.bindSendContent(position);
        // Status views are updated before any early return below, so progress and failure markers
        // stay current even when the picture is not reloaded.
        bindSendStatus();
        ImageView ivHoldPicture = findView(id.iv_sendPicture, ImageView.class);
        ImageMessageContent imageMessageContent = message.getImageMessageContent();
        if (ivHoldPicture != null && imageMessageContent != null) {
            String imgPath = imageMessageContent.getLocalUrl();
            File file = imgPath == null? null:new File(imgPath);
            // A local file is used only if the path is non-null and names an existing regular
            // file; otherwise the thumbnail URL is loaded.
            if (file != null && file.exists() && file.isFile()) {
                String url = (String) ivHoldPicture.getTag(id.id_urls);
                // If the view already shows this same path, reloading is skipped.
                if(!TextUtils.isEmpty(url) && url.equals(imgPath)){
                    return;
                }
                String uri = file.getPath();
                // The same failure drawable goes to both drawable arguments, and the recorded
                // image size is passed so the loader can size the request.
                ImageLoader3.getInstance().loadSized(uri, ivHoldPicture, true, R.drawable.imagedownloadfail,
                        R.drawable.imagedownloadfail, imageMessageContent.getWidth(),
                        imageMessageContent.getHeight());
                // The path is recorded only after the load is requested, so the next bind with the
                // same path returns early.
                ivHoldPicture.setTag(id.id_urls, imgPath);
            } else {
                String smallUrl = imageMessageContent.getThumbnailUrl();
                String url = (String) ivHoldPicture.getTag(id.id_urls);
                // This works like the local-file check: a matching thumbnail URL means the view
                // already shows it.
                if(!TextUtils.isEmpty(url) && url.equals(smallUrl)){
                    return;
                }
                ImageLoader3.getInstance().loadSized(smallUrl, ivHoldPicture, true,
                        R.drawable.imagedownloadfail, R.drawable.imagedownloadfail, imageMessageContent.getWidth(), imageMessageContent.getHeight());
                ivHoldPicture.setTag(id.id_urls, smallUrl);
            }
        }
    }

    @Override
    protected void bindReceiveContent(int position) {
        super.bindReceiveContent(position);
        ImageView ivHoldPicture = findView(id.iv_sendPicture, ImageView.class);
        TextView tvBackPercent = findView(id.percentage, TextView.class);
        ProgressBar progressBar = findView( id.progressBar, ProgressBar.class);
        ImageMessageContent imageMessageContent = message.getImageMessageContent();
        if (ivHoldPicture != null && imageMessageContent != null) {
            if (tvBackPercent != null) {
                // The percentage view is tagged with the row position and hidden along with the
                // progress bar before any loading starts.
                tvBackPercent.setTag(String.valueOf(position));
                tvBackPercent.setVisibility(View.GONE);
            }
            progressBar.setVisibility(View.GONE);
            String smallUrl = imageMessageContent.getThumbnailUrl();
            String url = (String) ivHoldPicture.getTag(id.id_urls);
            // The thumbnail is loaded only when no source is recorded or the recorded one differs,
            // so rebinding the same message keeps the picture it already has.
            if(TextUtils.isEmpty(url) || !url.equals(smallUrl)){
                loadThumbnail(ivHoldPicture, imageMessageContent, tvBackPercent, progressBar);
            }
        }
    }

    private void loadThumbnail(ImageView mImageView, ImageMessageContent imageMessageContent, TextView backPercent, ProgressBar progressBar) {
        // The percentage text and progress bar are passed to the loader, so it can update them
        // while the thumbnail downloads.
        ImageLoader3.getInstance().loadWithProgress(imageMessageContent.getThumbnailUrl(), mImageView,
                R.drawable.imagedownloadfail, R.drawable.imagedownloadfail,
                imageMessageContent.getWidth(), imageMessageContent.getHeight(), backPercent , progressBar);
        // The tag is set as soon as the load is requested, not when it finishes, so a rebind
        // during the download will not start it again.
        mImageView.setTag(id.id_urls, imageMessageContent.getThumbnailUrl());
    }

    @Override
    protected void bindSendStatus() {
        ImageMessageContent imageMessageContent = message.getImageMessageContent();
        // Only these three statuses change the indicators; any other status leaves them as they
        // were left by a previous bind of this view.
        switch (message.getStatus()) {
            case SendSuccess:
                setViewVisibility(id.progressBar, View.GONE);
                setViewVisibility(id.percentage, View.GONE);
                setViewVisibility(id.msg_status, View.GONE);
                break;
            case SendFail:
                setViewVisibility(id.progressBar, View.GONE);
                setViewVisibility(id.percentage, View.GONE);
                setViewVisibility(id.msg_status, View.VISIBLE);
                break;
            case Sending:
                setViewVisibility(id.progressBar, View.VISIBLE);
                setViewVisibility(id.percentage, View.VISIBLE);
                setViewVisibility(id.msg_status, View.GONE);
                if (imageMessageContent != null) {
                    // The upload percent is shown with a percent sign, so 42 displays as "42%";
                    // without image content the old text stays.
                    setText(id.percentage, imageMessageContent.getUploadPercent() + "%");
                }
                break;
        }
    }
}
