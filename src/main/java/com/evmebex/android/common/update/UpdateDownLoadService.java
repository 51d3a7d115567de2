/*
 * Runs an app update download as a started Android service. Each start reads the url, target dir,
 * new version and resume offset from the intent, then hands them to AppServiceModel.downloadFile
 * together with a fresh InstallObserver. When the observer receives true, it clears
 * DownloadUtils.installing, stores the version as installed and launches the APK installer; an
 * error only clears the flag. The start call and the observer share newVersion, so a later start
 * replaces the version that an earlier download will record.
 */
package com.evmebex.android.common.update;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.IBinder;

import com.evmebex.android.helper.DownloadUtils;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.mvpbase.model.AppServiceModel;
import com.evmebex.animation.PreferenceStore;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UpdateDownLoadService extends Service {
    private BroadcastReceiver receiver;
    private AppServiceModel downloader;
    private String newVersion;
    private InstallObserver observer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With no intent there are no extras to read, so no download starts.
        if (intent == null) {
            return Service.START_NOT_STICKY;
        }
        String url = intent.getStringExtra("url");
        String dir = intent.getStringExtra("dir");
        newVersion = intent.getStringExtra("newVersion");
        // Defaults to 0 when the extra is missing.
        long lastDownloadSize = intent.getLongExtra("lastDownloadSize", 0l);
        downloader = new AppServiceModel();
        observer = new InstallObserver();
        startDownload(url, dir, newVersion, lastDownloadSize);
        // NOT_STICKY means that if the process is killed, the system does not recreate the service
        // to resume the download.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }


    private void startDownload(String url, String dir, String newVersion, long lastDownloadSize) {
        downloader.downloadFile(url, dir, newVersion, lastDownloadSize, observer);
    }

    class InstallObserver implements Observer<Boolean> {
        private Disposable disposable;

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(Boolean o) {
            handleResult(o);
        }

        @Override
        public void onError(Throwable e) {
            DownloadUtils.installing = false;
        }

        @Override
        public void onComplete() {

        }

        /**
         * A false result changes nothing and leaves DownloadUtils.installing as it was.
         */
        public void handleResult(Boolean aBoolean) {
            if (aBoolean) {
                DownloadUtils.installing = false;
                PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "NEW_VERSION_INSTALLED", newVersion);
                // Built from the same newVersion that was given to downloadFile.
                String path = DownloadUtils.getDownloadDir(UpdateDownLoadService.this) + DownloadUtils.getApkName(newVersion);
                DownloadUtils.installApk(UpdateDownLoadService.this, path);
            }
        }
    }
}
