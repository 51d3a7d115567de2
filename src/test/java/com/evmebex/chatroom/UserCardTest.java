/*
 * Walks the owner's actions on the user card against stub handlers. Bob is seeded directly onto
 * seat "2". Each tap on the card is checked through the stub server's state: follow, mute and
 * unmute, admin role, and removal from the seat. `openCard` taps the second seat view and waits
 * for the `ChatRoomUserDialog`. `manageMenu` opens the card's menu dialog and returns its items,
 * which the test finds by position or by label.
 */
package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.dialog.ChatRoomUserDialog;
import com.evmebex.stubserver.RedPacketHandlers;
import com.evmebex.stubserver.RoomSocialHandlers;
import com.evmebex.stubserver.WalletHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The room's owner taps the user on a seat, the card shows that user, and from the card
 * follows, mutes (and lifts it), makes them an admin and kicks them off the seat, each kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCardTest {

    private RoomStandIns standIns;
    private RoomSocialHandlers social;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        // the room screen asks for its resources and red packets on the way in
        RedPacketHandlers.register(standIns.host.http, WalletHandlers.register(standIns.host.http));
        // Kept so the test can read the mute and role state that the card's requests change.
        social = RoomSocialHandlers.register(standIns.host.http, standIns.rooms, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void theOwnerFollowsMutesMakesAdminAndKicksASeatUserFromTheCard() throws Exception {
        standIns.ownRoom = true;
        standIns.seedRoomAndSignIn();
        // Bob is created as a user and placed directly in the store on seat "2", so the test needs
        // no seat request from his device.
        String bob = standIns.host.http.userIdOf(standIns.host.http.seedUser("Bob", "13800000002"));
        standIns.rooms.seat(standIns.roomId, "2", bob);
        MainActivity main = standIns.openMain();
        standIns.enter(main);

        // The card must show the tapped user's name before any action is tried.
        Dialog card = openCard(main);
        assertEquals("Bob", ((TextView) card.findViewById(R.id.tv_username)).getText().toString());
        card.findViewById(R.id.tv_Focuson).performClick();
        // The follow is checked in the stub server's social state, from "me" to Bob.
        RoomStandIns.await(() -> standIns.host.http.social.isFollowing(standIns.me, bob));
        assertTrue(standIns.host.http.social.isFollowing(standIns.me, bob));

        card.findViewById(R.id.tvb_banned).performClick();
        RoomStandIns.await(() -> social.isMuted(standIns.roomId, bob));
        assertTrue(social.isMuted(standIns.roomId, bob));
        // the button then offers "解除禁言", which lifts the mute
        TextView banned = card.findViewById(R.id.tvb_banned);
        // The button's text changes only after the mute is applied; tapping before that would mute
        // again instead of lifting the mute.
        RoomStandIns.await(() -> "解除禁言".contentEquals(banned.getText()));
        banned.performClick();
        RoomStandIns.await(() -> !social.isMuted(standIns.roomId, bob));
        assertFalse(social.isMuted(standIns.roomId, bob));

        // the card's manage menu: its first item makes the user the room's admin (host)
        ViewGroup menu = manageMenu(card);
        menu.getChildAt(0).performClick();
        // Role 3 is the value stored once the first menu item is tapped.
        RoomStandIns.await(() -> social.roleOf(standIns.roomId, bob) == 3);
        assertEquals(3, social.roleOf(standIns.roomId, bob));

        // "拉黑" takes the user off the seat
        View kick = ProgramHost.find(manageMenu(openCard(main)), "拉黑");
        assertNotNull("no kick item in the card's menu", kick);
        while (!kick.hasOnClickListeners()) kick = (View) kick.getParent();
        kick.performClick();
        RoomStandIns.await(() -> standIns.rooms.seatOf(standIns.roomId, bob) == null);
        assertNull(standIns.rooms.seatOf(standIns.roomId, bob));
        // Besides the kick itself, no request on the way may have failed with the app's generic
        // network failure toast.
        assertFalse(ShadowToast.showedToast("网络请求失败，请稍后再试"));
    }

    /** Taps the user on the second seat and waits for their card. */
    private static Dialog openCard(MainActivity main) throws Exception {
        // Seat view index 1 is seat "2", where
        // `theOwnerFollowsMutesMakesAdminAndKicksASeatUserFromTheCard` placed Bob.
        RoomStandIns.seatViews(main)[1].performClick();
        RoomStandIns.await(() -> ShadowDialog.getLatestDialog() instanceof ChatRoomUserDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue("no user card", card instanceof ChatRoomUserDialog);
        return card;
    }

    /** Taps the card's report-or-manage button and returns the items of the menu it opens. */
    private static ViewGroup manageMenu(Dialog card) {
        card.findViewById(R.id.tvb_tag).performClick();
        // Gives the menu dialog time to show, so `getLatestDialog` returns the menu rather than
        // the card.
        ProgramHost.idle(500);
        return ShadowDialog.getLatestDialog().findViewById(R.id.menu_content);
    }
}
