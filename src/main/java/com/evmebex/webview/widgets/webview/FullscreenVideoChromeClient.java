/*
 * Hosts web-page video in fullscreen and serves file-picker requests for a web view. When the page
 * asks for fullscreen, onShowCustomView hides the normal content, puts the video's FrameLayout
 * into contentContainer and tells a FullscreenListener. FullscreenHandler implements that listener
 * by changing window flags and toolbar visibility, and onHideCustomView reverses each step. The
 * end of playback reaches onHideCustomView in one of two ways: through the MediaPlayer listeners
 * of a VideoView, or through a script injected into the page for SurfaceView playback. The
 * fullscreen flag, container and callback are shared state, set together on show and cleared
 * together on hide, so a hide without a prior show does nothing.
 */
package com.evmebex.webview.widgets.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class FullscreenVideoChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    /**
     * Request code passed to startActivityForResult; the hosting Activity's result handler has to
     * match on it to know the result belongs to this chooser.
     */
    private static final int REQUEST_SELECT_FILE = 999;
    /**
     * Page-supplied callback waiting for the chosen URIs; every new chooser request overwrites it,
     * so only the latest request can be answered.
     */
    ValueCallback<Uri[]> fileCallback;

    /**
     * Lets the hosting Activity reach the pending callback when the chooser result arrives, since
     * this client never receives that result itself.
     */
    public ValueCallback<Uri[]> getFileCallback() {
        return fileCallback;
    }

    /**
     * Returning true tells the web view the request is handled here, so the page waits on
     * fileCallback instead of having its request cancelled.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        this.fileCallback = filePathCallback;
        openFileChooser();
        return true;
    }


    /**
     * Opens the system picker for any openable content type. The context is taken from the web
     * view; when it is not an Activity, nothing is launched and fileCallback stays unanswered.
     */
    private void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Context context = webView.getContext();
        Activity act = null;
        if (context instanceof Activity) {
            act = (Activity) context;
        }
        if(act != null){
            act.startActivityForResult(Intent.createChooser(i, "文件选择"), REQUEST_SELECT_FILE);

        }

    }
    /**
     * contentView is the normal page layout hidden during fullscreen; contentContainer is the
     * parent that receives the fullscreen video view.
     */
    private View contentView;
    private VideoEnabledWebView webView;
    private ViewGroup contentContainer;
    /**
     * Optional; when null the superclass supplies the loading indicator instead.
     */
    private View loadingView;
    private FullscreenListener fullscreenListener;

    // Whether the webView is currently displaying video in fullscreen or not.
    private boolean fullscreen;

    // The video-view that is currently playing in fullscreen-mode (or null, if not in fullscreen-mode at the moment).
    private FrameLayout fullscreenContainer;
    // The callback from the video-view. We have to notify it, when we leave fullscreen-mode.
    // 结束的回调
    private IX5WebChromeClient.CustomViewCallback customViewCallback;


    /**
     * Leaves every view field null, while the fullscreen and file-chooser methods read those
     * fields.
     */
    public FullscreenVideoChromeClient(){

    }

    /**
     * The four views are kept for the life of the client; fullscreen starts false so a hide before
     * any show is ignored.
     */
    public FullscreenVideoChromeClient(View contentView, ViewGroup contentContainer,
                          View loadingView, VideoEnabledWebView webView) {
        this.contentView = contentView;
        this.contentContainer = contentContainer;
        this.loadingView = loadingView;
        this.webView = webView;
        this.fullscreen = false;
    }

    public boolean isFullscreen() {

        return fullscreen;

    }

    public void setFullscreenListener(FullscreenListener fullscreenListener) {

        this.fullscreenListener = fullscreenListener;

    }

    /**
     * Only a FrameLayout is accepted; any other view is ignored and fullscreen is not entered.
     */
    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {

        // This is fired, when the video takes up the whole screen (after the user tapped play, or when the user exited from fullscreen by physically rotating the screen).
        if (view instanceof FrameLayout) {

            // A video wants to be shown
            FrameLayout frameLayout = (FrameLayout) view;
            // Read before the frame is re-parented, to learn whether playback uses a VideoView,
            // whose MediaPlayer events can be hooked directly, or a SurfaceView, which needs the
            // page script instead.
            View focusedChild = frameLayout.getFocusedChild();
            // Save video related variables
            // 是否全屏模式
            this.fullscreen = true;
            // Kept so onHideCustomView can remove exactly this view from contentContainer.
            this.fullscreenContainer = frameLayout;
            // 关闭的回调
            this.customViewCallback = callback;
            // Hide the normal view
            this.contentView.setVisibility(View.INVISIBLE);

            // Add the video to the container so it shows over the content
            this.contentContainer.addView(this.fullscreenContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Shown here and hidden again on exit, so the container is visible only while a video
            // is fullscreen.
            contentContainer.setVisibility(View.VISIBLE);

            if (focusedChild instanceof VideoView) {

                VideoView videoView = (VideoView) focusedChild;

                // onPrepared hides loadingView, onError hands off to onCompletion, and
                // onCompletion leaves fullscreen.
                videoView.setOnPreparedListener(this);

                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);

            } else {

                                // The script needs JavaScript enabled and an object named
                                // _VideoEnabledWebView on the page. It binds an 'ended' listener
                                // to the first video element, and the last-bound variable skips
                                // binding again when the same element was already handled.
                                if (this.webView != null && this.webView.getSettings().getJavaScriptEnabled() && focusedChild instanceof SurfaceView) {
                    // 不使用videoView的播放将无法触发这个事件

                    String jsString = "javascript:" +
                            "var _ytrp_html5_video_last;" +
                            "var _ytrp_html5_video = document.getElementsByTagName('video')[0];" + // 获取页面video标签
                            "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {" +
                            "_ytrp_html5_video_last = _ytrp_html5_video;" +
                            "function _ytrp_html5_video_ended() {" +
                            "_VideoEnabledWebView.notifyVideoEnd();" + // Android interface 通知SurfaceView视频播放完毕
                            "}" +
                            "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);" +
                            "}"; // binding on ended js 事件播放完毕的时候调用

                    // Loading a javascript: URL runs the script in the current page without
                    // navigating away.
                    this.webView.loadUrl(jsString);

                }

            }

            // Notified last, after the view hierarchy is already in its fullscreen state.
            if (this.fullscreenListener != null) {
                this.fullscreenListener.setFullscreen(true);
            }

        }

    }


    @Override
    public void onShowCustomView(View view, int requestedOrientation, IX5WebChromeClient.CustomViewCallback callback) {

        // The requested orientation is ignored; both variants share one path.
        onShowCustomView(view, callback);

    }

    /**
     * Undoes onShowCustomView step by step: hide the container, remove the video, show the content
     * again.
     */
    @Override
    public void onHideCustomView() {

        // Also called on video end and from exitFullscreen().

        if (this.fullscreen) {

            this.contentContainer.setVisibility(View.INVISIBLE);
            //隐藏fullscreenContainer
            this.contentContainer.removeView(this.fullscreenContainer);
            this.contentView.setVisibility(View.VISIBLE);


            // The callback is skipped when null or when its class name contains ".chromium.";
            // every other callback is told the view is gone.
            if (this.customViewCallback != null && !this.customViewCallback.getClass().getName().contains(".chromium.")) {

                // Hide the custom view.
                this.customViewCallback.onCustomViewHidden();

            }

            // Cleared together so repeated hides from completion, error and exitFullscreen do
            // their work only once.
            this.fullscreen = false;
            this.fullscreenContainer = null;
            this.customViewCallback = null;

            if (this.fullscreenListener != null) {

                this.fullscreenListener.setFullscreen(false);

            }

        }

    }

    /**
     * Also makes loadingView visible, so it stays on screen until onPrepared hides it.
     */
    @Override
    public View getVideoLoadingProgressView() {

        if (this.loadingView != null) {

            this.loadingView.setVisibility(View.VISIBLE);

            return this.loadingView;

        } else {

            return super.getVideoLoadingProgressView();

        }

    }

    /**
     * Reached only for VideoView playback, since the listeners are attached only there.
     */
    public void onPrepared(MediaPlayer mp) {

        if (this.loadingView != null) {

            this.loadingView.setVisibility(View.GONE);

        }

    }

    /**
     * MediaPlayer calls onCompletion when the error listener returns false, so a playback error
     * also leaves fullscreen.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {

        // Video error handling.
        return false; // By returning false, onCompletion() will be called.

    }

    public void onProgressChanged(WebView webView, int progress) {

        super.onProgressChanged(webView, progress);

    }

    /**
     * Ends fullscreen when a VideoView finishes, or after an error passed on by onError.
     */
    public void onCompletion(MediaPlayer mp) {

        onHideCustomView();

    }

    /**
     * For example, with fullscreen true it hides the video and returns true; otherwise nothing
     * changes and it returns false, so callers can tell whether anything was closed.
     */
    public boolean exitFullscreen() {

        boolean result = false;

        if (this.fullscreen) {

            result = true;
            onHideCustomView();

        }

        return result;

    }

    /**
     * Applies fullscreen to the Activity window and to the surrounding app bar and bottom view;
     * with a null activity every call does nothing.
     */
    public static class FullscreenHandler implements FullscreenListener {

        /**
         * FullscreenHandler 需要知道Activity的信息
         */
        private Activity activity;
        /**
         * 展示的view 不是全屏的view
         */
        private View extraView;
        /**
         * bottomView and appBarLayout are changed only when both are non-null.
         */
        private View bottomView;
        private AppBarLayout appBarLayout;

        public FullscreenHandler(Activity activity, View bottomView, AppBarLayout appBarLayout) {

            this.activity = activity;
            this.bottomView = bottomView;
            this.appBarLayout = appBarLayout;

        }

        public void setFullscreen(boolean fullscreen) {

            if (activity == null) {
                return;
            }

            Window window = activity.getWindow();
            WindowManager.LayoutParams attrs = window.getAttributes();

            if (fullscreen) {
                if (this.extraView != null) {
                    this.extraView.setVisibility(View.GONE);
                }
                if (this.bottomView != null && appBarLayout != null) {
                    try {
                        this.appBarLayout.setExpanded(false);
                        this.bottomView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The flags are OR'ed in so other window flags stay set, and setAttributes is
                // needed for the change to take effect.
                attrs.flags |= 0x00000400;//WindowManager.LayoutParams.FLAG_FULLSCREEN
                attrs.flags |= 0x00000080;//WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                window.setAttributes(attrs);
                // Hardware acceleration is turned on for the window here and is not turned off on
                // exit.
                window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    // Low-profile dims the system bars rather than hiding them; the version check
                    // guards a flag that exists only from API 14.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                }

            } else {
                if (this.extraView != null) {
                    this.extraView.setVisibility(View.VISIBLE);
                }
                if (this.bottomView != null && appBarLayout != null) {
                    try {
                        // The app bar's tag has to hold a Boolean. True restores the bar expanded
                        // with bottomView hidden, and false collapses it and shows bottomView. A
                        // missing or non-Boolean tag throws inside the try and is only logged,
                        // leaving both views unchanged.
                        if ((Boolean) appBarLayout.getTag()) {
                            this.appBarLayout.setExpanded(true);
                            this.bottomView.setVisibility(View.GONE);
                        } else {
                            this.appBarLayout.setExpanded(false);
                            this.bottomView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Clears only the two flags set on entry; other window flags are kept.
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                window.setAttributes(attrs);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }

            }

        }

    }

    /**
     * Told true on entering fullscreen and false on leaving it, after the view changes are done.
     */
    public interface FullscreenListener {

        /**
         * Call this with true if the video changes to full screen, otherwise with false.
         * @param fullscreen Is the video displayed on full screen.
         */
        void setFullscreen(boolean fullscreen);

    }

}
