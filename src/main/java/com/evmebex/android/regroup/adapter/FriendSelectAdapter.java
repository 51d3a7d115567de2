/*
 * Shows a list of friends with a check box on each row so the user can pick several, and groups
 * rows under a letter header taken from the first character of each friend's name_cn.
 * createItemView builds a row and its ItemHolder. bindView fills the row and uses
 * getSectionForPosition and getPositionForSection to decide whether the row starts a section. It
 * also wires taps that add or remove the friend's user id in selectedIds, and after each toggle
 * the whole selectedIds list goes to the GroupIdsCallback set through setSelectionListener.
 * Friends whose ids are in alreadyInIds show a label instead of a check box and ignore row taps.
 */
package com.evmebex.android.regroup.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.ListDataAdapter;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.friends.inter.IMemberInfo;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.regroup.callback.GroupIdsCallback;
import com.evmebex.base.config.UserStore;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;

/**
 * 好友选择列表，按首字母分组
 */
public class FriendSelectAdapter extends ListDataAdapter implements SectionIndexer {
    /**
     * The same list object is handed to the superclass, and every section lookup indexes into it,
     * so its order decides where headers appear.
     */
    private ArrayList<FriendsEntity> friends;
    /**
     * Holds user ids in the order they were ticked. The list outlives updateData, so choices
     * survive a data refresh, and the listener receives this list itself, not a copy.
     */
    private ArrayList<String> selectedIds;//选中的条目
    /**
     * Rows with these ids stay in the list but are shown as already in and cannot be ticked.
     */
    private ArrayList<String> alreadyInIds;//要过滤掉的条目
    private GroupIdsCallback selectionListener;
    private Context activityContext;
    /**
     * Holds the view references for one row, looked up once in createItemView and kept as the
     * row's tag.
     */
    private class ItemHolder {

        public CheckBox checkBox;
        public TextView nameView;
        public CircleImageView avatarView;
        public TextView alreadyInView;
        public TextView headerView;
        public TextView dividerView;
        public View rootView;
    }

    public FriendSelectAdapter(Context context, ListView listView, ArrayList<FriendsEntity> data, ArrayList<String> alreadyInIds) {
        super(context, listView, data);
        this.activityContext = context;
        // A null filter or data list becomes an empty list, so bindView and the section methods
        // can call contains and size without null checks; the superclass still receives data
        // exactly as passed.
        if (alreadyInIds != null) {
            this.alreadyInIds = alreadyInIds;
        } else {
            this.alreadyInIds = new ArrayList<String>();
        }
        if (data != null) {
            this.friends = data;
        } else {
            this.friends = new ArrayList<FriendsEntity>();
        }
        // selectedIds is always null at this point, so every new adapter starts with nothing
        // selected.
        if (selectedIds == null) {
            selectedIds = new ArrayList<String>();
        }
    }

    /**
     * Stores both lists as given, with no null substitution. selectedIds is kept, so ids ticked
     * before the refresh stay ticked if those friends are still listed.
     */
    public void updateData(ArrayList<FriendsEntity> data, ArrayList<String> alreadyInIds) {
        this.friends = data;
        this.alreadyInIds = alreadyInIds;
        this.notifyDataSetChanged();
    }

    @Override
    protected View createItemView() {
        View rowView = inflater.inflate(
                R.layout.row_invitation_friend_item, null);
        ItemHolder holder = new ItemHolder();
        holder.checkBox = (CheckBox) rowView.findViewById(R.id.friend_check);
        holder.nameView = (TextView) rowView.findViewById(R.id.friend_name);
        holder.avatarView = (CircleImageView) rowView.findViewById(R.id.friend_avatar);
        holder.alreadyInView = (TextView) rowView.findViewById(R.id.friend_already_in);
        holder.headerView = (TextView) rowView.findViewById(R.id.header);
        holder.dividerView = (TextView) rowView.findViewById(R.id.top_divider);
        holder.rootView = rowView;
        rowView.setTag(holder);
        return rowView;
    }

    public void setSelectionListener(GroupIdsCallback listener) {
        this.selectionListener = listener;

    }

