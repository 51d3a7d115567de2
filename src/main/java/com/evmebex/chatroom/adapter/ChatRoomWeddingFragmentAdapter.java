/*
 * Feeds a two-page pager with ChatRoomBottomWeddingRankFragment pages for one room, built with
 * arguments 0 and 1 plus the room id. getItem hands back the cached fragment for a position while
 * its soft reference still holds it. Otherwise it creates, caches and returns a new one.
 */
package com.evmebex.chatroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evmebex.chatroom.fragment.ChatRoomBottomWeddingRankFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ChatRoomWeddingFragmentAdapter extends FragmentStatePagerAdapter {
    private int pageCount = 2;
    private long roomId;
    private Map<Integer, SoftReference<Fragment>> fragmentCache = new HashMap<>();

    public ChatRoomWeddingFragmentAdapter(FragmentManager fm, long roomId) {
        super(fm);
        this.roomId = roomId;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // The cached reference can be present yet cleared; then get returns null and the page is
        // rebuilt.
        if (fragmentCache.containsKey(position) && fragmentCache.get(position) != null) {
            fragment = fragmentCache.get(position).get();
        }
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = ChatRoomBottomWeddingRankFragment.newInstance(0, roomId);
                    break;
                case 1:
                    fragment = ChatRoomBottomWeddingRankFragment.newInstance(1, roomId);
                    break;
            }
            // Replaces the old entry for this position with a reference to the newly built
            // fragment.
            fragmentCache.put(position, new SoftReference<Fragment>(fragment));
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    /**
     * Empty, so the base class does not remove or save a fragment when its page leaves.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
