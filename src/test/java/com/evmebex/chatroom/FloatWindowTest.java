/*
 * Checks the floating window shown after a room is collapsed. Setup grants the overlay permission.
 * The test gives the room a known owner, enters it and taps ibCollapse, then waits for
 * FloatWindow's CHATROOM window to show and checks that it displays the room's name.
 */
package com.evmebex.chatroom;

import com.evmebex.android.ProgramHost;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evmebex.android.main.activity.MainActivity;
import com.google.gson.JsonObject;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/**
 * Minimise: in a room the user taps the collapse button and, with the overlay permission
 * given, the room goes on in the floating window that shows the room's name.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    private RoomStandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        // Granted before any screen opens, so the collapse finds the overlay permission already
        // given.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void collapsingTheRoomShowsTheFloatWindow() throws Exception {
        standIns.seedRoomAndSignIn();
        // the room has an owner (the window shows only rooms whose owner is known)
        String owner = standIns.host.http.userIdOf(standIns.host.http.seedUser("Bob", "13800000002"));
        // The owner object carries the owner's id and name, and it is added under the room
        // record's owner key.
        JsonObject o = new JsonObject();
        o.addProperty("user_id", owner);
        o.addProperty("username", "Bob");
        // The room record is changed under the lock of the http object, the same one the other
        // tests use when they edit it.
        synchronized (standIns.host.http) {
            standIns.host.http.roomOf(standIns.roomId).add("owner", o);
        }
        MainActivity main = standIns.openMain();
        standIns.enter(main);

        main.findViewById(R.id.ibCollapse).performClick();
        // The window appears only after the click is handled, so the test waits for it by its
        // CHATROOM tag.
        RoomStandIns.await(() -> FloatWindow.get("CHATROOM") != null && FloatWindow.get("CHATROOM").isShowing());

        IFloatWindow window = FloatWindow.get("CHATROOM");
        assertNotNull("no float window", window);
        assertTrue(window.isShowing());
        // The window's view must show the room's name and be visible, not merely exist.
        assertNotNull(ProgramHost.find(window.getView(), RoomStandIns.ROOM));
        assertTrue(window.getView().getVisibility() == View.VISIBLE);
    }
}
