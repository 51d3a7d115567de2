/*
 * Gives RecyclerView a drawing order that swaps neighbouring children in pairs, with the pairing
 * set by the parity of the first attached child's adapter position; the layout manager is held
 * weakly, and once it is gone the default order is returned.
 */
package com.evmebex.chatroom.wheel;

import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;

public class FanChildDrawingOrderCallback implements RecyclerView.ChildDrawingOrderCallback {
    private WeakReference<RecyclerView.LayoutManager> managerRef;

    public FanChildDrawingOrderCallback(RecyclerView.LayoutManager manager) {
        managerRef = new WeakReference<>(manager);
    }

    @Override
    public int onGetChildDrawingOrder(int childCount, int i) {
        final RecyclerView.LayoutManager manager = managerRef.get();
        if (manager != null) {
            int index;
            // With 4 children, an even first position maps i 0..3 to 0,2,1,3, and an odd one to
            // 1,0,3,2.
            boolean centerIsEvenPos = (manager.getPosition(manager.getChildAt(0)) % 2 == 0);
            if (centerIsEvenPos) {
                if (i % 2 == 0) {
                    index = (i == 0) ? 0 : i - 1;
                } else {
                    index = (i + 1 >= childCount) ? i : i + 1;
                }
            } else {
                index = (i % 2 == 0) ? ((i + 1 >= childCount) ? i : i + 1) : i - 1;
            }
            return index;
        }
        return i;
    }
}
