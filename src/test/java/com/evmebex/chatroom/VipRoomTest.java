/*
 * Checks two VIP features in a room against the stub VIP handlers, which push their room commands
 * through the room store. The entrance test waits for the main screen to download the effect's
 * animation file before Bob enters, then expects the effect view with his name. The horn test
 * seeds a horn count and sends two texts with the horn on. It then checks the room's message list,
 * the server's remaining count and the keyboard's horn label.
 */
package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.widgets.keyboard.ChatRoomKeyBoard;
import com.evmebex.stubserver.RedPacketHandlers;
import com.evmebex.stubserver.VipHandlers;
import com.evmebex.stubserver.WalletHandlers;
import com.evmebex.vip.decor.VipResourceRenderer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A VIP's entrance effect and the horn in a room. */
@RunWith(RobolectricTestRunner.class)
public class VipRoomTest {

    private RoomStandIns standIns;
    private VipHandlers vip;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        // the room screen asks for its resources and red packets on the way in
        RedPacketHandlers.register(standIns.host.http, WalletHandlers.register(standIns.host.http));
        // `pushOver` links the VIP handlers to the room store, so their room commands reach the
        // signed-in user's room.
        vip = VipHandlers.register(standIns.host.http).pushOver(standIns.rooms);
        // Lets the main screen fetch the entrance animation; without it the file wait in the
        // entrance test would never end.
        RoomStandIns.allowDownloads();
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    /**
     * The main screen syncs the decorations (/vip/v1/decorate/config) and downloads the entrance effect's
     * animation; when Bob, a VIP with that effect, enters Ann's room the room tells it (9003 over IM) and the
     * room screen plays the effect with his name.
     */
    @Test
    public void aVipEnteringPlaysHisEntranceEffect() throws Exception {
        String bob = standIns.host.http.userIdOf(standIns.host.http.seedUser("Bob", "13800000002"));
        // Seeds Bob's entrance effect with the given animation bytes and returns the resource
        // name; the app's renderer later finds the file by that name.
        String animation = vip.seedEntrance(bob, 3, 1, "WEBP-entrance".getBytes());
        MainActivity main = standIns.openMainWithRoom();
        // Entering before the file is on disk could leave the effect with nothing to play.
        RoomStandIns.await(() -> FileUtils.isFileExists(VipResourceRenderer.getResourceFilePath(animation)));
        standIns.enter(main);
        View effect = main.findViewById(R.id.jctxView);
        // Hidden before anyone enters, so the later VISIBLE must come from Bob's entry.
        assertEquals(View.GONE, effect.getVisibility());

        // Bob joins from his own device; the server then tells the room about the VIP entry, which
        // starts the effect.
        standIns.post("/join", "{\"room_id\":" + standIns.roomId + ",\"user_id\":" + bob + "}", "other-device-" + bob);
        TextView name = effect.findViewById(R.id.tvNameOfLayoutUserEnterStyleSimple);
        RoomStandIns.await(() -> effect.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, effect.getVisibility());
        assertEquals("Bob", name.getText().toString());
    }

    /**
     * Ann, holding 2 horns (the room's noble sync tells the count), turns the room keyboard's horn on and sends two
     * texts: each takes one horn, the room's horn command (9059 over IM) shows it in the room's list, and the horn
     * label shows the count the server answers.
     */
    @Test
    public void aHornSentIsShownInTheRoom() throws Exception {
        MainActivity main = standIns.openMainWithRoom();
        // Seeded after the room is opened but before entering, because the horn count is read by
        // the noble sync that runs once the room's info is in.
        vip.seedHorns(standIns.me, 2);
        standIns.enter(main);
        ChatRoomKeyBoard keyboard = main.findViewById(R.id.ek_bar);
        // the room's noble sync, asked once the room's info is in, tells the horns
        RoomStandIns.await(() -> UserStore.getTrumpetNum() == 2);
        // The horn can be turned on only once the count is known; the label must then show the
        // synced 2.
        keyboard.findViewById(R.id.speaker).performClick();
        assertTrue(keyboard.isSpeakerOn());
        TextView label = keyboard.findViewById(R.id.speaker_num);
        assertEquals("2", label.getText().toString());

        View screen = main.getWindow().getDecorView();
        // Each text goes through the same path: set, send, then wait for it in the room's list.
        for (String text : new String[] {"今晚八点开唱", "明晚也来"}) {
            Thread.sleep(500); // the send button ignores a second tap within 400 ms
            keyboard.getEtChat().setText(text);
            keyboard.getBtnSend().performClick();
            RoomStandIns.await(() -> RoomStandIns.listItem(screen, text) != null);
            assertNotNull(RoomStandIns.listItem(screen, text));
        }
        // Two sends take both seeded horns: 2 - 1 - 1 = 0 on the server.
        assertEquals(0, vip.hornsOf(standIns.me));
        // The label follows the server's answer, so it may reach "0" after the server count does.
        RoomStandIns.await(() -> "0".contentEquals(label.getText()));
        assertEquals("0", label.getText().toString());
        assertFalse(ShadowToast.showedToast("网络请求失败，请稍后再试"));
    }
}
