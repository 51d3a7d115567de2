package com.evmebex.android.regroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evmebex.android.lib.retrofit.HttpResultFunc;
import com.evmebex.android.me.model.UserInfoAndGameModel;
import com.evmebex.android.regroup.api.GroupApi;
import com.evmebex.android.regroup.bean.OtherGroupsBean;
import com.evmebex.android.regroup.model.GroupExtraModel;
import com.evmebex.android.social.SocialStandIn;
import com.evmebex.android.social.SocialStandIn.Result;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.service.ServiceHolder;
import com.evmebex.greendao.model.V2UserInfoAndGameInfoListModle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 20: a user joins another user's group and then sees it among the groups they joined; quitting
 * takes it away again.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinGroupTest {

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
    public void joinedGroupIsListed() throws Exception {
        String bob = server.http.userIdOf(server.http.seedUser("Bob", "13800000002"));
        String group = server.http.social.seedGroup(bob, "Squad", "1");
        String ann = server.signIn("Ann", "13800000001");
        // the app loads the signed-in user's profile first; the service knows this client's user from then on
        Result<V2UserInfoAndGameInfoListModle> me = new Result<>();
        UserInfoAndGameModel.getInstance().fetchUserGameInfo(null, ann, UserStore.getHxUserToken(), ann, me);
        me.await();
        GroupApi api = ServiceHolder.getInstance().getPlutoService(GroupApi.class);

        assertTrue(groupsOf(ann).getJoin_list().isEmpty());
        api.joinGroup(group, "let me in").map(new HttpResultFunc<Object>()).blockingFirst();
        OtherGroupsBean groups = groupsOf(ann);
        assertEquals(1, groups.getJoin_list().size());
        assertEquals("Squad", groups.getJoin_list().get(0).getTitle());
        assertEquals(2, groups.getJoin_list().get(0).getMember_num());

        api.quitGroup(group, group).map(new HttpResultFunc<Object>()).blockingFirst();
        assertTrue(groupsOf(ann).getJoin_list().isEmpty());
        assertNotNull(groupsOf(bob).getOwner_list());
    }

    private OtherGroupsBean groupsOf(String userId) throws InterruptedException {
        Result<OtherGroupsBean> groups = new Result<>();
        new GroupExtraModel().getOtherGroups(groups, userId, userId);
        return groups.await();
    }
}
