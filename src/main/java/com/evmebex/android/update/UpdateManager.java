/*
 * Singleton that asks the server whether a newer app version exists, keeps the last response,
 * decides when to show the upgrade dialog and may start a background APK download. checkUpdate
 * passes an ApiObserver to VersionUpdateModel, and its result arrives in onCheckResult.
 * onCheckResult stores the response, records the version name in PreferenceStore, may start a
 * download, shows the dialog through showDialog and broadcasts the version locally. The silent
 * flag, set by the dialog's buttons, decides whether a finished download is installed straight
 * away.
 */
package com.evmebex.android.update;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.evmebex.android.bean.UpdateResponse;
import com.evmebex.android.download.DownloadTaskManager;
import com.evmebex.android.helper.ApkInstaller;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.update2.VersionUpdateModel;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.animation.PreferenceStore;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.io.File;
import java.util.Date;

public class UpdateManager {
    private ApiObserver task;
    private UpdateResponse response;
    private UpdateVersionDialog dialog;
    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    private static final class SingletonHolder {
        private static final UpdateManager instance = new UpdateManager();
    }

    private boolean silent = false;

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return SingletonHolder.instance;
    }

    public void cancelTask() {
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    public void checkUpdate(boolean isBackground) {
        // Any earlier check is cancelled before a fresh observer is created for this one.
        cancelTask();
        if (task == null) {
            task = new ApiObserver<UpdateResponse>(null,o->onCheckResult(isBackground,o),e->onCheckError(e));
        } else {
            task.cancel();
        }
        VersionUpdateModel.getInstance().checkUpdate(task);
    }

    /**
     * 检测是否有新版本的结果回调
     */
    private void onCheckResult(boolean isBackground, UpdateResponse response) {
        this.response = response;
        // Local listeners receive the new version name in UPDATE_INFO, or an empty string when the
        // response is null.
        Intent intent = new Intent("SETTING_NEW_VERSION");
        if (response == null) {
            intent.putExtra("UPDATE_INFO", "");
            //有缓存的时候清除缓存
            clearVersionCache();
        } else {
            if (response.isValid()) {
                String newVersion = response.getNew_version();
                String fileDir = ApkInstaller.getApkDirectory(AppMaster.getInstance().getAppContext());
                PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "new_version_name", newVersion);//保存更新版本号
                if (response.getForce_update() == 0) {//不是强制更新
                    boolean isExist = ApkInstaller.isApkDownloaded(AppMaster.getInstance().getAppContext(), response.getNew_version());
                    // A non-forced update is pre-downloaded only when the APK for this version is
                    // not yet on disk and the reported network type is 1.
                    if(!isExist&&DeviceUtils.getNetworkType(AppMaster.getInstance().getAppContext()) == 1){
                        download(response.getApk_url(), fileDir, newVersion);
                    }
                    // A background check shows the dialog every time. Otherwise the dialog appears
                    // at most once per calendar day, tracked by the yyyyMMdd date stored under
                    // show_dialog_update.
                    if(isBackground){
                        showDialog();
                    }else{
                        String lastShowDate = PreferenceStore.getString(AppMaster.getInstance().getAppContext(), "show_dialog_update", "");
                        String currentDate = DateUtil.date2yyyyMMdd(new Date());
                        if (TextUtils.isEmpty(lastShowDate) || !lastShowDate.equals(DateUtil.date2yyyyMMdd(new Date()))) {//今天还么有提示过
                            showDialog();
                            PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "show_dialog_update", currentDate);
                        }
                    }
                } else {
                    showDialog();
                }
            } else {
                //当前已是最新版本不提示更新
                clearVersionCache();
            }

            // This is also set when the response is invalid, so listeners get the version string
            // even when no update is offered.
            intent.putExtra("UPDATE_INFO", response.getNew_version());

        }
        LocalBroadcastManager.getInstance(AppMaster.getInstance().getAppContext()).sendBroadcast(intent);
    }

    //清除版本缓存
    private void clearVersionCache() {
        PreferenceStore.remove(AppMaster.getInstance().getAppContext(), "new_version_name");
    }

    /**
     * Errors are ignored: no broadcast is sent and the stored response stays unchanged.
     */
    private static void onCheckError(ApiException e) {
    }

    /**
     * 显示升级弹窗
     */
    public void showDialog() {
        // Does nothing while a dialog is showing, when the last response is missing or invalid, or
        // when no live activity is current; builder.build() also shows the dialog.
        if (dialog == null || !dialog.isShowing()) {
            if (response == null || !response.isValid()) return;
            // Only force_update equal to 1 makes the dialog non-cancelable.
            boolean forced = response.getForce_update()==1;
            Activity activity = AppManager.getAppManager().currentActivity();
            if(activity!=null&&!activity.isFinishing()) {
                UpdateVersionDialog.Builder builder = new UpdateVersionDialog.Builder(activity);
                builder.setResponse(response);
                builder.setForced(forced);
                dialog = builder.build();
            }
        }
    }

    public void download(String url, String fileDir, String newVersion) {
        File file = new File(fileDir);
        if (!file.exists()) {
            // mkdir creates only the last directory level. fileDir is later joined to the file
            // name without a separator, so it must already end with one.
            file.mkdir();
        }

        String fileName = ApkInstaller.getApkFileName(newVersion);
        PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "new_version_name", newVersion);
        String filePath = fileDir + fileName;


        // A null task means none was created and nothing starts; onDownloadUpdate is the
        // completion callback.
        BaseDownloadTask task = DownloadTaskManager.getInstance().createTask(filePath, url,
                this::onDownloadUpdate,null);
        if (task != null) {
            task.start();
        }

    }
    /**
     * 后台下载完成回调
     */
    private void onDownloadUpdate(BaseDownloadTask task) {

        // Installs only after the user chose to update in the dialog, which sets silent. The path
        // is rebuilt from the saved version name, so it matches the downloaded file only if that
        // name has not changed since the download started.
        if (this.silent) {

            String fileDir = ApkInstaller.getApkDirectory(AppMaster.getInstance().getAppContext());
            String newVersion = PreferenceStore.getString(AppMaster.getInstance().getAppContext(), "new_version_name", "");
            String fileName = ApkInstaller.getApkFileName(newVersion);
            String filePath = fileDir + fileName;
            ApkInstaller.installApk(AppMaster.getInstance().getAppContext(), filePath);//静默更新
        }

    }
}
