/*
 * Lets the user pick a contact card to send, either from a list of recent tags stored locally or
 * through the friend and group picker screens reached from the list header. Tapping a friend or
 * stranger tag shows a preview dialog built from the locally cached user record, or first fetches
 * that user from the network and caches the result. Tapping an own-group tag previews the stored
 * group. Confirming the preview, or an OK result from either picker, ends this screen with
 * RESULT_OK and the card data in the result intent. Recent tags reach the adapter through setTags
 * and a Handler message.
 */
package com.evmebex.android.chat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evmebex.android.R;
import com.evmebex.android.chat.adapter.RecentTagAdapter;
import com.evmebex.android.common.dialog.CommonShareCardDialog;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.core.parse.entity.base.TagWithState;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.ShareSelectActivity;
import com.evmebex.android.me.model.UserInfoAndGameModel;
import com.evmebex.android.mvpbase.BaseActivity;
import com.evmebex.android.regroup.activity.GroupListActivity;
import com.evmebex.android.regroup.bean.dbbean.DBGroupBean;
import com.evmebex.android.regroup.bean.dbbean.DBGroupInfoBean;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.dao2.GroupDbHelper;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.greendao.model.UserInfoModel;
import com.evmebex.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.emoji.SmileUtils;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：选择名片
 */
public class ChatCardSelectActivity extends BaseActivity implements View.OnClickListener {

    private ListView listView;
    private RecentTagAdapter adapter;
    /**
     * Holds the recent tags backing the list rows and stays null when no recent tags are stored;
     * row position p maps to index p - 1, because the header sits at position 0.
     */
    private ArrayList<TagWithState> tagStates;

    private CommonShareCardDialog shareCardDialog;
    private AlertDialog cardDialog;

    /**
     * Request codes for startActivityForResult: onClick starts the friend picker with
     * requestCodeGroup and the group picker with requestCodeCard, and onActivityResult forwards an
     * OK result for either, or for requestCodeExtra, unchanged.
     */
    private final int requestCodeFriend = 1, requestCodeGroup = 2, requestCodeCard = 3;

    private final int requestCodeExtra = 4;

