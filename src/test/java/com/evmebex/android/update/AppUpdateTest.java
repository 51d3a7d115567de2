/*
 * Tests the app's update flow against a local HTTP server, where seedUpdate sets the version the
 * update check answers with and seedFile serves the apk bytes. setUp hands FileDownloader's
 * download service to Robolectric's bind, which every download here needs. Each test drives the
 * app and then polls in a loop, sleeping and letting the main thread run. The loop ends when a
 * dialog, an install intent or a toast appears or a deadline passes, and the test asserts on what
 * it found.
 */
package com.evmebex.android.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.common.update.UpdateService;
import com.evmebex.android.helper.ApkInstaller;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.android.main.activity.SettingActivity;
import com.evmebex.base.config.UserStore;
import com.evmebex.update_download_lib.R;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.List;

/**
 * App update: the main screen's delayed check asks the stand-in, which holds a version newer
 * than the installed one (versionCode 1); the update dialog offers it, and "update" downloads the apk
 * from the stand-in and hands it to the installer. A version not newer than the installed one is not
 * offered: the stand-in answers without a version, and the settings screen says there is none. A
 * download link (evmebex://open, type 1) hands its md5 to the download, which refuses a file that
 * does not match it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private ProgramHost host;
    /**
     * The served apk's content, which the downloaded file must equal byte for byte.
     */
    private final byte[] apk = "PK-new-build".getBytes();

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        // Robolectric binds no service by itself: FileDownloader's bind to its download service gets
        // the service's own binder.
        Intent bind = new Intent(MyApplication.getAppContext(), FileDownloadService.SeparateProcessService.class);
        // The service is created once and asked for its binder, and the shadow application returns
        // that binder to any bindService made with this intent.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind)
                .create().get().onBind(bind);
        shadowOf((Application) MyApplication.getAppContext()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(MyApplication.getAppContext(), FileDownloadService.SeparateProcessService.class), binder);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        // Version code 2 is above the installed 1, so the check is expected to offer it.
        host.http.seedUpdate(2, "9.9.9", host.http.seedFile("app-9.9.9.apk", apk), false);
        MainActivity main = host.openMain();
        Dialog offer = null;
        long end = System.currentTimeMillis() + 20_000;
        // The check runs on a delay after the main screen opens. The loop therefore polls up to 20
        // s until the latest dialog is an UpdateVersionDialog and not some other dialog.
        while (!(offer instanceof UpdateVersionDialog) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(500);
            offer = ShadowDialog.getLatestDialog();
        }
        assertTrue("no update offered: " + offer, offer instanceof UpdateVersionDialog);
        assertTrue(host.http.getRequestLog().contains("GET /upgrade/androidUpdateTip"));
        assertEquals("以后再说", ((TextView) offer.findViewById(R.id.not_update)).getText().toString());

        offer.findViewById(R.id.immediate_update).performClick();
        // The expected path joins the installer's apk directory with the file name it derives from
        // 9.9.9, which is where the download should land.
        File file = new File(ApkInstaller.getApkDirectory(main) + ApkInstaller.getApkFileName("9.9.9"));
        Intent install = null;
        end = System.currentTimeMillis() + 15_000;
        while (install == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(200);
            install = shadowOf(main.getApplication()).getNextStartedActivity();
            // Only an ACTION_VIEW start counts as the install prompt; any other started activity
            // is discarded and polling goes on.
            if (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) install = null;
        }
        assertTrue("not downloaded: " + file, file.exists());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertNotNull("no install prompt", install);
        // The install intent carries the standard Android package archive MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void versionNotNewerIsNotOffered() throws Exception {
        // Version code 1 equals the installed one, so it is not newer.
        host.http.seedUpdate(1, "1.0.0", host.http.seedFile("app-1.0.0.apk", apk), false);
        String token = host.http.seedUser("阿飞", "13800000004");
        UserStore.setHxUserId(host.http.userIdOf(token));
        UserStore.setHxUserToken(token);
        MainActivity main = host.openMain();
        main.findViewById(com.evmebex.android.R.id.btn_tab5).performClick();
        ProgramHost.idle(500);
        main.findViewById(com.evmebex.android.R.id.setting_view).performClick();
        // Settings is built from the intent that the settings entry started.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        String none = settings.getString(com.evmebex.android.R.string.no_new_version);
        // Waits up to 10 000 ms for the no-new-version text, then checks that the request went to
        // the same update endpoint as in the first test.
        List<String> texts = ProgramHost.awaitText(settings, none, 10_000);
        assertTrue(texts.toString(), texts.contains(none));
        assertTrue(host.http.getRequestLog().contains("GET /upgrade/androidUpdateTip"));
        // The main screen's own delayed check must not have raised the update dialog either.
        assertFalse("offered anyway", ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
    }

    @Test
    public void downloadLinkRefusesAFileNotMatchingItsMd5() throws Exception {
        String url = host.http.seedFile("app-9.9.8.apk", apk);
        // Write permission on external storage is granted up front, so no permission prompt stands
        // in the way of the download.
        shadowOf((Application) MyApplication.getAppContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the device has room for the download (Robolectric's disk reports no free blocks by itself)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        MainActivity main = host.openMain();
        ProgramHost.idle(500);
        String link = "evmebex://open?type=1&&md5=00000000000000000000000000000000&&url=" + url;
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("evmebex://main?params=" + URLEncoder.encode(link, "UTF-8"))));
        ProgramHost.idle(200);
        // on mobile data the link asks before it downloads
        View open = ProgramHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                main.getString(com.evmebex.android.R.string.a_1534));
        assertNotNull("the download link asked nothing", open);
        // Drains every service start queued so far, so the first one read after the click belongs
        // to the download.
        while (shadowOf(main.getApplication()).getNextStartedService() != null) {
            // what the start itself started
        }
        open.performClick();
        Intent start = shadowOf(main.getApplication()).getNextStartedService();
        assertNotNull("the download link started nothing", start);
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        // Robolectric runs no started service, so UpdateService is built from the intent and given
        // one start command, with flags 0 and start id 1, to begin the download.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);

        String damaged = main.getString(com.evmebex.android.R.string.a_1518);
        long end = System.currentTimeMillis() + 15_000;
        // The refusal shows as a toast with R.string.a_1518, and the loop waits up to 15 s for it.
        while (!ShadowToast.showedToast(damaged) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(200);
        }
        assertTrue("the download was not refused", ShadowToast.showedToast(damaged));
    }
}
