package com.evmebex.chatroom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.lib.utils.EncryptUtils;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.me.ReportPictureTest;
import com.evmebex.chatroom.activity.ChatRoomEditHouseActivity;
import com.evmebex.chatroom.activity.ChatRoomEditWelcomeActivity;
import com.evmebex.chatroom.activity.ChatRoomManagerActivity;
import com.evmebex.chatroom.activity.ChatRoomUpdataPsdActivity;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.widgets.PassWordCodeView;
import com.evmebex.upload.OssUrlHelper;
import com.luck.picture.lib.entity.LocalMedia;
import com.evmebex.stubserver.OssHandlers;
import com.evmebex.stubserver.RoomSettingsHandlers;
import com.evmebex.stubserver.RoomSocialHandlers;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * From the room's menu, "房间设置", the owner changes the room's welcome, title and tag, its
 * avatar (uploaded to OSS), and sets and cancels its password; the server keeps each, and the room
 * shows them where it does.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingsTest {

    private RoomStandIns standIns;
    private RoomSettingsHandlers settings;
    /**
     * Intent of the settings screen that openSettings opened last; the title test needs it to hand
     * that screen's result back to main.
     */
    private Intent toManager;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        RoomSocialHandlers.register(standIns.host.http, standIns.rooms, null);
        settings = RoomSettingsHandlers.register(standIns.host.http, standIns.rooms);
        // Must be set before openMainWithRoom, so that seedRoomAndSignIn makes the signed-in user
        // the room's owner.
        standIns.ownRoom = true;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void theOwnerChangesWelcomeTitleAndTag() throws Exception {
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);
        // Seeded after entering; the edit screen shows this tag once it has loaded, which the
        // await on 交友 below waits for.
        standIns.host.http.seedTag("交友", "");

        Activity manager = openSettings(main);
        tap(manager, "欢迎语");
        ChatRoomEditWelcomeActivity welcome = next(manager, ChatRoomEditWelcomeActivity.class);
        ((EditText) welcome.findViewById(R.id.roomcore_et_notice_content)).setText("欢迎来玩");
        tap(welcome, "保存");
        RoomStandIns.await(welcome::isFinishing);
        assertEquals("欢迎来玩", room().get("welcome").getAsString());
        manager.finish();
        // the room greets with its welcome on entering
        standIns.leave(main);
        ProgramHost.idle(500);
        main.findViewById(R.id.btn_tab2).performClick(); // leaving shows the messages tab
        // The room's row must be back in the list before enter can tap it again.
        ProgramHost.awaitText(main, RoomStandIns.ROOM, 10_000);
        standIns.enter(main);
        // The welcome must show as a row of a list, which listItem requires, not just as text
        // anywhere on screen.
        RoomStandIns.await(() -> RoomStandIns.listItem(main.getWindow().getDecorView(), "欢迎来玩") != null);
        assertNotNull("no welcome in the room", RoomStandIns.listItem(main.getWindow().getDecorView(), "欢迎来玩"));

        manager = openSettings(main);
        manager.findViewById(R.id.roomcore_tv_manager_info).performClick();
        ChatRoomEditHouseActivity edit = next(manager, ChatRoomEditHouseActivity.class);
        RoomStandIns.await(() -> ProgramHost.find(edit.getWindow().getDecorView(), "交友") != null);
        ((EditText) edit.findViewById(R.id.roomcore_et_room_title)).setText("深夜电台");
        // Tapping the seeded tag's text selects it as the room's tag.
        tap(edit, "交友");
        tap(edit, "保存");
        RoomStandIns.await(edit::isFinishing);
        assertEquals("深夜电台", room().get("title").getAsString());
        // The tag is stored as an array, and the chosen tag is its first element.
        assertEquals("交友", room().getAsJsonArray("tag").get(0).getAsString());
        // Robolectric delivers no results by itself: the edit screen's result goes to the settings
        // screen, and then the settings screen's result goes to main with the intent kept in
        // toManager; main's title changes only after both.
        shadowOf(manager).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        shadowOf(main).receiveResult(toManager, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        assertEquals("深夜电台", ((TextView) main.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void theOwnerSetsAndCancelsThePassword() throws Exception {
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);

        Activity manager = openSettings(main);
        manager.findViewById(R.id.roomcore_tv_manager_password).performClick();
        ChatRoomUpdataPsdActivity set = next(manager, ChatRoomUpdataPsdActivity.class);
        ((PassWordCodeView) set.findViewById(R.id.vc_updataPsd)).getEditText().setText("2580");
        // The digits set on the code view's EditText are what the button saves.
        set.findViewById(R.id.tv_setPsd).performClick();
        // a second tap before the answer saves the same password again
        set.findViewById(R.id.tv_setPsd).performClick();
        RoomStandIns.await(set::isFinishing);
        RoomStandIns.await(() -> !settings.passwordOf(standIns.roomId).isEmpty());
        // The stored password is not the digits themselves; decrypting it with the user's id must
        // give back 2580.
        assertEquals("2580", EncryptUtils.decrypt(settings.passwordOf(standIns.roomId), standIns.me));
        assertTrue(room().get("has_pwd").getAsBoolean());
        // Saving closes both the password screen and the settings screen that started it.
        assertTrue(set.isFinishing() && manager.isFinishing());
        // Main's lock icon follows the room's has_pwd flag.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_psd).getVisibility());

        // with a password the screen opens on it, and its button takes it off
        manager = openSettings(main);
        manager.findViewById(R.id.roomcore_tv_manager_password).performClick();
        ChatRoomUpdataPsdActivity cancel = next(manager, ChatRoomUpdataPsdActivity.class);
        TextView button = cancel.findViewById(R.id.tv_setPsd);
        // With a password set, the same button reads 取消密码 and the code view is filled with the
        // current password.
        assertEquals("取消密码", button.getText().toString());
        assertEquals("2580", ((PassWordCodeView) cancel.findViewById(R.id.vc_updataPsd)).getInputContent());
        button.performClick();
        RoomStandIns.await(() -> !room().get("has_pwd").getAsBoolean());
        // Cancelling leaves an empty password string, not a missing one.
        assertEquals("", settings.passwordOf(standIns.roomId));
        assertEquals(View.GONE, main.findViewById(R.id.iv_psd).getVisibility());
    }

    @Test
    public void theOwnerChangesTheAvatar() throws Exception {
        OssHandlers oss = OssHandlers.register(standIns.host.http);
        try {
            MainActivity main = standIns.openMainWithRoom();
            standIns.enter(main);
            String bucket = OssUrlHelper.OssPathKeys.avatarBucket;
            ReportPictureTest.pointUploadsAt(oss, bucket);
            OssUrlHelper.saveHeadHost(main, oss.getEndpoint() + "/" + bucket);

            Activity manager = openSettings(main);
            tap(manager, "房间头像");
            ProgramHost.idle(300);
            ShadowDialog.getLatestDialog().findViewById(R.id.photosTV).performClick();
            // The gallery is started for a result from the settings screen, and its recorded
            // intent is needed to answer it.
            ShadowActivity.IntentForResult pick = shadowOf(manager).getNextStartedActivityForResult();
            assertNotNull("the avatar row opened no gallery", pick);
            File picture = File.createTempFile("room", ".png");
            // The test writes these twelve bytes and compares the uploaded object with them byte
            // for byte at the end.
            byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 9, 9, 9, 9};
            Files.write(picture.toPath(), bytes);
            ArrayList<LocalMedia> picked = new ArrayList<>();
            picked.add(new LocalMedia(picture.getPath(), 0, "image/png"));
            // Stands for the picker's answer: RESULT_OK plus the picked LocalMedia list under
            // extra_result_media, handed straight to the settings screen.
            shadowOf(manager).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));
            RoomStandIns.await(() -> room().has("avatar"));
            String avatar = room().get("avatar").getAsString();
            assertTrue(avatar, avatar.startsWith(oss.getEndpoint() + "/" + bucket + "/") && avatar.endsWith("/0"));
            // The object key is what remains after cutting the endpoint and its slash from the
            // front and the two characters /0 from the end: an avatar of E + "/" + K + "/0" gives
            // K, and that object must hold the written bytes.
            assertArrayEquals(bytes, oss.objectAt(avatar.substring(oss.getEndpoint().length() + 1, avatar.length() - 2)));
            // the room (its float window) shows the room's avatar
            RoomStandIns.await(() -> avatar.equals(ChatRoomManager.getInstance().getRoomInfo().getRoom().getAvatar()));
            assertEquals(avatar, ChatRoomManager.getInstance().getRoomInfo().getRoom().getAvatar());
        } finally {
            oss.stop();
        }
    }

    private JsonObject room() {
        synchronized (standIns.host.http) {
            return standIns.host.http.roomOf(standIns.roomId).deepCopy();
        }
    }

    /** The room's menu, "房间设置": the settings screen. */
    private Activity openSettings(MainActivity main) throws Exception {
        Thread.sleep(400); // DoubleClickCheck refuses a click within 400 ms of the last accepted one
        main.findViewById(R.id.ibClose).performClick();
        ProgramHost.idle(100);
        // The close button's menu is a PopupWindow, found as the latest one the application shadow
        // has seen.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(menu.getContentView(), "房间设置");
        ProgramHost.idle(200);
        // next also fails the test unless the started screen is ChatRoomManagerActivity.
        ChatRoomManagerActivity manager = next(main, ChatRoomManagerActivity.class);
        toManager = manager.getIntent();
        return manager;
    }

    /** Starts the activity the screen started (Robolectric only records it). */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // peek rather than get, so waiting does not consume the intent; the condition needs the
        // next recorded intent to name a component, and an implicit one first in line makes the
        // class check below fail.
        RoomStandIns.await(() -> shadowOf(from).peekNextStartedActivity() != null
                && shadowOf(from).peekNextStartedActivity().getComponent() != null);
        // Takes the intent off the queue, so a later next call sees only newer starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the screen through creation to resumed and visible, so its views can be
        // found and tapped.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        View view = ProgramHost.find(root, text);
        // Fails with the missing text rather than a NullPointerException; ProgramHost.find decides
        // what counts as showing it.
        assertNotNull("nothing shows " + text, view);
        view.performClick();
    }
}
