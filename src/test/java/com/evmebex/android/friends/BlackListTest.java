/*
 * Calls FriendModel directly against a SocialStandIn, with no screens, and collects each
 * asynchronous answer in a Result. It checks the invite path, the error for an unknown id, and
 * that the blacklist goes from empty to one entry for Bob and back to empty.
 */
package com.evmebex.android.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evmebex.android.friends.model.FriendModel;
import com.evmebex.android.social.SocialStandIn;
import com.evmebex.android.social.SocialStandIn.Result;
import com.evmebex.base.config.UserStore;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The friend invitation InviteAddFriendActivity sends, refused for an unknown user, and the
 * blacklist BlackListActivity loads, which holds a blocked user until it is unblocked.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest {

    /**
     * Created fresh for each test and stopped after it.
     */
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
    public void inviteAndBlock() throws Exception {
        String bob = server.http.userIdOf(server.http.seedUser("Bob", "13800000002"));
        String ann = server.signIn("Ann", "13800000001");
        // The token is read from UserStore after signIn, so it is the session of the signed-in
        // Ann.
        String token = UserStore.getHxUserToken();

        Result<Object> invite = new Result<>();
        FriendModel.getInstance().addFriend(ann, token, bob, "hi Bob", invite);
        invite.await();
        Result<Object> nobody = new Result<>();
        // An id with no seeded user; the call must end in an error, not a value.
        FriendModel.getInstance().addFriend(ann, token, "999999", "hi", nobody);
        assertNotNull(nobody.awaitError());

        // The list is empty before any block, so the later size of 1 comes from the block call.
        assertTrue(blackList(ann, token).isEmpty());
        Result<Object> block = new Result<>();
        FriendModel.getInstance().block(ann, token, bob, block);
        block.await();
        List<?> blocked = blackList(ann, token);
        assertEquals(1, blocked.size());
        // Entries are maps keyed by "user_id", and the only entry holds Bob's id.
        assertEquals(bob, ((Map<?, ?>) blocked.get(0)).get("user_id"));

        Result<Object> unblock = new Result<>();
        FriendModel.getInstance().unblock(ann, token, bob, unblock);
        unblock.await();
        assertTrue(blackList(ann, token).isEmpty());
    }

    /**
     * Wraps getBlacklist, waits for its value and casts that value to a list.
     */
    private List<?> blackList(String me, String token) throws InterruptedException {
        Result<Object> list = new Result<>();
        FriendModel.getInstance().getBlacklist(me, token, list);
        return (List<?>) list.await();
    }
}
