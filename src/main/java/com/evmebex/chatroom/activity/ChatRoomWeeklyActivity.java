/*
 * Shows a chat room's weekly star panel. initData reads the chatroomId extra, binds the views and
 * asks the presenter to load the weekly star data. The presenter answers through showWeeklyStar,
 * which decides how many tabs to show, sets their titles and displays the selected tab. Tab clicks
 * in onClick change selectedTab and call showCurrentTabFragment. That method keeps one fragment
 * per kind in fragmentMap and hides the other fragments in frame_content. The two ranking
 * fragments report the chosen user through callBackUser, which fills the user info header. finish
 * refuses to close while the lottery fragment reports it is not spinnable.
 */
package com.evmebex.chatroom.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ImmersiveModeUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.callback.WeeklyRankUserCallback;
import com.evmebex.chatroom.contract.WeeklyStarContract;
import com.evmebex.chatroom.dialog.WeeklyRulerDialog;
import com.evmebex.chatroom.entity.LastWeekStar;
import com.evmebex.chatroom.entity.WeeklyRankUser;
import com.evmebex.chatroom.entity.WeeklyRule;
import com.evmebex.chatroom.entity.WeeklyStar;
import com.evmebex.chatroom.entity.WeeklyTab;
import com.evmebex.chatroom.fragment.CurWeeklyStarRankFragment;
import com.evmebex.chatroom.fragment.LastWeeklyStarRankFragment;
import com.evmebex.chatroom.fragment.LotteryWeeklyStarFragment;
import com.evmebex.chatroom.presenter.ChatRoomWeeklyStarPresenter;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.vip.decor.VipResourceRenderer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRoomWeeklyActivity extends BaseMvpActivity implements WeeklyStarContract.View2, WeeklyRankUserCallback {
    private static final String TAG = "ChatRoomWeeklyActivity";
    private LinearLayout tabLayout1;
    private LinearLayout tabLayout2;
    private LinearLayout tabLayout3;

    private TextView title1;
    private TextView title2;
    private TextView title3;

    private ImageView closeButton;
    private ImageView helpButton;
    private RelativeLayout contentLayout;

    private RelativeLayout userInfoLayout;
    private SimpleDraweeView userHead;
    private TextView usernameText;
    private TextView ageText;
    private RelativeLayout sexLayout;
    private ImageView sexIcon;
    private ImageView vipIcon;
    private ImageView nobilityIcon;
    private TextView rankText;
    private TextView sendText;

    /**
     * Index into tabs of the shown tab, 0 to 2, set by the three tab layouts in onClick. A layout
     * is only visible when tabs has an entry at that position, so a click keeps the index below
     * tabs.size().
     */
    private int selectedTab = 0;

    /**
     * Passed only to the LastWeeklyStarRankFragment when it is first created, so a later reload
     * does not reach an already built fragment.
     */
    private LastWeekStar lastWeekStar;
    private List<WeeklyTab> tabs;
    private long chatRoomId;
    /**
     * Rules text for the help dialog. When it is null, or its title or content is empty, the help
     * button does nothing.
     */
    private WeeklyRule rule;

    /**
     * Holds one fragment per kind, keyed by class simple name, so returning to a tab reuses that
     * fragment and its state. It is built in initData, so it is still null when finish runs on the
     * missing-id path.
     */
    private Map<String, BaseMvpFragment> fragmentMap;
    private FragmentManager fragmentManager;

    @Override
    public MvpPresenter createPresenter() {
        // The ChatRoomWeeklyStarPresenter built by onShowLoading answers through showWeeklyStar.
        return onShowLoading();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room_weekly;
    }

    @Override
    protected void initData() {
        super.initData();

        // A missing extra reads as 0, which counts as no chat room, so the activity closes before
        // any view is bound or any request is sent.
        chatRoomId = getIntent().getLongExtra("chatroomId", 0);
        if (chatRoomId == 0) {
            finish();
            return;
        }
        fragmentMap = new HashMap<>();
        fragmentManager = getSupportFragmentManager();

        title1 = (TextView) findViewById(R.id.tv_title_1);
        title2 = (TextView) findViewById(R.id.tv_title_2);
        title3 = (TextView) findViewById(R.id.tv_title_3);

        tabLayout1 = (LinearLayout) findViewById(R.id.ll_title_1);
        tabLayout2 = (LinearLayout) findViewById(R.id.ll_title_2);
        tabLayout3 = (LinearLayout) findViewById(R.id.ll_title_3);

        closeButton = (ImageView) findViewById(R.id.iv_close);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        helpButton = (ImageView) findViewById(R.id.iv_help);
        // Tapping the header closes the panel through finish, just as the close button does, so
        // the lottery guard in finish applies here too.
        findViewById(R.id.header).setOnClickListener(this::onAccountRemovedConfirmed);
        userHead = (SimpleDraweeView) findViewById(R.id.user_head);
        userInfoLayout = (RelativeLayout) findViewById(R.id.rl_user_info);
        usernameText = (TextView) findViewById(R.id.tv_username);
        ageText = (TextView) findViewById(R.id.tv_age);
        sexLayout = (RelativeLayout) findViewById(R.id.mRel_sex);
        sexIcon = (ImageView) findViewById(R.id.img_sex);
        vipIcon = (ImageView) findViewById(R.id.ivVip);
        nobilityIcon = (ImageView) findViewById(R.id.ivNobility);
        rankText = (TextView) findViewById(R.id.tv_rank);
        sendText = (TextView) findViewById(R.id.tv_send);

        ((WeeklyStarContract.Presenter) presenter).loadWeeklyStar(chatRoomId);
        // Tab, close and help clicks all arrive in onClick below.
        setOnClickListener(tabLayout1, tabLayout2, tabLayout3, closeButton, helpButton);
    }
    private void onAccountRemovedConfirmed(View view) {
        finish();
    }
    @Override
    public void showWeeklyStar(WeeklyStar weeklyStar) {
        // A null or empty tab list hides all three tabs and leaves tabs unset, so no fragment is
        // shown.
        if (weeklyStar == null || weeklyStar.getTabs() == null || weeklyStar.getTabs().size() <= 0) {
            tabLayout1.setVisibility(View.GONE);
            tabLayout2.setVisibility(View.GONE);
            tabLayout3.setVisibility(View.GONE);
        } else {
            lastWeekStar = weeklyStar.getLastWeekStar();
            // The tab count picks the layout. Three or more shows three tabs and ignores any extra
            // entries, two shows two, one shows one. A null entry gets an empty title.
            int tabNum = weeklyStar.getTabs().size();
            tabs = weeklyStar.getTabs();
            this.rule = weeklyStar.getRule();
            if (tabNum >= 3) {
                tabLayout1.setVisibility(View.VISIBLE);
                tabLayout2.setVisibility(View.VISIBLE);
                tabLayout3.setVisibility(View.VISIBLE);
                title1.setText(tabs.get(0) != null ? tabs.get(0).getTitle() : "");
                title2.setText(tabs.get(1) != null ? tabs.get(1).getTitle() : "");
                title3.setText(tabs.get(2) != null ? tabs.get(2).getTitle() : "");

            } else if (tabNum == 2) {
                tabLayout1.setVisibility(View.VISIBLE);
                tabLayout2.setVisibility(View.VISIBLE);
                tabLayout3.setVisibility(View.GONE);
                title1.setText(tabs.get(0) != null ? tabs.get(0).getTitle() : "");
                title2.setText(tabs.get(1) != null ? tabs.get(1).getTitle() : "");

            } else {
                tabLayout1.setVisibility(View.VISIBLE);
                tabLayout2.setVisibility(View.GONE);
                tabLayout3.setVisibility(View.GONE);
                title1.setText(tabs.get(0) != null ? tabs.get(0).getTitle() : "");
            }
            // selectedTab is not reset, so a repeated showWeeklyStar shows the same tab index
            // again.
            showCurrentTabFragment();
            contentLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Shows the fragment for tabs[selectedTab] and needs tabs to have been stored by
     * showWeeklyStar. The fragment kind comes from the tab's id, not its position, so an id of 2
     * in the first slot shows last week's ranking there. A null tab or an unknown id leaves the
     * content unchanged.
     */
    private void showCurrentTabFragment() {
        WeeklyTab currentTab = tabs.get(selectedTab);
        if (currentTab == null) {
            return;
        }
        // Styles are updated before the switch, so an unknown tab id still moves the highlight
        // even though no fragment changes.
        updateTabStyles();

        BaseMvpFragment fragment = null;
        switch (currentTab.getTabId()) {
            // This tab leaves the user info header as it is; the fragment fills it through
            // callBackUser.
            case 1: //积分榜
                if (fragmentMap.containsKey(CurWeeklyStarRankFragment.class.getSimpleName())) {
                    fragment = fragmentMap.get(CurWeeklyStarRankFragment.class.getSimpleName());
                } else {
                    // The tab and its gift info are captured at creation, and later data for the
                    // same tab id never reaches the cached fragment.
                    CurWeeklyStarRankFragment curWeeklyStarRankFragment = CurWeeklyStarRankFragment.newInstance(chatRoomId, tabs.get(selectedTab), tabs.get(selectedTab) != null ? tabs.get(selectedTab).getGiftInfo() : null);
                    curWeeklyStarRankFragment.setWeeklyRankUserCallback(this::callBackUser);
                    fragmentMap.put(CurWeeklyStarRankFragment.class.getSimpleName(), curWeeklyStarRankFragment);
                    fragment = curWeeklyStarRankFragment;
                }
                break;
            case 2: //上周榜
                if (fragmentMap.containsKey(LastWeeklyStarRankFragment.class.getSimpleName())) {
                    fragment = fragmentMap.get(LastWeeklyStarRankFragment.class.getSimpleName());
                } else {
                    LastWeeklyStarRankFragment lastWeeklyStarRankFragment = LastWeeklyStarRankFragment.newInstance(chatRoomId, tabs.get(selectedTab), tabs.get(selectedTab) != null ? tabs.get(selectedTab).getGiftInfo() : null, lastWeekStar);
                    lastWeeklyStarRankFragment.setWeeklyRankUserCallback(this::callBackUser);
                    fragmentMap.put(LastWeeklyStarRankFragment.class.getSimpleName(), lastWeeklyStarRankFragment);
                    fragment = lastWeeklyStarRankFragment;
                }
                // Last week's tab and the lottery tab hide the user header used by the current
                // ranking.
                userInfoLayout.setVisibility(View.GONE);
                break;
            case 3: //抽奖
                if (fragmentMap.containsKey(LotteryWeeklyStarFragment.class.getSimpleName())) {
                    fragment = fragmentMap.get(LotteryWeeklyStarFragment.class.getSimpleName());
                } else {
                    // The lottery fragment gets no user callback. Once it is cached here, finish
                    // asks it whether the panel may close.
                    LotteryWeeklyStarFragment lotteryWeeklyStarFragment = LotteryWeeklyStarFragment.newInstance();
                    fragmentMap.put(LotteryWeeklyStarFragment.class.getSimpleName(), lotteryWeeklyStarFragment);
                    fragment = lotteryWeeklyStarFragment;
                }
                userInfoLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        if (fragment == null) {
            return;
        }

        // Every fragment already in frame_content is hidden first so that only the chosen one is
        // visible afterwards. Fragments in other containers are left alone.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        List<Fragment> frags = fragmentManager.getFragments();
        if (frags != null && !frags.isEmpty()) {
            for (Fragment tmp : frags) {
                if (tmp.getId() == R.id.frame_content) {
                    transaction.hide(tmp);
                }
            }
        }

        // A cached fragment that is already added is only shown again, which keeps its views. A
        // new one is added under its own tag.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.frame_content, fragment, fragment.getFragmentTag());
        }
        // Allowing state loss lets the switch commit even after the activity state has been saved,
        // for instance when the presenter answers late. The change is then not kept if the
        // activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Gives the selected tab the pink text colour and the select background, and the others white
     * text and the unselect background. Three tabs use the _3 drawables, and one or two tabs use
     * the _2 ones. Does nothing while tabs is null.
     */
    private void updateTabStyles() {
        if (tabs != null) {
            int tabNum = tabs.size();
            if (tabNum >= 3) {
                if (selectedTab == 0) {
                    tabLayout1.setBackground(ResUtil.getDrawable(R.drawable.icon_weekly_select_3));
                    tabLayout2.setBackground(ResUtil.getDrawable(R.drawable.icon_weekly_unselect_3));
                    tabLayout3.setBackground(ResUtil.getDrawable(R.drawable.icon_weekly_unselect_3));

                    title1.setTextColor(ResUtil.getColor(R.color.color_fe47b3));
                    title2.setTextColor(ResUtil.getColor(R.color.white));
                    title3.setTextColor(ResUtil.getColor(R.color.white));
                    highlightTab(title1);
                } else if (selectedTab == 1) {
                    tabLayout1.setBackground(ResUtil.getDrawable(R.drawable.icon_weekly_unselect_3));
                    tabLayout2.setBackground(ResUtil.getDrawable(R.drawable.icon_weekly_select_3));
                    tabLayout3.setBackground(ResUtil.getDrawable(R.drawable.icon_weekly_unselect_3));

                    title1.setTextColor(ResUtil.getColor(R.color.white));
                    title2.setTextColor(ResUtil.getColor(R.color.color_fe47b3));
                    title3.setTextColor(ResUtil.getColor(R.color.white));
                    highlightTab(title2);
                } else if (selectedTab == 2) {
                    tabLayout1.setBackground(ResUtil.getDrawable(R.drawable.icon_weekly_unselect_3));
                    tabLayout2.setBackground(ResUtil.getDrawable(R.drawable.icon_weekly_unselect_3));
                    tabLayout3.setBackground(ResUtil.getDrawable(R.drawable.icon_weekly_select_3));

                    title1.setTextColor(ResUtil.getColor(R.color.white));
                    title2.setTextColor(ResUtil.getColor(R.color.white));
                    title3.setTextColor(ResUtil.getColor(R.color.color_fe47b3));
                    highlightTab(title3);
                }
            } else if (tabNum == 2) {
                if (selectedTab == 0) {
                    tabLayout1.setBackground(ResUtil.getDrawable(R.drawable.icon_weekly_select_2));
                    tabLayout2.setBackground(ResUtil.getDrawable(R.drawable.icon_weekly_unselect_2));

                    title1.setTextColor(ResUtil.getColor(R.color.color_fe47b3));
                    title2.setTextColor(ResUtil.getColor(R.color.white));
                    highlightTab(title1);
                } else if (selectedTab == 1) {
                    tabLayout1.setBackground(ResUtil.getDrawable(R.drawable.icon_weekly_unselect_2));
                    tabLayout2.setBackground(ResUtil.getDrawable(R.drawable.icon_weekly_select_2));

                    title1.setTextColor(ResUtil.getColor(R.color.white));
                    title2.setTextColor(ResUtil.getColor(R.color.color_fe47b3));
                    highlightTab(title2);
                }
            } else {
                // A single tab is always the selected one, so only its selected style is applied.
                tabLayout1.setBackground(ResUtil.getDrawable(R.drawable.icon_weekly_select_2));

                title1.setTextColor(ResUtil.getColor(R.color.color_fe47b3));
                highlightTab(title1);
            }
        }
    }

    /**
     * Clears the star from every visible title, then puts one star on each side of the given
     * title.
     */
    private void highlightTab(TextView textView) {
        if (title1.getVisibility() == View.VISIBLE) {
            title1.setCompoundDrawables(null, null, null, null);
        }
        if (title2.getVisibility() == View.VISIBLE) {
            title2.setCompoundDrawables(null, null, null, null);
        }
        if (title3.getVisibility() == View.VISIBLE) {
            title3.setCompoundDrawables(null, null, null, null);
        }
        Drawable starDrawable = getResources().getDrawable(R.drawable.icon_weekly_select_star);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // minimum size. Without this the star would have zero size.
        starDrawable.setBounds(0, 0, starDrawable.getMinimumWidth(), starDrawable.getMinimumHeight());
        textView.setCompoundDrawables(starDrawable, null, starDrawable, null);
    }

    @Override
    public void callBackUser(WeeklyRankUser weeklyRankUser, int giftType) {
        if (weeklyRankUser != null) {
            userInfoLayout.setVisibility(View.VISIBLE);
            UserInfoBean userInfoBean = weeklyRankUser.getUserInfo();
            rankText.setText(ResUtil.getString(R.string.chat_room_weekly_rank, weeklyRankUser.getRank()));
            // giftType 1 uses the sent-count text and 2 the received-count text. Any other value
            // leaves the previous text in place.
            if (giftType == 1) {
                sendText.setText(ResUtil.getString(R.string.chat_room_weekly_send, weeklyRankUser.getGiftCount()));
            } else if (giftType == 2) {
                sendText.setText(ResUtil.getString(R.string.chat_room_weekly_recive, weeklyRankUser.getGiftCount()));
            }

            if (userInfoBean != null) {
                usernameText.setText(userInfoBean.getUsername());
                // Without an avatar url or a user id, the default avatar is loaded directly.
                // Otherwise the cache entry is keyed by user id and update time, so a new update
                // time loads a fresh image.
                if (StringUtils.isEmptyOrNullStr(userInfoBean.getAvatar()) || StringUtils.isEmptyOrNullStr(userInfoBean.getUser_id())) {
                    ImageRequestBuilder2.create()
                            .load(SourceWapper.res(R.drawable.default_avatar))
                            .asCircle()
                            .centerCrop()
                            .build()
                            .into(userHead);
                } else {
                    ImageRequestBuilder2.create().load(userInfoBean.getAvatar())
                            .userCache(userInfoBean.getUser_id(), userInfoBean.getUpdate_time())
                            .asCircle().centerCrop()
                            .placeholder(R.drawable.default_avatar)
                            .failureImage(R.drawable.default_avatar)
                            .build()
                            .into(userHead);
                }
                // An icon id of 0 means no decoration and hides the icon. Otherwise the renderer
                // gets the resource id together with the user id as a string.
                if (userInfoBean != null && userInfoBean.getDecorateInfo() != null && userInfoBean.getDecorateInfo().getVipIconId() != 0) {
                    vipIcon.setVisibility(View.VISIBLE);
                    long resId = userInfoBean.getDecorateInfo().getVipIconId();
                    VipResourceRenderer.showResourceSimple(vipIcon, resId, ValueOf.toString(userInfoBean.getUser_id()));
                } else {
                    vipIcon.setVisibility(View.GONE);
                }
                if (userInfoBean != null && userInfoBean.getDecorateInfo() != null && userInfoBean.getDecorateInfo().getNobilityIconId() != 0) {
                    nobilityIcon.setVisibility(View.VISIBLE);
                    long resId = userInfoBean.getDecorateInfo().getNobilityIconId();
                    VipResourceRenderer.showResourceSimple(nobilityIcon, resId, ValueOf.toString(userInfoBean.getUser_id()));
                } else {
                    nobilityIcon.setVisibility(View.GONE);
                }
                String age = userInfoBean.getUser_age();
                if (!TextUtils.isEmpty(age)) {
                    // An age of "0" is treated like a missing age and hides the label.
                    if (!age.equals("0")) {
                        ageText.setText(age);
                        ageText.setVisibility(View.VISIBLE);
                    } else {
                        ageText.setVisibility(View.GONE);
                    }
                } else {
                    ageText.setVisibility(View.GONE);
                }
                int sex = userInfoBean.getGender();
                // Gender 1 shows the male icon and background, 2 the female ones, and any other
                // value hides the badge.
                if (sex == 1) {
                    sexLayout.setVisibility(View.VISIBLE);
                    Drawable sexDrawable = ResUtil.getDrawable(R.drawable.icon_chatroom_user_male);
                    Drawable sexLayoutBg = ResUtil.getDrawable(R.drawable.chat_room_male_bg);
                    sexIcon.setImageDrawable(sexDrawable);
                    sexLayout.setBackground(sexLayoutBg);
                } else if (sex == 2) {
                    sexLayout.setVisibility(View.VISIBLE);
                    Drawable sexDrawable = ResUtil.getDrawable(R.drawable.icon_chatroom_user_female);
                    Drawable sexLayoutBg = ResUtil.getDrawable(R.drawable.chat_room_woman_bg);
                    sexIcon.setImageDrawable(sexDrawable);
                    sexLayout.setBackground(sexLayoutBg);
                } else {
                    sexLayout.setVisibility(View.GONE);
                }
            }
        } else {
            userInfoLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isAlived() {
        // The presenter sees this view as alive until finishing starts.
        return !isFinishing();
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public void setupImmersiveMode() {
        // Both colours are read through the application context: transparent for the status area
        // and colorNavigation for the navigation bar.
        ImmersiveModeUtils.immersiveAboveAPI23(this,
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.transparent),
                ResUtil.getColor(AppMaster.getInstance().getAppContext(), R.color.colorNavigation), false);
    }

    @Override
    public void showLoadFailed() {

    }

    @Override
    public void finish() {
        // While a lottery fragment exists and reports that it is not spinnable, closing from the
        // close button, the header or initData returns here and the activity stays open.
        if (fragmentMap != null && fragmentMap.get(LotteryWeeklyStarFragment.class.getSimpleName()) != null&&!((LotteryWeeklyStarFragment)fragmentMap.get(LotteryWeeklyStarFragment.class.getSimpleName())).isSpinnable()) {
            return;
        }

        setNeedAnim(false);
        super.finish();
        // The bottom slide-out is set right after super.finish, so it is the transition used for
        // this close.
        overridePendingTransition(R.anim.push_no_anim, R.anim.push_bottom_out);
    }

    /**
     * Builds the presenter that createPresenter returns.
     */
    public WeeklyStarContract.Presenter onShowLoading() {
        return new ChatRoomWeeklyStarPresenter();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tab sets its index and switches fragments. Hidden tabs are GONE and receive no
        // touches, so the index always has a matching entry.
        if (v.getId() == R.id.ll_title_1) {
            selectedTab = 0;
            showCurrentTabFragment();
            return;
        }
        if (v.getId() == R.id.ll_title_2) {
            selectedTab = 1;
            showCurrentTabFragment();
            return;
        }
        if (v.getId() == R.id.ll_title_3) {
            selectedTab = 2;
            showCurrentTabFragment();
            return;
        }

        if (v.getId() == R.id.iv_close) {
            finish();
            return;
        }
        if (v.getId() == R.id.iv_help) {
            // The rules dialog opens only when both the title and the content are non-empty, and
            // it closes on a touch outside it.
            if (rule != null && !StringUtils.isEmpty(rule.getTitle()) && !StringUtils.isEmpty(rule.getContent())) {
                new WeeklyRulerDialog(this)
                        .setContentText(rule.getContent())
                        .setTitleText(rule.getTitle())
                        .setCloseOnTouchOutside(true)
                        .show();
            }
            return;
        }

    }

}
