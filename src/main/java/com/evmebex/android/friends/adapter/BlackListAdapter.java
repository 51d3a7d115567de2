/*
 * Shows blocked users as list rows. createItemView inflates a row and stores its ViewHolder as the
 * view tag. bindView casts the item to BlankEntity and fills that holder with the divider, the
 * avatar and the name.
 */
package com.evmebex.android.friends.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.ListDataAdapter;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.model.BlankEntity;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

/**
 * @desc 黑名单
 */
public class BlackListAdapter extends ListDataAdapter {


    private Context context;

    public BlackListAdapter(Context context, ListView listView, ArrayList<BlankEntity> listItems) {
        super(context, listView, listItems);
        this.context = context;

    }

    @Override
    protected View createItemView() {
        // Inflated without a parent, so the inflater ignores the layout attributes on the row's
        // root view.
        View convertView = inflater.inflate(R.layout.row_black_item, null);
        final ViewHolder holder = new ViewHolder();
        holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
        holder.avatarView = (CircleImageView) convertView.findViewById(R.id.avatar);
        holder.dividerView = (TextView) convertView.findViewById(R.id.top_divider);
        convertView.setTag(holder);
        return convertView;
    }


    @Override
    protected void bindView(Object holder, Object item, int index, ViewGroup vg) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null entry is logged with its index, and the row is returned untouched.
        if (null == item) {
            LogUtils.e("FriendListAdapter", "数据集里有null的值:" + index);
            return;
        }
        BlankEntity entity = (BlankEntity) item;

        // Only the first row hides its top divider, so lines appear only between rows.
        if (index == 0) {
            viewHolder.dividerView.setVisibility(View.GONE);
        } else {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        // The avatar is keyed by the blocked user's id and update_time, and the logged-in id is
        // passed as well.
        ImageLoader3.getInstance().loadUserAvatar(viewHolder.avatarView, entity.getUser_id(), UserStore.getHxUserId(), entity.getUpdate_time());
        viewHolder.nameView.setText(entity.getUsername());

    }


    private class ViewHolder {
        public TextView nameView;
        public CircleImageView avatarView;
        public TextView dividerView;
    }

}
