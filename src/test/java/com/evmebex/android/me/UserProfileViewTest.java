/*
 * Checks, under Robolectric, what the profile lookup returns for a user before and after another
 * user follows them, and that the profile model keeps its data through a Parcel round trip. Each
 * test gets a fresh SocialStandIn from setUp, which tearDown stops. profileOf turns the
 * callback-based fetch into a blocking call: it passes a Result and waits on await, so assertions
 * run only after the answer has arrived.
 */
package com.evmebex.android.me;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.evmebex.android.friends.model.FocusonModel;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.me.model.UserInfoAndGameModel;
import com.evmebex.android.social.SocialStandIn;
import com.evmebex.android.social.SocialStandIn.Result;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.model.CPBean;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.greendao.model.V2UserInfoAndGameInfoListModle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Another user's profile as the profile page loads it, with its follow and fan counts,
 * which change when the signed-in user follows them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileViewTest {

    private SocialStandIn server;

    @Before
    public void setUp() throws Exception {
        server = new SocialStandIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void profileShowsCounts() throws Exception {
        // Bob is only seeded, while Ann signs in. The follow below has to come from Ann, because
        // Ann's follow count is expected to reach 1.
        String bob = server.http.userIdOf(server.http.seedUser("Bob", "13800000002"));
        String ann = server.signIn("Ann", "13800000001");
        UserInfoBean before = profileOf(bob);
        assertEquals("Bob", before.getUsername());
        // Counts come back as strings, so the test compares "0", not the number 0.
        assertEquals("0", before.getFans_num());

        Result<FocusonState> follow = new Result<>();
        // The callback fills follow, and await blocks until it does. The second argument is passed
        // as a plain label.
        FocusonModel.getInstance().followUser(bob, "ReUserInfoActivity", follow);
        follow.await();
        // Both profiles are fetched again, because before still holds the values from the first
        // lookup.
        assertEquals("1", profileOf(bob).getFans_num());
        assertEquals("1", profileOf(ann).getFollow_count());
    }

    @Test
    public void profileKeepsItsCoupleAndGuestDataThroughAParcel() {
        V2UserInfoAndGameInfoListModle profile = new V2UserInfoAndGameInfoListModle();
        CPBean cp = new CPBean();
        cp.setQinmi("520");
        profile.setCpBean(cp);
        // guestBean is a public field set directly, while the couple data goes through its setter,
        // so both kinds of member are covered by the round trip.
        profile.guestBean = new V2UserInfoAndGameInfoListModle.GuestBean();
        profile.guestBean.feedCount = 3;
        profile.setFeed_more(1);
        Parcel parcel = Parcel.obtain();
        profile.writeToParcel(parcel, 0);
        // Rewinding to position 0 makes createFromParcel read what writeToParcel just wrote.
        // Without it, reading would start at the end of the written data.
        parcel.setDataPosition(0);
        V2UserInfoAndGameInfoListModle copy = V2UserInfoAndGameInfoListModle.CREATOR.createFromParcel(parcel);
        // The parcel is recycled before the asserts, which read only the copy.
        parcel.recycle();
        assertEquals("520", copy.getCpBean().getQinmi());
        assertEquals(3, copy.guestBean.feedCount);
        assertEquals(1, copy.getFeed_more());
    }

    private UserInfoBean profileOf(String userId) throws InterruptedException {
        Result<V2UserInfoAndGameInfoListModle> info = new Result<>();
        // The caller's id and token come from UserStore, so the signed-in user makes the lookup,
        // and userId picks whose profile is returned. The first argument is null.
        UserInfoAndGameModel.getInstance().fetchUserGameInfo(null, UserStore.getHxUserId(), UserStore.getHxUserToken(), userId, info);
        return info.await().getUserinfo();
    }
}
