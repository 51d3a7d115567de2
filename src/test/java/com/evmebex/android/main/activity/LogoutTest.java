/*
 * Follows logout through the real screens inside ProgramHost. It seeds a user, waits for the IM
 * stub to see them online, walks from the me tab to settings, and answers the confirmation dialog
 * first with cancel and then with confirm. After the login screen starts it checks UserStore, the
 * HTTP stub's accounts and the IM stub. It then logs a second account in by password on that same
 * login screen using PasswordLoginTest's helpers, and waits for that user's IM session.
 * tapInLatestDialog finds a dialog button by its text and clicks the nearest ancestor that holds a
 * listener.
 */
package com.evmebex.android.main.activity;

import static com.evmebex.android.ProgramHost.find;
import static com.evmebex.android.im.ChatScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.lib.utils.DESUtils;
import com.evmebex.android.relogins.PasswordLoginTest;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.base.config.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A signed-in user goes from the me tab to the settings, taps log out and confirms: the
 * server ends the session, the app forgets the user, the IM session ends and the login screen opens.
 * Cancelling the question keeps the user signed in. The next user who logs in there gets
 * online on IM.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private ProgramHost host;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void confirmedLogoutEndsSessionAndOpensLogin() throws Exception {
        String token = host.http.seedUser("阿飞", "13800000004");
        UserStore.setHxUserId(host.http.userIdOf(token));
        UserStore.setHxUserToken(token);
        // the IM connection signs in with the access token (MainActivity.initImSdk)
        UserStore.setAccessToken(token);
        long me = Long.parseLong(host.http.userIdOf(token));

        MainActivity main = host.openMain();
        // The logout checks below only mean something once the IM stub shows this user online, so
        // the wait allows up to 45 s for the connection.
        await("IM login", 45_000, () -> host.im.isOnline(me));
        main.findViewById(R.id.btn_tab5).performClick();
        ProgramHost.idle(500);
        main.findViewById(R.id.setting_view).performClick();
        // Settings is only started by intent, not run, so the intent is captured and the activity
        // is built from it by hand.
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        assertNotNull("the me tab opened no settings", toSettings);
        assertEquals(SettingActivity.class.getName(), toSettings.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();

        settings.findViewById(R.id.logout_button).performClick();
        // Cancelling must leave both the local login and the server session intact.
        tapInLatestDialog(settings.getString(R.string.cancel));
        ProgramHost.idle(500);
        assertTrue(UserStore.isLoggedIn());
        assertTrue(host.http.accounts.isSignedIn(token));

        settings.findViewById(R.id.logout_button).performClick();
        tapInLatestDialog(settings.getString(R.string.confirm));
        // awaitStarted waits for the login screen's intent. By then the server token must be
        // revoked and UserStore cleared, and the IM stub must drop the user within 10 s.
        Intent next = PasswordLoginTest.awaitStarted(settings);
        assertEquals(RegisterAndLoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserStore.isLoggedIn());
        assertFalse("the server still takes the token", host.http.accounts.isSignedIn(token));
        await("IM logout", 10_000, () -> !host.im.isOnline(me));

        // the next user (signed in on another device as well, a second live token) logs in by password
        long nextUser = Long.parseLong(host.http.accounts.seedAccount("阿珍", "+8613800000001",
                DESUtils.encode("YOUR_DES_KEY", "secret77")));
        host.http.issueToken(String.valueOf(nextUser));
        // Built from the intent logout started, so the login runs on the very screen logout leads
        // to.
        RegisterAndLoginActivity login = Robolectric.buildActivity(RegisterAndLoginActivity.class, next).setup().get();
        ((TextView) login.findViewById(R.id.cet_register_phone)).setText("13800000001");
        PasswordLoginTest.tap(login.findViewById(R.id.tv_register_phone_login));
        View passwordField = PasswordLoginTest.awaitView(login, R.id.iv_register_password);
        assertNotNull("a password account goes to the password step", passwordField);
        ((TextView) passwordField.getRootView().findViewById(R.id.cet_register_phone)).setText("secret77");
        PasswordLoginTest.tap(passwordField.getRootView().findViewById(R.id.tv_register_phone_login));
        Intent toMain = PasswordLoginTest.awaitStarted(login);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // Building MainActivity from the login result starts the IM sign-in that the final wait
        // checks.
        Robolectric.buildActivity(MainActivity.class, toMain).setup();
        await("the next user's IM login", 45_000, () -> host.im.isOnline(nextUser));
    }

    /**
     * The text match may land on a child label with no listener, so the search climbs parents
     * until one has a click listener or the root is reached. The 100 ms of idling lets the
     * dialog's action run.
     */
    private static void tapInLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog asked", dialog);
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("the dialog has no " + text, button);
        while (!button.hasOnClickListeners() && button.getParent() instanceof View) {
            button = (View) button.getParent();
        }
        button.performClick();
        ProgramHost.idle(100);
    }

}
