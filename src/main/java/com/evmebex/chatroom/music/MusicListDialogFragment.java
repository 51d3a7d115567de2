/*
 * Shows the chat room's saved song list as a bottom sheet and drives playback through the voice
 * service from the list and the MusicPlayControlView callbacks. Two indexes into the adapter's
 * list, playingIndex and lastPlayIndex, are the shared state. Every action that plays, pauses,
 * adds or deletes a song keeps them in step with the play and last-play flags on the MusicEntity
 * rows and writes those rows back through MusicDao. After such changes syncPlayerState passes both
 * indexes to the service. Broadcasts reload the list from the database or insert newly chosen
 * songs at the top, and the system volume observer moves the seek bar.
 */
package com.evmebex.chatroom.music;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.MusicEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.MusicPlayListAdapter;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.chatroom.service.ChatRoomVoiceManager;
import com.evmebex.chatroom.service.IVoiceService;
import com.evmebex.chatroom.widgets.MusicPlayControlView;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.greendao.dao.MusicDao;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 音乐播放列表及控制窗
 */
public class MusicListDialogFragment extends DialogFragment implements
        View.OnClickListener, VolumeChangeObserver.VolumeChangeCallback, MusicPlayControlView.MusicPlayControlListener {

    private RecyclerView recyclerView;
    private RelativeLayout addMusicLayout;
    private ImageView closeButton;
    private ImageView addMusicButton;
    private MusicPlayControlView playControlView;
    private VolumeChangeObserver volumeObserver;
    private MusicPlayListAdapter musicAdapter;
    /**当前播放位置*/
    private int playingIndex = -1;
    /**上次播放位置*/
    private int lastPlayIndex = -1;
    /**
     * Set true only by pauseMusic. While true, resumeMusic calls getRoomState instead of joinRoom.
     * Starting a song from the list, from playPrevious or from playNext sets it back to false.
     */
    private boolean paused;

    /**
     * 音乐播放状态广播，收到后刷新列表
     */
    private BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        // Rebuilds the whole list from the database, so indexes and flags are restored from the
        // stored rows rather than kept from memory.
        private void reloadMusicList() {
            MusicListDialogFragment.this.loadMusicList();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A Handler made with no arguments uses the looper of the thread running onReceive, so
            // the reload happens there 500 ms after the broadcast.
            new Handler().postDelayed(() -> reloadMusicList(), 500);
        }
    };
    /**
     * 添加音乐广播，主要用来更新列表
     */
    private BroadcastReceiver addMusicReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The same receiver is registered under only this action, and the check filters out
            // anything else delivered to it.
            if (intent.getAction().equals("ACTION_ADD_MUSIC")) {
                if (intent != null) {
                    List<MusicEntity> addMusicList = intent.getParcelableArrayListExtra("list");
                    //因为顶部添加，所以现有音乐位置需要增加添加的数量
                    if (playingIndex != -1) {
                        // The new songs go in front of the old ones, so the playing entry moves
                        // down by their count. For example, if index 2 is playing and 3 songs are
                        // added, it becomes index 5; -1 stays -1.
                        playingIndex = playingIndex + addMusicList.size();
                    }
                    // Both indexes must point at the same row after the shift, or updatePlayState
                    // would later clear the wrong song.
                    lastPlayIndex = playingIndex;
                    // Inserts at position 0, matching the index shift above.
                    musicAdapter.addData(0, addMusicList);
                    updateEmptyState(musicAdapter.getData());
                    if (addMusicList != null && addMusicList.size() > 0) {
                        // Stores only a non-empty batch, keyed by the current room id.
                        MusicDao.getInstance().saveForRoom(addMusicList, ChatRoomManager.getInstance().getRoomId());
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //扫描应用音乐目录
        File musicDirectory = AppMaster.getInstance().getAppContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        // Asks the media scanner to index the app's own Music directory, so files placed there can
        // show up in MediaStore queries such as the one in MusicLoader.
        MediaScannerConnection.scanFile(AppMaster.getInstance().getAppContext(),
                new String[]{musicDirectory.getAbsolutePath()}, null, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which is why it is done here rather than in
        // onViewCreated.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return inflater.inflate(R.layout.dialog_fragment_music_list, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both receivers registered here are removed in onDestroyView; the two registrations must
        // stay paired with those calls.
        ProcessBroadcastCenter.getInstance().registerReceiver(getContext(), stateReceiver, "com.evmebex.chatroom.music.state");
        BroadcastCenter.getInstance().registerReceiver(addMusicReceiver, "ACTION_ADD_MUSIC");
        //监听音量变化
        volumeObserver = new VolumeChangeObserver(getContext());
        volumeObserver.setListener(this);
        volumeObserver.register();
        recyclerView = view.findViewById(R.id.recycler_music);
        addMusicLayout = view.findViewById(R.id.rl_add_music);
        closeButton = view.findViewById(R.id.iv_close);
        addMusicButton = view.findViewById(R.id.iv_add_music);
        playControlView = view.findViewById(R.id.music_control);
        playControlView.setOnMusicPlayControl(this);
        //初始化播放音量
        int volume = PreferenceStore.getInt(getContext(), UserStore.getHxUserId() + "_music_voice_key", 50);
        playControlView.getSeekBar().setProgress(volume);
        // Sends the restored seek bar value to the voice service right away, so playback uses the
        // saved level before the user touches the bar.
        seekTo(playControlView.getSeekBar().getProgress());
        bindClickListeners();

        //初始化RecyclerView设置
        final WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        musicAdapter = new MusicPlayListAdapter();
        recyclerView.setAdapter(musicAdapter);
        // The child-click listener fires for the delete button. onDeleteItem ignores clicks on any
        // other child view.
        musicAdapter.setOnItemChildClickListener((adapter, itemView, position) -> onDeleteItem(adapter, itemView, position));
        musicAdapter.setOnItemClickListener((adapter, itemView, position) -> onItemPlay(adapter, itemView, position));
        // Loads on a background thread; playingIndex and lastPlayIndex stay -1 until onMusicLoaded
        // restores them.
        loadMusicList();
        //音量为0时通知语音服务
        IVoiceService voiceService = ChatRoomVoiceManager.getInstance().getService();
        // Any exception here, including one from the service, is printed and does not stop the
        // view from being set up.
        try {
            if (ChatRoomManager.getInstance().getVoiceVolume() == 0) {
                voiceService.getMicLevel(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除音乐
     */
    private void onDeleteItem(BaseQuickAdapter adapter, View view, int position) {
        List<MusicEntity> dataList = adapter.getData();
        if (view.getId() == R.id.ivb_delete) {
            if (dataList != null && dataList.size() > 0) {
                // The adapter's own list is edited in place, so the adapter needs only
                // notifyDataSetChanged afterwards.
                MusicEntity music = dataList.get(position);
                //如果删除的是播放中的歌曲
                if (music.isPlay() || music.isLastPlay()) {
                    // Removing the current or last-played song leaves no current song, so both
                    // indexes go to -1 and the control view's selection is cleared.
                    playingIndex = -1;
                    lastPlayIndex = playingIndex;
                    playControlView.setSelectorPlayMusicIndex(lastPlayIndex);
                    dataList.remove(music);
                } else {
                    //删除位置在播放位置之前时，播放位置前移
                    if (position < playingIndex) {
                        // Rows after the removed one shift up by one. For example, if index 4 is
                        // playing and index 1 is deleted, index 4 becomes index 3. Deleting a row
                        // after the playing one changes nothing.
                        playingIndex--;
                    }
                    dataList.remove(music);
                    lastPlayIndex = playingIndex;
                    playControlView.setSelectorPlayMusicIndex(playingIndex);
                }
                adapter.notifyDataSetChanged();
                updateEmptyState(dataList);
                // The database row is removed after the list change, using the entity object that
                // was taken out of the list.
                MusicDao.getInstance().deleteMusic(music);
                // Sends the adjusted indexes to the service so it matches the shortened list.
                syncPlayerState();
            }
        }
    }

    /**
     * 点击任意位置重新开播
     */
    private void onItemPlay(BaseQuickAdapter adapter, View view, int position) {
        List<MusicEntity> dataList = adapter.getData();
        if (dataList != null && dataList.size() > 0) {
            //清除上首歌曲状态
            if (lastPlayIndex != -1 && dataList.size() > lastPlayIndex) {
                MusicEntity lastPlayMusic = dataList.get(lastPlayIndex);
                lastPlayMusic.setPlay(false);
                lastPlayMusic.setLastPlay(false);
                MusicDao.getInstance().updateMusic(lastPlayMusic);
            }
            //设置当前播放
            MusicEntity music = dataList.get(position);
            // This reads the flag after the clear above. For the row at lastPlayIndex it is
            // therefore already false here, and that row is marked playing.
            if (music.isPlay()) {
                music.setPlay(false);
            } else {
                music.setPlay(true);
                music.setLastPlay(false);
                //点击重新播放
                paused = false;
            }
            MusicDao.getInstance().updateMusic(music);
            //更新播放index
            playingIndex = position;
            lastPlayIndex = playingIndex;
            playControlView.setSelectorPlayMusicIndex(playingIndex);
            // setPlayStop receives the inverse of the play flag, so a song marked playing shows
            // the stop state.
            playControlView.setPlayStop(!music.isPlay());
            adapter.notifyDataSetChanged();
            // This path only updates flags and indexes and syncs them. It does not call joinRoom.
            syncPlayerState();
        }
    }

    private void loadMusicList() {
        // No lifecycle provider is passed to newThread here.
        RxUtils.newThread(null, new RxUtils.RxSimpleTask() {
            @NonNull
            @Override
            public Object doSth(Object[] objects) {
                return queryMusicList(objects);
            }

            @Override
            public Object getDefault() {
                // Used when the task has no result, so onNext always gets a list rather than null.
                return emptyList();
            }

            @Override
            public void onNext(Object o) {
                onMusicLoaded((List<MusicEntity>) o);
            }

            public List<MusicEntity> emptyList() {
                return new ArrayList<>();
            }

            @NonNull
            public List<MusicEntity> queryMusicList(Object... objects) {
                List<MusicEntity> musicList = MusicDao.getInstance().loadByUserId(UserStore.getHxUserId());
                // A null from the DAO becomes an empty list, so size() in onMusicLoaded cannot
                // fail.
                return musicList == null ? emptyList() : musicList;
            }

            public void onMusicLoaded(List<MusicEntity> musicList) {
                super.onNext(musicList);
                int size = musicList.size();
                for (int i = 0; i < size; i++) {
                    MusicEntity music = musicList.get(i);
                    // Restores the indexes from the stored flags. If several rows are flagged, the
                    // last one in list order wins, and syncPlayerState runs once for each match.
                    if (music.isPlay() || music.isLastPlay()) {
                        playingIndex = i;
                        lastPlayIndex = i;
                        syncPlayerState();
                    }
                    if (music.isPlay()) {
                        // Only a row still flagged as playing turns the control's icon to the
                        // playing state; a row flagged only last-played leaves it alone.
                        playControlView.setPlayMusicIconState(true);
                        playControlView.setSinglePlayStop(true);
                    }
                    // Runs on every pass of the loop with the index found so far; the value after
                    // the last pass is the one that stays.
                    playControlView.setSelectorPlayMusicIndex(playingIndex);
                }
                updateEmptyState(musicList);
                // Replaces the adapter's data with the loaded list, so any earlier in-memory edits
                // are dropped.
                musicAdapter.setNewData(musicList);
            }
        });
    }

    private void bindClickListeners() {
        closeButton.setOnClickListener(this);
        addMusicButton.setOnClickListener(this);
        addMusicLayout.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so it can be sized here.
        adjustWindow();
    }

    private void adjustWindow() {
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment has no dialog, and then the window is left as
        // it is.
        if (dialog != null) {
            Window window = dialog.getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            //设置窗口宽高
            window.setLayout(width, (int) (height * 0.6));
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogFragmentAnim);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.iv_close) {
            //关闭当前页面
            dismiss();
        } else if (id == R.id.iv_add_music || id == R.id.rl_add_music) {
            //拿到上次列表进行渲染
            if (musicAdapter != null) {
                // Passes the current list to the picker activity as "selectMusic", so it can show
                // which songs are already in the list.
                intent.putParcelableArrayListExtra("selectMusic", (ArrayList<? extends Parcelable>)
                        musicAdapter.getData());
            }
            intent.setClass(getActivity(), MusicListActivity.class);
            // Starts the picker with request code 200.
            startActivityForResult(intent, 200);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        //不保存状态，避免页面关闭异常
        transaction.commitAllowingStateLoss();
    }

    /**
     * 根据列表是否为空切换添加入口与播放控制的显示
     */
    private void updateEmptyState(List<MusicEntity> musicList) {
        // A null or empty list shows the add entry and hides the playback control; a non-empty
        // list does the opposite.
        addMusicLayout.setVisibility(musicList != null && musicList.size() > 0 ? View.GONE : View.VISIBLE);
        playControlView.setVisibility(musicList != null && musicList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新列表中的播放状态并保存到数据库
     */
    private void updatePlayState(boolean isPlay, boolean isLastPlay) {
        List<MusicEntity> dataList = musicAdapter.getData();
        if (dataList != null && dataList.size() > 0) {
            //清除上首歌曲状态
            if (lastPlayIndex != -1 && lastPlayIndex != playingIndex) {
                MusicEntity lastPlayMusic = dataList.get(lastPlayIndex);
                lastPlayMusic.setPlay(false);
                lastPlayMusic.setLastPlay(false);
                MusicDao.getInstance().updateMusic(lastPlayMusic);
            }
            // With playingIndex at -1 no song is current, so only the previous song is cleared.
            if (playingIndex >= 0 && dataList.size() > playingIndex) {
                MusicEntity music = dataList.get(playingIndex);
                music.setLastPlay(isLastPlay);
                music.setPlay(isPlay);
                MusicDao.getInstance().updateMusic(music);
                // Every stop or pause of a valid current song sends a StopSong event.
                if (!isPlay) {
                    //统计音乐时长
                    new EventTracker().event("StopSong")
                            .put("SongName", music.getMusicName())
                            .put("SongDuration", music.getMusicDuration() / 1000L)
                            .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                            .put("chatroomID", ChatRoomManager.getInstance().getRoomId())
                            .put("chatroomName", ChatRoomManager.getInstance().getRoomTitle())
                            .track();
                }
            }
            musicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 播放上一首
     */
    @Override
    public void playPrevious() {
        List<MusicEntity> dataList = musicAdapter.getData();
        if (dataList != null && dataList.size() > 0) {
            // Wraps from the first song to the last. Starting from -1 it also goes to the last song.
            if (playingIndex <= 0) {
                playingIndex = dataList.size() - 1;
            } else {
                playingIndex = playingIndex - 1;
            }
            if (dataList.size() > playingIndex) {
                MusicEntity music = dataList.get(playingIndex);
                playControlView.setSelectorPlayMusicIndex(playingIndex);
                music.setPlay(true);
                // The play flag was just set to true, so this always passes true here.
                playControlView.setPlayStop(music.isPlay());
                // Must run before lastPlayIndex is moved, so it can still find and clear the
                // previously played row.
                updatePlayState(true, false);
                lastPlayIndex = playingIndex;
                playControlView.setPlayMusicIconState(true);
                final IVoiceService voiceService = ChatRoomVoiceManager.getInstance().getService();
                if (null != voiceService) {
                    try {
                        String musicPath = music.getMusicPath();
                        File file = new File(musicPath);
                        // If the file at the stored path does not exist, the song is marked
                        // last-played but not playing, getNetworkQuality is called, the icon goes
                        // back and the user gets a toast.
                        if (!file.exists()) {
                            updatePlayState(false, true);
                            voiceService.getNetworkQuality();
                            playControlView.setPlayMusicIconState(false);
                            ToastUtil.s(ResUtil.getString(R.string.chat_room_not_music_file));
                        } else {
                            // joinRoom receives the song's path to start it from the beginning.
                            voiceService.joinRoom(musicPath, false, false, 1);
                            //如果当前音量为0
                            if (ChatRoomManager.getInstance().getVoiceVolume() == 0) {
                                voiceService.getMicLevel(0);
                            }
                            paused = false;
                            syncPlayerState();
                            //统计音乐播放
                            new EventTracker().event("playSong")
                                    .put("SongName", music.getMusicName())
                                    .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                                    .put("chatroomID", ChatRoomManager.getInstance().getRoomId())
                                    .put("chatroomName", ChatRoomManager.getInstance().getRoomTitle())
                                    .track();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void playNext() {
        List<MusicEntity> dataList = musicAdapter.getData();
        if (dataList != null && dataList.size() > 0) {
            // Wraps from the last song to the first. From -1 the else branch gives 0. For example,
            // with 5 songs, index 4 goes to 0 and index 2 goes to 3.
            if (playingIndex == dataList.size() - 1) {
                playingIndex = 0;
            } else {
                playingIndex = playingIndex + 1;
            }
            if (dataList.size() > playingIndex) {
                playControlView.setSelectorPlayMusicIndex(playingIndex);
                MusicEntity music = dataList.get(playingIndex);
                music.setPlay(true);
                playControlView.setPlayStop(music.isPlay());
                // Clears the previous row before lastPlayIndex is set, in the same order as
                // playPrevious.
                updatePlayState(true, false);
                lastPlayIndex = playingIndex;
                playControlView.setPlayMusicIconState(true);
                final IVoiceService voiceService = ChatRoomVoiceManager.getInstance().getService();
                if (null != voiceService) {
                    try {
                        String musicPath = music.getMusicPath();
                        File file = new File(musicPath);
                        if (!file.exists()) {
                            updatePlayState(false, true);
                            voiceService.getNetworkQuality();
                            playControlView.setPlayMusicIconState(false);
                            ToastUtil.s(ResUtil.getString(R.string.chat_room_not_music_file));
                        } else {
                            voiceService.joinRoom(musicPath, false, false, 1);
                            //如果当前音量为0
                            if (ChatRoomManager.getInstance().getVoiceVolume() == 0) {
                                voiceService.getMicLevel(0);
                            }
                            paused = false;
                            syncPlayerState();
                            //统计音乐播放
                            new EventTracker().event("playSong")
                                    .put("SongName", music.getMusicName())
                                    .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                                    .put("chatroomID", ChatRoomManager.getInstance().getRoomId())
                                    .put("chatroomName", ChatRoomManager.getInstance().getRoomTitle())
                                    .track();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void resumeMusic() {
        final IVoiceService voiceService = ChatRoomVoiceManager.getInstance().getService();
        if (null != voiceService) {
            try {
                // The current row is flagged playing before the file check. If the file is
                // missing, the second call below flags it back to last-played.
                updatePlayState(true, false);
                playControlView.setPlayMusicIconState(true);
                List<MusicEntity> dataList = musicAdapter.getData();
                // The check covers only the upper bound of playingIndex.
                if (dataList != null && dataList.size() > playingIndex) {
                    MusicEntity music = dataList.get(playingIndex);
                    if (music != null) {
                        String musicPath = music.getMusicPath();
                        File file = new File(musicPath);
                        if (!file.exists()) {
                            updatePlayState(false, true);
                            voiceService.getNetworkQuality();
                            playControlView.setPlayMusicIconState(false);
                            ToastUtil.s(ResUtil.getString(R.string.chat_room_not_music_file));
                        } else {
                            //暂停后继续播放，否则从头播放
                            if (paused) {
                                voiceService.getRoomState();
                            } else {
                                voiceService.joinRoom(musicPath, false, false, 1);
                            }
                            //如果当前音量为0
                            if (ChatRoomManager.getInstance().getVoiceVolume() == 0) {
                                voiceService.getMicLevel(0);
                            }
                            syncPlayerState();
                            new EventTracker().event("playSong")
                                    .put("SongName", music.getMusicName())
                                    .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                                    .put("chatroomID", ChatRoomManager.getInstance().getRoomId())
                                    .put("chatroomName", ChatRoomManager.getInstance().getRoomTitle())
                                    .track();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pauseMusic() {
        final IVoiceService voiceService = ChatRoomVoiceManager.getInstance().getService();
        if (null != voiceService) {
            try {
                // The current row becomes last-played and not playing, and this sends the StopSong
                // event from updatePlayState.
                updatePlayState(false, true);
                playControlView.setPlayMusicIconState(false);
                voiceService.getOnlineCount();
                // Set only when the service call above did not throw, so a failed call leaves
                // resumeMusic taking the joinRoom branch.
                paused = true;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 设置播放音量
     */
    @Override
    public void seekTo(int progress) {
        final IVoiceService voiceService = ChatRoomVoiceManager.getInstance().getService();
        if (null != voiceService) {
            try {
                // Scales the bar's 0..max range to 0..100 with integer division. For example,
                // progress 7 with a maximum of 15 gives 700 / 15 = 46; the maximum itself gives
                // 100.
                int volume = (progress * 100) / volumeObserver.getMaxVolume();
                // The same level goes to both getMicLevel and getSpeakerLevel.
                voiceService.getMicLevel(volume);
                voiceService.getSpeakerLevel(volume);
                //统计扬声器开关
                new EventTracker().event("woofer")
                        .put("Switchok", progress != 0)
                        .put("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                        .put("chatroomID", ChatRoomManager.getInstance().getRoomId())
                        .put("chatroomName", ChatRoomManager.getInstance().getRoomTitle())
                        .track();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Sends the final indexes to the service when the dialog is closed.
        syncPlayerState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations made in onViewCreated.
        if (stateReceiver != null) ProcessBroadcastCenter.getInstance().unregisterReceiver(getContext(), stateReceiver, "com.evmebex.chatroom.music.state");
        if (addMusicReceiver != null) BroadcastCenter.getInstance().unregisterReceiver(addMusicReceiver, "ACTION_ADD_MUSIC");
        // unregister also drops the observer's listener, so no more volume callbacks reach this
        // fragment.
        if (volumeObserver != null) volumeObserver.unregister();
        if (addMusicReceiver != null) addMusicReceiver.getDebugUnregister();
    }

    private void syncPlayerState() {
        final IVoiceService voiceService = ChatRoomVoiceManager.getInstance().getService();
        if (null != voiceService) {
            try {
                // A null service skips both calls, so the indexes reach the service only while it
                // is available.
                voiceService.setVolume(playingIndex);
                voiceService.muteUser(lastPlayIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 系统音量监听
     * @param current
     */
    @Override
    public void onVolumeChanged(int current) {
        // Forwards the system music volume with its maximum so the control view can position its
        // bar on the same scale.
        playControlView.setProgress(current, volumeObserver.getMaxVolume());
    }

}
