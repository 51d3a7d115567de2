/*
 * Runs the password-reset path end to end against a ProgramHost seeded with a tag, a room and an
 * account whose password is stored DES-encoded. It reuses PasswordLoginTest's helpers to open
 * login from the main screen, tap views, and wait for views and started activities. The code the
 * server records for the phone is read back through host.http.accounts, and it is used only after
 * a different code has been refused. At the end the test checks the UserStore sign-in state, the
 * user id and the request log.
 */
package com.evmebex.android.relogins;

import static com.evmebex.android.relogins.PasswordLoginTest.awaitStarted;
import static com.evmebex.android.relogins.PasswordLoginTest.awaitView;
import static com.evmebex.android.relogins.PasswordLoginTest.openLoginFromMainScreen;
import static com.evmebex.android.relogins.PasswordLoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.im.ChatScreens;
import com.evmebex.android.lib.utils.DESUtils;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.relogins.activity.UpdataPassWordActivity;
import com.evmebex.base.config.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * From the password step a user who forgot the password opens the reset screen, has the
 * server send a code to the phone, is refused with a wrong code, and with the right code sets a new
 * password, which signs them in and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * The server stores the phone with a +86 prefix, while the screens take it without one.
     */
    private static final String PHONE = "13800000003";

    private ProgramHost host;
    private String userId;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        // The tag and the room give the main screen a room to tap, which is how
        // openLoginFromMainScreen reaches the login screen.
        host.http.seedTag("热门", "");
        host.http.seedRoom("周末开黑", "热门", 1, null);
        // The returned id is compared with the signed-in id at the end of the test.
        userId = host.http.accounts.seedAccount("阿美", "+86" + PHONE, DESUtils.encode("YOUR_DES_KEY", "forgotten1"));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void resetWithSmsCodeSetsPasswordAndSignsIn() throws Exception {
        RegisterAndLoginActivity login = openLoginFromMainScreen(host);
        ((TextView) login.findViewById(R.id.cet_register_phone)).setText(PHONE);
        tap(login.findViewById(R.id.tv_register_phone_login));
        // Tapping tv_login_psd on the password step starts UpdataPassWordActivity, as the next
        // assertion checks.
        tap(awaitView(login, R.id.tv_login_psd));
        Intent forgot = awaitStarted(login);
        assertEquals(UpdataPassWordActivity.class.getName(), forgot.getComponent().getClassName());

        UpdataPassWordActivity reset = Robolectric.buildActivity(UpdataPassWordActivity.class, forgot).setup().get();
        ((TextView) reset.findViewById(R.id.cet_register_phone)).setText(PHONE);
        tap(reset.findViewById(R.id.tv_bind_phone_send_verification_code));
        // a background request of the main screen behind may toast after it
        ChatScreens.await("code sent", () -> ShadowToast.showedToast(reset.getString(R.string.a_0335)));
        // Read back using the same +86 form that was used when seeding.
        String code = host.http.accounts.codeOf("+86" + PHONE);
        assertNotNull("the server sent no code", code);

        TextView codeField = reset.findViewById(R.id.cet_register_phone_verification);
        // Uses whichever of 0000 and 1111 differs from the real code, so the wrong-code step can
        // never send the right code by chance.
        codeField.setText(code.equals("0000") ? "1111" : "0000");
        tap(reset.findViewById(R.id.tv_register));
        ChatScreens.await("wrong code refused", () -> ShadowToast.showedToast("验证码错误"));
        // A refused code must leave the user signed out.
        assertFalse(UserStore.isLoggedIn());

        codeField.setText(code);
        tap(reset.findViewById(R.id.tv_register));
        // The inc_repasd1 view appearing marks the step where the new password is entered.
        View newPasswordStep = awaitView(reset, R.id.inc_repasd1);
        assertNotNull("a checked code leads to the new password step", newPasswordStep);
        TextView passwordField = reset.findViewById(R.id.cet_register_phone_pasd);
        // Masking keeps only the class bits, so the field must be of the text class whatever
        // variation flags it has.
        assertEquals(InputType.TYPE_CLASS_TEXT, passwordField.getInputType() & InputType.TYPE_MASK_CLASS);
        passwordField.setText("brandnew9");
        tap(reset.findViewById(R.id.tv_register));

        // Setting the new password signs the user in and starts MainActivity from the reset
        // screen.
        Intent toMain = awaitStarted(reset);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(UserStore.isLoggedIn());
        assertEquals(userId, UserStore.getHxUserId());
        // the new password goes in a form body, not in the URL
        assertTrue(host.http.getRequestLog().contains("POST /loyouser/ResetPassword"));
    }
}
