/*
 * Supplies a ViewPager with one fragment per tab title and gives a TabLayout's tabs inflated
 * custom views. setTabTitles sets the page count, and getItem turns a position into a title, then
 * reuses or builds the fragment cached under that title through the subclass's createFragment.
 * selectTabByTitle rebuilds each tab's custom view and stores a TabViewHolder as its tag;
 * applySelectedStyle, applyUnselectedStyle and getTabTitle later read that holder back.
 * getFragment and getCurrentFragment find pages that were already added, using the tag format
 * FragmentPagerAdapter gives them.
 */
package com.evmebex.base.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.common.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsTabPageAdapter extends FragmentPagerAdapter {

    private Context context;
    private FragmentManager fragmentManager;
    private LayoutInflater inflater;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Keyed by title; a cached fragment already placed at another position is not handed out
     * again, so getItem builds a new one, as it does when a soft reference has been cleared.
     */
    private Map<String, SoftReference<Fragment>> fragmentCache = new HashMap<>();
    private List<String> tabTitles;

    public AbsTabPageAdapter(final Context context, final FragmentManager fm, final TabLayout tabLayout, final ViewPager viewPager) {
        super(fm);
        this.context = context;
        this.fragmentManager = fm;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Notifying makes the pager read getCount again, and through getItemPosition it drops and
     * re-instantiates its current pages.
     */
    public void setTabTitles(final List<String> titles) {
        this.tabTitles = titles;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(final int position) {
        // A null title (empty list or position past the end) is keyed as the empty string, so such
        // positions share one cache slot. Duplicate titles also share a key; the tag check below
        // gives the second position its own fragment and overwrites the cached entry.
        String title = this.getTitle(position);
        if (title == null) title = "";

        Fragment fragment = null;
        if (this.fragmentCache.containsKey(title)) {
            final SoftReference<Fragment> ref = this.fragmentCache.get(title);
            if (ref != null) fragment = ref.get();
        }
        // The pager adds the fragment under this position's tag, which one tagged at another
        // position can't take.
        if (fragment != null && fragment.getTag() != null) fragment = null;

        // Covers a missing key, a cleared soft reference and a fragment placed elsewhere.
        if(fragment == null){
            fragment = createFragment(title);
            fragmentCache.put(title, new SoftReference<Fragment>(fragment));
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return this.tabTitles == null ? 0 : this.tabTitles.size();
    }

    public String getTitle(final int position) {

        // Returns null only for an empty list or a position at or past the end; callers pass
        // non-negative positions, because List.get throws on them.
        final int count = this.getCount();
        if (count == 0 || position >= count)
            return null;

        return this.tabTitles.get(position);
    }

    private TabLayout.Tab getTab(final int position) {

        if (position < 0 || position >=tabLayout.getTabCount()){
            return null;
        }

        return this.tabLayout.getTabAt(position);
    }

    public int selectTabByTitle(final String title) {

        // With no match, or no title given, the method returns 0 and leaves the selection alone,
        // so a return of 0 does not tell a match at the first tab from no match.
        int selectIndex = 0;
        boolean flag = false;

        int count = this.getCount();

        final int tabCount = this.tabLayout.getTabCount();
        // Only indices that have both a title and a tab are visited; for example, 5 titles and 3
        // tabs visit indices 0 to 2.
        if (count > tabCount) count = tabCount;

        for (int i = 0; i < count; i++) {

            final String mTitle = this.getTitle(i);
            if (mTitle == null) continue;

            final TabLayout.Tab tab = this.getTab(i);
            if (tab == null) continue;

            // Each new view is styled from the selection as it stands before this call; the
            // select() below does not restyle these views itself.
            tab.setCustomView(this.createTabView(mTitle, tab.isSelected(), i));

            if (!flag){
                // Only the first equal title counts; for example, titles [A, B, B] with title B
                // give index 1.
                flag = !StringUtils.isEmpty(title) && title.equals(mTitle);
                if (flag) selectIndex = i;
            }
        }

        if (flag) {
            final TabLayout.Tab mTab = this.getTab(selectIndex);
            if (mTab != null && !mTab.isSelected()) mTab.select();
        }

        return selectIndex;

    }

    private View createTabView(final String title, final boolean isSelected, final int index) {

        TabViewHolder holder = new TabViewHolder();

        // Inflating with a null parent means the root's layout params are not applied; the holder
        // set as the tag is what getHolder reads back.
        final View contentView = inflater.inflate(R.layout.view_tablayout_chatroom_item, null);

        holder.titleView = (TextView) contentView.findViewById(R.id.tablayout_name);
        holder.lineView = (View) contentView.findViewById(R.id.tablayout_line);
        holder.lineView.setVisibility(View.GONE);

        holder.titleView.setText(title);
        holder.titleView.setSelected(isSelected);
        if (isSelected) {
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        holder.position = index;
        holder.title = title;

        contentView.setTag(holder);

        return contentView;
    }

    public void applySelectedStyle(final TabLayout.Tab tab) {
        final TabViewHolder holder = this.getHolder(tab);
        if (holder == null) return;

        holder.titleView.setSelected(true);
        holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public void applyUnselectedStyle(final TabLayout.Tab tab) {
        final TabViewHolder holder = this.getHolder(tab);
        if (holder == null) return;

        holder.titleView.setSelected(false);
        holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * Returns null for a null tab or a tab without a custom view, so the two style methods do
     * nothing and getTabTitle returns null for tabs selectTabByTitle hasn't given a view yet.
     */
    private TabViewHolder getHolder(final TabLayout.Tab tab) {

        if (tab == null) return null;

        final View customView = tab.getCustomView();
        if (customView == null) return null;

        return (TabViewHolder) customView.getTag();
    }

    public String getTabTitle(final TabLayout.Tab tab) {
        final TabViewHolder holder = this.getHolder(tab);

        return holder == null ? null : holder.title;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null){
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Answering POSITION_NONE for every object makes the pager discard its record of each page on
     * notifyDataSetChanged and instantiate the pages again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    public Fragment getCurrentFragment() {
        // Takes the tab index as the page index; with no selected tab, TabLayout gives -1, whose
        // tag matches no fragment, so null comes back.
        return this.getFragment(this.viewPager.getId(), this.tabLayout.getSelectedTabPosition());
    }

    public Fragment getFragment(final int vpId, final long position) {
        return this.fragmentManager.findFragmentByTag(makeFragmentTag(vpId, position));
    }

    public String makeFragmentTag(final int vpId, final long position) {
        // Matches the tag FragmentPagerAdapter gives a page when the item id is its position; for
        // example, pager id 12 and position 2 give "android:switcher:12:2".
        return "android:switcher:" + vpId + ":" + position;
    }

    /**
     * Called by getItem on a cache miss with the position's title, which is the empty string when
     * the position had none.
     */
    protected abstract Fragment createFragment(final String title);

    /**
     * 通过ViewHolder缓存Tab自定义View中的控件
     */
    class TabViewHolder {
        TextView titleView;
        View lineView;
        int position;
        String title;
    }

}
