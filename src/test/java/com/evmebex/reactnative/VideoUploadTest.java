/*
 * Checks the video upload path end to end. Qiniu handlers are registered on host.http, and the
 * program's single upload manager is redirected to their upload host. The call-native module is
 * then asked to upload a temp file by its URI. The test computes the expected key itself, as the
 * lower-cased MD5 of the file. It drives the main looper while polling the Outcome promise for up
 * to 20 s, then checks the resolved address and the bytes stored under bucket and key.
 */
package com.evmebex.reactnative;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.lib.utils.Digest;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.reactnative.event.LYGRNCallNativeImp;
import com.evmebex.rn.upload.QiniuUploader;
import com.evmebex.stubserver.QiniuHandlers;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * Video upload: the RN module's uploadQiNiuVideo, called as a JS screen calls it with the
 * picked video's URI, copies the video, fetches an upload token from the service, uploads the copy
 * through the Qiniu SDK (com.evmebex.rn.upload) to the storage stand-in under its content MD5, and
 * resolves with the address the service confirms for the stored key.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoUploadTest {

    private ProgramHost host;
    private QiniuHandlers qiniu;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        // Handlers are registered on the host's HTTP server before the user is seeded. qiniu.stop
        // in tearDown releases them.
        qiniu = QiniuHandlers.register(host.http);
        String token = host.http.seedUser("Ann", "13800000001");
        // Puts the seeded user's id and token in UserStore, so the module's service calls run as a
        // signed-in user.
        UserStore.setHxUserId(host.http.userIdOf(token));
        UserStore.setHxUserToken(token);
    }

    @After
    public void tearDown() {
        qiniu.stop();
        host.stop();
    }

    @Test
    public void videoReachesStorage() throws Exception {
        MainActivity main = host.openMain();
        LYGRNCallNativeImp module = null;
        for (NativeModule m : RNApplication.getInstance().getCallNativePackage()
                .createNativeModules(new ReactApplicationContext(main.getApplication()))) {
            if ("LYRNOpenNativeModule".equals(m.getName())) module = (LYGRNCallNativeImp) m;
        }
        // Must run before the upload, since the manager's zone decides which host the SDK sends
        // the file to.
        pointUploadsAt(qiniu);
        File video = File.createTempFile("clip", ".mp4");
        byte[] bytes = new byte[3000];
        // i*31 wraps in a byte, giving a varied pattern (i=9 gives 279, stored as 23). A truncated
        // or shifted upload changes both the MD5 and the byte check.
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31);
        Files.write(video.toPath(), bytes);
        // The expected key is the trimmed, lower-case hex MD5 of the file's content.
        String key = Digest.computeMD5(video).toLowerCase().trim();

        Outcome outcome = new Outcome();
        module.uploadQiNiuVideo(Uri.fromFile(video).toString(), outcome);
        long end = System.currentTimeMillis() + 20_000;
        // The sleep lets upload threads progress, and idle runs main-looper callbacks. The loop
        // stops on a resolve, a reject, or after 20 s.
        while (outcome.resolved == null && outcome.rejected == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        // Checked first, so a failed upload reports the rejection instead of a confusing address
        // mismatch.
        assertNull(outcome.rejected);
        assertEquals("http://" + qiniu.getUpHost() + "/" + QiniuHandlers.BUCKET + "/" + key, outcome.resolved);
        // The stored object must equal the original bytes exactly, not just exist under the key.
        assertArrayEquals(bytes, qiniu.objectAt(QiniuHandlers.BUCKET + "/" + key));
    }

    /**
     * The Qiniu upload manager is fixed in the program (one per process, built on first use) and
     * finds its upload host from the token through Qiniu's zone service; the test points the zone of
     * the program's own manager at the stand-in's upload host.
     */
    static void pointUploadsAt(QiniuHandlers qiniu) throws Exception {
        // getInstance runs first so the static manager exists; reading the field before that would
        // give null.
        QiniuUploader.getInstance();
        Field manager = QiniuUploader.class.getDeclaredField("uploadManager");
        manager.setAccessible(true);
        // config is looked up on the manager field's declared type, so this follows that class's
        // private field name.
        Field config = manager.getType().getDeclaredField("config");
        config.setAccessible(true);
        ((Configuration) config.get(manager.get(null))).zone = new FixedZone(new String[]{qiniu.getUpHost()});
    }

    /** The promise as React Native's bridge hands it to the module: resolved once or rejected. */
    static class Outcome extends PromiseImpl {
        volatile Object resolved;
        volatile String rejected;

        Outcome() {
            super(null, null);
        }

        @Override
        public void resolve(Object value) {
            resolved = value;
        }

        @Override
        public void reject(String code, String message) {
            // Only the message is kept, so the assertion can show it. The code is dropped.
            rejected = message;
        }
    }
}
