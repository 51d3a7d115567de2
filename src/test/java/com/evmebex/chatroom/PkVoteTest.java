/*
 * Checks a PK vote. The room record gets a running PK with vote_on 1 before entering, and Bob
 * takes seat 4. The test waits for the vote button on his seat view and taps it. The stub mode
 * handlers must then count exactly one vote for Bob, and no network failure toast may have been
 * shown.
 */
package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.widgets.SeatView;
import com.evmebex.chatroom.widgets.SeatsLayout;
import com.evmebex.stubserver.RedPacketHandlers;
import com.evmebex.stubserver.RoomModeHandlers;
import com.evmebex.stubserver.WalletHandlers;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A mode's main action: in a room with a PK running (votes on), the user taps the vote
 * button on the seat of the user sitting there and the server counts the vote for that user.
 */
@RunWith(RobolectricTestRunner.class)
public class PkVoteTest {

    private RoomStandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        // the room screen asks for its resources and red packets on the way in
        RedPacketHandlers.register(standIns.host.http, WalletHandlers.register(standIns.host.http));
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void votingForASeatedUserCountsTheVote() throws Exception {
        RoomModeHandlers modes = RoomModeHandlers.register(standIns.host.http, standIns.rooms);
        standIns.seedRoomAndSignIn();
        JsonObject pk = new JsonObject();
        pk.addProperty("activity", 1);
        pk.addProperty("status", 1);
        // vote_on 1 is added beside activity and status, and it is this test's setting for turning
        // votes on.
        pk.addProperty("vote_on", 1);
        synchronized (standIns.host.http) {
            standIns.host.http.roomOf(standIns.roomId).add("activity_info", pk);
        }
        String bob = standIns.otherUserTakesSeat("Bob", "13800000002", "4");
        MainActivity main = standIns.openMain();
        standIns.enter(main);

        SeatsLayout seats = main.findViewById(R.id.seatsLayout);
        // findView(3) is the seat view the test expects for the seat Bob took as "4".
        View vote = ((SeatView) seats.findView(3)).getView(R.id.ibVote);
        // The vote button is waited for because it only appears once the room has loaded the PK
        // state.
        RoomStandIns.await(() -> vote.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, vote.getVisibility());
        vote.performClick();
        RoomStandIns.await(() -> modes.votesFor(standIns.roomId, bob) == 1);

        assertEquals(1, modes.votesFor(standIns.roomId, bob));
        // A vote that failed on the network would show this toast, so its absence backs up the
        // count.
        assertFalse(ShadowToast.showedToast("网络请求失败，请稍后再试"));
    }
}
