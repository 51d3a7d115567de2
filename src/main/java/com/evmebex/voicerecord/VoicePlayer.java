/*
 * Plays chat voice messages through one shared MediaPlayer on a single instance, animating the
 * message icon and broadcasting start and stop intents. Callers bind the row's views and message
 * with bindViews, and switchOutput reaches startPlayback, which loads the file and marks a
 * received message as listened. stop resets the icon, releases the player and refreshes the
 * adapter. switchOutput moves audio between earpiece and speaker, rebuilding the player and
 * resuming at the saved position when it was playing.
 */
package com.evmebex.voicerecord;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.config.UserStore;
import com.evmebex.core.ModuleRouter;
import com.evmebex.core.UserActions;
import com.evmebex.im.sdk.bean.ChatContentMessage;
import com.evmebex.im.sdk.bean.ContentMessage;
import com.evmebex.im.sdk.bean.VoiceMessageContent;
import com.evmebex.im.sdk.util.MessageStore;

import java.io.File;
import java.io.FileInputStream;

public class VoicePlayer {

	/**
	 * Public state: playing is set once a file has been prepared, and stop clears it and resets
	 * position to 0.
	 */
	public boolean playing;
	public long position;
	protected AnimationDrawable animation;
    protected Context context;
    protected MediaPlayer mediaPlayer;
	protected ImageView imageView;
	protected ImageView listenedIcon;
	protected BaseAdapter adapter;
	protected ChatContentMessage message;
	protected VoiceMessageContent content;
    protected String currentPath;
	protected AudioManager audioManager;
	private static VoicePlayer instance;
	private String sourceId = "NULL";
	/**
	 * These defaults stay until setSource is called; in this class the values are only stored and
	 * returned.
	 */
	public int sourceType = -1;
	// 1 为听筒输出, 2 为扬声器输出
	protected int streamType;
	
	/**
	 * Creates the shared instance lazily under a class lock, checking again inside the lock so two
	 * threads passing the first check still build one player.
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
	 * Keeps the application context rather than the one passed in, while the views and adapter
	 * stay held until clearViews runs.
	 */
	public void bindViews(Context context, ChatContentMessage message, VoiceMessageContent content, ImageView imageView, ImageView listenedIcon, BaseAdapter adapter) {
        this.context = context.getApplicationContext();
		this.message = message;
		this.content = content;
		this.imageView = imageView;
		this.listenedIcon = listenedIcon;
		this.adapter = adapter;
	}

	public void setSource(int sourceType, String sourceId) {
		this.sourceType = sourceType;
		this.sourceId = sourceId;
	}

	/**
	 * View references are dropped only when an adapter was bound; message and content stay set, so
	 * stop can still pick the idle icon for the right direction.
	 */
	public void clearViews() {
        if (adapter != null) {
        	imageView = null;
        	listenedIcon = null;
        	adapter = null;
        }
	}

	/**
	 * Stops any playback and drops the bound views, for when the chat screen goes away.
	 */
	public void release() {
		if (playing) {
			stop();
		}
		clearViews();
	}

	/**
	 * Order: reset the icon to the first still frame for received or sent, stop and release the
	 * player, clear the state, redraw rows through the adapter, then broadcast the stop intent.
	 */
	public void stop() {
		if (animation != null) {
			animation.stop();
			animation = null;
		}
		if (imageView != null) {
			if (message != null && message.getDirect() == ChatContentMessage.ChatMessageDirect.Receive) {
				imageView.setImageResource(R.drawable.icon_voice_receiver_1);
			} else {
				imageView.setImageResource(R.drawable.icon_voice_sender_1);				
			}
		}
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		playing = false;		
		position = 0;

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		if (context != null) {
			context.sendBroadcast(new Intent("android.intent.action.IMCHAT.STOP"));
		}
	}

