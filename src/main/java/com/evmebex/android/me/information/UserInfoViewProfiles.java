/*
 * Renders a user's profile header (name with optional alias, an ID line, VIP, nobility and badge
 * icons, a fans count and a follow button) from the UserInfoBean given to notifyUserData.
 * notifyUserData must run before any click is handled, because it sets mUserInfoBean and
 * mQueryUserId, which every later step reads. Clicking the follow button either follows at once or
 * asks for confirmation and then unfollows, and the server reply goes into a FocusonObserver. That
 * observer repaints the button through notifyFocusStatus and writes the new relation back into
 * mUserInfoBean, so the next click picks follow or unfollow from the latest state. After the
 * handled errors of an unfollow, it clears the local friend and tag caches and posts refresh
 * events on EventBus.
 */
package com.evmebex.android.me.information;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.friends.bean.FocusonState;
import com.evmebex.android.friends.model.FocusonModel;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.friends.activity.FriendActivity;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.helper.UserRelationHelper;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.android.net.LinkNavigator;
import com.evmebex.base.config.UserStore;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.model.CPBean;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.image.glide.LygImage;
import com.evmebex.vip.decor.VipResourceRenderer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class UserInfoViewProfiles extends FrameLayout implements UserInfoDataListener {

    /**
     * Passed as the tag argument of every FocusonModel follow and unfollow call made here.
     */
    private static final String TAG = "UserInfoMsgView";

    private Context mContext;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ivVip)
    ImageView ivVip;
    @BindView(R.id.ivNobility)
    ImageView ivNobility;
    @BindView(R.id.ivMedal)
    ImageView ivMedal;
    @BindView(R.id.ivServiceStar)
    ImageView ivServiceStar;
    @BindView(R.id.container_label)
    LinearLayout containerLabel;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_fans_str)
    TextView tvFansStr;
    @BindView(R.id.container_fans)
    LinearLayout containerFans;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tvId)
    TextView tvId;
    @BindView(R.id.container_focus)
    RelativeLayout containerFocus;


    private FocusonObserver focusonStateObserver;
    /**
     * Bean last passed to notifyUserData; it is package-private and shared with FocusonObserver,
     * which writes the new follow_type into it so the next click reads the current relation.
     */
    UserInfoBean mUserInfoBean;
    private String mUserName;
    /**
     * Id of the user being shown, set by notifyUserData and read by isSelf, the follow calls and
     * the cache clearing; isSelf needs it non-null.
     */
    private String mQueryUserId;


    public UserInfoViewProfiles(@NonNull Context context) {
        this(context, null);
    }

    public UserInfoViewProfiles(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoViewProfiles(@NonNull Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflates the layout straight into this FrameLayout (attachToRoot true); ButterKnife.bind
        // has to come after, so the bound fields and click handlers resolve against those
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_user_msg, this, true);
        ButterKnife.bind(this);
        // The fans row starts hidden; notifyUserData shows it on the user's own profile, and
        // notifyFocusStatus shows it on every call.
        containerFans.setVisibility(GONE);
    }

    @SuppressLint("SetTextI18n")
    public void notifyUserData(UserInfoBean userInfoBean, CPBean mCPBean) {
        // Bean, id and name are stored first because isSelf and the click handlers read them.
        mUserInfoBean = userInfoBean;
        mQueryUserId = userInfoBean.getUser_id();
        mUserName = userInfoBean.getUsername();
        String vermicelli_count = userInfoBean.getVermicelli_count();
        // The ID line is written only when gouhao is non-empty, as the a_0128 string followed by
        // gouhao; otherwise tvId keeps its previous text.
        if (userInfoBean.getGouhao()!=null && !userInfoBean.getGouhao().isEmpty()) {
            tvId.setText(getContext().getString(R.string.a_0128)+userInfoBean.getGouhao());
        }
        // With an alias the name reads alias(username): alias Bob and username bob123 give
        // Bob(bob123), and getUserName later returns that whole string.
        if (userInfoBean.getAlias()!=null&&!userInfoBean.getAlias().isEmpty()) {
            tvName.setText(userInfoBean.getAlias() + "(" + mUserName + ")");
        }else{
            tvName.setText(mUserName);
        }

        // TextView marquee scrolling runs only while the view is selected, so this starts it one
        // second after the name is set.
        tvName.postDelayed(()-> tvName.setSelected(true),1000);

        bindUserLabel(userInfoBean);
        // On the user's own profile the follow button is hidden and the fans row is shown; other
        // profiles show the follow button only when follow_type is non-empty, painted by
        // notifyFocusStatus.
        if (isSelf()) {
            containerFocus.setVisibility(GONE);
            containerFans.setVisibility(VISIBLE);
        } else {
            if (null != userInfoBean && null != userInfoBean.getFollow_type()&&!userInfoBean.getFollow_type().isEmpty()) {
                containerFocus.setVisibility(VISIBLE);
                notifyFocusStatus(userInfoBean.getFollow_type());
            } else {
                containerFocus.setVisibility(GONE);
            }
        }
        // A null or empty fans count is shown as 0.
        tvFansNum.setText(vermicelli_count == null || "".equals(vermicelli_count) ? "0" : vermicelli_count);
    }

    /**
     * Each icon is shown only when its source is set: VIP and nobility need a non-zero icon id in
     * the decorate info, the service star needs a non-empty badge2 URL. Otherwise the view is
     * hidden, so an icon from a previously bound user does not linger.
     */
    private void bindUserLabel(UserInfoBean mUserInfoBean) {
        if (ivVip != null) {
            if (mUserInfoBean.getDecorateInfo() != null && mUserInfoBean.getDecorateInfo().getVipIconId() != 0) {
                ivVip.setVisibility(VISIBLE);
                long vipIconId = mUserInfoBean.getDecorateInfo().getVipIconId();
                // The renderer gets the icon id together with the user id as text.
                VipResourceRenderer.showResourceSimple(ivVip, vipIconId, ValueOf.toString(mUserInfoBean.getUser_id()));
            } else {
                ivVip.setVisibility(GONE);
            }
        }
        if (ivNobility != null) {
            if (mUserInfoBean.getDecorateInfo() != null && mUserInfoBean.getDecorateInfo().getNobilityIconId() != 0) {
                ivNobility.setVisibility(VISIBLE);
                long nobilityIconId = mUserInfoBean.getDecorateInfo().getNobilityIconId();
                VipResourceRenderer.showResourceSimple(ivNobility, nobilityIconId, ValueOf.toString(mUserInfoBean.getUser_id()));
            } else {
                ivNobility.setVisibility(GONE);
            }
        }
        if (ivServiceStar != null) {
            if (!TextUtils.isEmpty(mUserInfoBean.getBadge2())) {
                ivServiceStar.setVisibility(VISIBLE);
                LygImage.loadUrl(mUserInfoBean.getBadge2()).into(ivServiceStar);
            } else {
                ivServiceStar.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onUserInfoDataLoadSuccessOrChangeEvent(boolean isFirstLoad, boolean isChangeEvent, V2UserInfoAndGameInfoListModle gameData) {
    }

    /**
     * Repaints the follow button for a relation code. 2 and 3 give a transparent shape with a 1dp
     * white outline and their own label; 1 and 4 give a pink left-to-right gradient with the add
     * icon and the follow label. Any other code leaves the text as it was and sets a drawable with
     * no fill or stroke. The fans row is made visible on every call.
     */
    public void notifyFocusStatus(String focusStatus) {
        containerFans.setVisibility(VISIBLE);
        GradientDrawable gd = new GradientDrawable();
        switch (focusStatus) {
            case "2":
                gd.setColor(Color.parseColor("#00000000"));
                gd.setStroke(DensityUtil.dip2px(1f), Color.parseColor("#ffffff"));
                tvFocus.setText(getResources().getString(R.string.already_foucus));
                break;
            case "1":
            case "4":
                int[] colorsTem = {Color.parseColor("#FF82A8"), Color.parseColor("#FF7CBB")};
                tvFocus.setText(getResources().getString(R.string.foucus));
                gd.setColors(colorsTem);
                tvFocus.setCompoundDrawables(ContextCompat.getDrawable(getContext(), R.drawable.icon_focuson_add), null, null, null);
                break;
            case "3":
                gd.setColor(Color.parseColor("#00000000"));
                gd.setStroke(DensityUtil.dip2px(1f), Color.parseColor("#ffffff"));
                tvFocus.setText(getResources().getString(R.string.each_foucus));
                break;
        }
        // The orientation only matters for the gradient of codes 1 and 4, while the 25dp corner
        // radius rounds the background in every case.
        gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        gd.setCornerRadius(DensityUtil.dip2px(25f));
        containerFocus.setBackground(gd);
    }

    /**
     * Returns the name as displayed, trimmed and including the alias(username) form, or an empty
     * string once tvName has been cleared.
     */
    public String getUserName() {
        if (tvName != null) {
            return tvName.getText().toString().trim();
        }
        return "";
    }

    /**
     * Receives the result of one follow or unfollow request; action is ACTION_ADD or ACTION_DEL,
     * and only ACTION_DEL makes the handled error paths clear the local caches.
     */
    private class FocusonObserver implements Observer<FocusonState> {

        private String action;

        public FocusonObserver(String action) {
            this.action = action;
        }

        /**
         * Repaints first, then records the relation in the bean, so the follow-or-unfollow choice
         * in onViewClicked matches what the button shows.
         */
        public void applyFocusState(FocusonState focusonState) {
            notifyFocusStatus(focusonState.getRelation());
            mUserInfoBean.setFollow_type(focusonState.getRelation());
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(FocusonState value) {
            applyFocusState(value);
        }

        /**
         * Only ApiException codes -9999 and -9998 are handled; any other error leaves the button
         * and the bean unchanged.
         */
        @Override
        public void onError(Throwable e) {
            if (e instanceof ApiException) {
                ApiException exception = (ApiException) e;
                if (exception.getErrorCode() == -9999) {
                    // Round-trips the exception data through JSON text to rebind it as a
                    // FocusonState; a null result means nothing usable came back, and nothing is
                    // updated.
                    FocusonState mFocusonState = JSON.parseObject(JSON.toJSONString(
                            exception.getData()), FocusonState.class);
                    if (null != mFocusonState) {
                        // The state goes to UserRelationHelper before this view is repainted and
                        // the bean is updated.
                        UserRelationHelper.handleFocusState(mFocusonState);
                        notifyFocusStatus(mFocusonState.getRelation());
                        mUserInfoBean.setFollow_type(mFocusonState.getRelation());
                        if (action.equals("ACTION_DEL")) {
                            refreshAfterDelete();
                        }
                    }
                } else if (exception.getErrorCode() == -9998) {
                    FocusonState mFocusonState = JSON.parseObject(JSON.toJSONString(
                            exception.getData()), FocusonState.class);
                    if (null != mFocusonState) {
                        // For -9998 the relation is forced to 1, which repaints the button in its
                        // follow form, and the server message is shown as a toast whether or not
                        // the data parsed.
                        mFocusonState.setRelation("1");
                        UserRelationHelper.handleFocusState(mFocusonState);
                        notifyFocusStatus(mFocusonState.getRelation());
                        mUserInfoBean.setFollow_type(mFocusonState.getRelation());
                        if (action.equals("ACTION_DEL")) {
                            refreshAfterDelete();
                        }
                        ToastUtil.s(exception.getErrorMsg());
                    } else {
                        ToastUtil.s(exception.getErrorMsg());
                    }
                }
            }
        }

        @Override
        public void onComplete() {

        }

        /**
         * Deletes the cached friend record and tags for the shown user, then posts refresh events
         * for the tag list and friend list.
         */
        private void refreshAfterDelete() {
            RxUtils.io(null, new RxUtils.RxSimpleTask() {
                @NonNull
                @Override
                public Object doSth(Object[] objects) {
                    return clearCacheFor(objects);
                }

                @Override
                public void onNext(Object o) {
                    postRefreshEvents((String) o);
                }

                @NonNull
                public String clearCacheFor(Object... objects) {
                    // clearCacheFor returns an empty string as doSth's result; onNext casts it to
                    // String and passes it to postRefreshEvents, which does not use it.
                    DaoFactory.getFriendsManager().deleteByUserId(mQueryUserId);
                    TagHelper.deleteTagById(ValueOf.toString(mQueryUserId));
                    return "";
                }

                public void postRefreshEvents(String newestMsg) {
                    //通知全局相关数据改变
                    EventBus.getDefault().post(new EventRefreshTagList());
                    EventBus.getDefault().post(new EventRefreshFriendList());
                }
            });
        }
    }

    /**
     * Asks for confirmation before unfollowing. When offline, the confirm button only shows a
     * toast and leaves the dialog open; when online, it sends the unfollow request with the given
     * observer, deletes the local friend record right away without waiting for the reply, and
     * closes the dialog. The negative button only closes it.
     */
    private void cancelFocus(Observer<FocusonState> observer) {
        new CommonDialog.Builder(getContext())
                .setTitle(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_0112))
                .setContent(ResUtil.getString(AppMaster.getInstance().getAppContext(), R.string.a_2245))
                .setPositiveButton(ResUtil.getString(R.string.a_0173), (dialog, view, which) -> {
                    if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                        ToastUtil.s(getResources().getString(R.string.a_0210));
                        return;
                    }
                    FocusonModel.getInstance().unfollowUser(mQueryUserId, TAG, observer);
                    DaoFactory.getFriendsManager().deleteByUserId(mQueryUserId);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.a_0160, (dialog, view, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Compares the shown user's id with the logged-in id from UserStore.
     */
    private boolean isSelf() {
        return mQueryUserId.equals(UserStore.getHxUserId());
    }

    /**
     * Handles both clickable rows; the binding routes their clicks here through a debouncing
     * listener.
     */
    @OnClick({R.id.container_fans, R.id.container_focus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.container_fans:
                // The fans row only opens the friend list on the user's own profile with a known
                // id.
                if(TextUtils.isEmpty(mQueryUserId)||!isSelf()){
                    return;
                }
                if (null != mUserInfoBean) {
                    Intent intent = new Intent(mContext, FriendActivity.class);
                    // FriendActivity receives from_where 1, from_position 2, the gender and the
                    // shown user's id as extras.
                    intent.putExtra("from_where", 1);
                    intent.putExtra("from_position", 2);
                    intent.putExtra("from_sex", mUserInfoBean.getGender());
                    intent.putExtra("mQueryUserId", mQueryUserId);
                    mContext.startActivity(intent);
                }
                break;
            case R.id.container_focus:
                // A follow click needs, in this order, a bound bean, a logged-in user (otherwise
                // the login page opens) and a network connection (otherwise a toast).
                if (null == mUserInfoBean) {
                    return;
                }
                if (!UserRelationHelper.isLoggedIn()) {
                    UserRelationHelper.openLoginPage(getContext());
                    return;
                }
                if (!DeviceUtils.isNetWorkConnected(AppMaster.getInstance().getAppContext())) {
                    ToastUtil.s(getResources().getString(R.string.a_0210));
                    return;
                }
                // follow_type must be an integer string here; 1 or 4 sends a follow at once, and
                // any other value, such as 2 or 3, goes through the confirmation dialog to
                // unfollow.
                int followType = Integer.parseInt(mUserInfoBean.getFollow_type());
                if (followType == 4 || followType == 1) {
                    FocusonModel.getInstance()
                            .followUser(mQueryUserId, TAG, new FocusonObserver("ACTION_ADD"));
                } else {
                    cancelFocus(new FocusonObserver("ACTION_DEL"));
                }
                // The click is tracked as soon as the request is sent or the dialog opens, even if
                // the unfollow is never confirmed; the labels depend on LinkNavigator's white list
                // and on isSelf.
                new EventTracker().event("HomeButtonClick")
                        .put("PersonalStatus1", LinkNavigator.getInstance().isInWhiteList(mQueryUserId) ? "职业选手" : "普通用户")
                        .put("ButtonName1", "关注")
                        .put("PageStatus1", isSelf() ? "主态" : "客态")
                        .track();
                break;
        }
    }

}
