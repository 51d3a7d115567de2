package com.evmebex.android.friends;

import static org.junit.Assert.assertEquals;

import com.evmebex.android.friends.bean.FocusonItem;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.friends.model.FocusonModel;
import com.evmebex.android.social.SocialStandIn;
import com.evmebex.android.social.SocialStandIn.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 18: following a user shows up in the other user's fans and in one's own following list, and
 * unfollowing takes it back out (the calls FocusonFragment and FansFragment make through the model).
 */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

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
    public void followAndUnfollowChangeTheCounts() throws Exception {
        String bob = server.http.userIdOf(server.http.seedUser("Bob", "13800000002"));
        String ann = server.signIn("Ann", "13800000001");

        assertEquals("0", fansOf(ann, bob).getCount());

        Result<FocusonState> followed = new Result<>();
        // the model's unfollowUser sends FocusApi.follow (req_url_type 3), as FansFragment uses it to follow
        FocusonModel.getInstance().unfollowUser(bob, "FansFragment", followed);
        assertEquals("1", followed.await().getFollowers());

        FocusonItem fans = fansOf(ann, bob);
        assertEquals("1", fans.getCount());
        assertEquals(ann, fans.getList().get(0).getMid());
        Result<FocusonItem> following = new Result<>();
        FocusonModel.getInstance().loadFocusonList("1", "20", "1", ann, "", following);
        assertEquals(bob, following.await().getList().get(0).getMid());

        Result<FocusonState> unfollowed = new Result<>();
        FocusonModel.getInstance().followUser(bob, "FansFragment", unfollowed);
        assertEquals("0", unfollowed.await().getFollowers());
        assertEquals("0", fansOf(ann, bob).getCount());
    }

    private FocusonItem fansOf(String me, String whose) throws InterruptedException {
        Result<FocusonItem> fans = new Result<>();
        FocusonModel.getInstance().loadFansList("1", "20", "0", me, whose, fans);
        return fans.await();
    }
}
