/*
 * Bottom action bar of a user profile. It shows an edit button for the current user, and for
 * anyone else a chat button styled by a relation code. The caller drives it through
 * setUserInfoBottom, which also stores the user that the click handlers read later. Tapping chat
 * needs a login and a stored user; it then records that user as a friend or stranger contact with
 * a tag and opens a single chat. Tapping edit opens the profile editor for a result.
 */
package com.evmebex.android.me.information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmebex.android.R;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.me.activity.ReProfileModifyActivity;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.model.StrangerEntity;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.greendao.model.V2UserInfoAndGameInfoListModle;

public class UserInfoViewBottomNavigation extends FrameLayout implements UserInfoDataListener {
    @BindView(R.id.mTv_chat)
    TextView mMTvChat;
    @BindView(R.id.mLin_chat)
    LinearLayout mMLinChat;
    @BindView(R.id.mLin_Gueststate)
    LinearLayout mMLinGueststate;
    @BindView(R.id.mTv_TheEditor)
    TextView mMTvTheEditor;
    @BindView(R.id.All_info)
    FrameLayout mAllInfo;
    private Context mContext;
    private UserInfoBean mUserInfo;

    /**
     * Relation codes read by setUserInfoBottom: "1" and "4" get the gray chat style, and "2" and
     * "3" the white-on-green style.
     */
    public static final String KEY_TYPE1 = "1";
    public static final String KEY_TYPE2 = "2";
    public static final String KEY_TYPE3 = "3";
    public static final String KEY_TYPE4 = "4";

    public UserInfoViewBottomNavigation(@NonNull Context context) {
        this(context, null);
    }

    public UserInfoViewBottomNavigation(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoViewBottomNavigation(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.activity_userinfo_bottom_item, this, true);
        // Must come after the inflate, because the binding looks up the child views by ID inside
        // this view; a missing ID fails here.
        ButterKnife.bind(this);
    }


    /**
     * A relation outside "1" to "4", or null, leaves the chat button's styling as it was, while
     * the guest actions are still shown.
     */
    public void setUserInfoBottom(UserInfoBean userInfoBean, boolean isSelf, String relation) {
        mUserInfo = userInfoBean;
        if (isSelf) {
            mMLinGueststate.setVisibility(GONE);
            mMTvTheEditor.setVisibility(VISIBLE);
        } else {
            mMLinGueststate.setVisibility(VISIBLE);
            mMTvTheEditor.setVisibility(GONE);

            if (KEY_TYPE1.equals(relation)) {
                setDidNotConcern();
            } else if (KEY_TYPE2.equals(relation)) {
                setHasbeenFocusedon();
            } else if (KEY_TYPE3.equals(relation)) {
                setEachotherFocusedon();
            } else if (KEY_TYPE4.equals(relation)) {
                setDidNotConcern();
            }
        }
    }


    public void setDidNotConcern() {
        mMTvChat.setCompoundDrawables(getDrawable(R.drawable.icon_userrinfo_bottom_chat), null, null, null);
        mMTvChat.setTextColor(ResUtil.getColor(R.color.color_19c8a9));
        mMLinChat.setBackground(getDrawable(R.drawable.btn_gray_userinfo_selector));
    }


