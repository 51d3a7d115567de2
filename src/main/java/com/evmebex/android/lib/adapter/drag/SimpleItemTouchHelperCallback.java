/*
 * Links ItemTouchHelper gestures to an ItemTouchHelperAdapter. Long-press dragging works in all
 * four directions and swiping is turned off. Each drag step is passed to onItemMove. Entering a
 * non-idle state calls onItemSelect, and releasing calls onItemClear unless the RecyclerView is in
 * the middle of a layout.
 */
package com.evmebex.android.lib.adapter.drag;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private ItemTouchHelperAdapter mAdapter;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 设置支持 上下左右 的拖动
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

        // 不支持滑动删除
        int swipeFlags    = 0;

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(src, target);
        // Returns true whether or not the adapter actually moved anything, such as when the extra
        // row is involved.
        return true;
    }

    /**
     * Not reached, because swipe flags are 0 and isItemViewSwipeEnabled returns false.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        //改变状态时该模板的行为
        if(actionState != ItemTouchHelper.ACTION_STATE_IDLE){
            //这里可以添加选中状态开始滑动时的处理
            mAdapter.onItemSelect(viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        //结束滑动或拖动这里可以添加结束时的状态
        if(!recyclerView.isComputingLayout()) {
            mAdapter.onItemClear(viewHolder);
        }
    }
}
