/*
 * Plays one voice clip at a time through a single MediaPlayer held by a lazily created singleton.
 * Calls must come in order: setSource stores the source, loop flag and suffix and works out
 * storage permission into the ready flag, and only then is play called. play drops any running
 * download or playback. Non-http sources go straight to playLocal, which opens a file stream, a
 * raw resource or an asset descriptor and prepares it asynchronously. An http source is first
 * looked up in PreferenceStore; if it is not found there, it is downloaded to a timestamped file
 * in the per-user cache folder and then played. Every outcome reaches the caller through
 * PlayCallback.
 */
package com.evmebex.voices;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.Digest;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.common.R;
import com.evmebex.env.AppPaths;
import com.evmebex.animation.PreferenceStore;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadLargeFileListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VoicePlayer {
    //针对文件名时间戳的DateFormat
    public static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
    private static VoicePlayer instance;
    private Context context;
    /**
     * Built once, from the first Activity passed to setSource. release clears it.
     */
    private com.tbruyelle.rxpermissions2.RxPermissions permissions;

    private MediaPlayer mediaPlayer;
    private String sourcePath;               //数据源路径
    private boolean looping;                 //是否循环播放标记
    /**
     * Starts false and is written only by requestPermission and the permission results. play
     * refuses to start while it is false.
     */
    private boolean ready;                   //是否允许播放标记
    private boolean downloading;             //是否正在下载标记
    /**
     * Holds the FileDownloader id that cancelDownload pauses. playLocal resets it to 0.
     */
    private int downloadTaskId;             //下载任务id
    private AudioManager audioManager;       //音量管理
    private String fileSuffix;               //文件后缀


    /**
     * Uses double-checked locking, so only the first caller pays for the lock.
     */
    public static VoicePlayer getInstance() {
        if (instance == null) {
            synchronized (VoicePlayer.class) {
                if (instance == null) {
                    instance = new VoicePlayer();
                }
            }
        }
        return instance;
    }

    /**
     * An empty path, or a source type other than file or http (such as res or asset), needs no
     * permission. A file source asks for read access. An http source also asks for write access,
     * because the download is saved under getCacheDir. When no RxPermissions exists (no Activity
     * was ever given), permission is assumed.
     */
    private void requestPermission() {
        if (StringUtils.isEmptyOrNullStr(sourcePath)) {
            ready = true;
            return;
        }
        switch (SourceWapper.getType(sourcePath)) {
            case "file":
                if (permissions != null) {
                    permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(this::onStoragePermissionResult);
                } else {
                    ready = true;
                }
                break;
            case "http":
                if (permissions != null) {
                    permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(this::onStorageWritePermissionResult);
                } else {
                    ready = true;
                }
                break;
            default:
                ready = true;
                break;
        }
    }

    //权限申请回调,只申请了SD读取权限
    private void onStoragePermissionResult(Boolean state) throws Exception {
        ready = state;
    }

    /**
     * Same rule for the read-and-write request made for http sources: ready takes the single
     * combined result.
     */
    private void onStorageWritePermissionResult(Boolean state) throws Exception {
        ready = state;
    }

    ////----------------------设置绑定播放源-----------------------------------------
    private Activity toActivity(Context context) {
        if (context == null || !(context instanceof Activity)) {
            return null;
        }
        return (Activity) context;
    }

    public void setSource(Context context, String sourcePath, boolean looping, String  fileSuffix) {
        Activity activity = toActivity(context);
        if (permissions == null && activity != null) {
            try {
                permissions = new com.tbruyelle.rxpermissions2.RxPermissions(activity);
            } catch (NullPointerException e) {
                LogUtils.showException(e);
            }
        }
        // Only the application context is kept, so the Activity is not held by the singleton.
        // context itself must not be null.
        this.context = context.getApplicationContext();
        this.sourcePath = sourcePath;
        // Permission is judged against the new source, so a file or http source is asked for
        // before it is played.
        requestPermission();
        this.looping = looping;
        // An explicit suffix wins. Otherwise the extension of sourcePath is used, for example
        // "aac" for a path ending in a.aac, and "mp3" when the path has no extension.
        this.fileSuffix = StringUtils.isEmptyOrNullStr(fileSuffix) ? getDefaultExtension() :  fileSuffix;
        this.resetVolume();     //重置音量
    }

    private String getDefaultExtension() {
        String ext = FileUtils.getFileExtension(sourcePath);
        return StringUtils.isEmptyOrNullStr(ext) ? "mp3" : ext;
    }

    //音量管理
    private void resetVolume() {
        if (audioManager == null) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        int type = AudioManager.STREAM_MUSIC;
        // Writes the current music-stream volume back unchanged. Flags 0 means no volume UI is
        // shown.
        audioManager.setStreamVolume(type, audioManager.getStreamVolume(type), 0);
    }

    ////---------------------------播放状态判断---------------------------
    private boolean isPlaying() {
        return (mediaPlayer != null && mediaPlayer.isPlaying());
    }

    private boolean isDownloading() {
        return downloading;
    }

//------------------------播放相关动作----------------------------------------------

    //启动播放动作
    public void play(PlayCallback callback) {
        // notifyResult with false also releases any player and ends with onReady(false).
        if (!ready) {
            notifyResult(callback, false, ResUtil.getString(R.string.permission_denied));
            return;
        }
        //状态处理
        if (isDownloading()) {
            cancelDownload();
            downloading = false;
        }
        // Only a playing player is released here. A paused one is kept and reset by playStream or
        // playDescriptor.
        if (isPlaying()) {
            releasePlayer();
        }
        //数据源类型判定
        String uri = sourcePath;
        // Empty paths also take this branch, where playLocal reports file_not_found.
        if (StringUtils.isEmpty(uri) || !"http".equals(SourceWapper.getType(uri))) {
            playLocal(uri, callback);
            return;
        }
        // Downloaded files are looked up by the source url; download stores the same key on
        // success, so an existing voice file there skips the network.
        String localFilePath = PreferenceStore.getString(context, uri, "");
        File local = FileUtils.getFileByPath(localFilePath);
        if (FileUtils.isFileExists(local) && FileUtils.isVoiceFile(local)) {
            playLocal(SourceWapper.file(local), callback);
        } else {
            download(uri, callback);
        }
    }

    //下载音频文件
    private void download(String url, PlayCallback callback) {
        // The flag is set before the task starts, so isActive reports true and a new play cancels
        // this download.
        downloading = true;
        if (callback != null) {
            callback.onLoadingChanged(true);
        }
        // Each download gets a new path, so earlier cached files are not overwritten.
        String localFilePath = buildLocalPath();
        // false tells FileDownloader that the path is a file, not a folder. One automatic retry is
        // made before error is called.
        downloadTaskId = FileDownloader.getImpl().create(url)
                .setPath(localFilePath, false)
                .setTag(url)
                .setAutoRetryTimes(1)
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Records the mapping before playing, so the next play of this url skips
                        // the network.
                        PreferenceStore.putString(context, url, localFilePath);
                        if (callback != null) {
                            callback.onLoadingChanged(false);
                        }
                        downloading = false;
                        playLocal(localFilePath, callback);
                        FileDownloader.getImpl().unBindServiceIfIdle();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        if (callback != null) {
                            callback.onLoadingChanged(false);
                        }
                        downloading = false;
                        // The exception text is replaced by network_unavailable when the device
                        // has no connection. The partial file is then deleted, so it never becomes
                        // a cache hit.
                        String msg = e.getMessage();
                        if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext()))
                            msg = ResUtil.getString(R.string.network_unavailable);
                        notifyResult(callback, false, msg);
                        FileUtils.deleteFile(localFilePath);

                    }
                })
                .start();
    }


    //播放结果通知
    private void notifyResult(PlayCallback callback, boolean success, String error) {
        // On failure the player is released first. onError is sent only for a non-empty message,
        // so completion (which passes null) produces only onReady(false). onReady always follows
        // when a callback exists.
        if (!success) {
            releasePlayer();
            if (!StringUtils.isEmpty(error) && callback != null) {
                callback.onError(error);
            }
        }
        if (callback != null) {
            callback.onReady(success);
        }
    }

    //播放本地已存在的音频文件
    private void playLocal(String path, PlayCallback callback) {
        downloadTaskId = 0;
        // localPath is what SourceWapper.get returns for the typed path. The file and asset cases
        // use it, while the default case opens the raw path.
        String localPath = SourceWapper.get(path);
        AssetFileDescriptor descriptor = null;
        if (StringUtils.isEmpty(localPath)) {
            notifyResult(callback, false, ResUtil.getString(R.string.file_not_found));
            return;
        }
        try {
            switch (SourceWapper.getType(path)) {
                case "file":
                    if (!FileUtils.isFileExists(localPath)) {
                        notifyResult(callback, false, ResUtil.getString(R.string.file_not_found));
                        return;
                    }
                    playStream(new FileInputStream(localPath), callback);
                    break;
                case "res":
                    try {
                        // The resource id is parsed from the path. A missing resource leaves
                        // descriptor null, and the method returns without any callback; the asset
                        // case behaves the same way.
                        descriptor = AppMaster.getInstance().getAppContext().getResources().openRawResourceFd(ValueOf.toInt(SourceWapper.get(path)));
                    } catch (Resources.NotFoundException e) {
                        // ignore
                    }
                    if (descriptor == null) return;
                    playDescriptor(descriptor, callback);
                    break;
                case "asset":
                    try {
                        descriptor = AppMaster.getInstance().getAppContext().getAssets().openFd(localPath);
                    } catch (IOException e) {
                        // ignore
                    }
                    if (descriptor == null) return;
                    playDescriptor(descriptor, callback);
                    break;
                default:
                    // An untyped path is opened as a plain file. A missing file throws
                    // FileNotFoundException, which is reported below.
                    playStream(new FileInputStream(path), callback);
                    break;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            notifyResult(callback, false, e.getMessage());
        }
    }

    //播放AssetFileDescriptor
    private void playDescriptor(AssetFileDescriptor descriptor, PlayCallback callback) {
        if (descriptor == null) {
            notifyResult(callback, false, ResUtil.getString(R.string.file_not_found));
            return;
        }
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            // reset returns a reused player to its idle state, which setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(looping);
            mediaPlayer.setOnCompletionListener(new CompletionListener(callback));
            mediaPlayer.setOnErrorListener(new ErrorListener(callback));
            mediaPlayer.setOnPreparedListener(new PreparedListener(callback));
            // Preparation runs in the background. Playback begins only in PreparedListener, which
            // reports the result.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            notifyResult(callback, false, e.getMessage());
        } finally {
            if (descriptor != null) {
                try {
                    // The descriptor may be closed as soon as setDataSource returns. A close
                    // failure is still reported as a failed play and releases the player.
                    descriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    notifyResult(callback, false, e.getMessage());
                }
            }
        }
    }


    //播放FileInputStream
    private void playStream(FileInputStream stream, PlayCallback callback) {
        if (stream == null) {
            notifyResult(callback, false, ResUtil.getString(R.string.file_not_found));
            return;
        }
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            // Takes the stream's file descriptor, so the stream can be closed in finally while
            // preparation continues.
            mediaPlayer.setDataSource(stream.getFD());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(looping);
            mediaPlayer.setOnCompletionListener(new CompletionListener(callback));
            mediaPlayer.setOnErrorListener(new ErrorListener(callback));
            mediaPlayer.setOnPreparedListener(new PreparedListener(callback));
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            notifyResult(callback, false, e.getMessage());
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    notifyResult(callback, false, e.getMessage());
                }
            }
        }
    }


    //处理播放动作监听
    private class PreparedListener implements MediaPlayer.OnPreparedListener {

        private PlayCallback callback;

        public PreparedListener(PlayCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // Success is reported to the caller before start is called.
            notifyResult(callback, (mediaPlayer != null)
                    , (mediaPlayer == null) ? ResUtil.getString(R.string.player_init_failed) : null);      //执行回调
            if (mediaPlayer != null) {
                mediaPlayer.start();                                               //开始播放
            }
        }
    }

    //播放异常处理
    private class ErrorListener implements MediaPlayer.OnErrorListener {
        private PlayCallback callback;

        public ErrorListener(PlayCallback callback) {
            this.callback = callback;
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            // Reports playback_error, which also releases the player, and returns false rather
            // than claiming the error was handled.
            notifyResult(callback, false, ResUtil.getString(R.string.playback_error));
            return false;
        }
    }

    //播放完成监听
    private class CompletionListener implements MediaPlayer.OnCompletionListener {
        private PlayCallback callback;

        public CompletionListener(PlayCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // A null message means the caller gets only onReady(false) and the player is released.
            // A looping player does not reach this listener.
            notifyResult(callback, false, null);
        }
    }

    //------播放控制--------------------------------------
    public void resume() {
        // Restarts only a player that exists and is not playing. IllegalStateException, for
        // example from a player that is not yet prepared, is only logged.
        try {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    //释放播放器
    private void releasePlayer() {
        // If stop throws IllegalStateException, release and the nulling are skipped, and the field
        // keeps the old player.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            mediaPlayer = null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void cancelDownload() {
        if (isDownloading()) {
            // Pauses the task by id rather than deleting it.
            FileDownloader.getImpl().pause(downloadTaskId);
            downloading = false;
        }
    }

    public boolean isLooping() {
        // The player's own flag wins only when it is true. Otherwise the field is used, so a
        // player that is not looping plus a field set to true gives true.
        return mediaPlayer != null && mediaPlayer.isLooping() ? true : looping;
    }

    public boolean isActive() {
        return isDownloading() || isPlaying();
    }

    public void stop() {
        cancelDownload();
        releasePlayer();
        // Clearing the flag lets PlayRequest.play stop this player next time.
        looping = false;
    }

    public void release() {
        if (permissions != null) {
            // Dropping the helper makes the next setSource build a new one from whatever Activity
            // it is given.
            permissions = null;
        }
        stop();
    }


    //构造本地文件路径
    private String buildLocalPath() {
        long now = System.currentTimeMillis();
        String fileName = DATE_FORMAT.format(new Date(now));
        String localFileName = fileName + "." +  fileSuffix;
        // getCacheDir ends with a separator, so the name can be appended directly.
        return getCacheDir() + localFileName;
    }

    //本地语音缓存文件夹路径
    public static String getCacheDir() {
        // Each user gets a separate folder named by the MD5 of their id string, so cached voices
        // are not shared between accounts.
        String userID = Digest.computeMD5(String.valueOf(UserStore.getHxUserId()));
        String path = AppPaths.getVoiceRootDir() + userID + File.separator;
        //文件夹没创建时要创建一个文件夹
        File dir = new File(path);
        if(!dir.exists()){
            dir.mkdirs();
        }
        return path;
    }


    //------------回调接口-----------------------------------------------------
    public interface PlayCallback {

        void onError(String msg);

        void onReady(boolean state);

        void onLoadingChanged(boolean isLoading);
    }


}
