/*
 * Binds each recharge option to a row showing its gou_liang amount and cash price, and styles one
 * row as selected. The selected index is not kept in the adapter. It is read from the
 * PreferenceStore int "select_wallter_gl" on every bind, so a change to that key shows only after
 * rows are bound again. With no stored value, the first row is styled as selected.
 */
package com.evmebex.pay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.pay.bean.RcListBean;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.pay.R;

public class RcListAdapter extends BaseQuickAdapter<RcListBean, BaseViewHolder> {

    public RcListAdapter() {
        super(R.layout.item_rclist_adapter);
    }

    @Override
    protected void convert(BaseViewHolder helper, RcListBean item) {
        bindRcItem(helper,item);
    }

    protected void bindRcItem(BaseViewHolder helper, RcListBean item) {
        TextView tv_gold = helper.getView(R.id.mTv_title);
        TextView tv_price = helper.getView(R.id.mTv_money);
        tv_gold.setText(item.getGou_liang());
        tv_price.setText(item.getCash());
        RelativeLayout re_all = helper.getView(R.id.mLin_all);
        ImageView tv_select = helper.getView(R.id.mImg_select);
        // -1 is the default when the key was never written. The stored value is compared with
        // adapter positions, so it holds a row index, not an item id.
        int pos = PreferenceStore.getInt(re_all.getContext(),"select_wallter_gl",-1);
        if (pos!=-1){
            // The match is by position, not by bean. For example, a stored 2 highlights the third
            // row whatever item it holds.
            if (helper.getAdapterPosition() == pos) {
                re_all.setBackgroundResource(R.drawable.item_gl_bg_select);
                tv_select.setVisibility(View.VISIBLE);
                tv_gold.setTextColor(ResUtil.getColor(R.color.color_pay_select));
                tv_price.setTextColor(ResUtil.getColor(R.color.color_pay_select));
            }else  {
                re_all.setBackgroundResource(R.drawable.item_gl_bg_pressed);
                tv_select.setVisibility(View.GONE);
                tv_gold.setTextColor(ResUtil.getColor(R.color.lyg_font_color_38));
                tv_price.setTextColor(ResUtil.getColor(R.color.color_FF999999));
            }
        }else if (pos ==-1 &&helper.getAdapterPosition() == 0){
            re_all.setBackgroundResource(R.drawable.item_gl_bg_select);
            tv_select.setVisibility(View.VISIBLE);
            tv_gold.setTextColor(ResUtil.getColor(R.color.color_pay_select));
            tv_price.setTextColor(ResUtil.getColor(R.color.color_pay_select));
        }else  {
            re_all.setBackgroundResource(R.drawable.item_gl_bg_pressed);
            tv_select.setVisibility(View.GONE);
            tv_gold.setTextColor(ResUtil.getColor(R.color.lyg_font_color_38));
            tv_price.setTextColor(ResUtil.getColor(R.color.color_FF999999));
        }
    }
}
