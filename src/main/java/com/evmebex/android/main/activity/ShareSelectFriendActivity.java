/*
 * Lets the user pick a friend to receive a ShareEntity passed in the launching intent, sends it to
 * that friend as chat messages, then finishes with a result. A background thread loads and sorts
 * all friends from the local database and posts the list to a Handler, which refills the list
 * shown through the section adapter. Tapping a friend either sends the local picture at once for
 * special share types, or builds a confirmation dialog with an optional comment before sending a
 * link card. sendToUser does the send through sendContent, shows a toast and returns the jsParam
 * extra to the caller before finishing.
 */
package com.evmebex.android.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evmebex.android.R;
import com.evmebex.android.common.dialog.CommonShareDialog;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.tag.MainSectionAdapter;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.android.widgets.Sidebar;
import com.evmebex.base.config.SessionState;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.share.entity.ShareEntity;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShareSelectFriendActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private Sidebar sidebar;
    private MainSectionAdapter adapter;
    /**
     * One list instance is shared with the adapter for the activity's life; reloads clear and
     * refill it rather than replacing it.
     */
    private ArrayList<FriendsEntity> friends;
    private final int shareMode = 1;
    /**
     * A null value means the activity is finishing, so initViews, initData and initHandler each
     * return early when it is null.
     */
    private ShareEntity shareEntity;
    private CommonShareDialog shareDialog;

    @Override
    public void setImmersiveStatusBar() {
        ImmersiveModeUtils.immersiveAboveAPI23(
                this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation),
                false
        );
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The payload is read before super.onCreate; when it is missing, finish is requested but
        // super.onCreate still runs, which is why the later setup steps recheck shareEntity.
        shareEntity = getIntent().getParcelableExtra("share_info_key");
        if(shareEntity == null) {
            finish();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_selection;
    }

    @Override
    protected void initViews() {
        if(shareEntity == null) return;
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        super.setTitleBar(titleBar);
        setTitleText(getString(R.string.a_0817));
    }

    @Override
    protected void initData() {
        if(shareEntity == null) return;
        listView = findViewById(R.id.list_friend);
        sidebar = findViewById(R.id.sidebar);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter may hand back null for a row, and a friend without a user id cannot
                // be messaged, so such taps are ignored.
                FriendsEntity friend = (FriendsEntity) adapter.getItem(position);
                if(friend == null || StringUtils.isEmpty(friend.getUser_id()) || shareEntity==null){
                   return;
                }
                shareToFriend(friend);
            }
        });
        // Kept non-null so the adapter and the handler always work on the same list, even before
        // any data arrives.
        if (friends == null) {
            friends = new ArrayList<FriendsEntity>();
        }
        adapter = new MainSectionAdapter(this, listView, friends);
        listView.setAdapter(adapter);
        sidebar.setListView(listView);
        // The handler has to exist before the loader thread starts, otherwise the thread finds
        // friendListHandler null and the loaded list is dropped with no message.
        initHandler();

        requestPhonePermission();
    }
    private Handler friendListHandler;

    private void initHandler() {
        if(shareEntity == null) return;
        // The Handler is bound to the looper of the thread that calls initHandler, so the callback
        // runs there rather than on the loader thread.
        friendListHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg == null) {
                    return false;
                }
                switch (msg.what) {
                    case 1:
                        // msg.obj is the sorted list built by the loader thread; a null or empty
                        // result still clears the old rows and makes the list visible.
                        ArrayList<FriendsEntity> tmpList = (ArrayList<FriendsEntity>) msg.obj;
                        friends.clear();
                        if (tmpList != null && !tmpList.isEmpty()) {
                            friends.addAll(tmpList);
                        }
                        listView.setVisibility(View.VISIBLE);
                        adapter.setItems(friends);
                        break;
                }
                // Returning false lets the Handler fall through to its own handleMessage, which
                // does nothing here.
                return false;
            }
        });
    }

    // Loads the friend list from the local database off the main thread and hands it to the handler
    private void requestPhonePermission() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<FriendsEntity> tList = DaoFactory.getFriendsManager().loadAll();
                // Sorting is skipped for an empty list; loadAll is assumed to return
                // non-null, since isEmpty is called without a check.
                if (!tList.isEmpty()) {
                    sortFriends(tList);
                }
                // After onDestroy friendListHandler is null, so a load that finishes late is discarded
                // rather than posted to a destroyed activity.
                if (friendListHandler != null) {
                    Message message = friendListHandler.obtainMessage();
                    message.obj = tList;
                    message.what = 1;
                    friendListHandler.sendMessage(message);
                }
            }
        }).start();
    }

    private void sortFriends(List<FriendsEntity> srcList) {
        // A raw Comparator is used, so each element is cast to FriendsEntity in compare.
        Collections.sort(srcList, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                return compareFriends((FriendsEntity) o, (FriendsEntity) o1);
            }

            // "@" entries sort first, "#" entries last, the rest by upper-cased name
            public int compareFriends(FriendsEntity lhs, FriendsEntity rhs) {
                // Entries with a null or empty Chinese name sort as an empty name.
                String a = (lhs == null || StringUtils.isEmpty(lhs.getName_cn())) ? "" : lhs.getName_cn().toUpperCase();
                String b = (rhs == null || StringUtils.isEmpty(rhs.getName_cn())) ? "" : rhs.getName_cn().toUpperCase();
                // "@" ranks before every other name and "#" after, so equal markers compare equal.
                int ra = "@".equals(a) ? 0 : ("#".equals(a) ? 2 : 1);
                int rb = "@".equals(b) ? 0 : ("#".equals(b) ? 2 : 1);
                if (ra != rb) {
                    return ra < rb ? -1 : 1;
                } else if (a.compareTo(b) > 0) {
                    return 1;
                } else if (a.compareTo(b) == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
        }
    }

    private void shareToFriend(final FriendsEntity friend){
        // Special share types send the stored local picture directly; if the path is empty or the
        // file no longer exists the tap does nothing.
        if(ShareHelper.isSpecialShareType(shareEntity.getClick_type())){
            String path = shareEntity.getLocalPicPath();
            if(StringUtils.isEmptyOrNullStr(path) || !FileUtils.isFileExists(path)){
                return;
            }
            sendShareToFriend(friend,shareEntity);
        } else {
            // Any dialog still showing from an earlier tap is closed first so only one
            // confirmation is open at a time.
            if(shareDialog!=null && shareDialog.isShowing()){
                shareDialog.dismiss();
                shareDialog = null;
            }
            String title = shareEntity.getTitle_chat();
            if(StringUtils.isEmpty(title)){
                title = shareEntity.getTitle();
            }
            String shareContent = shareEntity.getShare_content_chat();
            if(StringUtils.isEmpty(shareContent)){
                shareContent = shareEntity.getShare_content();
            }
            // If the chat image URL is empty the general image URL is used; otherwise the moments
            // URL is taken, and if that is empty the code falls back to the general image URL
            // again.
            String imageUrl = StringUtils.isEmptyOrNullStr(shareEntity.getImageurl_chat())?shareEntity.getImageurl()
                    :shareEntity.getImageurl_moments();
            imageUrl = StringUtils.isEmpty(imageUrl)?shareEntity.getImageurl():imageUrl;
            // The dialog is not cancelable, so it closes only through its left or right button.
            shareDialog = new CommonShareDialog.Builder(ShareSelectFriendActivity.this)
                    .setTitle(title)
                    .setMessage(shareContent)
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
                            if(shareDialog != null) {
                                shareDialog.dismiss();
                            }
                            dismissLoading();
                            // The text typed in the dialog is read after dismissal and passed as
                            // content; mode 0 makes sendContent send a link card followed by that
                            // text.
                            sendToUser(friend.getUser_id(),shareDialog.getComment(),0);
                        }
                    }).create();
        }
    }

    private void sendShareToFriend(FriendsEntity friend, ShareEntity shareEntity) {
        dismissLoading();
        if (friend == null || StringUtils.isEmptyOrNullStr(friend.getUser_id()) || shareEntity== null) {
            ToastUtil.showToast(ShareSelectFriendActivity.this, getResources().getString(R.string.a_1075));
            return;
        }
        // An empty title becomes null so that sendContent sends only the picture and no extra text
        // message.
        final String title = StringUtils.isEmptyOrNullStr(shareEntity.getTitle())?null:shareEntity.getTitle();
        sendToUser(friend.getUser_id(),title, 1);
    }

    private void sendToUser(final String userId, final String content, final int shareMode) {
        if(StringUtils.isEmpty(userId)) return;
        // runOnUiThread runs the block at once when already on the UI thread, which is the case
        // for calls coming from click listeners.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isSend = sendContent(userId,content,shareMode);
                // A friend that exists in the local database gets a tag update after each share.
                if (DaoFactory.getFriendsManager().exists(userId)) {
                    TagHelper.addFriendTag(DaoFactory.getFriendsManager().findByUserId(userId));
                }
                dismissLoading();
                // The success toast needs a completed send and a session nickname other than "1"
                // (case ignored); any other case shows the failure string.
                if(isSend && !"1".equalsIgnoreCase(SessionState.getInstance().getNickname())){
                    ToastUtil.showToast(ShareSelectFriendActivity.this,getString(R.string.a_0382));
                } else {
                    ToastUtil.showToast(ShareSelectFriendActivity.this,getString(R.string.a_1075));
                }
                // The chat-specific JS parameter wins over the general one, and the extra is only
                // set when non-empty.
                String jsParam = "";
                if(shareEntity!=null){
                    jsParam = shareEntity.getJsParam_chat();
                    if(StringUtils.isEmpty(jsParam)){
                        jsParam = shareEntity.getJsParam();
                    }
                }
                Intent intent = new Intent();
                if(!StringUtils.isEmpty(jsParam)){
                    intent.putExtra("jsParam",jsParam);
                }
                // RESULT_OK is returned whether the send succeeded or not, so the caller tells
                // them apart only by the toast and the jsParam extra.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    private boolean sendContent(String userId,String content, int shareMode){
        // Each call builds a fresh sender for a one-to-one friend chat with the given user id.
        MessageSender sender = new MessageSender(this, ChatConsts.ChatType.Friend, userId, null);
        sender.setExternalSend(true);
        boolean sendShare = true;
        // Mode 1 sends the local picture; no result is checked, so sendShare stays true and any
        // non-empty content follows as text.
        if (shareMode == 1) {
            sender.sendPicture(shareEntity.getLocalPicPath());
        } else {
            String webUrl = shareEntity.getExt();
            int shareType = shareEntity.getClick_type();
            // A link card needs both a non-empty ext URL and a non-zero click type; otherwise
            // nothing is sent, false is returned and the comment text is skipped too.
            if (!StringUtils.isEmpty(webUrl) && shareType != 0) {
                String title = shareEntity.getTitle_chat();
                if(StringUtils.isEmpty(title)){
                    title = shareEntity.getTitle();
                }
                String shareContent = shareEntity.getShare_content_chat();
                if(StringUtils.isEmpty(shareContent)){
                    shareContent = shareEntity.getShare_content();
                }
                // Unlike the dialog preview, the card itself uses the chat image URL and falls
                // back only to the general image URL.
                String imageUrl = shareEntity.getImageurl_chat();
                if(StringUtils.isEmpty(imageUrl)){
                    imageUrl = shareEntity.getImageurl();
                }
                sender.sendShare(title, shareContent, imageUrl, webUrl, shareType);
            } else {
                sendShare = false;
            }
        }
        if(sendShare && !StringUtils.isEmpty(content)){
            sender.sendText(content);
        }
        return sendShare;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed here so it does not outlive the activity window.
        if(shareDialog!=null){
            shareDialog.dismiss();
            shareDialog = null;
        }
        if (friendListHandler != null) {
            // Clearing queued messages and nulling the field stops a pending list update from
            // touching views after destruction.
            friendListHandler.removeCallbacksAndMessages(null);
            friendListHandler = null;
        }
    }

}
