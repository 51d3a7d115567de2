/*
 * Feeds a ListView with public news messages, each shown either as a single article card or as a
 * lead article followed by smaller rows. getItemViewType picks the layout from the message's CTT
 * value. createView inflates that layout once and caches its child views in a ViewHolder kept as
 * the view's tag. getView then binds the current message into that holder on every call, whether
 * the view is new or recycled. Clicking an article passes its href to SchemeUrlParser along with
 * the hosting activity.
 */
package com.evmebex.android.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.PublicMsgEntity;
import com.evmebex.android.helper.SchemeUrlParser;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader3;

import java.util.ArrayList;
import java.util.List;

public class PublicNewsAdapter extends BaseAdapter {

	/**
	 * View-type ids must stay between 0 and getViewTypeCount() - 1 for ListView recycling to work.
	 */
	private final static int VIEW_TYPE_ONE = 0;
	private final static int VIEW_TYPE_MORE = 1;

	private Activity activity;
	private List<PublicMsgEntity> items;
	private LayoutInflater inflater;
	/**
	 * Pixels subtracted from the screen width when sizing lead images; it is 30dp converted at
	 * construction.
	 */
	private int margin;

	public PublicNewsAdapter(Activity activity, List<PublicMsgEntity> items) {
		this.activity = activity;
		this.items = items;
		this.margin = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 30);

