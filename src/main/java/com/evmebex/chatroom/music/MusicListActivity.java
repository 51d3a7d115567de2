/*
 * Shows the music entries produced by MusicLoader as a checkable list and hands the checked tracks
 * to the rest of the app when the title bar's left image is clicked. initData wires the views,
 * adapter and listeners, and then loadMusic fills the list through showMusicList. showMusicList
 * pre-checks entries whose names match the "selectMusic" intent extra. Clicks on an item's mode
 * button toggle the entry and keep selectedMusic in step. submitSelectedMusic prepares the
 * selection, copying files into app storage on Android Q and later, then broadcasts it, records
 * one analytics event per track and finishes the activity.
 */
package com.evmebex.chatroom.music;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.chatroom.MusicEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.base.WrapContentLinearLayoutManager;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.MusicAdapter;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.refresh.lib.widgets.EvmeBexSwipeRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class MusicListActivity extends BaseMvpActivity {

    private TitleBarWhite titleBar;
    private EvmeBexSwipeRefreshLayout refreshLayout;
    private TextView emptyText;
    private RecyclerView recyclerView;
    private MusicAdapter musicAdapter;

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }


    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_music_list;
    }

    @Override
    protected void initData() {
        super.initData();
        refreshLayout = findViewById(R.id.swipe_refresh);
        emptyText = findViewById(R.id.tv_empty_text);
        recyclerView = findViewById(R.id.recycler);

        titleBar = findViewById(R.id.title_container);
        titleBar.setLeftImageVisiable(true);
        titleBar.setTitle(ResUtil.getString(getApplication(), R.string.chat_room_music_list));

        // The left image submits the selection. The activity closes later, inside publishMusic,
        // not in this handler.
        titleBar.setUpLeftImage(() -> {
           return onLeftImageClick();
        });

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        musicAdapter = new MusicAdapter();
        recyclerView.setAdapter(musicAdapter);

        refreshLayout.setOnRefreshListener(() -> {
            this.onRefresh();
        });

        // Created before the click listener is set and before loading, so item clicks and
        // submitSelectedMusic never see a null list.
        selectedMusic = new ArrayList<>();

        musicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            this.onItemChildClick(adapter,view,position);
        });
        // Loading starts at once; a swipe refresh repeats the same load through onRefresh.
        loadMusic();
    }

    private boolean onLeftImageClick() {
        submitSelectedMusic();
        return false;
    }

    private void onRefresh() {
        loadMusic();
    }

    /**
     * Holds the adapter's own entity objects in the order they were checked; submitSelectedMusic
     * sends this list on.
     */
    private List<MusicEntity> selectedMusic;
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only clicks on the mode button toggle an entry, and other child views are ignored. An
        // entry is added when it becomes checked and removed when it is unchecked, so toggling
        // here never leaves it in the list twice.
        if(view.getId() == R.id.ivb_mode) {
            final List<MusicEntity> list = adapter.getData();
            if (list != null && list.size() > 0) {
                MusicEntity musicEntity = list.get(position);
                musicEntity.setChecked(!musicEntity.isChecked());
                if (musicEntity.isChecked()) {
                    selectedMusic.add(musicEntity);
                } else {
                    selectedMusic.remove(musicEntity);
                }
                // Only the changed row is redrawn, not the whole list.
                adapter.notifyItemChanged(position);
            }
        }
    }

    private void loadMusic() {
        MusicLoader loader = new MusicLoader(this);
        loader.load(list -> {
            showMusicList(list);
        });
    }


    private void showMusicList(List list) {
        // Each name in the extra is compared with every loaded entry. For example, 2 names and 50
        // entries make 100 comparisons, and every entry with an equal name is checked. Null or
        // empty names on either side never match.
        List<MusicEntity> musicList = getIntent().getParcelableArrayListExtra("selectMusic");
        if(musicList != null && musicList.size() > 0 ) {
            int selectedCount = musicList.size();
            for (int i = 0; i < selectedCount; i++) {
                String name = musicList.get(i).getMusicName();
                int listSize = list.size();
                for (int j = 0; j < listSize; j++) {
                    MusicEntity musicEntity = (MusicEntity) list.get(j);
                    String listedName = musicEntity.getMusicName();
                    if(StringUtils.isEmptyOrNullStr(name) || StringUtils.isEmptyOrNullStr(listedName)) continue;
                    if(name.equals(listedName)){
                        musicEntity.setChecked(true);
                    }
                }
            }
        }
        // A null or empty list shows the empty text. The adapter still receives the list, and the
        // refresh spinner stops in every case.
        emptyText.setVisibility(list != null && list.size() > 0 ? View.GONE : View.VISIBLE);
        musicAdapter.setNewData(list);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public boolean isAlived() {
        // The activity reports itself alive until finish() has been called.
        if(!isFinishing()){
            return true;
        }
        return false;
    }


    private void submitSelectedMusic() {
        // Nothing is submitted before initData has created the adapter and the list.
        if(musicAdapter != null && selectedMusic!=null){
            RxUtils.io(null, new RxUtils.RxSimpleTask() {
                @NonNull
                @Override
                public Object doSth(Object[] args) {
                    // prepareMusic builds the list to publish, and onNext hands the resulting
                    // object to publishMusic.
                    return prepareMusic(args);
                }

                @Override
                public void onNext(Object t) {
                    publishMusic((List<MusicEntity>)t);
                }

                @NonNull
                public List<MusicEntity> prepareMusic(Object... args){
                    //Android Q 及以上：把选中的文件复制到应用的音乐目录
                    if(SdkVersionUtils.checkedAndroid_Q()) {
                        File targetFile = AppMaster.getInstance().getAppContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                        // Without an external music directory, the selection is returned as it is,
                        // without copying.
                        if(targetFile == null)
                            return selectedMusic;
                        String copyPath = targetFile.getAbsolutePath();
                        List<MusicEntity> copyList = new ArrayList<>();
                        MusicEntity musicEntity;
                        int len = selectedMusic.size();
                        for (int i = 0; i < len; i++) {
                            musicEntity = selectedMusic.get(i);
                            // Null entries and entries without a path are left out of copyList,
                            // whereas the other branches return selectedMusic whole.
                            if(musicEntity == null || StringUtils.isEmptyOrNullStr(musicEntity.getMusicPath()))
                                continue;
                            try {
                                // Each copy is named from the current time in milliseconds with an
                                // .mp3 extension, inside the app's music directory.
                                String fileName = DateUtil.getCurrentTimeMillis() + ".mp3";
                                String currentUri = copyPath + File.separator + fileName;

                                String  uriPath = musicEntity.getMusicPath();
                                // The stored path is parsed as a Uri and opened read-only through
                                // the ContentResolver.
                                ParcelFileDescriptor descriptor = MusicListActivity.this.getContentResolver().openFileDescriptor(Uri.parse(uriPath), "r");
                                FileDescriptor fileDescriptor = descriptor.getFileDescriptor();
                                FileInputStream fileInputStream = new FileInputStream(fileDescriptor);
                                if(FileUtils.copyFile(fileInputStream,currentUri)) {
                                    // The path switches to the copy only when copyFile reports
                                    // success. On failure or an exception, the entry keeps its
                                    // original path but is still added below.
                                    musicEntity.setMusicPath(currentUri);
                                }
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                            copyList.add(musicEntity);
                        }

                        return copyList;
                    }
                    return selectedMusic;
                }

                public void publishMusic(List<MusicEntity> list){
                    super.onNext(list);
                    Intent intent = new Intent();
                    // Both possible results, selectedMusic and copyList, are ArrayLists, so the
                    // cast holds.
                    intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
                    // Receivers get the tracks under the ACTION_ADD_MUSIC action, in the "list"
                    // extra. An empty selection still sends an empty list.
                    BroadcastCenter.getInstance().intent(intent).action("ACTION_ADD_MUSIC").broadcast();

                    MusicEntity musicEntity;
                    int len = list.size();
                    for (int i = 0; i < len; i++) {
                        musicEntity = list.get(i);
                        // One addSong event is recorded per published track, tagged with the
                        // current room's template label, id and title from ChatRoomManager.
                        new EventTracker().event("addSong")
                                .param("addMode", "本地").param("SongName", musicEntity.getMusicName())
                                .param("chatroomType", ChatRoomManager.getInstance().getTemplateLabel())
                                .param("chatroomID", ChatRoomManager.getInstance().getRoomId())
                                .param("chatroomName", ChatRoomManager.getInstance().getRoomTitle())
                                .track();

                    }
                    // Finishing happens here, after the broadcast and tracking, so the activity
                    // stays open until preparation has returned.
                    MusicListActivity.this.finish();
                }
            });
        }
    }
}
