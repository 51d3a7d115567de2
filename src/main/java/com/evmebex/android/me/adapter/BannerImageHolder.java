/*
 * Supplies one banner page as a center-cropped ImageView and loads an image into it. createView
 * must run before updateView, because updateView draws into the view that createView stores.
 */
package com.evmebex.android.me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.banner.BannerHolder;

public class BannerImageHolder implements BannerHolder<String> {

    private ImageView imageView;
    private String imageUrl;

    public BannerImageHolder(String url) {
        imageUrl = url;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height equals the screen width, so the banner is square when its parent spans the full
        // screen width.
        params.height = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext());
        imageView.setLayoutParams(params);
        return imageView;
    }

    @Override
    public void updateView(Context context, int position, String data) {
        // The load width comes from the URL given to the constructor, while the image actually
        // loaded is the data argument.
        int imageWith = ImageLoader3.getInstance().getImageWidth(imageUrl);
        ImageLoader3.getInstance().loadImageByWidth(data,imageView, R.color.lyg_white_half, imageWith);
    }
}
