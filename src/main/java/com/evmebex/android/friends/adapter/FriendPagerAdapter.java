/*
 * Supplies the friend center's pages. Type 2 has two pages, FocusonFragment and FansFragment.
 * Every other type has three: FriendFragment, FocusonFragment and FansFragment. Each fragment is
 * cached by position behind a soft reference and rebuilt once that reference is cleared.
 */
package com.evmebex.android.friends.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.evmebex.android.friends.fragment.FansFragment;
import com.evmebex.android.friends.fragment.FocusonFragment;
import com.evmebex.android.friends.fragment.FriendFragment;
import com.evmebex.base.config.UserStore;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class FriendPagerAdapter extends FragmentStatePagerAdapter {

    private String userId;
    private int type;
    private String sexTitle;
    private Map<Integer, SoftReference<Fragment>> fragmentCache = new HashMap<>();

    public FriendPagerAdapter(String queryUserId, String sexTitle, int fromWhere, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.type = fromWhere;
        this.sexTitle = sexTitle;
        // A null queryUserId means the logged-in user. In type 2, however, the null is kept and
        // passed on to the fragments.
        if (queryUserId == null && fromWhere != 2) {
            this.userId = UserStore.getHxUserId();
        } else {
            this.userId = queryUserId;
        }

    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A cached fragment is reused while its soft reference still holds it. If the garbage
        // collector has cleared it, a new fragment is built and cached again.
        if (fragmentCache.containsKey(position)) {
            SoftReference<Fragment> softReference = fragmentCache.get(position);
            if (softReference != null)
                fragment = softReference.get();
        }
        if (null == fragment) {
            switch (position) {
                case 0:
                    if (2 == type) {
                        fragment = FocusonFragment.newInstance(userId, sexTitle);
                    } else {
                        fragment = FriendFragment.newInstance();
                    }
                    break;
                case 1:
                    if (2 == type) {
                        fragment = FansFragment.newInstance(userId, sexTitle);
                    } else {
                        fragment = FocusonFragment.newInstance(userId, sexTitle);
                    }
                    break;
                case 2:
                    fragment = FansFragment.newInstance(userId, sexTitle);
                    break;

            }
            fragmentCache.put(position, new SoftReference<Fragment>(fragment));
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // This count must agree with the switch in getItem and with the tab labels FriendActivity
        // builds.
        if (2 == type) {
            return 2;
        } else {
            return 3;
        }
    }

}
