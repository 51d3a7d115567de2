package com.evmebex.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.chatroom.MusicEntity;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.greendao.dao.MusicDao;
import com.evmebex.stubserver.SoundEffectHandlers;
import com.evmebex.stubserver.VoiceEngineStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/**
 * In a room the user opens the tool menu's music list (the songs the user added, kept in
 * the local store) and taps a song: it plays into the room's voice channel; the menu's sound effects (the server's
 * list) play the one tapped into the channel.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomMusicTest {

    /**
     * Built fresh for each test in startStandIns and stopped in stopStandIns, so no room or server
     * state carries from one test to the next.
     */
    private RoomStandIns standIns;

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void aSongTappedInTheMusicListPlaysIntoTheChannel() throws Exception {
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);
        // Entering only waits for membership, IM and the client's room id, so the engine's join is
        // awaited separately before the menus are used.
        RoomStandIns.await(() -> VoiceEngineStandIn.latest() != null && VoiceEngineStandIn.latest().isJoined());
        // a song the user added to the room's music list earlier (a file on the device)
        File song = new File(main.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "song.mp3");
        song.getParentFile().mkdirs();
        Files.write(song.toPath(), new byte[]{1, 2, 3, 4});
        MusicEntity music = new MusicEntity();
        music.setMusicName("晴天");
        music.setMusicPath(song.getPath());
        music.setMusicDuration(215_000);
        // Stored under the id of the room the test has just entered, before the tool menu is
        // opened.
        MusicDao.getInstance().saveForRoom(Collections.singletonList(music), standIns.roomId);

        main.findViewById(R.id.ibToolMenu).performClick();
        ProgramHost.idle(500);
        // getLatestDialog is still the tool menu here; after this tap it becomes the music list,
        // which the next await searches.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvMenuMusic).performClick();
        RoomStandIns.await(() -> ProgramHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "晴天") != null);
        Dialog musicList = ShadowDialog.getLatestDialog();
        // listItem returns the RecyclerView row rather than the text view, so the whole row takes
        // the click.
        View row = RoomStandIns.listItem(musicList.getWindow().getDecorView(), "晴天");
        assertNotNull("the song is not in the music list", row);
        row.performClick();
        RoomStandIns.await(() -> VoiceEngineStandIn.latest().playingMusic() != null);

        // The engine must be given the same path that was saved in the entity.
        assertEquals(song.getPath(), VoiceEngineStandIn.latest().playingMusic());
    }

    @Test
    public void aSoundEffectTappedInItsPanelPlaysIntoTheChannel() throws Exception {
        SoundEffectHandlers effects = SoundEffectHandlers.register(standIns.host.http);
        String icon = standIns.host.http.seedFile("clap.png", new byte[]{1, 2, 3});
        effects.seedEffect(5, "鼓掌", icon, standIns.host.http.seedFile("clap.mp3", new byte[]{4, 5, 6, 7}));
        // Called before the room opens, so the storage permissions are held and FileDownloader's
        // bind gets a binder by the time the panel loads.
        RoomStandIns.allowDownloads();
        MainActivity main = standIns.openMainWithRoom();
        standIns.enter(main);
        RoomStandIns.await(() -> VoiceEngineStandIn.latest() != null && VoiceEngineStandIn.latest().isJoined());

        main.findViewById(R.id.ibToolMenu).performClick();
        ProgramHost.idle(500);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvMenuSoundEffect).performClick();
        RoomStandIns.await(() -> RoomStandIns.listItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "鼓掌") != null);
        View effect = RoomStandIns.listItem(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "鼓掌");
        assertNotNull("the sound effect is not in its panel", effect);
        effect.performClick();
        // The engine records the effect by its id, the 5 seeded above.
        RoomStandIns.await(() -> VoiceEngineStandIn.latest().lastEffect() == 5);

        assertEquals(5, VoiceEngineStandIn.latest().lastEffect());
    }
}
