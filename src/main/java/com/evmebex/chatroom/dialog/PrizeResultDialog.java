/*
 * Dialog that presents prize results: a single centered prize card when exactly one prize exists,
 * otherwise a two-column grid. setPrizes must be called before show, because initViews builds the
 * adapter over the prizes list and onStart reads its size. Each onStart picks the layout mode,
 * sets the result area height and fills the chosen view. The OK button and the close icon both
 * dismiss.
 */
package com.evmebex.chatroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.PrizeResultDialogAdapter;
import com.evmebex.chatroom.entity.PrizeBean;
import com.evmebex.chatroom.widgets.SpaceItemDecoration;
import com.evmebex.fresco.request.ImageRequestBuilder2;

import java.util.ArrayList;
import java.util.List;

public class PrizeResultDialog extends Dialog {

    /**
     * Created by setPrizes and reused after that. Its contents are replaced on each call.
     */
    private List<PrizeBean> prizes;

    private TextView prizeOneText;

    private RecyclerView prizeRecycler;

    private Button okButton;

    private ImageView closeButton;

    private SimpleDraweeView prizeOneImage;

    private RelativeLayout prizeOneLayout;

    private RelativeLayout resultLayout;

    private PrizeResultDialogAdapter adapter;

    private boolean cancelOnTouchOutside = true;

    public PrizeResultDialog(Context context) {
        super(context,R.style.common_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) resultLayout.getLayoutParams();
        // Exactly one prize gives the compact 326dp card with its text and icon. Any other count,
        // zero included, gives the 411dp grid, so an empty list shows an empty grid rather than
        // the card.
        if (prizes.size() == 1) {
            layoutParams.height = DeviceUtils.dip2px(getContext(),326);
            prizeRecycler.setVisibility(View.GONE);
            prizeOneLayout.setVisibility(View.VISIBLE);
            prizeOneText.setText(prizes.get(0).getText());
            ImageRequestBuilder2.create().url(prizes.get(0).getIcon()).into(prizeOneImage);
        } else {
            layoutParams.height = DeviceUtils.dip2px(getContext(),411);
            prizeRecycler.setVisibility(View.VISIBLE);
            prizeOneLayout.setVisibility(View.GONE);
            // Each start pushes the current list to the adapter and scrolls back to the first
            // item, so a reopened dialog does not keep an old scroll position.
            adapter.setNewData(prizes);
            prizeRecycler.smoothScrollToPosition(0);
        }
        resultLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_prize_result);
        initViews();
    }

    private void initViews() {

        closeButton = findViewById(R.id.iv_close_dialog);
        prizeOneImage = findViewById(R.id.prize_one_imag);
        prizeOneLayout = findViewById(R.id.prize_one);
        okButton = findViewById(R.id.prize_dialog_ok);
        prizeRecycler = findViewById(R.id.prize_dialog_rv);
        resultLayout = findViewById(R.id.ll_result);
        prizeOneText = findViewById(R.id.prize_one_text);


        adapter = new PrizeResultDialogAdapter(prizes);
        // Two columns laid out vertically, with a 4dp gap between items added by
        // SpaceItemDecoration.
        prizeRecycler.setLayoutManager(new GridLayoutManager(getContext(),2, LinearLayoutManager.VERTICAL,false));
        prizeRecycler.addItemDecoration(new SpaceItemDecoration(DeviceUtils.dip2px(getContext(),4)));
        prizeRecycler.setAdapter(adapter);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }


    /**
     * The list starts with capacity 9 and is cleared before each fill. Null or empty input leaves
     * it empty, which onStart then shows as the grid mode.
     */
    public PrizeResultDialog setPrizes(List<PrizeBean> prizes) {
        if (this.prizes == null) {
            this.prizes = new ArrayList<>(9);
        }
        this.prizes.clear();
        if (prizes != null && !prizes.isEmpty()) {
            this.prizes.addAll(prizes);
        }
        return this;
    }

    @Override
    public void show() {
        super.show();
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
