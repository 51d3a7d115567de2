/*
 * Supplies the pages of a pager with AdminMemberFragment instances for one room. With base
 * template 9 there is one page of type 2; otherwise there are two pages, types 1 and 2 in that
 * order. getItem keeps each fragment by position in a soft-reference cache and reuses it, and
 * destroyItem does nothing, so pages are not torn down as the pager moves.
 */
package com.evmebex.chatroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evmebex.chatroom.fragment.AdminMemberFragment;
import com.evmebex.chatroom.manager.ChatRoomManager;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class AdminMemberFragmentAdapter extends FragmentStatePagerAdapter {
    private long roomId;
    /**
     * Soft references can be cleared under memory pressure; getItem then builds a fresh fragment
     * and caches that.
     */
    private Map<Integer, SoftReference<Fragment>> fragmentCache = new HashMap<>();

    public AdminMemberFragmentAdapter(FragmentManager fm, long roomId) {
        super(fm);
        this.roomId = roomId;
    }

    @Override
    public Fragment getItem(int position) {
        SoftReference<Fragment> fragmentReference = null;
        Fragment mFragment = null;

        if (fragmentCache.containsKey(position) &&
                (fragmentReference = fragmentCache.get(position)) != null) {
            mFragment = fragmentReference.get();
        }
        if (mFragment != null) {
            return mFragment;
        }
        // Under template 9 every position gets a type 2 fragment, matching the single page
        // getCount reports.
        if (ChatRoomManager.getInstance().getBaseTemplate() == 9) {
            mFragment = AdminMemberFragment.newInstance(2, roomId);
        } else {
            switch (position) {
                case 0: {
                    mFragment = AdminMemberFragment.newInstance(1, roomId);
                    break;
                }
                case 1: {
                    mFragment = AdminMemberFragment.newInstance(2, roomId);
                    break;
                }
            }
        }
        fragmentCache.put(position, new SoftReference<>(mFragment));
        return mFragment;
    }

    @Override
    public int getCount() {
        // Must agree with getItem: one page under template 9, two otherwise.
        if (ChatRoomManager.getInstance().getBaseTemplate() == 9) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages stay alive; fragments are kept in the cache.
    }
}
