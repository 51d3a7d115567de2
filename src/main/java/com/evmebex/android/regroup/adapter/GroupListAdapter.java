/*
 * Lists groups in one RecyclerView as up to three consecutive sections, whose sizes countOne,
 * countTwo and countThree arrive with the data. Every row uses the same layout. bindHolder asks
 * getSectionType whether a row starts a section and, if so, shows that section's header with its
 * count, then fills the avatar, title, member count, game name and divider. The three header
 * strings depend on whether userId names someone other than the current user, and they are re-read
 * on every setGroups or appendGroups call. Row taps go to the ResultCallback, with the position
 * and the bean at that position.
 */
package com.evmebex.android.regroup.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.reyard.listener.ResultCallback;
import com.evmebex.base.config.UserStore;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DBGroupBean> groups;
    private ResultCallback<DBGroupBean> onItemClickListener;
    /**
     * Sizes of the first, second and third sections. Rows must arrive in that order, so the second
     * section starts at countOne and the third at countOne + countTwo.
     */
    private int countOne = 0;
    private int countTwo = 0;
    private int countThree = 0;
    boolean loading = false;
    private String headerOne;
    private String headerTwo;
    private String headerThree;
    private String userId;

    public GroupListAdapter(Context context,String userId) {
        this.context = context;
        this.userId = userId;
        initHeaders();
    }

    private void initHeaders(){
        // A non-empty userId that differs from UserStore.getHxUserId selects the first set of
        // header strings; an empty userId or the same id selects the second set.
        if(!StringUtils.isEmpty(userId) && !UserStore.getHxUserId().equals(userId)){
            headerOne = context.getResources().getString(R.string.a_0613);
            headerTwo = context.getResources().getString(R.string.a_0614);
            headerThree = context.getResources().getString(R.string.a_0615);
        }else{
            headerOne = context.getResources().getString(R.string.a_0250);
            headerTwo = context.getResources().getString(R.string.a_0251);
            headerThree = context.getResources().getString(R.string.a_0252);
        }
    }


    public void setOnItemClickListener(ResultCallback<DBGroupBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {

        // A position equal to the list size, or any position when there is no list, reports type
        // 2. createHolder ignores the type and inflates the same row layout for both.
        if (this.groups == null || position == groups.size()) return 2;
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public Holder createHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_group_item, parent, false));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder mHolder = (Holder)holder;
        bindHolder(mHolder,position);

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void bindHolder(Holder holder, final int position) {

        // A position outside the list leaves the row's content as it was, but the click listener
        // below is still attached.
        if (groups != null && position < groups.size()) {
            final DBGroupBean bean = groups.get(position);
            //显示分类标题
            switch (getSectionType(position)) {
                case 1:
                    holder.header.setVisibility(View.VISIBLE);
                    // The header text is the section label followed by its count in parentheses,
                    // e.g. label(3) when countOne is 3.
                    holder.header.setText(headerOne+"("+countOne+")");
                    break;
                case 2:
                    holder.header.setVisibility(View.VISIBLE);
                    holder.header.setText(headerTwo+"("+countTwo+")");
                    break;
                case 3:
                    holder.header.setVisibility(View.VISIBLE);
                    holder.header.setText(headerThree+"("+countThree+")");
                    break;
                default:
                    holder.header.setVisibility(View.GONE);
                    break;
            }
            //加载圈子头像
            ImageLoader3.getInstance().loadGroupImage(holder.avatar, bean.getGroup_id(), bean.getUpdate_time(), R.drawable.icon_msg_group, R.drawable.icon_msg_group);
            //显示圈子的名称
            holder.groupName.setText(bean.getTitle());
            //显示圈子的成员数量
            if (bean.getMember_num() > 0) {
                // A member count of zero or less hides the whole count block.
                holder.numberLayout.setVisibility(View.VISIBLE);
                holder.memberNumber.setText(String.valueOf(bean.getMember_num()));
            }else{
                holder.numberLayout.setVisibility(View.GONE);
            }
            // 显示圈子或群的游戏专区名称
            if (!StringUtils.isEmpty(bean.getGame_name())) {
                holder.theme.setVisibility(View.VISIBLE);
                holder.theme.setText(bean.getGame_name());
            } else {
                holder.theme.setVisibility(View.GONE);
            }
            //第一项时分割线隐藏
            if(position != 0){
                holder.divider.setVisibility(View.VISIBLE);
            }else{
                holder.divider.setVisibility(View.GONE);
            }
        }
        // The listener is attached only when a callback is set at bind time, and it captures the
        // position as it was when the row was bound.
        if (onItemClickListener != null) {
            holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DBGroupBean bean = null;
                    // The bean is looked up again at click time, so a position beyond the current
                    // list passes a null bean to the callback.
                    if (groups != null && position < groups.size()) {
                        bean = groups.get(position);
                    }
                    onItemClickListener.onResult(position, bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.groups == null ? 0 : this.groups.size();
    }

    /**
     * Returns 1, 2 or 3 when position is the first row of that section, otherwise 0. Later
     * sections are tested first, so an empty earlier section gets no header. With countOne 3 and
     * countTwo 2, positions 0, 3 and 5 return 1, 2 and 3. With countOne 0 and countTwo 4, position
     * 0 returns 2 and position 4 returns 3.
     */
    public int getSectionType(int position) {
        if (position == (countOne + countTwo)) {
            return 3;
        }
        if (position == countOne) {
            return 2;
        }
        if (position == 0) {
            return 1;
        }
        return 0;
    }

    public class Holder extends RecyclerView.ViewHolder {

        public TextView header;
        public CircleImageView avatar;
        public TextView groupName;
        public LinearLayout numberLayout;
        public TextView memberNumber;
        public TextView theme;
        public LinearLayout layoutItem;
        public TextView divider;


        public Holder(View itemView) {
            super(itemView);
            layoutItem = (LinearLayout) itemView.findViewById(R.id.layout_item_group);
            groupName = itemView.findViewById(R.id.group_name);
            divider = itemView.findViewById(R.id.divider);
            avatar = itemView.findViewById(R.id.avatar);
            header = itemView.findViewById(R.id.header);
            numberLayout = (LinearLayout) itemView.findViewById(R.id.group_number_Layout);
            memberNumber = itemView.findViewById(R.id.group_member_number);
            theme = itemView.findViewById(R.id.group_theme);
        }
    }

    /**
     * Null or empty input is ignored and keeps the current rows. The caller's list object is
     * stored as it is, so appendGroups and clearGroups later change that same list.
     */
    public void setGroups(List<DBGroupBean> groups, int countOne, int countTwo, int countThree) {
        if(groups == null || groups.isEmpty()) return;
        initHeaders();
        this.groups = groups;
        this.countOne = countOne;
        this.countTwo = countTwo;
        this.countThree = countThree;
        notifyDataSetChanged();
    }

    public void appendGroups(List<DBGroupBean> groups,int countOne,int countTwo,int countThree){
        if(groups == null || groups.isEmpty()) return;
        initHeaders();
        // The counts are replaced, not added to, so callers pass the section totals for the
        // combined list.
        this.countOne = countOne;
        this.countTwo = countTwo;
        this.countThree = countThree;
        if(this.groups == null){
            this.groups = new ArrayList<>();
        }
        // Appends to the stored list, which after setGroups is the caller's own list object.
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place, without resetting the section counts or notifying the
     * RecyclerView.
     */
    public void clearGroups(){
        if(this.groups != null){
            this.groups.clear();
        }
    }
}
