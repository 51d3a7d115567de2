package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.stubserver.RoomModeHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Match mode: in a match room (template 2) a seated user picks the user of their heart on their device,
 * the pick is published, and the user in the room sees it as a row of the room's messages (9020); a user
 * of no known gender who asks to join is asked for one first.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchSelectTest {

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
    public void aPublishedPickIsSeenInTheRoom() throws Exception {
        RoomModeHandlers.register(standIns.host.http, standIns.rooms);
        standIns.seedRoomAndSignIn();
        synchronized (standIns.host.http) {
            standIns.host.http.roomOf(standIns.roomId).addProperty("template", 2);
        }
        String bob = standIns.otherUserTakesSeat("Bob", "13800000002", "2");
        String carol = standIns.otherUserTakesSeat("Carol", "13800000003", "6");
        MainActivity main = standIns.openMain();
        standIns.enter(main);

        String room = "{\"room_id\":" + standIns.roomId;
        standIns.post("/selectfav", room + ",\"fav_id\":" + carol + "}", "other-device-" + bob);
        standIns.post("/annusersel", room + ",\"ann_id\":" + bob + "}", "other-device-" + bob);
        RoomStandIns.await(() -> pickRow(main) != null);

        assertNotNull("no pick in the room: " + ProgramHost.visibleTexts(main), pickRow(main));
    }

    /**
     * At the pick of the heart (procedure 2) Ann, on a guest seat, opens the seats to pick from: only Bob's seat
     * offers the pick, not her own nor an empty one.
     */
    @Test
    public void theHeartIsPickedOnlyFromAnotherUsersSeat() throws Exception {
        RoomModeHandlers.register(standIns.host.http, standIns.rooms);
        standIns.seedRoomAndSignIn();
        synchronized (standIns.host.http) {
            standIns.host.http.roomOf(standIns.roomId).addProperty("template", 2);
            standIns.host.http.roomOf(standIns.roomId).addProperty("procedure", 2);
        }
        standIns.otherUserTakesSeat("Bob", "13800000002", "2");
        standIns.rooms.seat(standIns.roomId, "3", standIns.me);
        MainActivity main = standIns.openMain();
        standIns.enter(main);

        main.findViewById(R.id.ibFlowSmall).performClick();
        RoomStandIns.await(() -> seatsDialog() != null);
        View seats = seatsDialog();
        assertNotNull("no seats dialog", seats);
        // the dialog's seats follow the seat order from its second seat: Bob's, Ann's, an empty one
        assertEquals(View.VISIBLE, seats.findViewById(R.id.seat0).findViewById(R.id.xdxzCheck).getVisibility());
        assertEquals(View.GONE, seats.findViewById(R.id.seat1).findViewById(R.id.xdxzCheck).getVisibility());
        assertEquals(View.GONE, seats.findViewById(R.id.seat2).findViewById(R.id.xdxzCheck).getVisibility());
    }

    /** The content of the seats dialog of the pick, while it shows. */
    private static View seatsDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        View content = d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
        return content == null || content.findViewById(R.id.xdxzCheck) == null ? null : content;
    }

    /**
     * A user of no known gender taps to join a match room, picks a gender in the dialog that opens and
     * closes it before the server answers: the user kept on the device takes the gender all the same.
     */
    @Test
    public void aGenderPickedThenClosedIsKept() throws Exception {
        standIns.seedRoomAndSignIn();
        synchronized (standIns.host.http) {
            standIns.host.http.roomOf(standIns.roomId).addProperty("template", 2);
            standIns.host.http.userOf(standIns.me).addProperty("gender", 0);
        }
        UserInfoBean me = UserStore.loadUserInfo();
        me.setGender(0);
        UserStore.setUserInfo(me);
        MainActivity main = standIns.openMain();
        standIns.enter(main);

        main.findViewById(R.id.ibFlowSmall).performClick();
        RoomStandIns.await(() -> genderDialog() != null);
        View picker = genderDialog();
        assertNotNull("no gender dialog", picker);
        picker.findViewById(R.id.ibWoman).performClick();
        picker.findViewById(R.id.ibClose).performClick();
        RoomStandIns.await(() -> UserStore.loadUserInfo().getGender() == 2);

        assertEquals(2, UserStore.loadUserInfo().getGender());
    }

    /** The content of the gender dialog, while it shows. */
    private static View genderDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        View content = d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
        return content == null || content.findViewById(R.id.ibWoman) == null ? null : content;
    }

    /** The message row that shows Bob's pick of Carol. */
    private static View pickRow(MainActivity main) {
        View row = RoomStandIns.listItem(main.getWindow().getDecorView(), "Carol");
        return row != null && ProgramHost.find(row, "Bob") != null ? row : null;
    }
}
