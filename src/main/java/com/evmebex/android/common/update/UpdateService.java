/*
 * Runs a started-only service that downloads update APK files, checks them against an MD5 digest
 * and then launches the system installer. Each request in onStartCommand becomes a
 * DownloadFileBean keyed by its URL in downloadTasks. startAllDownloads passes every bean to
 * checkAndDownload, which either installs an already present file or asks UpdateDownloader to
 * fetch it. DownloadCallback results drive progress notifications and, on finish,
 * onDownloadComplete, which repeats the MD5 check before installing. A connectivity receiver
 * restarts all pending tasks when the network returns, and the shared fileLength field carries the
 * size found by checkFileExists to the step that reads it next.
 */
package com.evmebex.android.common.update;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.evmebex.android.R;
import com.evmebex.android.bean.DownloadFileBean;
import com.evmebex.android.common.MyApplication;
import com.evmebex.android.helper.DownloadUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.MD5Util;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.mvpbase.model.AppServiceModel;
import com.evmebex.android.net.NetworkChecker;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateService extends Service {
    /**
     * Pending tasks keyed by download URL, so a repeated request for the same URL never adds a
     * second bean; removeTask drops an entry once its file is installed, finished or failed for
     * lack of memory.
     */
    private Map<String, DownloadFileBean> downloadTasks;
    /**
     * Size of the file most recently probed by checkFileExists, or 0 if it was absent;
     * checkAndDownload, startDownload and onDownloadComplete all read it right after a probe.
     */
    private long fileLength;
    private NotificationManager notificationManager;
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Stays false until the receiver has swallowed its first broadcast; onDestroy resets it.
     */
    private boolean created;
    private AppServiceModel serviceModel;
    private LogObserver logObserver;

    public Map<String, DownloadFileBean> getDownloadTasks() {
        return downloadTasks;
    }

    public void setDownloadTasks(Map<String, DownloadFileBean> downloadTasks) {
        this.downloadTasks = downloadTasks;
    }

    /**
     * Removes a task only when the map exists, is non-empty and holds the URL; an unknown URL or a
     * null map is a no-op.
     */
    public void removeTask(String downloadUrl) {
        if (downloadTasks != null && !downloadTasks.isEmpty()) {
            if (downloadTasks.containsKey(downloadUrl)) {
                downloadTasks.remove(downloadUrl);
            }
        }
    }

    /**
     * Binding is refused, so the service is only ever driven through startService intents.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The CONNECTIVITY_ACTION broadcast is sticky, so registering the receiver delivers the
        // current state at once; created starts false so that delivery can be told apart.
        this.created = false;
        downloadTasks = new HashMap<>();
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is possible when the system restarts the service; nothing is queued then.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        String downloadUrl = intent.getStringExtra("filepath");
        String md5 = intent.getStringExtra("md5");
        // Tasks are capped at five: with five already held the size is 5, which is greater than 4,
        // so a sixth request is rejected with a toast.
        final int currentTaskSize = getDownloadTasks().size();
        if (currentTaskSize > 4) {
            Toast.makeText(this, R.string.a_1172, Toast.LENGTH_SHORT).show();
            return START_NOT_STICKY;
        }
        if (StringUtils.isEmpty(downloadUrl)) {
            Toast.makeText(this, R.string.a_1173, Toast.LENGTH_SHORT).show();
            return START_NOT_STICKY;
        }
        String fileName = parseFileName(downloadUrl);
        String filePath = buildFilePath(fileName);
        final DownloadFileBean bean = new DownloadFileBean();
        bean.setFilePath(filePath);
        bean.setFileName(fileName);
        // The notification id is the task count at request time, so the first task gets 0 and the
        // second 1.
        bean.setNotifyId(currentTaskSize);
        bean.setDownloadURL(downloadUrl);
        bean.setNotifyTime(System.currentTimeMillis());
        bean.setMd5(md5);
        // A repeated URL keeps its original bean, yet the call below still re-checks every task.
        if (!getDownloadTasks().containsKey(downloadUrl)) {
            getDownloadTasks().put(downloadUrl, bean);
        }
        // Every queued task is re-checked, not only the new one; startDownload skips URLs the
        // downloader already reports as downloading.
        startAllDownloads();
        return START_NOT_STICKY;
    }

    /**
     * Called from onStartCommand and from the receiver when the network comes back.
     */
    private void startAllDownloads() {
        for (String downUrl : getDownloadTasks().keySet()) {
            DownloadFileBean bean = getDownloadTasks().get(downUrl);
            checkAndDownload(bean);
        }
    }

    /**
     * Decides per task whether to install a file already on disk or to fetch it. An existing
     * non-empty file is MD5-checked off the main thread first, and an absent or empty file goes
     * straight to startDownload.
     */
    private void checkAndDownload(final DownloadFileBean bean) {
        if (bean == null) return;
        final String downloadUrl = bean.getDownloadURL();
        final String md5 = bean.getMd5();
        //文件已下载，校验通过后直接安装
        final String filePath = bean.getFilePath();
        boolean isApkExists = checkFileExists(filePath);
        // checkFileExists on the previous line has just set fileLength for this path, so a
        // zero-length file counts as missing.
        if (isApkExists && fileLength > 0) {
            LogUtils.e("UpdateService", "checkAndDownLoad==fileLength:" + fileLength);
            checkMd5Async(md5, filePath, new ResultCallback() {
                @Override
                public void onResult(boolean flag) {
                    // The file is only installed from here when an MD5 was supplied and it
                    // matched; with no MD5, checkMd5 returns true but this branch is skipped and
                    // the file is downloaded again.
                    if (flag && !StringUtils.isEmptyOrNullStr(md5)) {
                        showNotification(getString(R.string.a_1176), bean.getFileName(), 100, bean.getNotifyId(), filePath, bean.getNotifyTime());
                        if (isValidApk(filePath)) {
                            installApk(filePath);
                            if (notificationManager != null) {
                                notificationManager.cancel("UpdateService", bean.getNotifyId());
                            }
                        }
                        //移除下载任务
                        removeTask(downloadUrl);
                        // The task leaves both the map and the downloader even when isValidApk
                        // rejects the file, so it is not retried.
                        UpdateDownloader.getInstance().cancelDownload(downloadUrl);
                    } else {
                        // Re-probes the file so fileLength is current before startDownload copies
                        // it into the bean.
                        checkFileExists(filePath);
                        startDownload(downloadUrl);
                    }
                }
            });
        } else {
            startDownload(downloadUrl);
        }
    }

    /**
     * Hands one queued task to UpdateDownloader. It stops early when there is no network, when the
     * URL is no longer queued or when it is already downloading, so repeated calls from
     * startAllDownloads are harmless.
     */
    private void startDownload(String downloadUrl) {
        LogUtils.e("UpdateService", "downLoadFile==downloadUrl: " + downloadUrl);
        if (!NetworkChecker.isNetworkAvailable(MyApplication.getInstance())) {
            Toast.makeText(this, R.string.a_0108, Toast.LENGTH_SHORT).show();
            return;
        }
        final DownloadFileBean bean = getDownloadTasks().get(downloadUrl);
        if (bean == null) {
            return;
        }
        // The downloader is a shared singleton, so this guard stops a second concurrent transfer
        // of the same URL.
        boolean isDownLoading = UpdateDownloader.getInstance().isDownloading(bean.getDownloadURL());
        LogUtils.e("UpdateService", "downLoadFile==isDownLoading: " + isDownLoading);
        if (isDownLoading) {
            return;
        }
        // Passes the size of any file found on disk by the last checkFileExists call to the
        // downloader through the bean.
        bean.setFileLength(fileLength);
        UpdateDownloader.getInstance().download(this, bean, new DownloadCallback() {
            @Override
            public void onStart() {
                Toast.makeText(UpdateService.this.getApplication(), UpdateService.this.getString(R.string.a_1174), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int progress, DownloadFileBean bean) {
                showNotification(UpdateService.this.getString(R.string.a_1175), bean.getFileName(), progress, bean.getNotifyId(), bean.getFilePath(), bean.getNotifyTime());
            }

            @Override
            public void onFinish(int completeSize, DownloadFileBean bean) {
                onDownloadComplete(completeSize, bean);
            }

            @Override
            public void onFailure(UpdateDownloadRequest.FailureCode errorCode, DownloadFileBean bean) {
                LogUtils.e("UpdateService", "onFailure==:" + errorCode.toString());
                // Only a MemoryOut failure removes the task and its notification; any other
                // failure leaves the task queued, so the next connectivity change or start request
                // retries it.
                if (errorCode.equals(UpdateDownloadRequest.FailureCode.MemoryOut)) {
                    Toast.makeText(UpdateService.this, R.string.a_1178, Toast.LENGTH_SHORT).show();
                    removeTask(bean.getDownloadURL());
                    UpdateDownloader.getInstance().cancelDownload(bean.getDownloadURL());
                    if (notificationManager != null) {
                        notificationManager.cancel("UpdateService", bean.getNotifyId());
                    }
                } else {
                    // Picks between two toasts by checking the network state at the time of
                    // failure.
                    if (NetworkChecker.isNetworkAvailable(MyApplication.getInstance())) {
                        Toast.makeText(UpdateService.this, R.string.a_1173, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(UpdateService.this, R.string.a_0108, Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
    }

    /**
     * Handles a finished transfer: the task is dropped first, so later start requests or network
     * changes do not fetch it again whatever the check result. A present, non-empty file is then
     * MD5-verified and installed, while a failed check deletes it and triggers a device report.
     */
    private void onDownloadComplete(int completeSize, final DownloadFileBean bean) {
        LogUtils.e("UpdateService", "downloadComplete==completeSize:" + completeSize);
        final String downloadUrl = bean.getDownloadURL();
        final String filePath = bean.getFilePath();
        final String md5 = bean.getMd5();
        //移除下载任务
        removeTask(downloadUrl);
        // Also clears the URL from the downloader so a later request for it is not treated as
        // still downloading.
        UpdateDownloader.getInstance().cancelDownload(downloadUrl);

        boolean isApkExists = checkFileExists(filePath);

        // A missing or empty file just clears the notification, with no toast.
        if (isApkExists && fileLength > 0) {
            LogUtils.e("UpdateService", "downloadComplete==fileLength:" + fileLength);
            checkMd5Async(md5, filePath, new ResultCallback() {
                @Override
                public void onResult(boolean flag) {
                    //校验md5
                    if (flag) {
                        showNotification(getString(R.string.a_1176), bean.getFileName(), 100, bean.getNotifyId(), filePath, bean.getNotifyTime());
                        if (isValidApk(filePath)) {
                            installApk(filePath);
                            if (notificationManager != null) {
                                notificationManager.cancel("UpdateService", bean.getNotifyId());
                            }
                        }
                    } else {//校验失败则删除并提示
                        // Deleting the bad file means a later request for the URL starts from an
                        // empty file rather than the corrupt one.
                        deleteLocalFile(filePath);
                        Toast.makeText(UpdateService.this, R.string.a_1518, Toast.LENGTH_SHORT).show();
                        if (notificationManager != null) {
                            notificationManager.cancel("UpdateService", bean.getNotifyId());
                        }
                        // Sends a device report through AppServiceModel after the failed check.
                        initUpdatePresenter();
                    }
                }
            });
        } else {
            if (notificationManager != null) {
                notificationManager.cancel("UpdateService", bean.getNotifyId());
            }
        }
    }

    /**
     * Creates the notification manager lazily on first use, so other paths that test it for null
     * may find it null until a notification has been shown.
     */
    private void showNotification(String tickerText, String title, int progress, int notifyId, String filePath, long notifyTime) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "default");
        builder.setSmallIcon(R.drawable.ic_notification).setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_notification));
        builder.setContentTitle(title);
        // A determinate bar shows only for 1 to 99; for example 50 draws half a bar, while 0 or
        // 100 removes the bar.
        if (progress > 0 && progress < 100) {
            builder.setProgress(100, progress, false);
        } else {
            builder.setProgress(0, 0, false);
        }
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);
        builder.setWhen(notifyTime);
        builder.setTicker(tickerText);
        // At 100 a tap opens the installer for the file; below that the tap target is an empty
        // intent.
        if (progress >= 100) {
            builder.setContentIntent(buildOpenApkIntent(filePath));
        } else {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT));
        }
        // From Android O on, a notification must name an existing channel; creating the "default"
        // channel again on each call is allowed, and its sound is turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel("default",
                    ResUtil.getString(R.string.notification_name), NotificationManager.IMPORTANCE_DEFAULT);
            chan.setSound(null, null);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(chan);
            }
        }
        final String TAG = "UpdateService";
        notificationManager.notify(TAG, notifyId, builder.build());
    }

    /**
     * Builds the installer intent for a notification tap, or an empty intent when the file is not
     * a parseable APK.
     */
    private PendingIntent buildOpenApkIntent(String filePath) {
        LogUtils.e("UpdateService", "getContentIntent: --filePath-----" + filePath);
        // The URI comes from DownloadUtils.getApkUri, and from Android N on the read grant flag
        // lets the installer open it.
        if (isValidApk(filePath)) {
            File sourceFile = new File(filePath);
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            Uri apkUri = DownloadUtils.getApkUri(this, sourceFile);
            LogUtils.e("UpdateService", "getContentIntent: ----apkUri---" + apkUri);
            it.setDataAndType(apkUri, "application/vnd.android.package-archive");
            return PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getActivity(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        }

    }

    /**
     * Starts the system installer for the file straight away; any exception while building or
     * starting the intent is caught and ignored.
     */
    private void installApk(String filePath) {
        LogUtils.e("UpdateService", "installApk: ----filePath---" + filePath);
        try {
            File sourceFile = new File(filePath);
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            Uri apkUri = DownloadUtils.getApkUri(this, sourceFile);
            LogUtils.e("UpdateService", "installApk: ----apkUri---" + apkUri);
            it.setDataAndType(apkUri, "application/vnd.android.package-archive");
            FileUtils.getMIMEType(filePath);
            startActivity(it);
        } catch (Exception e) {

        }

    }

    private String parseFileName(String downloadUrl) {
        if (StringUtils.isEmpty(downloadUrl)) {
            return "unknow";
        }
        String fileName = downloadUrl;
        int urlLength = downloadUrl.length();
        if (downloadUrl.contains("name=") && !downloadUrl.endsWith("name=")) {
            fileName = downloadUrl.substring(downloadUrl.indexOf("name=") + 5, urlLength);
        } else if (downloadUrl.contains("/")) {
            fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1, urlLength);
        } else if (urlLength >= 10) {
            fileName = downloadUrl.substring(urlLength - 10, urlLength);
        }
        return fileName;
    }

    private String buildFilePath(String fileName) {
        return DownloadUtils.getDownloadDir(this) + fileName;
    }

    /**
     * Has a side effect: it overwrites the shared fileLength with the file's size, or 0 when the
     * file is absent.
     */
    private boolean checkFileExists(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            fileLength = file.length();
            return true;
        } else {
            fileLength = 0;
            return false;
        }
    }

    /**
     * A file counts as a valid APK when the package manager can parse its archive info; a
     * truncated or non-APK file yields null.
     */
    private boolean isValidApk(String filePath) {
        final String TAG = "UpdateService";
        Log.e(TAG, "checkAPK==filePath==" + filePath);
        PackageInfo info = getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        Log.e(TAG, "checkAPK==info==" + info);
        boolean isAPk = (info != null);
        Log.e(TAG, "checkAPK==isAPk==" + isAPk);
        return isAPk;
    }

    /**
     * Runs checkMd5 on an IO thread and reports the result on the main thread; if the check
     * throws, onError ignores it and the callback is never called.
     */
    private void checkMd5Async(final String md5, final String filePath, final ResultCallback callback) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                emitter.onNext(UpdateService.this.checkMd5(md5, filePath));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean flag) {
                LogUtils.e("UpdateService", "asCheckMd5==flag==" + flag + "==callBack:" + callback);
                if (callback != null) {
                    callback.onResult(flag);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Returns false for a missing file, true for any existing file when no MD5 is given, and
     * otherwise compares digests.
     */
    private boolean checkMd5(String md5, String filePath) {
        File file = new File(filePath);
        if (!file.exists()) return false;
        if (StringUtils.isEmptyOrNullStr(md5)) return true;
        String fileMd5 = MD5Util.getMD5(file);
        LogUtils.e("UpdateService", "checkMd5==fileMd5:" + fileMd5 + "==md5==" + md5);
        if (StringUtils.isEmptyOrNullStr(fileMd5)) {
            return false;
        } else {
            // Comparison ignores case, so "AB12" matches "ab12".
            return fileMd5.toLowerCase().equals(md5.toLowerCase());
        }
    }

    /**
     * Returns false both when the file is absent and when deletion fails.
     */
    private boolean deleteLocalFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return file.delete();
        } else {
            return false;
        }

    }

    /**
     * Unregisters the receiver registered in onCreate, drops the task map and disposes any pending
     * device report.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
        if (getDownloadTasks() != null) {
            setDownloadTasks(null);
        }
        if (logObserver != null) {
            logObserver.dispose();
            logObserver = null;
        }
        serviceModel = null;
        created = false;
        LogUtils.e("UpdateService", "onDestroy");
    }

    /**
     * Reuses one model and one observer; disposing the earlier subscription first leaves at most
     * one report in progress.
     */
    private void initUpdatePresenter() {
        if (serviceModel == null) {
            serviceModel = new AppServiceModel();
        }
        if (logObserver == null) {
            logObserver = new LogObserver();
        }
        logObserver.dispose();
        serviceModel.reportDeviceInfo(logObserver);
    }

    /**
     * Carries the boolean result of checkMd5Async back to checkAndDownload and onDownloadComplete
     * on the main thread.
     */
    interface ResultCallback {
        void onResult(boolean isSucc);
    }

    /**
     * Restarts every queued task when the network becomes available; when it is not available, it
     * calls retryAll on the downloader.
     */
    class ConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.e("UpdateService", "onReceive==isCreateDone:" + created + "==intent.getActionFacotry()==" + intent.getAction());
            // the first broadcast arrives right after registration and is skipped
            if (!created) {
                created = true;
                return;
            }
            // The action check guards against other broadcasts, though the filter registers only
            // this one.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (NetworkChecker.isNetworkAvailable(MyApplication.getInstance())) {
                    startAllDownloads();
                } else {
                    UpdateDownloader.getInstance().retryAll();
                }
            }
        }
    }

    /**
     * Keeps the Disposable from subscription so initUpdatePresenter and onDestroy can cancel an
     * ongoing report; results are only logged.
     */
    class LogObserver implements Observer<Object> {
        Disposable disposable;

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(Object object) {
            LogUtils.e("UpdateService", "DownloadLogObserver: success");
        }

        @Override
        public void onError(Throwable e) {
            LogUtils.e("UpdateService", "DownloadLogObserver: error");
        }

        @Override
        public void onComplete() {
        }

        /**
         * Safe to call before any subscription or twice, since it checks for null and for disposal
         * first.
         */
        public void dispose() {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
