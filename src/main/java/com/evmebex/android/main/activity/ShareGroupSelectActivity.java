/*
 * Lists the current user's groups in three role-based sections and sends the item being shared
 * into whichever group is tapped. onCreate reads the share entity from the intent and finishes if
 * it is absent. initViews and initData set the title and the row click handler. onResume and
 * group-sync events rebuild the list through initHandler, which also stores the three section
 * sizes that the adapter uses to place headers. A tap sends a file share straight away as a
 * picture, while other shares open a preview dialog with a comment box. sendShareAndFinish then
 * sends on the UI thread, tags the group, posts a tag refresh, sets RESULT_OK and closes this
 * screen and ShareSelectActivity.
 */
package com.evmebex.android.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.ListDataAdapter;
import com.evmebex.android.common.dialog.CommonShareDialog;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.events.group.EventSyncGroup;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.manager.RegroupManager;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.base.config.SessionState;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.greendao.dao2.GroupDbHelper;
import com.evmebex.image.ImageLoader3;
import com.evmebex.share.entity.ShareEntity;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShareGroupSelectActivity extends BaseActivity implements View.OnClickListener{
    private ListView groupListView;
    private ShareGroupSelectActivity.GroupAdapter groupAdapter;
    private View noGroupView;
    /**
     * Sizes of the role-2, role-1 and role-0 lists from the last load. GroupAdapter derives each
     * section's start position from these, so they must change together with the adapter's items.
     */
    private int firstSectionCount;
    private int secondSectionCount;
    private int thirdSectionCount;
    /**
     * Item being shared, read from the "share_info_key" extra. When it is null the activity
     * finishes, and initViews and initData return early.
     */
    private ShareEntity shareEntity;
    /**
     * Chooses between the two title strings in initViews.
     */
    private boolean fromSelectMemberActivity;

    @Override
    public void setImmersiveStatusBar() {
        ImmersiveModeUtils.immersiveAboveAPI23(this ,
                ResUtil.getColor(AppMaster.getInstance().getAppContext() , R.color.colorPrimary) ,
                ResUtil.getColor(AppMaster.getInstance().getAppContext() , R.color.colorNavigation) , false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so shareEntity is already set if initViews
        // and initData run during base-class setup; both also guard against null.
        shareEntity = getIntent().getParcelableExtra("share_info_key");
        fromSelectMemberActivity=getIntent().getBooleanExtra("isFromShareSelectMemberActivity",false);
        super.onCreate(savedInstanceState);
        if(null==shareEntity){
            finish();
            return;
        }
    }

    @Override
    protected void initViews() {
        if(null == shareEntity) return;
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        super.setTitleBar(titleBar);
        setTitleText(!fromSelectMemberActivity?getString(R.string.a_0818):getString(R.string.a_0708 ));
    }

    @Override
    protected void initData() {
        if(null == shareEntity) return;
        groupListView = (ListView) findViewById(R.id.group_list);
        noGroupView = findViewById(R.id.no_group_view);

        RegroupManager.getInstance().loadRegroupList();
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // groupAdapter stays null until a load finds at least one group, so taps before
                // that are ignored.
                if (groupAdapter != null) {
                    DBGroupBean groupBean = (DBGroupBean) groupAdapter.getItem(position);
                    if (groupBean != null && shareEntity != null) {
                        shareToGroup(groupBean);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so groups that changed while the screen was
        // hidden are shown.
        initHandler();
    }

    /**
     * 加载数据
     */
    private void initHandler() {
        // The counters are reset first, so a role whose query returns null or an empty list counts
        // as 0 and the previous load's headers do not linger.
        firstSectionCount = 0;
        secondSectionCount = 0;
        thirdSectionCount = 0;
        // The concatenation order (role 2, then 1, then 0) fixes the section order. For example, 3
        // role-2 groups, no role-1 groups and 5 role-0 groups give positions 0–2 and 3–7, with
        // counts 3, 0 and 5.
        ArrayList<DBGroupBean> list = new ArrayList<>();
        List<DBGroupBean > temp_list = GroupDbHelper.listCurrentUserGroupsByRole(2) ;
        if (temp_list != null && temp_list.size() > 0) {
            firstSectionCount = temp_list.size();
            list.addAll(temp_list);
        }
        temp_list = GroupDbHelper.listCurrentUserGroupsByRole(1) ;
        if (temp_list != null && temp_list.size() > 0) {
            secondSectionCount = temp_list.size();
            list.addAll(temp_list);
        }
        temp_list = GroupDbHelper.listCurrentUserGroupsByRole(0) ;
        if (temp_list != null && temp_list.size() > 0) {
            thirdSectionCount = temp_list.size();
            list.addAll(temp_list);
        }
        if (list.size() > 0) {
            groupListView.setVisibility(View.VISIBLE);
            noGroupView.setVisibility(View.GONE);
            // The adapter is created once; later loads only replace its items.
            if (groupAdapter == null) {
                groupAdapter = new ShareGroupSelectActivity.GroupAdapter(ShareGroupSelectActivity.this, groupListView, list);
                groupListView.setAdapter(groupAdapter);
            } else {
                groupAdapter.setItems(list);
            }
        } else {
            // With no groups the list is hidden, and the adapter keeps its previous items.
            groupListView.setVisibility(View.GONE);
            noGroupView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    private void shareToGroup(final DBGroupBean groupBean) {
        // File shares skip the dialog. They need a non-empty local picture path that points to an
        // existing file; otherwise the tap silently does nothing.
        boolean  isFileShare = ShareHelper.isFileShareType(shareEntity.getClick_type());
        if (isFileShare){
            final String picPath = shareEntity.getLocalPicPath();
            if (StringUtils.isEmptyOrNullStr(picPath) || !FileUtils.isFileExists(picPath)) {
                return ;
            }
            shareEntityToGroup(groupBean, shareEntity);
            return ;
        }

        if (null == shareEntity) return ;
        // Any dialog still open is dismissed before a new one is built, so shareDialog holds at
        // most one dialog.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }

        // Each field uses its chat-specific variant and falls back to the general one when that is
        // empty. sendToGroup repeats the same fallback for the message itself.
        String title = shareEntity.getTitle_chat();
        String title_send = StringUtils.isEmpty(title) ? shareEntity.getTitle() : title;

        String content = shareEntity.getShare_content_chat();
        String content_send = StringUtils.isEmpty(content) ? shareEntity.getShare_content() : content;

        String pic = shareEntity.getImageurl_chat();
        String pic_send = StringUtils.isEmpty(pic) ? shareEntity.getImageurl() : pic;
        shareDialog = new CommonShareDialog.Builder(this)
                .setTitle(title_send)
                .setMessage(content_send)
                .setImage(pic_send , 0)
                .setShowInput(true)
                .setCancelable(false)
                .setLeftButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog; nothing is sent and the group list stays
                        // open.
                        shareDialog.dismiss();
                    }
                })
                .setRightButton(getResources().getString(R.string.a_0158), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sending needs a group with a group id. Without one, the dialog only
                        // closes and nothing is sent.
                        if (null != groupBean && !StringUtils.isEmptyOrNullStr(groupBean.getGroup_id())) {
                            dismissLoading();

                            // The comment is read before the dialog is dismissed. It is sent as a
                            // text after the type-0 share card.
                            String comment = shareDialog.getComment() ;
                            sendShareAndFinish(groupBean,comment,0);
                        }

                        shareDialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * Sends the local picture (type 1) with the entity's title as the follow-up text. A missing
     * group id or entity shows the a_1075 toast, the same one shown for a failed send.
     */
    private void shareEntityToGroup(final DBGroupBean groupBean, ShareEntity shareEntity) {
        dismissLoading();
        if (null != groupBean && !StringUtils.isEmptyOrNullStr(groupBean.getGroup_id()) && null != shareEntity) {
            if(StringUtils.isEmptyOrNullStr(shareEntity.getTitle())){
                sendShareAndFinish(groupBean, null, 1);
            }else{
                sendShareAndFinish(groupBean, shareEntity.getTitle(), 1);
            }
        } else {
            ToastUtil.showToast(this, getResources().getString(R.string.a_1075));
        }
    }

    /**
     * Runs the send on the UI thread. The group tag, the refresh event, RESULT_OK and finishing
     * happen whether or not the send succeeded.
     */
    private void sendShareAndFinish(final DBGroupBean groupBean,final String content ,final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean ret = sendToGroup(groupBean, content, type);
                TagHelper.addGroupTag(groupBean, TagType.SELF_GROUP);
                // The success toast needs both a successful send and a nickname other than "1"
                // (case-insensitive); every other case shows the a_1075 toast.
                if (ret && !"1".equalsIgnoreCase(SessionState.getInstance().getNickname())) {
                    dismissLoading();
                    ToastUtil.showToast(ShareGroupSelectActivity.this, ShareGroupSelectActivity.this.getResources().getString(R.string.a_0382));
                } else {
                    dismissLoading();
                    ToastUtil.showToast(ShareGroupSelectActivity.this, getString(R.string.a_1075));
                }
                EventBus.getDefault().post(new EventRefreshTagList());
                setResult(RESULT_OK);
                finish();
                //关闭
                AppManager.getAppManager().finishActivity(ShareSelectActivity.class);
            }
        });
    }

    /**
     * Builds a group-chat sender keyed by the group id. Type 1 sends the local picture and always
     * reports success. Type 0 sends a share card only when ext is non-empty and the click type is
     * non-zero; otherwise it sends nothing and returns false.
     */
    private boolean sendToGroup(DBGroupBean groupBean ,String content ,int type){
        boolean ret = true ;
        MessageSender sender = new MessageSender(AppMaster.getInstance().getAppContext(), ChatConsts.ChatType.Group , groupBean.getGroup_id() ,null);
        sender.setExternalSend(true);
        if (type == 1){
            sender.sendPicture(shareEntity.getLocalPicPath()) ;
        }else{
            String shareUrl = shareEntity.getExt();
            int client_type = shareEntity.getClick_type();
            if (!StringUtils.isEmpty(shareUrl) && client_type != 0) {

                String title = shareEntity.getTitle_chat();
                String title_send = StringUtils.isEmpty(title) ? shareEntity.getTitle() : title;

                String cont = shareEntity.getShare_content_chat();
                String cont_send = StringUtils.isEmpty(cont) ? shareEntity.getShare_content() : cont;

                String pic = shareEntity.getImageurl_chat();
                String pic_send = StringUtils.isEmpty(pic) ? shareEntity.getImageurl() : pic;
                sender.sendShare(title_send, cont_send, pic_send, shareUrl, client_type) ;
            }else{
                ret = false;
            }
        }

        // The follow-up text goes out only after the main message was sent, and only when it is
        // non-empty.
        if (ret){
            if (!StringUtils.isEmpty(content)){
                sender.sendText(content) ;
            }
        }
        return ret;
    }
    private CommonShareDialog shareDialog;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed on destroy so it is not left attached to a finished activity.
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    /**
     * 群组同步后重新加载列表
     */
    @Subscribe
    public void onEvent(EventSyncGroup empty) {
        // initHandler touches views, so it is posted to the UI thread whatever thread delivers the
        // event.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initHandler();
            }
        });
    }

    private class GroupAdapter extends ListDataAdapter {
        public GroupAdapter(Context context, ListView mListView, ArrayList<DBGroupBean> list) {
            super(context, mListView, list);
        }

        /**
         * Returns which header, if any, a row shows: 1 for role-2, 2 for role-1, 3 for role-0 and
         * 0 for none. The third section's start is tested first, so an empty section hands its
         * start row to the next header. Example: counts 3, 0 and 5 make position 3 equal both
         * first and first+second, and it gets 3. Counts 0, 2 and 3 give position 0 type 2 and
         * position 2 type 3.
         */
        public int getSectionType(int position) {
            if (position == (firstSectionCount + secondSectionCount)) {
                return 3;
            } else if (position == firstSectionCount) {
                return 2;
            } else if (position == 0) {
                return 1;
            }
            return 0;
        }

        @Override
        protected View createItemView() {
            View view = inflater.inflate(R.layout.row_group_item, null);
            ViewHolder holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.group_name);
            holder.memberNumberLayout = (LinearLayout) view.findViewById(R.id.group_number_Layout);
            holder.themeView = (TextView) view.findViewById(R.id.group_theme);
            holder.dividerView = (TextView) view.findViewById(R.id.divider);
            holder.avatarView = (CircleImageView) view.findViewById(R.id.avatar);
            holder.headerView = (TextView) view.findViewById(R.id.header);
            holder.memberNumberView = (TextView) view.findViewById(R.id.group_member_number);
            view.setTag(holder);
            return view;
        }

        @Override
        protected void bindView(Object o, Object item, final int position, ViewGroup parent) {
            ViewHolder holder = (ViewHolder) o;
            // A null item only logs its position and binds nothing.
            if (item == null) {
                LogUtils.e("FriendListAdapter", "数据集里有null的值:" + position);
                return;
            }
            switch (getSectionType(position)) {
                case 0:
                    holder.headerView.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.headerView.setVisibility(View.VISIBLE);
                    holder.headerView.setText(getResources().getString(R.string.a_0250) + "(" + firstSectionCount + ")");
                    break;
                case 2:
                    holder.headerView.setVisibility(View.VISIBLE);
                    holder.headerView.setText(getResources().getString(R.string.a_0251) + "(" + secondSectionCount + ")");
                    break;
                case 3:
                    holder.headerView.setVisibility(View.VISIBLE);
                    holder.headerView.setText(getResources().getString(R.string.a_0252) + "(" + thirdSectionCount + ")");
                    break;
                default:
                    holder.headerView.setVisibility(View.GONE);
                    break;
            }
            final DBGroupBean bean = (DBGroupBean) item;
            // The avatar URL is built from the group id and update time; the group icon is used as
            // both placeholder and error image.
            String url = ImageLoader3.getInstance().getImageUrl(bean.getGroup_id(), bean.getUpdate_time());
            ImageLoader3.getInstance().displayImage(url, holder.avatarView
                    , R.drawable.icon_msg_group, R.drawable.icon_msg_group);
            holder.nameView.setText(bean.getTitle());
            // The member count is hidden when it is zero or negative.
            if (bean.getMember_num() > 0) {
                holder.memberNumberLayout.setVisibility(View.VISIBLE);
                holder.memberNumberView.setText(String.valueOf(bean.getMember_num()));
            } else {
                holder.memberNumberLayout.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(bean.getGame_name())) {
                holder.themeView.setVisibility(View.VISIBLE);
                holder.themeView.setText(bean.getGame_name());
            } else {
                holder.themeView.setVisibility(View.GONE);
            }
            // Only the very first row hides its divider.
            if (position != 0) {
                holder.dividerView.setVisibility(View.VISIBLE);
            } else {
                holder.dividerView.setVisibility(View.GONE);
            }
        }

        /**
         * Attached to each row through setTag in createItemView and handed back to bindView as its
         * first argument.
         */
        private class ViewHolder {
            public TextView nameView;
            public TextView dividerView;
            public CircleImageView avatarView;
            public TextView headerView;
            public TextView themeView;
            public TextView memberNumberView;
            public LinearLayout memberNumberLayout;

            public ViewHolder() {
                super();
            }
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the title bar, group_list and no_group_view ids that initViews
        // and initData look up.
        return R.layout.activity_create_group_list;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }
}
