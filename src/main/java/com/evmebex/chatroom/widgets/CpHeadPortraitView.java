/*
 * Shows two avatar images and a ring image from a single inflated layout. Each constructor runs
 * initView, which inflates the layout into this view and caches the three image views; loadAvatar
 * then loads one URL into each of them, so it depends on initView having already run.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.chatroom.R;
import com.evmebex.image.glide.LygImage;

public class CpHeadPortraitView extends RelativeLayout {
    private SimpleDraweeView ivCpTo;
    private SimpleDraweeView ivCpFrom;
    private ImageView ivRing;
    /**
     * This constructor also calls initView, so the image fields are set for a view built in
     * code.
     */
    public CpHeadPortraitView(Context context) {
        super(context);
        initView();
    }

    public CpHeadPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CpHeadPortraitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // With this as the root, the inflated children are attached to this RelativeLayout and the
        // returned view is this view, so the findViewById calls search the new children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_room_cp_head_portrait ,this);
        ivCpTo = view.findViewById(R.id.iv_cp_to);
        ivCpFrom = view.findViewById(R.id.iv_cp_from);
        ivRing = view.findViewById(R.id.iv_ring);
    }

    /**
     * Both avatars are circle-cropped and share a default placeholder, while the ring is scaled
     * FIT_CENTER with no placeholder.
     */
    public void loadAvatar(String toAvatarUrl,String fromAvatarUrl,String ringUrl){
        LygImage.loadUrl(toAvatarUrl).getBuilder().circleCrop().placeholder(R.drawable.icon_default_smallavatar1).build().into(ivCpTo);
        LygImage.loadUrl(fromAvatarUrl).getBuilder().circleCrop().placeholder(R.drawable.icon_default_smallavatar1).build().into(ivCpFrom);
        LygImage.loadUrl(ringUrl).getBuilder().scaleType(ImageView.ScaleType.FIT_CENTER).build().into(ivRing);
    }
}
