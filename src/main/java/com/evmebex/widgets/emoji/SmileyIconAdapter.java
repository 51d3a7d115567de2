/*
 * Fills the classic emoji grid. Each item is a string whose first code point is mapped to an image
 * by SmileUtils.getEmojiResource, except for the delete item, which uses a fixed drawable. Cell
 * size is the smaller of a third of the emoji panel height and a seventh of the screen width. Rows
 * are reused through a ViewHolder kept as the view tag.
 */
package com.evmebex.widgets.emoji;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.widgets.R;

import java.util.List;

public class SmileyIconAdapter extends ArrayAdapter<String> {
	/**
	 * Only a starting value; the constructor always replaces it.
	 */
	int iconSize = 32;

	public SmileyIconAdapter(Context context, int textViewResourceId,
			List<String> objects) {
		super(context, textViewResourceId, objects);
		// For example, a 240 px panel height gives 80 and a 1080 px screen gives 154, so the cell
		// side is 80 px.
		int height = context.getResources().getDimensionPixelSize(R.dimen.comment_bottom_emoji_height)/3;
		int width = DeviceUtils.getScreenWidth(context.getApplicationContext())/7;
		iconSize = height <= width ? height : width;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.row_im_expression,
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
		int resId = 0;
		// Matches by contains, so any item with this text inside it shows the delete icon.
		if (filename.contains("delete_expression")) {
			resId = R.drawable.delete_expression;
		} else {
			// convert unicode to resource id
			int codePoint = Character.codePointAt(filename, 0);
			// Only the first code point picks the image and the rest of the string is ignored; an
			// empty item throws from codePointAt.
			resId = SmileUtils.getEmojiResource(getContext().getApplicationContext(), codePoint);
		}

		holder.icon.setImageResource(resId);

		return convertView;
	}

	class ViewHolder {
		ImageView icon;
	}

}
