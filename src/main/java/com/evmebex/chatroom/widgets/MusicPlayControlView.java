/*
 * Builds a music toolbar from the music_play_toolbar layout and turns taps and seek-bar drags into
 * calls on a MusicPlayControlListener, which the host sets and which does the actual playing. The
 * seek-bar value and the play mode are saved in PreferenceStore under keys prefixed with the
 * current user's id, so each user keeps their own, and the mode is read back in init. The
 * previous, next and play-stop buttons stay blocked until the host reports a selected track
 * through setSelectorPlayMusicIndex. The host keeps the pause flag and its icon in step through
 * the setters near the end.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.evmebex.analytics.EventTracker;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.chatroom.service.IVoiceService;

public class MusicPlayControlView extends RelativeLayout implements View.OnClickListener {

    private ImageView ivVolume;
    private ImageView ivLastMusic;
    private ImageView ivMusicPlayStop;
    public static final int ORDER_PLAY = 0;//顺序播放
    public static final int SINGLE_PLAY = 1;//单曲循环
    public static final int RANDOM_PLAY = 2;//随机播放

    private ImageView ivNextMusic;
    private ImageView ivOperation;
    private SeekBar musicProgress;
    /**
     * True while playback is paused; it picks the play-stop icon and decides whether the next tap
     * sends resume or pause.
     */
    private boolean isPlayStop;
    /**
     * Current play mode, one of the three constants; it is loaded from preferences in init and
     * advanced by the mode button.
     */
    private int musicMode = ORDER_PLAY;
    /**
     * Index of the chosen track; -1 means none, and previous, next and play-stop then only show an
     * error toast.
     */
    private int selectorPlayMusicIndex = -1;

    public MusicPlayControlListener onMusicPlayControl;

    public MusicPlayControlView(Context context) {
        super(context);
    }

    public MusicPlayControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MusicPlayControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The findViewById lookups must follow the inflate, since the views only exist once the layout
     * is added to this view; the saved mode is applied before any click listener is attached.
     */
    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.music_play_toolbar,this);
        ivVolume=(ImageView)findViewById(R.id.iv_volume);
        ivLastMusic=(ImageView)findViewById(R.id.iv_last_music);
        ivMusicPlayStop=(ImageView)findViewById(R.id.iv_music_play_stop);
        ivNextMusic=(ImageView)findViewById(R.id.iv_next_music);
        ivOperation=(ImageView)findViewById(R.id.iv_operation);
        musicProgress=(SeekBar) findViewById(R.id.music_progress);
        // The custom thumb is applied only on API levels above KitKat; older devices keep the
        // default thumb.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
            musicProgress.setThumb(ResUtil.getDrawable(R.drawable.icon_music_thumb));
        musicMode=PreferenceStore.getInt(getContext(), UserStore.getHxUserId()+"_music_key",ORDER_PLAY);
        setMusicPlayMode(musicMode);
        initListener();
    }
    private void initListener(){
        ivVolume.setOnClickListener(this);
        ivLastMusic.setOnClickListener(this);
        ivMusicPlayStop.setOnClickListener(this);
        ivNextMusic.setOnClickListener(this);
        ivOperation.setOnClickListener(this);
        musicProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are handled here; progress set from code arrives with fromUser
                // false, which is why setProgress and the volume button call seekTo themselves.
                if (fromUser){
                    ivVolume.setImageResource(progress>0?R.drawable.icon_music_volume:R.drawable.icon_music_mute);
                    PreferenceStore.putInt(getContext(), UserStore.getHxUserId()+"_music_voice_key",progress);
                    if (onMusicPlayControl!=null){
                        onMusicPlayControl.seekTo(musicProgress.getProgress());
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
    /**
     * Shows the icon for the given mode; a value other than the three constants leaves the icon as
     * it was. When getService returns null the service call is skipped and only the icon changes.
     */
    public void setMusicPlayMode(int mode){
        IVoiceService iVoiceService= ChatRoomVoiceManager.getInstance().getService();
        if (iVoiceService!=null){
            try {
                iVoiceService.kickUser(mode);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        switch (mode){
            case ORDER_PLAY://顺序播放
                ivOperation.setImageResource(R.drawable.icon_list_loop_music);
                break;
            case SINGLE_PLAY://单曲循环
                ivOperation.setImageResource(R.drawable.icon_single_music);
                break;
            case RANDOM_PLAY://随机播放
                ivOperation.setImageResource(R.drawable.icon_random_play_music);
                break;
        }
    }
    /**
     * Scales progress to a 0-100 value with integer math, e.g. 30 of max 60 gives 50 and 1 of 3
     * gives 33; max must not be zero, or the division throws ArithmeticException. The scaled value
     * is stored, sent to seekTo and picks the mute icon when it is 0.
     */
    public void setProgress(int progress,int max){
        if (musicProgress!=null){
            int musicProgress=progress * 100/max;
            this.musicProgress.setProgress(musicProgress);
            PreferenceStore.putInt(getContext(), UserStore.getHxUserId()+"_music_voice_key",musicProgress);
            if (onMusicPlayControl!=null){
                onMusicPlayControl.seekTo(this.musicProgress.getProgress());
            }
            ivVolume.setImageResource(musicProgress>0?R.drawable.icon_music_volume:R.drawable.icon_music_mute);
        }
    }
    public SeekBar getSeekBar(){
        return musicProgress;
    }
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_volume) {
            // Toggles between 0 and 50: the icon is chosen from the old value, so a non-zero bar
            // shows the mute icon and drops to 0, while 0 shows the volume icon and jumps to 50.
            int progress = musicProgress.getProgress();
            ivVolume.setImageResource(progress > 0 ? R.drawable.icon_music_mute : R.drawable.icon_music_volume);
            musicProgress.setProgress(progress > 0 ? 0 : 50);
            if (onMusicPlayControl != null) {
                onMusicPlayControl.seekTo(musicProgress.getProgress());
            }
            // Switchok records whether the bar is non-zero after the toggle, along with the
            // current room's label, id and title.
            new EventTracker().event("woofer")
                    .put("Switchok", musicProgress.getProgress() == 0 ? false : true)
                    .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                    .put("chatroomID", ChatRoomManager.getInstance().getRoomId())
                    .put("chatroomName", ChatRoomManager.getInstance().getRoomTitle())
                    .track();
        } else if (i == R.id.iv_last_music) {
            if (selectorPlayMusicIndex == -1) {
                ToastUtil.s(ResUtil.getString(R.string.chat_room_music_error));
                return;
            }
            if (onMusicPlayControl != null) {
                onMusicPlayControl.playPrevious();
            }
        } else if (i == R.id.iv_next_music) {
            if (selectorPlayMusicIndex == -1) {
                ToastUtil.s(ResUtil.getString(R.string.chat_room_music_error));
                return;
            }
            if (onMusicPlayControl != null) {
                onMusicPlayControl.playNext();
            }
        } else if (i == R.id.iv_music_play_stop) {
            if (selectorPlayMusicIndex == -1) {
                ToastUtil.s(ResUtil.getString(R.string.chat_room_music_error));
                return;
            }
            if (onMusicPlayControl != null) {
                // Flips the pause flag and calls the matching listener method; with no listener
                // set the tap changes nothing, not even the flag or icon.
                if (isPlayStop) {
                    isPlayStop = false;
                    onMusicPlayControl.resumeMusic();
                } else {
                    isPlayStop = true;
                    onMusicPlayControl.pauseMusic();
                }
                ivMusicPlayStop.setImageResource(isPlayStop ? R.drawable.icon_menu_play_music : R.drawable.icon_menu_stop_music);
            }
        } else if (i == R.id.iv_operation) {
            if (onMusicPlayControl != null) {
                // Cycles order, single, random, then back to order; any other stored value also
                // goes to order. The new mode is saved before being applied, and nothing changes
                // if no listener is set.
                if (musicMode == ORDER_PLAY) {
                    //顺序播放
                    musicMode = SINGLE_PLAY;
                } else if (musicMode == SINGLE_PLAY) {
                    //单曲循环播放
                    musicMode = RANDOM_PLAY;
                } else {
                    //随机播放
                    musicMode = ORDER_PLAY;
                }
                PreferenceStore.putInt(getContext(), UserStore.getHxUserId() + "_music_key", musicMode);
                setMusicPlayMode(musicMode);
            }
        }
    }
    /**
     * Sets the pause flag and forwards it to the listener as pause or resume without changing the
     * icon; a listener must already be set, as it is not null-checked here.
     */
    public void setPlayStop(boolean isPlayStop){
        this.isPlayStop=isPlayStop;
        if (this.isPlayStop){
            onMusicPlayControl.pauseMusic();
        }else{
            onMusicPlayControl.resumeMusic();
        }
    }
    /**
     * Updates only the flag, with no listener call and no icon change, so the next play-stop tap
     * acts on this value.
     */
    public void setSinglePlayStop(boolean isPlayStop){
        this.isPlayStop=isPlayStop;
    }
    /**
     * Changes only the icon; true shows the play drawable, the one used while paused.
     */
    public void setPlayMusicIconState(boolean isPlayStop){
        ivMusicPlayStop.setImageResource(isPlayStop ? R.drawable.icon_menu_play_music : R.drawable.icon_menu_stop_music);
    }
    public void setSelectorPlayMusicIndex(int selectorPlayMusicIndex) {
        this.selectorPlayMusicIndex = selectorPlayMusicIndex;
    }
    public void setOnMusicPlayControl(MusicPlayControlListener onMusicPlayControl) {
        this.onMusicPlayControl = onMusicPlayControl;
    }

    /**
     * Implemented by the host to carry out the toolbar's requests; seekTo receives the seek bar's
     * 0-100 value.
     */
    public interface MusicPlayControlListener{
        void playPrevious();
        void playNext();
        void pauseMusic();
        void resumeMusic();
        void seekTo(int progress);
    }
}
