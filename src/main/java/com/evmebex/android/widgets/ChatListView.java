/*
 * A ListView with a pull-down header that shows a progress bar and triggers a refresh callback.
 * The header is measured once and hidden behind a negative top padding. Touch moves at the top of
 * the list drive a small state machine (DONE, PULL_To_REFRESH, RELEASE_To_REFRESH, REFRESHING)
 * that grows this padding as the finger drags. Releasing past the header height calls the
 * OnRefreshListener, and the owner must then call onRefreshCompleteHeader to hide the header
 * again. Scroll events are also forwarded to an optional OnMScrollListener.
 */
package com.evmebex.android.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.evmebex.android.R;

public class ChatListView extends ListView implements AbsListView.OnScrollListener {

	private static final String TAG = "ChatListView";
	private LinearLayout headView;
	private ProgressBar progressBar;
	private LayoutInflater inflater;
	/**
	 * Measured header height in pixels; the header stays hidden by a top padding of minus this
	 * value.
	 */
	private int headContentHeight;
	private int startY;
	/**
	 * Set in onScroll; a drag start is recorded only when this is 0, meaning the header row at
	 * position 0 is the first visible item.
	 */
	private int firstItemIndex;
	private FrameLayout headerContainer;

	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;

	// 实际的padding的距离与界面上偏移距离的比例
	private final static int RATIO = 3;

	private boolean isRecored;
	private int state;
	private boolean isBack;
	private OnRefreshListener refreshListenerHeader;
	private boolean isRefreshableHeader;
	public OnMScrollListener scrollListener;

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChatListView(Context context) {
		super(context);
		init(context);
	}

