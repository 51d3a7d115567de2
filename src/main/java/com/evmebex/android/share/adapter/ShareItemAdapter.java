/*
 * Binds share-target entries to cells inflated from adapter_share_item. Each cell's holder looks
 * up its layout, logo and label views once, and bindItem fills them from a ShareItem or blanks
 * them when the slot is null.
 */
package com.evmebex.android.share.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.share.ShareItem;
import com.evmebex.image.ImageLoader3;
import com.evmebex.share.R;

import java.util.List;

public class ShareItemAdapter extends BaseQuickAdapter<ShareItem, ShareItemAdapter.ItemViewHolder> {
    @Override
    protected void convert(ItemViewHolder helper, ShareItem item) {
        // bindItem is protected, so a subclass can change how cells are bound by overriding that
        // single method.
        bindItem(helper, item);
    }

    public ShareItemAdapter(List data) {
        super(R.layout.adapter_share_item, data);
    }

    protected void bindItem(ItemViewHolder holder, ShareItem item) {

        // A null entry keeps the cell's space but hides its content and clears the click handler
        // and tag, so a recycled view carries nothing over from its previous item.
        if (item == null) {
            holder.logoView.setVisibility(View.INVISIBLE);
            holder.labelView.setVisibility(View.INVISIBLE);
            holder.itemLayout.setOnClickListener(null);
            holder.itemLayout.setTag(null);
        } else {
            holder.logoView.setVisibility(View.VISIBLE);
            holder.labelView.setVisibility(View.VISIBLE);
            holder.itemLayout.setOnClickListener(item.onClickListener);
            holder.itemLayout.setTag(item);

            // Logo sources are tried in order: an in-memory bitmap first, then a non-empty logo
            // URL loaded through ImageLoader3. Otherwise the image is cleared so a recycled cell
            // shows no stale logo.
            if (item.bitmap != null) {
                holder.logoView.setImageBitmap(item.bitmap);
            } else if (!StringUtils.isEmpty(item.logo)) {
                ImageLoader3.getInstance().display(item.logo,holder.logoView,0,0);
            } else {
                holder.logoView.setImageBitmap(null);
            }

            // A null title is shown as empty text rather than leaving the previous item's label in
            // place.
            if (item.title != null) {
                holder.labelView.setText(item.title);
            } else {
                holder.labelView.setText("");
            }
        }
    }


    class ItemViewHolder extends BaseViewHolder {

        RelativeLayout itemLayout;
        ImageView logoView;
        TextView labelView;

        public ItemViewHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.share_item_layout);
            logoView = (ImageView) view.findViewById(R.id.platform_logo);
            labelView = (TextView) view.findViewById(R.id.platform_name);
        }

    }

}
