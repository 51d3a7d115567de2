/*
 * Provides the tab pages of a chat-room apply list. Each page is a ChatRoomApplyListFragment built
 * from its tab index and the room id given at construction. getItem reuses a cached fragment when
 * its soft reference still holds one, and otherwise creates and caches a new one. getCount reads
 * the current room template from the ChatRoomManager singleton on each call, so the tab count
 * follows that template. destroyItem is left empty, so the base class does not remove pages that
 * leave the window.
 */
package com.evmebex.chatroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evmebex.chatroom.fragment.ChatRoomApplyListFragment;
import com.evmebex.chatroom.manager.ChatRoomManager;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ChatRoomMikeFragmentAdapter extends FragmentStatePagerAdapter {


    private Map<Integer, SoftReference<Fragment>> fragments = new HashMap<>();

    /**
     * Passed unchanged to every page fragment.
     */
    private long roomId;

    public ChatRoomMikeFragmentAdapter(FragmentManager fm, long roomId) {
        super(fm);

        this.roomId = roomId;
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
                    fragment = ChatRoomApplyListFragment.newInstance(0, roomId);
                    break;
                case 1:
                    fragment = ChatRoomApplyListFragment.newInstance(1, roomId);
                    break;
                case 2:
                    fragment = ChatRoomApplyListFragment.newInstance(2, roomId);
                    break;
                case 3:
                    fragment = ChatRoomApplyListFragment.newInstance(3, roomId);
                    break;
            }
            // Positions above 3 would cache a reference to null, but getCount returns at most 4,
            // so positions stay within 0 to 3.
            fragments.put(position, new SoftReference<>(fragment));
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // number of tabs depends on the current room template
        int roomTemplate = ChatRoomManager.getInstance().getRoomTemplate();
        // Template 7 gives 1 tab, 9 gives 4, 4 gives 3, and any other value 2; for example,
        // template 9 shows positions 0 to 3.
        switch (roomTemplate) {
            case 7:
                return  1;
            case 9:
                return  4;
            case 4:
                return  3;
            default:
                return  2;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
