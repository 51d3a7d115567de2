package com.evmebex.android.relogins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.im.ChatScreens;
import com.evmebex.android.R;
import com.evmebex.android.lib.utils.DESUtils;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.base.config.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A guest on the main screen taps a room, is sent to login, enters a known phone (the server
 * says it logs in by password), types the password and lands on the main screen, signed in on IM with
 * the login's token, whose me tab shows the user. An empty phone or a short password leaves the
 * button untappable; a wrong password is refused with the server's message and signs nobody in.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    private static final String TAG = "热门";
    private static final String ROOM = "周末开黑";
    private static final String NAME = "阿珍";
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "secret77";

    private ProgramHost host;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        host.http.seedTag(TAG, "");
        host.http.seedRoom(ROOM, TAG, 1, null);
        host.http.accounts.seedAccount(NAME, "+86" + PHONE, DESUtils.encode("YOUR_DES_KEY", PASSWORD));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void guestLogsInWithPasswordAndMeTabShowsUser() throws Exception {
        RegisterAndLoginActivity login = openLoginFromMainScreen();
        View next = login.findViewById(R.id.tv_register_phone_login);
        assertFalse("empty phone: the button can't be tapped", next.isClickable());

        ((TextView) login.findViewById(R.id.cet_register_phone)).setText(PHONE);
        tap(next);
        View passwordField = awaitView(login, R.id.iv_register_password);
        assertNotNull("a password account goes to the password step", passwordField);

        TextView password = (TextView) passwordField.getRootView().findViewById(R.id.cet_register_phone);
        View passwordNext = passwordField.getRootView().findViewById(R.id.tv_register_phone_login);
        password.setText("12345");
        assertFalse("a password under six characters can't be sent", passwordNext.isClickable());

        password.setText("wrongpass");
        tap(passwordNext);
        // a background request of the main screen behind may toast after it
        ChatScreens.await("wrong password refused", () -> ShadowToast.showedToast("密码错误"));
        assertFalse(UserStore.isLoggedIn());

        password.setText(PASSWORD);
        tap(passwordNext);
        Intent toMain = awaitStarted(login);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(UserStore.isLoggedIn());
        // the password goes in a form body, not in the URL
        assertTrue(host.http.getRequestLog().contains("POST /loyouser/login"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // the token of this login signs the user in on IM too, when the IM server's next heartbeat
        // (every 30 s from ProgramHost's stand-in) asks the guest's open connection to authenticate
        long me = Long.parseLong(UserStore.getHxUserId());
        ChatScreens.await("IM login", 45_000, () -> host.im.isOnline(me));
        tap(main.findViewById(R.id.btn_tab5));
        List<String> texts = ProgramHost.awaitText(main, NAME, 10_000);
        assertTrue(texts.toString(), texts.contains(NAME));
    }

    /** From the program's start: the guest taps a room on the main screen, which opens login. */
    public static RegisterAndLoginActivity openLoginFromMainScreen(ProgramHost host) throws InterruptedException {
        MainActivity main = host.openMain();
        ProgramHost.awaitText(main, ROOM, 10_000);
        View room = ChatScreens.find(main.getWindow().getDecorView(), ROOM);
        assertNotNull("the room list shows the room", room);
        while (!room.hasOnClickListeners()) {
            ViewParent parent = room.getParent();
            assertTrue("the room row takes taps", parent instanceof View);
            room = (View) parent;
        }
        room.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("a guest's tap on a room opens no screen", intent);
        assertEquals(RegisterAndLoginActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RegisterAndLoginActivity.class, intent).setup().get();
    }

    private RegisterAndLoginActivity openLoginFromMainScreen() throws InterruptedException {
        return openLoginFromMainScreen(host);
    }

    /** A user can only tap what takes taps. */
    public static void tap(View view) {
        assertTrue("not tappable: " + view, view.isClickable());
        view.performClick();
        ProgramHost.idle(100);
    }

    public static View awaitView(Activity activity, int id) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        View v;
        while ((v = activity.findViewById(id)) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        return v;
    }

    public static Intent awaitStarted(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        assertNotNull("no screen opened", next);
        return next;
    }
}
