/*
 * A popup listing batch gift quantities in a vertical RecyclerView, one row per BatchGift, with
 * the selected one highlighted. updateGifts stores the selection and hands the list to the
 * adapter. Binding compares each row with that selection to pick its background. A tap sends the
 * row's BatchGift to GiftNumListener, refreshes the list and dismisses the popup.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroomres.R;

import java.util.List;

public class ChatRoomWheatPostitonPopup extends PopupWindow {
    private static final String TAG = "ChatRoomWheatPostitonPopup";

    private RecyclerView recyclerView;
    private GiftNumAdapter adapter;

    private BatchGift selectedGift;

    /**
     * Optional: a tap with no listener set still refreshes the list and dismisses the popup.
     */
    private GiftNumListener listener;

    private Context context;

    @SuppressLint("WrongConstant")
    public ChatRoomWheatPostitonPopup(Context context) {
        super(context);
        this.context = context;
        // Inflated with no parent, since the popup becomes its container through setContentView.
        View popView = LayoutInflater.from(context).inflate(R.layout.popup_chatroom_giftnum, null);
        bindViews(popView);

        setContentView(popView);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Being focusable and outside-touchable with a transparent background lets a tap outside
        // close the popup, while the popup draws no background of its own.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // setSoftInputMode keeps a single value, so the adjust-resize mode set on the next line is
        // the one in effect.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void bindViews(View popView) {
        recyclerView = popView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context));
        adapter = new GiftNumAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public interface GiftNumListener {
        void onGiftSelected(BatchGift stayNumEntity);
    }

    public void setGiftNumListener(GiftNumListener listener) {
        this.listener = listener;
    }

    /**
     * selectedGift is matched with equals() in bindItem to highlight a row; null leaves none highlighted.
     */
    public void updateGifts(List<BatchGift> list, BatchGift selected) {
        selectedGift = selected;
        adapter.notifyDataSetChanged(list);
    }

    class GiftNumAdapter extends BaseRecyclerViewAdapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((GiftNumViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        public GiftNumAdapter(Context context) {
            super(context);
        }

        public GiftNumViewHolder createItemView(ViewGroup parent, int viewType) {
            View holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chatroom_wheat_position, parent, false);
            return new GiftNumViewHolder(holder);
        }

        public void bindItem(GiftNumViewHolder holder, int position) {
            // A null item is left unbound.
            final BatchGift data = (BatchGift) getData(position);
            if (data == null) {
                return;
            }
            holder.numText.setText(String.valueOf(data.getGiftNum()));
            // Selection is found with equals against selectedGift, as set by updateGifts.
            if (data.equals(selectedGift)) {
                // The highlight shape depends on the row's place in the list. Unselected rows get
                // a transparent background, which also clears any highlight a recycled holder may
                // still carry.
                setItemBackground(holder, position);
            } else {
                holder.root.setBackgroundColor(Color.TRANSPARENT);
            }
            // data is final so that the click handler sends the item that was bound at bind time.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGiftSelected(data);
                    }
                    // Redraws the rows with the current selectedGift. selectedGift itself is not
                    // changed here, so the highlight moves only when updateGifts is called again.
                    notifyDataSetChanged();
                    ChatRoomWheatPostitonPopup.this.dismiss();
                }
            });
        }

        private void setItemBackground(GiftNumViewHolder holder, int position) {
            // Rounded ends follow the list edges: a single row gets the all-corners shape, the
            // first row the top shape, the last row the bottom shape, and any middle row a plain
            // fill. With 3 items, a selection at position 1 gets the plain color.
            int dataCount = getItemCount();
            if (dataCount == 1) {
                holder.root.setBackgroundResource(R.drawable.bg_select_giftnum_item_all);
            } else if (position == 0) {
                holder.root.setBackgroundResource(R.drawable.bg_select_giftnum_item_top);
            } else if (position == dataCount - 1) {
                holder.root.setBackgroundResource(R.drawable.bg_select_giftnum_item_bottom);
            } else {
                holder.root.setBackgroundColor(ResUtil.getColor(R.color.color_33A0A8FF));
            }
        }

        class GiftNumViewHolder extends RecyclerView.ViewHolder {
            View root;
            TextView numText;

            public GiftNumViewHolder(View itemView) {
                super(itemView);
                root = itemView;
                numText = itemView.findViewById(R.id.giftnum_num);
            }
        }
    }


}
