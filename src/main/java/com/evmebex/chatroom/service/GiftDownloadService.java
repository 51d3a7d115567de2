/*
 * Runs as a started service that downloads a gift package described by a GiftSyncEntity, checks
 * and unzips it, and records the outcome through GiftManageUtil. onStartCommand picks the gift,
 * DownloadObserver receives the download result, unzipGiftFile runs the checksum and unzip on an
 * IO thread, and commitGift or resetAndStop finishes on the main thread, broadcasts the result and
 * stops the service. A start with a different gift cancels the running download and unzip and
 * deletes the replaced gift's files.
 */
package com.evmebex.chatroom.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.api.GiftDownloadModel;
import com.evmebex.chatroom.download.GiftManageUtil;
import com.evmebex.chatroom.entity.GiftSyncEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GiftDownloadService extends Service {

    private GiftDownloadModel downloader;
    private String tag = "GiftDownloadService";
    /**
     * Gift being downloaded; null when idle, which lets a later start with an equal gift through.
     */
    private GiftSyncEntity currentGift;
    private DownloadObserver observer;
    private Disposable unzipDisposable;
    /**
     * Copy of the gift for the unzip, volatile because the main thread writes it and doUnzip reads
     * it on an IO thread.
     */
    private volatile GiftSyncEntity unzipGift;


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return START_NOT_STICKY;
        }
        GiftSyncEntity giftSyncEntity = intent.getParcelableExtra("GiftSyncEntity");
        if (giftSyncEntity == null) {
            return START_NOT_STICKY;
        }
        // A repeated start for the gift already in progress is ignored.
        if (currentGift != null && currentGift.equals(giftSyncEntity)) {
            return START_NOT_STICKY;
        }
        if (downloader == null) {
            downloader = new GiftDownloadModel();
        }
        // The same observer is reused: disposing it cancels the old download, and its onSubscribe
        // stores the disposable of the new subscription.
        if (observer == null) {
            observer = new DownloadObserver();
        } else {
            observer.dispose();
            if (unzipDisposable != null && !unzipDisposable.isDisposed()) {
                unzipDisposable.dispose();
            }
            if (currentGift != null) {
                GiftManageUtil.getInstance(this).deleteGiftFiles(currentGift.getVersion());
            }
        }
        startDownload(giftSyncEntity);
        return START_NOT_STICKY;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startDownload(GiftSyncEntity giftSyncEntity) {
        LogUtils.e(tag, "startDownload ====");
        currentGift = giftSyncEntity;
        long fileSize = GiftManageUtil.getInstance(this).getGiftFileSize(currentGift.getVersion());
        downloader.downloadGift(currentGift, fileSize, observer);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (observer != null) {
            observer.dispose();
        }
        downloader = null;
        currentGift = null;
    }

    class DownloadObserver implements Observer<Boolean> {
        private Disposable disposable;

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
            LogUtils.e(tag, "onSubscribe ====");
        }

        @Override
        public void onNext(Boolean downloadResult) {
            // True leads to the checksum and unzip; false records a failure and stops the service.
            if (downloadResult) {
                unzipGiftFile();
            } else {
                resetAndStop();
            }
            LogUtils.e(tag, "onNext ==result==" + downloadResult);
        }

        @Override
        public void onError(Throwable e) {
            // A failed download also deletes the partial zip.
            onDownloadFailed();
            LogUtils.e(tag, "onError ====" + e.getMessage());
        }

        @Override
        public void onComplete() {
            LogUtils.e(tag, "onComplete ====");
        }

        public void dispose() {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * When the new gift differs from the stored one, the stored version's files are removed first;
     * then the new entity and the success flag are saved and success is broadcast.
     */
    private void commitGift() {
        if (currentGift != null) {
            if (!currentGift.equals(GiftManageUtil.getInstance(this).getSyncEntity())) {
                GiftManageUtil.getInstance(this).deleteGiftFiles(GiftManageUtil.getInstance(this).getSyncEntity().getVersion());
            }
            GiftManageUtil.getInstance(this).saveSyncEntity(currentGift);
            GiftManageUtil.getInstance(this).saveDownloadSuccess(true);
            GiftManageUtil.getInstance(this).sendDownloadSuccessBroadcast(true);
            currentGift = null;
            stopSelf();
        } else {
            resetAndStop();
        }
    }


    /**
     * Records failure, sets the stored length to 0 and broadcasts failure before stopping; every
     * unsuccessful outcome ends here.
     */
    private void resetAndStop() {
        GiftManageUtil.getInstance(this).saveDownloadSuccess(false);
        GiftManageUtil.getInstance(this).saveGiftLength(0L);
        GiftManageUtil.getInstance(this).sendDownloadSuccessBroadcast(false);
        currentGift = null;
        stopSelf();
    }

    private void onDownloadFailed() {
        // The zip path is built from the version, so nothing is deleted without one.
        if (currentGift != null && !StringUtils.isEmpty(currentGift.getVersion())) {
            FileUtils.deleteFile(GiftManageUtil.getInstance(this).getZipFilePath(currentGift.getVersion()));
        }
        resetAndStop();
    }

    private void unzipGiftFile() {
        // Snapshot taken because currentGift can be replaced or cleared on the main thread while
        // the IO thread unzips.
        unzipGift = currentGift;
        // The work runs on the IO scheduler and the result is observed on the main thread, where
        // commitGift and resetAndStop run.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                emitter.onNext(doUnzip());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so a newer start can cancel this unzip.
                unzipDisposable = d;
            }

            @Override
            public void onNext(Boolean result) {
                LogUtils.e(tag, "onNext ====unZipGiftFile=== flag==" + result);
                if (result) {
                    commitGift();
                } else {
                    resetAndStop();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(tag, "onError ====unZipGiftFile==" + e.getMessage());
                onDownloadFailed();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns false without touching any file when no gift or version is set; otherwise the zip is
     * deleted whatever the outcome.
     */
    private boolean doUnzip() {
        GiftSyncEntity gift = unzipGift;
        if (gift == null) {
            return false;
        }
        String version = gift.getVersion();
        if (StringUtils.isEmpty(version)) {
            return false;
        }
        String path = GiftManageUtil.getInstance(this).getZipFilePath(version);
        boolean fileUsable = GiftManageUtil.getInstance(this).checkFileMd5(version, path);
        // Holds the checksum result first and then the unzip result. True means the file may be
        // used.
        if (fileUsable) {
            String unzipFilePath = GiftManageUtil.getInstance(this).getUnzipDir(version);
            fileUsable = GiftManageUtil.getInstance(this).unzipFile(path, unzipFilePath);
            LogUtils.e(tag, "getUnZipGiftFile()==" + fileUsable);
            if (!fileUsable) {
                // A failed unzip leaves no partial directory behind.
                FileUtils.deleteDir(unzipFilePath);
                LogUtils.e(tag, "getUnZipGiftFile===");
            }
        }
        FileUtils.deleteFile(path);
        return fileUsable;
    }
}
