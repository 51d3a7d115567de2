/*
 * Lists friends grouped by the first letter of name_cn and implements SectionIndexer. A section
 * number is the char code of the name's uppercased first character. bindView compares
 * getSectionForPosition with getPositionForSection to find the row that starts each group and
 * shows the letter header. Each row also gets dividers, an avatar chosen by member type, a name
 * and an optional badge.
 */
package com.evmebex.android.friends.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.ListDataAdapter;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.friends.inter.IMemberInfo;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

/**
 * @desc 好友列表适配器
 */
public class FriendsSectionAdapter<T extends IMemberInfo> extends ListDataAdapter implements SectionIndexer {


    private Context context;

    /**
     * bindView casts every item to FriendsEntity, so the list must hold that type even though T
     * only requires IMemberInfo.
     */
    public FriendsSectionAdapter(Context context, ListView listView, ArrayList<T> listItems) {
        super(context, listView, listItems);
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public void setData(ArrayList<T> objects) {
        // Replaces the rows through ListDataAdapter's setItems.
        setItems(objects);
    }

    @Override
    protected View createItemView() {
        View convertView = inflater.inflate(R.layout.row_friend_item, null);
        final ViewHolder holder = new ViewHolder();
        holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
        holder.headerView = (TextView) convertView.findViewById(R.id.header);
        holder.bottomDivider = (TextView) convertView.findViewById(R.id.bottom_divider);
        holder.avatarView = (CircleImageView) convertView.findViewById(R.id.avatar);
        holder.topDivider = (TextView) convertView.findViewById(R.id.top_divider);
        holder.avatarFlag = (ImageView) convertView.findViewById(R.id.avatar_flag);
        convertView.setTag(holder);
        return convertView;
    }


    @Override
    protected void bindView(Object holder, Object item, int index, ViewGroup vg) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (null == item) {
            LogUtils.e("FriendListAdapter", "数据集里有null的值:" + index);
            return;
        }
        FriendsEntity entity = (FriendsEntity) item;

        // The section is the char value of the name's uppercased first character. A header appears only on
        // the first row of its section, and every other row shows the top divider instead.
        int section = getSectionForPosition(index);
        String name_cn = entity.getName_cn();
        // Example with the names "li", "Lu", "ma": rows 0 and 1 are both in section 76, and
        // getPositionForSection(76) returns 0. So row 0 shows header "L" and row 1 shows the top
        // divider. Rows with the same letter must be adjacent, because only the first match gets a
        // header.
        if (index == getPositionForSection(section)) {
            if (StringUtils.isEmpty(name_cn)) {
                viewHolder.headerView.setVisibility(View.GONE);
            } else {
                viewHolder.headerView.setVisibility(View.VISIBLE);
                viewHolder.headerView.setText(name_cn.substring(0, 1).toUpperCase());
            }
            viewHolder.topDivider.setVisibility(View.GONE);
        } else {
            viewHolder.topDivider.setVisibility(View.VISIBLE);
            viewHolder.headerView.setVisibility(View.GONE);
        }
        // Only the last row shows the bottom divider.
        if(index == getCount() -1){
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
        }else{
            viewHolder.bottomDivider.setVisibility(View.GONE);
        }
        // The URL stays empty for member types other than FRIEND and PUBLIC. The default resource,
        // derived from the user id, serves as both the placeholder and the error image.
        String avatarUrl = "";
        if (entity.getMemberType() == IMemberInfo.EMemberType.FRIEND) {
            avatarUrl = ImageLoader3.getInstance().getUserAvatarUrl(entity.getUser_id(), UserStore.getHxUserId(), entity.getUpdate_time());
        } else if (entity.getMemberType() == IMemberInfo.EMemberType.PUBLIC) {
            avatarUrl = ImageLoader3.getInstance().getPublicAvatarUrl(entity.getUser_id(), entity.getUpdate_time());
        }

        int defaultResId = ImageLoader3.getInstance().getDefaultAvatarRes(entity.getUser_id());
        ImageLoader3.getInstance().displayAvatar(avatarUrl, viewHolder.avatarView, defaultResId, defaultResId);
        viewHolder.nameView.setText(entity.getUsername());

        // The badge icon loads only when user_v_icon is non-empty, and is hidden otherwise.
        if (StringUtils.isEmpty(entity.getUser_v_icon())) {
            viewHolder.avatarFlag.setVisibility(View.GONE);
        } else {
            viewHolder.avatarFlag.setVisibility(View.VISIBLE);
            ImageLoader3.getInstance().loadIcon(entity.getUser_v_icon(), viewHolder.avatarFlag,0,0);
        }

    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from row 0 and returns the first row whose section matches. An empty list returns
        // 0 and a section with no match returns -1. bindView calls this for every row, so the cost
        // of a bind grows with the length of the list.
        if (getCount() > 0) {
            for (int i = 0, n = getCount(); i < n; i++) {
                // The char is compared with the int sectionIndex by its code, which matches the
                // numbers getSectionForPosition produces.
                char firstChar = ((IMemberInfo) getItem(i)).getName_cn().toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }
        } else {
            return 0;
        }
        return -1;
    }

    /**
     * Returns the char value of name_cn's uppercased first character, so "li" gives 76, or 0 for an empty
     * list. name_cn must be non-null and non-empty.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (getCount() > 0) {
            return ((IMemberInfo) getItem(position)).getName_cn().toUpperCase().charAt(0);
        } else {
            return 0;
        }

    }

    @Override
    public Object[] getSections() {
        return null;
    }

    private class ViewHolder {
        TextView headerView;
        TextView nameView;
        CircleImageView avatarView;
        TextView topDivider;
        TextView bottomDivider;
        ImageView avatarFlag;
    }

}
