/*
 * Feeds group members into a RecyclerView, one row per member with an avatar, a name coloured by
 * gender and an optional tap callback. setData supplies the list and a member count; the list is
 * held by reference and every lookup reads it at call time. Alongside the rows, getSectionName,
 * createHeaderHolder and bindHeaderView let StickyItemDecoration build and label a section header
 * from each member's name_cn, without those headers being list items.
 */
package com.evmebex.android.regroup.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.regroup.bean.dbbean.DBGroupMemberBean;
import com.evmebex.android.reyard.listener.ResultCallback;
import com.evmebex.base.config.UserStore;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

/**
 * 讨论组成员列表显示
 */
public class GroupMemberListAdapter extends RecyclerView.Adapter<GroupMemberListAdapter.Holder> {
    private List<DBGroupMemberBean> members;
    private Context context;
    private LayoutInflater inflater;
    private ResultCallback<DBGroupMemberBean> clickListener;
    /**
     * Shown in the header title of the % and $ sections when above zero.
     */
    private int memberCount=0;
    private String groupId;
    private int smallPadding;
    private int largePadding;
    public GroupMemberListAdapter(Activity context, String groupId) {
        this.context = context;
        this.groupId=groupId;
        smallPadding= DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 5);
        largePadding= DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 11);
        inflater = LayoutInflater.from(context);
    }

    public void setClickListener(ResultCallback<DBGroupMemberBean> clickListener) {
        this.clickListener = clickListener;
    }

    public class Holder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public CircleImageView avatarView;
        public RelativeLayout nameLayout;
        public TextView nameView;
        public LinearLayout gameIconsLayout;

        public Holder(View convertView) {
            super(convertView);
            itemLayout = (RelativeLayout) convertView.findViewById(R.id.group_member_item);
            avatarView = (CircleImageView) convertView.findViewById(R.id.member_avatar);
            nameLayout = (RelativeLayout) convertView.findViewById(R.id.member_name_layout);
            nameView = (TextView) convertView.findViewById(R.id.member_name);
            gameIconsLayout = (LinearLayout) convertView.findViewById(R.id.member_game_icons);
        }

    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bindItemView(holder, position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int itemType) {
        return createItemHolder(parent, itemType);
    }

    public Holder createItemHolder(ViewGroup parent, int itemType) {
        // Inflated with attachToRoot false because RecyclerView adds the view itself; itemType
        // does not change the layout.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_group_member_item, parent, false);
        return new Holder(convertView);
    }

    public void bindItemView(Holder holder, final int position) {
        // A position past the list, or a null entry, leaves the row as it was last bound.
        if (members==null||position>=members.size())
            return;
        DBGroupMemberBean bean=members.get(position);
        if (bean == null)
            return;

        ImageLoader3.getInstance().loadUserAvatar(holder.avatarView, bean.getUser_id(), UserStore.getHxUserId(), "");

        int gender=bean.getGender();

        // Gender 2 gets the female colour; 1 and any other value, including 0, get the male
        // colour.
        if(gender == 1){
            holder.nameView.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.comment_name_m_color));
        }else if(gender == 2){
            holder.nameView.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.comment_name_f_color));
        }else{
            holder.nameView.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(),R.color.comment_name_m_color));
        }

        // The name falls back from alias to username, and to a fixed string resource when both are
        // empty.
        if(!StringUtils.isEmpty(bean.getAlias())){
            holder.nameView.setText(bean.getAlias());
        }else if(!StringUtils.isEmpty(bean.getUsername())){
            holder.nameView.setText(bean.getUsername());
        }else{
            holder.nameView.setText(context.getString(R.string.a_0127));
        }



        // The listener is attached only if one was set before binding. The position is captured
        // now and the member is re-read at tap time, so if the list has shrunk the callback gets a
        // null member.
        if(clickListener!=null){
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DBGroupMemberBean member=null;
                    if(members!=null&&position<members.size()){
                        member=members.get(position);
                    }
                    clickListener.onResult(position, member);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getItemViewType(int position) {
        // Type 2 is for no list or the slot one past the end, 1 otherwise; createItemHolder builds
        // the same row for both.
        if (members == null){
            return 2;
        }
        if(position == members.size()){
            return 2;
        }
        return 1;
    }


    /**
     * Uses an exact, case-sensitive match on name_cn and returns the first hit. nameCN must not be
     * null because equals is called on it.
     */
    public int indexOfName(String nameCN){
        if(members==null||members.isEmpty())
            return -1;
        for(int i=0;i<members.size();i++){
            if(nameCN.equals(members.get(i).getName_cn())){
                return i;
            }
        }
        return -1;
    }

    public String getSectionName(int position) {
        // A missing list, an out-of-range position, a null member or an empty name_cn all map to
        // "N", so such rows share a section with real N names.
        if (members == null
                || members.isEmpty()
                || position >= members.size()
                || members.get(position) == null
                || StringUtils.isEmpty(members.get(position).getName_cn())) {
            return "N";
        }

        return members.get(position).getName_cn();
    }

    public HeaderHolder createHeaderHolder(ViewGroup parent) {
        // The layout root must be a TextView, since HeaderHolder casts itemView to one.
        View v = inflater.inflate(R.layout.item_decoration, parent, false);
        return new HeaderHolder(v);
    }

    public void bindHeaderView(HeaderHolder holder, int position) {
        if (members == null || members.isEmpty() || position >= members.size())
            return;
        // The % and $ sections share one title built from two strings; for example, memberCount 3
        // appends (3人). Any other section shows name_cn as it is.
        if("%".equals(members.get(position).getName_cn())||"$".equals(members.get(position).getName_cn())){
            if(memberCount>0){
                holder.titleView.setText(context.getString(R.string.a_0824)+"、"+context.getString(R.string.a_1271)+"("+memberCount+"人)");
            }else{
                holder.titleView.setText(context.getString(R.string.a_0824)+"、"+context.getString(R.string.a_1271));
            }
        }else{
            holder.titleView.setText(members.get(position).getName_cn());
        }
    }

    /**
     * 渲染数据
     */
    public void setData(List<DBGroupMemberBean> data,int memberCount) {
        // The list is kept by reference, not copied, so later changes the caller makes to it show
        // on the next refresh.
        this.members = data;
        this.memberCount=memberCount;
        this.notifyDataSetChanged();
    }

    /**
     * 清除数据
     */
    public void clear() {
        // Empties the same list that was passed to setData and does not notify the RecyclerView.
        if (members != null)
            members.clear();
    }

    /**
     * titleView is the header's root view itself.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderHolder(View parent) {
            super(parent);
            titleView = (TextView) parent;
        }
    }
}
