/*
 * Banner view that shows queued top-line entries one at a time as a marquee sliding in from the
 * right, refilled by polling the server. getFullTopList stores the type, schedules the first fetch
 * after 2 s and tries to show an entry from the shared FullTopCache. The timer then fetches every
 * 10 s, passing the last seen id, and each non-empty result replaces the queue. When the marquee
 * finishes scrolling, the view slides out and the next entry is shown; a fetch arriving while the
 * queue was empty restarts this loop. A click opens the entry's target link and reports an event,
 * and destory clears the cache and stops polling.
 */
package com.evmebex.fulltop.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.core.GameOrderActions;
import com.evmebex.core.ModuleRouter;
import com.evmebex.env.AppSwitches;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.fulltop.R;
import com.evmebex.fulltop.cache.FullTopCache;
import com.evmebex.fulltop.entity.FullTopEntity;
import com.evmebex.fulltop.model.FullTopModel;
import com.evmebex.fulltop.widgets.MarqueeTextView;
import com.evmebex.analytics.EventTracker;
import com.evmebex.animation.ViewAnimations;

import java.util.List;

public class FullTopView extends RelativeLayout {
    public static final int ANIM_ALL_ROOM_SHOW_TIME = 3000;
    public static final int ANIM_ALL_ROOM_SHOW_FULL_TIME = 4000;
    private MarqueeTextView marqueeView;
    private SimpleDraweeView ivVoice;
    /**
     * Created without a Looper, so it posts to the thread that built the view and the timer runs
     * there.
     */
    private Handler TimerHandler = new Handler();

    private int type;
    private long fullTopId;
    private long fullTopType;
    /**
     * The entry on screen; set to null between entries, and click tracking runs only while it is
     * set.
     */
    private FullTopEntity currentFullTopEntity;
    private String mTouTiaoPage;

    Runnable myTimerRun = new Runnable() {
        @Override
        public void run() {
            FullTopCache.getInstance().nextEntity();
            ApiObserver<List<FullTopEntity>> observer = new ApiObserver<List<FullTopEntity>>(null, onNextListener, null);
            // The id saved from the previous result; 0 before the first fetch, since the field is
            // an uninitialised long.
            long lastID = FullTopCache.getInstance().getLastTopId();
            FullTopModel.getInstance().fetchTopList(null, type, (int) lastID, observer);
            // Reposts itself, so polling repeats every 10000 ms until stopLoopFullTop removes it.
            TimerHandler.postDelayed(this, 10000);
        }
    };

