/*
 * For each attached child of a LayoutManager other than the one at the center position, works out
 * where a horizontal slide should move it. The resulting list is what
 * DefaultWheelAnimator.animateItems interpolates.
 */
package com.evmebex.chatroom.wheel;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class WheelLayoutHelper {
    static Collection<ItemBounds> computeItemBounds(
            int dx,
            boolean isReverseLayout,               // 是否从底部布局开始
            @NonNull RecyclerView.LayoutManager layoutManager,
            int center,                 //    1. 最终的位置   2. 可视区域中心位置 ， 3. 停留的位置
            boolean isScrollMode) {                 // 是否按item个数算加速度
        List<ItemBounds> ret = new ArrayList<>();

        // With no center item there is nothing to move, so an empty list is returned.
        if (center == RecyclerView.NO_POSITION) {
            return ret;
        }

        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = layoutManager.getChildAt(i);
            int position = layoutManager.getPosition(view);

            if (position == center) {
                continue;
            }

            ItemBounds rb = new ItemBounds();
            rb.view = view;

            rb.startLeft = layoutManager.getDecoratedLeft(view);
            rb.startRight = layoutManager.getDecoratedRight(view);
            rb.top = layoutManager.getDecoratedTop(view);
            rb.bottom = layoutManager.getDecoratedBottom(view);

            int plusOrMinus;
            int diff;
            // Items before the center shift by +dx (-dx when reversed), and items after it shift
            // the opposite way. In scroll mode the shift grows with the distance in positions.
            // Example with center 5, dx 40, not reversed, in scroll mode: position 3 moves +80 and
            // position 7 moves -80. Without scroll mode both move by 40.
            if (position < center) {
                plusOrMinus = isReverseLayout ? -1 : 1;
                diff = isScrollMode ? center - position : 1;
                rb.endLeft = rb.startLeft + plusOrMinus * dx * diff;
                rb.endRight = rb.startRight + plusOrMinus * dx * diff;
            } else {
                plusOrMinus = isReverseLayout ? 1 : -1;
                diff = isScrollMode ? position - center : 1;
                rb.endLeft = rb.startLeft + plusOrMinus * dx * diff;
                rb.endRight = rb.startRight + plusOrMinus * dx * diff;
            }
            ret.add(rb);

        }
        return ret;
    }
}
