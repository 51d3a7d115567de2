/*
 * Syncs the server's gift list with local storage. syncGifts works on an IO thread: it drops stale
 * cache entries, merges in local status, saves every gift, then picks those with gift_status 3 or
 * whose old_version differs from version. Those gifts are downloaded in parallel as zip files
 * under the gift root dir, each task tagged with its GiftEntity. Each finished zip is unzipped on
 * an IO thread and recorded in the DAO with status 1, then the zip is deleted. A failed download
 * or unzip leaves status 3 in the DAO, so the gift is picked again on the next sync.
 */
package com.evmebex.chatroom.download;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.entity.GiftSyncData;
import com.evmebex.download.DownloadUtils;
import com.evmebex.fresco.FrescoHelper;
import com.evmebex.greendao.DaoFactory;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Component responsible for pulling gift packages from remote server:
 *
 * <ol>
 * <li>download gift packages as zip, and unzip them to disk.</li>
 * <li>save gift info to local db.</li>
 * </ol>
 */
public class GiftDownloader extends DownloadUtils {
    private static GiftDownloader instance;

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two racing
     * threads from each constructing one.
     */
    public static GiftDownloader getInstance() {
        if (instance == null) {
            synchronized (GiftDownloader.class) {
                if (instance == null) {
                    instance = new GiftDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * 同步前台房间礼物协议对象
     */
    public void syncGifts(GiftSyncData giftSyncData) {
        final List<GiftEntity> gifts = giftSyncData.getGifts();
        if (gifts == null || gifts.size() == 0) {
            return;
        }
        // All DAO and file work runs off the main thread through RxUtils.io; the empty string
        // returned is not read here.
        RxUtils.io(null, new RxUtils.RxSimpleTask() {
            @NonNull
            @Override
            public Object doSth(Object... params) {
                // Stale entries are removed and local status is filled in before saving, because
                // filterUpdatedGifts reads gift_status and old_version from these same objects.
                GiftCache.getInstance().removeStaleGifts(gifts);
                GiftCache.getInstance().fillLocalStatus(gifts);
                DaoFactory.getGiftDao().saveGifts(gifts);
                List<GiftEntity> dlGifts = filterUpdatedGifts(gifts);
                if (null != dlGifts && dlGifts.size() > 0) {
                    downloadGifts(dlGifts);
                } else {
                    LogUtils.d(() -> noNewGifts());
                }
                // The cache is refreshed while any queued downloads are still running, so it
                // reflects DAO rows rather than finished zips.
                GiftCache.getInstance().refreshGifts();
                return "";
            }

            private String noNewGifts() {
                return "服务端没有新礼物更新";
            }
        });
    }

    /**
     * Returns the gifts that need a zip download, marking each with status 3 in the DAO first;
     * returns an empty list, never null, when nothing qualifies.
     */
    private List<GiftEntity> filterUpdatedGifts(List<GiftEntity> gifts) {
        List<GiftEntity> dlGifts = new ArrayList<>();
        for (int i = 0; i < gifts.size(); i++) {
            final GiftEntity serverGift = gifts.get(i);
            // Each gift's cached entry is cleared whether or not it ends up queued.
            GiftCache.removeGiftCache(serverGift);
            String old_version = serverGift.getOld_version();
            boolean isUpdated = false;
            // Example: old_version "2" and version "3" counts as updated; an empty or null
            // old_version never does, so such a gift is queued only if its status is already 3.
            if (!StringUtils.isEmptyOrNullStr(old_version) && !old_version.equals(serverGift.getVersion())) {
                isUpdated = true;
            }
            if (serverGift.getGift_status() == 3 || isUpdated) {
                dlGifts.add(serverGift);
                // Status 3 is persisted before any download starts, so if the app stops
                // mid-download the gift is still picked on the next sync.
                serverGift.setGift_status(3);
                DaoFactory.getGiftDao().updateGift(serverGift);
                LogUtils.d(() -> describeUpdate(serverGift));
            }
        }
        return dlGifts;
    }

    private static String describeUpdate(GiftEntity serverGift) {
        return "本地 " + serverGift.getGid() + "_" + serverGift.getName() + " :礼物有更新";
    }

    /**
     * One listener serves every task, and each task's tag is what links a callback back to its
     * gift.
     */
    public void downloadGifts(List<GiftEntity> dlGifts) {
        FileDownloadListener taskDownloadListener = new FileDownloadListener() {

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Tags that are not GiftEntity are ignored, but the idle-service unbind still
                // runs.
                Object tag = task.getTag();
                if (tag != null && tag instanceof GiftEntity) {
                    final GiftEntity giftEntity = (GiftEntity) tag;
                    // Unzipping and the DAO write happen off this callback, on an IO thread.
                    verifyGiftAsync(giftEntity);
                    LogUtils.d(() -> completedMessage(giftEntity));
                }
                FileDownloader.getImpl().unBindServiceIfIdle();
            }

            private String completedMessage(GiftEntity giftEntity) {
                return "completed:" + " 下载礼物 " + giftEntity.getName() + "_" + giftEntity.getGid() + " zip包成功~";
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                LogUtils.d(() -> errorMessage());
                Object tag = task.getTag();
                if (tag != null && tag instanceof GiftEntity) {
                    GiftEntity giftEntity = (GiftEntity) tag;
                    giftEntity.setGift_status(3);
                    DaoFactory.getGiftDao().updateGift(giftEntity);
                }
            }

            private String errorMessage() {
                return "error:" + " 下载失败~";
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };
        final String mGiftRootDir = GiftCache.getGiftRootDir();
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(taskDownloadListener);
        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < dlGifts.size(); i++) {
            GiftEntity newGift = dlGifts.get(i);
            // This path must match the one saveGift builds from the gid, since saveGift reads and
            // then deletes the zip there.
            String filenameSrc = mGiftRootDir + GiftCache.getGiftZipName(newGift.getGid());
            String oss = newGift.getOss();
            // Gifts with an empty or null oss URL get no task and keep status 3 in the DAO.
            if (!StringUtils.isEmptyOrNullStr(oss)) {
                tasks.add(FileDownloader.getImpl().create(oss).setPath(filenameSrc).setTag(newGift));
            }
        }
        // Each task is retried once automatically before error fires; downloadTogether runs the
        // tasks in parallel, not one after another.
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadTogether(tasks);
        queueSet.start();
    }

    /**
     * Downloads one file (an effect or an image) to filePath; a partial file is removed on error.
     */
    public void download(final String filePath, String url) {
        // Nothing is downloaded, and no callback fires, when either argument is empty or null.
        if (StringUtils.isEmptyOrNullStr(filePath) || StringUtils.isEmptyOrNullStr(url)) {
            return;
        }
        FileDownloader.getImpl().create(url).setPath(filePath).setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                LogUtils.d("DownloadUtils", "下载完成: " + filePath);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Removes whatever partial file was written, so a later check on filePath does not
                // see a broken file.
                FileUtils.deleteFile(filePath);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        }).start();
    }

    private void showGiftImage(GiftEntity giftEntity) {
        // Evicts Fresco's cached copy of the gift's image file so the newly unzipped version is
        // loaded; returns early when GiftCache finds no such file.
        File imageFile = GiftCache.getInstance().getGiftFileInFolder(giftEntity.getGid(), giftEntity.getSrc());
        if (imageFile == null) return;
        FrescoHelper.evictFromCache(SourceWapper.file(imageFile.getPath()));
    }

    /**
     * 在io线程解压礼物包并更新本地礼物
     */
    private void verifyGiftAsync(final GiftEntity gift) {
        // verifyGift runs on an IO thread and its result is delivered on the main thread to
        // onResult.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                verifyGift(gift, emitter);
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        onResult(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onResult(Boolean ret) {

                    }
                });
    }

