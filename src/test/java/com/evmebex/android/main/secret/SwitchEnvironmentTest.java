/*
 * Checks that a branch name entered on SwitchEnvironmentActivity and confirmed in its dialog
 * changes where web pages load. After the switch, the test reaches the agreement page through the
 * me tab and settings, building each screen from the intent the previous one recorded. It then
 * reads the WebView's last load through Robolectric's shadow. setUp writes a seeded user's id and
 * token to UserStore before the main screen opens, so the app starts signed in.
 */
package com.evmebex.android.main.secret;

import static com.evmebex.android.ProgramHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.SettingActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Environment: the debug screen's environment switch (SecretActivity's hidden button opens it)
 * takes a server branch name and, once confirmed, the web pages load from that branch's H5 server and
 * carry the branch in their X-Branch header.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchEnvironmentTest {

    private ProgramHost host;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        String token = host.http.seedUser("Ann", "13800000001");
        UserStore.setHxUserId(host.http.userIdOf(token));
        UserStore.setHxUserToken(token);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void switchedBranchServesTheWebPages() throws Exception {
        MainActivity main = host.openMain();
        // Built directly from an intent with main as its context, rather than through
        // SecretActivity.
        SwitchEnvironmentActivity env = Robolectric.buildActivity(SwitchEnvironmentActivity.class,
                new Intent(main, SwitchEnvironmentActivity.class)).setup().get();
        ((EditText) env.findViewById(R.id.input_server)).setText("dev2");
        env.findViewById(R.id.confirm_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("no confirmation", confirm);
        // find searches the dialog window's view tree for the view whose text equals the confirm
        // string.
        View yes = find(confirm.getWindow().getDecorView(), env.getString(R.string.switch_environment_confirm));
        assertNotNull(yes);
        yes.performClick();
        // isFinishing being true after the confirm shows the switch closed the screen.
        assertTrue("the screen stayed open", env.isFinishing());

        main.findViewById(R.id.btn_tab5).performClick();
        // Idling 500 ms lets the tab switch settle before the settings row is tapped.
        ProgramHost.idle(500);
        main.findViewById(R.id.setting_view).performClick();
        // Robolectric only records started activities, so each next screen is built by hand from
        // the intent the previous one recorded.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.agreement_layout).performClick();
        BaseGreenWebViewActivity web = Robolectric.buildActivity(BaseGreenWebViewActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ShadowWebView page = shadowOf(find(web.getWindow().getDecorView(), android.webkit.WebView.class));
        // Both the host in the URL and the X-Branch header must come from the dev2 typed above.
        assertEquals("https://dev2.server.example/x/app/agreement.html", page.getLastLoadedUrl());
        assertEquals("dev2", page.getLastAdditionalHttpHeaders().get("X-Branch"));
    }

}
