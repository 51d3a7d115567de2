/*
 * Shows the current chat room's weekly rank users in an auto-scrolling horizontal list and
 * refreshes them on a 60 second Handler loop. start() starts the scrolling and calls loopRequest,
 * which fetches unless the last fetch was under 60 seconds ago, then schedules itself again.
 * stop() and detaching from the window cancel the pending run. Each response goes to resultData,
 * which shows the view and builds or refills the adapter, or installs an empty list on an empty
 * result. timeLastRequest is shared by polled and direct requests, so a directlyRequest also
 * delays the next polled fetch.
 */
package com.evmebex.chatroom.widgets.weeklystar;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.api.WeeklyRankModel;
import com.evmebex.chatroom.entity.WeeklyRankUser;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.android.net.RxLifecycleHelper;
import com.evmebex.widgets.AutoPollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WeeklyStarRollingView extends RelativeLayout {
    private WeeklyStarAdapter adapter;
    private LinearLayoutManager layoutManager;
    public AutoPollRecyclerView apRecyclerView;

    public WeeklyStarRollingView(Context context) {
        super(context);
        init();
    }

    public WeeklyStarRollingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WeeklyStarRollingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates the layout with this view as parent and attaches it, so apRecyclerView can then
        // be found among this view's children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_weekly_star_rolling, WeeklyStarRollingView.this);
        apRecyclerView = (AutoPollRecyclerView) findViewById(R.id.apRecyclerView);
    }

    public void stop() {
        if (apRecyclerView != null) {
            apRecyclerView.stop();
        }
        // Cancels the pending poll, so no more fetches run until start() is called again.
        loopHandler.removeCallbacks(runnableLoop);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Keeps the Handler from running loopRequest after the view has left the window.
        loopHandler.removeCallbacks(runnableLoop);
    }

    public void start() {
        if (apRecyclerView != null) {
            apRecyclerView.start();
        }
        loopRequest();
    }

    // 定时器
    private Handler loopHandler = new Handler();
    /**
     * Starts at zero, so the first loopRequest fetches whenever the current time value is at least
     * TIME_INTERVAL.
     */
    private long timeLastRequest;
    private static final long TIME_INTERVAL = 60 * 1000; // 轮询间隔时间 60s

    Runnable runnableLoop = this::loopRequest;

    /**
     * Example: after a fetch at t=0, a call at t=30s only reschedules for t=90s. At t=90s the gap
     * of 90s is at least 60s, so it fetches and reschedules for t=150s. Removing before posting
     * keeps a single pending run.
     */
    public void loopRequest() {
        long timeCurrent = DateUtil.getCurrentTimeMillis();
        if (timeCurrent - timeLastRequest < TIME_INTERVAL) { // 如果距离上次请求没有超过60秒，就不在请求
            loopHandler.removeCallbacks(runnableLoop); // 并重置轮询
            loopHandler.postDelayed(runnableLoop, TIME_INTERVAL);
            return;
        }

        requestData(false);
        loopHandler.removeCallbacks(runnableLoop); // 并重置轮询
        loopHandler.postDelayed(runnableLoop, TIME_INTERVAL);
    }

    /**
     * Skips the 60 second check. A true isForce makes the result rebuild the list as on first
     * load.
     */
    public void directlyRequest(boolean isForce) {
        requestData(isForce);
    }

    private void requestData(boolean isReset) {
        // Set before the call is sent, so the throttle counts from request time and does not wait
        // for the response.
        timeLastRequest = DateUtil.getCurrentTimeMillis();

        // Computed before the asynchronous call, so it reflects the adapter as it was when the
        // request was made.
        boolean flagReset = adapter == null || adapter.getItems().size() <= 0 || isReset;
        WeeklyRankModel.getInstance().loadWeeklyRankUsers(RxLifecycleHelper.asLifecycleProvider(getContext()), 1, ChatRoomManager.getInstance().getRoomId(), new ApiCallback<List<WeeklyRankUser>>(null, list -> {
            // The error callback is empty, so a failed request leaves the items and visibility as
            // they were.
            resultData(flagReset, list);
        }, e -> {

        }));
    }

    private void resultData(boolean isReset, List<WeeklyRankUser> list) {
        if (list != null && list.size() > 0) {
            setVisibility(VISIBLE);
            if (isReset) {
                // setAdapter creates the adapter on first use. Otherwise it refills the list and
                // notifies.
                setAdapter(getContext(), list);
            } else {
                if (adapter != null) {
                    // Refills the existing adapter's list in place.
                    adapter.replaceItems(list);
                }
            }
        } else {
            // An empty result hides the view only when resetting. Otherwise the view stays visible
            // while its adapter is emptied.
            if (isReset) {
                if (getVisibility() != GONE){
                    setVisibility(GONE);
                }
            }
            setAdapter(getContext(), new ArrayList<>());
        }
    }


    public void setAdapter(Context context, List<WeeklyRankUser> items) {
        if (adapter == null) {
            // The adapter keeps this list reference, and later replaceItems calls change its
            // contents.
            adapter = new WeeklyStarAdapter(context, items);
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            apRecyclerView.setLayoutManager(layoutManager);
            apRecyclerView.setAdapter(adapter);
            // Auto-scrolling begins as soon as the first adapter is attached.
            apRecyclerView.start();
        } else {
            adapter.replaceItems(items);
            adapter.notifyDataSetChanged();
        }
        apRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int currentItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
            }
        });
    }

    private long lastClickTime4;

    /**
     * id is used as a threshold in milliseconds. Example with id 500 and the last accepted call at
     * 1000: a call at 1300 gives 300 < 500, so it returns true and does not record the time. A
     * call at 1600 gives 600, so it returns false and records 1600.
     */
    public boolean isFastDoubleClick(int id) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime4;
        if (timeD < id) {
            return true;
        }
        lastClickTime4 = time;
        return false;
    }
}
