/*
 * Supplies a pager's three pages, each a ChatRoomBottomRadioRankFragment for the same room, with
 * the page index 0 to 2 as its type. Created fragments are kept in soft references keyed by
 * position, so getItem returns the same instance until the garbage collector clears it.
 * destroyItem does nothing, so the pager never removes a page's fragment.
 */
package com.evmebex.chatroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evmebex.chatroom.fragment.ChatRoomBottomRadioRankFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ChatRoomRadioTopFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Fixed page count. getItem builds fragments only for positions 0 to 2, so raising this count
     * needs new cases there.
     */
    private int pageCount = 3;
    private Map<Integer, SoftReference<Fragment>> fragmentCache = new HashMap<>();
    private long roomId;

    public ChatRoomRadioTopFragmentAdapter(FragmentManager fm, long roomId) {
        super(fm);
        this.roomId = roomId;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (fragmentCache.containsKey(position)) {
            SoftReference<Fragment> sr = fragmentCache.get(position);
            // The reference can be cleared under memory pressure, which leaves null and forces a
            // new instance below.
            if (sr != null) fragment = sr.get();
        }
        if (fragment == null) {
            switch (position) {
                case 0:
                    // The position doubles as the fragment's page type, so page 1 gets
                    // newInstance(1, roomId).
                    fragment = ChatRoomBottomRadioRankFragment.newInstance(0, roomId);
                    break;
                case 1:
                    fragment = ChatRoomBottomRadioRankFragment.newInstance(1, roomId);
                    break;
                case 2:
                    fragment = ChatRoomBottomRadioRankFragment.newInstance(2, roomId);
                    break;
            }
            fragmentCache.put(position, new SoftReference<>(fragment));
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Intentionally empty: pages are never destroyed
    }
}