    /**
     * Created on the first network lookup and reused for later ones; it is disposed before each
     * reuse and in onDestroy.
     */
    private ApiObserver requestObserver;//获取用户信息GameInfo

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
        ImmersiveModeUtils.immersiveAboveAPI23(this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary)
                , ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), false);
    }

    @Override
    protected void initViews() {
        this.titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        super.setTitleBar(this.titleBar);
        super.setTitleText(getString(R.string.a_0162));
    }


    @Override
    protected void initData() {
        listView = (ListView) findViewById(R.id.list_data);
        LinearLayout topView = (LinearLayout) getLayoutInflater().inflate(R.layout.common_share_card_item, null);
        RelativeLayout select_friend_layout = (RelativeLayout) topView.findViewById(R.id.select_friend_layout);
        select_friend_layout.setOnClickListener(this);
        RelativeLayout select_group_layout = (RelativeLayout) topView.findViewById(R.id.select_group_layout);
        select_group_layout.setOnClickListener(this);
        listView.addHeaderView(topView);
        // tagStates is still null here because loadRecentTags runs later in this method; the rows
        // arrive afterwards through setTags and adapter.setItems.
        adapter = new RecentTagAdapter(this, listView, tagStates);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, so valid rows are 1..size; with 3 tags, positions
                // 1 to 3 map to indices 0 to 2.
                if (tagStates != null && position <= tagStates.size() && position > 0) {
                    TagWithState tagWithState = tagStates.get(position - 1);
                    if (tagWithState != null) {
                        if (tagWithState.getTagType() == TagType.FRIENDS || tagWithState.getTagType() == TagType.STRANGER) {
                            if (tagWithState.getTaginfo() != null && !StringUtils.isEmpty(tagWithState.getTaginfo().getId())) {
                                // A cached record skips the network; otherwise requestUserCard
                                // fetches it and onUserInfoLoaded caches it, so a second tap on
                                // the same user is served locally.
                                if (DaoFactory.getUserInfoDao().hasUserInfo(tagWithState.getTaginfo().getId())) {
                                    V2UserInfoAndGameInfoListModle dbUserBean = DaoFactory.getUserInfoDao().getUserInfo(tagWithState.getTaginfo().getId());
                                    showCardDialog(null, dbUserBean, false);
                                } else {
                                    requestUserCard(tagWithState.getTaginfo().getId());
                                }
                            }
                        } else if (tagWithState.getTagType() == TagType.SELF_GROUP) {
                            if (tagWithState.getTaginfo() != null && !StringUtils.isEmpty(tagWithState.getTaginfo().getId())) {
                                DBGroupBean dbGroup = GroupDbHelper.getGroup(tagWithState.getTaginfo().getId());
                                // A group missing from the local database shows no dialog, and the
                                // tap does nothing.
                                if (dbGroup != null) {
                                    showCardDialog(dbGroup, null, true);
                                }
                            }
                        }
                    }
                }
            }
        });
        // initHandler must run before loadRecentTags, since setTags only posts the list refresh
        // when cardHandler exists; in the other order the stored tags would never reach the
        // adapter.
        initHandler();
        loadRecentTags();
    }


    private Handler cardHandler;

    /**
     * The Handler is built without a Looper argument, so it binds to the thread calling initData
     * and runs adapter.setItems there; message 1 is the only one acted on, and setTags sends it.
     */
    private void initHandler() {
        this.cardHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg == null) {
                    return false;
                }

                switch (msg.what) {
                    case 1:
                        adapter.setItems(tagStates);
                        break;

                }

                return false;
            }
        });
    }


    /**
     * Builds and shows the preview for one card: a group when isGroup is true, in which case
     * dbGroup must be non-null, or a user otherwise, in which case dbUser and its user info must
     * be non-null. If a preview is already showing the call does nothing, so quick repeated taps
     * do not stack dialogs.
     */
    private void showCardDialog(DBGroupBean dbGroup, V2UserInfoAndGameInfoListModle dbUser, boolean isGroup) {
        if (cardDialog != null && cardDialog.isShowing()) {
            return;
        }
        cardDialog = new AlertDialog.Builder(this).create();
        cardDialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(this).inflate(R.layout.common_share_new_card_dialog, null);
        // The custom layout is set on the window after show(), because AlertDialog installs its
        // own content when first shown and would replace a view set earlier.
        cardDialog.show();
        cardDialog.getWindow().setContentView(view);
        Window window = cardDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        //设置dialog样式
        int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The integer division runs first, giving four fifths of the display width rounded down; a
        // 1080 px display gives 1080 / 5 * 4 = 864 px.
        params.width = displayWidth / 5 * 4;
        window.setAttributes(params);
        TextView dialog_title = view.findViewById(R.id.dialog_title);
        CircleImageView card_avatar = view.findViewById(R.id.card_avatar);
        TextView dialog_left_button = view.findViewById(R.id.dialog_left_button);
        TextView dialog_right_button = view.findViewById(R.id.dialog_right_button);
        ImageView card_user_tag_dialog = view.findViewById(R.id.card_user_tag_dialog);
        TextView card_name = view.findViewById(R.id.card_name);
        TextView txt_desc = view.findViewById(R.id.txt_desc);
        if (isGroup) {
            String image_url = ImageLoader3.getInstance().getGroupImagePath(dbGroup.getGroup_id(), dbGroup.getUpdate_time());
            ImageLoader3.getInstance().loadImage(image_url, card_avatar, R.drawable.icon_msg_group, R.drawable.icon_msg_group);

            // With an empty title the heading is hidden and the name falls back to string a_0127;
            // otherwise both use the title, the heading through the a_0077 format.
            if (StringUtils.isEmpty(dbGroup.getTitle())) {
                dialog_title.setVisibility(View.GONE);
            } else {
                dialog_title.setVisibility(View.VISIBLE);
                dialog_title.setText(String.format(getResources().getString(R.string.a_0077), dbGroup.getTitle()));
            }

            if (StringUtils.isEmpty(dbGroup.getTitle())) {
                card_name.setVisibility(View.VISIBLE);
                card_name.setText(ChatCardSelectActivity.this.getResources().getString(R.string.a_0127));
            } else {
                card_name.setVisibility(View.VISIBLE);
                card_name.setText(SmileUtils.getSmiledText(ChatCardSelectActivity.this, dbGroup.getTitle()), TextView.BufferType.SPANNABLE);
            }

            // The description comes from the separate group info record and is hidden when there
            // is no group id, no record or an empty description.
            if (!StringUtils.isEmpty(dbGroup.getGroup_id())) {
                DBGroupInfoBean dbGroupInfo = GroupDbHelper.getGroupInfo(dbGroup.getGroup_id());
                if (dbGroupInfo != null && !StringUtils.isEmpty(dbGroupInfo.getDesc())) {
                    txt_desc.setVisibility(View.VISIBLE);
                    txt_desc.setText(dbGroupInfo.getDesc());
                } else {
                    txt_desc.setVisibility(View.GONE);
                }
            } else {
                txt_desc.setVisibility(View.GONE);
            }

        } else {
            // User previews read every field from the nested user info; when the mark picture is
            // empty, the tag icon is left unset.
            UserInfoBean dbUserInfo = dbUser.getUserinfo();

            if (!StringUtils.isEmpty(dbUserInfo.getMark_pic())) {
                ImageLoader3.getInstance().loadImage(dbUserInfo.getMark_pic(), card_user_tag_dialog, 0, 0);
            }
            String is_privacy = dbUserInfo.getPrivacy();

            ImageLoader3.getInstance().loadUserFile(card_avatar, dbUserInfo.getUser_id(), UserStore.getHxUserId(), dbUserInfo.getUpdate_time());

            if (StringUtils.isEmpty(dbUserInfo.getUsername())) {
                card_name.setText(ChatCardSelectActivity.this.getResources().getString(R.string.a_0127));
            } else {
                card_name.setText(SmileUtils.getSmiledText(ChatCardSelectActivity.this, dbUserInfo.getUsername()), TextView.BufferType.SPANNABLE);
            }
            // Gender value 2 selects comment_name_f_color; any other value, including an unset
            // one, selects comment_name_m_color.
            if (dbUserInfo.getGender() == 2) {
                card_name.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_name_f_color));
            } else {
                card_name.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.comment_name_m_color));
            }
            if (StringUtils.isEmpty(dbUserInfo.getUsername())) {
                dialog_title.setVisibility(View.GONE);
            } else {
                dialog_title.setVisibility(View.VISIBLE);
                dialog_title.setText(String.format(getResources().getString(R.string.a_0077), dbUserInfo.getUsername()));
            }
            // The position text is shown only when the privacy flag equals "0", ignoring case; any
            // other value, including null, leaves the description empty.
            txt_desc.setText("0".equalsIgnoreCase(is_privacy) ? dbUserInfo.getPosition() : "");
        }

        dialog_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardDialog != null && cardDialog.isShowing()) {
                    cardDialog.dismiss();
                }
            }
        });
        // Returns the chosen card to the caller: a group goes under "personal_group_info_ley" with
        // type 3, a user's info under "users_info" with type 2, and "chat_card" is true in both
        // cases.
        dialog_right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardDialog != null && cardDialog.isShowing()) {
                    cardDialog.dismiss();
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                if (isGroup) {
                    bundle.putParcelable("personal_group_info_ley", dbGroup);
                    bundle.putInt("chat_card_type", 3); //群聊
                } else {
                    bundle.putParcelable("users_info", dbUser.getUserinfo());
                    bundle.putInt("chat_card_type", 2); //私聊
                }
                bundle.putBoolean("chat_card", true);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Fetches the profile and game info for userId; the result goes to onUserInfoLoaded, and a
     * failure toasts the exception's message, or string a_0004 when no exception is given.
     */
    private void requestUserCard(String userId) {
        if (shareCardDialog != null && shareCardDialog.isShowing()) {
            shareCardDialog.dismiss();
            shareCardDialog = null;
        }
        // Any loading indicator is cleared before the request, and onUserInfoLoaded clears it
        // again when the result arrives.
        dismissLoading();
        if (requestObserver == null) {
            requestObserver = new ApiObserver<V2UserInfoAndGameInfoListModle>(null, new ApiObserver.NextListener<V2UserInfoAndGameInfoListModle>() {
                @Override
                public void observerOnNext(V2UserInfoAndGameInfoListModle dataBean) {
                    onUserInfoLoaded(dataBean);
                }
            }, new ApiObserver.ErrorCallback() {
                @Override
                public void observerOnError(ApiException ex) {
                    ToastUtil.showToast(ex != null ? ex.getErrorMsg() : getString(R.string.a_0004));
                }
            });
        } else {
            // Disposing the earlier subscription keeps a previous lookup from also opening a
            // dialog once this one is started.
            requestObserver.dispose();
        }
        UserInfoAndGameModel.getInstance().fetchUserGameInfo(this, UserStore.getHxUserId(), UserStore.getHxUserToken(), userId, requestObserver);
    }

    /**
     * Stores the fetched model as JSON keyed by its user id, the form that hasUserInfo and
     * getUserInfo read back on the next tap, then shows the preview; a null result only toasts
     * a_0004.
     */
    private void onUserInfoLoaded(V2UserInfoAndGameInfoListModle dataBean) {
        dismissLoading();
        if (dataBean != null) {
            Gson gson = new Gson();
            String gdata = gson.toJson(dataBean);
            UserInfoModel userInfoModel = new UserInfoModel(dataBean.getUserinfo().getUser_id(), gdata);
            DaoFactory.getUserInfoDao().save(userInfoModel);

            showCardDialog(null, dataBean, false);
        } else {
            ToastUtil.showToast(getString(R.string.a_0004));
        }
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        // A click on the title bar's left button closes the screen without setting a result.
        if (i == R.id.iv_title_left) {
            finish();
        } else if (i == R.id.select_friend_layout) {
            Intent friendIntent = new Intent(this, ShareSelectActivity.class);
            friendIntent.putExtra("chat_card", true);
            startActivityForResult(friendIntent, requestCodeGroup);
        } else if (i == R.id.select_group_layout) {
            Intent groupIntent = new Intent(this, GroupListActivity.class);
            groupIntent.putExtra("chat_card", true);
            startActivityForResult(groupIntent, requestCodeCard);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves this screen open so that another card can be chosen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestCodeGroup:
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;

                case requestCodeCard:
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;

                case requestCodeExtra:
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Clears pending list-update messages, closes the preview and disposes the network
     * subscription, so no callback touches the adapter or opens a dialog after the activity is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cardHandler != null) {
            cardHandler.removeCallbacksAndMessages(null);
            cardHandler = null;
        }
        if (cardDialog != null) {
            cardDialog.dismiss();
            cardDialog = null;
        }
        if (requestObserver != null) {
            requestObserver.dispose();
            requestObserver = null;
        }

    }

    /**
     * With no recent tags stored the list keeps just its header.
     */
    private void loadRecentTags() {

        List<TagWithState> recentGroup = DaoFactory.getRecentTagDao().loadAll();

        if (recentGroup != null && !recentGroup.isEmpty()) {
            setTags(recentGroup);
        }
    }

    /**
     * Refills the same list instance rather than replacing it, then asks the handler to push it
     * into the adapter; synchronized so that two calls cannot interleave their clear and addAll.
     */
    private synchronized void setTags(List<TagWithState> tags) {
        if (tagStates == null) {
            tagStates = new ArrayList<TagWithState>();
        } else {
            tagStates.clear();
        }
        tagStates.addAll(tags);
        if (cardHandler != null) {
            cardHandler.sendEmptyMessage(1);
        }
    }
}