		if (this.activity != null)
			this.inflater = (LayoutInflater) this.activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A null list becomes an empty one, so addItems can append to it.
		if (this.items == null) {
			this.items = new ArrayList<>();
		}
	}

	public void addItems(List<PublicMsgEntity> items) {
		if (items == null)
			return;

		if (this.items != null) {
			// New items go to the top, ahead of existing ones, in the order given.
			this.items.addAll(0, items);
		} else {
			this.items = items;
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public int getViewTypeCount() {
		// There is one layout per view type, so a recycled view handed to getView always comes
		// from the same type as the position.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		PublicMsgEntity entity = (PublicMsgEntity) getItem(position);
		if (entity != null) {
			// CTT 8 selects the single-article layout and 9 the multi-article layout. Any other
			// value, or a null item, falls back to the single layout.
			if (entity.getCTT() == 8) {
				return VIEW_TYPE_ONE;
			} else if (entity.getCTT() == 9) {
				return VIEW_TYPE_MORE;
			}
		}
		return VIEW_TYPE_ONE;
	}

	@Override
	public Object getItem(int position) {
		return this.items == null ? null : this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so they shift whenever addItems prepends.
		return position;
	}

	@Override
	public View getView(int position, View coverView, ViewGroup parent) {
		Object item = getItem(position);
		// A new view is built only when none is recycled; a recycled view keeps its holder and is
		// simply rebound below.
		if (coverView == null) {
			coverView = createView(position);
		}
		bindView(coverView.getTag(), item, position, parent);
		return coverView;
	}

	private void bindView(Object tag, Object item, int position, ViewGroup groupHost) {
		ViewHolder holder = (ViewHolder) tag;
		PublicMsgEntity entity = (PublicMsgEntity) item;
		if (entity == null)
			return;

		int type = getItemViewType(position);
		switch (type) {
		case VIEW_TYPE_ONE:
			bindOneNews(holder, entity, position);
			break;
		case VIEW_TYPE_MORE:
			bindMoreNews(holder, entity, position);
			break;
		}
	}

	private void bindOneNews(ViewHolder holder, final PublicMsgEntity entity, int position) {
		// Only the first ext entry is shown; an empty ext list is skipped here.
		if (entity == null || entity.getExtList() == null || entity.getExtList().isEmpty()
				|| entity.getExtList().get(0) == null)
			return;

		final PublicMsgEntity.Ext item = entity.getExtList().get(0);

		//Time
		if (!StringUtils.isEmpty(entity.getTime())) {
			holder.timeView.setVisibility(View.VISIBLE);
			// The time string is parsed as a long before formatting. An empty time hides the label
			// but keeps its space, because INVISIBLE still takes part in layout.
			holder.timeView.setText(DateUtil.getDateString(Long.valueOf(entity.getTime()), 3).trim());
		} else {
			holder.timeView.setVisibility(View.INVISIBLE);
		}

		//ImageHolder
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView
				.getLayoutParams();
		if (params == null)
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

		if (margin <= 0) {
			margin = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 30);
		}

		// The image box is full width minus the margin, with a height of about 0.563 of that
		// width. For a 1080 px screen and a 90 px margin, width is 990 and height is ceil(557.37)
		// = 558.
		params.width = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) - margin;
		params.height = (int) Math.ceil(params.width * 0.563d);
		holder.imageView.setLayoutParams(params);

		if (!StringUtils.isEmpty(item.getImg())) {
			String url = item.getImg();

			// The loader gets the computed box size, with the default news drawable as both
			// placeholder and error image.
			ImageLoader3.getInstance().loadSizedImage(url, holder.imageView, R.drawable.img_default_news,
					R.drawable.img_default_news, params.width, params.height);

		} else {
			holder.imageView.setImageDrawable(ResUtil
					.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.img_default_news));
		}

		holder.subtitleView.setText(item.getSubtitle());

		holder.titleView.setText(item.getTitle());

		if (!StringUtils.isEmpty(item.getDigest())) {
			holder.contentView.setVisibility(View.VISIBLE);
			holder.contentView.setText(item.getDigest());
		} else {
			// An empty digest removes the content view from layout entirely, unlike the time
			// label.
			holder.contentView.setVisibility(View.GONE);
		}

		//Action
		holder.linkLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click does nothing when the article has no href.
				if (entity == null || StringUtils.isEmpty(item.getHref()))
					return;
				SchemeUrlParser.parse(activity, item.getHref());
			}
		});
	}

	private void bindMoreNews(ViewHolder holder, PublicMsgEntity entity, int position) {
		if (entity == null || entity.getExtList() == null || entity.getExtList().isEmpty() )
			return;

		if (!StringUtils.isEmpty(entity.getTime())) {
			holder.timeView.setVisibility(View.VISIBLE);
			holder.timeView.setText(DateUtil.getDateString(Long.valueOf(entity.getTime()), 3).trim());
		} else {
			holder.timeView.setVisibility(View.INVISIBLE);
		}

		// A recycled view still holds rows from its previous message, so they are cleared before
		// new rows are added.
		holder.otherContainer.removeAllViews();

		for (int i = 0, j = entity.getExtList().size(); i < j; i++) {
			final PublicMsgEntity.Ext item = entity.getExtList().get(i);
			if (item == null)
				continue;

			// The entry at index 0 fills the lead slot, and every other non-null entry is appended
			// as a row in otherContainer.
			if (i == 0) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.firstImage
						.getLayoutParams();
				if (params == null)
					params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);

				if (margin <= 0) {
					margin = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 30);
				}

				params.width = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext()) - margin;
				params.height = (int) Math.ceil(params.width * 0.563d);
				holder.firstImage.setLayoutParams(params);

				if (!StringUtils.isEmpty(item.getImg())) {
					String url = item.getImg();

					// Only the lead image has ".webp" swapped for ".jpg" before loading.
					url = url.replace(".webp",".jpg");

					ImageLoader3.getInstance().loadSizedImage(url, holder.firstImage, R.drawable.img_default_news,
							R.drawable.img_default_news, params.width, params.height);

				} else {
					holder.firstImage.setImageDrawable(ResUtil
							.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.img_default_news));
				}

				holder.firstTitle.setText(item.getTitle());

				holder.firstLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (item == null || StringUtils.isEmpty(item.getHref()))
							return;
						SchemeUrlParser.parse(activity, item.getHref());
					}
				});
			} else {
				addOtherNews(holder.otherContainer,item);
			}
		}
	}

	private void addOtherNews(LinearLayout otherContainer, final PublicMsgEntity.Ext item) {
		// Each row is inflated fresh, without a parent, and appended, so rows are rebuilt on every
		// bind rather than reused.
		View view = inflater.inflate(R.layout.row_tag_more_news_item, null);
		ImageView otherImage = (ImageView) view.findViewById(R.id.other_news_image);
		TextView otherTitle = (TextView) view.findViewById(R.id.other_news_content);

		if (!StringUtils.isEmpty(item.getImg())) {
			String url = item.getImg();

			ImageLoader3.getInstance().load(url, otherImage, R.drawable.img_default_news,
					R.drawable.img_default_news, true);
		} else {
			otherImage.setImageDrawable(ResUtil
					.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.img_default_news));
		}

		otherTitle.setText(item.getTitle());

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(item == null||StringUtils.isEmpty(item.getHref()))
					return;
				SchemeUrlParser.parse(activity, item.getHref());
			}
		});

		otherContainer.addView(view);
	}

	private View createView(int position) {
		View view = null;
		ViewHolder holder = new ViewHolder();
		// The inflated layout must match getItemViewType for this position, because bindView uses
		// only the holder fields of that type.
		int type = getItemViewType(position);

		switch (type) {
		case VIEW_TYPE_ONE:
			view = inflater.inflate(R.layout.one_news_item, null);
			holder.timeView = (TextView) view.findViewById(R.id.split_time);
			holder.linkLayout = (LinearLayout) view.findViewById(R.id.news_information_layout);
			holder.imageView = (ImageView) view.findViewById(R.id.news_image);
			holder.titleView = (TextView) view.findViewById(R.id.news_title);
			holder.subtitleView = (TextView) view.findViewById(R.id.news_subtitle);
			holder.contentView = (TextView) view.findViewById(R.id.news_content);
			break;
		case VIEW_TYPE_MORE:
			view = inflater.inflate(R.layout.more_news_item, null);
			holder.timeView = (TextView) view.findViewById(R.id.split_time);
			holder.firstLayout = (RelativeLayout) view.findViewById(R.id.first_news_layout);
			holder.firstImage = (ImageView) view.findViewById(R.id.first_news_image);
			holder.firstTitle = (TextView) view.findViewById(R.id.first_news_title);
			holder.otherContainer = (LinearLayout) view.findViewById(R.id.other_news_container);
			break;
		default:
			break;
		}

		// Storing the holder as the tag lets later getView calls rebind without looking up child
		// views again.
		view.setTag(holder);

		return view;
	}

	/**
	 * Holds the child views of both layouts; only the fields of the view's own type are set, and
	 * the rest stay null.
	 */
	private class ViewHolder {
		private TextView timeView;

		private LinearLayout linkLayout;
		private ImageView imageView;
		private TextView titleView, subtitleView;
		private TextView contentView;

		private RelativeLayout firstLayout;
		private ImageView firstImage;
		private TextView firstTitle;
		private LinearLayout otherContainer;
	}
}
