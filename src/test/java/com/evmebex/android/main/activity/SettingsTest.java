package com.evmebex.android.main.activity;

import static com.evmebex.android.ProgramHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.im.ChatScreens;
import com.evmebex.base.config.UserStore;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.IMUtil;
import com.evmebex.stubserver.VipHandlers;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From the me tab the user opens the settings, clears the cache (pick it in the list, then
 * confirm) and the cached files are gone; the about row opens the about screen. The privacy row
 * opens the room-stealth and rank-stealth toggles, which the server keeps for a noble and the
 * screen shows on open; the message row's sound and vibrate boxes reach the notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Started before and stopped after each test, so every test begins with an empty server and no
     * signed-in user.
     */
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
        // The seeded user becomes the signed-in one by storing the id and the token before the
        // main screen opens.
        String token = host.http.seedUser("阿飞", "13800000004");
        UserStore.setHxUserId(host.http.userIdOf(token));
        UserStore.setHxUserToken(token);

        MainActivity main = host.openMain();
        main.findViewById(R.id.btn_tab5).performClick();
        ProgramHost.idle(500);
        main.findViewById(R.id.setting_view).performClick();
        // Robolectric only records the intent, and the settings screen is built from it below.
        Intent toSettings = shadowOf(main).getNextStartedActivity();
        assertNotNull("the me tab opened no settings", toSettings);
        assertEquals(SettingActivity.class.getName(), toSettings.getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();

        // mkdirs returning true proves the directory did not exist before; clearing must remove
        // the whole directory, not just the file inside it.
        File volley = new File(settings.getCacheDir(), "volley");
        assertTrue(volley.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(volley, "cached"))) {
            out.write(new byte[]{1, 2, 3});
        }
        // Clearing takes two dialogs: a list where the clear_cache item is picked, then a
        // confirmation whose button text is confirm followed by clear_cache.
        settings.findViewById(R.id.clean_all_layout).performClick();
        ProgramHost.idle(100);
        tapInLatestDialog(settings.getString(R.string.clear_cache));
        // After only the first pick, the files must still exist.
        assertTrue("clearing ran before it was confirmed", volley.exists());
        tapInLatestDialog(settings.getString(R.string.confirm) + settings.getString(R.string.clear_cache));
        assertFalse("the cache is still there", volley.exists());

        settings.findViewById(R.id.about_layout).performClick();
        Intent toAbout = shadowOf(settings).getNextStartedActivity();
        assertNotNull("the about row opened nothing", toAbout);
        assertEquals(AboutActivity.class.getName(), toAbout.getComponent().getClassName());
        // Builds the about screen only to prove it starts without throwing.
        Robolectric.buildActivity(AboutActivity.class, toAbout).setup();
    }

    @Test
    public void privacyTogglesShowTheStateHeldForANoble() throws Exception {
        String user = signIn();
        VipHandlers.register(host.http).seedTitle(user, "子爵");
        Intent toPrivacy = openFromSettings(R.id.private_layout);
        PrivateSettingActivity privacy = Robolectric.buildActivity(PrivateSettingActivity.class, toPrivacy).setup().get();
        privacy.findViewById(R.id.private_room_stealth).performClick();
        // Each tap must reach the server, which then holds the flag as 1.
        ChatScreens.await("room stealth kept", () -> held(user, "room_visible") == 1);
        privacy.findViewById(R.id.private_rank_stealth).performClick();
        ChatScreens.await("rank stealth kept", () -> held(user, "rank_visible") == 1);

        // A second activity from the same intent starts with no state of its own, so both checked
        // boxes must come from what the server returns.
        PrivateSettingActivity reopened = Robolectric.buildActivity(PrivateSettingActivity.class, toPrivacy).setup().get();
        CompoundButton room = reopened.findViewById(R.id.private_room_stealth);
        CompoundButton rank = reopened.findViewById(R.id.private_rank_stealth);
        ChatScreens.await("reopening shows both on", () -> room.isChecked() && rank.isChecked());
        room.performClick();
        // One tap changes only the room flag, to 0; the rank flag and its box stay on.
        ChatScreens.await("the next tap turns room stealth off", () -> held(user, "room_visible") == 0 && !room.isChecked());
        assertTrue(rank.isChecked());
    }

    @Test
    public void privacyToggleIsRefusedWithoutANobleTitle() throws Exception {
        String user = signIn();
        // The handlers are registered without a title, so this user is no noble.
        VipHandlers.register(host.http);
        PrivateSettingActivity privacy = Robolectric.buildActivity(PrivateSettingActivity.class,
                openFromSettings(R.id.private_layout)).setup().get();
        CompoundButton room = privacy.findViewById(R.id.private_room_stealth);
        room.performClick();
        // Waits for the refusal toast and checks its exact text.
        ChatScreens.await("refused", () -> "开通贵族后可用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(room.isChecked());
        // The refusal leaves the box unchecked and no loading shown, and the user record at the
        // server gains no "nobility" key.
        assertFalse(privacy.isLoadingShowing());
        assertFalse(host.http.userOf(user).has("nobility"));
    }

    @Test
    public void soundAndVibrateBoxesReachTheMessageNotification() throws Exception {
        String bob = host.http.userIdOf(host.http.seedUser("Bob", "13800000002"));
        String ann = ChatScreens.signIn(host, "阿飞", "13800000004");
        // The message row's screen is returned with the settings and main screens already stopped
        // behind it.
        Intent toPrompt = openFromSettings(R.id.message_layout);
        ChatScreens.await("IM login", () -> host.im.isOnline(Long.parseLong(ann)));
        String thread = IMUtil.createConversationId(MessageType.Private, ann, bob);

        ActivityController<MsgPromptActivity> prompt = Robolectric.buildActivity(MsgPromptActivity.class, toPrompt).setup();
        // With both boxes untouched, both bits are set: DEFAULT_SOUND | DEFAULT_VIBRATE, which is
        // 1 | 2 = 3.
        assertEquals("untouched boxes", Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE,
                notifiedAfterLeaving(prompt, bob, thread, "one"));
        // A new screen each round, because the previous one was paused and stopped by
        // notifiedAfterLeaving.
        prompt = Robolectric.buildActivity(MsgPromptActivity.class, toPrompt).setup();
        ((CheckBox) prompt.get().findViewById(R.id.msg_prompt_vibrate)).performClick();
        // Tapping vibrate must not change the sound box.
        assertTrue(((CheckBox) prompt.get().findViewById(R.id.msg_prompt_sound)).isChecked());
        // Only the sound bit is left, so the expected value is 1.
        assertEquals("sound on, vibrate off", Notification.DEFAULT_SOUND, notifiedAfterLeaving(prompt, bob, thread, "two"));

        // The choices outlast the screen: a fresh one shows sound on and vibrate off.
        MsgPromptActivity reopened = Robolectric.buildActivity(MsgPromptActivity.class, toPrompt).setup().get();
        assertTrue(((CheckBox) reopened.findViewById(R.id.msg_prompt_sound)).isChecked());
        assertFalse(((CheckBox) reopened.findViewById(R.id.msg_prompt_vibrate)).isChecked());
    }

    /** From Android O on the channel, not the notification's defaults, decides: a vibrate-only message doesn't sound. */
    @Test
    public void aVibrateOnlyMessagePostsToAChannelWithoutSound() throws Exception {
        String bob = host.http.userIdOf(host.http.seedUser("Bob", "13800000002"));
        String ann = ChatScreens.signIn(host, "阿飞", "13800000004");
        Intent toPrompt = openFromSettings(R.id.message_layout);
        ChatScreens.await("IM login", () -> host.im.isOnline(Long.parseLong(ann)));
        ActivityController<MsgPromptActivity> prompt = Robolectric.buildActivity(MsgPromptActivity.class, toPrompt).setup();
        ((CheckBox) prompt.get().findViewById(R.id.msg_prompt_sound)).performClick();
        // The returned bits are not checked here; the channel the notification was posted to is.
        notifiedAfterLeaving(prompt, bob, IMUtil.createConversationId(MessageType.Private, ann, bob), "quiet");
        NotificationManager notifications = (NotificationManager) prompt.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is looked up by the id the notification carries, so the check applies to the
        // channel actually used.
        NotificationChannel channel = notifications.getNotificationChannel(shadowOf(notifications).getNotification(341).getChannelId());
        assertNull("the vibrate-only message sounds", channel.getSound());
        assertTrue(channel.shouldVibrate());
    }

    /** Leaves the app from the screen, has Bob write, and returns the sound and vibrate bits of the notification. */
    private int notifiedAfterLeaving(ActivityController<?> screen, String bob, String thread, String text) throws Exception {
        // Pausing and stopping puts the app in the background, where a message is shown as a
        // notification.
        screen.pause().stop();
        // The message carries no ext, so only the text is given.
        host.im.send(Long.parseLong(bob), thread, 1, text, null);
        NotificationManager notifications = (NotificationManager) screen.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waiting for a ticker that ends with this text keeps an older notification with the same
        // id 341 from being read.
        ChatScreens.await("notified of " + text, () -> shadowOf(notifications).getNotification(341) != null
                && String.valueOf(shadowOf(notifications).getNotification(341).tickerText).endsWith(text));
        // Keeps only the two bits: defaults of DEFAULT_ALL (all bits set) come out as 3, and a
        // DEFAULT_LIGHTS bit (4) is dropped.
        return shadowOf(notifications).getNotification(341).defaults & (Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
    }

    /**
     * Only stores the id and the token; the caller opens the screens afterwards.
     */
    private String signIn() {
        String token = host.http.seedUser("阿飞", "13800000004");
        String user = host.http.userIdOf(token);
        UserStore.setHxUserId(user);
        UserStore.setHxUserToken(token);
        return user;
    }

    /** From the me tab opens the settings and taps the row; returns what the row starts. */
    private Intent openFromSettings(int row) throws Exception {
        // The controller is kept so the main screen can be stopped once the row's screen covers
        // it.
        ActivityController<MainActivity> mainScreen = host.openMainScreen();
        MainActivity main = mainScreen.get();
        main.findViewById(R.id.btn_tab5).performClick();
        ProgramHost.idle(500);
        main.findViewById(R.id.setting_view).performClick();
        ActivityController<SettingActivity> settings =
                Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The row's screen is not built here; callers build it from the returned intent.
        settings.get().findViewById(row).performClick();
        Intent next = shadowOf(settings.get()).getNextStartedActivity();
        assertNotNull("the settings row opened nothing", next);
        // the row's screen covers these, so they stop
        settings.pause().stop();
        mainScreen.pause().stop();
        return next;
    }

    /** The privacy flag held in the user's nobility at the server (1 = hidden). */
    private int held(String user, String flag) {
        // Only for users with a nobility object: without one, getAsJsonObject returns null and
        // this line throws a NullPointerException.
        return host.http.userOf(user).getAsJsonObject("nobility").get(flag).getAsInt();
    }

    private static void tapInLatestDialog(String text) {
        // Reads the dialog shown last, so it must be called right after the step that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog asked", dialog);
        // find matches by text and may return a label inside the clickable row instead of the row
        // itself.
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("the dialog has no " + text, button);
        // Walks up to the nearest ancestor with a click listener; if none has one, the topmost
        // view reached is clicked.
        while (!button.hasOnClickListeners() && button.getParent() instanceof View) {
            button = (View) button.getParent();
        }
        button.performClick();
        // Idles so the click's work finishes before the caller checks the result.
        ProgramHost.idle(100);
    }

}
