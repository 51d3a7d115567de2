/*
 * Binds each IdNameBean to the region row layout by writing only its name into the name view;
 * convert delegates to the protected bindRegion, which a subclass can override.
 */
package com.evmebex.pay.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.replay.entity.IdNameBean;
import com.evmebex.pay.R;

public class RegionAdapter extends BaseQuickAdapter<IdNameBean, BaseViewHolder> {
    public RegionAdapter() {
        super(R.layout.layout_item_region);
    }

    @Override
    protected void convert(BaseViewHolder helper, IdNameBean item) {
        bindRegion(helper, item);
    }

    protected void bindRegion(BaseViewHolder helper, IdNameBean item) {
        helper.setText(R.id.name, item.getName());

    }
}
