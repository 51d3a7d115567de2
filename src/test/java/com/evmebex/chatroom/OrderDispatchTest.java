/*
 * Checks order dispatch in a template 3 room. Bob is seated on seat 3, then the stub mode handlers
 * record that he took order "pd-1" placed by the signed-in user. godRow polls for the confirm
 * sheet fragment and Bob's row in it. Tapping that row's tv_admin must make the stub record Bob as
 * the god picked for the order.
 */
package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;

import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.activity.BottomDialogPDConfirmOrder;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.stubserver.RoomModeHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Order dispatch: in an order room (template 3) a god takes the user's order; the user's confirm sheet
 * lists the god, the user picks the god and the order is taken by that god.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDispatchTest {

    private RoomStandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void aTakenOrderIsGivenToThePickedGod() throws Exception {
        RoomModeHandlers modes = RoomModeHandlers.register(standIns.host.http, standIns.rooms);
        standIns.seedRoomAndSignIn();
        synchronized (standIns.host.http) {
            // The template is set under the stub server's monitor after the room exists and before
            // the screen opens, so the room loads as an order room.
            standIns.host.http.roomOf(standIns.roomId).addProperty("template", 3);
        }
        String bob = standIns.otherUserTakesSeat("Bob", "13800000002", "3");
        MainActivity main = standIns.openMain();
        standIns.enter(main);

        // This has the stub record Bob taking order "pd-1" for standIns.me. The confirm sheet
        // listing him is awaited next.
        modes.godTakesOrder(standIns.roomId, "pd-1", standIns.me, bob);
        RoomStandIns.await(() -> godRow() != null);
        View row = godRow();
        if (row == null) throw new AssertionError("the order's sheet does not list Bob");
        // The tv_admin view in Bob's row is the control the test uses to pick him.
        row.findViewById(R.id.tv_admin).performClick();
        RoomStandIns.await(() -> bob.equals(modes.pickedGod("pd-1")));

        assertEquals(bob, modes.pickedGod("pd-1"));
    }

    /** Bob's row in the order's confirm sheet. */
    private static View godRow() {
        // The sheet is looked up by its tag in the child fragment manager of the ZeusSession
        // fragment. The method returns null until the fragment is a BottomDialogPDConfirmOrder
        // with a view, which makes it safe to poll.
        Fragment sheet = ChatRoomManager.getInstance().getZeusSession().getFragment()
                .getChildFragmentManager().findFragmentByTag("bottomDialogPDConfirmOrder");
        if (!(sheet instanceof BottomDialogPDConfirmOrder) || sheet.getView() == null) return null;
        return RoomStandIns.listItem(sheet.getView(), "Bob");
    }
}
