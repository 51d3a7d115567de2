package com.evmebex.android.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.evmebex.android.ProgramHost;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.helper.ApkInstaller;
import com.evmebex.android.main.activity.MainActivity;
import com.evmebex.update_download_lib.R;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * Job 31, app update: the main screen's delayed check asks the stand-in, which holds a version newer
 * than the installed one (versionCode 1); the update dialog offers it, and "update" downloads the apk
 * from the stand-in and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private ProgramHost host;
    private final byte[] apk = "PK-new-build".getBytes();

    @Before
    public void setUp() throws Exception {
        host = ProgramHost.start();
        // Robolectric binds no service by itself: FileDownloader's bind to its download service gets
        // the service's own binder.
        Intent bind = new Intent(MyApplication.getAppContext(), FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind)
                .create().get().onBind(bind);
        shadowOf((Application) MyApplication.getAppContext()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(MyApplication.getAppContext(), FileDownloadService.SeparateProcessService.class), binder);
        host.http.seedUpdate(2, "9.9.9", host.http.seedFile("app-9.9.9.apk", apk), false);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        MainActivity main = host.openMain();
        Dialog offer = null;
        long end = System.currentTimeMillis() + 20_000;
        while (!(offer instanceof UpdateVersionDialog) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(500);
            offer = ShadowDialog.getLatestDialog();
        }
        assertTrue("no update offered: " + offer, offer instanceof UpdateVersionDialog);
        assertTrue(host.http.getRequestLog().contains("GET /upgrade/androidUpdateTip"));

        offer.findViewById(R.id.immediate_update).performClick();
        File file = new File(ApkInstaller.getApkDirectory(main) + ApkInstaller.getApkFileName("9.9.9"));
        Intent install = null;
        end = System.currentTimeMillis() + 15_000;
        while (install == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ProgramHost.idle(200);
            install = shadowOf(main.getApplication()).getNextStartedActivity();
            if (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) install = null;
        }
        assertTrue("not downloaded: " + file, file.exists());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertNotNull("no install prompt", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
