/*
 * Shows a list of agreement protocols in a dialog: the view holder finds the RecyclerView in the
 * dialog view, then showNotice wraps each Content of a Notice in an AgreementBean with a label and
 * hands the list, with the click listener, to an AgreementAdapter. The listener is stored at
 * construction and only reaches the adapter when showNotice runs.
 */
package com.evmebex.android.replay.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmebex.android.R;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.pay.adapter.AgreementAdapter;
import com.evmebex.android.pay.bean.AgreementBean;
import com.evmebex.android.replay.bean.Content;
import com.evmebex.android.replay.bean.Notice;
import com.evmebex.dialog.CommonCustomDialog;

import java.util.ArrayList;
import java.util.List;

public class AgreementDialog extends CommonCustomDialog {

    public AgreementDialog(@NonNull Context context) {
        super(context);
    }

    public interface AgreementClickListener {
        void clickable(boolean judge);
    }

    public static class AgreementViewHolder {
        public RecyclerView recyclerView;
        /**
         * Null until showNotice runs; each call replaces it with a new adapter.
         */
        public AgreementAdapter adapter;
        public AgreementClickListener clickListener;

        public AgreementViewHolder(View dialog , AgreementClickListener listener) {
            this.recyclerView = dialog.findViewById(R.id.recycler_view);
            this.clickListener = listener;
        }

        public void showNotice(Notice notice) {
            // The notice and its protocols must be non-null; an empty list yields an empty
            // adapter.
            List<Content> contents = notice.getProtocols().getList();
            List<AgreementBean> agreementBeans = new ArrayList<>();
            for (int index = 0 ; index < contents.size() ; index++) {
                AgreementBean agreementBean = new AgreementBean();
                // The first protocol gets its own label, all others share one
                if (index == 0) {
                    agreementBean.setLabel(ResUtil.getString(R.string.agreement_first_label));
                } else {
                    agreementBean.setLabel(ResUtil.getString(R.string.agreement_other_label));
                }
                // Example: three contents give the labels first, other, other, each wrapping its
                // Content in list order.
                agreementBean.setData(contents.get(index));
                agreementBeans.add(agreementBean);
            }
            // The layout manager and adapter are rebuilt on every call, so calling showNotice
            // again replaces the shown list instead of adding to it.
            LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(recyclerView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new AgreementAdapter(agreementBeans,clickListener);
            adapter.bindToRecyclerView(recyclerView);
        }
    }
}