	public void switchOutput(boolean toEar, boolean bluetoothOn) {
		if (mediaPlayer != null) {
			if (audioManager == null) 
				audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

			// With bluetoothOn set and a wired headset plugged in, the output is left as it is.
			if (bluetoothOn && audioManager.isWiredHeadsetOn()) return;
			try {
				// These locals shadow the fields of the same name and only carry the playing state
				// and offset across the player rebuild.
				boolean playing = mediaPlayer.isPlaying();
				long position = 0;
				if (playing) {
                    position = mediaPlayer.getCurrentPosition();
					if (animation != null) animation.stop();
					mediaPlayer.stop();
					mediaPlayer.release();
					// A playing player is replaced, because a MediaPlayer's stream type has to be
					// set before it is prepared.
					mediaPlayer = new MediaPlayer();
				}
				
				// Stream type 1 pairs speakerphone off, in-call mode and the voice-call stream; 2
				// pairs speakerphone on, normal mode and the music stream.
				if (toEar) {
					setStreamType(1);
					audioManager.setSpeakerphoneOn(false);
					audioManager.setMode(AudioManager.MODE_IN_CALL);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
				} else {
					setStreamType(2);
					audioManager.setSpeakerphoneOn(true);
					audioManager.setMode(AudioManager.MODE_NORMAL);
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				}
				// Restarts the same file at the saved millisecond offset, so switching output
				// mid-message continues rather than starting over.
				if (playing) {
					startPlayback(currentPath, position);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * User actions are enabled and the start intent is sent before the file check, so both happen
	 * even when that check returns early.
	 */
	private void startPlayback(String filePath, long position) {
		UserActions chatActions = ModuleRouter.getInstance().getUserActions();
		if (chatActions != null) {
			if (chatActions.isValid(UserStore.getHxUserId())) {
				chatActions.setEnabled(true);
			}
		}
		context.sendBroadcast(new Intent("android.intent.action.IMCHAT.START"));

		try {
            // An empty path or a missing file shows a toast and returns, leaving playing
            // unchanged.
            if (StringUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                ToastUtil.showToast(AppMaster.getInstance().getAppContext(), context.getResources().getString(R.string.a_1401));
                return;
            }
			FileInputStream inputStream = new FileInputStream(filePath);
			mediaPlayer.setDataSource(inputStream.getFD());
			inputStream.close();

			if (audioManager != null) 
				audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			
			mediaPlayer.prepare();
			try {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 4);
			} catch (Exception e) {
			}
			// On completion the player is released and nulled before stop runs, then user actions
			// are disabled, undoing the enable at the top.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
					mediaPlayer = null;
					stop();

					UserActions chatActions = ModuleRouter.getInstance().getUserActions();
					if (chatActions != null) {
						if (chatActions.isValid(UserStore.getHxUserId())) {
							chatActions.setEnabled(false);
						}
					}
				}
			});
			playing = true;
            currentPath = filePath;
			if (position > 0) {
				mediaPlayer.seekTo(ValueOf.toInt(position));
			}
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mediaPlayer.start();
					startAnimation();
				}
			});
			
			// Only a received, not yet listened message with a visible marker is updated: the
			// marker is hidden, the content is flagged and serialised back into the payload, and
			// the change is saved through MessageStore by message id.
			if (message.getDirect() == ChatContentMessage.ChatMessageDirect.Receive && !content.isListened()) {
				if (listenedIcon != null && listenedIcon.getVisibility() == View.VISIBLE) {
					listenedIcon.setVisibility(View.INVISIBLE);
					content.setListened(true);
					ContentMessage.Payload payload = message.getPayload();
					String newContent = content.toString();
					payload.setContent(newContent);

					message.afterPayloadChanged();
					MessageStore.updateChatMessage(message.getId(), null, null, newContent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the outgoing animation when the sender matches the current user id, else the incoming
	 * one; the drawable is cast to AnimationDrawable, so both resources must be animation
	 * drawables.
	 */
	private void startAnimation() {
		if (imageView != null) {
			if (message != null && UserStore.getHxUserId() != null && message.getSenderId() == Long.valueOf(UserStore.getHxUserId())) {
				imageView.setImageResource(R.drawable.voice_to_icon);
			} else {
				imageView.setImageResource(R.drawable.voice_from_icon);
			}
			animation = (AnimationDrawable) imageView.getDrawable();
			animation.start();
		}
	}

	public int getSourceType() {
		return sourceType;
	}

	public String getSourceId() {
		return sourceId;
	}

	public int getStreamType() {
		return streamType;
	}

	public void setStreamType(int streamType) {
		this.streamType = streamType;
	}

}
