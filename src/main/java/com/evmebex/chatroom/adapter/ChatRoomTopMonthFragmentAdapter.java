/*
 * Feeds a two-page pager with ChatRoomBottomRankFragment pages for one room, built with arguments
 * 0 and 1 plus the room id. getItem returns the softly cached fragment for a position when it is
 * still alive and otherwise creates and caches a new one.
 */
package com.evmebex.chatroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evmebex.chatroom.fragment.ChatRoomBottomRankFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ChatRoomTopMonthFragmentAdapter extends FragmentStatePagerAdapter {
    private int pageCount = 2;
    private long roomId;
    private Map<Integer,SoftReference<Fragment>> fragmentCache = new HashMap<>();
    public ChatRoomTopMonthFragmentAdapter(FragmentManager fm,long roomId) {
        super(fm);
        this.roomId = roomId;
    }
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // get on the reference returns null once the collector has cleared it, which leads to the
        // rebuild below.
        if(fragmentCache.containsKey(position)&&fragmentCache.get(position)!=null){
            fragment = fragmentCache.get(position).get();
        }
        if(fragment == null){
            switch (position) {
                case 0:
                    fragment = ChatRoomBottomRankFragment.newInstance(0,roomId);
                    break;
                case 1:
                    fragment = ChatRoomBottomRankFragment.newInstance(1,roomId);
                    break;
            }
            // Overwrites any cleared entry, so each position holds at most one reference.
            fragmentCache.put(position,new SoftReference<Fragment>(fragment));
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
    /**
     * Empty, so leaving pages are never removed from the manager nor have their state saved.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
