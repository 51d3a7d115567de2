/*
 * Overlay view that plays an APNG animation once, from a background file named by JCTX, with a
 * caption made from the stored user name, a type label and a grade. enterAnim drives the flow. It
 * shows the view and may lift the banner above a navigation bar. If the file is not cached yet, it
 * starts a download and ends at once; otherwise it plays the cached file. A listener registered
 * through addJCDHAnimListener gets onSyncStart when playback begins. It gets onSyncEnd through
 * animationEnd, either right away when nothing plays or after the animation stops or completes.
 * destory releases the animation view.
 */
package com.evmebex.reactnative.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.vip.JCTX;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.apng.config.AnimationConfig;
import com.evmebex.apng.loader.AnimationListenerAdapter;
import com.evmebex.apng.loader.ApngBuilder;
import com.evmebex.base.config.UserStore;
import com.evmebex.common.R;
import com.evmebex.download.DownloadUtils;
import com.evmebex.reactnative.media.ScreenInfo;
import com.evmebex.sync.SyncStateCallback;
import com.evmebex.vip.decor.VipResourceRenderer;

public class NobleJCDHView extends RelativeLayout {
    private View gzjcdhParentView;
    private ApngImageView gzApngImageView;
    private ImageView gzIcon;
    private TextView gzName;

    /**
     * Optional; when it is null, start and end events are simply dropped.
     */
    private SyncStateCallback jcdhAnimListener;
    private RelativeLayout gzRel;

    /**
     * Only one listener is kept, so a second call replaces the first.
     */
    public void addJCDHAnimListener(SyncStateCallback jcdhAnimListener) {
        this.jcdhAnimListener = jcdhAnimListener;
    }
    private Context  context;

    public NobleJCDHView(Context context) {
        super(context);
        this.context  = context;
        initView();
    }

    public NobleJCDHView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context  = context;
        initView();
    }

    public NobleJCDHView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context  = context;
        initView();
    }

    /**
     * Every constructor runs this. removeAllViews clears an earlier inflation, so calling it again
     * does not stack layouts. The whole view starts invisible until enterAnim.
     */
    public void initView() {
        removeAllViews();
        inflateLayout();
        gzName = (TextView) findViewById(R.id.gz_name);
        gzApngImageView = (ApngImageView) findViewById(R.id.gz_jcdh_view);
        gzRel = (RelativeLayout) findViewById(R.id.gzRel);
        gzjcdhParentView.setVisibility(View.INVISIBLE);
    }

    public void inflateLayout() {
        // With attachToRoot true, inflate returns the root, so gzjcdhParentView is this view
        // itself, and its visibility changes apply to the whole overlay.
        gzjcdhParentView = LayoutInflater.from(getContext()).inflate(R.layout.rn_gz_open_view, this, true);
    }

    public void enterAnim(JCTX jctx, int type, String grade) {


        gzjcdhParentView.setVisibility(View.VISIBLE);

        // Only a positive height changes the layout; zero or less keeps the banner where the
        // layout file puts it.
        int bottomHeight = ScreenInfo.getNavigationBarSize(context).y;

        if (bottomHeight > 0) {// reposition the banner when there is a bottom bar

            LayoutParams rl = (LayoutParams) gzRel.getLayoutParams();
            Log.e("bottomHeight", "bottomHeight  " + bottomHeight);
            // A height of exactly 128 gives a bottom margin of 506, and any other positive height
            // gives 540; setMargins takes raw pixels.
            if (bottomHeight == 128) {
                rl.setMargins(0, 0, 0, 506);
            } else {
                rl.setMargins(0, 0, 0, 540);

            }
            rl.height = LayoutParams.WRAP_CONTENT;
            rl.width = LayoutParams.MATCH_PARENT;
            rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
            gzRel.setLayoutParams(rl);

        }

        // Stops an animation still running from an earlier call before a new one is set up.
        if (gzApngImageView != null)
            gzApngImageView.stop();
        String url = jctx.getJcdhBackground();

        // With no URL nothing can play, so the listener is told at once that it ended.
        if (StringUtils.isEmptyOrNullStr(url)) {
            animationEnd();
            return;
        }
        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) gzName.getLayoutParams();
        StringBuffer nameBuffer = new StringBuffer();
        String name = UserStore.getUserName();
        // Names over six characters are cut to five plus an ellipsis: "abcdefghi" becomes
        // "abcde...", while a six-character name stays whole.
        if (name.length() > 6) {
            nameBuffer.append(name.substring(0, 5));
            nameBuffer.append("...");
        } else {
            nameBuffer.append(name);
        }
        // Type 0 appends the noble_open string resource; any other value appends a fixed literal
        // label.
        if (type == 0) {
            nameBuffer.append(ResUtil.getString(R.string.noble_open));
        } else {
            nameBuffer.append("续费");

        }
        nameBuffer.append(grade);
        gzName.setText(nameBuffer.toString());
        ll.setMargins(0, 0, 0, 0);
        // Local cache path for this URL; whether the file exists there decides between downloading
        // and playing.
        String cacheDir = VipResourceRenderer.getResourceFilePath(url);

        if (!StringUtils.isEmptyOrNullStr(url) && !FileUtils.isFileExists(cacheDir)) {
            // not cached yet: start the download and skip the animation this time
            DownloadUtils.getInstance().downloadFile(cacheDir, url);
            // GONE rather than INVISIBLE, so the overlay takes no space while the download runs.
            gzjcdhParentView.setVisibility(View.GONE);
            animationEnd();
        } else if (!StringUtils.isEmptyOrNullStr(url) && FileUtils.isFileExists(cacheDir)) {
            String sourceWapper =  SourceWapper.file(cacheDir);

            // Loop count 1 makes the animation play a single time.
            ApngBuilder.create()
                    .setSource(sourceWapper)
                    .setLoopCount(1)
                    .setScaleType(7)
                    .into(gzApngImageView, new AnimationListenerAdapter() {
                        @Override
                        public void onAnimationStart(AnimationConfig config) {


                            // Shows the view again and fires onSyncStart here only, so the
                            // listener hears of a start just when playback begins.
                            super.onAnimationStart(config);
                            if (gzjcdhParentView != null)
                                gzjcdhParentView.setVisibility(View.VISIBLE);
                            if (jcdhAnimListener != null)
                                jcdhAnimListener.onSyncStart();
                        }

                        @Override
                        public void onAnimationStop(AnimationConfig config) {
                            // Stop is handled the same way as completion: the view is hidden and
                            // the end is reported.
                            super.onAnimationStop(config);
                            if (gzjcdhParentView != null)
                                gzjcdhParentView.setVisibility(View.GONE);
                            animationEnd();
                        }

                        @Override
                        public void onAnimationComplete(AnimationConfig config) {
                            super.onAnimationComplete(config);
                            if (gzjcdhParentView != null)
                                gzjcdhParentView.setVisibility(View.GONE);
                            animationEnd();
                        }
                    });

        } else {
            animationEnd();
        }

    }

    /**
     * The one place that reports the end to the listener; it does nothing when no listener is set.
     */
    public void animationEnd() {
        if (jcdhAnimListener != null) {
            jcdhAnimListener.onSyncEnd();
        }

    }

    /**
     * Releases the animation view only; it neither hides the overlay nor notifies the listener.
     */
    public void destory() {
        if (gzApngImageView != null)
            gzApngImageView.destory();

    }
}
