/*
 * Plays chat voice messages when a bubble is tapped. onVoiceClick stops whatever is playing and
 * stores the tapped item's tag under "UUid". A received voice is then played from its local file
 * or downloaded through VoiceDownloader, depending on its download status; a sent voice plays its
 * local file or is downloaded again. playFile requests audio focus, picks earpiece or speaker and
 * calls startPlayback. startPlayback sets up the MediaPlayer, marks a received voice as listened
 * and, in its prepared listener, starts the sound and the bubble animation. The base-class
 * message, content and adapter must already point at the tapped item, since onVoiceClick reads
 * them but never sets them.
 */
package com.evmebex.android.im.voice;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.evmebex.android.R;
import com.evmebex.android.im.http.VoiceDownloader;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.core.ModuleRouter;
import com.evmebex.core.UserActions;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.FileMessageContent;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.animation.PreferenceStore;

import java.io.File;
import java.io.FileInputStream;

/**
 * Plays chat voice messages through a single shared instance; message, content, imageView and the
 * playback state come from the base class.
 */
public class VoicePlayer extends com.evmebex.voicerecord.VoicePlayer {

    private static VoicePlayer instance;

    /**
     * Double-checked lazy creation; the instance field is not volatile, so the synchronized block
     * is the only ordering guard.
     */
    public static VoicePlayer getInstance() {

        if (null == instance) {
            synchronized (VoicePlayer.class) {
                if (null == instance) {
                    instance = new VoicePlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Plays only a local file that exists; an empty path or a missing file shows a toast instead
     * of playing.
     */
    private void playFile(String url) {
        // url is a local file path, checked with File.exists before anything is set up.
        if (!StringUtils.isEmpty(url) && new File(url).exists()) {

            // Recorded before playback starts, so the base class knows which message id is current
            // even if setup fails later.
            position = message.getId();

            // Fetched once and kept in the field for later plays.
            if (audioManager == null) {
                audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            }
            // Transient focus is requested with a null listener, so this player is never told when
            // focus is lost.
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            // A new player is made for every play; the completion listener releases it and sets
            // the field back to null.
            mediaPlayer = new MediaPlayer();
            // Playback goes to the earpiece if the stored preference asks for it or a wired
            // headset is plugged in; otherwise it goes to the speaker.
            boolean isEarpiece = PreferenceStore.getBoolean(context, "voice_status", false);
            // Example: no headset and voice_status false gives switchOutput(false, false); a
            // headset or voice_status true gives switchOutput(true, false).
            if (!audioManager.isWiredHeadsetOn() && !isEarpiece) {
                switchOutput(false, false);
            }else {
                switchOutput(true, false);
            }
            // sourceType from the base class becomes the start offset; see startPlayback.
            startPlayback(url, sourceType);
        } else {
            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), context.getResources().getString(R.string.a_1401));
        }
    }

    /**
     * Sets up the player synchronously; sourceType is used as a start offset in milliseconds when
     * it is positive.
     */
    private void startPlayback(String path, long sourceType) {
        // UserActions is enabled for a valid signed-in user while a voice plays. It is disabled
        // again on completion or when onVoiceClick stops playback.
        UserActions mUserActions = ModuleRouter.getInstance().getUserActions();
        if (mUserActions != null && mUserActions.isValid(UserStore.getHxUserId())) {
            mUserActions.setEnabled(true);
        }
        // Tells other components that chat audio playback is starting.
        context.sendBroadcast(new Intent("android.intent.action.IMCHAT.START"));
        try {
            // The path is checked again right before opening, so a file deleted since playFile's
            // check shows the toast below instead of failing in the catch.
            if (!StringUtils.isEmpty(path) && new File(path).exists()) {
                // The player reads through the descriptor, which stays usable after setDataSource,
                // so the stream is closed once the source is set.
                FileInputStream fis = new FileInputStream(path);
                mediaPlayer.setDataSource(fis.getFD());
                fis.close();
                if (audioManager != null) {
                    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                }
                // prepare() runs synchronously, so the prepared listener registered below may
                // never be called; start() depends on that listener.
                mediaPlayer.prepare();
                try {
                    // Writes back the current volume with FLAG_PLAY_SOUND; failures here are
                    // ignored so they cannot stop playback.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                            AudioManager.FLAG_PLAY_SOUND);
                } catch (Exception e) {
                }

                // Completion ends playback the same way a second tap does: stop() runs, then
                // UserActions is disabled for a valid user.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Releases the player before stop(), so stop() sees a null player.
                        mediaPlayer.release();
                        mediaPlayer = null;
                        stop();
                        UserActions mUserActions = ModuleRouter.getInstance().getUserActions();
                        if (mUserActions != null && mUserActions.isValid(UserStore.getHxUserId())) {
                            mUserActions.setEnabled(false);
                        }
                    }
                });
                // playing and currentPath are set before start() runs, which happens only in the
                // prepared listener; onVoiceClick reads playing to decide whether to stop first.
                playing = true;
                this.currentPath = path;
                // A zero or negative offset leaves playback at the start of the file.
                if (sourceType > 0) {
                    // ValueOf.toInt narrows the long offset for seekTo, which takes milliseconds;
                    // e.g. a sourceType of 1500 starts 1.5 seconds in.
                    mediaPlayer.seekTo(ValueOf.toInt(sourceType));
                }


                // start() and the animation share this listener, so the bubble animates only when
                // playback actually begins.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                        startVoiceAnimation();
                    }
                });

                // 收到的语音首次播放时标记为已听,并隐藏未读标记
                if (message.getDirect() == ChatContentMessage.ChatMessageDirect.Receive
                        && !content.isListened() && listenedIcon != null && listenedIcon.getVisibility() == View.VISIBLE) {
                    // The listened flag is saved to the payload and the message store, so the
                    // unread mark stays hidden after a reload.
                    listenedIcon.setVisibility(View.INVISIBLE);
                    content.setListened(true);
                    ContentMessage.Payload payload = message.getPayload() ;
                    // Taken after setListened, so the saved string carries the listened flag.
                    String function_message = content.toString();
                    payload.setContent(function_message);
                    message.afterPayloadChanged();
                    // Only the content string is written for this message id; the other two
                    // arguments are passed as null.
                    MessageStore.updateChatMessage(message.getId(), null, null, function_message);
                }
            } else {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), context.getResources().getString(R.string.a_1401));
            }
        } catch (Exception e) {
            // Any I/O or player error is only logged; playing may already be true at that point.
            e.printStackTrace();
        }
    }

    /**
     * Chooses the bubble icon for the message direction and starts it. The cast requires both
     * icons to be AnimationDrawable resources; otherwise a ClassCastException is thrown.
     */
    private void startVoiceAnimation() {
        if (imageView != null) {
            // The "to" icon is used only when the logged-in id matches the sender; any other case,
            // including no logged-in user, uses the "from" icon.
            if (message != null && UserStore.getHxUserId() != null && message.getSenderId() == Long.valueOf(UserStore.getHxUserId())) {
                imageView.setImageResource(R.drawable.voice_to_icon);
            } else {
                imageView.setImageResource(R.drawable.voice_from_icon);
            }
            animation = (AnimationDrawable) imageView.getDrawable();
            animation.start();
        }
    }

    /**
     * A tap on the item that is already playing just stops it. A tap on a different item stops the
     * current one and starts the new one.
     */
    public void onVoiceClick(View v) {
        if (playing) {
            stop();
            UserActions mUserActions = ModuleRouter.getInstance().getUserActions();
            if (mUserActions != null && mUserActions.isValid(UserStore.getHxUserId())) {
                mUserActions.setEnabled(false);
            }
            // Example: the item tagged "a" is playing and is tapped again, so it stops, ut "a"
            // equals the stored "a", and the method returns. Tapping the item tagged "b" instead
            // stops "a", fails the match and goes on to play "b".
            String ut = (String) ((ImageView) v.findViewById(R.id.iv_voice)).getTag();
            // "UUid" holds the tag of the item that was playing last, and tapping it again acts as
            // a toggle.
            String uuid = PreferenceStore.getString("UUid", "");
            if (!StringUtils.isEmpty(uuid) && uuid.equals(ut)) {
                return;
            }
        }
        imageView = (ImageView) v.findViewById(R.id.iv_voice);
        // The tag is stored before the play decision, so a tap that only starts a download still
        // counts as the last tapped item.
        PreferenceStore.putString("UUid", (String) imageView.getTag());
        imageView = (ImageView) v.findViewById(R.id.iv_voice);

        // 按消息发送者Id区分自己发送的语音和收到的语音
        if (StringUtils.isEmpty(UserStore.getHxUserId()) || message.getSenderId() != Long.valueOf(UserStore.getHxUserId())) {
            // Received voices follow the download status. Success plays the file or fetches it
            // again, and Fail retries. Inprogress and Wating start a download only when there is
            // no local URL, and a null status downloads when online.
            FileMessageContent.DownloadStatus ds = content.getDownloadStatus();
            if (ds != null) {
                switch (ds) {
                    case Success:
                        File  file = new File(StringUtils.isEmptyOrNullStr(content.getLocalFile()) ? "" : content.getLocalFile());
                        // Both exists and isFile must hold, so a directory at that path counts as
                        // missing.
                        if (file.exists() && file.isFile()) {
                            playFile(content.getLocalFile());
                        } else if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                            // The status is set to Fail before a new download starts, because the
                            // file counted as Success is gone from disk.
                            message.getVoiceMessageContent().setDownloadStatus(FileMessageContent.DownloadStatus.Fail);
                            VoiceDownloader.getInstance(context).downloadVoice(message, adapter);
                            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), context.getResources().getString(R.string.a_0952));
                        } else {
                            // Offline with the file gone: only the a_0210 toast is shown, and the
                            // status stays Success.
                            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), context.getResources().getString(R.string.a_0210));
                        }
                        break;
                    case Fail:
                        // Same network check and toasts as the fetch-again branch above.
                        if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                            VoiceDownloader.getInstance(context).downloadVoice(message, adapter);
                            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), context.getResources().getString(R.string.a_0952));
                        } else {
                            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), context.getResources().getString(R.string.a_0210));
                        }
                        break;
                    case Inprogress:
                    case Wating:

                        // A new download starts only when there is no local URL yet, so a download
                        // already in flight is not started twice.
                        if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())
                                && content.getLocalUrl() == null) {
                            VoiceDownloader.getInstance(context).downloadVoice(message, adapter);
                            ToastUtil.showToast(AppMaster.getInstance().getAppContext(), context.getResources().getString(R.string.a_0952));
                        }
                        // Offline, or with a local URL already known, the tap does nothing and
                        // shows no toast.
                        break;
                }
            } else {
                // With no status yet, a download starts without a toast when online; offline, the
                // tap does nothing.
                if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                    VoiceDownloader.getInstance(context).downloadVoice(message, adapter);
                }
            }
        } else {
            // For sent messages with no local file, the file is downloaded again rather than
            // played.
            if (StringUtils.isEmpty(content.getLocalFile())) {
                VoiceDownloader.getInstance(context).downloadVoice(message, adapter);
            } else {
                // Sent voices skip the download status entirely; playFile still shows a_1401 when
                // the path no longer exists.
                playFile(content.getLocalFile());
            }
        }
    }
}
