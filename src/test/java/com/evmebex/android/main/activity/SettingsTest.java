package com.evmebex.android.main.activity;

import static com.evmebex.android.ProgramHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.im.ChatScreens;
import com.evmebex.base.config.UserStore;
import com.evmebex.stubserver.VipHandlers;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 23: from the me tab the user opens the settings, clears the cache (pick it in the list, then
 * confirm) and the cached files are gone; the about row opens the about screen. The privacy row
 * opens the room-stealth and rank-stealth toggles, which the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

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
    public void clearCacheAndAbout() throws Exception {
        String token = host.http.seedUser("阿飞", "13800000004");
        UserStore.setHxUserId(host.http.userIdOf(token));
        UserStore.setHxUserToken(token);

        MainActivity main = host.openMain();
        main.findViewById(R.id.btn_tab5).performClick();
        ProgramHost.idle(500);
        main.findViewById(R.id.setting_view).performClick();
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        assertNotNull("the me tab opened no settings", toSettings);
        assertEquals(SettingActivity.class.getName(), toSettings.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();

        File volley = new File(settings.getCacheDir(), "volley");
        assertTrue(volley.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(volley, "cached"))) {
            out.write(new byte[]{1, 2, 3});
        }
        settings.findViewById(R.id.clean_all_layout).performClick();
        ProgramHost.idle(100);
        tapInLatestDialog(settings.getString(R.string.clear_cache));
        assertTrue("clearing ran before it was confirmed", volley.exists());
        tapInLatestDialog(settings.getString(R.string.confirm) + settings.getString(R.string.clear_cache));
        assertFalse("the cache is still there", volley.exists());

        settings.findViewById(R.id.about_layout).performClick();
        Intent toAbout = shadowOf(settings).getNextStartedActivity();
        assertNotNull("the about row opened nothing", toAbout);
        assertEquals(AboutActivity.class.getName(), toAbout.getComponent().getClassName());
        Robolectric.buildActivity(AboutActivity.class, toAbout).setup();
    }

    @Test
    public void privacyTogglesAreKeptByTheServer() throws Exception {
        VipHandlers.register(host.http);
        String token = host.http.seedUser("阿飞", "13800000004");
        String user = host.http.userIdOf(token);
        UserStore.setHxUserId(user);
        UserStore.setHxUserToken(token);

        MainActivity main = host.openMain();
        main.findViewById(R.id.btn_tab5).performClick();
        ProgramHost.idle(500);
        main.findViewById(R.id.setting_view).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.private_layout).performClick();
        Intent toPrivacy = shadowOf(settings).getNextStartedActivity();
        assertNotNull("the privacy row opened nothing", toPrivacy);
        PrivateSettingActivity privacy = Robolectric.buildActivity(PrivateSettingActivity.class, toPrivacy).setup().get();

        CompoundButton room = privacy.findViewById(R.id.private_room_stealth);
        CompoundButton rank = privacy.findViewById(R.id.private_rank_stealth);
        room.performClick();
        ChatScreens.await("room stealth kept", () -> host.http.userOf(user).has("room_stealth"));
        assertTrue(host.http.userOf(user).get("room_stealth").getAsBoolean());
        rank.performClick();
        ChatScreens.await("rank stealth kept", () -> host.http.userOf(user).has("rank_stealth"));
        assertTrue(host.http.userOf(user).get("rank_stealth").getAsBoolean());
        room.performClick();
        ChatScreens.await("room stealth off", () -> !host.http.userOf(user).get("room_stealth").getAsBoolean());
        ProgramHost.idle(200);
        assertFalse(room.isChecked());
        assertTrue(rank.isChecked());
    }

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
