/*
 * Loads the weekly ranking for a selected tab and inner tab through WeeklyPrizeModel and shows it
 * on a WeeklyRankContract.View. One ApiCallback built in bindView is reused by every load, and
 * each load cancels it first so a newer selection replaces an older pending one. On failure the
 * view shows its load-failed state and the message appears as a toast.
 */
package com.evmebex.chatroom.presenter;

import com.evmebex.android.lib.mvp.MvpBasePresenter;
import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.base.callback.ApiCallback;
import com.evmebex.chatroom.api.WeeklyPrizeModel;
import com.evmebex.chatroom.contract.WeeklyRankContract;
import com.evmebex.chatroom.entity.WeeklyInterTab;
import com.evmebex.chatroom.entity.WeeklyRank;
import com.evmebex.chatroom.entity.WeeklyTab;

public class WeeklyRankPresenter extends MvpBasePresenter
        implements WeeklyRankContract.Presenter {
    private ApiCallback rankRequest;

    @Override
    public void attachView(MvpView view) {
        bindView((WeeklyRankContract.View) view);
    }

    public void bindView(WeeklyRankContract.View v) {
        super.attachView(v);
        // Built after super.attachView so the callback captures the attached view.
        rankRequest = new ApiCallback<>(getMvpView(), rank -> showRank((WeeklyRank) rank), exception -> onRankError(exception));
    }

    private void showRank(WeeklyRank rank) {
        if (!isViewAttached()) return;
        ((WeeklyRankContract.View) getMvpView()).showWeeklyRank(rank);
    }

    private void onRankError(ApiException e) {
        if (!isViewAttached()) return;
        ((WeeklyRankContract.View) getMvpView()).showLoadFailed();
        ToastUtil.s(e.getErrorMsg());
    }

    @Override
    public void loadWeeklyRank(long userId, WeeklyTab selectedTab, WeeklyInterTab selectedInnerTab) {
        if (rankRequest != null) {
            // The cancel comes before the null checks, so a call with a missing tab still cancels
            // the pending load even though nothing new is sent.
            rankRequest.cancel();
        }
        if (selectedInnerTab == null || selectedTab == null) return;
        // Sends the fixed "1", the user id as a string, the tab id and config id from selectedTab,
        // and the rank id from selectedInnerTab.
        WeeklyPrizeModel.getInstance().loadWeeklyRank(getLifecycleProvider(), "1",
                ValueOf.toString(userId), selectedTab.getTabId(),
                selectedTab.getConfigId(), selectedInnerTab.getRankId(), rankRequest);
    }

    @Override
    public void cancelRequestOnDestroy() {
        // Cancels the shared callback so no ranking reply is processed after destroy.
        if (null != rankRequest) rankRequest.cancel();
    }
}
