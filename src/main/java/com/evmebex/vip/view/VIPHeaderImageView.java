/*
 * Avatar with an optional frame image ("circle") and badge image ("vip") on top. Every constructor
 * inflates the layout and caches the three child views, after which callers use one of the show
 * overloads. The id versions render VIP resources through VipResourceRenderer, and the deprecated
 * ones load plain URLs. The four-argument forms also load the avatar under an explicit cache key
 * before handing off to the matching two-argument form.
 */
package com.evmebex.vip.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.image.ImageLoader3;
import com.evmebex.vip.decor.VipResourceRenderer;
import com.evmebex.widgets.R;

public class VIPHeaderImageView extends RelativeLayout {
    private SimpleDraweeView avatar;
    private ImageView circle;
    private ImageView vip;

    public SimpleDraweeView getAvatarView() {
        return avatar;
    }

    public ImageView getVipView() {
        return vip;
    }

    public VIPHeaderImageView(Context context) {
        super(context);
        init(null);
    }

    public VIPHeaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public VIPHeaderImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @TargetApi(21)
    public VIPHeaderImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * An id of 0 means none: the frame then turns INVISIBLE and keeps its space, while the badge
     * turns GONE and takes none. Otherwise the id is also passed as text, e.g. 1024 becomes
     * "1024".
     */
    public void show(long circleId, long vipId) {
        if (circleId != 0L) {
            circle.setVisibility(VISIBLE);
            VipResourceRenderer.showResourceSimple(circle, circleId, ValueOf.toString(circleId));
        } else {
            circle.setVisibility(INVISIBLE);
        }
        if (vipId != 0L) {
            vip.setVisibility(VISIBLE);
            VipResourceRenderer.showResourceSimple(vip, vipId, ValueOf.toString(vipId));
        } else {
            vip.setVisibility(GONE);
        }
    }

    @Deprecated
    public void show(String circleUrl, String badgeUrl) {
        // Same visibility rules as the id form: an empty frame URL hides the frame with INVISIBLE,
        // an empty badge URL hides the badge with GONE.
        if (StringUtils.isEmptyOrNullStr(circleUrl)) {
            circle.setVisibility(INVISIBLE);
        } else {
            circle.setVisibility(VISIBLE);
            ImageLoader3.getInstance().load(circleUrl, circle);
        }
        if (StringUtils.isEmptyOrNullStr(badgeUrl)) {
            vip.setVisibility(GONE);
        } else {
            vip.setVisibility(VISIBLE);
            ImageLoader3.getInstance().load(badgeUrl, vip);
        }
    }

    @Deprecated
    public void show(String accashKey, String avatarUrl, String circleUrl, String badgeUrl) {
        ImageRequestBuilder2.create()
                .setUrl(avatarUrl)
                .setCacheKey(accashKey)
                .build()
                .into(avatar);

        show(circleUrl, badgeUrl);
    }

    public void show(String cacheKey, String avatarUrl, long circleId, long vipId) {
        // The avatar is requested with the given cache key; the frame and badge then follow the id
        // rules of show(long, long).
        ImageRequestBuilder2.create()
                .setUrl(avatarUrl)
                .setCacheKey(cacheKey)
                .build()
                .into(avatar);
        show(circleId, vipId);
    }


    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_vip_header_view, this, true);
        avatar = (SimpleDraweeView) findViewById(R.id.avatar);
        circle = (ImageView) findViewById(R.id.circle);
        vip = (ImageView) findViewById(R.id.vip);
    }

}
