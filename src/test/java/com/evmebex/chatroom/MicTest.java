package com.evmebex.chatroom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.chatroom.service.IVoiceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 38, the voice channel: entering a room joins its voice channel through IVoiceService /
 * VoiceService with the mic closed (a listener), and leaving the room leaves the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class MicTest {

    private RoomStandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void enteringJoinsTheVoiceChannelWithTheMicClosedAndLeavingLeavesIt() throws Exception {
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);
        RoomStandIns.await(() -> connected(ChatRoomVoiceManager.getInstance().getService()));

        IVoiceService voice = ChatRoomVoiceManager.getInstance().getService();
        assertTrue(voice.isConnected());
        assertFalse(voice.isSpeaking());

        standIns.leave(main);
        assertFalse(voice.isConnected());
    }

    private static boolean connected(IVoiceService voice) {
        try {
            return voice != null && voice.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
