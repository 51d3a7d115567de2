/*
 * Binds billing-record entities into rows of the dog_detail_item layout for a BaseQuickAdapter
 * list. The library calls convert for each row, and convert hands off to bindEntity. bindEntity
 * fills the description and time text, then sets the amount text and colours it green when it
 * starts with a plus sign and grey otherwise. Holder finds the three TextViews once, when it is
 * built, so binding a row does no view lookups.
 */
package com.evmebex.android.replay.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.pay.bean.ReBillingDetaiEntity;

public class DogDetailListAdapter extends BaseQuickAdapter<ReBillingDetaiEntity,DogDetailListAdapter.Holder> {
    public DogDetailListAdapter() {
        super(R.layout.dog_detail_item);
    }

    @Override
    protected void convert(DogDetailListAdapter.Holder holder, ReBillingDetaiEntity entity) {
        bindEntity(holder, entity);
    }

    protected void bindEntity(DogDetailListAdapter.Holder holder, ReBillingDetaiEntity entity) {
        holder.contentText.setText(entity.getBiz_desc());
        holder.dateText.setText(entity.getTrade_time());
        String moneyStr = entity.getTrade_fee_str();
        // A null or empty amount returns here, which leaves the amount view's text and colour as
        // they were.
        if (StringUtils.isEmptyOrNullStr(moneyStr))
            return;
        holder.moneyText.setText(moneyStr);
        // Sign check: "+12.00" is coloured green, while "-5.00" or an unsigned value falls through
        // to grey.
        if (moneyStr.startsWith("+")) {
            holder.moneyText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_color_green_12));
        } else {
            holder.moneyText.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_999999));
        }
    }

    public class Holder extends BaseViewHolder {
        public TextView contentText;
        public TextView dateText;
        public TextView moneyText;

        public Holder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.billing_content);
            dateText = itemView.findViewById(R.id.billing_date);
            moneyText = itemView.findViewById(R.id.billing_money);
        }
    }
}
