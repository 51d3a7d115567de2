// Stand-in for react-native-video's view manager: an android.widget.VideoView playing the `src` uri, paused by `paused` (react-native-video is not buildable from any reachable registry).
package com.brentvatne.react;

import android.net.Uri;
import android.widget.VideoView;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * Only src and paused are taken; react-native-video's manager also takes props like repeat and
 * resizeMode and sends events like onVideoLoad, which never fire here.
 */
public class ReactVideoViewManager extends SimpleViewManager<VideoView> {

    public static final String REACT_CLASS = "RCTVideo";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected VideoView createViewInstance(ThemedReactContext reactContext) {
        VideoView view = new VideoView(reactContext);
        // plays as soon as a source is prepared, unless `paused` is set
        view.start();
        return view;
    }

    @ReactProp(name = "src")
    public void setSrc(VideoView view, ReadableMap src) {
        if (src == null || !src.hasKey("uri") || src.isNull("uri")) {
            view.stopPlayback();
            return;
        }
        view.setVideoURI(Uri.parse(src.getString("uri")));
    }

    @ReactProp(name = "paused")
    public void setPaused(VideoView view, boolean paused) {
        if (paused) {
            view.pause();
        } else {
            view.start();
        }
    }

    @Override
    public void onDropViewInstance(VideoView view) {
        super.onDropViewInstance(view);
        view.stopPlayback();
    }
}
