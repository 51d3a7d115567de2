/*
 * Shows a list of data items as ViewPager pages built by BannerHolder objects from a
 * PageHolderCreator. Looping is faked by a pager count many times the data size, starting in its
 * middle. toRealPosition maps every pager position back to a data index, and all listeners, dots
 * and clicks see only those indices. An auto-turn Runnable advances one page per period and
 * reposts itself; it pauses while a finger is down and resumes on release. setPages must come
 * before any page or dot appears, and later changes to the same list appear after
 * notifyDataSetChanged.
 */
package com.evmebex.widgets.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Page banner: a ViewPager of pages made by a PageHolderCreator, page dots, looping and
 * auto-turning.
 */
public class ConvenientBanner extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** Pages on each side of the start when looping. */
    private static final int LOOP_FACTOR = 300;

    /**
     * Copy of the caller's list that the adapter reads. sourceDatas keeps the caller's reference
     * so notifyDataSetChanged can copy it again.
     */
    private final List<Object> datas = new ArrayList<>();
    private List<?> sourceDatas;
    private final List<ImageView> pointViews = new ArrayList<>();
    private PageHolderCreator holderCreator;
    /**
     * Remembered so the dots can be rebuilt when setPages or notifyDataSetChanged changes the
     * number of items.
     */
    private int[] indicatorIds;
    private int indicatorSpacing;
    private BannerViewPager viewPager;
    private LinearLayout loPageTurningPoint;
    private BannerPagerAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * canTurn records that auto-turning was requested, and touch handling uses it to resume;
     * turning says whether the task currently runs.
     */
    private boolean canLoop = true;
    private boolean canTurn = false;
    private boolean turning;
    private long autoTurningTime;

    private final Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && turning) {
                // In loop mode the next page always exists. Without looping, going past the last
                // page jumps back to the first: with 3 items, page 2 is followed by page 0.
                int next = viewPager.getCurrentItem() + 1;
                if (!canLoop && next >= adapter.getCount()) {
                    next = 0;
                }
                viewPager.setCurrentItem(next);
                // Reposting from inside the task keeps exactly one chain running; stopTurning and
                // a touch-down remove it.
                postDelayed(adSwitchTask, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        super(context);
        init(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ConvenientBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        viewPager = new BannerViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loPageTurningPoint = new LinearLayout(context);
        loPageTurningPoint.setOrientation(LinearLayout.HORIZONTAL);
        loPageTurningPoint.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp2px(10);
        addView(loPageTurningPoint, lp);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = toRealPosition(position);
                // Dots follow the real index, so with looping they stay in step however far the
                // pager has travelled.
                updatePointViews(real);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public ConvenientBanner setPages(PageHolderCreator holderCreator, List<?> datas) {
        this.holderCreator = holderCreator;
        this.sourceDatas = datas;
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        adapter = new BannerPagerAdapter();
        // A fresh adapter plus setCurrentItem without animation puts the pager at the loop start,
        // which is real position 0.
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(startPosition(), false);
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds, indicatorSpacing);
        }
        return this;
    }

    public void notifyDataSetChanged() {
        if (sourceDatas != null) {
            datas.clear();
            datas.addAll(sourceDatas);
        }
        if (adapter != null) {
            // getItemPosition returns POSITION_NONE, so this call destroys every live page and
            // rebuilds it with the new data.
            adapter.notifyDataSetChanged();
        }
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds, indicatorSpacing);
        }
    }

    public ConvenientBanner setViewPagerSize(int width, int height) {
        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        lp.width = width;
        lp.height = height;
        // The pager got LayoutParams when init added it, so they are never null here.
        viewPager.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setPageIndicator(int[] pageIndicatorIds) {
        return setPageIndicator(pageIndicatorIds, 0);
    }

    /**
     * @param pageIndicatorIds {unselected, selected} drawables of the dots
     * @param spacing          space between the dots, in dp
     */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorIds, int spacing) {
        indicatorIds = pageIndicatorIds;
        indicatorSpacing = spacing;
        loPageTurningPoint.removeAllViews();
        pointViews.clear();
        // At least two ids are needed, unselected then selected; a null or shorter array leaves
        // the banner with no dots.
        if (pageIndicatorIds == null || pageIndicatorIds.length < 2) {
            return this;
        }
        // The dot for the page now shown starts selected; an empty list makes no dots.
        int current = datas.isEmpty() ? 0 : toRealPosition(viewPager.getCurrentItem());
        for (int i = 0; i < datas.size(); i++) {
            ImageView pointView = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Spacing 0 means 5 dp, and each dot gets half of it on each side: 10 dp at density 2
            // is 20 px, so 10 px per side.
            int half = dp2px(spacing == 0 ? 5 : spacing) / 2;
            lp.leftMargin = half;
            lp.rightMargin = half;
            pointView.setLayoutParams(lp);
            pointView.setImageResource(i == current ? pageIndicatorIds[1] : pageIndicatorIds[0]);
            pointViews.add(pointView);
            loPageTurningPoint.addView(pointView);
        }
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) loPageTurningPoint.getLayoutParams();
        // addRule with 0 removes a rule, so exactly one horizontal alignment remains.
        lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        loPageTurningPoint.setLayoutParams(lp);
        return this;
    }

    /** Distance of the dots from the bottom, in dp. */
    public ConvenientBanner setPageIndicatorBottom(int bottom) {
        LayoutParams lp = (LayoutParams) loPageTurningPoint.getLayoutParams();
        lp.bottomMargin = dp2px(bottom);
        loPageTurningPoint.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        loPageTurningPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
        return this;
    }

    /**
     * setOnPageChangeListener keeps a single slot, but this method adds another listener. The
     * wrapper turns pager positions into real positions before forwarding.
     */
    public void addOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(toRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    public void setCanLoop(boolean canLoop) {
        if (this.canLoop == canLoop) {
            return;
        }
        // The real index is taken before canLoop flips, because toRealPosition and startPosition
        // give other values afterwards; the pager then lands on the same item in the new
        // numbering.
        int real = datas.isEmpty() ? 0 : toRealPosition(viewPager.getCurrentItem());
        this.canLoop = canLoop;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(startPosition() + real, false);
        }
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public void setManualPageable(boolean manualPageable) {
        viewPager.setCanScroll(manualPageable);
    }

    public boolean isManualPageable() {
        return viewPager.isCanScroll();
    }

    public ConvenientBanner startTurning(long autoTurningTime) {
        if (turning) {
            // Stopping first clears any posted task, so only one chain runs.
            stopTurning();
        }
        canTurn = true;
        this.autoTurningTime = autoTurningTime;
        turning = true;
        postDelayed(adSwitchTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        canTurn = false;
        turning = false;
        removeCallbacks(adSwitchTask);
    }

    public boolean isTurning() {
        return turning;
    }

    public int getCurrentItem() {
        // -1 means there is no data; otherwise this is the real index of the page shown.
        return datas.isEmpty() ? -1 : toRealPosition(viewPager.getCurrentItem());
    }

    /**
     * The index is added to the loop start, so 0 shows the first item in either mode.
     */
    public void setcurrentitem(int index) {
        viewPager.setCurrentItem(startPosition() + index, false);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // A finger down pauses turning without clearing canTurn, and lifting or cancelling
        // restarts it with a full period. Both happen only after startTurning.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_OUTSIDE) {
            if (canTurn) {
                startTurning(autoTurningTime);
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            if (canTurn) {
                turning = false;
                removeCallbacks(adSwitchTask);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // turning stays true, so onAttachedToWindow can post the task again when the view returns.
        removeCallbacks(adSwitchTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(adSwitchTask);
            postDelayed(adSwitchTask, autoTurningTime);
        }
    }

    private int startPosition() {
        // A multiple of the data size, so it maps to real position 0. With 4 items the start is
        // 1200 of 2400 pages, leaving 1200 pages to swipe either way.
        return canLoop && !datas.isEmpty() ? datas.size() * LOOP_FACTOR : 0;
    }

    private int toRealPosition(int position) {
        int size = datas.size();
        // With 4 items, page 1203 maps to 3 and page 1204 to 0. An empty list maps everything to
        // 0.
        return size == 0 ? 0 : position % size;
    }

    private void updatePointViews(int selected) {
        if (indicatorIds == null) {
            return;
        }
        for (int i = 0; i < pointViews.size(); i++) {
            pointViews.get(i).setImageResource(i == selected ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            if (datas.isEmpty()) {
                return 0;
            }
            // With looping, the count is twice LOOP_FACTOR data sizes; empty data gives 0 pages in
            // either mode.
            return canLoop ? datas.size() * LOOP_FACTOR * 2 : datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final int real = toRealPosition(position);
            // A new holder and view are made for every instantiated page; nothing is recycled.
            BannerHolder holder = holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.updateView(getContext(), real, datas.get(real));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the real index captured when the page was created, not the pager
                        // position.
                        onItemClickListener.onItemClick(real);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    private static class BannerViewPager extends ViewPager {

        private boolean canScroll = true;

        BannerViewPager(Context context) {
            super(context);
        }

        void setCanScroll(boolean canScroll) {
            this.canScroll = canScroll;
        }

        boolean isCanScroll() {
            return canScroll;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // With canScroll false, both touch paths refuse the event and block swipes, while
            // setCurrentItem from the auto-turn task still moves pages.
            return canScroll && super.onTouchEvent(ev);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canScroll && super.onInterceptTouchEvent(ev);
        }
    }
}
