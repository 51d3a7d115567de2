/*
 * Keeps sound-effect audio files cached by id and refreshes them from a URL. loadSoundEffect
 * answers at once from a non-empty cached file, and in every case it queues a forced download
 * through downloadWithPermission, which first asks for storage permission via RxPermissions.
 * FileDownloadCallback reports the file path on success and null on failure. A denied permission
 * or a missing activity also reports null.
 */
package com.evmebex.voices

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import com.evmebex.android.lib.utils.AppManager
import com.evmebex.android.lib.utils.LogUtils
import com.evmebex.android.lib.utils.ResUtil
import com.evmebex.android.lib.utils.ToastUtil
import com.evmebex.common.R
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File

class SoundEffectManager {
    private var permissions: RxPermissions? = null

    companion object {
        @Volatile
        private var instance: SoundEffectManager? = null

        fun getInstance(): SoundEffectManager {
            // Double-checked locking: the volatile read skips the lock once the instance exists,
            // and the second check inside the lock stops two threads from each creating one.
            return instance ?: synchronized(this) {
                instance ?: SoundEffectManager().also { instance = it }
            }
        }
    }


    private fun downloadWithPermission(context: Context, filePath: String, url: String, callback: ((String?) -> Unit)?) {
        // 权限请求逻辑
        requestStoragePermission(context) {
            if (it){
                val downloadTask = FileDownloadCallback(filePath, callback)
                // setPath with false treats filePath as the file itself, not a folder. Force
                // re-download fetches even when the file already exists, with one automatic retry
                // and no progress callbacks.
                FileDownloader.getImpl().create(url)
                    .setPath(filePath, false)
                    .setCallbackProgressTimes(0)
                    .setTag(url)
                    .setForceReDownload(true)
                    .setAutoRetryTimes(1)
                    .setListener(downloadTask)
                    .asInQueueTask()
                    .enqueue()
                // Starts the queued tasks bound to this listener, serially since the flag is
                // false.
                FileDownloader.getImpl().start(downloadTask, false)
            }else{
                ToastUtil.s(ResUtil.getString(R.string.a_1167))
                callback?.invoke(null)
            }
        }
    }

    fun loadSoundEffect(context: Context, id: Long, url: String, callback: (String?) -> Unit) {
        val effectFilePath = getEffectFilePath(id)
        val file = File(effectFilePath)

        // A cached file gets its one callback with the path right away. The refresh download then
        // passes a null callback, so the caller is not called a second time.
        if (file.exists() && file.isFile && file.length() > 0) {
            callback(file.absolutePath)
            LogUtils.d("声效文件已存在，更新资源"+file.exists())
            downloadWithPermission(context, file.absolutePath, url, null)
            return
        }
        LogUtils.d("声效文件不存在，网络获取资源")
        downloadWithPermission(context, file.absolutePath, url, callback)
    }

    fun getEffectFilePath(id: Long): String {
        // The id is appended straight after the cache directory string, so id 42 gives the cache
        // directory followed by sound_effect_42.mp3; no separator is added here.
        return VoicePlayer.getCacheDir() + "sound_effect_${id}.mp3"
    }

    /**
     * The activity comes from the context itself or, failing that, from AppManager's current
     * activity. The callback gets true only when both storage permissions are granted.
     */
    @SuppressLint("CheckResult")
    private fun requestStoragePermission(context: Context, callback: (Boolean) -> Unit) {
        // 使用 RxPermissions 申请存储读写权限
        val activity = when (val target: Any = context) {
            is Activity -> target
            is Fragment -> target.activity
            else -> AppManager.getAppManager().currentActivity()
        }

        // RxPermissions cannot be built without an activity, so the request is reported as denied.
        if (activity == null) {
            callback(false)
            return
        }

        // The field is replaced on each call, so it holds only the latest request's RxPermissions.
        permissions = RxPermissions(activity)
        permissions
            ?.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ?.subscribe { granted -> callback(granted) }
    }

    class FileDownloadCallback(
        private val filePath: String,
        private val callback: ((String?) -> Unit)?
    ) : FileDownloadListener() {
        // 下载完成回调
        override fun completed(task: BaseDownloadTask) {
            LogUtils.d("声效文件下载成功")
            callback?.invoke(filePath)
            // Unbinds the download service only if no other task is still running.
            FileDownloader.getImpl().unBindServiceIfIdle()
        }

        // 下载失败回调
        override fun error(task: BaseDownloadTask, e: Throwable) {
            LogUtils.d("声效文件下载失败")
            callback?.invoke(null)
        }

        // 实现其他必要的回调方法
        override fun pending(task: BaseDownloadTask, soFar: Int, total: Int) {}
        override fun warn(task: BaseDownloadTask) {}
        override fun progress(task: BaseDownloadTask, soFar: Int, total: Int) {}
        override fun paused(task: BaseDownloadTask, soFar: Int, total: Int) {}
    }
}
