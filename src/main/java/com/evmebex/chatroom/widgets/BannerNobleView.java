/*
 * Shows a horizontal scrolling banner for noble-opening messages. A message is wrapped between two
 * placeholder entries and shown after a slide-in from the right. When the last item scrolls to the
 * left edge, the view asks NobleBannerQueue for more messages and swaps in a fresh adapter. If
 * none are left, it slides out, hides itself and notifies the end listener. Being INVISIBLE is the
 * signal that a new message may be shown.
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

import com.evmebex.android.lib.base.BasicActivity;
import com.evmebex.animation.ViewAnimations;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.NobleBroadcastAdapter;
import com.evmebex.chatroom.banner.AnimListener;
import com.evmebex.chatroom.cmd.bean.ChatRoomOpenNobleShowBean;
import com.evmebex.chatroom.manager.NobleBannerQueue;
import com.evmebex.widgets.marqueen.AutoPollByRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 开通贵族弹幕
 */
public class BannerNobleView extends RelativeLayout implements AnimListener<ChatRoomOpenNobleShowBean> {
	/**
	 * Inflating with attachToRoot true returns the root, so this is the view itself, and showing
	 * or hiding it shows or hides the whole banner.
	 */
	private View mView;
	private com.evmebex.chatroom.listener.OnAnimationEndListener mBannerAnimListener;
	private AutoPollByRecyclerView marqueeView;
	private NobleBroadcastAdapter nobleBroadcastAdapter;
	/**
	 * A single list reused across calls; it is cleared and refilled each time, and the same object
	 * is handed to the adapter.
	 */
	private List<ChatRoomOpenNobleShowBean> nobleShowBeans;

	public com.evmebex.chatroom.listener.OnAnimationEndListener getmBannerAnimListener() {
		return mBannerAnimListener;
	}

	public void setBannerAnimListener(com.evmebex.chatroom.listener.OnAnimationEndListener mBannerAnimListener) {
		this.mBannerAnimListener = mBannerAnimListener;
	}

	/**
	 * The layout must be inflated before initView, because initView looks up child views by ID.
	 */
	public BannerNobleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateLayout();
		initView();
	}

	public BannerNobleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BannerNobleView(Context context) {
		this(context, null);
	}

	/**
	 * A horizontal, non-nested list whose scroll listener refills the list from the queue or ends
	 * the banner.
	 */
	public void initView() {
		marqueeView = findViewById(R.id.marqueeView);
		nobleBroadcastAdapter = new NobleBroadcastAdapter(new ArrayList<>());
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		marqueeView.setLayoutManager(layoutManager);
		marqueeView.setNestedScrollingEnabled(false);
		marqueeView.setAdapter(nobleBroadcastAdapter);
		marqueeView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
				if (manager instanceof LinearLayoutManager) {
					LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
					int lastPosition = layoutManager.findLastVisibleItemPosition();
					if(lastPosition == layoutManager.getItemCount()-1){
						View view = layoutManager.findViewByPosition(lastPosition);
						// Fires once the last item's left edge is within 5 px of the list's left
						// edge, e.g. x = 3 triggers and x = 40 waits.
						if(view != null && view.getX() <= 5){
							// Clearing the adapter first means the null check below always builds
							// a new adapter for the next batch instead of reusing the finished
							// one.
							nobleBroadcastAdapter = null;
							List<ChatRoomOpenNobleShowBean> srcs = NobleBannerQueue.getInstance().takeNobleShows();
							if(srcs != null && srcs.size() > 0){
								if(nobleBroadcastAdapter == null){
									nobleBroadcastAdapter = new NobleBroadcastAdapter(srcs);
									marqueeView.setAdapter(nobleBroadcastAdapter);
								}
							} else {
								// The queue is empty, so the banner slides out over 500 ms, stops,
								// hides and tells the listener. The context must be a
								// BasicActivity, or the cast throws.
								ViewAnimations.slideOutLeft((BasicActivity) getContext(), mView, 500L);
								marqueeView.stop();
								nobleBroadcastAdapter = null;
								mView.setVisibility(INVISIBLE);
								if (mBannerAnimListener != null) {
									mBannerAnimListener.onAnimationEnd();
								}
							}
						}
					}
				}
			}

			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
	}

	public void inflateLayout() {
		mView = LayoutInflater.from(getContext()).inflate(R.layout.chat_room_layout_noble_open_broadcast, this, true);
	}

	@Override
	public void enterAnim(ChatRoomOpenNobleShowBean entity) {
		if (mView == null) return;
		// Acts only while hidden, so calls that arrive while a banner is showing are ignored.
		if (mView.getVisibility() == View.INVISIBLE) {
			mView.setVisibility(View.VISIBLE);
			List<ChatRoomOpenNobleShowBean> srcs = loadNobleData(entity);
			// The adapter is null after a banner ends, so it is rebuilt here; otherwise only its
			// data is replaced.
			if(nobleBroadcastAdapter == null){
				nobleBroadcastAdapter = new NobleBroadcastAdapter(srcs);
				marqueeView.setAdapter(nobleBroadcastAdapter);
			}
			else{
				nobleBroadcastAdapter.setNewData(srcs);
			}
			// Scrolling starts only after the slide-in animation has finished.
			ViewAnimations.slideInFromRight((BasicActivity) getContext(), mView, 500L, animator -> {
				//滚动
				if (!marqueeView.isRunning()) {
					marqueeView.start();
				}
			});
		}
	}

	/**
	 * For a non-null entity it yields [placeholder, entity, placeholder], where each placeholder
	 * has room ID -1. A null entity yields an empty list.
	 */
	public List<ChatRoomOpenNobleShowBean> loadNobleData(ChatRoomOpenNobleShowBean entity) {
		initNobleList();
		if (entity != null) {
			nobleShowBeans.add(entity);
			ChatRoomOpenNobleShowBean emptyStar = new ChatRoomOpenNobleShowBean();
			emptyStar.setRoomID(-1L);
			nobleShowBeans.add(0, emptyStar);
			ChatRoomOpenNobleShowBean emptyEnd = new ChatRoomOpenNobleShowBean();
			emptyEnd.setRoomID(-1L);
			nobleShowBeans.add(nobleShowBeans.size(), emptyEnd);
		}
		return nobleShowBeans;
	}

	private void initNobleList() {
		if (nobleShowBeans == null)
			nobleShowBeans = new ArrayList<>();
		else
			nobleShowBeans.clear();
	}
}
