package com.evmebex.chatroom.music;

import com.evmebex.android.chatroom.MusicEntity;

import java.util.List;

/**
 * 音乐加载回调
 */
public interface MusicListCallback {
    /**执行完成回调*/
    void onQueryMusicList(List<MusicEntity> musicList);
}
