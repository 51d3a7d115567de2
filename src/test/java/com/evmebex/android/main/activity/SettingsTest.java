package com.evmebex.android.main.activity;

import static com.evmebex.android.ProgramHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.im.ChatScreens;
import com.evmebex.android.im.model.NotificationIntentFactory;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Job 23: from the me tab the user opens the settings, clears the cache (pick it in the list, then
 * confirm) and the cached files are gone; the about row opens the about screen. The privacy row
 * opens the room-stealth and rank-stealth toggles, which the server keeps for a noble and the
 * screen shows on open; the message row's sound and vibrate boxes reach the notifications.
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
    public void privacyTogglesShowTheStateHeldForANoble() throws Exception {
        String user = signIn();
        VipHandlers.register(host.http).seedTitle(user, "子爵");
        Intent toPrivacy = openFromSettings(R.id.private_layout);
        PrivateSettingActivity privacy = Robolectric.buildActivity(PrivateSettingActivity.class, toPrivacy).setup().get();
        privacy.findViewById(R.id.private_room_stealth).performClick();
        ChatScreens.await("room stealth kept", () -> held(user, "room_visible") == 1);
        privacy.findViewById(R.id.private_rank_stealth).performClick();
        ChatScreens.await("rank stealth kept", () -> held(user, "rank_visible") == 1);

        PrivateSettingActivity reopened = Robolectric.buildActivity(PrivateSettingActivity.class, toPrivacy).setup().get();
        CompoundButton room = reopened.findViewById(R.id.private_room_stealth);
        CompoundButton rank = reopened.findViewById(R.id.private_rank_stealth);
        ChatScreens.await("reopening shows both on", () -> room.isChecked() && rank.isChecked());
        room.performClick();
        ChatScreens.await("the next tap turns room stealth off", () -> held(user, "room_visible") == 0 && !room.isChecked());
        assertTrue(rank.isChecked());
    }

    @Test
    public void privacyToggleIsRefusedWithoutANobleTitle() throws Exception {
        String user = signIn();
        VipHandlers.register(host.http);
        PrivateSettingActivity privacy = Robolectric.buildActivity(PrivateSettingActivity.class,
                openFromSettings(R.id.private_layout)).setup().get();
        CompoundButton room = privacy.findViewById(R.id.private_room_stealth);
        room.performClick();
        ChatScreens.await("refused", () -> "开通贵族后可用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(room.isChecked());
        assertFalse(privacy.isLoadingShowing());
        assertFalse(host.http.userOf(user).has("nobility"));
    }

    @Test
    public void untickedSoundKeepsVibrateAndReachesTheNotifications() throws Exception {
        signIn();
        Intent toPrompt = openFromSettings(R.id.message_layout);
        MsgPromptActivity prompt = Robolectric.buildActivity(MsgPromptActivity.class, toPrompt).setup().get();
        ((CheckBox) prompt.findViewById(R.id.msg_prompt_sound)).performClick();
        assertTrue(((CheckBox) prompt.findViewById(R.id.msg_prompt_vibrate)).isChecked());

        MsgPromptActivity reopened = Robolectric.buildActivity(MsgPromptActivity.class, toPrompt).setup().get();
        assertFalse(((CheckBox) reopened.findViewById(R.id.msg_prompt_sound)).isChecked());
        assertTrue(((CheckBox) reopened.findViewById(R.id.msg_prompt_vibrate)).isChecked());
        NotificationIntentFactory.showNotification(reopened, "hi", "Bob", null, new Bundle(), 341);
        NotificationManager notifications = (NotificationManager) reopened.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue((shadowOf(notifications).getNotification(341).defaults & Notification.DEFAULT_VIBRATE) != 0);
    }

    private String signIn() {
        String token = host.http.seedUser("阿飞", "13800000004");
        String user = host.http.userIdOf(token);
        UserStore.setHxUserId(user);
        UserStore.setHxUserToken(token);
        return user;
    }

    /** From the me tab opens the settings and taps the row; returns what the row starts. */
    private Intent openFromSettings(int row) throws Exception {
        MainActivity main = host.openMain();
        main.findViewById(R.id.btn_tab5).performClick();
        ProgramHost.idle(500);
        main.findViewById(R.id.setting_view).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(row).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertNotNull("the settings row opened nothing", next);
        return next;
    }

    /** The privacy flag held in the user's nobility at the server (1 = hidden). */
    private int held(String user, String flag) {
        return host.http.userOf(user).getAsJsonObject("nobility").get(flag).getAsInt();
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
