/*
 * Shows a list of billing records, or a single placeholder row when the caller flags the list as
 * empty. The showEmpty flag drives everything: it sets the item count, the view type of every row,
 * which layout createHolder inflates and which branch bindHolder fills. Amounts are coloured by
 * their leading character.
 */
package com.evmebex.android.pay.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.pay.bean.ReBillingDetaiEntity;

import java.util.ArrayList;

public class BillingListAdapter extends RecyclerView.Adapter<BillingListAdapter.Holder> {
    /**
     * Must be non-null whenever showEmpty is false, since getItemCount calls size() on it.
     */
    private ArrayList<ReBillingDetaiEntity> items;
    private boolean showEmpty = false;
    /**
     * Used only to load the empty-state drawable.
     */
    private Context context;

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return createHolder(viewGroup, type);
    }

    public BillingListAdapter(Context context, ArrayList<ReBillingDetaiEntity> items) {
        this.items = items;
        this.context = context;
    }


    /**
     * Only replaces the fields; the list redraws after the caller notifies the adapter, e.g. with
     * notifyDataSetChanged.
     */
    public void updateData(boolean showEmpty, ArrayList<ReBillingDetaiEntity> items) {
        this.showEmpty = showEmpty;
        this.items = items;
    }


    public Holder createHolder(ViewGroup viewGroup, int type) {
        View root;
        // Types are enum ordinals, 0 for a billing row and 1 for the placeholder, so reordering
        // ITEM_TYPE changes both this test and the switch in bindHolder.
        if (type == ITEM_TYPE.ITEM1.ordinal()) {
            root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_billing_item, viewGroup, false);
        } else {
            root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_empty_view, viewGroup, false);
        }
        return new Holder(root);
    }

    public void bindHolder(final Holder holder, int position) {
        // The literal cases 0 and 1 stand for the ITEM1 and ITEM2 ordinals.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                ReBillingDetaiEntity detaiEntity = items.get(position);
                holder.content.setText(detaiEntity.getBiz_desc());
                holder.date.setText(detaiEntity.getTrade_time());
                String biz_type = detaiEntity.getBiz_type();
                String money = detaiEntity.getTrade_fee_str();
                holder.money.setText(money);
                // The first character picks the colour: "+12.00" turns green, while "-12.00" or
                // "12.00" gets color_7f. A null amount string throws here.
                if (money.startsWith("+")) {
                    holder.money.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_color_green_12));
                } else {
                    holder.money.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.color_7f));
                }
                break;
            case 1:
                holder.emptyLayout.setVisibility(View.VISIBLE);
                holder.emptyLayout.setBackgroundColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.lyg_white));
                Drawable draw = ContextCompat.getDrawable(context, R.drawable.my_msg_no_data);
                // setCompoundDrawables draws a drawable only within its bounds, so they are set to
                // its minimum size first.
                draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
                holder.emptyText.setCompoundDrawables(null, draw, null, null);
                holder.emptyText.setText(ResUtil.getString(AppMaster.getInstance().getAppContext(),R.string.a_1438));
                holder.emptyText.setText(R.string.a_1781);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so rows are all placeholders or all billing records,
        // never mixed.
        return showEmpty ? BillingListAdapter.ITEM_TYPE.ITEM2.ordinal() : BillingListAdapter.ITEM_TYPE.ITEM1.ordinal();
    }

    @Override
    public int getItemCount() {
        // Placeholder mode shows exactly one row whatever items holds.
        return showEmpty ? 1 : items.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public TextView content, date, money;
        public TextView emptyText;
        public RelativeLayout emptyLayout;

        /**
         * findViewById returns null for ids the inflated layout lacks, so bindHolder touches only
         * the fields for its own row type.
         */
        public Holder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.billing_content);
            date = (TextView) itemView.findViewById(R.id.billing_date);
            money = (TextView) itemView.findViewById(R.id.billing_money);
            emptyText = (TextView) itemView.findViewById(R.id.empty_text);
            emptyLayout = (RelativeLayout) itemView.findViewById(R.id.rel_empty);
        }
    }

    public enum ITEM_TYPE {
        ITEM1, ITEM2
    }

}
