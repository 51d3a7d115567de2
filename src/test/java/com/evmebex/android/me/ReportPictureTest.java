/*
 * Files a report with a picked picture and checks what reaches the server. setUp signs a user in,
 * opens the main screen and redirects the shared OSS client to the object store handlers before
 * any upload. reportWithPicture builds the report screen with a target and type and feeds it a
 * picked file through the activity result. The test then taps the control with the a_1049 text,
 * waits for host.http.social.reports to grow, and checks the picture address and the stored bytes.
 * A second report, sent after the object store is stopped, must show a toast and add no report.
 */
package com.evmebex.android.me;

import static com.evmebex.android.ProgramHost.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.evmebex.android.ProgramHost;
import com.evmebex.android.R;
import com.evmebex.android.main.activity.ReportActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.oss.OssFileUtil;
import com.evmebex.oss.oss.BaseUploadManger;
import com.evmebex.oss.oss.OssUploadManager;
import com.evmebex.stubserver.OssHandlers;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Picture: a report (ReportActivity, opened as the chat details open it) with a picture picked
 * in the gallery uploads the picture through com.evmebex.oss to the object store with a key fetched
 * from the service, and the report reaches the service with the address of the stored picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportPictureTest {

    private ProgramHost host;
    private OssHandlers oss;

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        oss = OssHandlers.register(host.http);
        String token = host.http.seedUser("Ann", "13800000001");
        UserStore.setHxUserId(host.http.userIdOf(token));
        UserStore.setHxUserToken(token);
        host.openMain();
        // This bucket matches the image host prefix that pointUploadsAt sets, so report addresses
        // start with the endpoint followed by /evmebex-img.
        pointUploadsAt(oss, "evmebex-img");
    }

    @After
    public void tearDown() {
        oss.stop();
        host.stop();
    }

    @Test
    public void reportCarriesUploadedPicture() throws Exception {
        String bob = host.http.userIdOf(host.http.seedUser("Bob", "13800000002"));
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4};
        ReportActivity screen = reportWithPicture(bob, bytes);

        // The control is found by its visible a_1049 text.
        find(screen.getWindow().getDecorView(), screen.getString(R.string.a_1049)).performClick();
        long end = System.currentTimeMillis() + 15_000;
        // Polls for up to 15 s, covering the key fetch, the upload and the report request.
        while (host.http.social.reports.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        assertEquals(1, host.http.social.reports.size());
        JsonObject report = host.http.social.reports.get(0);
        assertEquals(bob, report.get("report_id").getAsString());
        String url = report.get("avatar").getAsString();
        String prefix = oss.getEndpoint() + "/";
        // With endpoint E, the address must read E/evmebex-img/setting/...; cutting off "E/"
        // leaves the path under which the handlers stored the bytes.
        assertTrue(url, url.startsWith(prefix + "evmebex-img/setting/"));
        assertArrayEquals(bytes, oss.objectAt(url.substring(prefix.length())));

        // an upload that fails is told to the user, and no report goes out
        screen = reportWithPicture(bob, bytes);
        // Stopping the handlers after the picture is picked but before the tap makes the upload
        // itself fail.
        oss.stop();
        find(screen.getWindow().getDecorView(), screen.getString(R.string.a_1049)).performClick();
        String failed = screen.getString(R.string.a_0073);
        // Polls for up to 20 s for the a_0073 toast.
        end = System.currentTimeMillis() + 20_000;
        while (!ShadowToast.showedToast(failed) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(100);
        }
        assertTrue("no message after the failed upload", ShadowToast.showedToast(failed));
        // Still one report, so the failed upload sent none.
        assertEquals(1, host.http.social.reports.size());
    }

    private ReportActivity reportWithPicture(String bob, byte[] bytes) throws Exception {
        // REPORT_ID names the reported user, and the server report echoes it as report_id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class);
        intent.putExtra("REPORT_ID", bob);
        intent.putExtra("REPORT_TYPE", 1);
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.report_edittext)).setText("他在房间里一直发广告骚扰");

        screen.findViewById(R.id.report_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("the picture row opened no gallery", pick);
        File picture = File.createTempFile("shot", ".png");
        Files.write(picture.toPath(), bytes);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(picture.getPath(), 0, "image/png"));
        // The picker returns its picks as a LocalMedia list in extra_result_media, so this intent
        // replaces the gallery.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("extra_result_media", picked));
        return screen;
    }

    /**
     * The OSS client and the image host are fixed in the program (one client per process, built on
     * first use); the test points both at the object store stand-in, keeping the program's own
     * credential provider, which fetches its key from the service. To an address given as an IP the
     * client names the one bucket in the Host header.
     */
    public static void pointUploadsAt(OssHandlers oss, String bucket) throws Exception {
        // Calling getOss first makes the manager build its client and credential provider. The
        // provider read below is then set, and the replaced client is not later overwritten by
        // that first-use build.
        OssUploadManager.getOssUploadManager().getOss();
        // Both fields are private statics of BaseUploadManger, reached by reflection; get(null)
        // and set(null) work only because they are static.
        Field provider = BaseUploadManger.class.getDeclaredField("credetialProvider");
        provider.setAccessible(true);
        Field client = BaseUploadManger.class.getDeclaredField("oss");
        client.setAccessible(true);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setIpWithHeader(bucket + "." + oss.getEndpoint().substring("http://".length()));
        client.set(null, new OSSClient(RuntimeEnvironment.getApplication(), oss.getEndpoint(),
                (OSSCredentialProvider) provider.get(null), conf));
        Field imgHost = OssFileUtil.class.getDeclaredField("APP_IMG_HOST");
        imgHost.setAccessible(true);
        // Image addresses built by OssFileUtil start with the endpoint followed by /evmebex-img,
        // whatever bucket was passed.
        imgHost.set(null, oss.getEndpoint() + "/evmebex-img");
    }

}
