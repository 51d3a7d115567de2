/*
 * Lets the user pick where to send a share that arrives in the launching intent: a recent-contacts
 * list, plus a header with rows that open a friend picker or a group picker. Tapping a recent
 * entry either sends a local picture straight away or opens a confirm dialog with a comment input
 * and then sends a share card. Both routes end in a group or one-to-one send through
 * MessageSender. Each send route then records the target as a tag, posts EventRefreshTagList,
 * shows a toast and closes the screen. The shareEntity field is the state they all share; it is
 * read in onCreate before the superclass onCreate runs.
 */
package com.evmebex.android.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evmebex.android.R;
import com.evmebex.android.chat.adapter.RecentTagAdapter;
import com.evmebex.android.common.dialog.CommonShareDialog;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.core.parse.entity.base.TagWithState;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.intent.IntentManager;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.base.config.SessionState;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.dao2.GroupDbHelper;
import com.evmebex.share.entity.ShareEntity;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One listener serves both header rows and the title-bar back id.
 */
public class ShareSelectMemberActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    /**
     * 最近联系人Adapter
     */
    private RecentTagAdapter chatAdapter;
    /**
     * Holds the recent tags loaded in initHandler and stays null until that load finds at least
     * one tag; later loads clear and refill the same list.
     */
    private ArrayList<TagWithState> selectedTags;
    /**
     * Taken from the intent's data map under "share_info_key" and passed on to both pickers under
     * the same key; every send path reads its fields.
     */
    private ShareEntity shareEntity;
    /**
     * At most one dialog is kept; shareToTag drops any open one before building a new one, and
     * onDestroy dismisses it.
     */
    private CommonShareDialog shareDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chatcard_select;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public void setImmersiveStatusBar() {
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing data map or entry leaves shareEntity null and asks the activity to finish.
        // finish() does not return from the method, so super.onCreate still runs afterwards.
        if (IntentManager.get().getData(getIntent()) != null) {
            shareEntity = (ShareEntity) IntentManager.get().getData(getIntent()).get("share_info_key");
        }
        if (shareEntity == null) {
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        if (shareEntity == null) {
            finish();
        }
        // titleBar is inherited from BaseActivity; it is assigned here and then handed back to the
        // base class.
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        super.setTitleBar(titleBar);

        setTitleText(getString(R.string.a_1289));
    }

    @Override
    protected void initData() {
        if (shareEntity == null) {
            finish();
        }
        listView = (ListView) findViewById(R.id.list_data);
        // The header is inflated without a parent, and each of its two rows is routed to onClick
        // by id.
        LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.common_share_card_item, null);
        RelativeLayout layout_select_friend = (RelativeLayout) layout.findViewById(R.id.select_friend_layout);
        layout_select_friend.setOnClickListener(this);
        RelativeLayout layout_select_group = (RelativeLayout) layout.findViewById(R.id.select_group_layout);
        layout_select_group.setOnClickListener(this);
        // The header sits at list position 0, so every list position is one ahead of the adapter
        // index: tapping position 3 reads adapter item 2.
        listView.addHeaderView(layout);
        // selectedTags is still null here; the rows are supplied afterwards by initHandler through
        // setItems.
        chatAdapter = new RecentTagAdapter(this, listView, selectedTags);
        listView.setAdapter(chatAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // position 0 is the header view
                    TagWithState frinedInfo = (TagWithState) chatAdapter.getItem(position - 1);
                    if (frinedInfo == null) {
                        return;
                    }
                    if (shareEntity == null) {
                        return;
                    }
                    shareToTag(frinedInfo);
                }

            }
        });

        // This runs last because it calls setItems on the adapter created above.
        initHandler();
    }


    private void initHandler() {

        // A null or empty result returns early, so the list keeps only the header row.
        List<TagWithState> tagjson = DaoFactory.getRecentTagHelper().loadAll();
        if (tagjson == null || tagjson.isEmpty()) {
            return;
        }
        if (selectedTags == null) {
            selectedTags = new ArrayList<>();
        } else {
            selectedTags.clear();
        }
        selectedTags.addAll(tagjson);
        chatAdapter.setItems(selectedTags);

    }

    @Override
    public void onClick(View v) {
        // Request code 2 is used for the friend picker and 3 for the group picker;
        // onActivityResult matches on these codes.
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.select_friend_layout: {
                Intent subIntent = new Intent(this, ShareSelectFriendActivity.class);
                subIntent.putExtra("share_info_key", shareEntity);
                startActivityForResult(subIntent, 2);
            }
            break;
            case R.id.select_group_layout: {
                Intent subIntent = new Intent(this, ShareGroupSelectActivity.class);
                subIntent.putExtra("share_info_key", shareEntity);
                subIntent.putExtra("isFromShareSelectMemberActivity", true);
                startActivityForResult(subIntent, 3);
            }
            break;
        }
    }

    /**
     * ShareHelper.isFileShareType on click_type picks the route. A file share needs a non-empty
     * local picture path to an existing file; otherwise the code shows a toast and the screen
     * stays open.
     */
    private void shareToTag(final TagWithState tagWithState) {
        if (ShareHelper.isFileShareType(shareEntity.getClick_type())) {
            String strPic = shareEntity.getLocalPicPath();
            if (StringUtils.isEmptyOrNullStr(strPic) || !FileUtils.isFileExists(strPic)) {
                ToastUtil.showToast(ShareSelectMemberActivity.this, getString(R.string.a_1075));
                return;
            }
            sendPictureToTag(tagWithState, shareEntity);
        } else {
            // An earlier dialog is dismissed and released before the new one replaces it.
            if (shareDialog != null && shareDialog.isShowing()) {
                shareDialog.dismiss();
                shareDialog = null;
            }
            // Each field prefers its chat variant and falls back to the general one when that is
            // empty. For example, an empty title_chat with a title of "News" yields "News".
            String title = shareEntity.getTitle_chat();
            if (StringUtils.isEmpty(title)) {
                title = shareEntity.getTitle();
            }
            String des = shareEntity.getShare_content_chat();
            if (StringUtils.isEmpty(des)) {
                des = shareEntity.getShare_content();
            }
            String imageUrl = shareEntity.getImageurl_chat();
            if (StringUtils.isEmpty(imageUrl)) {
                imageUrl = shareEntity.getImageurl();
            }
            // Because the dialog cannot be cancelled, only its two buttons close it. Its input
            // text becomes the comment sent after the card.
            shareDialog = new CommonShareDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(des)
                    .setImage(imageUrl, 0)
                    .setShowInput(true)
                    .setCancelable(false)
                    .setLeftButton(getResources().getString(R.string.a_0160), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                        }
                    })
                    .setRightButton(getResources().getString(R.string.a_0158), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After dismissing, the dialog's comment is still read in the branches
                            // below.
                            if (shareDialog != null) {
                                shareDialog.dismiss();
                            }
                            // STRANGER and FRIENDS go to a one-to-one send. Any other tag type is
                            // treated as a group and looked up by the tag's id.
                            if (tagWithState.getTagType() == TagType.STRANGER || tagWithState.getTagType() == TagType.FRIENDS) {
                                dismissLoading();
                                // Type 0 means a share card built from shareEntity rather than a
                                // picture.
                                shareToFriend(tagWithState.getTaginfo().getId(), shareDialog.getComment(), 0);
                            } else {
                                dismissLoading();
                                DBGroupBean dbGroupBean = GroupDbHelper.getGroup(tagWithState.getTaginfo().getId());
                                // A group with no group id is left without a send, a toast or a
                                // close, so the screen stays open.
                                if (dbGroupBean == null || StringUtils.isEmptyOrNullStr(dbGroupBean.getGroup_id())) {
                                } else {
                                    shareToGroup(dbGroupBean, shareDialog.getComment(), 0);
                                }
                            }
                        }
                    }).create();
        }

    }

    /**
     * Checks that the target has an id and that an entity is present, and shows a toast otherwise.
     * It then sends the picture (type 1). The entity title becomes the follow-up comment, and an
     * empty title becomes null so no extra text is sent.
     */
    private void sendPictureToTag(final TagWithState tagWithState, final ShareEntity entity) {
        dismissLoading();
        if (tagWithState == null || tagWithState.getTaginfo() == null || StringUtils.isEmptyOrNullStr(tagWithState.getTaginfo().getId())
                || entity == null) {
            String msg = getResources().getString(R.string.a_1075);
            ToastUtil.showToast(ShareSelectMemberActivity.this, msg);
            return;
        }
        if (tagWithState.getTagType() == TagType.STRANGER || tagWithState.getTagType() == TagType.FRIENDS) {
            shareToFriend(tagWithState.getTaginfo().getId(), StringUtils.isEmptyOrNullStr(entity.getTitle()) ? null : entity.getTitle(), 1);
        } else {
            // An unknown group, or one with an empty group id, stops with a toast before anything
            // is sent.
            DBGroupBean dbGroupBean = GroupDbHelper.getGroup(tagWithState.getTaginfo().getId());
            if (dbGroupBean == null || StringUtils.isEmptyOrNullStr(dbGroupBean.getGroup_id())) {
                ToastUtil.showToast(ShareSelectMemberActivity.this, getResources().getString(R.string.a_1075));
                return;
            }
            shareToGroup(dbGroupBean, StringUtils.isEmptyOrNullStr(entity.getTitle()) ? null : entity.getTitle(), 1);
        }

    }


    /**
     * Posts the work to the UI thread. The send result decides the toast, and the group is stored
     * as a SELF_GROUP tag whether or not anything was sent. This screen then closes along with
     * ShareSelectActivity, with no result set.
     */
    private void shareToGroup(final DBGroupBean dbGroupBean, final String comment, final int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isShare = sendToGroup(dbGroupBean, comment, type);

                TagHelper.addGroupTag(dbGroupBean, TagType.SELF_GROUP);
                dismissLoading();
                // The success toast needs both a true send result and a session nickname that does
                // not equal "1" (case-insensitive); every other case shows the other string.
                if (isShare && !"1".equalsIgnoreCase(SessionState.getInstance().getNickname())) {
                    ToastUtil.showToast(ShareSelectMemberActivity.this, getString(R.string.a_0382));
                } else {
                    ToastUtil.showToast(ShareSelectMemberActivity.this, getString(R.string.a_1075));
                }
                EventBus.getDefault().post(new EventRefreshTagList());
                ShareSelectMemberActivity.this.finish();
                // AppManager also closes any open ShareSelectActivity, so the group route leaves
                // both screens.
                AppManager.getAppManager().finishActivity(ShareSelectActivity.class);
            }
        });
    }

    /**
     * Builds a group-chat sender from the app context and the group id, and marks the send as
     * external. It returns whether something was sent, and that decides both the follow-up text
     * and the toast.
     */
    private boolean sendToGroup(DBGroupBean dbGroupBean, String comment, int type) {
        MessageSender sender = new MessageSender(AppMaster.getInstance().getAppContext(), ChatConsts.ChatType.Group, dbGroupBean.getGroup_id(), null);
        boolean isShare = false;
        sender.setExternalSend(true);
        // Type 1 always counts as sent once sendPicture is called.
        if (type == 1) {
            sender.sendPicture(shareEntity.getLocalPicPath());
            isShare = true;
        } else {
            String shareJson = shareEntity.getExt();
            int clickType = shareEntity.getClick_type();
            // A card needs both a non-empty ext and a non-zero click_type. With a non-empty ext
            // but a click_type of 0, nothing is sent, false is returned, and the comment is
            // dropped too.
            if (!StringUtils.isEmpty(shareJson) && clickType != 0) {
                isShare = true;
                String title = shareEntity.getTitle_chat();
                if (StringUtils.isEmpty(title)) {
                    title = shareEntity.getTitle();
                }
                String des = shareEntity.getShare_content_chat();
                if (StringUtils.isEmpty(des)) {
                    des = shareEntity.getShare_content();
                }
                String imageUrl = shareEntity.getImageurl_chat();
                if (StringUtils.isEmpty(imageUrl)) {
                    imageUrl = shareEntity.getImageurl();
                }
                sender.sendShare(title, des, imageUrl, shareJson, clickType);
            }
        }
        // The comment goes out as a separate text message, after the picture or card; empty
        // comments are skipped.
        if (isShare && !StringUtils.isEmpty(comment)) {
            sender.sendText(comment);
        }
        return isShare;
    }

    /**
     * An empty friend id returns without a toast or result, so the screen stays open.
     */
    private void shareToFriend(final String friendId, final String comment, final int type) {
        if (StringUtils.isEmpty(friendId))
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isShare = sendToFriend(friendId, comment, type);

                // Only a user found in the local friend store is added as a friend tag, so a
                // stranger target adds no tag here.
                if (DaoFactory.getFriendHelper().exists(friendId)) {
                    TagHelper.addFriendTag(DaoFactory.getFriendHelper().findByUserId(friendId));
                }
                dismissLoading();
                if (isShare && !"1".equalsIgnoreCase(SessionState.getInstance().getNickname())) {
                    ToastUtil.showToast(ShareSelectMemberActivity.this, getString(R.string.a_0382));
                } else {
                    ToastUtil.showToast(ShareSelectMemberActivity.this, getString(R.string.a_1075));
                }

                EventBus.getDefault().post(new EventRefreshTagList());
                // jsParam prefers the chat variant and goes into the result only when non-empty.
                // RESULT_OK is set whether or not the send succeeded.
                String jsParam = "";
                if (shareEntity != null) {
                    jsParam = shareEntity.getJsParam_chat();
                    if (StringUtils.isEmpty(jsParam)) {
                        jsParam = shareEntity.getJsParam();
                    }
                }
                Intent data = new Intent();
                if (!StringUtils.isEmpty(jsParam)) {
                    data.putExtra("jsParam", jsParam);
                }
                setResult(Activity.RESULT_OK, data);
                ShareSelectMemberActivity.this.finish();
            }
        });
    }

    private boolean sendToFriend(String friendId, String comment, int type) {
        // Unlike sendToGroup, this sender is built with the activity as its context; the card and
        // comment rules are the same.
        MessageSender sender = new MessageSender(this, ChatConsts.ChatType.Friend, friendId, null);
        boolean isShare = false;
        sender.setExternalSend(true);
        if (type == 1) {
            sender.sendPicture(shareEntity.getLocalPicPath());
            isShare = true;
        } else {
            String shareJson = shareEntity.getExt();
            int clickType = shareEntity.getClick_type();
            if (!StringUtils.isEmpty(shareJson) && clickType != 0) {
                isShare = true;
                String title = shareEntity.getTitle_chat();
                if (StringUtils.isEmpty(title)) {
                    title = shareEntity.getTitle();
                }
                String des = shareEntity.getShare_content_chat();
                if (StringUtils.isEmpty(des)) {
                    des = shareEntity.getShare_content();
                }
                String imageUrl = shareEntity.getImageurl_chat();
                if (StringUtils.isEmpty(imageUrl)) {
                    imageUrl = shareEntity.getImageurl();
                }
                sender.sendShare(title, des, imageUrl, shareJson, clickType);
            }
        }
        if (isShare && !StringUtils.isEmpty(comment)) {
            sender.sendText(comment);
        }
        return isShare;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2: {
                    setResult(Activity.RESULT_OK, data);
                    ShareSelectMemberActivity.this.finish();
                }
                break;
                case 3: {
                    setResult(Activity.RESULT_OK, data);
                    ShareSelectMemberActivity.this.finish();
                }
                break;
                case 4: {
                    setResult(Activity.RESULT_OK, data);
                    ShareSelectMemberActivity.this.finish();
                }
                break;
            }
        }
    }

    /**
     * An open dialog is dismissed and released here so it does not outlive the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }
}
