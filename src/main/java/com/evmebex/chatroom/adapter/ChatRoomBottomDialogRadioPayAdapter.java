/*
 * Supplies three ViewPager pages, each a ChatRoomBottomDialogRadioPayFragment built with its page
 * index. getItem first looks in a soft-reference cache keyed by position. It creates a new
 * fragment only when none is cached or the reference has been cleared. destroyItem has an empty
 * body, so the base class does not remove or save state for pages that leave the window.
 */
package com.evmebex.chatroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evmebex.chatroom.fragment.ChatRoomBottomDialogRadioPayFragment;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ChatRoomBottomDialogRadioPayAdapter extends FragmentStatePagerAdapter {


    /**
     * Soft references let the garbage collector drop cached fragments under memory pressure;
     * getItem then builds a replacement.
     */
    private Map<Integer, SoftReference<Fragment>> fragments = new HashMap<>();

    public ChatRoomBottomDialogRadioPayAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (fragments.containsKey(position)) {
            SoftReference<Fragment> fragmentSoftReference = fragments.get(position);
            if (fragmentSoftReference != null) {
                fragment = fragmentSoftReference.get();
            }
        }

        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = ChatRoomBottomDialogRadioPayFragment.newInstance(0);
                    break;
                case 1:
                    fragment = ChatRoomBottomDialogRadioPayFragment.newInstance(1);
                    break;
                case 2:
                    fragment = ChatRoomBottomDialogRadioPayFragment.newInstance(2);
                    break;
            }
            // A position outside 0 to 2 would cache a reference to null, but getCount keeps
            // positions in that range.
            fragments.put(position, new SoftReference<>(fragment));
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        // Fixed at three, matching the cases handled in getItem.
        return 3;
    }
}
