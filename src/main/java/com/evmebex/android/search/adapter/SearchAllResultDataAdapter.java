/*
 * Shows mixed search results as sections in a RecyclerView. Each list element is a result-model
 * object of one of five classes, and getItemViewType maps its class to a numeric code. bindItem
 * casts the element by that code, fills the section's inner LinearLayout with one row per result
 * through addResultItem, then sets the section title and a "more" link. Section values are kept in
 * adapter fields that each bind overwrites. The more link carries them as view tags, so
 * onItemClick can pass them to ItemClickListener. Taps on single rows go to ItemOnClick, which
 * acts on the row code stored as the row's tag.
 */
package com.evmebex.android.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.regroup.activity.GroupCardActivity;
import com.evmebex.android.search.entity.DynamicItemsBean;
import com.evmebex.android.search.entity.FeedInfoBean;
import com.evmebex.android.search.entity.GroupInfoBean;
import com.evmebex.android.search.entity.GroupItemsBean;
import com.evmebex.android.search.entity.NewsItemsBean;
import com.evmebex.android.search.entity.SearchDynamicResultModel;
import com.evmebex.android.search.entity.SearchGroupResultModel;
import com.evmebex.android.search.entity.SearchLocalUserResultModel;
import com.evmebex.android.search.entity.SearchNewsResultModel;
import com.evmebex.android.search.entity.SearchUserResultModel;
import com.evmebex.android.search.entity.TagInfoBean;
import com.evmebex.android.search.entity.UserItemsBean;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class SearchAllResultDataAdapter extends RecyclerView.Adapter<SearchAllResultDataAdapter.ItemHolder> {
    /**
     * getItemCount calls size() on this list, so setItems must run before the RecyclerView asks
     * for a count.
     */
    protected List<Object> items;
    /**
     * The fields from here to updateTime are scratch values written during bindItem and read at
     * its end. A case that does not assign one keeps whatever the previously bound section left
     * there.
     */
    private String title;
    private int type;
    private String name;
    private int more;
    private String moreTitle;
    private Context context;
    private LayoutInflater inflater;
    private ItemClickListener listener;
    private String gouhao;
    private String desc;
    private String userId;
    private int updateTime;
    private int searchType = 0;

    public SearchAllResultDataAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Stores the caller's list reference and redraws every row.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public List<Object> getItems() {
        return items;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Codes: local users 0, users 10000000, groups 1000000, news 100000, feeds 10000. Any other
     * class gets the base default of 0, which bindItem handles as a local-user section, so only
     * these five classes belong in the list.
     */
    @Override
    public int getItemViewType(int position) {
        Object o = getItems().get(position);
        if (o instanceof SearchLocalUserResultModel) {
            return 0;
        } else if (o instanceof SearchUserResultModel) {
            return 10000000;
        } else if (o instanceof SearchGroupResultModel) {
            return 1000000;
        } else if (o instanceof SearchNewsResultModel) {
            return 100000;
        } else if (o instanceof SearchDynamicResultModel) {
            return 10000;
        }
        return super.getItemViewType(position);
    }

    /**
     * Every code uses the same section layout; the differences between codes are applied per row
     * in bindItem.
     */
    public ItemHolder createItem(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.search_all_layout, parent, false);
        return new ItemHolder(view);
    }

    public void bindItem(ItemHolder holder, int position) {
        // Holders are recycled, so the previous section's rows must be cleared first, or they
        // would stay above the new ones.
        holder.contentLayout.removeAllViews();
        Object o = getItems().get(position);
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                SearchLocalUserResultModel searchLocalUserResultModel = (SearchLocalUserResultModel) o;
                title = searchLocalUserResultModel.getTitle();
                List<UserInfoBean> localList = searchLocalUserResultModel.getLocalList();
                if (localList != null) {
                    for (UserInfoBean bean : localList) {
                        // Local entries of type 101 are drawn with row code 101, which
                        // addResultItem loads as a group avatar and ItemOnClick opens as a group
                        // card. All other entries are drawn as user rows.
                        if (bean.getType() == 101) {
                            gouhao = bean.getGouhao();
                            desc = bean.getDesc();
                            userId = bean.getUser_id();
                            String create_timeStr = bean.getUpdate_time();
                            // An empty or null update time becomes 0. Otherwise the text must be a
                            // decimal int, for example "42" gives 42, or parseInt throws
                            // NumberFormatException.
                            updateTime = TextUtils.isEmpty(create_timeStr) ? 0 : Integer.parseInt(create_timeStr);
                            // Passes an empty avatar because code 101 loads the group avatar by
                            // id. The section title becomes the row's group title.
                            addResultItem(101, "", bean.getName_hl(), gouhao, desc, userId, updateTime, null, title, holder.contentLayout);
                        } else {
                            // updateTime is not read from this bean. It holds the last value
                            // parsed in this or an earlier bind.
                            addResultItem(10000000, bean.getAvatar(), bean.getName_hl(), bean.getGouhao_hl(), "", bean.getUser_id(), updateTime, bean.getGame_icons(), "", holder.contentLayout);
                        }
                    }
                }
                break;
            case 10000000:
                // Sets all five section fields, unlike the local-user case, which sets only the
                // title.
                SearchUserResultModel model = (SearchUserResultModel) o;
                title = model.getTitle();
                type = model.getType();
                name = model.getName();
                more = model.getMore();
                moreTitle = model.getMore_title();
                List<UserItemsBean> items = model.getItems();
                if (items != null) {
                    for (UserItemsBean bean : items) {
                        // Each item is expected to carry user info, since its fields are read
                        // without a null check.
                        UserInfoBean userinfo = bean.getUserinfo();
                        String create_timeStr = userinfo.getUpdate_time();
                        updateTime = TextUtils.isEmpty(create_timeStr) ? 0 : Integer.parseInt(create_timeStr);
                        addResultItem(10000000, userinfo.getAvatar(), userinfo.getName_hl(), userinfo.getGouhao_hl(), "", userinfo.getUser_id(), updateTime, userinfo.getGame_icons(), "", holder.contentLayout);
                    }
                }
                break;
            case 1000000:
                SearchGroupResultModel searchGroupResultModel = (SearchGroupResultModel) o;
                title = searchGroupResultModel.getTitle();
                more = searchGroupResultModel.getMore();
                type = searchGroupResultModel.getType();
                name = searchGroupResultModel.getName();
                moreTitle = searchGroupResultModel.getMore_title();
                List<GroupItemsBean> groupItems = searchGroupResultModel.getItems();
                if (groupItems != null) {
                    for (GroupItemsBean bean : groupItems) {
                        GroupInfoBean groupinfo = bean.getGroupinfo();
                        // Group rows pass the group's own update time and title, and the title
                        // becomes the group_title extra when the row is tapped.
                        addResultItem(1000000, groupinfo.getAvatar(), groupinfo.getName_hl(), groupinfo.getGouhao_hl(), groupinfo.getDesc(), groupinfo.getGroup_id(), groupinfo.getUpdate_time(), null, groupinfo.getTitle(), holder.contentLayout);
                    }
                }
                break;
            case 10000:
                SearchDynamicResultModel feedResultModel = (SearchDynamicResultModel) o;
                title = feedResultModel.getTitle();
                more = feedResultModel.getMore();
                type = feedResultModel.getType();
                name = feedResultModel.getName();
                moreTitle = feedResultModel.getMore_title();
                List<DynamicItemsBean> feedItems = feedResultModel.getItems();
                if (feedItems != null) {
                    for (DynamicItemsBean bean : feedItems) {
                        FeedInfoBean feedinfo = bean.getFeedinfo();
                        // Feed rows use the background image as the avatar, have no number or
                        // description, and use an update time of 0.
                        addResultItem(10000, feedinfo.getBg_img(), feedinfo.getName_hl(), "", "", feedinfo.getFeed_id(), 0, null, "", holder.contentLayout);
                    }
                }
                break;
            case 100000:
                SearchNewsResultModel newsResultModel = (SearchNewsResultModel) o;
                title = newsResultModel.getTitle();
                more = newsResultModel.getMore();
                type = newsResultModel.getType();
                name = newsResultModel.getName();
                moreTitle = newsResultModel.getMore_title();
                List<NewsItemsBean> newsItems = newsResultModel.getItems();
                if (newsItems != null) {
                    for (NewsItemsBean bean : newsItems) {
                        TagInfoBean taginfo = bean.getTaginfo();
                        // News rows are built like feed rows, using the thumbnail image and the
                        // information id.
                        addResultItem(100000, taginfo.getThumb_img(), taginfo.getName_hl(), "", "", taginfo.getInformation_id(), 0, null, "", holder.contentLayout);
                    }
                }
                break;
        }

        // Tags carry the section's values to onItemClick. The type is stored as a boxed Integer.
        holder.moreView.setTag(R.id.tag_id1, title);
        holder.moreView.setTag(R.id.tag_id2, type);
        holder.moreView.setTag(R.id.tag_id3, name);
        // The link is hidden for local-user sections and when more is 0 or less. For example, a
        // group section with more = 3 shows it.
        holder.moreView.setVisibility(more <= 0 || viewType == 0 ? View.GONE : View.VISIBLE);
        holder.moreView.setText(moreTitle);
        holder.titleView.setText(title);
        holder.moreView.setOnClickListener(this::onItemClick);

    }

    private void onItemClick(View v) {
        if (listener != null) {
            String title = (String) v.getTag(R.id.tag_id1);
            // Unboxes the Integer stored by bindItem. A missing tag would fail here.
            int type = (int) v.getTag(R.id.tag_id2);
            String name = (String) v.getTag(R.id.tag_id3);
            listener.onClick(title, type, name);
        }
    }

    /**
     * Looks up the three child views once per holder, so binds do not repeat the searches.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        TextView moreView;
        TextView titleView;
        LinearLayout contentLayout;

        public ItemHolder(View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.tag_content);
            moreView = (TextView) itemView.findViewById(R.id.tag_more);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Builds one result row and appends it to layout. The row code decides which parts are shown,
     * the avatar shape, the type label, how the image is loaded and what a tap opens. The view is
     * inflated without a parent, so layout_ attributes on the row's root are not applied.
     */
    private void addResultItem(int type, String avatar, String name, String gouhao, String desc, String id, int updateTime, List<String> gameicons, String title, LinearLayout layout) {
        View view = inflater.inflate(R.layout.row_search_result_item, null);
        CircleImageView iv_result_avatar = (CircleImageView) view.findViewById(R.id.iv_result_avatar);
        TextView txt_result_name = (TextView) view.findViewById(R.id.txt_result_name);
        TextView txt_gouhao = (TextView) view.findViewById(R.id.txt_gouhao);
        TextView result_type = (TextView) view.findViewById(R.id.result_type);
        TextView tv_desc = (TextView) view.findViewById(R.id.txt_desc);
        RelativeLayout item_bg = (RelativeLayout) view.findViewById(R.id.item_bg);

        // ItemOnClick reads this code back to pick the screen it opens.
        item_bg.setTag(type);
        item_bg.setOnClickListener(new ItemOnClick(id, title));
        // Feed and news rows hide the description and number; user and group rows (10000000,
        // 1000000, 101) show the type label.
        tv_desc.setVisibility((type == 10000 || type == 100000) ? View.GONE : View.VISIBLE);
        txt_gouhao.setVisibility((type == 10000 || type == 100000) ? View.GONE : View.VISIBLE);
        result_type.setVisibility((type == 10000000 || type == 1000000 || type == 101) ? View.VISIBLE : View.GONE);
        int resultResId = R.drawable.icon_tag_default;
        // User and group avatars get a corner radius of 0, and feed and news images get 6dp
        // converted to pixels.
        iv_result_avatar.setmCornerRadius(type == 10000000 || type == 1000000 || type == 101 ? 0 : DeviceUtils.dip2px(layout.getContext(), 6));
        String typeStr = "";
        switch (type) {
            case 10000000:
                typeStr = context.getString(R.string.a_0128);
                break;
            case 1000000:
                typeStr = context.getString(R.string.a_0633);
                break;
            case 101:
                typeStr = context.getString(R.string.a_0633);
                break;
            case 100000:
                typeStr = "";
                resultResId = R.drawable.image_feed_default;
                // Feed and news rows hide the image entirely when there is no image URL.
                iv_result_avatar.setVisibility(TextUtils.isEmpty(avatar) ? View.GONE : View.VISIBLE);
                break;
            case 10000:
                typeStr = "";
                resultResId = R.drawable.image_feed_default;
                iv_result_avatar.setVisibility(TextUtils.isEmpty(avatar) ? View.GONE : View.VISIBLE);
                break;
            default:
                break;
        }
        //图片加载
        if (type == 10000000) {
            // User avatars are loaded by user id together with the current user id and the update
            // time as text, for example 0 becomes "0".
            ImageLoader3.getInstance().loadUserAvatar(iv_result_avatar, id, UserStore.getHxUserId(), updateTime + "");

        } else if (type == 101) {
            ImageLoader3.getInstance().loadGroupAvatar(iv_result_avatar, id, "", R.drawable.icon_msg_group, R.drawable.icon_msg_group);
        } else {
            // Code 1000000 also takes this branch, loading the group image by URL with
            // icon_tag_default as its fallback.
            ImageLoader3.getInstance().loadImageOrSized(avatar, iv_result_avatar, resultResId, resultResId, false);
        }
        //标题着色
        if (!StringUtils.isEmpty(name)) {
            // Turns highlight tags into coloured font tags. For example, "a<lyg-hl>b</lyg-hl>"
            // becomes "a<font color=\"#209E89\">b</font>", so the b is coloured.
            String spareName = name.replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>", "</font>");
            Spanned result = Html.fromHtml(spareName);
            txt_result_name.setText(result);
        } else {
            txt_result_name.setText("");
        }
        // The type label is set only when there is a number; an empty number clears both.
        if (!StringUtils.isEmpty(gouhao)) {
            String gouhaoName = gouhao.replace("<lyg-hl>", "<font color=\"#209E89\">").replace("</lyg-hl>", "</font>");
            Spanned gouhaoResult = Html.fromHtml(gouhaoName);
            txt_gouhao.setText(gouhaoResult);
            result_type.setText(typeStr);
        } else {
            txt_gouhao.setText("");
            result_type.setText("");
        }
        tv_desc.setText(desc);
        layout.addView(view);
    }

    /**
     * groupId holds whichever id the row was built with: a user id or a group id.
     */
    private class ItemOnClick implements View.OnClickListener {

        private String groupId = "";
        private String groupTitle;

        public ItemOnClick(String groupId, String groupTitle) {
            this.groupId = groupId;
            this.groupTitle = groupTitle;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // The Integer tag set in addResultItem, which every row from addResultItem has.
            int id = (int) v.getTag();
            switch (id) {
                case 10000000:
                    // User rows open the user's profile using the row id.
                    UserRelationHelper.openUserInfo(context, groupId, false);
                    break;
                case 1000000:
                case 101:
                    // Codes 1000000 and 101 both open GroupCardActivity with the group id, title
                    // and an avatar URL built from the id.
                    intent.setClass(context, GroupCardActivity.class);
                    intent.putExtra("group_id", groupId);
                    intent.putExtra("group_title", groupTitle);
                    intent.putExtra("group_avatar", ImageLoader3.getInstance().getGroupAvatarUrl(groupId, ""));
                    context.startActivity(intent);
                    break;
                case 100000:

                    break;
                case 10000:

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Called when a section's more link is tapped, with that section's title, type and name as
     * stored in the link's tags.
     */
    public interface ItemClickListener {
        void onClick(String title, int type, String name);
    }

}
