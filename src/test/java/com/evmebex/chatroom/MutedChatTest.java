/*
 * Checks that a mute set by the room's owner blocks the user's room text. Bob is made the owner
 * and joins from his own device id, then posts the mute against the signed-in user. The stub's
 * social handlers confirm the mute is stored. The user then types and sends a line and must get
 * the refusal toast, and the line must not appear on screen.
 */
package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.widgets.keyboard.ChatRoomKeyBoard;
import com.evmebex.stubserver.RoomAdminHandlers;
import com.evmebex.stubserver.RoomSocialHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Mute: the room's owner (on another device) mutes the user; the user's room text is
 * refused and the refusal is shown, and the text does not reach the room.
 */
@RunWith(RobolectricTestRunner.class)
public class MutedChatTest {

    private RoomStandIns standIns;
    private RoomSocialHandlers social;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        // RoomAdminHandlers is given the same social handlers, so the mute it takes is the one
        // social.isMuted reports.
        social = RoomSocialHandlers.register(standIns.host.http, standIns.rooms, null);
        RoomAdminHandlers.register(standIns.host.http, standIns.rooms, social);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void aMutedUsersRoomTextIsRefused() throws Exception {
        String bobToken = standIns.host.http.seedUser("Bob", "13800000002");
        String bob = standIns.host.http.userIdOf(bobToken);
        // Bob's token becomes ownerToken before the room is opened, which makes him the owner
        // whose mute request is honoured.
        standIns.ownerToken = bobToken;
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);
        String bobDevice = "other-device-" + bob;
        // Bob first joins the room from his own device id, and only then posts the mute against
        // standIns.me.
        standIns.post("/join", "{\"room_id\":" + standIns.roomId + ",\"user_id\":" + bob + "}", bobDevice);
        standIns.post("/muteuser", "{\"room_id\":" + standIns.roomId + ",\"user_id\":" + standIns.me
                + ",\"mute\":1}", bobDevice);
        // This is checked straight after the post, so the test relies on post returning once the
        // stub has handled the request.
        assertTrue(social.isMuted(standIns.roomId, standIns.me));

        ChatRoomKeyBoard keyboard = main.findViewById(R.id.ek_bar);
        keyboard.getEtChat().setText("我还能说话吗");
        keyboard.getBtnSend().performClick();
        RoomStandIns.await(() -> "muted in this room".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("muted in this room", ShadowToast.getTextOfLatestToast());
        // The pause gives the screen time to show the line if it were going to, before the test
        // asserts that it is absent.
        ProgramHost.idle(500);
        assertFalse(ProgramHost.visibleTexts(main).contains("我还能说话吗"));
    }
}
