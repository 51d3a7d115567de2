package com.evmebex.profile;

import static org.junit.Assert.assertEquals;

import com.evmebex.android.me.model.UserInfoAndGameModel;
import com.evmebex.android.social.SocialStandIn;
import com.evmebex.android.social.SocialStandIn.Result;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.profile.repository.ProfileRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 22: a name and signature edited through ProfileRepository come back in the user's profile as
 * the profile page (UserInfoAndGameModel) loads it; a field left empty keeps its value.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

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
    public void editedNameIsShown() throws Exception {
        String ann = server.signIn("Ann", "13800000001");
        assertEquals("Ann", profileOf(ann).getUsername());

        Result<Object> edit = new Result<>();
        ProfileRepository.getInstance().editUser("1", "Annie", null, null, 0, 0, 2, "hello", 0, null, edit);
        edit.await();
        UserInfoBean user = profileOf(ann);
        assertEquals("Annie", user.getUsername());
        assertEquals("hello", user.getSignature());
        assertEquals(2, user.getGender());

        Result<Object> signatureOnly = new Result<>();
        ProfileRepository.getInstance().editUser("2", null, null, null, 0, 0, 0, "bye", 0, null, signatureOnly);
        signatureOnly.await();
        assertEquals("Annie", profileOf(ann).getUsername());
        assertEquals("bye", profileOf(ann).getSignature());
    }

    private UserInfoBean profileOf(String userId) throws InterruptedException {
        Result<V2UserInfoAndGameInfoListModle> info = new Result<>();
        UserInfoAndGameModel.getInstance().fetchUserGameInfo(null, UserStore.getHxUserId(), UserStore.getHxUserToken(), userId, info);
        return info.await().getUserinfo();
    }
}
