/*
 * Fills a grid with larger images looked up by each item's drawable name, using the
 * row_im_expression layout. Cells are square, with a side equal to the smaller of half the emoji
 * panel height and a quarter of the screen width. Rows are reused through a ViewHolder kept in the
 * view tag, so layout parameters are applied only when a row is first inflated.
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

public class LargeExpressionAdapter extends ArrayAdapter<String> {
    /**
     * Only a starting value; the constructor always overwrites it.
     */
    int iconSize = 64;
    public LargeExpressionAdapter(Context context, int textViewResourceId,
                             List<String> objects) {
        super(context, textViewResourceId, objects);
        // For example, a 240 px panel height gives 120 and a 1080 px screen gives 270, so icons
        // are 120 px square.
        int heightSize = context.getResources().getDimensionPixelSize(R.dimen.comment_bottom_emoji_height)/2;
        int widthSize = DeviceUtils.getScreenWidth(context.getApplicationContext())/4;
        iconSize = heightSize <= widthSize ? heightSize : widthSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // A recycled row keeps the size set here, which is fixed per adapter.
            convertView = View.inflate(getContext(), R.layout.row_im_expression,null);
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
        // Looked up by name on every bind, so the resource is resolved afresh each time a cell
        // scrolls in.
        int resId = ResourcesId.getResourcesId(getContext(), "drawable", filename);
        holder.icon.setImageResource(resId);

        return convertView;
    }

    class ViewHolder {
        ImageView icon;
    }
}
