/*
 * Lists calculation types as selectable rows and marks the one whose id equals a selected id set
 * from outside. The caller sets selectedId and refreshes the list, and bindItem compares it with
 * each item's id to pick the selected or unselected icon. The select icon is registered as a child
 * click, so the host receives the tap and can update the selection.
 */
package com.evmebex.chatroom.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.CalcTypesBean;

import java.util.List;

public class CaleTypeAdapter extends BaseQuickAdapter {

    /**
     * Starts at 0, so before setSelectedId is called only an item with id 0 appears selected.
     */
    private int selectedId;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (CalcTypesBean) item);
    }

    /**
     * Only stores the id; rows show the change after the adapter rebinds them.
     */
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public CaleTypeAdapter(@Nullable List list) {
        super(R.layout.item_cale_type, list);
    }

    @Override
    public void setOnItemClick(View view, int position) {
        super.setOnItemClick(view, position);
    }

    protected void bindItem(BaseViewHolder helper, CalcTypesBean item) {
        // A null entry returns early and leaves the recycled row's views as they were.
        if (item == null) return;
        TextView tv_cale_title = (TextView) helper.getView(R.id.tv_cale_title);
        TextView tv_cale_desc = (TextView) helper.getView(R.id.tv_cale_desc);
        ImageView ivMemberLabel = (ImageView) helper.getView(R.id.iv_select);
        View view_line = helper.getView(R.id.view_line);

        tv_cale_title.setText(item.getText());
        tv_cale_desc.setText(item.getDesc());

        if (selectedId == item.getId()) {
            ivMemberLabel.setImageResource(R.drawable.icon_pk_set_select);
        } else {
            ivMemberLabel.setImageResource(R.drawable.icon_pk_set_select_no);
        }
        // The divider is hidden under the last row only; with three items, position 2 has no line.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
        // Taps on the select icon go to the child-click listener rather than the item-click
        // listener.
        helper.addOnClickListener(R.id.iv_select);
    }


}
