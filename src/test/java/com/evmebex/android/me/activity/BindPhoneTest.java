/*
 * Checks phone binding for a user who signed in without a phone. The main screen starts
 * ReBindPhoneActivity on its own, and the test uses that one screen first with a phone held by
 * another account and then with a free one. bindWithServerCode requests a code and enters the one
 * the server recorded, so no message is needed. After the bind, the settings path sets a password,
 * reusing the same main instance.
 */
package com.evmebex.android.me.activity;

import static com.evmebex.android.relogins.PasswordLoginTest.awaitStarted;
import static com.evmebex.android.relogins.PasswordLoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.im.ChatScreens;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.SettingActivity;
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
 * A signed-in user without a phone is sent from the main screen to bind one; a phone that
 * belongs to another account is refused, and a free phone with the code the server sent is bound
 * to the user and leads back to the main screen; the password set afterwards from the settings is
 * set for the bound phone.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    /**
     * TAKEN is seeded to another account in setUp; FREE belongs to no account.
     */
    private static final String TAKEN = "13800000005";
    private static final String FREE = "13800000006";

    private ProgramHost host;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        // Accounts store phones with the +86 prefix, as the unique_phone checks below expect.
        host.http.accounts.seedAccount("别人", "+86" + TAKEN, null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void userWithoutPhoneBindsAFreePhoneOnly() throws Exception {
        // An empty phone makes the main screen send the user to bind one at start.
        String token = host.http.seedUser("阿华", "");
        String userId = host.http.userIdOf(token);
        UserStore.setHxUserId(userId);
        UserStore.setHxUserToken(token);

        MainActivity main = host.openMain();
        Intent toBind = awaitStarted(main);
        assertEquals(ReBindPhoneActivity.class.getName(), toBind.getComponent().getClassName());
        ReBindPhoneActivity bind = Robolectric.buildActivity(ReBindPhoneActivity.class, toBind).setup().get();
        TextView phone = bind.findViewById(R.id.register_phone_et);
        TextView code = bind.findViewById(R.id.register_phone_verification_code_et);

        bindWithServerCode(bind, phone, code, TAKEN);
        ChatScreens.await("taken phone refused", () -> ShadowToast.showedToast("该手机号已绑定其他账号"));
        // After the refusal, the user's record still has an empty phone.
        assertEquals("", host.http.userOf(userId).get("unique_phone").getAsString());

        bindWithServerCode(bind, phone, code, FREE);
        Intent toMain = awaitStarted(bind);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // The intent back to main carries main_home set to true.
        assertTrue(toMain.getBooleanExtra("main_home", false));
        assertEquals("+86" + FREE, host.http.userOf(userId).get("unique_phone").getAsString());

        // The same main instance, built at the start, is reused for the settings path.
        tap(main.findViewById(R.id.btn_tab5));
        main.findViewById(R.id.setting_view).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.password_layout).performClick();
        Intent toPassword = shadowOf(settings).getNextStartedActivity();
        assertEquals(UpdataPassWordActivity.class.getName(), toPassword.getComponent().getClassName());
        UpdataPassWordActivity password = Robolectric.buildActivity(UpdataPassWordActivity.class, toPassword).setup().get();
        ((TextView) password.findViewById(R.id.cet_register_phone_set_pasd)).setText("first1pass");
        ((TextView) password.findViewById(R.id.cet_register_phone_ok_pasd)).setText("first1pass");
        tap(password.findViewById(R.id.tv_register));
        // Polls until the password screen closes after the tap.
        ChatScreens.await("password set", password::isFinishing);
        assertTrue(ShadowToast.showedToast("设置密码成功"));
    }

    private void bindWithServerCode(ReBindPhoneActivity bind, TextView phone, TextView code, String number)
            throws InterruptedException {
        // Both numbers go through the same screen, so each call overwrites the phone and code
        // fields.
        phone.setText(number);
        // a background request of the main screen behind may toast after it: look among the toasts since the tap
        ShadowToast.reset();
        bind.findViewById(R.id.register_send_verification_code_tv).performClick();
        // The a_0335 toast marks the code as sent; only then is the server's code read.
        ChatScreens.await("code sent", () -> ShadowToast.showedToast(bind.getString(R.string.a_0335)));
        // codeOf returns the code the server recorded for the full +86 number, or null if none was
        // sent.
        String sent = host.http.accounts.codeOf("+86" + number);
        assertNotNull("the server sent no code", sent);
        code.setText(sent);
        bind.findViewById(R.id.register_finish_bn).performClick();
    }
}