    private ApiObserver.NextListener<List<FullTopEntity>> onNextListener = list -> {
        // Null or empty results are ignored and the current queue is kept.
        if (list != null && list.size() > 0) {
            // Checked before updateList, because afterwards the queue is never empty; the loop
            // needs starting only when it had stopped for lack of entries, as otherwise the
            // scroll-complete listener continues it.
            boolean needLoop = FullTopCache.getInstance().isEmpty();
            try {
                // The list's last element supplies the next top_id, for example ids 5, 6, 7 store
                // 7.
                FullTopEntity first = list.get(list.size() - 1);
                if (first != null) {
                    FullTopCache.getInstance().setLastTopId(first.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            FullTopCache.getInstance().updateList(list);
            if (needLoop) {
                loopFullTopAnim();
            }
        }
    };

    public FullTopView(Context context) {
        super(context);
        initView();
    }

    public FullTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FullTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout into this view, wires the scroll-complete chain and hides the banner
     * until an entry arrives.
     */
    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_full_top_layout, this);
        marqueeView = rootView.findViewById(R.id.marqueeView);
        ivVoice = rootView.findViewById(R.id.iv_voice);
        marqueeView.setOnScrollCompleteListener(isFinal -> {
            // After a 500 ms slide-out, isFinal selects stopScroll or stopScrollIn, the horn is
            // reset to the static voice icon and the next entry is requested.
            ViewAnimations.slideOutLeftWithContext(getContext(), this, 500, animator -> {
                if (isFinal) {
                    marqueeView.stopScroll();
                } else {
                    marqueeView.stopScrollIn();
                }
                currentFullTopEntity = null;
                ivVoice.setImageResource(R.drawable.ic_full_top_voice);
                loopFullTopAnim();
            });
        });
        setVisibility(GONE);
        setOnClickListener(v -> {
            if (marqueeView != null) {
                // The tag is the entry target stored by loopFullTopAnim; a click does nothing
                // unless it is non-empty and the router supplies GameOrderActions.
                Object tag = marqueeView.getTag();
                if (tag != null) {
                    String url = ValueOf.toString(tag);
                    if (!StringUtils.isEmptyOrNullStr(url)) {
                        GameOrderActions action = ModuleRouter.getInstance().getGameOrderActions();
                        if (action != null) {
                            action.openGameLink(getContext(), url);
                            if (currentFullTopEntity != null) {
                                switch (type) {
                                    case 1:
                                        mTouTiaoPage = "";
                                        break;
                                    case 2:
                                        mTouTiaoPage = "";
                                        break;
                                    case 3:
                                        mTouTiaoPage = "";
                                        break;
                                }
                                new EventTracker()
                                        .setEvent("ClickToutiao")
                                        .put("ToutiaoPage", mTouTiaoPage)
                                        .put("chatroomID", currentFullTopEntity.getRoomID())
                                        .put("chatroomName", currentFullTopEntity.getRoomName())
                                        .put("ToutiaoType", currentFullTopEntity.getType())
                                        .put("ToutiaoID", currentFullTopEntity.getId())
                                        .put("triggerCondition", currentFullTopEntity.getTriggerCondition())
                                        .report();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Nothing starts when AppSwitches.isNotifyEnabled is false; otherwise the immediate
     * loopFullTopAnim shows whatever the cache already holds.
     */
    public void getFullTopList(int type) {
        this.type = type;
        if (AppSwitches.isNotifyEnabled()) {
            TimerHandler.postDelayed(myTimerRun, 2000);
            loopFullTopAnim();
        }

    }

    private void loopFullTopAnim() {
        // Only one entry is shown at a time; while the marquee runs, the scroll-complete listener
        // calls this again later.
        if (marqueeView.isStarting()) {
            return;
        }
        // Null when the queue is empty; the banner then stays as it is until a fetch finds the
        // queue empty and restarts the loop.
        FullTopEntity entity = FullTopCache.getInstance().nextEntity();
        if (entity != null) {
            currentFullTopEntity = entity;
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }
            marqueeView.setText(entity.getText());
            // Stored on the marquee so the click listener can open it.
            marqueeView.setTag(entity.getTarget());
            fullTopId = entity.getId();
            fullTopType = entity.getType();
            marqueeView.init(getResources().getDimension(R.dimen.lyg_padding_12));

            // Scrolling, the animated horn and the exposure event start only once the 500 ms
            // slide-in has finished.
            ViewAnimations.slideInFromRightWithContext(getContext(), this, 500, animator -> {
                marqueeView.startScroll();

                // Loads the horn GIF resource with the static voice icon as placeholder and
                // fit-center scaling; the icon is restored when the entry ends.
                ImageRequestBuilder2.create().withUrl(SourceWapper.res(R.drawable.ic_horn_gif)).getBuilder().setPlaceholderResId(R.drawable.ic_full_top_voice)
                        .setScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .build().loadInto(ivVoice);

                switch (type) {
                    case 1:
                        mTouTiaoPage = "";
                        break;
                    case 2:
                        mTouTiaoPage = "";
                        break;
                    case 3:
                        mTouTiaoPage = "";
                        break;
                }

                // Reports one exposure event for each entry shown.
                new EventTracker()
                        .setEvent("ExposureToutiao")
                        .put("ToutiaoPage", mTouTiaoPage)
                        .put("ToutiaoType", fullTopType)
                        .put("ToutiaoID", fullTopId)
                        .put("triggerCondition", type)
                        .report();
            });
        }
    }

    /**
     * Clears the shared singleton cache, which every FullTopView uses, then stops the timer.
     */
    public void destory() {
        FullTopCache.getInstance().clear();
        stopLoopFullTop();
    }

    public void stopLoopFullTop() {
        if (TimerHandler != null) {
            // Removes only the pending timer posts, so no further fetches are scheduled.
            TimerHandler.removeCallbacks(myTimerRun);
        }
    }
}
