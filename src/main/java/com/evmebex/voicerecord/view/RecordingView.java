/*
 * A press-and-hold text view that records voice messages. Pressing starts a VoiceRecorder and
 * shows a floating dialog with a mic level image, and sliding the finger above the form_Y line
 * marks the take for cancelling. Releasing either stops and drops the take, or posts a 100 ms
 * delayed message that stops recording and hands the file paths to the success callback. Recording
 * needs RECORD_AUDIO, which is requested from init when an Activity can be found and again on any
 * touch while it is still missing. The touch handler, the recorder callbacks and the delayed
 * handler share isTouchable, isCanelSendVoice and consumed, and dismiss() is their common exit
 * that drops audio focus and hides the dialog.
 */
package com.evmebex.voicerecord.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.dialog.CustomDialog;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.DoubleClickCheck;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.config.UserStore;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.core.ModuleRouter;
import com.evmebex.im.listener.StatusCallback;
import com.evmebex.voicerecord.AmrSupport;
import com.evmebex.voicerecord.R;
import com.evmebex.voicerecord.VoicePlayer;
import com.evmebex.voicerecord.VoiceRecorder;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class RecordingView extends AppCompatTextView {
    public static final String TAG = "RecordingView";
    /**
     * Value returned from onTouchEvent. It starts false and becomes true once a down, up or move
     * branch handles an event, and nothing sets it back to false. After the first handled event,
     * every later pass through the switch returns true, even when that branch did nothing.
     */
    private boolean consumed = false;
    private Activity activity;
    /**
     * Touch Y, relative to the view's top edge, below which a move counts as cancel. The default
     * -120 means the finger must be more than 120 pixels above the view.
     */
    private int form_Y = -120;
    /**
     * Copied into the recorder on every press, so a change takes effect at the next press.
     */
    private int minSeconds = 1;
    /**
     * When false, touches only report recordingError through the text callback with code -1 and
     * never start a recording.
     */
    private boolean isRecording = true;
    /**
     * Cleared while AMR conversion runs in sendSuccess, so presses during conversion go straight
     * to the superclass.
     */
    private boolean isTouchable = true;
    private String recordingError;

    public SoundRecordingTextCallback onSoundRecordingTextCallBack;

    public SoundRecordingSuccessCallback onSoundRecordingSuccess;

    /**
     * Written by move events and read both on release and in onRecorded, which decides whether the
     * take is discarded or sent.
     */
    private boolean isCanelSendVoice;

    private String defaultStr;

    private AudioManager mAudioManager;

    private CustomDialog dialog;
    private ImageView micImageView;
    private Handler micImageHandler;

    private TextView recordingHint;
    private TextView recordingHintTimer;

    private VoiceRecorder mVoiceRecorderUtils;

    private String chatTarget;

    /**
     * Enables the in-call and chat-room checks and the swapping between bgSelectorDrawable and
     * bgNormalDrawable.
     */
    private boolean isReleaseDynamic;
    private int bgNormalDrawable;
    private int bgSelectorDrawable;

    protected RxPermissions rxPermissions;
    /**
     * Set to true only in checkAudioPermission and never set back to false.
     */
    private boolean hasAudioPermission;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. Only
     * ACTION_RELEASE_REALLY is handled; it is posted 100 ms after a release outside the cancel
     * zone.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            if (message.what == ACTION_RELEASE_REALLY) {
                try {
                    // This duration goes to sendSuccess unchanged, while onRecorded divides its
                    // own duration by 1000 before sending.
                    long duration = mVoiceRecorderUtils.stopAndGetDuration();
                    if (duration > 0) {
                        sendSuccess(duration);
                        if (onSoundRecordingTextCallBack != null)
                            onSoundRecordingTextCallBack.onRecordingText(getText().toString(), 200, true);
                    } else {
                        if (onSoundRecordingTextCallBack != null)
                            onSoundRecordingTextCallBack.onRecordingText(getText().toString(), 200, false);
                        // The "too short" toast shows only for a duration of exactly zero. A
                        // negative duration just reports failure and dismisses.
                        if (null != activity && duration == 0) {
                            ToastUtil.show(activity, R.drawable.chat_voice_short, getContext().getString(R.string.a_1384));
                        }
                        dismiss();
                    }
                } catch (Exception e) {
                    // The release branch already dismissed the dialog before posting this message,
                    // so only the error toast is shown here.
                    Log.e(TAG, e.getMessage(), e);
                    Toast.makeText(getContext(), R.string.a_0531, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    public RecordingView(Context context) {
        super(context);
        init();
    }

    public RecordingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The order matters. The Activity is looked up first because the permission request needs it,
     * and the dialog is built before the recorder so that the mic-level handler can find it.
     */
    protected void init() {
        activity = getActivity();
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        initRecordingDialog();
        initVoiceRecorderUtils();
        if (activity != null) {
            checkAudioPermission();
        }
    }

    /**
     * On API 23 and above, the grant arrives asynchronously. The touch that triggered the request
     * returns false, so the user must press again after granting. Below API 23, the permission is
     * granted at install time.
     */
    private void checkAudioPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Created lazily once and reused for later requests.
            if (rxPermissions == null) rxPermissions = new RxPermissions(activity);
            rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(aBoolean -> {
                if (aBoolean) {
                    hasAudioPermission = true;
                } else {
                    ToastUtil.s(ResUtil.getString(R.string.a_1177));
                }
            });
        } else {
            hasAudioPermission = true;
        }
    }


    /**
     * Walks the ContextWrapper chain until it finds an Activity. It returns null when no Activity
     * wraps the view's context, and init then skips the permission check.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void initVoiceRecorderUtils() {
        // The recorder posts level values as msg.what, which index MIC_IMAGES. Values outside the
        // array are ignored, and the image is updated only while the dialog is showing.
        micImageHandler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what < ChatConsts.MIC_IMAGES.length) {
                if (dialog != null && dialog.isShowing())
                    micImageView.setImageResource(ChatConsts.MIC_IMAGES[msg.what]);
            }
            return false;
        });

        mVoiceRecorderUtils = new VoiceRecorder(getContext(), micImageHandler);
        //最大录音时长60秒
        mVoiceRecorderUtils.setMaxSeconds(60 * 1000L);

        // onRecorded dismisses first and then either discards the take, if the finger was in the
        // cancel zone, or sends it. Its duration is divided by 1000 before sending, so 60000
        // becomes 60.
        mVoiceRecorderUtils.setCallback(new StatusCallback() {
            @Override
            public void onRecorded(String path, long duration) {
                dismiss();
                if (isCanelSendVoice) {
                    if (mVoiceRecorderUtils != null)
                        mVoiceRecorderUtils.discardRecording();
                    setText(TextUtils.isEmpty(defaultStr) ? getContext().getString(R.string.a_0535) : defaultStr);
                    setSelected(false);
                } else {
                    sendSuccess(duration / 1000);
                }
            }

            @Override
            public void onCountdown(int countdown) {
                // The countdown text is formatted before the dialog check. It replaces the hint
                // only while the hint still shows the normal a_0096 text, so a cancel prompt stays
                // on screen.
                String secondsStr = String.format(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_1386),countdown);
                if (dialog == null || !dialog.isShowing()) return;
                recordingHintTimer.setText(secondsStr);
                if (recordingHint != null && recordingHint.getText().equals(
                        ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0096))) {
                    recordingHint.setVisibility(INVISIBLE);
                    recordingHintTimer.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onTooShort() {
                dismiss();
            }

            @Override
            public void onMaxDurationUnset() {
            }

            @Override
            public void onMaxDurationTooShort() {

            }
        });
    }

    /**
     * The file is keyed to chatTarget, or to the current user id when no target is set.
     * isTouchable is restored inside the conversion callback whatever the result and whether or
     * not a listener is set. The duration is sent as a string, for example 5 becomes "5".
     */
    private void sendSuccess(long duration) {
        //支持amr时转成amr格式
        if (AmrSupport.isAmrSupported()) {
            isTouchable = false;
            mVoiceRecorderUtils.convertToAmr(TextUtils.isEmpty(chatTarget) ? UserStore.getHxUserId() : chatTarget, isSuccess -> {
                if (onSoundRecordingSuccess != null) {
                    if (isSuccess) {
                        onSoundRecordingSuccess.onRecordingSuccess(mVoiceRecorderUtils.getAacPath(), mVoiceRecorderUtils.getAacFileName(), mVoiceRecorderUtils.getAmrPath(), mVoiceRecorderUtils.getAmrFileName(), duration + "");
                    } else {
                        //转换失败时只回传aac文件
                        onSoundRecordingSuccess.onRecordingSuccess(mVoiceRecorderUtils.getAacPath(), mVoiceRecorderUtils.getAacFileName(), null, null, duration + "");
                    }
                }
                isTouchable = true;
            });
        } else {
            //不支持amr时不转码，直接用aac格式
            if (onSoundRecordingSuccess != null)
                onSoundRecordingSuccess.onRecordingSuccess(mVoiceRecorderUtils.getAacPath(), mVoiceRecorderUtils.getAacFileName(), null, null,
                        duration + "");
        }
    }

    /**
     * Message code for the delayed stop-and-send after a finger release.
     */
    public final static int ACTION_RELEASE_REALLY = 7;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The guards run in a fixed order: conversion busy, permission, disabled state, then the
        // in-call and chat-room checks when isReleaseDynamic is set.
        if (!isTouchable) return super.onTouchEvent(event);
        if (!hasAudioPermission){
            checkAudioPermission();
            // Returning false means the view takes no further events of this gesture, so recording
            // can start only on a later press.
            return false;
        }
        if(!isRecording){
            if (onSoundRecordingTextCallBack != null)
                onSoundRecordingTextCallBack.onRecordingText(recordingError, -1, false);
            return super.onTouchEvent(event);
        }
        // These blocks record the reason in recordingError, so it is also reported by later
        // touches if isRecording becomes false.
        if(isReleaseDynamic && ModuleRouter.getInstance().getToggleable() != null){
            if(ModuleRouter.getInstance().getToggleable().isInCall()){
                recordingError = ResUtil.getString(R.string.in_voice_call);
                if (onSoundRecordingTextCallBack != null)
                    onSoundRecordingTextCallBack.onRecordingText(recordingError, -1, false);
                return super.onTouchEvent(event);
            }else if(ModuleRouter.getInstance().getUserActions().isInChatRoom(UserStore.getHxUserId())){
                recordingError = ResUtil.getString(R.string.in_dyc_chat_room);
                if (onSoundRecordingTextCallBack != null)
                    onSoundRecordingTextCallBack.onRecordingText(recordingError, -1, false);
                return super.onTouchEvent(event);
            }
        }

        getParent().requestDisallowInterceptTouchEvent(true);   //通知其父控件，现在进行的是本控件的操作，不允许拦截
        switch (event.getAction()) {
            // The pressed background is shown even when the press is then rejected by the
            // double-click, SD card or in-call checks.
            case MotionEvent.ACTION_DOWN:
                if(isReleaseDynamic){
                    setBackgroundResource(bgSelectorDrawable);
                }
                // A fast second press falls through to the superclass without recording.
                if (DoubleClickCheck.isFastDoubleClick())
                    return super.onTouchEvent(event);
                if (!DeviceUtils.isExitsSdcard()) {  //如果不存在SD卡
                    ToastUtil.s(R.string.a_0528);
                } else if (ModuleRouter.getInstance().getToggleable() != null && ModuleRouter.getInstance().getToggleable().isInCall()){
                    ToastUtil.s(R.string.a_3000019);
                } else {
                    try {
                        // The UI changes first, then any voice playback is stopped, the dialog is
                        // shown, and audio focus is taken only when music is playing. Recording
                        // starts last, and the cancel flag is reset only after it has started.
                        setPressed(true);
                        setText(getContext().getString(R.string.a_0534));
                        setSelected(true);
                        if (VoicePlayer.getInstance().playing) VoicePlayer.getInstance().stop();
                        if (onSoundRecordingTextCallBack != null)
                            onSoundRecordingTextCallBack.onRecordingText(getText().toString(), 200, true);
                        showRecordingDialog();
                        if (mAudioManager == null)
                            mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                        if (mAudioManager.isMusicActive())
                            mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                        mVoiceRecorderUtils.setMinSeconds(minSeconds);

                        mVoiceRecorderUtils.startRecording(
                                TextUtils.isEmpty(chatTarget) ? UserStore.getHxUserId() : chatTarget);

                        isCanelSendVoice = false;
                        consumed = true;
                    } catch (Exception e) {
                        // If anything fails during setup, the recorder is stopped and the dialog
                        // is closed so that no half-started take is left behind.
                        Log.e(TAG, e.getMessage(), e);
                        setPressed(false);
                        if (mVoiceRecorderUtils != null)
                            mVoiceRecorderUtils.stopRecording();
                        dismiss();
                        Toast.makeText(getContext(), R.string.a_0130, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // The label is reset and the dialog closed before the release is reported. In the
            // cancel zone, recording stops at once and the callback gets false with the default
            // label. Otherwise the stop and send happen in mHandler 100 ms later.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(isReleaseDynamic){
                    setBackgroundResource(bgNormalDrawable);
                }
                if(hasAudioPermission){
                    setPressed(false);
                    setText(TextUtils.isEmpty(defaultStr) ? getContext().getString(R.string.a_0535) : defaultStr);
                    setSelected(false);
                    dismiss();
                    if (mVoiceRecorderUtils != null) {
                        if (isCanelSendVoice) {
                            mVoiceRecorderUtils.stopRecording();
                            if (onSoundRecordingTextCallBack != null)
                                onSoundRecordingTextCallBack.onRecordingText(getText().toString(), 200, false);
                        } else {
                            mHandler.sendEmptyMessageDelayed(ACTION_RELEASE_REALLY, 100);
                        }
                    }
                    consumed = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(hasAudioPermission){
                    // For example, with form_Y -120, a getY of -150 enters the cancel zone and
                    // -100 does not. A move back below the line clears the cancel flag again.
                    if (event.getY() < form_Y) {//判断手指是否已经移出按钮外
                        if (dialog != null && dialog.isShowing()) {
                            recordingHint.setVisibility(VISIBLE);
                            recordingHint.setText(getContext().getString(R.string.a_0097));
                            recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                            // While the countdown runs, the timer is hidden so that the cancel
                            // prompt can take its place.
                            if (mVoiceRecorderUtils != null && mVoiceRecorderUtils.countdownStarted)
                                recordingHintTimer.setVisibility(INVISIBLE);
                            setText(ResUtil.getString(R.string.a_0534));
                        }
                        isCanelSendVoice = true;
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            // Once the countdown has started, moving back out of the cancel zone
                            // shows the timer again instead of the normal hint.
                            if (mVoiceRecorderUtils != null && mVoiceRecorderUtils.countdownStarted) {
                                recordingHint.setVisibility(INVISIBLE);
                                recordingHintTimer.setVisibility(VISIBLE);
                            } else {
                                recordingHint.setText(getContext().getString(R.string.a_0096));
                                recordingHint.setBackgroundColor(Color.TRANSPARENT);
                            }
                        }
                        isCanelSendVoice = false;
                    }
                    consumed = true;
                }
                break;
            // Any other action resets the label and stops the recorder without sending, and it
            // reports failure through the text callback.
            default:
                if(isReleaseDynamic){
                    setBackgroundResource(bgNormalDrawable);
                }
                setText(TextUtils.isEmpty(defaultStr) ? getContext().getString(R.string.a_0535) : defaultStr);
                setSelected(false);
                dismiss();
                if (onSoundRecordingTextCallBack != null)
                    onSoundRecordingTextCallBack.onRecordingText(getText().toString(), 200, false);
                if (mVoiceRecorderUtils != null) {
                    mVoiceRecorderUtils.stopRecording();
                }
                break;
        }
        return consumed;
    }

    public void setChatTarget(String chatTarget) {
        this.chatTarget = chatTarget;
    }

    public void setMinSeconds(int minSeconds) {
        this.minSeconds = minSeconds;
    }

    /**
     * Negative values put the cancel line above the view. A larger magnitude needs a longer slide.
     */
    public void setForm_Y(int form_Y) {
        this.form_Y = form_Y;
    }

    public void setRecording(boolean recording) {
        isRecording = recording;
    }

    /**
     * The error text is what touches report with code -1 while recording is off.
     */
    public void setRecording(boolean recording, String error) {
        isRecording = recording;
        this.recordingError = error;
    }

    public boolean isReleaseDynamic() {
        return isReleaseDynamic;
    }

    public void setReleaseDynamic(boolean releaseDynamic) {
        isReleaseDynamic = releaseDynamic;
    }

    public void setBgNormalDrawable(int bgNormalDrawable) {
        this.bgNormalDrawable = bgNormalDrawable;
    }

    public void setBgSelectorDrawable(int bgSelectorDrawable) {
        this.bgSelectorDrawable = bgSelectorDrawable;
    }

    public void setDefaultStr(String defaultStr) {
        this.defaultStr = defaultStr;
    }

    /**
     * Builds the dialog only once. An exception is logged and swallowed, which can leave dialog
     * null, so showRecordingDialog tries again.
     */
    private void initRecordingDialog() {
        try {
            if (dialog == null) {
                dialog = new CustomDialog(getContext(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.dialog_recording, R.style.Theme_isFloating_dialog);
                micImageView = (ImageView) dialog.findViewById(R.id.mic_image);
                recordingHint = (TextView) dialog.findViewById(R.id.recording_hint);
                recordingHintTimer = (TextView) dialog.findViewById(R.id.recording_hint_timer);
                dialog.setCancelable(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each press starts from the same state: MIC_IMAGES[1], the normal hint visible on a
     * transparent background, and the timer hidden.
     */
    private void showRecordingDialog() {
        try {
            if(dialog == null){
                initRecordingDialog();
            }
            micImageView.setImageResource(ChatConsts.MIC_IMAGES[1]);
            recordingHint.setVisibility(VISIBLE);
            recordingHint.setText(getContext().getString(R.string.a_0096));
            recordingHint.setBackgroundColor(Color.TRANSPARENT);
            recordingHintTimer.setVisibility(INVISIBLE);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives up the transient focus taken on press with the same null listener. It can be called
     * when nothing is showing, which is why release paths call it freely.
     */
    public void dismiss() {
        try {
            if (mAudioManager != null) mAudioManager.abandonAudioFocus(null);
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets outside code stop a recording in progress without sending it.
     */
    public void stopVoice() {
        try {
            if (mVoiceRecorderUtils != null)
                mVoiceRecorderUtils.stopRecording();
            dismiss();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public void setOnSoundRecordingTextCallBack(SoundRecordingTextCallback onSoundRecordingTextCallBack) {
        this.onSoundRecordingTextCallBack = onSoundRecordingTextCallBack;
    }

    public void setOnSoundRecordingSuccess(SoundRecordingSuccessCallback onSoundRecordingSuccess) {
        this.onSoundRecordingSuccess = onSoundRecordingSuccess;
    }

    /**
     * In this class, recordID is 200 for status updates and -1 for touches blocked by disabled
     * recording, a call or a chat room.
     */
    public interface SoundRecordingTextCallback {
        void onRecordingText(String recordText, int recordID, boolean isSuccess);
    }

    /**
     * amrPath and amrFileName are null when AMR is unsupported or conversion fails, and the
     * duration arrives as a decimal string.
     */
    public interface SoundRecordingSuccessCallback {
        void onRecordingSuccess(String aacPath, String aacFileName, String amrPath, String amrFileName, String duration);
    }

}