    /**
     * Applies exactly the same styling as setEachotherFocusedon: white icon and text on a green
     * background.
     */
    public void setHasbeenFocusedon() {
        mMTvChat.setCompoundDrawables(getDrawable(R.drawable.icon_userinfo_chat_white), null, null, null);
        mMTvChat.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.white));
        mMLinChat.setBackground(getDrawable(R.drawable.bg_common_green_btn));
    }

    public void setEachotherFocusedon() {
        mMTvChat.setCompoundDrawables(getDrawable(R.drawable.icon_userinfo_chat_white), null, null, null);
        mMTvChat.setTextColor(ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.white));
        mMLinChat.setBackground(getDrawable(R.drawable.bg_common_green_btn));
    }

    /**
     * setCompoundDrawables draws a drawable only inside its bounds. The bounds are therefore set
     * to its intrinsic size here; without them the icon would not appear beside the chat text.
     */
    private Drawable getDrawable(int id) {
        Drawable image = ResUtil.getDrawable(AppMaster.getInstance().getAppContext(), id);
        image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
        return image;
    }


    /**
     * Both IDs share this handler and are told apart by view ID. A user who is not logged in is
     * sent to login from either button, and nothing else happens.
     */
    @OnClick({R.id.mLin_chat, R.id.mTv_TheEditor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mLin_chat:
                if (!UserRelationHelper.isLoggedIn()) {
                    UserRelationHelper.openLogin(mContext);
                    return;
                }
                // mUserInfo is set only by setUserInfoBottom, so a tap before that shows a toast
                // instead of starting a chat.
                if (mUserInfo == null) {
                    ToastUtil.showToast(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0427));
                    return;
                }
                setTagTop(true);
                break;
            case R.id.mTv_TheEditor:
                if (!UserRelationHelper.isLoggedIn()) {
                    UserRelationHelper.openLogin(mContext);
                } else {
                    // The editor is started for a result with request code 1, so the hosting
                    // Activity receives the reply. With a non-Activity context the tap does
                    // nothing.
                    if (mContext instanceof Activity) {
                        Intent intent = new Intent(getContext(), ReProfileModifyActivity.class);
                        ((Activity) mContext).startActivityForResult(intent, 1);
                    }
                }
                break;
        }
    }

    /**
     * Chooses the chat type from local storage. A user in the friend table gets a friend tag and a
     * friend chat. Anyone else is stored in the stranger table with an empty tag, given a stranger
     * tag and opened as a stranger chat. With isChat false, only the contact and tag updates
     * happen.
     */
    private void setTagTop(boolean isChat) {
        String userId = mUserInfo.getUser_id();
        if (DaoFactory.getFriendDao().exists(userId)) {
            TagHelper.addFriendTag(DaoFactory.getFriendDao().findByUserId(userId));
            if (isChat) {
                SingleChatActivity.startChat(mContext, userId, ChatConsts.ChatType.Friend);
            }
        } else {
            if (DaoFactory.getStrangerDao().hasStranger(userId)) {
                StrangerEntity strangerEntity = new StrangerEntity();
                strangerEntity.setUserId(mUserInfo.getUser_id());
                strangerEntity.setNickName(mUserInfo.getUsername());
                strangerEntity.setUpdate_time(mUserInfo.getUpdate_time());
                // A known stranger is replaced in the contact table before being tagged again.
                DaoFactory.getStrangerDao().deleteByUserId(mUserInfo.getUser_id());
                DaoFactory.getStrangerDao().insert(strangerEntity);
                strangerEntity.setTag("");
                TagHelper.addStrangerTag(strangerEntity);
                if (isChat) {
                    SingleChatActivity.startChat(mContext, userId, ChatConsts.ChatType.Stranger);
                }
            } else {
                StrangerEntity strangerEntity = new StrangerEntity();
                strangerEntity.setUserId(mUserInfo.getUser_id());
                strangerEntity.setNickName(mUserInfo.getUsername());
                strangerEntity.setUpdate_time(mUserInfo.getUpdate_time());
                strangerEntity.setTag("");
                DaoFactory.getStrangerDao().insert(strangerEntity);
                TagHelper.addStrangerTag(strangerEntity);
                if (isChat) {
                    SingleChatActivity.startChat(mContext, userId, ChatConsts.ChatType.Stranger);
                }
            }
        }
    }

    /**
     * The body is empty, but the listener set on this container makes it clickable. Taps on the
     * bar's background are therefore consumed here and do not reach views beneath it.
     */
    @OnClick(R.id.All_info)
    public void onViewClicked() {
    }

    CommonDialog confirmLeaveChatRoomDialog;

    /**
     * Dismisses and drops the dialog if one is set; a later call finds the field null and does
     * nothing.
     */
    public void onDestory() {
        if (confirmLeaveChatRoomDialog != null) {
            confirmLeaveChatRoomDialog.dismiss();
            confirmLeaveChatRoomDialog = null;
        }

    }

    @Override
    public void onUserInfoDataLoadSuccessOrChangeEvent(boolean dataLoadSuccess, boolean isChangeEvent, V2UserInfoAndGameInfoListModle mUserInfoData) {

    }
}
