/*
 * Checks that entering a room downloads each new gift's resource zip and unpacks it. Setup seeds
 * gift 7 with one file and gift 8 with a zip that lists a folder entry. It also sets the installed
 * version to 105 and allows downloads. The test enters a room owned by another user, then waits
 * for each gift's files to appear in its GiftCache folder and for its zip under the root dir to be
 * gone.
 */
package com.evmebex.chatroom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.chatroom.download.GiftCache;
import com.evmebex.stubserver.GiftHandlers;
import com.evmebex.stubserver.WalletHandlers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gift resources: entering a room syncs the gift list; a gift new on this device has its
 * resource zip downloaded from the gift's address and unpacked into the gift cache.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftResourceTest {

    private RoomStandIns standIns;
    /**
     * The content put in both zips, compared byte for byte after unpacking.
     */
    private final byte[] picture = "PNG-rose".getBytes();

    @Before
    public void startStandIns() throws Exception {
        standIns = new RoomStandIns();
        GiftHandlers gifts = GiftHandlers.register(standIns.host.http, WalletHandlers.register(standIns.host.http));
        gifts.seedGift(7, "玫瑰", 30);
        gifts.seedResource(7, Collections.singletonMap("rose.png", picture));
        // a zip may list its folders as entries of their own
        Map<String, byte[]> withFolder = new LinkedHashMap<>();
        withFolder.put("frame.png", picture);
        // An empty entry whose name ends in / is a folder entry. Unpacking must make a folder for
        // it rather than write a file, so that frames/1.png can be written inside it.
        withFolder.put("frames/", new byte[0]);
        withFolder.put("frames/1.png", picture);
        gifts.seedGift(8, "花环", 30);
        gifts.seedResource(8, withFolder);
        // the installed build is past 105: GiftUpdateManager.prepareGiftUpdate wipes the gift files once on the upgrade
        // past 105, but it stores the installed versionCode, so under it (the manifest says 1) every sync wipes them
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Both the int and the long version codes are set, so a reader of either one sees 105.
        installed.versionCode = 105;
        installed.setLongVersionCode(105);
        RoomStandIns.allowDownloads();
    }

    @After
    public void stopStandIns() {
        standIns.stop();
    }

    @Test
    public void aNewGiftsResourceIsDownloadedAndUnpacked() throws Exception {
        // Another user owns the room, so the signed-in user enters it as a guest.
        standIns.ownerToken = standIns.host.http.seedUser("Olga", "13800000003");
        standIns.seedRoomAndSignIn();
        MainActivity main = standIns.openMain();
        standIns.enter(main);

        File unpacked = new File(GiftCache.getGiftFolder(7) + "rose.png");
        // the zip itself is gone once unpacked (it is deleted after the unzip and the gift's row are done)
        File zip = new File(GiftCache.getGiftRootDir() + GiftCache.getGiftZipName(7));
        // Waits until the cache finds rose.png and the zip has been deleted, so the assertions see
        // a finished unpack.
        RoomStandIns.await(() -> GiftCache.getInstance().getGiftFileInFolder(7, "rose.png") != null && !zip.exists());
        assertTrue("not unpacked: " + unpacked, unpacked.exists());
        assertArrayEquals(picture, Files.readAllBytes(unpacked.toPath()));
        assertTrue(!zip.exists());

        // Gift 8's file sits under frames/, which exists only if the folder entry was handled.
        File inFolder = new File(GiftCache.getGiftFolder(8) + "frames/1.png");
        File zipInFolder = new File(GiftCache.getGiftRootDir() + GiftCache.getGiftZipName(8));
        RoomStandIns.await(() -> inFolder.exists() && !zipInFolder.exists());
        assertArrayEquals(picture, Files.readAllBytes(inFolder.toPath()));
    }
}
