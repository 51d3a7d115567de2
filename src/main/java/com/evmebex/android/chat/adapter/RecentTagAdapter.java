/*
 * A ListView adapter for recent tags, built on ListDataAdapter. createItemView inflates a row and
 * caches its subviews in a TagViewHolder stored as the view's tag. bindView casts its first
 * argument to that holder and its second to a TagWithState, then fills the row. Only the first row
 * shows the tip text, and the description is hidden on every row. The avatar loads from the tag's
 * picture URL when there is one; otherwise a local drawable is chosen by tag type.
 */
package com.evmebex.android.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.ListDataAdapter;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.core.parse.entity.base.TagWithState;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

public class RecentTagAdapter extends ListDataAdapter {
    /**
     * Every element of the list must be a TagWithState, because bindView casts each item to that
     * type.
     */
    public RecentTagAdapter(Context context, ListView listView, ArrayList oList) {
        super(context, listView, oList);

    }

    @Override
    protected View createItemView() {
        // The row is inflated with no parent, so the inflater does not apply layout attributes
        // from the row layout's root element.
        View view = inflater.inflate(R.layout.row_recent_tag_item, null);
        TagViewHolder viewHolder = new TagViewHolder();
        viewHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.layout_tag_content);
        viewHolder.icon = (CircleImageView)view.findViewById(R.id.iv_tag_icon);
        viewHolder.titleView = (TextView) view.findViewById(R.id.txt_tag_title);
        viewHolder.tipView = (TextView) view.findViewById(R.id.recently_data_tip);
        viewHolder.descView = (TextView) view.findViewById(R.id.txt_desc);
        // The holder goes into the view's tag, and bindView casts its first argument to
        // TagViewHolder, so it must receive this object.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    protected void bindView(Object o, Object data, int position, ViewGroup parent) {
        TagViewHolder viewHolder = (TagViewHolder) o;
        TagWithState item = (TagWithState) data;

        // The tip is shown at position 0 and hidden on every other position. It is reset on each
        // bind because a recycled row may still show it from earlier use.
        if(position == 0){
            viewHolder.tipView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.tipView.setVisibility(View.GONE);
        }

        // Rows are reused, so the description is hidden on every bind.
        viewHolder.descView.setVisibility(View.GONE);

        //头像icon
        if(!StringUtils.isEmpty(item.getTaginfo().getPic())){
            // With a picture URL, SELF_GROUP tags use the group icon as both placeholder and error
            // image. Every other type uses the default tag icon.
            if(item.getTagType() == TagType.SELF_GROUP){
                ImageLoader3.getInstance().loadImageOrSized(item.getTaginfo().getPic(), viewHolder.icon, R.drawable.icon_msg_group, R.drawable.icon_msg_group, true);
            }else{
                ImageLoader3.getInstance().loadImageOrSized(item.getTaginfo().getPic(), viewHolder.icon, R.drawable.icon_tag_default, R.drawable.icon_tag_default, true);
            }
        }else{
            // Without a picture, FRIENDS and STRANGER get the large default avatar, SELF_GROUP
            // gets the group icon, and any other type gets the default tag icon. For example, a
            // STRANGER tag with an empty pic shows default_big_avatar.
            if(item.getTagType() == TagType.FRIENDS || item.getTagType() == TagType.STRANGER ){
                viewHolder.icon.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(),R.drawable.default_big_avatar));
            }else{
                if(item.getTagType() == TagType.SELF_GROUP){
                    viewHolder.icon.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_msg_group));
                }else{
                    viewHolder.icon.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_tag_default));
                }
            }
        }

        //text
        viewHolder.titleView.setText(item.getTaginfo().getName());
    }

    private class TagViewHolder {
        RelativeLayout contentLayout;
        CircleImageView icon;
        TextView titleView ;
        TextView tipView;
        TextView descView;

    }
}
