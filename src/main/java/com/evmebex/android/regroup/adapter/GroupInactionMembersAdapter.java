/*
 * Shows group members in titled sections within one RecyclerView list. setMembers flattens each
 * section into a synthetic title row followed by that section's members. The title row is a
 * V2GroupMemberInfo whose UserInfoBean carries the section title in its user id and the sentinel
 * gender 10000. getItemViewType recognises that sentinel to choose the title layout, and
 * onBindViewHolder fills either a member row or a title row. Tapping a member row posts an
 * EventGroupInactionMembersClick carrying that member's UserInfoBean on the default EventBus.
 */
package com.evmebex.android.regroup.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.entitys.GroupInactionMembersEntity;
import com.evmebex.android.core.parse.entity.base.V2GroupMemberInfo;
import com.evmebex.android.events.group.EventGroupInactionMembersClick;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupInactionMembersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder inflates the title layout
     * for any type other than typeNormal.
     */
    private final int typeNormal = 0;
    private final int typeTitle = 1;
    /**
     * Gender value that marks a synthetic section-title row; member rows show an icon for gender 1
     * or 2 and hide it for any other value.
     */
    private final int titleGender = 10000;

    private Context context;
    private List<V2GroupMemberInfo> members;
    private int spacingSmall;
    private int spacingLarge;

    public GroupInactionMembersAdapter(Context context) {
        this.context = context;
        members = new ArrayList<>();
        this.spacingSmall = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 5);
        this.spacingLarge = DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 11);
    }


    @Override
    public int getItemViewType(int position) {
        // Null entries and entries without user info fall back to the normal layout, and
        // onBindViewHolder binds nothing into them.
        if(members.get(position) == null) return typeNormal;
        if(members.get(position).getUserinfo() == null) return typeNormal;

        if(members.get(position).getUserinfo().getGender() == titleGender){
            return typeTitle;
        }else{
            return typeNormal;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(viewType == typeNormal) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_group_inaction_members, parent, false);
            return new NormalHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.item_group_inaction_members_title, parent, false);
            return new TitleHolder(view);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(members.get(position) == null) return;
        final UserInfoBean userInfo = members.get(position).getUserinfo();
        if((holder instanceof NormalHolder) && userInfo != null) {
            ImageLoader3.getInstance().loadUserAvatar(((NormalHolder) holder).avatar, userInfo.getUser_id(), UserStore.getHxUserId(), userInfo.getUpdate_time());
            int sex = userInfo.getGender();
            if (sex == 1) {
                // 男
                ((NormalHolder) holder).sex.setVisibility(View.VISIBLE);
                ((NormalHolder) holder).sex.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_list_man));
            } else if (sex == 2) {
                // 女
                ((NormalHolder) holder).sex.setVisibility(View.VISIBLE);
                ((NormalHolder) holder).sex.setImageDrawable(ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), R.drawable.icon_list_lady));
            } else {
                ((NormalHolder) holder).sex.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(userInfo.getName_hl())) {
                // Turns the highlight tags into a font tag with a fixed colour, so that
                // Html.fromHtml renders the marked part coloured. For example,
                // a<lyg-hl>bc</lyg-hl> becomes a<font color="#209E89">bc</font>.
                String name_hl = userInfo.getName_hl().replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>", "</font>");
                ((NormalHolder) holder).name.setText(Html.fromHtml(name_hl));
            } else {
                ((NormalHolder) holder).name.setText(userInfo.getUsername());
            }

            ((NormalHolder) holder).position.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(userInfo.getSignature())) {
                ((NormalHolder) holder).desc.setVisibility(View.VISIBLE);
                ((NormalHolder) holder).desc.setText(userInfo.getSignature());
            } else {
                ((NormalHolder) holder).desc.setVisibility(View.GONE);
            }

            ((NormalHolder) holder).infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is replaced on every bind and captures this row's userInfo, so
                    // a recycled view posts the member it currently shows.
                    EventBus.getDefault().post(new EventGroupInactionMembersClick(userInfo));
                }
            });
            V2GroupMemberInfo info = members.get(position);
            // Role types 2 and 1 each show their own label string, and any other role hides the
            // label.
            if(info.getRole_type() == 2){
                ((NormalHolder)holder).job.setVisibility(View.VISIBLE);
                ((NormalHolder)holder).job.setText(context.getString(R.string.a_0824));
            }else if(info.getRole_type() == 1){
                ((NormalHolder)holder).job.setVisibility(View.VISIBLE);
                ((NormalHolder)holder).job.setText(context.getString(R.string.a_0213));
            }else{
                ((NormalHolder)holder).job.setVisibility(View.GONE);
            }
        }

        // Title rows show the section title that setMembers stored in the bean's user id field.
        if((holder instanceof TitleHolder) && userInfo != null){
            ((TitleHolder)holder).title.setText(userInfo.getUser_id());
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public void setMembers(List<GroupInactionMembersEntity> data){
        // A null or empty list is ignored and leaves the current rows and display unchanged.
        if(data == null || data.isEmpty()) return;
        // Builds a fresh list on each call, so earlier rows are replaced rather than appended to.
        members = new ArrayList<>();
        // Example: section A with two members and section B with one give five rows (title A, a1,
        // a2, title B, b1), and positions 0 and 3 use the title layout.
        for(GroupInactionMembersEntity entity : data){
            V2GroupMemberInfo info = new V2GroupMemberInfo();
            UserInfoBean bean = new UserInfoBean();
            bean.setUser_id(entity.getTitle());
            bean.setGender(titleGender);
            info.setUserinfo(bean);
            members.add(info);
            // getItems must not return null, because ArrayList.addAll throws NullPointerException
            // on a null collection.
            members.addAll(entity.getItems());
        }
        notifyDataSetChanged();
    }


    /**
     * Looks up the member row's child views once per inflated view, so binding reuses these
     * references instead of searching again.
     */
    public static class NormalHolder extends RecyclerView.ViewHolder{

        private CircleImageView avatar;
        private ImageView sex;
        private TextView name;
        private TextView position;
        private TextView desc;
        private RelativeLayout infoLayout;
        private LinearLayout gameIcons;
        private TextView job;

        public NormalHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.member_avatar);
            sex = itemView.findViewById(R.id.member_sex);
            name = itemView.findViewById(R.id.member_name);
            position = itemView.findViewById(R.id.member_position);
            desc = itemView.findViewById(R.id.member_desc);
            infoLayout = itemView.findViewById(R.id.rlGroupMemberInfo);
            gameIcons = itemView.findViewById(R.id.member_game_icons);
            job = itemView.findViewById(R.id.tvItemGroupMemberJob);
        }

    }


    /**
     * Holds only the header text view of the title layout.
     */
    public static class TitleHolder extends RecyclerView.ViewHolder{

        private TextView title;

        public TitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvItemGroupInactionMembersTitle);
        }
    }

}
