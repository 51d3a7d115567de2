/*
 * Checks UserStore's sign-in state and its saved profile under Robolectric. Before each test,
 * AppMaster gets a proxy IApp that supplies the Robolectric application as context, and the store
 * is cleared. Each test then sets ids and tokens step by step and asserts what UserStore reports
 * about login, the current user and the profile.
 */
package com.evmebex.base.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.app.IApp;
import com.evmebex.greendao.model.UserInfoBean;

import java.lang.reflect.Proxy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in user as the app keeps it between screens and restarts. */
@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    @Before
    public void setApp() {
        // The proxy answers only getAppContext, with the Robolectric application. Every other
        // boolean method returns false and every other method returns null, so code reaching other
        // IApp calls sees an empty app.
        AppMaster.getInstance().setApp((IApp) Proxy.newProxyInstance(IApp.class.getClassLoader(), new Class[]{IApp.class},
                (proxy, method, args) -> method.getName().equals("getAppContext") ? RuntimeEnvironment.getApplication()
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : null));
        // UserStore is used through static calls, so its state outlives a single test; clearing
        // here keeps one test's ids and tokens from leaking into the next.
        UserStore.clear();
    }

    @Test
    public void loggedInWhileIdAndTokenAreSetUntilCleared() {
        // Being logged in needs more than the id: with only the id set it stays false, and it
        // turns true only once both tokens are also set.
        assertFalse(UserStore.isLoggedIn());
        UserStore.setHxUserId("42");
        assertFalse(UserStore.isLoggedIn());
        UserStore.setHxUserToken("tk");
        UserStore.setAccessToken("acc");
        assertTrue(UserStore.isLoggedIn());
        assertEquals(42L, UserStore.getHxUserIdLong());
        assertTrue(UserStore.isCurrentUser("42"));
        // Matching compares the whole id: "4" is a prefix of "42" but is not the current user.
        assertFalse(UserStore.isCurrentUser("4"));
        assertTrue(UserStore.isCurrentUserId(42L));

        UserStore.clear();
        assertFalse(UserStore.isLoggedIn());
        // After clear, the id and the Hx token read as empty strings while the access token reads
        // as null, so callers must handle both forms of "unset".
        assertEquals("", UserStore.getHxUserId());
        assertEquals("", UserStore.getHxUserToken());
        assertNull(UserStore.getAccessToken());
        // With no user signed in, id 0 is not taken for the current user.
        assertFalse(UserStore.isCurrentUserId(0L));
    }

    @Test
    public void profileIsKeptForItsOwnAccountOnly() {
        UserStore.setHxUserId("42");
        UserInfoBean info = new UserInfoBean();
        info.setUser_id("42");
        info.setUsername("Ace");
        UserStore.setUserInfo(info);
        assertEquals("Ace", UserStore.getUserName());
        assertEquals("Ace", UserStore.loadUserInfo().getUsername());

        // The saved profile belongs to user 42: once the id becomes 43, loadUserInfo returns null
        // rather than handing over 42's profile.
        UserStore.setHxUserId("43");
        assertNull(UserStore.loadUserInfo());

        UserStore.setHxUserId("42");
        // clear also drops the saved profile, so setting id 42 again afterwards finds nothing to
        // load.
        UserStore.clear();
        UserStore.setHxUserId("42");
        assertNull(UserStore.loadUserInfo());
    }
}
