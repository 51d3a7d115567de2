/*
 * Works like ChatRoomGiftNumPopup, with three differences. The selected quantity is marked by
 * orange text rather than a background. The popup's x offset is a fixed 20 dp. getFirstGift
 * exposes the first option, so callers can use it as a default selection. updateGifts feeds the
 * list, showPopup places it above the anchor, and a tap reports the row and closes the popup.
 */
package com.evmebex.chatroom.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmebex.android.chatroom.BatchGift;
import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroomres.R;

import java.util.List;

public class ChatRoomNewGiftNumPopup extends PopupWindow {
    private static final String TAG = "ChatRoomNewGiftNumPopup";
    private Context context;
    private RecyclerView recyclerView;
    private OnNewGiftSelectedListener listener;
    private ChatRoomNewGiftNumAdapter adapter;
    /**
     * Set only by updateGifts; taps do not change it, so the colored row moves only when the
     * caller passes a new selection.
     */
    private BatchGift selectedGift;

    public interface OnNewGiftSelectedListener {
        void onGiftSelected(BatchGift gift);
    }

    public void setOnGiftSelectedListener(OnNewGiftSelectedListener listener) {
        this.listener = listener;
    }

    @SuppressLint("WrongConstant")
    public ChatRoomNewGiftNumPopup(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_chatroom_new_gift_num, null);
        initView(view);
        setContentView(view);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the popup on older platform versions.
        setBackgroundDrawable(new ColorDrawable(0));
        // Overwritten by the next call; SOFT_INPUT_ADJUST_RESIZE is the mode that stays in effect.
        setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatRoomNewGiftNumAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public void updateGifts(List<BatchGift> idList, BatchGift firstLoadSelect) {
        // Assigned before notifyDataSetChanged so bindItem compares against the new selection.
        selectedGift = firstLoadSelect;
        adapter.setDatas(idList);
        adapter.notifyDataSetChanged();
    }

    public void showPopup(View anchor) {
        int count = adapter.getItemCount();
        // With no rows, an open popup is closed and nothing is shown.
        if (count == 0) {
            if (isShowing()) {
                dismiss();
            }
            LogUtils.e(TAG, "showPopup==count===" + count);
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The x shift is converted from dp, so at density 3 it is 60 px. The y offset grows with
        // the row count: padding_17 plus padding_30 per row.
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] - DensityUtil.dip2px(20.0F),
                location[1] - ResUtil.getDimens(context, R.dimen.lyg_padding_17) - ResUtil.getDimens(context, R.dimen.lyg_padding_30) * count);
    }

    public BatchGift getFirstGift(){
        // Returns null when there are no options, so callers must handle a missing default.
        if(adapter != null && adapter.getItemCount() > 0){
            return (BatchGift) adapter.getData(0);
        }
        return null;
    }

    class ChatRoomNewGiftNumAdapter extends BaseRecyclerViewAdapter {

        public ChatRoomNewGiftNumAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because every holder comes from createItemHolder.
            bindItem((ChatRoomNewGiftNumViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public ChatRoomNewGiftNumViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chatroom_new_gift_num, parent, false);
            return new ChatRoomNewGiftNumViewHolder(view);
        }

        public void bindItem(ChatRoomNewGiftNumViewHolder viewHolder, final int position) {
            // Null data returns before anything is bound.
            final BatchGift gift = (BatchGift) getData(position);
            if (gift == null) {
                return;
            }
            viewHolder.numText.setText(String.valueOf(gift.getGiftNum()));
            viewHolder.descText.setText(gift.getText());
            // Both branches set the colors because holders are recycled; without the else, a
            // reused row would keep the orange text.
            if (gift.equals(selectedGift)) {
                viewHolder.numText.setTextColor(Color.parseColor("#FF6A43"));
                viewHolder.descText.setTextColor(Color.parseColor("#FF6A43"));
            } else {
                viewHolder.numText.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.descText.setTextColor(Color.parseColor("#ffffff"));
            }
            // Order on tap: notify the listener, rebind the rows, then close the popup.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGiftSelected(gift);
                    }
                    notifyDataSetChanged();
                    dismiss();
                }
            });
        }

        /**
         * Caches the root and the two text views so bindItem avoids repeated lookups.
         */
        class ChatRoomNewGiftNumViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView numText;
            TextView descText;


            public ChatRoomNewGiftNumViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                numText = itemView.findViewById(R.id.giftnum_num);
                descText = itemView.findViewById(R.id.giftnum_desc);
            }
        }
    }
}
