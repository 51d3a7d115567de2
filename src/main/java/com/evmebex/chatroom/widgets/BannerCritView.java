/*
 * Scrolls a single crit broadcast item horizontally across an auto-polling RecyclerView and
 * reports when it has passed. enterAnim makes the view visible, places the item between two empty
 * placeholder beans and starts polling. The scroll listener watches for the trailing placeholder
 * to reach the left edge, then stops polling, drops the adapter, hides the view and calls the end
 * listener. Visibility acts as the busy flag: a new item is taken only while the view is
 * INVISIBLE.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.CritBroadcastAdapter;
import com.evmebex.chatroom.banner.AnimListener;
import com.evmebex.chatroom.cmd.bean.ChatRoomCritShowBean;
import com.evmebex.chatroom.listener.OnAnimationEndListener;
import com.evmebex.widgets.marqueen.AutoPollByRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BannerCritView extends RelativeLayout implements AnimListener<ChatRoomCritShowBean> {

    private View mView;
    private AutoPollByRecyclerView marqueeView;
    private CritBroadcastAdapter mAdapter;
    private List<ChatRoomCritShowBean> nobleShowBeans;

    public void setmBannerAnimListener(OnAnimationEndListener mBannerAnimListener) {
        this.mBannerAnimListener = mBannerAnimListener;
    }

    /**
     * The view is hidden at the end only when this listener is set. Without it the view stays
     * VISIBLE, and later enterAnim calls are ignored.
     */
    private OnAnimationEndListener mBannerAnimListener;

    public BannerCritView(Context context) {
        this(context, null);
    }

    public BannerCritView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerCritView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflateLayout must run before initView, which looks up the marquee inside the inflated
        // layout.
        inflateLayout();
        initView();
    }

    public void initView() {
        marqueeView = (AutoPollByRecyclerView) findViewById(R.id.marqueeView);
        mAdapter = new CritBroadcastAdapter(new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        marqueeView.setLayoutManager(layoutManager);
        marqueeView.setNestedScrollingEnabled(false);
        marqueeView.setAdapter(mAdapter);
        marqueeView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if(layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
                    int lastPosition = lm.findLastVisibleItemPosition();
                    // The last adapter item is the empty footer. Once it is on screen and its left
                    // edge is within 5 px of the list's left side, the crit item has scrolled all
                    // the way through.
                    if(lastPosition == lm.getItemCount() - 1) {
                        View lastView = lm.findViewByPosition(lastPosition);
                        if(lastView != null && lastView.getX() <= 5) {
                            mAdapter = null;
                            marqueeView.stop();
                            mAdapter = null;
                            if(mBannerAnimListener != null) {
                                mView.setVisibility(INVISIBLE);
                                mBannerAnimListener.onAnimationEnd();
                            }
                        }
                    }
                }
            }
        });
    }

    public void inflateLayout() {
        // With attachToRoot true, inflate returns the root, so mView is this view and its
        // visibility is the banner's own.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.chatroom_layout_crit_broadcast, this, true);
    }

    @Override
    public void enterAnim(ChatRoomCritShowBean entity) {
        // Acts only while the banner is INVISIBLE, so the first item needs the view made INVISIBLE
        // beforehand. An item that arrives while another is still scrolling is dropped.
        if(mView == null) return;
        if(mView.getVisibility() == View.INVISIBLE){
            mView.setVisibility(View.VISIBLE);
            List<ChatRoomCritShowBean> showBeans = loadNobleData(entity);
            // The adapter is null after a finished run, so a fresh one is created and attached.
            // Otherwise the shared list is handed back to the adapter and redrawn.
            if(mAdapter == null) {
                mAdapter = new CritBroadcastAdapter(showBeans);
                marqueeView.setAdapter(mAdapter);
            } else {
                mAdapter.setNewData(showBeans);
                mAdapter.notifyDataSetChanged();
            }
            if(!marqueeView.isRunning()) {
                marqueeView.start();
            }
        }
    }

    public List<ChatRoomCritShowBean> loadNobleData(ChatRoomCritShowBean crit) {
        // Clears and reuses the same list on every call, so a list returned earlier changes too. A
        // null crit gives an empty list; otherwise the result is [empty header, crit, empty
        // footer].
        initNobleList();
        if(crit != null){
            nobleShowBeans.add(crit);

            ChatRoomCritShowBean headerBean = new ChatRoomCritShowBean();
            headerBean.setEmpty(true);
            nobleShowBeans.add(0, headerBean);

            ChatRoomCritShowBean footerBean = new ChatRoomCritShowBean();
            footerBean.setEmpty(true);
            nobleShowBeans.add(nobleShowBeans.size(), footerBean);
        }
        return nobleShowBeans;
    }

    private void initNobleList() {
        if(nobleShowBeans == null){
            nobleShowBeans = new ArrayList<>();
        }else{
            nobleShowBeans.clear();
        }
    }

}
