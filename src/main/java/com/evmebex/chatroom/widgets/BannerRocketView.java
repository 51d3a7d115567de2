/*
 * Shows a horizontal scrolling rocket banner made of fixed-width rocket items that alternate with
 * text messages. enterAnim fills the list and starts scrolling, but only while the view is
 * INVISIBLE. On each scroll, the listener reports the first visible position. It fires the first
 * and last play callbacks once each until stopAnim resets them. When the end is reached, it hides
 * the view and reports the bottom.
 */
package com.evmebex.chatroom.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.RocketBroadcastAdapter;
import com.evmebex.widgets.marqueen.AutoPollByRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 火箭弹幕
 */
public class BannerRocketView extends RelativeLayout {
	private BannerListener mBannerListener;
	/**
	 * One-shot guards for the first and last play callbacks; only stopAnim clears them.
	 */
	private boolean apng1Playing;
	private boolean apng2Playing;
	private AutoPollByRecyclerView mMarqueeView;
	private RocketBroadcastAdapter<RocketItem> mAdapter;

	public BannerRocketView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public BannerRocketView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BannerRocketView(Context context) {
		this(context, null);
	}

	/**
	 * Returns the same listener it stores.
	 */
	public BannerListener setBannerListener(BannerListener bannerListener) {
		this.mBannerListener = bannerListener;
		return bannerListener;
	}

	private void initView() {
		//加载布局
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.view_banner_rocket, this, true);
		//初始化
		AutoPollByRecyclerView marqueeView = findViewById(R.id.marqueeView);
		RocketBroadcastAdapter<RocketItem> adapter = new RocketBroadcastAdapter<>();
		marqueeView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		marqueeView.setNestedScrollingEnabled(false);
		marqueeView.setAdapter(adapter);
		marqueeView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
				if (manager instanceof LinearLayoutManager) {
					LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
					int firstPosition = layoutManager.findFirstVisibleItemPosition();
					// With no listener set, nothing is tracked and the view is never hidden at the
					// end.
					if (mBannerListener == null) {
						return;
					}
					mBannerListener.onPositionChanged(firstPosition);
					//第一个或者最后一个的添加播放
					if (firstPosition == 0 && !apng1Playing) {
						apng1Playing = true;
						mBannerListener.onFirstApngPlay();
					} else if (firstPosition == layoutManager.getItemCount() - 1 && !apng2Playing) {
						apng2Playing = true;
						mBannerListener.onLastApngPlay();
					}
					//检查是否滑动到底部
					if (isSlideToBottom(recyclerView)) {
						BannerRocketView.this.setVisibility(INVISIBLE);
						mBannerListener.onScrollToBottom(true);
					}
				}
			}

			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
		mMarqueeView = marqueeView;
		mAdapter = adapter;
	}

	/**
	 * True when the visible extent plus the scroll offset reaches the range, e.g. 1080 + 920 >=
	 * 2000.
	 */
	public boolean isSlideToBottom(RecyclerView recyclerView) {
		if (recyclerView == null) {
			return false;
		}
		if (recyclerView.computeHorizontalScrollExtent() + recyclerView.computeHorizontalScrollOffset() >= recyclerView.computeHorizontalScrollRange()) {
			return true;
		}
		return false;
	}

	public void enterAnim(CharSequence message, int type, int bannerTimes) {
		// Ignored while the banner is visible.
		if (getVisibility() == INVISIBLE) {
			setVisibility(VISIBLE);
			List<RocketItem> rockets = loadRocket(message, type, bannerTimes);
			AutoPollByRecyclerView marqueeView = mMarqueeView;
			RocketBroadcastAdapter<RocketItem> adapter = mAdapter;
			// One adapter is reused; its data is replaced, and it is attached again before
			// scrolling starts.
			adapter.setNewData(rockets);
			marqueeView.setAdapter(adapter);
			if (!marqueeView.isRunning()) {
				marqueeView.start();
			}
		}
	}

	/**
	 * Resets the play guards and stops scrolling, but leaves visibility unchanged.
	 */
	public void stopAnim() {
		apng1Playing = false;
		apng2Playing = false;
		mMarqueeView.stop();
	}

	/**
	 * Always three items: rocket, message, rocket.
	 */
	public List<RocketItem> loadRocket(CharSequence message, int type) {
		List<RocketItem> datas = new ArrayList<>();
		datas.add(0, RocketItem.ofType(type));
		datas.add(new RocketItem(message));
		RocketItem rocketItem = RocketItem.ofType(type);
		datas.add(datas.size(), rocketItem);
		return datas;
	}

	/**
	 * Yields 2 × bannerTimes + 1 items, e.g. 2 gives rocket, message, rocket, message, rocket; 0
	 * gives one rocket.
	 */
	public List<RocketItem> loadRocket(CharSequence message, int type, int bannerTimes) {
		List<RocketItem> datas = new ArrayList<>();
		for (int i = 0; i < bannerTimes; i++) {
			datas.add(RocketItem.ofType(type));
			datas.add(new RocketItem(message));
		}
		datas.add(RocketItem.ofType(type));
		return datas;
	}

	public interface BannerListener {
		void onPositionChanged(int position);

		void onFirstApngPlay();

		void onLastApngPlay();

		void onScrollToBottom(boolean bottom);
	}


	/**
	 * Rocket items are fixed-width and report their type as their width. Text items are not
	 * fixed-width and report 0.
	 */
	public static class RocketItem implements RocketBroadcastAdapter.BroadcastContent {
		private CharSequence text;
		private int type;
		private boolean rocket;

		/**
		 * Private, so rocket items are made through ofType.
		 */
		private RocketItem(int type) {
			this.type = type;
			this.rocket = true;
		}

		@Override
		public CharSequence getText() {
			return text;
		}

		@Override
		public boolean isFixedWidth() {
			return rocket;
		}

		@Override
		public int getWidth() {
			return type;
		}

		public RocketItem(CharSequence text) {
			this.text = text;
			this.rocket = false;
		}

		public static RocketItem ofType(int type){
			return new RocketItem(type);
		}

	}
}