    private void verifyGift(final GiftEntity gift, ObservableEmitter<Boolean> emitter) throws Exception {
        // The image cache is evicted whether or not saving succeeded.
        Boolean isOk = saveGift(gift);
        showGiftImage(gift);
        emitter.onNext(isOk);
        emitter.onComplete();
    }

    /**
     * insert or update gift info in db.
     */
    private synchronized boolean saveGift(GiftEntity item) {
        // Synchronized, so parallel download completions unzip and write the DAO one at a time.
        long gid = item.getGid();
        String destFile = GiftCache.getGiftRootDir() + GiftCache.getGiftZipName(gid);
        String destPath = GiftCache.getGiftFolder(gid);
        boolean isOk = unzipGift(destFile, destPath);
        if (isOk) {
            item.setFileSize(GiftCache.getDirSize(destPath));
            item.setUpdate_time(String.valueOf(System.currentTimeMillis()));
            item.setGift_status(1);

            // An existing row is updated with old_version set equal to version, so
            // filterUpdatedGifts will not see it as updated until the server sends a new version.
            if (DaoFactory.getGiftDao().queryGift(item.getGid()) != null) {
                item.setOld_version(item.getVersion());
                isOk = DaoFactory.getGiftDao().updateGift(item);
                LogUtils.d(() -> buildUpdateMessage(item));
            } else {
                isOk = DaoFactory.getGiftDao().save(item);
                LogUtils.d(() -> buildNewMessage(item));
            }
        }
        // A failed unzip or DAO write removes the extracted folder; the zip is deleted in every
        // case, so a retry always downloads it again.
        if (!isOk) {
            FileUtils.deleteDir(destPath);
        }
        FileUtils.deleteFile(destFile);
        return isOk;
    }

