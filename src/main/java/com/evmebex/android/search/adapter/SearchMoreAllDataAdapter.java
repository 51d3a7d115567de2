/*
 * Shows one kind of search result (users, groups, tags or feeds) using a single row layout.
 * getItemViewType picks a numeric code from the class of the first item. bindResult casts each
 * item by that code and passes its fields to bindItem, which sets visibility, image, highlighted
 * text and a click handler. The handler reads the code back from the row's tag and opens a user
 * profile or a group card. Feed and tag rows do nothing when clicked.
 */
package com.evmebex.android.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.regroup.activity.GroupCardActivity;
import com.evmebex.android.search.entity.FeedInfoBean;
import com.evmebex.android.search.entity.GroupInfoBean;
import com.evmebex.android.search.entity.TagInfoBean;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class SearchMoreAllDataAdapter extends RecyclerView.Adapter<SearchMoreAllDataAdapter.ResultHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * The list is stored by reference. getItemCount calls size() on it directly, so it must not be
     * null.
     */
    public SearchMoreAllDataAdapter(Context context,List<Object> items) {
        this.context = context;
        this.items = items;

        inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Every element is cast to the class of element 0 at bind time. Mixing bean classes in one
     * list would make the cast throw.
     */
    protected List<Object> items;

    public void setItems(List<Object> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public List<Object> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // the whole list shares the type of its first item
    @Override
    public int getItemViewType(int pos){
        // Classes other than these four fall back to the superclass result, 0. No case in
        // bindResult handles 0, so such rows are left unbound. The same four codes are also used
        // as the row tag and in ItemOnClick, so they must stay in step across all three switches.
        Object object = getItems().get(0);
        if(object instanceof UserInfoBean){
            return 10000000;
        }else if(object instanceof GroupInfoBean){
            return 1000000;
        }else if(object instanceof TagInfoBean){
            return 100000;
        }else if(object instanceof FeedInfoBean){
            return 10000;
        }
        return super.getItemViewType(pos);
    }

    @Override
    public ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createResultHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ResultHolder holder, int position) {
        bindResult(holder, position);
    }

    /**
     * The view type goes in as the holder's second constructor argument and is stored in its
     * position field.
     */
    public ResultHolder createResultHolder(ViewGroup parent, int type){
        View v = inflater.inflate(
                R.layout.row_search_result_item,
                parent, false);
        return new ResultHolder(v, type);
    }

    public void bindResult(ResultHolder holder, int position){
        Object object = getItems().get(position);
        // Only the first row shows the top divider. The check runs on every bind because holders
        // are recycled.
        holder.topLine.setVisibility(holder.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
        switch (getItemViewType(position)){
            case 10000:
                FeedInfoBean feedInfoBean = (FeedInfoBean) object;
                // Feed and tag rows pass empty text for gouhao, desc and group name, so bindItem
                // hides or clears those views.
                bindItem(10000, feedInfoBean.getBg_img(), feedInfoBean.getName_hl(), "", "", feedInfoBean.getFeed_id(), "", null,"", holder);
                break;
            case 100000:
                TagInfoBean tagInfoBean = (TagInfoBean) object;
                bindItem(100000, tagInfoBean.getThumb_img(), tagInfoBean.getName_hl(), "", "", tagInfoBean.getInformation_id(), "", null,"", holder);
                break;
            case 10000000:
                UserInfoBean userInfoBean = (UserInfoBean) object;
                bindItem(10000000, userInfoBean.getAvatar(), userInfoBean.getName_hl(), userInfoBean.getGouhao_hl(), "", userInfoBean.getUser_id(), userInfoBean.getUpdate_time(), userInfoBean.getGame_icons(),"", holder);
                break;
            case 1000000:
                GroupInfoBean groupInfoBean = (GroupInfoBean) object;
                // The numeric update time is turned into a String to fit bindItem's signature. The
                // group title becomes groupName, which the click handler sends as the title extra.
                bindItem(1000000, groupInfoBean.getAvatar(), groupInfoBean.getName_hl(), groupInfoBean.getGouhao_hl(), groupInfoBean.getDesc(), groupInfoBean.getGroup_id(), String.valueOf(groupInfoBean.getUpdate_time()), null, groupInfoBean.getTitle(), holder);
                break;
        }
    }

    private void bindItem(int type, String photoUrl, String name, String gouhao, String desc, String id, String updateTime,List<String> url,String groupName,ResultHolder holder){
        // The type is stored in the tag so that ItemOnClick can branch on it. A new listener per
        // bind captures this row's id, group name and photo URL.
        holder.itemView.setTag(type);
        holder.itemView.setOnClickListener(new ItemOnClick(id,groupName,photoUrl));
        // Desc and gouhao are hidden for feed and tag codes. The type label shows only for user
        // and group codes. The avatar corner radius is 0 for those two and 8dp, converted to
        // pixels, for the others.
        holder.desc.setVisibility(type == 10000 ||type == 100000 ? View.GONE : View.VISIBLE);
        holder.gouhao.setVisibility(type == 10000 ||type == 100000  ? View.GONE : View.VISIBLE);
        holder.type.setVisibility(type == 10000000 || type == 1000000 ? View.VISIBLE : View.GONE);
        holder.avatar.setmCornerRadius(type == 10000000 || type == 1000000 ?  0 : DeviceUtils.dip2px(holder.itemView.getContext(),8));

        int defaultImg = R.drawable.icon_tag_default;
        String typeStr = "";
        switch (type){
            case 10000:
            case 100000:
                // Feed and tag rows hide the image when there is no URL and use the feed
                // placeholder drawable.
                holder.avatar.setVisibility(TextUtils.isEmpty(photoUrl) ? View.GONE : View.VISIBLE);
                defaultImg = R.drawable.image_feed_default;
                break;
            case 10000000:
                typeStr = context.getString(R.string.a_0128);
                break;
            case 1000000:
                typeStr = context.getString(R.string.a_0633);
                break;
        }
        // User avatars load from the user id and update time, not from photoUrl. Other types load
        // photoUrl, with defaultImg passed for both drawable arguments.
        if(type == 10000000){
            ImageLoader3.getInstance().loadUserAvatar(holder.avatar, id, UserStore.getHxUserId(), updateTime);
        }else{
            ImageLoader3.getInstance().loadImageOrSized(photoUrl, holder.avatar, defaultImg, defaultImg,false);
        }

        // turn the server's highlight tags into colored font tags
        if(!StringUtils.isEmpty(name)){
            // For example, "<lyg-hl>ab</lyg-hl>c" becomes "<font color=...>ab</font>c", which
            // Html.fromHtml renders with "ab" colored.
            String fontName = name.replace("<lyg-hl>","<font color=\"#209E89\">");
            fontName = fontName.replace("</lyg-hl>","</font>");
            holder.name.setText(Html.fromHtml(fontName));
        }else{
            holder.name.setText("");
        }
        // The type label is tied to gouhao, so a user or group with no gouhao shows neither.
        if(!StringUtils.isEmpty(gouhao)){
            String fontGouhao = gouhao.replace("<lyg-hl>","<font color=\"#209E89\">");
            fontGouhao = fontGouhao.replace("</lyg-hl>","</font>");
            holder.gouhao.setText(Html.fromHtml(fontGouhao));
            holder.type.setText(typeStr);
        }else{
            holder.gouhao.setText("");
            holder.type.setText("");
        }
        // Desc is set on every bind, so a recycled row never keeps old text. It is empty for feed
        // and tag rows.
        holder.desc.setText(desc);
    }

    class ResultHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView gouhao;
        TextView desc;
        TextView type;
        CircleImageView avatar;
        RelativeLayout itemBg;
        TextView topLine;
        int position;
        public ResultHolder(View itemView, int position) {
            super(itemView);
            this.position = position;
            itemBg = (RelativeLayout) itemView.findViewById(R.id.item_bg);
            avatar = (CircleImageView) itemView.findViewById(R.id.iv_result_avatar);
            name = (TextView) itemView.findViewById(R.id.txt_result_name);
            type = (TextView) itemView.findViewById(R.id.result_type);
            type.setVisibility(View.GONE);
            gouhao = (TextView) itemView.findViewById(R.id.txt_gouhao);
            gouhao.setVisibility(View.GONE);
            desc = (TextView) itemView.findViewById(R.id.txt_desc);
            desc.setVisibility(View.GONE);
            topLine = itemView.findViewById(R.id.top_line);

        }
    }

    /**
     * Holds the values of one bound row. The view tag supplies the type at click time.
     */
    private class ItemOnClick implements View.OnClickListener{

        private String id;
        private String title;
        private String avatarUrl;
        public ItemOnClick(String id,String title,String avatarUrl){
            this.id = id;
            this.title = title;
            this.avatarUrl = avatarUrl;

        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // A missing tag becomes 0, which matches no case, so the click does nothing.
            int type = v.getTag() != null ? (int)v.getTag() : 0;
            switch (type){
                case 10000:
                    break;
                case 100000:
                    break;
                case 10000000:
                    UserRelationHelper.openUserInfo(context,this.id,false);
                    break;
                case 1000000:
                    // Opens the group card with the group id and title. The avatar extra is built
                    // from the id through getAvatarUrl, with an empty second argument.
                    intent.setClass(context, GroupCardActivity.class);
                    intent.putExtra("group_id", this.id);
                    intent.putExtra("group_title",this.title);
                    intent.putExtra("group_avatar",ImageLoader3.getInstance().getAvatarUrl(id,""));
                    context.startActivity(intent);
                    break;
            }


        }
    }
}
