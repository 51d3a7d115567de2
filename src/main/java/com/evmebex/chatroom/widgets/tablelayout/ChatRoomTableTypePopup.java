/*
 * Shows a list of table types above an anchor view and reports the tapped type. The list is first
 * filled from TableTypeManager's current types, then replaced through setTypes, which also records
 * which type to highlight. Tapping a row calls the OnTypeSelectListener, redraws the rows and
 * dismisses the popup. showPopup raises the window by the item count so it sits above the anchor,
 * and it dismisses instead when the list is empty.
 */
package com.evmebex.chatroom.widgets.tablelayout;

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

import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroomres.R;

import java.util.List;

public class ChatRoomTableTypePopup extends PopupWindow {
    private static final String TAG = "ChatRoomTableTypePopup";
    private TableTypeAdapter adapter;
    private RecyclerView recyclerView;
    private Context context;
    /**
     * bindItem compares each row to this with equals to pick the highlight colour. Only setTypes
     * changes it, so a tap alone does not move the highlight.
     */
    private ChatRoomTabelType selectedType;

    public void setOnTypeSelectListener(OnTypeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTypeSelectListener {
        void onSelectType(ChatRoomTabelType type);
    }

    private OnTypeSelectListener listener;

    @SuppressLint("WrongConstant")
    public ChatRoomTableTypePopup(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_chatroom_new_gift_num, null);
        initRecyclerView(view);
        setContentView(view);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TableTypeAdapter(context);
        // getTypes is null until TableTypeManager has run refresh or setAllowedTypes, and again
        // after its reset; setTypes later replaces this list.
        adapter.setDatas(TableTypeManager.getInstance().getTypes());
        recyclerView.setAdapter(adapter);
    }

    class TableTypeAdapter extends BaseRecyclerViewAdapter {

        public TableTypeAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItem(parent, viewType);
        }

        public ItemViewHolder createItem(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_chatroom_table_type, parent, false);
            return new ItemViewHolder(view);
        }

        public void bindItem(ItemViewHolder holder, int position) {
            // For a null item the method returns before touching the row, so a recycled row keeps
            // its previous text and colour.
            ChatRoomTabelType item = (ChatRoomTabelType) getData(position);
            if (item == null) {
                return;
            }
            holder.textView.setText(item.getText());
            // The selected type is drawn in #A0A8FF and every other row in white.
            if (item.equals(selectedType)) {
                holder.textView.setTextColor(Color.parseColor("#A0A8FF"));
            } else {
                holder.textView.setTextColor(Color.parseColor("#ffffff"));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onSelectType(item);
                    }
                    // The listener runs first, so it can call setTypes with a new selection before
                    // the rows redraw and the popup closes.
                    notifyDataSetChanged();
                    dismiss();
                }
            });
        }


        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            View itemView;

            public ItemViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                textView = itemView.findViewById(R.id.giftnum_desc);
            }
        }
    }

    public void setTypes(List<ChatRoomTabelType> types, ChatRoomTabelType selectedType) {
        this.selectedType = selectedType;
        adapter.setDatas(types);
        adapter.notifyDataSetChanged();
    }

    public void showPopup(View anchor) {

        int count = adapter.getItemCount();
        // With no rows there is nothing to show, so an open popup is closed and the count is
        // logged.
        if (count == 0) {
            if (isShowing()) {
                dismiss();
            }
            LogUtils.e(TAG, "showPopup==count===" + count);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int anchorX = location[0];
            int anchorY = location[1];
            // The y position is the anchor's top minus one 17-padding and one 30-padding per row.
            // If those resolve to 17px and 30px, 4 rows place the popup 17 + 120 = 137px above the
            // anchor's top.
            showAtLocation(anchor, Gravity.NO_GRAVITY, anchorX, anchorY - ResUtil.getDimens(context, R.dimen.lyg_padding_17) - (ResUtil.getDimens(context, R.dimen.lyg_padding_30) * count));
        }
    }
}
