/*
 * Lets the user pick one friend from the locally stored friend list, in one of two modes chosen by
 * the boolean "chat_card" intent extra. In share mode a ShareEntity with a non-empty ext is
 * required: tapping a friend opens a share preview dialog with a comment box, and confirming sends
 * the share and comment as chat messages, then returns RESULT_OK with an optional jsParam. In card
 * mode, tapping a friend shows that user's card, from the local user DAO or fetched from the
 * server, and confirming returns the user info as the result. Friends are read and sorted on a
 * background thread and handed to the main thread through the Handler as a what == 1 message. Both
 * dialogs are kept mutually exclusive, and onDestroy tears down dialogs, pending messages and the
 * in-flight request.
 */
package com.evmebex.android.main.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.common.dialog.CommonShareDialog;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.tag.MainSectionAdapter;
import com.evmebex.android.me.model.UserInfoAndGameModel;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.widgets.Sidebar;
import com.evmebex.base.config.SessionState;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.image.ImageLoader;
import com.evmebex.share.entity.ShareEntity;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.emoji.SmileUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShareSelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * List that backs friendAdapter; the Handler clears and refills this same instance on the main
     * thread, so the adapter never needs a new list reference.
     */
    private ArrayList<FriendsEntity> friends;
    private ListView friendListView;
    private Sidebar sidebar;
    private MainSectionAdapter friendAdapter;
    /**
     * Created only when the mode is valid; when it stays null, loadFriends still reads the DAO but
     * throws the result away.
     */
    private Handler handler;
    private CommonShareDialog shareDialog;
    private final int sourceType = 1;
    private ShareEntity shareEntity;
    /**
     * Read from the "chat_card" extra, defaulting to false, which means share mode.
     */
    private boolean chatCardMode = false;
    private AlertDialog cardDialog;
    /**
     * One observer reused for every card-mode fetch; a later click cancels the earlier request
     * before fetching again with it.
     */
    private ApiObserver userInfoRequest;

    /**
     * 状态栏
     */
    @Override
    public void setImmersiveStatusBar() {
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), false);
    }

    /**
     * Skips Handler creation for an invalid share request, the same guard used in initViews and
     * initData, because finish() in onCreate does not stop the lifecycle callbacks from running.
     */
    private void initHandler() {
        if (!this.chatCardMode && (shareEntity == null || StringUtils.isEmpty(shareEntity.getExt()))) {
            return;
        }
        // Built in onCreate on the main thread without an explicit Looper, so its messages are
        // handled on the main looper where views may be touched.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg == null) return false;
                if (msg.what == 1) {
                    // msg.obj is the list posted by loadFriends, so the unchecked cast matches
                    // what the sender puts there.
                    List<FriendsEntity> listData = (ArrayList<FriendsEntity>) msg.obj;
                    // Clearing first means a null or empty DAO result leaves the list empty rather
                    // than keeping stale entries.
                    friends.clear();
                    if (listData != null && !listData.isEmpty()) {
                        friends.addAll(listData);
                    }
                    friendListView.setVisibility(View.VISIBLE);
                    friendAdapter.setItems(friends);
                }
                // Returning false lets the Handler's own handleMessage run afterwards, which for a
                // plain Handler does nothing.
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The mode has to be known before the share extra is checked, since card mode needs no
        // ShareEntity.
        this.chatCardMode = getIntent().getBooleanExtra("chat_card", false);
        if (!this.chatCardMode) {
            // 获取传递的分享信息
            shareEntity = (ShareEntity) getIntent().getParcelableExtra("share_info_key");
            if (shareEntity == null || StringUtils.isEmpty(shareEntity.getExt())) {
                // finish() only schedules closing; execution continues into super.onCreate and
                // initHandler, hence the repeated guards elsewhere.
                finish();
            }
        }
        super.onCreate(savedInstanceState);
        initHandler();
    }

    @Override
    protected void initViews() {
        if (!this.chatCardMode && (shareEntity == null || StringUtils.isEmpty(shareEntity.getExt()))) {
            return;
        }
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        super.setTitleBar(titleBar);

        // Picks the title string by mode: a_0708 for sharing, a_0817 for choosing a card.
        setTitleText(!this.chatCardMode ? getString(R.string.a_0708) : getString(R.string.a_0817));
    }

    @Override
    protected void initData() {
        if (!this.chatCardMode && (shareEntity == null || StringUtils.isEmpty(shareEntity.getExt()))) {
            return;
        }
        friendListView = findViewById(R.id.list_friend);
        sidebar = findViewById(R.id.sidebar);
        friendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!chatCardMode) {
                    // In share mode there is no offset either: position maps straight to
                    // friends.get(position), so valid positions are 0..size-1.
                    if (friends == null || position >= friends.size() || position < 0) {
                        return;
                    }
                    final FriendsEntity friend = friends.get(position);
                    if (friend != null && !StringUtils.isEmpty(friend.getUser_id())) {
                        // Any open card dialog is closed first, so only one of the two dialogs is
                        // ever kept.
                        if (cardDialog != null) {
                            cardDialog.dismiss();
                            cardDialog = null;
                        }
                        if (shareDialog != null && shareDialog.isShowing()) {
                            shareDialog.dismiss();
                            shareDialog = null;
                        }
                        if (shareEntity != null) {
                            // Each chat-specific field takes precedence and the general field is
                            // the fallback; for example an empty title_chat makes the dialog show
                            // getTitle().
                            String shareTitle = StringUtils.isEmpty(shareEntity.getTitle_chat()) ? shareEntity.getTitle() : shareEntity.getTitle_chat();
                            String shareContent = StringUtils.isEmpty(shareEntity.getShare_content_chat()) ? shareEntity.getShare_content() : shareEntity.getShare_content_chat();
                            String shareImage = StringUtils.isEmpty(shareEntity.getImageurl_chat()) ? shareEntity.getImageurl() : shareEntity.getImageurl_chat();
                            // create() builds the dialog and shows it. Left button:
                            // dismiss only. Right button: dismiss, then send with the text typed
                            // in the input box.
                            shareDialog = new CommonShareDialog.Builder(ShareSelectActivity.this).setTitle(shareTitle).setMessage(shareContent).setImage(shareImage, 0)
                                    .setShowInput(true).setCancelable(false).setLeftButton(getResources().getString(R.string.a_0160),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    shareDialog.dismiss();
                                                }
                                            }).setRightButton(getResources().getString(R.string.a_0158), new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (shareDialog != null) {
                                                        shareDialog.dismiss();
                                                    }
                                                    // The comment is read from the dialog after
                                                    // dismissal, so it must still hold the text typed
                                                    // before the button was pressed.
                                                    dismissLoading();
                                                    shareToFriend(friend.getUser_id(), shareDialog.getComment());
                                                }
                                            }).create();
                        }

                    }
                } else {
                    // Card mode: show a card at once when the user is cached locally, otherwise
                    // fetch it from the server first.
                    if (friends == null || position >= friends.size()) {
                        return;
                    }
                    FriendsEntity friend = friends.get(position);
                    if (friend != null && !StringUtils.isEmpty(friend.getUser_id())) {
                        // Mirrors the share branch, closing any share dialog so only the card
                        // dialog can be open.
                        if (shareDialog != null) {
                            shareDialog.dismiss();
                            shareDialog = null;
                        }
                        if (cardDialog != null && cardDialog.isShowing()) {
                            cardDialog.dismiss();
                            cardDialog = null;
                        }
                        if (DaoFactory.getUserInfoDao().hasUserInfo(friend.getUser_id())) {
                            showCardDialog(DaoFactory.getUserInfoDao().getUserInfo(friend.getUser_id()));
                        } else {
                            dismissLoading();
                            // The observer is created lazily on the first uncached click and then
                            // reused; cancel() stops a still-pending earlier fetch so its answer
                            // cannot open a card for the wrong friend.
                            if (userInfoRequest == null) {
                                userInfoRequest = new ApiObserver<>(null, new ApiObserver.NextListener<V2UserInfoAndGameInfoListModle>() {
                                    @Override
                                    public void observerOnNext(V2UserInfoAndGameInfoListModle dataEntity) {
                                        onUserInfoLoaded(dataEntity);
                                    }

                                    public void onUserInfoLoaded(final V2UserInfoAndGameInfoListModle dataEntity) {
                                        dismissLoading();
                                        // A null payload counts as a failure and shows the generic
                                        // a_0004 message instead of a card.
                                        if (dataEntity != null) {
                                            showCardDialog(dataEntity);
                                        } else {
                                            ToastUtil.showToast(ShareSelectActivity.this, ShareSelectActivity.this.getResources().getString(R.string.a_0004));
                                        }
                                    }
                                }, new ApiObserver.ErrorCallback() {
                                    @Override
                                    public void observerOnError(ApiException e) {
                                        // Shows the server's error text when an ApiException is
                                        // given, otherwise the generic a_0004 message.
                                        ToastUtil.showToast(ShareSelectActivity.this, e != null ? e.getErrorMsg() : ShareSelectActivity.this.getString(R.string.a_0004));
                                    }
                                });
                            } else {
                                userInfoRequest.cancel();
                            }
                            // The request carries the current user's id and token plus the tapped
                            // friend's id; results arrive through userInfoRequest.
                            UserInfoAndGameModel.getInstance().fetchUserGameInfo(ShareSelectActivity.this, UserStore.getHxUserId(), UserStore.getHxUserToken(), friend.getUser_id(), userInfoRequest);
                        }
                    }
                }
            }
        });
        // Created here only if still null, before the adapter takes it, so the adapter and the
        // Handler share one list.
        if (friends == null) {
            friends = new ArrayList<>();
        }
        friendAdapter = new MainSectionAdapter(this, friendListView, friends);
        friendListView.setAdapter(friendAdapter);
        // Binds the index sidebar to the list so tapping a letter can scroll it.
        sidebar.setListView(friendListView);
        loadFriends();
    }

    /**
     * Reads every stored friend off the main thread, sorts the list when it is non-empty, and
     * posts it as a what == 1 message to the Handler.
     */
    private void loadFriends() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<FriendsEntity> listData = DaoFactory.getFriendsDao().loadAll();
                if (!listData.isEmpty()) {
                    sortFriends(listData);
                }
                // Null after an invalid share request or after onDestroy, in which case the loaded
                // list is dropped.
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.obj = listData;
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * An empty friendId returns before anything is sent; otherwise sending, the toast and the
     * result all run on the UI thread.
     */
    private void shareToFriend(final String friendId, final String comment) {
        if (StringUtils.isEmpty(friendId))
            return;
        ShareSelectActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendShareMessage(comment, friendId);
                dismissLoading();
                // The confirmation toast is skipped only when the session nickname equals "1",
                // ignoring case.
                if (!"1".equalsIgnoreCase(SessionState.getInstance().getNickname())) {
                    ToastUtil.showToast(ShareSelectActivity.this, ShareSelectActivity.this.getResources().getString(R.string.a_0382));
                }
                Intent intent = new Intent();
                String jsParam = "";
                // As with the dialog fields, jsParam_chat wins over jsParam; a card-mode call has
                // no shareEntity and returns no jsParam.
                if (shareEntity != null) {
                    if (!StringUtils.isEmpty(shareEntity.getJsParam_chat())) {
                        jsParam = shareEntity.getJsParam_chat();
                    } else {
                        jsParam = shareEntity.getJsParam();
                    }
                }
                // The extra is attached only when non-empty, so the caller may get a result Intent
                // with no extras at all.
                if (!StringUtils.isEmpty(jsParam))
                    intent.putExtra("jsParam", jsParam);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Sends up to two messages to the friend: a share card when ext is non-empty and click_type is
     * not 0, then a text message when the comment is non-empty. For example, click_type 0 with an
     * empty comment sends nothing, while a valid share plus "hi" sends two messages. After each
     * message sent, the friend is tagged through TagHelper if still present in the friends DAO.
     */
    private void sendShareMessage(final String comment, final String friendId) {
        final MessageSender sender = new MessageSender(ShareSelectActivity.this, ChatConsts.ChatType.Friend, friendId, null);
        sender.setExternalSend(true);
        if (shareEntity != null && !StringUtils.isEmpty(shareEntity.getExt()) && shareEntity.getClick_type() != 0) {
            sender.sendShare(shareEntity.getTitle(), shareEntity.getShare_content(), shareEntity.getImageurl(), shareEntity.getExt(), shareEntity.getClick_type());
            if (DaoFactory.getFriendsDao().exists(friendId)) {
                TagHelper.addFriendTag(DaoFactory.getFriendsDao().findByUserId(friendId));
            }
        }
        if (!StringUtils.isEmpty(comment) && !StringUtils.isEmpty(friendId)) {
            sender.sendText(comment);
            if (DaoFactory.getFriendsDao().exists(friendId)) {
                TagHelper.addFriendTag(DaoFactory.getFriendsDao().findByUserId(friendId));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_selection;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    /**
     * Does nothing while a card dialog is already visible, so a second tap cannot stack dialogs.
     */
    private void showCardDialog(final V2UserInfoAndGameInfoListModle userInfo) {
        if (cardDialog != null && cardDialog.isShowing()) {
            return;
        }
        cardDialog = new AlertDialog.Builder(ShareSelectActivity.this).create();
        cardDialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(this).inflate(R.layout.common_share_new_card_dialog, null);
        // show() comes before setContentView because an AlertDialog installs its own layout when
        // first shown, which would replace a view set earlier.
        cardDialog.show();
        cardDialog.getWindow().setContentView(view);
        WindowManager.LayoutParams params = cardDialog.getWindow().getAttributes();
        cardDialog.getWindow().setGravity(Gravity.CENTER);
        // Integer math divides first: a 1080 px wide display gives 1080 / 5 = 216, times 4 = 864
        // px.
        params.width = getWindowManager().getDefaultDisplay().getWidth() / 5 * 4;
        cardDialog.getWindow().setAttributes(params);
        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        CircleImageView dialogAvatar = view.findViewById(R.id.card_avatar);
        TextView leftButton = view.findViewById(R.id.dialog_left_button);
        TextView rightButton = view.findViewById(R.id.dialog_right_button);
        ImageView card_user_tag_dialog = view.findViewById(R.id.card_user_tag_dialog);
        TextView txt_desc = view.findViewById(R.id.txt_desc);
        TextView name = view.findViewById(R.id.card_name);
        LinearLayout card_name_ll = view.findViewById(R.id.card_name_ll);
        // Both a cached DAO entry and a fetched payload are read through getUserinfo(), so either
        // source fills the card the same way.
        final UserInfoBean user = userInfo.getUserinfo();
        String getPrivacy = user.getPrivacy();
        ImageLoader.getInstance()
                .loadUserAvatar(dialogAvatar, user.getUser_id(), UserStore.getHxUserId(), user.getUpdate_time());

        // The tag image is loaded only when a mark picture exists; otherwise the ImageView keeps
        // its layout default.
        if (!StringUtils.isEmpty(user.getMark_pic()))
            ImageLoader.getInstance().loadImage(user.getMark_pic(), card_user_tag_dialog, 0, 0);
        // An empty username falls back to a_0127; a present one is run through SmileUtils so emoji
        // codes render as images.
        if (StringUtils.isEmpty(user.getUsername())) {
            name.setText(getResources().getString(R.string.a_0127));
        } else {
            name.setText(SmileUtils.getSmiledText(ShareSelectActivity.this, user.getUsername()), TextView.BufferType.SPANNABLE);
        }
        // Gender 2 picks comment_name_f_color; any other value, including unknown, picks
        // comment_name_m_color.
        if (user.getGender() == 2) {
            name.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_name_f_color));
        } else {
            name.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_name_m_color));
        }
        // The title repeats the username through the a_0077 format string and is hidden when there
        // is no name to insert.
        if (StringUtils.isEmpty(user.getUsername())) {
            dialogTitle.setVisibility(View.GONE);
        } else {
            dialogTitle.setVisibility(View.VISIBLE);
            dialogTitle.setText(String.format(getResources().getString(R.string.a_0077), user.getUsername()));
        }

        // The position line is shown only when privacy is exactly "0" (case-insensitive); any
        // other value, including null, leaves it blank.
        txt_desc.setText("0".equalsIgnoreCase(getPrivacy) ? user.getPosition() : "");
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardDialog != null && cardDialog.isShowing()) {
                    cardDialog.dismiss();
                }
            }
        });

        // Confirming returns the chosen user as the result: the user info parcelable,
        // chat_card_type 2 and chat_card true, then closes the picker.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardDialog != null && cardDialog.isShowing()) {
                    cardDialog.dismiss();
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("users_info", userInfo.getUserinfo());
                bundle.putInt("chat_card_type", 2);
                bundle.putBoolean("chat_card", true);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Orders friends by name_cn compared in upper case. Null entries and empty names go to the
     * end, "@" sorts before every other name, "#" after every other named entry, and the rest
     * compare lexicographically. For example "b", "#", "@", "A" end up as "@", "A", "b", "#".
     */
    private void sortFriends(List<FriendsEntity> data) {
        Comparator cmp = new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                FriendsEntity f1 = (FriendsEntity) o1;
                FriendsEntity f2 = (FriendsEntity) o2;
                // Null entries or empty names sort after all named entries and equal each other.
                boolean empty1 = null == f1 || StringUtils.isEmpty(f1.getName_cn());
                boolean empty2 = null == f2 || StringUtils.isEmpty(f2.getName_cn());
                if (empty1 || empty2) {
                    return empty1 == empty2 ? 0 : (empty1 ? 1 : -1);
                }
                String number1 = f1.getName_cn().toUpperCase();
                String number2 = f2.getName_cn().toUpperCase();
                // Equal upper-cased names return 0 first, so two "@" or two "#" entries compare as
                // equal rather than both claiming to be first.
                if (number1.equals(number2)) {
                    return 0;
                }
                // The special-marker checks run before the plain string compare; "@" would
                // otherwise sort after "#" by character code.
                if ("@".equals(number1) || "#".equals(number2)) {
                    return -1;
                } else if ("#".equals(number1) || "@".equals(number2)) {
                    return 1;
                } else if (number1.compareTo(number2) > 0) {
                    return 1;
                } else if (number1.compareTo(number2) == 0) {
                    return 0;
                } else {
                    return -1;
                }

            }
        };
        //进行排序
        Collections.sort(data, cmp);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The back icon closes the picker; the group entry opens group selection with the same share
     * entity, and only when one is present.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.mTv_group:
                if (shareEntity != null) {
                    Intent intent = new Intent(this, ShareGroupSelectActivity.class);
                    intent.putExtra("share_info_key", shareEntity);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling shareEntity after super.onDestroy keeps it from being used by a late click
        // callback.
        super.onDestroy();
        shareEntity = null;
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        if (cardDialog != null) {
            cardDialog.dismiss();
            cardDialog = null;
        }
        // Removing pending messages and nulling the Handler stops a background friend load that
        // finishes late from touching the destroyed views.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Cancelling the in-flight fetch keeps its callback from opening a card dialog on a
        // finished activity.
        if (userInfoRequest != null) {
            userInfoRequest.cancel();
            userInfoRequest = null;
        }
    }

}
