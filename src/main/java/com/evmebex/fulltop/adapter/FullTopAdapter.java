/*
 * Binds each FullTopEntity's text into the item layout's TextView for a BaseQuickAdapter list.
 * After the next layout pass it logs the TextView's measured width once, because only then has the
 * text been measured.
 */
package com.evmebex.fulltop.adapter;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.fulltop.R;
import com.evmebex.fulltop.entity.FullTopEntity;

public class FullTopAdapter extends BaseQuickAdapter<FullTopEntity, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, FullTopEntity item) {
        bindEntity(helper, item);
    }

    public FullTopAdapter() {
        // Uses the item layout and starts with no data.
        super(R.layout.item_full_top_layout, null);
    }

    protected void bindEntity(BaseViewHolder help, FullTopEntity entity) {
        final TextView tv = help.getView(R.id.tv_content);
        tv.setText(entity.getText());
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so each bind logs once instead of on every
                // later layout.
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Log.i("Dana", "convert: "+ tv.getMeasuredWidth());
            }
        });
    }
}
