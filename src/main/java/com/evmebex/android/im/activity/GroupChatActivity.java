/*
 * Specializes the shared chat screen for group conversations: it loads the group row for
 * chatTarget from the local database, shows a shortened group title, and adds two title-bar
 * buttons, one opening the group info screen and one opening a group notice popup. The popup is
 * built by showNoticePopup from a stored or freshly fetched notice; with auto-hide it queues
 * chatHandler message 9 five seconds later, and that message is removed whenever the popup is
 * replaced or tapped. EventBus subscribers react to published notices, title changes, member
 * changes and being kicked. Tapping the popup leads to notice editing or viewing depending on the
 * member's role.
 */
package com.evmebex.android.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.events.group.EventGroupInfoModify;
import com.evmebex.android.events.group.EventGroupKicked;
import com.evmebex.android.events.group.EventGroupPublishNotice;
import com.evmebex.android.events.group.EventPersonalGroupMemberChange;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.regroup.activity.GroupInfoActivity;
import com.evmebex.android.regroup.activity.GroupNoticeActivity;
import com.evmebex.android.regroup.activity.SetGroupNoticeActivity;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupNoticeBean;
import com.evmebex.android.regroup.callback.GroupCallbacks;
import com.evmebex.android.regroup.manager.RegroupManager;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.dao2.GroupDbHelper;
import com.evmebex.image.ImageLoader3;
import com.evmebex.im.sdk.constant.MessageType;
import com.evmebex.im.sdk.util.MessageStore;
import com.evmebex.widgets.imageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;

public class GroupChatActivity extends IMChatActivity {
    private final int mode = 1;
    /**
     * Anchor view the notice popup drops down from; it is looked up in initData, so
     * showNoticePopup needs initData to have run first.
     */
    private View emptyDivider;
    /**
     * Local database row for the group named by chatTarget; initViews finishes the activity when
     * it is null, and onResume may replace it with null later.
     */
    private DBGroupBean groupBean;
    private ImageView noticeButton;
    /**
     * Title as displayed: the group title cut to its first ten characters plus an ellipsis when it
     * is longer than ten.
     */
    private String groupTitle = null;

