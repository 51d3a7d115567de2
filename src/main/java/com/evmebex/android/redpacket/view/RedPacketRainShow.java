/*
 * Plays a one-shot rain animation for each red packet that RedPacketManager hands over through
 * addBigAnim. Beans wait in a capped queue, and the redPacketShowing flag lets only one playback
 * run at a time. Each completion or error calls keepOnPlay, which polls the next bean; once the
 * queue drains, the view is hidden and the animation stopped. setChatRoomEntity sizes the
 * animation view and registers this view with the manager, so nothing is queued before it runs,
 * and destory unregisters it.
 */
package com.evmebex.android.redpacket.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.redpacket.R;
import com.evmebex.android.redpacket.RedPacketPushBean;
import com.evmebex.android.redpacket.callback.BigAnimListener;
import com.evmebex.android.redpacket.callback.RedPacketManager;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.apng.config.AnimationConfig;
import com.evmebex.apng.loader.AnimationListenerAdapter;
import com.evmebex.apng.loader.ApngBuilder;
import com.evmebex.resource.ResourceCacheManager;
import com.evmebex.resource.ResourceRedPacket;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Description:
 * 红包雨
 */

public class RedPacketRainShow extends RelativeLayout implements BigAnimListener {

    private static final String TAG = "RedPacketRainShow";
    private static final long BIG_GIFT_MULTIPLE = 5L;
    /**
     * A bean that arrives while 25 are already queued is dropped instead of offered.
     */
    private static final int MAX_SIZE = 25;//最多缓存多大
    /**
     * Prevents a second playback from starting while one is running.
     */
    private boolean redPacketShowing = false;
    private Context mContext;
    private ApngImageView svgaImageView;
    /**
     * Thread-safe queue of beans waiting to play; each entry gives one run of the animation.
     */
    ConcurrentLinkedQueue<RedPacketPushBean> mRedAnimQueue = new ConcurrentLinkedQueue<>();
    /**
     * Cached red packet resources; showRedPacket skips to the next bean while this is null.
     */
    private ResourceRedPacket mResourceRedPacket;
    private long roomId;
    /**
     * Transparent, and used as the background both while playing and when hidden.
     */
    private int colorHide;

    public long getRoomId() {
        return roomId;
    }

    public RedPacketRainShow(@NonNull Context context) {
        this(context, null);
    }

    public RedPacketRainShow(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketRainShow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        redPacketShowing = false;
        mResourceRedPacket = ResourceCacheManager.getRedPacket();
        colorHide = Color.TRANSPARENT;
        View view = inflate(mContext, R.layout.view_red_packet_rain_anim, this);
        initView(view);
    }

    private void initView(View view) {
        svgaImageView = (ApngImageView) view.findViewById(R.id.show_red_rain_view);
        setClipChildren(false);//设置子view可超过大小
    }

    public void setChatRoomEntity(long roomId) {
        this.roomId = roomId;
        //全屏放大显示的
        int screenWidth = DeviceUtils.getScreenWidth(getContext());
        int width = screenWidth;
        // Full screen width, with a height of 8/5 of that width in integer math, anchored to the
        // bottom. Example: a width of 1080 px gives 1080*8/5 = 1728 px.
        int height = screenWidth * 4 * 2 / 5;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                width, height
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        svgaImageView.setLayoutParams(layoutParams);
        // Big-animation callbacks start arriving only after the room is set.
        reRedPacketListener();
    }

    private void reRedPacketListener() {
        RedPacketManager.getInstance().setBigAnimListener(this);
    }

    @Override
    public void addBigAnim(RedPacketPushBean redPacketPushBean) {
        if (mRedAnimQueue.size() < MAX_SIZE) {
            mRedAnimQueue.offer(redPacketPushBean);
        }
        // redPacketShowing stays true until the queue drains in keepOnPlay. The early return for a
        // missing view in showRedPacket leaves it true, which blocks later playback.
        if (!redPacketShowing) {//如果当前没有在播放
            redPacketShowing = true;
            // Plays the queue head, which is this bean unless it was dropped at the cap or other
            // beans were waiting.
            RedPacketPushBean RedpacketPushBean = mRedAnimQueue.poll();
            showRedPacket(RedpacketPushBean);
        }
    }

    private void keepOnPlay() {
        // An empty queue ends the run, and clearing the flag lets the next addBigAnim start
        // playback again.
        if (mRedAnimQueue == null || mRedAnimQueue.isEmpty()) {
            redPacketShowing = false;
            releaseResetMemory();
        } else {
            RedPacketPushBean redPacketPushBean = mRedAnimQueue.poll();
            showRedPacket(redPacketPushBean);
        }
    }

    //显示红包雨动画
    private void showRedPacket(RedPacketPushBean redPacketPushBean) {
        // A null bean hides the view and returns.
        if (redPacketPushBean == null) {
            releaseResetMemory();
            return;
        }
        setBackgroundColor(colorHide);
        if (svgaImageView == null) {
            setVisibility(GONE);
            return;
        }
        // A missing resource or file skips to the next bean; keepOnPlay and showRedPacket call
        // each other until a playable bean or an empty queue is reached.
        if (mResourceRedPacket == null) {
            keepOnPlay();
            return;
        }
        String apngPath = mResourceRedPacket == null ? null : ResourceCacheManager.getRedPacketFilePath(mResourceRedPacket.getRainAnim());
        if (apngPath == null || !FileUtils.isFileExists(apngPath)) {
            keepOnPlay();
            return;
        }
        // The bean's contents aren't read, so every queued entry plays the same rain file.
        String source = SourceWapper.file(apngPath);
        try {
            // Loop count 1 makes the animation complete once per bean, and each completion drives
            // keepOnPlay.
            ApngBuilder.create().setSource(source).setLoopCount(1).into(svgaImageView, new AnimationListenerAdapter() {
                @Override
                public void onAnimationStart(AnimationConfig config) {
                    super.onAnimationStart(config);
                    setVisibility(VISIBLE);
                    svgaImageView.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationComplete(AnimationConfig config) {
                    super.onAnimationComplete(config);
                    keepOnPlay();
                }

                @Override
                public void onAnimationError(AnimationConfig config) {
                    super.onAnimationError(config);
                    // Evicts this source from the builder's cache, then moves on to the next bean.
                    ApngBuilder.removeFromCache(source);
                    keepOnPlay();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 隐藏视图并停止动画
     */
    private void releaseResetMemory() {
        setVisibility(GONE);
        setBackgroundColor(colorHide);
        releaseSVGAMemory();
    }

    private void releaseSVGAMemory() {
        if (svgaImageView == null) return;
        svgaImageView.stop();//先停止
    }

    public void destory() {
        // Stops playback, empties the queue, hides the view and unregisters from the manager.
        svgaImageView.stop();
        mRedAnimQueue.clear();
        releaseResetMemory();
        RedPacketManager.getInstance().setBigAnimListener(null);
    }

}
