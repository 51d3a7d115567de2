/*
 * Shows the secretary's public message thread from local storage, loading the newest page of 20 on
 * open and one older page on each pull-to-refresh, and handles a three-item bottom menu. onCreate
 * binds views, marks the thread read, builds the list through loadMessages, adds the secretary tag
 * if absent, clears its unread count and posts refresh events. pageIndex is shared between the
 * initial load and the refresh listener and counts down toward page 0. The menu handlers are wired
 * by the binding class: one shares the user's profile link, fetching user info from the network
 * when none is stored; one toggles a feedback and help popup; one opens the app store page.
 */
package com.evmebex.android.news.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.evmebex.android.R;
import com.evmebex.android.constant.PublicType;
import com.evmebex.android.core.parse.entity.base.PublicMsgEntity;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.helper.SchemeUrlParser;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.events.EventNewCmdSysMessage;
import com.evmebex.android.events.EventRefreshUnreadCount;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.MarketScoreUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.main.activity.GameFeedBackActivity;
import com.evmebex.android.me.model.UserInfoAndGameModel;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.android.news.adapter.PublicNewsAdapter;
import com.evmebex.android.news.contract.PublicMsgContract;
import com.evmebex.android.news.presenter.PublicMsgPresenterImpl;
import com.evmebex.android.news.view.FeedbackPopupWindow;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.model.V2UserInfoAndGameInfoListModle;
import com.evmebex.refresh.lib.listener.RefreshListener;
import com.evmebex.refresh.lib.api.RefreshHandle;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.share.entity.ShareEntity;
import com.evmebex.share.link.ShareUrlParser;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublicActivity extends BaseMvpActivity implements PublicMsgContract.PublicMsgView {
    private Unbinder unbinder;
    @BindView(R.id.fragment_container_TB)
    TitleBarWhite mTitleBar;
    @BindView(R.id.list_news)
    ListView mPublicMsgList;
    @BindView(R.id.refresh_content)
    EvmeBexRefreshLayout mPtrl;

    /**
     * Always the secretary type value in string form, set in onCreate and passed to the presenter
     * to select which messages to load.
     */
    private String publicType;
    private PublicNewsAdapter msgAdapter;
    /**
     * Index of the oldest page of 20 shown so far; it starts at the newest page and each refresh
     * lowers it by one, stopping once it reaches 0.
     */
    private int pageIndex = 0;
    /**
     * Message count for the current user, read once in loadMessages and used only to work out the
     * starting page.
     */
    private int totalCount;
    /**
     * Observer for the network user-info request in ckToFriend, created on first use and disposed
     * in onDestroy.
     */
    private ApiObserver userInfoObserver;
    @BindView(R.id.bottom_menu)
    LinearLayout bottom_menu;
    @BindView(R.id.menu_item_2)
    RelativeLayout menu_item_2;
    /**
     * Created lazily by togglePopupMenu and reused for every later toggle.
     */
    private FeedbackPopupWindow popupMenu;

    @Override
    public int getLayoutId() {
        return R.layout.activity_taginfo;
    }

    @Override
    public MvpPresenter createPresenter() {
        // The casts of presenter to PublicMsgContract.PublicMsgPresenter in this class rely on
        // this returning a PublicMsgPresenterImpl.
        return newPresenter();
    }

    @Override
    public boolean isAlived() {
        // Reports the view as usable until finish() has been called.
        return !isFinishing();
    }

    @Override
    public void initView() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void setupImmersiveMode() {
        // Colors are resolved through the application context held by AppMaster rather than
        // through this activity.
        ImmersiveModeUtils.immersiveAboveAPI23(PublicActivity.this, ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorPrimary), ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), false);
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        // Fixed to the secretary type, so the check below always passes.
        publicType = String.valueOf(PublicType.Secretary.getValue());

        if (publicType.equals(String.valueOf(PublicType.Secretary.getValue()))) {//小秘书
            ((PublicMsgContract.PublicMsgPresenter) presenter).markAsRead(publicType);
            mTitleBar.setHeaderTitle(getString(R.string.public_secretary_title));
        }
        mTitleBar.setLeftImageVisiable(true);
        mTitleBar.setUpLeftImage(new TitleBarWhite.LeftClickListener() {
            @Override
            public boolean onLeftClick() {
                PublicActivity.this.finish();
                return false;
            }
        });
        // Needs the presenter and the bound views, so it runs after ButterKnife.bind above.
        loadMessages();

        // The system tag is added only when the tag store has none under this key, so reopening
        // the screen does not add it again.
        if(!DaoFactory.getTagDao().hasTag("lyg_xiaomishu")){
            TagHelper.addSystemTag(TagType.SECRETARY, "", 0L, PublicActivity.this);
        }
        // Unread is cleared before the events below are posted, so listeners that recount read the
        // cleared state.
        DaoFactory.getUnreadDao().clearUnread("lyg_xiaomishu");

        EventBus.getDefault().post(new EventNewCmdSysMessage());
        EventBus.getDefault().post(new EventRefreshFriendList());
        EventBus.getDefault().post(new EventRefreshUnreadCount());
    }

    private void loadMessages() {
        totalCount = (int) DaoFactory.getPublicMsgDao().countOfCurrentUser();

        // Worked example: 45 messages give mod 5 and pageIndex (45 - 5) / 20 = 2; 40 messages give
        // mod 0 and pageIndex 40 / 20 - 1 = 1; 0 messages give pageIndex -1, so the first refresh
        // stops at once.
        int mod = totalCount % 20;

        // start at the last page, which holds the newest messages
        if (mod == 0) {
            pageIndex = totalCount / 20 - 1;
        } else {
            pageIndex = (totalCount - mod) / 20;
        }
        List<PublicMsgEntity> items = ((PublicMsgContract.PublicMsgPresenter) presenter).loadPublicMessages(String.valueOf(publicType), pageIndex, 20);

        // A null result from the presenter becomes an empty list, so the adapter and setSelection
        // below always get a list.
        if (items == null) {
            items = new ArrayList<>();
        }

        msgAdapter = new PublicNewsAdapter(this, items);
        mPublicMsgList.setAdapter(msgAdapter);
        // Selecting position items.size() moves the list to its end, where the newest messages
        // sit.
        mPublicMsgList.setSelection(items.size());

        mPtrl.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshHandle refreshHandle) {

                // At page 0 or below there is nothing older; the spinner is stopped and a toast is
                // shown instead of loading. This also covers the -1 start when there are no
                // messages.
                if (pageIndex <= 0) {
                    mPtrl.finishRefresh();
                    ToastUtil.showToast(getContext(), getResources().getString(R.string.no_more_messages));
                    return;
                }
                // pageIndex is decremented before the call, so the page requested is the one just
                // before the oldest page already shown.
                List<PublicMsgEntity> list = ((PublicMsgContract.PublicMsgPresenter) presenter).loadPublicMessages(String.valueOf(publicType), --pageIndex, 20);
                if (list == null || list.isEmpty()) {
                    mPtrl.finishRefresh();
                } else {
                    msgAdapter.addItems(list);
                    mPtrl.finishRefresh();
                    // Selection moves to the position equal to the number of messages just added.
                    // The 200-pixel upward scroll over 100 ms is posted with a 100 ms delay rather
                    // than run at once.
                    mPublicMsgList.setSelection(list.size());

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPublicMsgList.smoothScrollBy(-200, 100);
                        }
                    }, 100L);
                }

            }
        });

    }

    public PublicMsgContract.PublicMsgPresenter newPresenter() {
        return new PublicMsgPresenterImpl();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy can follow an onCreate that never reached the bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Disposes any pending user-info request and drops the reference.
        if (userInfoObserver != null) {
            userInfoObserver.dispose();
            userInfoObserver = null;
        }
    }

    @OnClick(R.id.menu_item_1)
    void ckToFriend(){
        // The locally stored user info is tried first; only when it lacks a share URL does the
        // else branch go to the network.
        V2UserInfoAndGameInfoListModle userinfo = DaoFactory.getUserInfoDao().getUserInfo(UserStore.getHxUserId());
        if (userinfo != null && userinfo.getUserinfo() != null && !StringUtils.isEmpty(userinfo.getUserinfo().getShareurl())) {
            int type = SchemeUrlParser.getUrlActionCode(userinfo.getUserinfo().getShareurl());
            // Any other action code leaves the click without effect.
            if (type == 2) {
                // 类型为个人分享
                ShareEntity sharemodel = ShareUrlParser.parseShareUrl(userinfo.getUserinfo().getShareurl());
                if (sharemodel != null) {
                    sharemodel.setClick_type(3);
                    // ext is the JSON of the entity as it stands here, so it includes click type 3
                    // but not the share type set on the next line.
                    sharemodel.setExt(JSON.toJSONString(sharemodel));
                    sharemodel.setShareType("\u5185\u5bb9");
                    ShareHelper.launchShareActivity(this, sharemodel, null);
                }
            }
        } else {
            // The observer is created on the first network fetch; on later clicks the existing one
            // is disposed and then handed to the fetch again.
            if(userInfoObserver==null) {
                userInfoObserver = new ApiObserver<V2UserInfoAndGameInfoListModle>(null, new ApiObserver.NextListener<V2UserInfoAndGameInfoListModle>() {
                    @Override
                    public void observerOnNext(V2UserInfoAndGameInfoListModle response) {
                        handleUserInfo(response);
                    }

                    public void handleUserInfo(V2UserInfoAndGameInfoListModle userInfoAndGameInfoListModle) {
                        // A null response opens the share web page instead; a non-null response
                        // without a share URL, or with another action code, does nothing.
                        if (userInfoAndGameInfoListModle != null) {
                            V2UserInfoAndGameInfoListModle userinfo = userInfoAndGameInfoListModle;
                            if (userinfo != null && userinfo.getUserinfo() != null && !StringUtils.isEmpty(userinfo.getUserinfo().getShareurl())) {
                                int type = SchemeUrlParser.getUrlActionCode(userinfo.getUserinfo().getShareurl());
                                if (type == 2) {
                                    // 类型为个人分享
                                    ShareEntity sharemodel = ShareUrlParser.parseShareUrl(userinfo.getUserinfo().getShareurl());
                                    if (sharemodel != null) {
                                        sharemodel.setClick_type(3);
                                        sharemodel.setExt(JSON.toJSONString(sharemodel));
                                        sharemodel.setShareType("\u5185\u5bb9");
                                        ShareHelper.launchShareActivity(PublicActivity.this, sharemodel, null);
                                    }
                                }
                            }
                        } else {
                            //跳转H5链接
                            Intent intent = new Intent(getContext(), BaseGreenWebViewActivity.class);
                            intent.putExtra("webview_title", getString(R.string.share_page_title));
                            intent.putExtra("webview_url", "/x/app/share.html");
                            startActivity(intent);
                        }
                    }
                }, new ApiObserver.ErrorCallback() {
                    @Override
                    public void observerOnError(ApiException error) {
                        // Falls back to the generic request error text when no ApiException is
                        // supplied.
                        ToastUtil.showToast(PublicActivity.this, error != null ? error.getErrorMsg() : getString(R.string.request_error));
                    }
                });
            }else{
                userInfoObserver.dispose();
            }
            // The user id, passed twice, and the token come from UserStore; the result arrives
            // through userInfoObserver.
            UserInfoAndGameModel.getInstance().fetchUserGameInfo(this, UserStore.getHxUserId(), UserStore.getHxUserToken(), UserStore.getHxUserId(), userInfoObserver);
        }
    }

    @OnClick(R.id.menu_item_2)
    void ckFeedback(){
        togglePopupMenu();
    }

    private void togglePopupMenu() {
        if (popupMenu == null) {
            // The listener lambda routes the chosen item id to onMenuItemClick.
            popupMenu = new FeedbackPopupWindow(getContext(), itemId -> onMenuItemClick(itemId));
        }
        // Each tap alternates between showing the popup beside menu_item_2 and dismissing it.
        if (popupMenu.isShowing()) {
            popupMenu.dismiss();
        } else {
            popupMenu.showNearView(menu_item_2);
        }
    }

    private void onMenuItemClick(@IdRes int itemId) {
        // Item ids not matched here are ignored.
        if (itemId == R.id.tv_feed_back) {
            //问题反馈
            Intent intent = new Intent(getContext(), GameFeedBackActivity.class);
            intent.putExtra("feed_from", "4");
            startActivity(intent);
        } else if (itemId == R.id.tv_order) {
            // The help page opens without a webview_title extra, unlike the share page.
            Intent intent = new Intent(getContext(), BaseGreenWebViewActivity.class);
            intent.putExtra("webview_url", "/x/event/help.html");
            startActivity(intent);
        }
    }

    @OnClick(R.id.menu_item_3)
    void ckScore(){
        try {
            // Below API 17 the market intent is started without checking for installed store apps.
            if (Build.VERSION.SDK_INT < 17) {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent= new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                //判断设备中是否有对应的市场
                if (MarketScoreUtils.filterInstalledPkgs(PublicActivity.this)) {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent= new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent= new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.market_open_failed));
        }
    }
}