    private static String buildUpdateMessage(GiftEntity item) {
        return "更新礼物:  " + item.getName() + " 成功";
    }

    private static String buildNewMessage(GiftEntity item) {
        return "新增礼物:  " + item.getName() + " 成功";
    }

    /**
     * Wipes and recreates desPath, then extracts every entry of the zip into it; returns false if
     * the zip is missing, empty or unreadable.
     */
    public boolean unzipGift(String zipPath, String desPath) {
        File oldFile = new File(desPath);
        if (oldFile.exists()) {
            FileUtils.deleteDir(oldFile);
        }
        File destFile = new File(desPath);
        if (!destFile.exists() || !destFile.isDirectory()) {
            destFile.mkdirs();
        }
        File srcfile = new File(zipPath);
        // The destination is already emptied by this point, so a missing zip also leaves no old
        // files behind.
        if (!srcfile.exists() || srcfile.length() == 0) {
            return false;
        }
        BufferedOutputStream bos = null;
        BufferedInputStream bis = null;
        ZipFile ze = null;
        try {
            byte[] buf = new byte[4096];
            ze = new ZipFile(srcfile);
            Enumeration<?> zipList = ze.entries();
            // The trailing separator matters for the prefix test below: without it, a destination
            // "gift1" would also accept paths under "gift12".
            String destDirPath = destFile.getCanonicalPath() + File.separator;
            ZipEntry zipEntry;
            while (zipList.hasMoreElements()) {
                zipEntry = (ZipEntry) zipList.nextElement();
                // The entry name is appended directly to desPath, so the result depends on how
                // desPath ends.
                String desPathFile = desPath + zipEntry.getName();
                // Entries whose resolved path falls outside the destination directory, such as
                // names containing "../", are skipped.
                if (!new File(desPathFile).getCanonicalPath().startsWith(destDirPath)) {
                    continue;
                }
                if (zipEntry.isDirectory()) {
                    new File(desPathFile).mkdirs();
                    continue;
                }
                // Creates the entry's parent directories, since a zip may list a file before (or
                // without) its folder entry.
                int p = desPathFile.lastIndexOf(File.separator);
                String dirs = desPathFile.substring(0, p != -1 ? p : 0);
                File dir = new File(dirs);
                if (!dir.exists() || !dir.isDirectory()) {
                    dir.mkdirs();
                }
                File desFile = new File(desPathFile);
                bos = new BufferedOutputStream(new FileOutputStream(desFile));
                bis = new BufferedInputStream(ze.getInputStream(zipEntry));
                int readLen = 0;
                while ((readLen = bis.read(buf)) != -1) {
                    bos.write(buf, 0, readLen);
                }
                bos.flush();
                bos.close();
                bis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (ze != null) {
                    ze.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 广播同步结果
     */
    public void sendSyncResult(boolean syncResult) {
        // Sends the result as the boolean extra "sync_result" through ProcessBroadcastCenter,
        // using the application context.
        Intent intent = new Intent("com.evmebex.chatroom.download.GiftLoaderManage");
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("sync_result", syncResult);
        intent.putExtras(mBundle);
        ProcessBroadcastCenter.getInstance().intent(intent).broadcast(AppMaster.getInstance().getAppContext());
    }
}
