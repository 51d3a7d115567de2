/*
 * Two ways a PK ends and shows PKResultDialog. Both tests write activity_info with activity 1 and
 * status 1 into the room record before entering, and seat Bob on seat 4. In the first test the
 * stub pushes a 9062 end command with a winner and a ranking. In the second the owner, on seat 1,
 * taps tv_go_come, and stopButton looks for the confirming dialog's "结束" button. Each test ends by
 * waiting for the latest dialog to be a showing PKResultDialog.
 */
package com.evmebex.chatroom;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.dialog.PKResultDialog;
import com.evmebex.stubserver.RoomModeHandlers;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The end of a PK: in a room with a PK running, the server's PK end command (9062, the winner and
 * the ranking) plays the result animation and then shows the result dialog; the owner on the compere seat
 * stops the PK (结束PK, confirmed) and gets the result.
 */
@RunWith(RobolectricTestRunner.class)
public class PkResultTest {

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
    public void theServersEndCommandShowsTheResult() throws Exception {
        standIns.seedRoomAndSignIn();
        // activity_info goes in under the stub server's monitor before the room is entered, so the
        // room opens with a PK running.
        JsonObject pk = new JsonObject();
        pk.addProperty("activity", 1);
        pk.addProperty("status", 1);
        synchronized (standIns.host.http) {
            standIns.host.http.roomOf(standIns.roomId).add("activity_info", pk);
        }
        String bob = standIns.otherUserTakesSeat("Bob", "13800000002", "4");
        MainActivity main = standIns.openMain();
        standIns.enter(main);

        JsonObject top = new JsonObject();
        // bob is held as a string id, but the ranking entry sends user_id as a number. pk_get, in
        // contrast, is sent as the string "10".
        top.addProperty("user_id", Long.parseLong(bob));
        top.addProperty("nickname", "Bob");
        top.addProperty("team", 1);
        top.addProperty("pk_get", "10");
        JsonArray tops = new JsonArray();
        tops.add(top);
        JsonObject end = new JsonObject();
        // winner 1 matches the team 1 given to Bob's ranking entry.
        end.addProperty("winner", 1);
        end.addProperty("text", "红队获胜");
        end.add("tops", tops);
        standIns.rooms.pushCommand(standIns.roomId, "9062", end);
        // The wait checks only the dialog's type. The assert below also requires it to be showing.
        RoomStandIns.await(() -> ShadowDialog.getLatestDialog() instanceof PKResultDialog);

        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue("no PK result dialog: " + result, result instanceof PKResultDialog && result.isShowing());
    }

    @Test
    public void theOwnersStopEndsThePkWithAResult() throws Exception {
        RoomModeHandlers.register(standIns.host.http, standIns.rooms);
        standIns.ownRoom = true;
        standIns.seedRoomAndSignIn();
        JsonObject pk = new JsonObject();
        pk.addProperty("activity", 1);
        pk.addProperty("status", 1);
        synchronized (standIns.host.http) {
            standIns.host.http.roomOf(standIns.roomId).add("activity_info", pk);
        }
        // The signed-in user takes seat 1 directly through the stub, before entering.
        standIns.rooms.seat(standIns.roomId, "1", standIns.me); // the compere seat of a PK room
        standIns.otherUserTakesSeat("Bob", "13800000002", "4");
        MainActivity main = standIns.openMain();
        standIns.enter(main);

        android.widget.TextView goCome = main.findViewById(R.id.tv_go_come);
        goCome.performClick();
        RoomStandIns.await(() -> stopButton() != null);
        View stop = stopButton();
        // On failure, the message reports the label of the button that was tapped.
        if (stop == null) throw new AssertionError("no stop button after tapping " + goCome.getText());
        stop.performClick();
        RoomStandIns.await(() -> ShadowDialog.getLatestDialog() instanceof PKResultDialog);

        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue("no PK result dialog: " + result, result instanceof PKResultDialog && result.isShowing());
    }

    /** The confirming dialog's stop button. */
    private static View stopButton() {
        // Scans every dialog shown so far and returns the "结束" view of the first one still
        // showing. Dismissed dialogs are skipped, and null means none has appeared yet.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View stop = d.isShowing() ? ProgramHost.find(d.getWindow().getDecorView(), "结束") : null;
            if (stop != null) return stop;
        }
        return null;
    }
}
