/*
 * Binds prize entries into the prize result dialog's list, showing each prize's text and loading
 * its icon from a URL.
 */
package com.evmebex.chatroom.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.PrizeBean;
import com.evmebex.fresco.request.ImageRequestBuilder2;

import java.util.List;

public class PrizeResultDialogAdapter extends BaseQuickAdapter<PrizeBean,BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, PrizeBean item) {
        bindPrizeItem(helper,item);
    }

    public PrizeResultDialogAdapter(@Nullable List<PrizeBean> data) {
        super(R.layout.layout_prize_dialog_more_item, data);
    }

    protected void bindPrizeItem(BaseViewHolder helper, PrizeBean item) {
        SimpleDraweeView imageView = helper.getView(R.id.prize_item_imag);
        TextView textView = helper.getView(R.id.prize_item_text);
        // The item is used without a null check, so every entry in the data list must be non-null.
        textView.setText(item.getText());
        ImageRequestBuilder2.create().url(item.getIcon()).into(imageView);
    }
}
