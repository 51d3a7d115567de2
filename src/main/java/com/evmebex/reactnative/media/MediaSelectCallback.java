/*
 * Receives the list that LocalVideoLoader.loadVideos forwards from its load callback.
 */
package com.evmebex.reactnative.media;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface MediaSelectCallback {

  void onMediaSelected(List<LocalMedia> selectedMedia);
}
