package com.evmebex.android.relogins;

import static com.evmebex.android.relogins.PasswordLoginTest.awaitStarted;
import static com.evmebex.android.relogins.PasswordLoginTest.awaitView;
import static com.evmebex.android.relogins.PasswordLoginTest.openLoginFromMainScreen;
import static com.evmebex.android.relogins.PasswordLoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.im.ChatScreens;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.relogins.activity.RegisterAndLoginActivity;
import com.evmebex.android.relogins.activity.SelectCountryActivity;
import com.evmebex.android.widgets.Sidebar;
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
 * A phone whose account has no password yet logs in by SMS code: its country code is chosen
 * in the country list (the letter bar jumps to France), the code screen asks the server to send a
 * code as it opens, a wrong code is refused with the server's message, and the code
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
        // openLoginFromMainScreen taps a room with this exact title, so the same tag and room have
        // to be seeded.
        host.http.seedTag("热门", "");
        host.http.seedRoom("周末开黑", "热门", 1, null);
        // The account exists only under the +33 prefix with a null password. The phone therefore
        // matches only after France is chosen, and the login goes to the code step.
        host.http.accounts.seedAccount(NAME, "+33" + PHONE, null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void codeSentByServerSignsInAndWrongCodeIsRefused() throws Exception {
        RegisterAndLoginActivity login = openLoginFromMainScreen(host);
        tap(login.findViewById(R.id.dtv_register_phone_country_code));
        // The intent is kept so the country screen's result can be delivered against it later.
        Intent toCountries = shadowOf(login).getNextStartedActivity();
        SelectCountryActivity countries = Robolectric.buildActivity(SelectCountryActivity.class, toCountries).setup().visible().get();
        ListView list = countries.findViewById(R.id.lv_select_country);
        ProgramHost.awaitText(countries, "澳大利亚  +61", 10_000);
        assertEquals("the list opens at A", "澳大利亚  +61", ((TextView) list.getChildAt(0)).getText().toString());
        Sidebar bar = countries.findViewById(R.id.sidebar);
        // the bar lays out its letters ("#", "A", ..., "Z") as it is drawn; "F" is the seventh
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        // 27 equal slots ("#" plus A to Z) span the bar, and F has index 6, so 6.5 slots down is
        // the middle of F's slot. For example, a height of 540 gives 20 per slot and y = 130.
        float y = bar.getHeight() / 27f * 6.5f;
        // Down and up land on the same point at the bar's horizontal centre, which makes one tap
        // on the letter.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        ChatScreens.await("the letter bar's F brings France to the top", () -> "法国  +33".contentEquals(((TextView) list.getChildAt(0)).getText()));
        View france = ChatScreens.find(list, "法国  +33");
        // The row's position comes from the list itself; the item id is passed as 0.
        list.performItemClick(france, list.getPositionForView(france), 0);
        assertTrue(countries.isFinishing());
        // Robolectric does not deliver activity results on its own, so the country screen's result
        // intent is passed to the login by hand. The login then writes +33 into the code field.
        shadowOf(login).receiveResult(toCountries, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        assertEquals("+33", ((TextView) login.findViewById(R.id.dtv_register_phone_country_code)).getText().toString());

        ((TextView) login.findViewById(R.id.cet_register_phone)).setText(PHONE);
        tap(login.findViewById(R.id.tv_register_phone_login));

        ViewGroup codeView = (ViewGroup) awaitView(login, R.id.Vc_verificationCodeView);
        assertNotNull("an account without password goes to the code step", codeView);
        // a background request of the main screen behind may toast after it
        ChatScreens.await("code sent", () -> ShadowToast.showedToast("验证码已发送成功！"));
        String code = host.http.accounts.codeOf("+33" + PHONE);
        assertNotNull("the code screen had the server send a code", code);

        // The test relies on filling the code view's first child being enough to submit it, with
        // no button.
        EditText input = (EditText) codeView.getChildAt(0);
        // The wrong code is 0000 unless the real code is 0000, in which case it is 1111, so it
        // always differs.
        input.setText(code.equals("0000") ? "1111" : "0000");
        ChatScreens.await("wrong code refused", () -> ShadowToast.showedToast("验证码错误"));
        assertFalse(UserStore.isLoggedIn());

        input.setText(code);
        // The right code alone starts the main screen; awaitStarted fails after 10 s otherwise.
        Intent toMain = awaitStarted(login);
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertTrue(UserStore.isLoggedIn());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        // btn_tab5 is the me tab that should show the seeded name.
        tap(main.findViewById(R.id.btn_tab5));
        List<String> texts = ProgramHost.awaitText(main, NAME, 10_000);
        assertTrue(texts.toString(), texts.contains(NAME));
    }
}