    @Override
    protected void initViews() {
        super.initViews();
        // A missing row means the group is not stored locally, so the user gets a toast naming
        // chatTarget and the screen closes.
        groupBean = GroupDbHelper.getGroup(chatTarget);
        if (groupBean == null) {
            ToastUtil.showToast(GroupChatActivity.this, String.format(getResources().getString(R.string.a_1022), chatTarget));
            finish();
        } else {
            ImageView ackImg = (ImageView) findViewById(R.id.iv_title_right);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.image_title_xiangqing);
            // mutate() gives this view its own drawable state, so the color filter does not tint
            // other users of the same drawable resource.
            drawable = drawable.mutate();
            drawable.setColorFilter(ContextCompat.getColor(this, R.color.ucrop_color_toolbar_widget), PorterDuff.Mode.SRC_ATOP);
            ackImg.setImageDrawable(drawable);
            ackImg.setOnClickListener(this);
            ackImg.setVisibility(View.VISIBLE);

            // This second title button opens the notice popup through onClick.
            noticeButton = (ImageView) findViewById(R.id.iv_title_right2);
            Drawable noticeDrawable = ContextCompat.getDrawable(this, R.drawable.img_notice);
            noticeDrawable = noticeDrawable.mutate();
            noticeDrawable.setColorFilter(ContextCompat.getColor(this, R.color.ucrop_color_toolbar_widget), PorterDuff.Mode.SRC_ATOP);
            noticeButton.setImageDrawable(noticeDrawable);
            noticeButton.setVisibility(View.VISIBLE);
            noticeButton.setOnClickListener(this);
            // A 14-character title becomes its first 10 characters followed by three dots; a title
            // of 10 characters or fewer, empty or null, is shown as is.
            if (!TextUtils.isEmpty(groupBean.getTitle()) && groupBean.getTitle().length() > 10) {
                groupTitle = groupBean.getTitle().substring(0, 10) + "...";
            } else {
                groupTitle = groupBean.getTitle();
            }
            titleText.setText(groupTitle);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        emptyDivider = findViewById(R.id.empty_divider);
        emoticonsKeyBoard.getmBtnKeyboardLeft().setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override protected void onResume() {
        // An empty chatTarget finishes the activity right after super.onResume() runs. Otherwise the
        // group row is reloaded from the database.
        if (!StringUtils.isEmpty(chatTarget)) {
            groupBean = GroupDbHelper.getGroup(chatTarget);
            // The title is refreshed only when the reloaded row exists and has a non-empty title,
            // using the same ten-character cut as initViews.
            if (!StringUtils.isEmpty((groupBean == null) ? null : groupBean.getTitle())) {
                if (titleText != null && !StringUtils.isEmpty((groupBean == null) ? null : groupBean.getTitle())) {
                    if (!TextUtils.isEmpty(groupBean.getTitle()) && groupBean.getTitle().length() > 10) {
                        groupTitle = groupBean.getTitle().substring(0, 10) + "...";
                    } else {
                        groupTitle = groupBean.getTitle();
                    }
                    titleText.setText(groupTitle);
                }
            }

            // super.onResume() runs after the title refresh and before messageSender receives the
            // reloaded title; with no row, messageSender keeps its old title.
            super.onResume();

            if (messageSender != null && groupBean != null) {
                messageSender.setGroupTitle(groupBean.getTitle());
            }
        } else {
            super.onResume();
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one used when SetGroupNoticeActivity is opened from the popup; the
        // notice is refetched only if a group id came back and the network is up.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null
                    && !StringUtils.isEmpty(data.getStringExtra("return_group_id"))
                    && DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {

                // Failures only surface as a toast when their message is non-empty; onComplete
                // does nothing.
                RegroupManager.getInstance().loadDetail(chatTarget, new GroupCallbacks.GroupNoticeObserver() {

                    @Override
                    public void onFailure(int tag, String message) {
                        if (!StringUtils.isEmpty(message)) {
                            ToastUtil.showToast(message);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSuccess(DBGroupNoticeBean beans) {
                        {//更新群公告
                            // A returned notice is tagged with this group id, persisted, then
                            // shown through onGroupNotice; a null result shows nothing here.
                            if (beans != null) {
                                beans.setGroupIdParentId(chatTarget);
                                DaoFactory.getGroupNoticeDao().save(beans);
                                onGroupNotice(beans);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onGroupNotice(DBGroupNoticeBean bean) {
        // Every notice arriving through this hook is shown with auto-hide enabled.
        showNoticePopup(bean, true);
    }

    @Override
    protected void onChatRefresh() {
        // Passes the current groupBean, which may be null if onResume found no row.
        messageAdapter.loadGroupInfo(groupBean);
    }

    /**
     * Builds and shows a new popup below emptyDivider; a notice with content fills text, date and
     * author, while a null notice or one without content shows the empty-notice view. autoHide
     * queues message 9 after 5000 ms, but only when chatHandler exists.
     */
    private void showNoticePopup(DBGroupNoticeBean notice, boolean autoHide) {
        if (StringUtils.isEmpty(chatTarget)) {
            return;
        }
        // Dismissing the old popup and removing its queued message 9 keeps one popup at a time, so
        // an old delayed message does not stay queued against the new one.
        if (tipPopup != null) {
            tipPopup.dismiss();
            tipPopup = null;
            if (chatHandler != null) {
                chatHandler.removeMessages(9);//popup,如果存在,就先删除对
            }
        }

        View popupView = LayoutInflater.from(this).inflate(R.layout.group_notice_dialog, null);
        tipPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Tapping anywhere in the popup body reaches onClick with id dialog_layout, which opens a
        // notice screen.
        popupView.findViewById(R.id.dialog_layout).setOnClickListener(this);

        TextView tv = (TextView) popupView.findViewById(R.id.dialog_content);

        View tv_empty_notice = popupView.findViewById(R.id.empty_content);

        View dialog_info = popupView.findViewById(R.id.dialog_userinfo);

        TextView tv_autor_name = (TextView) popupView.findViewById(R.id.author_name);
        TextView tv_release_time = (TextView) popupView.findViewById(R.id.release_time);

        CircleImageView avatar = (CircleImageView) popupView.findViewById(R.id.author_avatar);

        if (notice != null) {
            String content = notice.getContent();
            if (!StringUtils.isEmpty(content)) {
                tv_empty_notice.setVisibility(View.GONE);
                tv.setVisibility(View.VISIBLE);
                dialog_info.setVisibility(View.VISIBLE);
                tv.setText(content);
                tv_release_time.setText(notice.getDate());
                tv_autor_name.setText(notice.getUsername());
            } else {
                tv_empty_notice.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                dialog_info.setVisibility(View.GONE);
            }
            // The avatar is loaded whenever a user id is present, even when content is empty and
            // the author block is hidden.
            if (!StringUtils.isEmpty(notice.getUser_id())) {
                ImageLoader3.getInstance().loadUserFile(avatar, notice.getUser_id(), UserStore.getCurrentUserId(), "");
            }
        } else {
            tv_empty_notice.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            dialog_info.setVisibility(View.GONE);
        }

        tipPopup.setOutsideTouchable(true);
        tipPopup.setFocusable(true);
        // A transparent background is set together with outside-touchable so that taps outside the
        // popup can dismiss it.
        tipPopup.setBackgroundDrawable(new ColorDrawable(0));
        // The x offset is 5 dp converted to pixels for this device.
        tipPopup.showAsDropDown(emptyDivider, DeviceUtils.dip2px(AppMaster.getInstance().getAppContext(), 5), 0);

        // The button shows the close icon while the popup is up, and the dismiss listener restores
        // the normal icon however the popup goes away.
        noticeButton.setImageResource(R.drawable.img_notice_close);
        tipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                noticeButton.setImageResource(R.drawable.img_notice);
            }
        });

        if (chatHandler != null) {
            if (autoHide) {
                chatHandler.sendEmptyMessageDelayed(9, 5000L);
            }
        }
    }

    //跳转到群资料
    @Override
    protected void onRightClick() {
        // Opens the group info screen under request code 27, passing id, title and an avatar path
        // built from the group id and update time; nothing opens before groupBean is loaded.
        if (groupBean == null) {
            return;
        }
        Intent intent = new Intent(GroupChatActivity.this, GroupInfoActivity.class);
        intent.putExtra("group_id", groupBean.getGroup_id());
        intent.putExtra("group_title", groupBean.getTitle());


        String url = ImageLoader3.getInstance().getGroupImagePath(groupBean.getGroup_id(), groupBean.getUpdate_time());
        intent.putExtra("group_avatar", url);
        startActivityForResult(intent, 27);
    }

    @Override
    protected void handleIntentExtra(Intent intent) {
        super.handleIntentExtra(intent);
        // The adapter is cleared and refreshed before the stored messages for the conversation id
        // are deleted; without a conversation or adapter the flag is ignored.
        boolean whetherDeleteConversation = intent.getBooleanExtra("whether_delete_conversation", false);
        if (whetherDeleteConversation) {
            if (conversation != null && messageAdapter != null) {
                messageAdapter.clearMessages();
                messageAdapter.notifyRefresh();
                MessageStore.deleteChatMessages(conversation.getId());
            }
        }
    }

    @Override
    protected void onConnectionRestored() {
        // Group chats answer a restored connection with handler message 6.
        chatHandler.sendEmptyMessage(6);
    }

    @Override
    protected void onMessageStored() {
        // After a message is stored the group gets the SELF_GROUP tag; skipped when no group row
        // is loaded.
        if (groupBean != null) {
            LogUtils.e(GroupChatActivity.class.getSimpleName(), "-----updateSendMessage-----");
            TagHelper.addGroupTag(groupBean, TagType.SELF_GROUP);
        }
    }


    @Subscribe
    public void onEvent(EventGroupPublishNotice notice) {
        // Handled only for a notice on the open group whose row exists locally; a null event or
        // empty group id returns at once.
        String gui = notice == null ? null : notice.getGroupId();
        DBGroupNoticeBean info = notice == null ? null : notice.getInfo();
        if (StringUtils.isEmpty(gui)) {
            return;
        }
        DBGroupBean group = GroupDbHelper.getGroup(gui);
        if (!StringUtils.isEmpty(gui) && info != null && !StringUtils.isEmpty(chatTarget) && group != null) {//更新群公告
            if (chatTarget.equals(gui)) {
                // onClick sets status 0 to 1 when the user opens a notice and marks it read, so
                // resetting 1 to 0 stores a newly published notice as unread.
                if (info.getStatus() == 1) {
                    info.setStatus(0);
                }
                DaoFactory.getGroupNoticeDao().save(info);
                String date = info.getDate();
                String content = info.getContent();
                // The notice is saved either way, but the popup is only posted as message 8, 1500
                // ms later, when both content and date are non-empty.
                if (chatHandler != null) {
                    if (!StringUtils.isEmpty(content) && !StringUtils.isEmpty(date)) {
                        Message msg = new Message();
                        msg.what = 8;
                        msg.obj = info;
                        chatHandler.sendMessageDelayed(msg, 1500);
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(EventGroupInfoModify event) {
        // Other groups are ignored, matching without regard to case; the title update is posted to
        // the UI thread because EventBus with default settings delivers on the posting thread.
        if (event == null || !chatTarget.equalsIgnoreCase((event.getGroupID()))) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (titleText != null) {
                    if (!TextUtils.isEmpty(groupBean.getTitle()) && groupBean.getTitle().length() > 10) {
                        groupTitle = groupBean.getTitle().substring(0, 10) + "...";
                    } else {
                        groupTitle = groupBean.getTitle();
                    }
                    titleText.setText(groupTitle);
                    groupBean.setTitle(event.getGroupTitle());
                }

            }
        });
    }

    @Subscribe
    public void onEvent(EventGroupKicked bean) {
        if (!StringUtils.isEmpty(chatTarget)) {
            // Being kicked from the open group shows a toast and closes the chat; kicks from other
            // groups are ignored.
            if (chatTarget.equalsIgnoreCase(bean.getGroup_id())) {
                ToastUtil.showToast(getString(R.string.a_0596));
                finish();
            }
        }
    }

    @Subscribe
    public void onEvent(EventPersonalGroupMemberChange event) {
        if (messageAdapter == null) {
            return;
        }
        // Any event with a non-empty group id reloads the adapter's group info from the current
        // groupBean; the id is not compared with chatTarget.
        if (event == null || StringUtils.isEmpty(event.getGroupID())) {
            return;
        }
        messageAdapter.loadGroupInfo(groupBean);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_title_right2) {
            if (!StringUtils.isEmpty(chatTarget)) {
                // Nothing happens while a popup is already showing.
                if (tipPopup == null || !tipPopup.isShowing()) {
                    // A stored notice is marked read (status 0 to 1) and shown first; if none
                    // exists or it has no content and the network is up, the notice is also
                    // fetched, and the result replaces the first popup.
                    DBGroupNoticeBean notice = GroupDbHelper.getNotice(chatTarget);
                    if (notice != null) {
                        if (notice.getStatus() == 0) {
                            notice.setStatus(1);
                            GroupDbHelper.updateNotice(notice);//更新为已读
                        }
                        showNoticePopup(notice, true);
                    }
                    if (notice == null || StringUtils.isEmpty(notice.getContent())) {
                        if (DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                            RegroupManager.getInstance().loadDetail(chatTarget, new GroupCallbacks.GroupNoticeObserver() {

                                @Override
                                public void onFailure(int tag, String message) {
                                    if (!StringUtils.isEmpty(message)) {
                                        ToastUtil.showToast(message);
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onSuccess(DBGroupNoticeBean beans) {
                                    if (beans != null) {
                                        beans.setGroupIdParentId(chatTarget);
                                        DaoFactory.getGroupNoticeDao().save(beans);
                                    }
                                    // A null result still shows the popup, in its empty-notice
                                    // state.
                                    showNoticePopup(beans, true);
                                }
                            });
                        }
                    }
                }

            }

        } else if (id == R.id.dialog_layout) {
            //跳编辑页
            if (tipPopup != null && tipPopup.isShowing()) {
                // The popup is closed and its auto-hide message removed before a notice screen
                // opens.
                tipPopup.dismiss();
                tipPopup = null;
                if (chatHandler != null) {
                    chatHandler.removeMessages(9);
                }
                if (!StringUtils.isEmpty(chatTarget)) {
                    DBGroupNoticeBean notice = GroupDbHelper.getNotice(chatTarget);
                    Intent noticeIntent = new Intent();
                    noticeIntent.putExtra("group_id", chatTarget);
                    // Without a loaded groupBean nothing opens. Roles 1 and 2 with no stored
                    // notice go to SetGroupNoticeActivity under request code 1, which
                    // onActivityResult handles; every other case opens GroupNoticeActivity with
                    // the stored notice, possibly null, and the role.
                    if (groupBean != null) {
                        if (groupBean.getRole() == 1 || groupBean.getRole() == 2) {
                            if (notice == null) {
                                noticeIntent.putExtra("set_title", getResources().getString(R.string.a_0177));
                                noticeIntent.setClass(GroupChatActivity.this, SetGroupNoticeActivity.class);
                                startActivityForResult(noticeIntent, 1);
                            } else {
                                noticeIntent.setClass(GroupChatActivity.this, GroupNoticeActivity.class);
                                noticeIntent.putExtra("group_notice_info", notice);
                                noticeIntent.putExtra("roletype", groupBean.getRole());
                                startActivity(noticeIntent);
                            }
                        } else {
                            noticeIntent.setClass(GroupChatActivity.this, GroupNoticeActivity.class);
                            noticeIntent.putExtra("group_notice_info", notice);
                            noticeIntent.putExtra("roletype", groupBean.getRole());
                            startActivity(noticeIntent);
                        }
                    }

                }
            }
        }
    }


    @Override
    protected MessageType getMessageType() {
        return MessageType.Group;
    }

    @Override
    protected boolean isChatAvailable() {
        return true;
    }

}
