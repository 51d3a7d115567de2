/*
 * Fills a grid with drawables looked up by each item's name. Cells are square, with a side equal
 * to the smaller of a third of the emoji panel height and a seventh of the screen width. Rows are
 * reused through a ViewHolder stored as the view tag, so size and scale type are set only when a
 * row is first inflated.
 */
package com.evmebex.widgets.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResourcesId;
import com.evmebex.widgets.R;

import java.util.List;

/**
 * 表情列表的adapter
 * 
 * 
 */

public class ExpressionResourceAdapter extends ArrayAdapter<String> {
	/**
	 * Only a starting value; the constructor always replaces it.
	 */
	int iconSize = 32;

	public ExpressionResourceAdapter(Context context, int textViewResourceId,
			List<String> objects) {
		super(context, textViewResourceId, objects);
		// For example, a 240 px panel height gives 80 and a 1080 px screen gives 154, so icons are
		// 80 px.
		int height = context.getResources().getDimensionPixelSize(R.dimen.comment_bottom_emoji_height)/3;
		int width = DeviceUtils.getScreenWidth(context)/7;
		iconSize = height <= width ? height : width;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.row_expression,
					null);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_expression);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					new AbsListView.LayoutParams(iconSize,iconSize));
			holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			holder.icon.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String filename = getItem(position);
		// Resolved by name at every bind; the delete_expression cell the controller appends is
		// looked up the same way.
		int resId = ResourcesId.getResourcesId(getContext(), "drawable", filename);
		holder.icon.setImageResource(resId);

		return convertView;
	}

	class ViewHolder {
		ImageView icon;
	}

}
