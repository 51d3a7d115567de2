/*
 * Supplies page views for a banner of chat room pendants. createView builds an ImageView sized by
 * the dp_64 dimension on both sides and stretched with FIT_XY. updateView loads the pendant's
 * image into it through ImageLoader3, passing chatroom_pendant_image_bg for both drawable
 * arguments.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.PlayChatPendant;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.banner.BannerHolder;

public class PendantBannerHolder implements BannerHolder<PlayChatPendant> {

    /**
     * Holds only the view from the latest createView call, and updateView always draws into that
     * view.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        //这里返回的是你的item布局的根布局
        imageView = new ImageView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ResUtil.getDimens(context, R.dimen.dp_64), ResUtil.getDimens(context, R.dimen.dp_64));
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void updateView(Context context, int position, PlayChatPendant pendant) {
        // A null pendant leaves whatever the view already shows.
        if (pendant != null) {
            ImageLoader3.getInstance().load(pendant.getImg(), imageView, false, R.drawable.chatroom_pendant_image_bg, R.drawable.chatroom_pendant_image_bg);
        }
    }
}
