/*
 * Serves a fixed list of pre-built page views to a ViewPager. Each page is added to the container
 * when instantiated and removed when destroyed. The view itself serves as the page key, so
 * isViewFromObject compares by identity. The page count is the list size.
 */
package com.evmebex.widgets.emoji;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表情页adapter
 * 
 */
public class ExpressionPagerAdapter extends PagerAdapter {
    /**
     * Held as given, not copied; the controller builds a new list for each tab.
     */
    private List<View> pageViews;

    public ExpressionPagerAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view by position rather than through object; both refer to the same list
        // entry.
        container.removeView(pageViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
