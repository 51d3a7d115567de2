/*
 * Adds drag-to-reorder to the base adapter and shows one extra trailing row past the data. Touch
 * callbacks from SimpleItemTouchHelperCallback arrive through ItemTouchHelperAdapter. A move swaps
 * the backing list in place and notifies the move. A dismiss removes the item at its position, and
 * selection and release both set the item's scale back to 1.0.
 */
package com.evmebex.android.lib.adapter.drag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmebex.android.lib.adapter.BaseRecyclerViewAdapter;

import java.util.List;

public abstract class DragItemAdpapter<T> extends BaseRecyclerViewAdapter<T, DragItemAdpapter.DragViewHolder> implements ItemTouchHelperAdapter {
    public DragItemAdpapter(Context context) {
        super(context);
    }

    public DragItemAdpapter(Context context, List<T> datas) {
        super(context, datas);
    }

    @Override
    public int getItemCount() {
        // The extra row sits at position getDatas().size() and is left for the subclass to bind.
        return super.getItemCount()+1;
    }

    @Override
    public List<T> getDatas() {
        return super.getDatas();
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
        int fromPos = src.getAdapterPosition();
        int toPos = target.getAdapterPosition();
        // Moves only when neither position is the trailing extra item. Scale is reset in every
        // case.
        if(fromPos < getItemCount()-1 && toPos < getItemCount()-1){
            // Edits the backing list directly rather than through moveData, which leaves the rows
            // between the two positions shifted by one.
            getDatas().add(toPos, getDatas().remove(fromPos));
            notifyItemMoved(fromPos, toPos);
        }
        onItemClear(src);
    }

    @Override
    public void onItemDissmiss(RecyclerView.ViewHolder viewHolder) {
        int pos = viewHolder.getAdapterPosition();
        remove(pos);
        notifyItemRemoved(pos);
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setScaleX(1.0f);
        viewHolder.itemView.setScaleY(1.0f);
    }

    /**
     * Plain holder used as the VH type, so subclasses create and bind it without a holder type of
     * their own.
     */
    public static class DragViewHolder extends RecyclerView.ViewHolder {
        public DragViewHolder(View itemView) {
            super(itemView);
        }
    }
}
