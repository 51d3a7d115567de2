/*
 * Shows up to three sub-tabs of a weekly star ranking above a subclass's content, and tracks which
 * tab is selected. initTabViews looks up the three TextViews and then calls hideProgress, which
 * fills their titles, visibility and click handlers from weeklyTab. It then calls
 * refreshTabStyles, which copies the selected tab's rank id into rankId, highlights that tab and
 * calls the subclass's onTabChanged. weeklyTab must be set before initTabViews runs, or no titles
 * or click handlers are installed. showConfirmDialog asks before closing ChatRoomWeeklyActivity
 * and routing to a url, unless the room template is 8, where only a toast appears.
 */
package com.evmebex.chatroom.fragment;

import android.view.View;
import android.widget.TextView;

import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.utils.AppManager;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.fragment.BaseMvpFragment;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.activity.ChatRoomWeeklyActivity;
import com.evmebex.chatroom.callback.WeeklyRankUserCallback;
import com.evmebex.chatroom.entity.WeeklyInterTab;
import com.evmebex.chatroom.entity.WeeklyTab;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.dialog.CommonDialog;
import com.evmebex.android.net.UrlRouter;

import java.util.List;

/**
 * name：BaseWeeklyRankFragment
 * des：周星榜基类
 */
public abstract class BaseWeeklyRankFragment<V extends MvpView, P extends MvpPresenter<V>>
        extends BaseMvpFragment<V, P> {
    //榜单Tab id
    protected int rankId;
    //周星榜Tab集合
    protected List<WeeklyInterTab> interTabs;
    //周星榜分类对象
    protected WeeklyTab weeklyTab;
    protected long activityId;
    //第一个Tab
    protected TextView firstTab;
    //第二个Tab
    protected TextView secondTab;
    //第三个Tab
    protected TextView thirdTab;
    //tab数量
    protected int tabCount;
    //选择的tab位置索引
    protected int selectedIndex = 0;
    //回调
    protected WeeklyRankUserCallback listener;
    //礼物对象
    protected GiftEntity gift;
    //弹窗
    private CommonDialog dialog;

    /**
     * 初始化View
     *
     * @param view
     */
    protected void initTabViews(View view) {
        // The subclass layout must contain views with these three ids, because the later setText,
        // setVisibility and setBackground calls use them directly.
        this.firstTab = view.findViewById(R.id.tvTitle1);
        this.secondTab = view.findViewById(R.id.tvTitle2);
        this.thirdTab = view.findViewById(R.id.tvTitle3);
        // Titles are set before styles, because refreshTabStyles reads interTabs, and interTabs is
        // only assigned inside hideProgress.
        hideProgress();
        refreshTabStyles();
    }

    /**
     * 初始化tab标题及点击事件
     */
    protected void hideProgress() {
        // Without weeklyTab or its tab list nothing changes: interTabs keeps its earlier value,
        // visibility stays as in the layout, and no click listeners are attached.
        if (weeklyTab != null && weeklyTab.getWeeklyInterTabs() != null) {
            interTabs = weeklyTab.getWeeklyInterTabs();

            // tabCount only decides how many views appear, so a list of 5 entries still shows
            // titles for entries 0, 1 and 2 only.
            tabCount = interTabs.size();
            if (tabCount >= 3) {
                // A null entry shows an empty title instead of failing on getTitle.
                firstTab.setText(interTabs.get(0) != null ? interTabs.get(0)
                        .getTitle() : "");
                secondTab.setText(interTabs.get(1) != null ? interTabs.get(1)
                        .getTitle() : "");
                thirdTab.setText(interTabs.get(2) != null ? interTabs.get(2)
                        .getTitle() : "");
                firstTab.setVisibility(View.VISIBLE);
                secondTab.setVisibility(View.VISIBLE);
                thirdTab.setVisibility(View.VISIBLE);
            } else if (tabCount == 2) {
                firstTab.setText(interTabs.get(0) != null ? interTabs.get(0)
                        .getTitle() : "");
                secondTab.setText(interTabs.get(1) != null ? interTabs.get(1)
                        .getTitle() : "");
                firstTab.setVisibility(View.VISIBLE);
                secondTab.setVisibility(View.VISIBLE);
                thirdTab.setVisibility(View.GONE);
            } else if (tabCount == 1) {
                firstTab.setText(interTabs.get(0) != null ? interTabs.get(0)
                        .getTitle() : "");
                firstTab.setVisibility(View.VISIBLE);
                secondTab.setVisibility(View.GONE);
                thirdTab.setVisibility(View.GONE);
            } else {
                // With an empty list all three views are hidden, but the click listeners below are
                // still attached.
                firstTab.setVisibility(View.GONE);
                secondTab.setVisibility(View.GONE);
                thirdTab.setVisibility(View.GONE);
            }
            // A click only records the new index and restyles the tabs. Tapping the tab that is
            // already selected returns early, so onTabChanged does not fire again for the same
            // tab.
            firstTab.setOnClickListener(v -> {
                if (selectedIndex == 0) {
                    return;
                }
                selectedIndex = 0;
                refreshTabStyles();
            });
            secondTab.setOnClickListener(v -> {
                if (selectedIndex == 1) {
                    return;
                }
                selectedIndex = 1;
                refreshTabStyles();
            });
            thirdTab.setOnClickListener(v -> {
                if (selectedIndex == 2) {
                    return;
                }
                selectedIndex = 2;
                refreshTabStyles();
            });
        }
    }

    /**
     * 刷新tab样式
     */
    protected void refreshTabStyles() {
        // selectedIndex is not checked against interTabs.size(). If the list shrinks below
        // selectedIndex + 1, interTabs.get throws. An empty list is skipped.
        if (interTabs != null && !interTabs.isEmpty()) {
            // Exactly one view gets the select drawable and the highlight color, and the other two
            // are reset to the unselect drawable and white, so repeating a call with the same
            // index gives the same look.
            if (selectedIndex == 0) {
                // rankId is updated before onTabChanged, so the subclass reads the id of the newly
                // selected tab.
                this.rankId = interTabs.get(0)
                        .getRankId();
                firstTab.setBackground(ResUtil.getDrawable(R.drawable.ic_weekly_inter_tab_select));
                secondTab.setBackground(ResUtil.getDrawable(R.drawable.ic_weekly_inter_tab_unselect));
                thirdTab.setBackground(ResUtil.getDrawable(R.drawable.ic_weekly_inter_tab_unselect));
                firstTab.setTextColor(ResUtil.getColor(R.color.color_ffb64f));
                secondTab.setTextColor(ResUtil.getColor(R.color.white));
                thirdTab.setTextColor(ResUtil.getColor(R.color.white));
            } else if (selectedIndex == 1) {
                this.rankId = interTabs.get(1)
                        .getRankId();
                firstTab.setBackground(ResUtil.getDrawable(R.drawable.ic_weekly_inter_tab_unselect));
                secondTab.setBackground(ResUtil.getDrawable(R.drawable.ic_weekly_inter_tab_select));
                thirdTab.setBackground(ResUtil.getDrawable(R.drawable.ic_weekly_inter_tab_unselect));
                firstTab.setTextColor(ResUtil.getColor(R.color.white));
                secondTab.setTextColor(ResUtil.getColor(R.color.color_ffb64f));
                thirdTab.setTextColor(ResUtil.getColor(R.color.white));
            } else if (selectedIndex == 2) {
                this.rankId = interTabs.get(2)
                        .getRankId();
                firstTab.setBackground(ResUtil.getDrawable(R.drawable.ic_weekly_inter_tab_unselect));
                secondTab.setBackground(ResUtil.getDrawable(R.drawable.ic_weekly_inter_tab_unselect));
                thirdTab.setBackground(ResUtil.getDrawable(R.drawable.ic_weekly_inter_tab_select));
                firstTab.setTextColor(ResUtil.getColor(R.color.white));
                secondTab.setTextColor(ResUtil.getColor(R.color.white));
                thirdTab.setTextColor(ResUtil.getColor(R.color.color_ffb64f));
            }
            // This also runs on the first call from initTabViews with selectedIndex 0, so the
            // subclass gets its first tab callback during view setup.
            onTabChanged();
        }
    }

    /**
     * Never called by this class; subclasses decide when to call it.
     */
    protected abstract void loadWeeklyData();

    /**
     * tab切换时回调
     */
    protected abstract void onTabChanged();

    /**
     * 设置回调
     *
     * @param listener
     */
    public void setWeeklyRankUserCallback(WeeklyRankUserCallback listener) {
        this.listener = listener;
    }

    /**
     * 关闭周星榜Activity
     */
    public void closeWeeklyActivity() {
        // Finishes ChatRoomWeeklyActivity by its class through AppManager, not through this
        // fragment's host activity.
        AppManager.getAppManager()
                .finishActivity(ChatRoomWeeklyActivity.class);
    }

    /**
     * 显示确认弹框
     */
    protected void showConfirmDialog(String url) {
        // Template 8 blocks the jump: only a toast is shown and no dialog is built.
        if (ChatRoomManager.getInstance()
                .getRoomTemplate() == 8) {
            ToastUtil.s(R.string.chat_room_in_appointment_single);
        } else {
            // A new dialog is built on every call and replaces the field, so the button handlers
            // dismiss the most recent dialog.
            dialog = new CommonDialog.Builder(getContext())
                    .setTitle(ResUtil.getString(R.string.a_1000090))
                    .setContent(ResUtil.getString(R.string.a_1000091))
                    .setPositiveButton(ResUtil.getString(R.string.a_1352), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onConfirmClick(url, view);
                        }
                    })
                    .setNegativeButton(ResUtil.getString(R.string.a_2409), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onCancelClick(view);
                        }
                    })
                    .show();
        }
    }

    /**
     * 确定
     */
    private void onConfirmClick(String url, View view) {
        // The weekly activity is finished before the url is dispatched, and the dialog is
        // dismissed last.
        closeWeeklyActivity();
        UrlRouter.dispatch(getContext(), url, null);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 取消
     */
    private void onCancelClick(View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
