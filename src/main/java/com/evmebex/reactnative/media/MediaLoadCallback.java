/*
 * Receives the list that LocalVideoLoader.loadAllVideos hands back once loading completes.
 */
package com.evmebex.reactnative.media;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface MediaLoadCallback {

  /**
   * @see List<LocalMedia> 其中的视频已通过大小筛选。
   */
  void onMediaLoaded(List<LocalMedia> medias);
}
