/*
 * Binds agreement rows into one list layout, where the first row alone carries a toggleable check
 * box and any row holding a Content shows a clickable protocol title. Tapping the check area flips
 * the item's selection, rebinds the whole list so the icon follows, and reports the new state to
 * the listener. Tapping a protocol title opens a web view activity on that Content's URL.
 */
package com.evmebex.android.pay.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.R;
import com.evmebex.android.pay.bean.AgreementBean;
import com.evmebex.android.replay.dialog.AgreementDialog;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;

import java.util.List;

public class AgreementAdapter extends BaseQuickAdapter<AgreementBean, BaseViewHolder> {

    /**
     * May be null; the check click tests it before reporting the new state.
     */
    private AgreementDialog.AgreementClickListener listener;

    public AgreementAdapter(List<AgreementBean> data, AgreementDialog.AgreementClickListener listener) {
        // Every row is inflated from this one layout, whatever item type AgreementBean reports.
        super(R.layout.agreement_left_item, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, AgreementBean item) {
        bindAgreement(helper, item);
    }

    protected void bindAgreement(BaseViewHolder helper, AgreementBean item) {
        // Position, not the bean, decides the check box, so the same bean shows none if it is
        // bound anywhere but position 0.
        int position = helper.getAdapterPosition();
        ImageView selectImg = helper.getView(R.id.check);
        TextView title = helper.getView(R.id.check_text);
        TextView agreementTitle = helper.getView(R.id.protocol);
        LinearLayout left_select = helper.getView(R.id.left_select);
        if (position == 0) {
            selectImg.setVisibility(View.VISIBLE);
            if (item.isSelect()) {
                selectImg.setImageResource(R.drawable.icon_agreement_on);
            } else {
                selectImg.setImageResource(R.drawable.icon_agreement_off);
            }
            // The listener sits on the container rather than the icon, so a tap anywhere in
            // left_select toggles the row.
            left_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setSelect(!item.isSelect());
                    // Rebinding every row redraws the icon from the new value; e.g. false becomes
                    // true and icon_agreement_on is shown.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.clickable(item.isSelect());
                    }
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout, and the listener is
            // cleared because a recycled holder may still carry the row-0 listener.
            selectImg.setVisibility(View.INVISIBLE);
            left_select.setOnClickListener(null);
        }
        title.setText(item.getLabel());
        // AgreementBean treats null data as a text-only row, so its protocol text and click are
        // cleared.
        if (item.getData() == null) {
            agreementTitle.setText("");
            agreementTitle.setOnClickListener(null);
            return;
        }
        agreementTitle.setText(item.getData().getName());
        agreementTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), BaseGreenWebViewActivity.class);
                // The URL is read at tap time, not bind time, so it follows later changes to the
                // bean's Content.
                intent.putExtra("webview_url", item.getData().getUrl());
                v.getContext().startActivity(intent);
            }
        });
    }
}
