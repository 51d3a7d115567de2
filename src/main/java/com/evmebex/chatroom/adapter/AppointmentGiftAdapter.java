/*
 * Binds each gift of a gift selection list to a tile showing its image, name and gl text, with a
 * background that tells whether the gift is checked. convert casts every item to GiftEntity, so
 * the list must hold only that type.
 */
package com.evmebex.chatroom.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.chatroom.R;
import com.evmebex.fresco.request.ImageRequestBuilder2;

import java.util.List;

public class AppointmentGiftAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindGift(baseViewHolder, (GiftEntity) o);
    }

    public AppointmentGiftAdapter(@Nullable List data) {
        super(R.layout.item_am_gift_layout, data);
    }


    protected void bindGift(BaseViewHolder baseViewHolder, final GiftEntity giftEntity) {

        LinearLayout ll_container = baseViewHolder.getView(R.id.ll_container);
        SimpleDraweeView iv_gift = baseViewHolder.getView(R.id.iv_gift);
        TextView tv_gift_name = baseViewHolder.getView(R.id.tv_gift_name);
        TextView tv_gift_gl = baseViewHolder.getView(R.id.tv_gift_gl);

        // Both backgrounds are set explicitly, so a recycled tile never keeps the checked look of
        // an earlier gift.
        if (giftEntity.isChecked())
            ll_container.setBackgroundResource(R.drawable.ic_gift_setting);
        else
            ll_container.setBackgroundResource(R.drawable.ic_gift_grey_setting);

        tv_gift_name.setText(giftEntity.getName());
        tv_gift_gl.setText(giftEntity.getGl_text());

        // The image comes from the gift's sl_https value; icon_gift_default shows while it loads.
        String url = giftEntity.getSl_https();
        ImageRequestBuilder2.newBuilder().url(url).withDefaultOptions().placeholder(R.drawable.icon_gift_default).withDefaultOptions()
                .into(iv_gift);
    }
}
