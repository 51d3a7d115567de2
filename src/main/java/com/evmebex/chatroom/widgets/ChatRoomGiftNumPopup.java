/*
 * Shows a popup list of gift-quantity options above an anchor view. updateGifts sets the rows and
 * which one is selected. showPopup places the window above the anchor, with an offset that grows
 * with the row count. Tapping a row reports it to the listener and dismisses. The selected row
 * gets a background that depends on whether it is the only, first, last or a middle row.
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
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroomres.R;

import java.util.List;

public class ChatRoomGiftNumPopup extends PopupWindow {
    private static final String TAG = "ChatRoomGiftNumPopup";
    private Context context;
    private RecyclerView recyclerView;
    private OnGiftSelectedListener listener;
    private ChatRoomGiftNumAdapter adapter;
    /**
     * Compared with equals in bindItem; it is only set by updateGifts, so a tap does not move the
     * highlight until the caller passes a new selection.
     */
    private BatchGift selectedGift;

    public interface OnGiftSelectedListener {
        void onGiftSelected(BatchGift gift);
    }

    public void setOnGiftSelectedListener(OnGiftSelectedListener listener) {
        this.listener = listener;
    }

    @SuppressLint("WrongConstant")
    public ChatRoomGiftNumPopup(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_chatroom_giftnum, null);
        initView(view);
        setContentView(view);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is what lets outside touches dismiss the popup on older platform
        // versions.
        setBackgroundDrawable(new ColorDrawable(0));
        // The second setSoftInputMode call replaces this value, so the mode in effect is
        // SOFT_INPUT_ADJUST_RESIZE.
        setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatRoomGiftNumAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    public void updateGifts(List<BatchGift> idList, BatchGift firstLoadSelect) {
        // Set before notifyDataSetChanged so the rebind sees the new selection.
        selectedGift = firstLoadSelect;
        adapter.setDatas(idList);
        adapter.notifyDataSetChanged();
    }

    public void showPopup(View anchor) {
        int count = adapter.getItemCount();
        // With no rows, an open popup is closed and nothing is shown, so an empty list never
        // appears.
        if (count == 0) {
            if (isShowing()) {
                dismiss();
            }
            LogUtils.e(TAG, "showPopup==count===" + count);
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // The y offset lifts the popup by padding_17 plus padding_30 per row so it ends above the
        // anchor. For example, anchor y 1500, padding_17 51 px, padding_30 90 px and 3 rows give
        // 1500 - 51 - 270 = 1179.
        showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] - ResUtil.getDimens(context, R.dimen.lyg_padding_58),
                location[1] - ResUtil.getDimens(context, R.dimen.lyg_padding_17) - ResUtil.getDimens(context, R.dimen.lyg_padding_30) * count);
    }

    class ChatRoomGiftNumAdapter extends BaseRecyclerViewAdapter {

        public ChatRoomGiftNumAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because every holder comes from createItemHolder.
            bindItem((ChatRoomGiftNumViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public ChatRoomGiftNumViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chatroom_giftnum, parent, false);
            return new ChatRoomGiftNumViewHolder(view);
        }

        public void bindItem(ChatRoomGiftNumViewHolder viewHolder, final int position) {
            // Rows with null data return before anything is bound.
            final BatchGift gift = (BatchGift) getData(position);
            if (gift == null) {
                return;
            }
            viewHolder.numText.setText(String.valueOf(gift.getGiftNum()));
            viewHolder.descText.setText(gift.getText());
            // Both branches set the background because holders are recycled; skipping the else
            // would leave a reused row highlighted.
            if (gift.equals(selectedGift)) {
                // 设置背景图和颜色
                setItemBackground(viewHolder, position);

            } else {
                // 设置未选中时的背景图和颜色
                viewHolder.rootView.setBackgroundColor(Color.TRANSPARENT);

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
         * For 3 rows, the selected row at position 0 gets the top-rounded drawable, position 2 the
         * bottom-rounded one, and position 1 a plain tint. A single row gets the drawable rounded
         * at both ends.
         */
        private void setItemBackground(ChatRoomGiftNumViewHolder viewHolder, int position) {
            int itemCount = getItemCount();

            if (itemCount == 1) {
                // 设置同时为顶部和底部的背景图
                viewHolder.rootView.setBackgroundResource(R.drawable.bg_select_giftnum_item_all);
            } else{
                if (position == 0) {
                    // 设置顶部的圆角背景图
                    viewHolder.rootView.setBackgroundResource(R.drawable.bg_select_giftnum_item_top);
                } else if (position == itemCount - 1) {
                    // 设置底部的圆角背景图
                    viewHolder.rootView.setBackgroundResource(R.drawable.bg_select_giftnum_item_bottom);
                } else {
                    // 设置中间项的背景颜色
                    viewHolder.rootView.setBackgroundColor(ResUtil.getColor(R.color.color_33A0A8FF));
                }
            }
        }

        class ChatRoomGiftNumViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView numText;
            TextView descText;


            public ChatRoomGiftNumViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                numText = itemView.findViewById(R.id.giftnum_num);
                descText = itemView.findViewById(R.id.giftnum_desc);
            }
        }
    }
}
