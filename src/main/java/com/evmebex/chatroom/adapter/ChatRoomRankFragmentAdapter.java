/*
 * Feeds a two-page pager with ChatRoomTimeRankFragment pages for one rank type, built with
 * argument 1 on page 0 and 2 on page 1. getItem reuses a softly cached fragment for a position and
 * builds a new one only when none is cached or the reference was cleared.
 */
package com.evmebex.chatroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evmebex.chatroom.fragment.ChatRoomTimeRankFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ChatRoomRankFragmentAdapter extends FragmentStatePagerAdapter {

    private int rankType;
    /**
     * Soft references let the garbage collector reclaim idle pages under memory pressure; getItem
     * then rebuilds them.
     */
    private Map<Integer, SoftReference<Fragment>> fragmentCache = new HashMap<>();

    public ChatRoomRankFragmentAdapter(FragmentManager fm, int rankType) {
        super(fm);
        this.rankType = rankType;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment ft = null;
        if (fragmentCache.containsKey(position)) {
            SoftReference<Fragment> reference = fragmentCache.get(position);
            if (reference != null) {
                ft = reference.get();
            }
        }
        if (ft == null) {
            switch (position) {
                case 0:
                    ft = ChatRoomTimeRankFragment.newInstance(rankType, 1);
                    break;
                case 1:
                    ft = ChatRoomTimeRankFragment.newInstance(rankType, 2);
                    break;
            }
            fragmentCache.put(position, new SoftReference<Fragment>(ft));
        }
        return ft;
    }


    @Override
    public int getCount() {
        return 2;
    }


    /**
     * Left empty, so the base class never removes a leaving page's fragment or saves its state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }


}
