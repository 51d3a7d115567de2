/*
 * Exercises the voice channel through the service that ChatRoomVoiceManager holds. The service can
 * be absent or not yet ready while the room starts, so the null-safe, exception-swallowing helpers
 * connected and speaking are used for polling. Every test grants RECORD_AUDIO first, then opens
 * and enters a room and waits for the channel. After that it checks the mic state before and after
 * leaving, or while taking a seat and pressing the mic button twice.
 */
package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.chatroom.service.IVoiceService;
import com.evmebex.chatroom.widgets.SeatView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The voice channel: entering a room joins its voice channel through IVoiceService /
 * VoiceService with the mic closed (a listener), and leaving the room leaves the channel; a user on
 * a seat speaks, and turns the mic off and on with the room's mic button.
 */
@RunWith(RobolectricTestRunner.class)
public class MicTest {

    private RoomStandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        // The permission is granted before any room opens, so the record-audio permission is
        // already granted before any room opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void enteringJoinsTheVoiceChannelWithTheMicClosedAndLeavingLeavesIt() throws Exception {
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);
        // getService() is read again on each poll, because the service may not exist yet right
        // after entering.
        RoomStandIns.await(() -> connected(ChatRoomVoiceManager.getInstance().getService()));

        IVoiceService voice = ChatRoomVoiceManager.getInstance().getService();
        assertTrue(voice.isConnected());
        assertFalse(voice.isSpeaking());

        standIns.leave(main);
        // There is no wait here: the test expects leave to have disconnected the channel by the
        // time it returns.
        assertFalse(voice.isConnected());
    }

    /** On a seat the mic opens and the seat ripples while the user speaks; the mic button turns it off and on again through the server's seat command. */
    @Test
    public void aSeatedUserTurnsTheMicOffAndOn() throws Exception {
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);
        RoomStandIns.await(() -> connected(ChatRoomVoiceManager.getInstance().getService()));
        IVoiceService voice = ChatRoomVoiceManager.getInstance().getService();

        // Index 2 is the third seat view. Clicking it is what puts the user on a seat and should
        // open the mic.
        SeatView seat = RoomStandIns.seatViews(main)[2];
        seat.performClick();
        RoomStandIns.await(() -> speaking(voice));
        assertTrue("the mic did not open on the seat", voice.isSpeaking());
        View ripple = seat.findViewById(R.id.rippleLayout);
        RoomStandIns.await(() -> ripple.getVisibility() == View.VISIBLE);
        assertEquals("the seat shows no speaking ripple", View.VISIBLE, ripple.getVisibility());

        View mic = main.findViewById(R.id.ibMic);
        assertEquals(View.VISIBLE, mic.getVisibility());
        mic.performClick();
        // The mic state and the ripple are both waited for, since either may lag behind the click.
        // The ripple is then expected to be INVISIBLE, not GONE.
        RoomStandIns.await(() -> !speaking(voice) && ripple.getVisibility() != View.VISIBLE);
        assertFalse(voice.isSpeaking());
        assertEquals(View.INVISIBLE, ripple.getVisibility());

        mic.performClick();
        RoomStandIns.await(() -> speaking(voice));
        assertTrue(voice.isSpeaking());
    }

    /**
     * Any exception from the service counts as not speaking, so a poll never breaks the await.
     */
    private static boolean speaking(IVoiceService voice) {
        try {
            return voice.isSpeaking();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A missing service or a failing call counts as not connected.
     */
    private static boolean connected(IVoiceService voice) {
        try {
            return voice != null && voice.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