	@Override
	protected void layoutChildren() {
		// Exceptions thrown while laying out children are printed and swallowed instead of
		// propagating.
		try {
			super.layoutChildren();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init(Context context) {
		this.setCacheColorHint(ContextCompat.getColor(context, R.color.transparent));
		inflater = LayoutInflater.from(context);
		headerContainer = (FrameLayout) inflater.inflate(R.layout.chat_lv_head, null);
		headView = (LinearLayout) headerContainer.findViewById(R.id.chat_down_head);
		progressBar = (ProgressBar) headerContainer.findViewById(R.id.loading);
		measureView(headView);
		headContentHeight = headView.getMeasuredHeight();
		// A negative top padding equal to the measured height pushes the header fully out of view
		// until a pull starts.
		headView.setPadding(0, -1 * headContentHeight, 0, 0);
		headView.invalidate();
		addHeaderView(headerContainer, null, false);

		this.setOnScrollListener(this);

		state = DONE;
		isRefreshableHeader = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstItemIndex = firstVisibleItem;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public void setOnMScrollListener(OnMScrollListener listener) {
		this.scrollListener = listener;
	}

	public interface OnMScrollListener {
		public void onScrollStateChanged(AbsListView view, int scrollState);

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isRefreshableHeader) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstItemIndex == 0 && !isRecored) {
					isRecored = true;
					startY = (int) event.getY();
				}
				break;

			case MotionEvent.ACTION_UP:
				// Releasing while only pulling hides the header, and releasing while armed shows
				// it fully and calls the listener; both flags reset so the next gesture records a
				// new start point.
				if (state != REFRESHING && state != LOADING) {
					if (state == PULL_To_REFRESH) {
						state = DONE;
						changeHeaderViewByState();
					}
					if (state == RELEASE_To_REFRESH) {
						state = REFRESHING;
						changeHeaderViewByState();
						onRefresh();
					}
				}
				isRecored = false;
				isBack = false;
				break;

			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				if (!isRecored && firstItemIndex == 0) {
					isRecored = true;
					startY = tempY;
				}
				// Transitions are checked in the order RELEASE, PULL, DONE, so a single move event
				// can take DONE to PULL and then set the PULL padding in the same pass.
				if (state != REFRESHING && isRecored && state != LOADING) {
					if (state == RELEASE_To_REFRESH) {
						setSelection(0);
						// Example with headContentHeight 60: a drag of 150 px gives 150 / 3 = 50,
						// which is below 60, so the state falls back to PULL; dragging to or above
						// the start point returns it to DONE.
						if (((tempY - startY) / RATIO < headContentHeight) && (tempY - startY) > 0) {
							state = PULL_To_REFRESH;
							changeHeaderViewByState();
						} else if (tempY - startY <= 0) {
							state = DONE;
							changeHeaderViewByState();
						}
					}
					if (state == PULL_To_REFRESH) {
						setSelection(0);
						// A drag of 180 px gives 180 / 3 = 60, which reaches the header height, so
						// the header is armed for refresh.
						if ((tempY - startY) / RATIO >= headContentHeight) {
							state = RELEASE_To_REFRESH;
							isBack = true;
							changeHeaderViewByState();
						} else if (tempY - startY <= 0) {
							state = DONE;
							changeHeaderViewByState();
						}
					}
					if (state == DONE) {
						if (tempY - startY > 0) {
							state = PULL_To_REFRESH;
							changeHeaderViewByState();
						}
					}
					if (state == PULL_To_REFRESH) {
						// The header slides in at a third of the finger's travel: at a 90 px drag
						// the top padding is -60 + 30 = -30.
						headView.setPadding(0, (-1 * headContentHeight + (tempY - startY) / RATIO), 0, 0);
					}
					if (state == RELEASE_To_REFRESH) {
						headView.setPadding(0, ((tempY - startY) / RATIO - headContentHeight), 0, 0);
					}
				}

				break;
			}
		}
		return super.onTouchEvent(event);
	}

	private void changeHeaderViewByState() {
		switch (state) {
		case RELEASE_To_REFRESH:
			progressBar.setVisibility(View.VISIBLE);
			break;
		case PULL_To_REFRESH:
			progressBar.setVisibility(View.VISIBLE);
			if (isBack) {
				isBack = false;
			}
			break;
		case REFRESHING:
			headView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			break;
		case DONE:
			headView.setPadding(0, -1 * headContentHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			break;
		}
	}

	public void setOnRefreshListenerHead(OnRefreshListener refreshListener) {
		this.refreshListenerHeader = refreshListener;
		isRefreshableHeader = true;
	}

	/**
	 * Must be called when the refresh work finishes; until then state stays REFRESHING and move
	 * events leave the header untouched.
	 */
	public void onRefreshCompleteHeader() {
		state = DONE;
		changeHeaderViewByState();
	}

	private void onRefresh() {
		if (refreshListenerHeader != null) {
			refreshListenerHeader.onRefresh();
		}
	}

	/**
	 * Measures the header before it is attached so its height is known: a fixed positive layout
	 * height is measured EXACTLY, otherwise UNSPECIFIED so the header takes its natural height.
	 * The variable childWidthSpec is passed as the height spec.
	 */
	private void measureView(View child) {
		android.view.ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new android.view.ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		int tempWidth = ViewGroup.getChildMeasureSpec(0, 0, params.width);
		int tempHeight = params.height;
		int childWidthSpec;
		if (tempHeight > 0) {
			childWidthSpec = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
		} else {
			childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(tempWidth, childWidthSpec);
	}

	public interface OnRefreshListener {
		public void onRefresh();
	}

	public void setAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setRefreshable(boolean needRefreshHead) {
		isRefreshableHeader = needRefreshHead;
	}

	// 滑动到列表底部，部分类型额外偏移一个头像的高度
	public void setSelectionPosition(int type, ListView listView) {
		// Scrolls the given list to this view's getCount(), one past the last position; types 2,
		// 3, 5 and 6 use setSelectionFromTop with minus the lyg_avatar_size50 dimension as the
		// offset, and any exception falls back to a plain setSelection.
		try {
			int headerHeight = listView.getResources().getDimensionPixelSize(R.dimen.lyg_avatar_size50);

			switch (type) {
			case 2:
			case 3:
			case 5:
			case 6:
				listView.setSelectionFromTop(getCount(), -headerHeight);
				break;
			default:
				listView.setSelection(getCount());
				break;

			}
		} catch (Exception e) {
			listView.setSelection(getCount());
			e.printStackTrace();
		}

	}

}
