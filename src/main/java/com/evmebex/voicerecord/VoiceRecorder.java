/*
 * Records a voice message to an AAC file through an external encoder, enforcing a length limit and
 * reporting progress to the caller. startRecording checks the limit, names the file and starts the
 * encoder; updateProgress then polls every 100 ms on the internal handler, sending a volume level
 * to the caller's handler and, near the limit, starting a one-second countdown task whose ticks
 * return through that same handler. stopRecording, discardRecording and stopAndGetDuration cancel
 * timers and handler messages before stopping the encoder; reaching the limit stops it from the
 * handler. convertToAmr afterwards converts the finished AAC file to AMR and reports the result on
 * the UI thread.
 */
package com.evmebex.voicerecord;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.base.config.UserStore;
import com.evmebex.im.listener.StatusCallback;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.util.IMStorageUtil;
import com.lyg.avlive.AVShortVideo;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class VoiceRecorder {
    /**
     * Static, so it is shared by every instance and read through the static isRecording;
     * startRecording sets it and the stop paths and releaseRecorder clear it.
     */
    private static boolean recording;
    private final static DateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss");

    private com.wellenia.VoiceRecorder encoder;

    private String amrFileName;
    private String aacFileName;
    private String amrPath;
    private String aacPath;
    private File recordFile;
    private File cachedFile;
    private Context context;
    private Handler callbackHandler;
    private long startTime;
    private int minSeconds;

    /**
     * Length used by CountdownTask; at 0 or below the task falls back to 10.
     */
    private int countdownSeconds;

    private Timer timer = new Timer();
    private CountdownTask countdownTask;
    /**
     * When false, startRecording caps the limit at 60000.
     */
    private boolean longRecordAllowed;
    public boolean countdownStarted = false;

    /**
     * Used as milliseconds: startRecording rejects values under 1000 and updateProgress compares
     * it with differences of currentTimeMillis.
     */
    public long maxSeconds;
    private StatusCallback recordCallback;

    private static final String TAG = "c";

    /**
     * minSeconds is the whole-second threshold stopAndGetDuration applies; the two-argument
     * constructor passes 1.
     */
    public VoiceRecorder(Context context, Handler handler, int minSeconds) {
        this.context = context;
        this.callbackHandler = handler;
        this.minSeconds = minSeconds;
    }

    public VoiceRecorder(Context context, Handler handler) {
        this(context, handler, 1);
    }

    /**
     * Expects setCallback and setMaxSeconds first: a limit of 0 or less reports
     * onMaxDurationUnset, 1 to 999 reports onMaxDurationTooShort, and both return without
     * recording. Any setup exception is logged and the encoder released.
     */
    public void startRecording(String targetId) {
        cachedFile = null;
        File voicePath = IMStorageUtil.getVoicePath(context, null);
        if (!voicePath.exists()) {
            FileUtils.mkDirs(voicePath.getPath());
        }
        try {
            // Stops a previous encoder and clears the old countdown and pending handler messages,
            // so the new session starts with countdownStarted false.
            releaseRecorder();
            cancelTimers();
            if (maxSeconds <= 0) {
                recordCallback.onMaxDurationUnset();
                encoder = null;
                return;
            } else if (maxSeconds > 0 && maxSeconds < 1000) {
                recordCallback.onMaxDurationTooShort();
                encoder = null;
                return;
            }
            // For example 90000 becomes 60000 unless longRecordAllowed is set; values from 1000 to
            // 60000 are kept.
            if (maxSeconds > 60000 && !longRecordAllowed) {
                maxSeconds = 60000;
            }
            recording = true;
            startTime = System.currentTimeMillis();
            String uid = UserStore.getHxUserId();
            // Recording to oneself gives targetId, a dash, the timestamp pattern and .aac; other
            // targets use the storage helper's naming.
            if (!TextUtils.isEmpty(uid) && uid.equals(targetId)) {
                aacFileName = targetId + "-" + timestampFormat.format(new Date(System.currentTimeMillis())) + ".aac";
            } else {
                aacFileName = IMStorageUtil.createVoiceFileName(ChatContentMessage.ChatMessageDirect.Send, targetId, System.currentTimeMillis());
            }
            aacPath = voicePath + "/" + aacFileName;
            recordFile = new File(aacPath);
            encoder = new com.wellenia.VoiceRecorder(recordFile.getAbsolutePath(), 44100, 1);
            encoder.startRecording();
            // startTime is taken again after the encoder has started, so elapsed times leave out
            // encoder startup.
            startTime = System.currentTimeMillis();
            updateProgress();
        } catch (Exception e) {
            LogUtils.showException(e);
            releaseRecorder();
        }
    }

    /**
     * Needs aacPath from an earlier startRecording; builds the AMR name the same way as the AAC
     * one and passes both paths to the converter, whose progress values are posted to the UI
     * thread.
     */
    public void convertToAmr(String targetId,Callback<Boolean> callback){
        File voicePath = IMStorageUtil.getVoicePath(context);
        if (!voicePath.exists()) {
            FileUtils.mkDirs(voicePath.getPath());
        }
        String uid = UserStore.getHxUserId();
        if (!TextUtils.isEmpty(uid) && uid.equals(targetId)) {
            amrFileName = targetId + "-" + timestampFormat.format(new Date(System.currentTimeMillis())) + ".amr";
        } else {
            amrFileName = IMStorageUtil.createAmrVoiceFileName(ChatContentMessage.ChatMessageDirect.Send, targetId, System.currentTimeMillis());
        }
        amrPath = voicePath + "/" + amrFileName;
        AVShortVideo.convertAacToAmr(aacPath,amrPath, progress -> {
            notifyConvertProgress(callback,progress);
        });
    }

    private void notifyConvertProgress(Callback callback,int progress) {
        UIHandler.get().post(() -> {
            handleConvertResult(progress,callback);
        });
    }

    /**
     * Only a progress value of 1 with the AMR file on disk reports true; any other value, or a
     * missing file, clears amrPath and amrFileName and reports false, so getAmrPath then returns
     * null.
     */
    private void handleConvertResult(int progress,Callback callback){
        if(progress == 1){
            //转换成功后仍需确认amr文件存在
            if(FileUtils.isFileExists(amrPath)) {
                callback.call(true);
            }else{
                amrPath = null;
                amrFileName = null;
                callback.call(false);
            }
        }else{
            amrPath = null;
            amrFileName = null;
            callback.call(false);
        }
    }

    /**
     * With a limit over 10000 ms the countdown starts once elapsed passes the limit minus 10000,
     * such as at 50000 ms of 60000; with 10000 ms or less it stops and reports onRecorded with the
     * limit itself once elapsed reaches it.
     */
    private void updateProgress() {
        if (maxSeconds > 10000) {
            if (System.currentTimeMillis() - startTime > maxSeconds - 10000 && !countdownStarted) {
                if (timer == null) timer = new Timer();
                countdownTask = new CountdownTask();
                timer.schedule(countdownTask, 0, 1000);
                // Removing the queued poll before recursing keeps a single progress loop; the
                // recursive call sees countdownStarted set and falls through to the volume update.
                handler.removeCallbacks(progressUpdater);
                // XOR with true flips the flag; the guard above ensures it goes from false to
                // true.
                countdownStarted ^= true;
                updateProgress();
                return;
            }
        } else {
            if (System.currentTimeMillis() - startTime >= this.maxSeconds) {
                if (encoder != null) {
                    encoder.stopRecording();
                    encoder = null;
                }
                recordCallback.onRecorded(aacPath, this.maxSeconds);
                handler.removeCallbacks(progressUpdater);
                return;
            }
        }
        if (encoder != null) {
            Message msg = new Message();
            // The cast applies to getVolume alone, then the integer is scaled by 13/30 with
            // truncation: a volume of 60 gives 26.
            msg.what = (int) encoder.getVolume() * 13 / 30;
            callbackHandler.sendMessage(msg);
            handler.postDelayed(progressUpdater, 100);
        }
    }

    /**
     * Timers are cancelled first so no countdown or poll fires after the encoder is gone; the
     * duration passed to onRecorded is in milliseconds.
     */
    public void stopRecording() {
        cancelTimers();
        recording = false;
        if (encoder != null) {
            try {
                encoder.stopRecording();
                encoder = null;
                // A recording under one second is deleted and reported through onTooShort instead
                // of being delivered.
                if (System.currentTimeMillis() - startTime < 1000) {
                    if (recordFile != null && recordFile.exists() && recordFile.isFile()) {
                        recordFile.delete();
                        recordFile = null;
                    }
                    recordCallback.onTooShort();
                } else {
                    recordCallback.onRecorded(aacPath, System.currentTimeMillis() - startTime);
                }
            } catch (Throwable e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Same shutdown as stopRecording, but deletes any existing file and calls no callback; without
     * a running encoder only the timers are cleared.
     */
    public void discardRecording() {
        cancelTimers();
        recording = false;
        if (encoder != null) {
            try {
                encoder.stopRecording();
                encoder = null;
                if (recordFile != null && recordFile.exists() && recordFile.isFile()) {
                    recordFile.delete();
                    recordFile = null;
                }
            } catch (Throwable e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Returns whole seconds, -1 when no encoder ran or the file is missing or empty, and 0 when
     * under minSeconds. With minSeconds 1, 2700 ms gives 2 and 800 ms gives 0; with minSeconds 0,
     * 800 ms gives 0, which Math.max lifts to 1.
     */
    public long stopAndGetDuration() {
        long duration = -1;
        recording = false;
        cancelTimers();
        if (encoder != null) {
            try {
                encoder.stopRecording();
                encoder = null;
                if (recordFile != null && recordFile.exists() && recordFile.isFile() && recordFile.length() > 0) {
                    duration = (System.currentTimeMillis() - startTime) / 1000;
                    if (duration < minSeconds) {
                        duration = 0;
                    } else {
                        duration = Math.max(1, duration);
                    }
                }
                // A result of 0 or -1 deletes any file left behind, so only kept recordings stay
                // on disk.
                if (duration <= 0 && recordFile != null && recordFile.exists() && recordFile.isFile()) {
                    recordFile.delete();
                    recordFile = null;
                }
            } catch (Exception e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
        return duration;
    }

    private void releaseRecorder() {
        recording = false;
        if (encoder != null) {
            encoder.stopRecording();
            encoder = null;
        }
    }

    /**
     * Drops the Timer, which updateProgress recreates when needed, and removes every callback and
     * message on the internal handler, including the progress poll and queued countdown messages.
     */
    private void cancelTimers() {
        countdownStarted = false;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Stops the encoder if the object is collected while it is still recording.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        releaseRecorder();
    }

    public void setMinSeconds(int minSeconds) {
        this.minSeconds = Math.max(minSeconds, 0);
    }

    /**
     * Runs on the Timer thread and only sends messages to the handler, so callbacks reach the
     * caller on the handler's thread.
     */
    public class CountdownTask extends TimerTask {

        private int remainingSeconds;

        public CountdownTask() {
            if (countdownSeconds > 0) {
                remainingSeconds = countdownSeconds;
            } else {
                remainingSeconds = 10;
            }
        }

        /**
         * With the default 10, ticks at 0 to 9 s report 10 down to 1 as message 10002, and the
         * tick at 10 s goes below zero, sends 10001 and cancels the timer.
         */
        @Override
        public void run() {
            --remainingSeconds;
            if (remainingSeconds < 0) {
                handler.sendEmptyMessage(10001);
                timer.cancel();
            } else {
                Message msg = new Message();
                msg.what = 10002;
                msg.arg1 = remainingSeconds + 1;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * Built during construction on the constructing thread's looper, so the recorder has to be
     * created on a thread that has a Looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Ends the recording at the limit: the encoder is stopped and onRecorded gets the
                // elapsed milliseconds, provided an AAC path was set.
                case 10001:
                    if (!TextUtils.isEmpty(aacPath)) {
                        if (encoder != null) {
                            encoder.stopRecording();
                            encoder = null;
                        }
                        recordCallback.onRecorded(aacPath, System.currentTimeMillis() - startTime);
                    }
                    break;

                case 10002:
                    recordCallback.onCountdown(msg.arg1);
                    break;

                default:
                    break;
            }
        }
    };

    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };

    public static boolean isRecording() { return recording; }

    public String getAmrFileName() {
        return amrFileName;
    }

    public String getAacFileName() {
        return aacFileName;
    }

    public String getAmrPath() {
        return amrPath;
    }

    public String getAacPath() {
        return aacPath;
    }

    public void setCallback(StatusCallback recordCallback) {
        this.recordCallback = recordCallback;
    }

    public void setMaxSeconds(long max) {
        maxSeconds = max;
    }

    /**
     * Caps level at 60 and maps it linearly onto a width from 60 dp to 240 dp in pixels: level 30
     * gives 60 + 180 * 30 / 60 = 150 dp. A level of 0 or below uses wrap content instead.
     */
    public static void updateVolumeView(ViewGroup mContentView, int level, Activity mContext) {
        if (level > 60) {
            level = 60;
        }
        int maxWidth = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 240);
        int minWidth = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 60);
        android.view.ViewGroup.LayoutParams p = mContentView.getLayoutParams();
        int width = ((maxWidth - minWidth) * level) / 60 + minWidth;
        if (level <= 0) {
            p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            p.width = width;
        }
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(p);
    }
}
