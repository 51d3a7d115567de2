/*
 * A variant of the chat-room page adapter whose pages are ChatRoomInsideClassicFragment instances
 * built with a fixed room type and room tag. setClassicData stores a MainTabChatRoomData object
 * along with the titles. When the page whose title equals that data's tag is instantiated, the
 * data is pushed into its fragment.
 */
package com.evmebex.chatroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.evmebex.chatroom.entity.MainTabChatRoomData;
import com.evmebex.chatroom.fragment.ChatRoomInsideClassicFragment;
import com.evmebex.chatroom.fragment.ChatRoomInsideFragment;

import java.lang.ref.SoftReference;
import java.util.List;

public class MainTabChatRoomPageClassicAdapter extends MainTabChatRoomPageAdapter {
    private int roomType;
    private String roomTag;
    private MainTabChatRoomData tabData ;
    public MainTabChatRoomPageClassicAdapter(Context context, FragmentManager fm, TabLayout tabLayout, ViewPager viewPager,int roomType,String tag) {
        super(context, fm, tabLayout, viewPager);
        this.roomType = roomType;
        this.roomTag = tag;
    }
    /**
     * Uses the same title-keyed soft cache as the base getItem, sharing fragmentCache, so
     * clearCache empties it too.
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
            f = ChatRoomInsideClassicFragment.newInstance(roomType,roomTag,tagName);
            fragmentCache.put(tagName, new SoftReference<>(f));
        }
        return f;
    }

    /**
     * The fragment may come from the FragmentManager or from getItem. It receives tabData only
     * when the data's tag list is non-empty and its getTag() equals this page's title, so getTag()
     * must be non-null whenever tags exist.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object object = super.instantiateItem(container, position);
        String tabTitle = getTabTitle(position);
        if(object instanceof  ChatRoomInsideFragment && tabData != null){
            List<String> tags = tabData.getTags();
            if(tags != null && !tags.isEmpty() && tabData.getTag().equals(tabTitle)){
                ((ChatRoomInsideFragment)object).setRoomData(tabData);
            }
        }
        return object;
    }

    /**
     * tabData must be non-null. It is assigned before setData so that the refresh setData triggers
     * already sees it in instantiateItem.
     */
    public void setClassicData(List<String> tabTitles, MainTabChatRoomData tabData){
        this.tabData = tabData;
        setData(tabTitles,tabData.getRooms());
        notifyDataSetChanged();
    }
}
