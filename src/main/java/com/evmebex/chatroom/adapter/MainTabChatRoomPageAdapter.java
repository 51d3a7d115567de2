/*
 * Supplies one ViewPager page per tab title and gives the matching TabLayout tabs a custom title
 * view. Pages are ChatRoomInsideFragment instances kept in fragmentCache, keyed by title and held
 * through SoftReference. getItem reuses a page until the garbage collector reclaims it or
 * clearCache runs. Item ids are title hash codes, so each page's FragmentManager tag follows its
 * title rather than its position, and getCurrentFragment rebuilds that tag to find the page.
 * setData or setTabTitles has to run before any page exists, since getCount stays 0 while
 * tabTitles is null.
 */
package com.evmebex.chatroom.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.fragment.ChatRoomInsideFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class MainTabChatRoomPageAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;
    private LayoutInflater inflater;
    private Context context;
    private List<String> tabTitles; // 期望的tab数据
    private List<ChatRoomEntity> rooms; // 期望的列表数据

    // 缓存fragment的key是每个tab对应的tag,value是对应的tag的缓存数据
    protected Map<String, SoftReference<Fragment>> fragmentCache = new HashMap<>();

    private TabLayout tabLayout;
    private ViewPager viewPager;

    public MainTabChatRoomPageAdapter(Context context, FragmentManager fm, TabLayout tabLayout, ViewPager viewPager) {
        super(fm);
        this.context = context;
        this.fragmentManager = fm;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * rooms is stored before setTabTitles, whose notifyDataSetChanged refreshes the pager.
     */
    public void setData(List<String> tabTitles, List<ChatRoomEntity> rooms) {
        this.rooms = rooms;
        this.setTabTitles(tabTitles);
    }

    public void setTabTitles(List<String> tabTitles) {
        this.tabTitles = tabTitles;
        notifyDataSetChanged();
    }

    /**
     * Titles are the cache keys, so two tabs with the same title share one fragment, and a
     * position with no title uses the key "".
     */
    @Override
    public Fragment getItem(int position) {
        String tagName = getTabTitle(position);
        if (tagName == null) {
            tagName = "";
        }
        Fragment f = null;
        if (fragmentCache.containsKey(tagName)) {
            SoftReference<Fragment> ref = fragmentCache.get(tagName);
            if (ref != null)
                f = ref.get();
        }
        if (f == null) {
            f = ChatRoomInsideFragment.newInstance(tagName);
            fragmentCache.put(tagName, new SoftReference<>(f));
        }
        return f;
    }

    @Override
    public int getCount() {
        return tabTitles == null ? 0 : tabTitles.size();
    }

    /**
     * Returning the title's hash makes FragmentPagerAdapter name each page's fragment by title, as
     * in "android:switcher:<pager id>:<hash>". A tab therefore finds its own fragment even after
     * the titles are reordered, and equal titles produce equal ids.
     */
    @Override
    public long getItemId(int position) {
        String tagName = getTabTitle(position);
        if (tagName == null) {
            tagName = "";
        }
        return tagName.hashCode();
    }

    /**
     * POSITION_NONE makes every notifyDataSetChanged treat all current pages as removed and
     * instantiate them again for their positions.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Left empty, so pages dropped by the pager are never detached and their fragments stay in the
     * FragmentManager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * Ignores any saved pager state, so nothing from an earlier instance is restored through this
     * adapter.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    /**
     * Returns null when there are no titles or the position is past the end. The position must not
     * be negative, since that reaches tabTitles.get.
     */
    public String getTabTitle(int position) {
        int size = getCount();
        if (size == 0 || position >= size) {
            return null;
        }
        return tabTitles.get(position);
    }

    /**
     * Returns null instead of asking TabLayout for an index it does not have.
     */
    private TabLayout.Tab getTab(int position) {
        if ((position >= 0) && (position < tabLayout.getTabCount())) {
            return tabLayout.getTabAt(position);
        }
        return null;
    }

    /**
     * Walks the first min(page count, tab count) tabs and gives each a fresh custom view styled by
     * its current selected state. It remembers the first tab whose title equals title, then
     * selects that tab if needed and returns its index. With no match or an empty title, nothing
     * is selected and 0 is returned. For example, titles [A, B, C] and title B return 1.
     */
    public int selectTabByTitle(String title) {
        int size = getCount();
        int totalTabCount = tabLayout.getTabCount();
        if (size > totalTabCount) {
            size = totalTabCount;
        }

        boolean selected = false;
        int position = 0;
        for (int i = 0; i < size; ++i) {
            String tagName = getTabTitle(i);
            if (tagName == null) {
                continue;
            }
            TabLayout.Tab tab = getTab(i);
            if (tab == null) {
                continue;
            }
            View tabView = createTabView(tagName, tab.isSelected(), i);
            tab.setCustomView(tabView);

            if (!selected && !StringUtils.isEmpty(title) && title.equals(tagName)) {
                selected = true;
                position = i;
            }
        }

        if (selected) {
            TabLayout.Tab _tab = getTab(position);
            if (_tab != null && !_tab.isSelected()) {
                _tab.select();
            }
        }

        return position;
    }

    /**
     * Uses the same styles as styleSelectedTab and styleUnselectedTab (bold 18sp versus normal
     * 16sp), so a change to either style must be made in both places. Storing the holder as the
     * view tag is how getHolder reads it back later, and the underline view is always hidden.
     */
    private View createTabView(String title, boolean isChecked, int position) {
        MainTabChatRoomPageAdapter.TabViewHolder holder = new MainTabChatRoomPageAdapter.TabViewHolder();
        View v = inflater.inflate(R.layout.view_tablayout_chatroom_item, null);
        holder.nameView = v.findViewById(R.id.tablayout_name);
        holder.lineView = v.findViewById(R.id.tablayout_line);
        holder.lineView.setVisibility(View.GONE);
        holder.nameView.setText(title);
        holder.nameView.setSelected(isChecked);
        if (isChecked) {
            holder.nameView.setTextColor(ResUtil.getColor(R.color.main_tab_select));
            holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }else {
            holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.nameView.setTextColor(ResUtil.getColor(R.color.color_666666));
        }
        holder.position = position;
        holder.tabName = title;
        v.setTag(holder);
        return v;
    }

    /**
     * Restyles a tab in place; a tab without a custom view from createTabView is skipped.
     */
    public void styleSelectedTab(TabLayout.Tab tab) {
        MainTabChatRoomPageAdapter.TabViewHolder holder = getHolder(tab);
        if (holder == null) {
            return;
        }
        holder.nameView.setSelected(true);
        holder.nameView.setTextColor(ResUtil.getColor(R.color.main_tab_select));
        holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }


    public void styleUnselectedTab(TabLayout.Tab tab) {
        MainTabChatRoomPageAdapter.TabViewHolder holder = getHolder(tab);
        if (holder == null) {
            return;
        }
        holder.nameView.setSelected(false);
        holder.nameView.setTextColor(ResUtil.getColor(R.color.color_666666));
        holder.nameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    /**
     * Stored as the custom tab view's tag; position and tabName are set once at creation.
     */
    class TabViewHolder {
        TextView nameView;
        View lineView;
        int position;
        String tabName;
    }


    /**
     * Returns null for a null tab or a tab without a custom view; otherwise the tag is cast to
     * TabViewHolder.
     */
    private MainTabChatRoomPageAdapter.TabViewHolder getHolder(TabLayout.Tab tab) {
        if (tab == null) {
            return null;
        }
        View v = tab.getCustomView();
        if (v == null) {
            return null;
        }
        return (MainTabChatRoomPageAdapter.TabViewHolder) v.getTag();
    }

    /**
     * Gives the title recorded when the tab view was built, not the current tabTitles entry.
     */
    public String getTabTitle(TabLayout.Tab tab) {
        MainTabChatRoomPageAdapter.TabViewHolder holder = getHolder(tab);
        if (holder == null) {
            return null;
        }
        return holder.tabName;
    }


    /**
     * The base bundle's "states" array is replaced with null before saving, and a null bundle is
     * returned as it is.
     */
    @Override
    public Parcelable saveState() {
        Bundle bundle;
        bundle = (Bundle) super.saveState();
        if (null != bundle) {
            // 去除保存的 Fragment 状态
            bundle.putParcelableArray("states", null);
        }
        return bundle;
    }

    /**
     * Relies on the selected tab's position matching the page position. Returns null when no tab
     * is selected or the FragmentManager has no fragment under the rebuilt tag.
     */
    public Fragment getCurrentFragment() {
        int position = tabLayout.getSelectedTabPosition();
        if (position < 0) {
            return null;
        }
        return findFragment(viewPager.getId(), getItemId(position));
    }

    public Fragment findFragment(int viewId, long index) {
        String tag = makeFragmentTag(viewId, index);
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * Must match the tag FragmentPagerAdapter gives its fragments, built from the pager id and
     * getItemId.
     */
    public String makeFragmentTag(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    /**
     * Only drops the soft references. Fragments already in the FragmentManager stay there, and the
     * next getItem calls build new instances.
     */
    public void clearCache() {
        fragmentCache.clear();
    }

}