    @Override
    protected void bindView(Object holder, Object object, final int position, ViewGroup parent) {
        final ItemHolder itemHolder = (ItemHolder) holder;
        if (object == null) {
            return;
        }
        final FriendsEntity friend = (FriendsEntity) object;
        // Rows are reused, so the check box and the already-in label are reset here before the
        // already-in branch below hides or shows them again.
        itemHolder.checkBox.setVisibility(View.VISIBLE);
        itemHolder.checkBox.setEnabled(true);
        itemHolder.alreadyInView.setVisibility(View.GONE);

        // The tick comes only from selectedIds, never from the recycled check box's old state.
        if (selectedIds.contains(friend.getUser_id())) {
            itemHolder.checkBox.setChecked(true);
        } else {
            itemHolder.checkBox.setChecked(false);
        }

        int section = getSectionForPosition(position);
        String title = friend.getName_cn();
        // A row starts a section when it is the first row with its initial. For names Adam, ann,
        // Bob the sections are 65, 65, 66, so rows 0 and 2 get headers A and B and row 1 gets a
        // divider.
        if (position == getPositionForSection(section)) {
            // An empty or null name falls in section 0 and gets no header, but its divider is
            // still hidden.
            if ("".equals(title) || title == null) {
                itemHolder.headerView.setVisibility(View.GONE);
            } else {
                itemHolder.headerView.setVisibility(View.VISIBLE);
                itemHolder.headerView.setText(title.substring(0, 1).toUpperCase());
            }
            itemHolder.dividerView.setVisibility(View.GONE);
        } else {
            itemHolder.dividerView.setVisibility(View.VISIBLE);
            itemHolder.headerView.setVisibility(View.GONE);
        }

        // Only FRIEND and PUBLIC members get an avatar URL; any other member type passes an empty
        // URL to displayImage.
        String imgUrl = "";
        if (friend.getMemberType() == IMemberInfo.EMemberType.FRIEND) {
            imgUrl = ImageLoader3.getInstance()//好友头像
                    .getUserAvatarUrl(friend.getUser_id(), UserStore.getHxUserId(), friend.getUpdate_time());
        } else if (friend.getMemberType() == IMemberInfo.EMemberType.PUBLIC) {
            imgUrl = ImageLoader3.getInstance().getPublicAvatarUrl(friend.getUser_id(), friend.getUpdate_time());//陌生人头像
        }

        // The default avatar id depends on the user id and is passed as both of displayImage's
        // last two arguments.
        int defid = ImageLoader3.getInstance()//默认头像
                .getDefaultAvatarId(friend.getUser_id());

        ImageLoader3.getInstance()//显示头像
                .displayImage(imgUrl, itemHolder.avatarView, defid, defid);
        itemHolder.nameView.setText(friend.getUsername());
        //查看个人信息
        itemHolder.avatarView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UserRelationHelper.openUserInfo(activityContext,
                        friend.getUser_id(), false);
            }
        });

        // Rows whose friend is in alreadyInIds cannot be selected; every other row gets the tap
        // listeners.
            if (alreadyInIds != null && alreadyInIds.contains(friend.getUser_id())) {
                // The row click is cleared because a recycled row may still carry a toggle
                // listener from an earlier friend. The check box is hidden and disabled rather
                // than unhooked.
                itemHolder.rootView.setOnClickListener(null);
                itemHolder.checkBox.setVisibility(View.INVISIBLE);
                itemHolder.checkBox.setEnabled(false);
                itemHolder.alreadyInView.setVisibility(View.VISIBLE);
            } else {
                // Row and check box share the same toggle: remove the id if present, otherwise
                // append it, set the tick to match, then report the whole list.
                itemHolder.rootView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (FriendSelectAdapter.this.selectedIds == null) {
                            FriendSelectAdapter.this.selectedIds = new ArrayList<String>();
                        }
                        if (FriendSelectAdapter.this.selectedIds.contains(friend.getUser_id())) {
                            FriendSelectAdapter.this.selectedIds.remove(friend.getUser_id());
                            itemHolder.checkBox.setChecked(false);
                        } else {
                            FriendSelectAdapter.this.selectedIds.add(friend.getUser_id());
                            itemHolder.checkBox.setChecked(true);
                        }
                        if (selectionListener!=null){
                            selectionListener.onResult(FriendSelectAdapter.this.selectedIds);
                        }
                    }
                });

                // The check box flips itself when tapped; setting it from selectedIds afterwards
                // keeps the two in step.
                itemHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FriendSelectAdapter.this.selectedIds == null) {
                            FriendSelectAdapter.this.selectedIds = new ArrayList<String>();
                        }
                        if (FriendSelectAdapter.this.selectedIds.contains(friend.getUser_id())) {
                            FriendSelectAdapter.this.selectedIds.remove(friend.getUser_id());
                            itemHolder.checkBox.setChecked(false);
                        } else {
                            FriendSelectAdapter.this.selectedIds.add(friend.getUser_id());
                            itemHolder.checkBox.setChecked(true);
                        }
                        if (selectionListener!=null){
                            selectionListener.onResult(FriendSelectAdapter.this.selectedIds);
                        }
                    }
                });
            }

    }

    @Override
    public int getPositionForSection(int section) {
        // Returns the first row whose upper-cased first letter equals the section char, 0 for an
        // empty list, and -1 when no row matches; an empty or null name counts as section 0.
        if (friends.size() > 0) {
            for (int i = 0; i < getCount(); i++) {
                String fl = friends.get(i).getName_cn();
                char firstChar = (fl == null || fl.isEmpty()) ? 0 : fl.toUpperCase().charAt(0);
                // section is compared as a char code, so section 66 matches names starting with b
                // or B.
                if (firstChar == section) {
                    return i;
                }
            }
        } else {
            return 0;
        }
        return -1;

    }

    @Override
    public int getSectionForPosition(int position) {
        // An empty list returns 0 without indexing friends.
        if (friends.size() > 0) {
            // The section is the upper-cased first char, or 0 for an empty or null name.
            String name = friends.get(position).getName_cn();
            return (name == null || name.isEmpty()) ? 0 : name.toUpperCase().charAt(0);

        } else {
            return 0;
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
