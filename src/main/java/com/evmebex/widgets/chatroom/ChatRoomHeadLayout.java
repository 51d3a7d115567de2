/*
 * Shows a round chat-room avatar with a decorative image above and below it. The constructor
 * inflates a Fresco drawee and two ImageViews, then reads border width, background color and two
 * drawable ids from XML attributes and applies the drawables. Every avatar load in the
 * setHeadImage overloads and setDefaultHead goes through ImageRequestBuilder2 with rounding, the
 * background color as both overlay and border color, and the border width. Empty input falls back
 * to default_avatar.
 */
package com.evmebex.widgets.chatroom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.widgets.R;

/**
 * 房间头像
 */
public class ChatRoomHeadLayout extends ConstraintLayout {
    private SimpleDraweeView circleImageView;
    private ImageView ivChatroomHeadTop;
    private ImageView ivChatroomHeadBottom;
    /**
     * Taken from a dimension attribute in pixels and truncated to int; stays 0 when the attribute
     * is absent.
     */
    private int borderWidth;
    /**
     * Used for both the overlay color and the border color of every avatar request.
     */
    private int backgroundColor = Color.GRAY;
    private int resourceTop;//头像顶图
    private int resourceBottom;//头像底图

    public ChatRoomHeadLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ChatRoomHeadLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the children are added to this layout, so the lookups below find
        // them inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chatroom_head_layout, this, true);
        circleImageView = view.findViewById(R.id.iv_chatroom_head);
        ivChatroomHeadTop = view.findViewById(R.id.iv_chatroom_head_top);
        ivChatroomHeadBottom = view.findViewById(R.id.iv_chatroom_head_bottom);
        // Missing attributes keep the defaults passed below: border 0, gray, and back_normal for
        // both decorative images.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatRoomHeadLayout);
        if (typedArray != null) {
            borderWidth = (int) typedArray.getDimension(R.styleable.ChatRoomHeadLayout_head_background_border_width, 0);
            backgroundColor = typedArray.getColor(R.styleable.ChatRoomHeadLayout_head_background_color, Color.GRAY);
            resourceBottom = typedArray.getResourceId(R.styleable.ChatRoomHeadLayout_head_bottom_image, R.drawable.back_normal);
            resourceTop = typedArray.getResourceId(R.styleable.ChatRoomHeadLayout_head_top_image, R.drawable.back_normal);
            // Recycled only after all four values are read; reading after recycle is not allowed.
            typedArray.recycle();
        }
        // Must run after the attributes are read, or both image resource ids would still be 0.
        initView();
    }

    private void initView() {
        // Each decorative view is set only if the inflated layout contains it.
        if (ivChatroomHeadBottom != null) {
            ivChatroomHeadBottom.setImageResource(resourceBottom);
        }
        if (ivChatroomHeadTop != null) {
            ivChatroomHeadTop.setImageResource(resourceTop);
        }
    }

    /**
     * Rounds to the nearest dip, e.g. density 2.0 and 25 px give 25 / 2.0 + 0.5 = 13.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        getWidth();
        getHeight();
    }

    public void setHeadImage(String avatarMask, String avatar) {
        // Passes a null background, so the default avatar is chosen whenever avatarMask is empty,
        // even if avatar is not.
        setHeadImage(null, avatarMask, avatar);
    }


    public void setHeadImage(String avatarBackgd, String avatarMask, String avatar) {
        // The default is used only when both background and mask are empty; a background alone
        // still takes the layered branch.
        if (StringUtils.isEmptyOrNullStr(avatarBackgd) && StringUtils.isEmptyOrNullStr(avatarMask)) {
            ImageRequestBuilder2.create()
                    .load(SourceWapper.res(R.drawable.default_avatar))
                    .rounding()
                    .overlayColor(backgroundColor)
                    .borderWidth(borderWidth)
                    .borderColor(backgroundColor)
                    .done()
                    .into(circleImageView);
        } else {
            // The background is the base image with mask and avatar layered on it; unlike the
            // single-image overloads, no asCircle is applied.
            ImageRequestBuilder2.create()
                    .load(avatarBackgd)
                    .layers(avatarMask, avatar)
                    .rounding()
                    .overlayColor(backgroundColor)
                    .borderWidth(borderWidth)
                    .borderColor(backgroundColor)
                    .done()
                    .into(circleImageView);
        }
    }

    public void setHeadImage(String avatar) {
        // A non-empty URL is loaded with timestamp 0L and circled; null or empty falls through to
        // the default avatar.
        if (!StringUtils.isEmptyOrNullStr(avatar)) {
            ImageRequestBuilder2.create()
                    .load(avatar)
                    .timestamp(0L)
                    .rounding()
                    .asCircle()
                    .overlayColor(backgroundColor)
                    .borderWidth(borderWidth)
                    .borderColor(backgroundColor)
                    .done()
                    .into(circleImageView);
        } else {
            ImageRequestBuilder2.create()
                    .load(SourceWapper.res(R.drawable.default_avatar))
                    .rounding()
                    .asCircle()
                    .overlayColor(backgroundColor)
                    .borderWidth(borderWidth)
                    .borderColor(backgroundColor)
                    .done()
                    .into(circleImageView);
        }
    }

    /**
     * Same request as the empty-avatar branch of setHeadImage(String).
     */
    public void setDefaultHead() {
        ImageRequestBuilder2.create()
                .load(SourceWapper.res(R.drawable.default_avatar))
                .rounding()
                .asCircle()
                .overlayColor(backgroundColor)
                .borderWidth(borderWidth)
                .borderColor(backgroundColor)
                .done()
                .into(circleImageView);
    }
}
