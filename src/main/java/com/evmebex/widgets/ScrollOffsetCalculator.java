/*
 * Estimates how far a ScrollView, ListView or RecyclerView has scrolled from its top, or how much
 * content remains below its visible area, with the useHeader flag choosing which. List estimates
 * assume every row has the height of one measured visible row. Any other view type, a null view,
 * or a list with no children or no adapter yields 0.
 */
package com.evmebex.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

public class ScrollOffsetCalculator {

    public int getScrollOffset(View view, boolean useHeader) {
        if (view == null) {
            return 0;
        }

        if (view instanceof ScrollView) {
            if (useHeader) {
                return view.getScrollY();
            }

            ScrollView scrollView = (ScrollView) view;

            // Distance left below the visible area: child bottom 1000, height 400, scrollY 200
            // gives 400.
            return scrollView.getChildAt(0).getBottom()
                    - (scrollView.getHeight() + scrollView.getScrollY());

        } else if (view instanceof ListView) {
            ListView listView = (ListView) view;
            if (listView.getChildCount() > 0) {
                if (null == listView.getAdapter()) return 0;

                if (useHeader) {

                    View headerChild = listView.getChildAt(0);

                    // First visible position 3, row height 50, top -20 gives 3*50+20 = 170 pixels
                    // scrolled.
                    return listView.getFirstVisiblePosition()
                            * headerChild.getHeight()
                            - headerChild.getTop();

                } else {

                    View lastChild = listView.getChildAt(listView.getChildCount() - 1);

                    // Rows after the last visible one times its height, plus how far that row
                    // overhangs the bottom edge.
                    return (listView.getAdapter().getCount()
                            - listView.getLastVisiblePosition() - 1)
                            * lastChild.getHeight()
                            + lastChild.getBottom() - listView.getHeight();
                }

            } else {
                return 0;
            }
        } else if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            if (recyclerView.getChildCount() > 0) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (null == recyclerView.getAdapter()) return 0;

                if (useHeader) {

                    View firstChild = recyclerView.getChildAt(0);

                    // Decorated sizes include item decoration insets such as dividers, so the
                    // estimate counts them too.
                    return recyclerView.getChildLayoutPosition(firstChild)
                            * layoutManager.getDecoratedMeasuredHeight(firstChild)
                            - layoutManager.getDecoratedTop(firstChild);

                } else {

                    View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);

                    return (recyclerView.getAdapter().getItemCount()
                            - recyclerView.getChildLayoutPosition(lastChild) - 1)
                            * layoutManager.getDecoratedMeasuredHeight(lastChild)
                            + layoutManager.getDecoratedBottom(lastChild) - recyclerView.getHeight();
                }

            } else {
                return 0;
            }
        }

        return 0;
    }

}
