package com.evmebex.android.relogins;

import static com.evmebex.android.relogins.PasswordLoginTest.awaitStarted;
import static com.evmebex.android.relogins.PasswordLoginTest.awaitToast;
import static com.evmebex.android.relogins.PasswordLoginTest.awaitView;
import static com.evmebex.android.relogins.PasswordLoginTest.openLoginFromMainScreen;
import static com.evmebex.android.relogins.PasswordLoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.base.config.UserStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Job 6: a phone whose account has no password yet logs in by SMS code: the code screen asks the
 * server to send a code as it opens, a wrong code is refused with the server's message, and the code
 * the server sent signs the user in and the me tab shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeLoginTest {

    private static final String NAME = "阿强";
    private static final String PHONE = "13800000002";

    private ProgramHost host;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        host.http.seedTag("热门", "");
        host.http.seedRoom("周末开黑", "热门", 1, null);
        host.http.accounts.seedAccount(NAME, "+86" + PHONE, null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void codeSentByServerSignsInAndWrongCodeIsRefused() throws Exception {
        RegisterAndLoginActivity login = openLoginFromMainScreen(host);
        ((TextView) login.findViewById(R.id.cet_register_phone)).setText(PHONE);
        tap(login.findViewById(R.id.tv_register_phone_login));

        ViewGroup codeView = (ViewGroup) awaitView(login, R.id.Vc_verificationCodeView);
        assertNotNull("an account without password goes to the code step", codeView);
        awaitToast("验证码已发送成功！");
        String code = host.http.accounts.codeOf("+86" + PHONE);
        assertNotNull("the code screen had the server send a code", code);

        EditText input = (EditText) codeView.getChildAt(0);
        input.setText(code.equals("0000") ? "1111" : "0000");
        awaitToast("验证码错误");
        assertFalse(UserStore.isLoggedIn());

        input.setText(code);
        Intent toMain = awaitStarted(login);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(UserStore.isLoggedIn());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        tap(main.findViewById(R.id.btn_tab5));
        List<String> texts = ProgramHost.awaitText(main, NAME, 10_000);
        assertTrue(texts.toString(), texts.contains(NAME));
    }
}
