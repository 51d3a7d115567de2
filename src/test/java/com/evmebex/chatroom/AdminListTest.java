/*
 * Drives the admin flow end to end against the handlers registered on standIns.host.http. In a
 * room the signed-in user owns, the test makes the seated user admin from that user's card. It
 * then walks the room menu into ChatRoomManagerActivity and AdministrationMemberActivity through
 * next, makes a second user admin from the member tab, and checks that the admin tab lists both
 * users. Each step waits on the role the server records rather than on the UI, because the clicks
 * send requests that finish later.
 */
package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.activity.AdministrationMemberActivity;
import com.evmebex.chatroom.activity.ChatRoomManagerActivity;
import com.evmebex.chatroom.dialog.ChatRoomUserDialog;
import com.evmebex.stubserver.RoomAdminHandlers;
import com.evmebex.stubserver.RoomSocialHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The room's owner makes a user admin from the user's card, then opens the room's menu,
 * "房间设置", "管理员", and the admin list shows that user. On that screen's first tab
 * ("房间成员") the owner makes another user admin from the user's row ("设为管理"), and the admin
 * list shows both.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminListTest {

    /**
     * Created fresh for every test and stopped after it.
     */
    private RoomStandIns standIns;
    /**
     * Kept so the test can read a user's role in the room through roleOf.
     */
    private RoomSocialHandlers social;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        // RoomAdminHandlers.register takes the social handlers, so those must be registered first.
        social = RoomSocialHandlers.register(standIns.host.http, standIns.rooms, null);
        RoomAdminHandlers.register(standIns.host.http, standIns.rooms, social);
        // Robolectric reports permissions as denied until they are granted, so RECORD_AUDIO is
        // granted on the application before any room is entered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void theOwnerSeesTheAdminMadeFromTheCardInTheAdminList() throws Exception {
        // The signed-in user owns the room, so the card offers the manage menu and the room menu
        // offers settings.
        standIns.ownRoom = true;
        standIns.seedRoomAndSignIn();
        // This user sits on seat "2", whose view is index 1 of seatViews below; the second user
        // only enters the room and has no seat.
        String bob = standIns.otherUserTakesSeat("Bob", "13800000002", "2");
        String carol = standIns.otherUserEnters("Carol", "13800000003");
        MainActivity main = standIns.openMain();
        standIns.enter(main);

        // the card of the user on the second seat: its manage menu's first item makes them admin
        RoomStandIns.seatViews(main)[1].performClick();
        // The card dialog opens asynchronously, so the test waits until the latest dialog is a
        // ChatRoomUserDialog before clicking its tag view.
        RoomStandIns.await(() -> ShadowDialog.getLatestDialog() instanceof ChatRoomUserDialog);
        Dialog card = ShadowDialog.getLatestDialog();
        card.findViewById(R.id.tvb_tag).performClick();
        // Idling lets the manage menu appear; the first child of its menu_content is the item that
        // makes the user admin.
        ProgramHost.idle(500);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.menu_content)).getChildAt(0).performClick();
        // Waits until the server records role 3 for the seated user, which shows the menu item's
        // request was handled.
        RoomStandIns.await(() -> social.roleOf(standIns.roomId, bob) == 3);
        assertEquals(3, social.roleOf(standIns.roomId, bob));

        Thread.sleep(400); // DoubleClickCheck refuses a click within 400 ms of the last accepted one
        main.findViewById(R.id.ibClose).performClick();
        ProgramHost.idle(100);
        // The room menu is a PopupWindow, taken from Robolectric's record of the latest popup, and
        // its settings item is then found by its text.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View settings = ProgramHost.find(menu.getContentView(), "房间设置");
        assertNotNull("no settings item in the room's menu", settings);
        settings.performClick();
        Activity manager = next(main, ChatRoomManagerActivity.class);
        manager.findViewById(R.id.roomcore_tv_manager_admin).performClick();
        Activity admins = next(manager, AdministrationMemberActivity.class);
        // Asserting the first tab's title guards the assumption that the admin screen opens on the
        // member list.
        assertNotNull("the first tab is not titled by the room's users", ProgramHost.find(admins.getWindow().getDecorView(), "房间成员"));
        // the first tab lists the room's users: Carol's row's admin button, then its menu's first item makes her admin
        RoomStandIns.await(() -> RoomStandIns.listItem(admins.getWindow().getDecorView(), "Carol") != null);
        View carolRow = RoomStandIns.listItem(admins.getWindow().getDecorView(), "Carol");
        // If the row is missing, the failure message lists the screen's visible texts.
        assertNotNull(ProgramHost.visibleTexts(admins).toString(), carolRow);
        carolRow.findViewById(R.id.tv_admin).performClick();
        // Clicking tv_admin opens a new dialog; waiting until that dialog is showing and has a
        // menu_content view tells it apart from the earlier card dialog.
        RoomStandIns.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.menu_content) != null);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.menu_content)).getChildAt(0).performClick();
        RoomStandIns.await(() -> social.roleOf(standIns.roomId, carol) == 3);
        assertEquals(3, social.roleOf(standIns.roomId, carol));
        ProgramHost.idle(1000); // the row is redrawn as an admin's (a looper fault here fails the test)
        View tab = ProgramHost.find(admins.getWindow().getDecorView(), "管理员");
        assertNotNull("no admin tab", tab);
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick();
        // awaitText waits up to 10 seconds for each name; both admins must be listed, the one made
        // from the card and the one made from the row.
        assertTrue(ProgramHost.visibleTexts(admins).toString(),
                ProgramHost.awaitText(admins, "Bob", 10_000).contains("Bob"));
        assertTrue(ProgramHost.visibleTexts(admins).toString(), ProgramHost.awaitText(admins, "Carol", 10_000).contains("Carol"));
    }

    /** Starts the activity the screen started (Robolectric only records it). */
    private static Activity next(Activity from, Class<? extends Activity> type) {
        // Idling first lets a startActivity call posted by the click run before the recorded
        // intent is read.
        ProgramHost.idle(200);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        // Checks that the intent targets the expected class, then builds and sets up that activity
        // with the same intent so it sees the intent's extras.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
