/*
 * Shows a recharge screen: a three-column grid of recharge options loaded by the balance
 * presenter, the current balance, and a button that starts payment for the selected option. The
 * presenter fills the grid through showRcList and the balance through showBalance; loadRcList runs
 * once at creation, while loadBalance runs on every resume. Tapping an option stores its grid
 * position under the "select_wallter_gl" preference and copies its id, goods amount and cash into
 * fields that pay() reads. A payment callback sets paid, which makes a back or title-bar exit
 * return RESULT_OK to the caller.
 */
package com.evmebex.android.pay.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evmebex.analytics.EventTracker;
import com.evmebex.android.R;
import com.evmebex.android.chatroom.entity.BalanceEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.broadcast.ProcessBroadcastCenter;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.android.pay.bean.RcListBean;
import com.evmebex.android.pay.contract.BalanceContract;
import com.evmebex.android.pay.presenter.BalancePresenter;
import com.evmebex.android.rebindgames.view.jdqs.JDQSGridSpacingItemDecoration;
import com.evmebex.base.config.UserStore;
import com.evmebex.pay.adapter.RcListAdapter;
import com.evmebex.pay.bean.PayOrderInfo;
import com.evmebex.pay.events.EventPlayPushPopup;
import com.evmebex.pay.c.PushPopupListener;
import com.evmebex.pay.utils.PayUtils;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.widgets.TitleBarWhite;

import java.util.ArrayList;
import java.util.HashMap;

public class GotoPrepaidActivity extends BaseMvpActivity implements BalanceContract.View2{

    TitleBarWhite titleBar;
    private RecyclerView recyclerView;
    private RcListAdapter adapter;

    private TextView moneyText;
    private TextView rolloutView;

    /**
     * Id of the chosen recharge option; 0 means none is chosen, and pay() then does nothing.
     */
    private int rechargeId;
    private String whereFrom;
    private long money;
    private long type;
    /**
     * Goods amount and price of the chosen option, set together with rechargeId by showRcList or
     * an item tap and passed to the payment call.
     */
    private String gouLiang=null;
    private String cash=null;
    /**
     * Set by either payment callback; the back and title-bar exits read it to decide whether to
     * report RESULT_OK.
     */
    private boolean paid=false;

    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gotoprepaid_wallet;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public void initView() {
        // Clears any grid position stored by an earlier visit, since the preference key outlives
        // the activity.
        PreferenceStore.putInt(getContext(),"select_wallter_gl",-1);
        whereFrom=getIntent().getStringExtra("where_from");
        money=getIntent().getLongExtra("money",0);
        // With type 2, a payment callback broadcasts a success action and closes the screen at
        // once instead of waiting for the user to go back.
        type=getIntent().getIntExtra("type",0);
        titleBar = (TitleBarWhite) findViewById(R.id.fragment_container_TB);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        moneyText = (TextView) findViewById(R.id.food_num);
        rolloutView = (TextView) findViewById(R.id.mRollout);
        // Shows the "money" extra, or 0 if it is absent, until showBalance replaces it with the
        // loaded balance.
        moneyText.setText(""+money);
        titleBar.setTitleBarWithLeftImage(getString(R.string.wallet_title));
        rolloutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit path as onBackPressed: clear the stored position, and report RESULT_OK
                // only once a payment callback has run.
                PreferenceStore.putInt(getContext(),"select_wallter_gl",-1);
                if(paid){
                    Intent i=new Intent();
                    setResult(Activity.RESULT_OK,i);
                }
                finish();
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new JDQSGridSpacingItemDecoration(3,getResources().getDimensionPixelSize(R.dimen.lyg_padding_8),true));
        adapter = new RcListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped position in the preference, refreshes the list, then copies
                // the chosen option's id, goods amount and cash for pay().
                PreferenceStore.putInt(getContext(),"select_wallter_gl",position);
                GotoPrepaidActivity.this.adapter.notifyDataSetChanged();
                rechargeId=((RcListBean)adapter.getData().get(position)).getR_id();
                gouLiang=((RcListBean)adapter.getData().get(position)).getGou_liang();
                cash=((RcListBean)adapter.getData().get(position)).getCash();
            }
        });
        // Logs a page view tagged with the source passed in the "where_from" extra.
        new EventTracker().event("rechargepage").put("rechargeSource",whereFrom).track();
    }

    @Override
    public void onBackPressed() {
        PreferenceStore.putInt(getContext(),"select_wallter_gl",-1);
        if(paid){
            Intent i=new Intent();
            setResult(Activity.RESULT_OK,i);
        }
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance reloads on every resume, for example when returning from the payment
        // flow.
        if(presenter!=null){
            ((BalanceContract.Presenter) presenter).loadBalance();
        }
    }

    private void pay(){
        // Without a chosen option, for example while the list has not loaded yet, the button does
        // nothing.
        if(rechargeId!=0){
            PushPopupListener pushPopupListener=new PushPopupListener() {
                @Override
                public void onPopupShown(EventPlayPushPopup playPushPopup, String order_no) {
                    // Both callbacks treat the event as a completed payment; with type 2 they
                    // broadcast success and finish directly.
                    paid=true;
                    if(type==2){
                        ProcessBroadcastCenter.getInstance().action("com.evmebex.android.pay.activity.gotoPrepaidActivity.suc").broadcast(GotoPrepaidActivity.this);
                        finish();
                    }
                }

                @Override
                public void onDismiss() {

                }

                @Override
                public void onPopupPayment(EventPlayPushPopup playPushPopup, String order_no, PayOrderInfo detailInfo) {
                    paid=true;
                    if(type==2){
                        ProcessBroadcastCenter.getInstance().action("com.evmebex.android.pay.activity.gotoPrepaidActivity.suc").broadcast(GotoPrepaidActivity.this);
                        finish();
                    }
                }

            };
            String mid = UserStore.getHxUserId();
            // Payment needs a non-empty user id, and the id must also parse as an integer for the
            // mid tag.
            if (!TextUtils.isEmpty(mid)) {
                HashMap<String,Object> tag = new HashMap<>();
                tag.put("recharge_id", rechargeId);
                tag.put("recharge_page", whereFrom);
                tag.put("mid", Integer.parseInt(mid));
                // Starts payment with the application context; the description is a fixed prefix
                // followed by the selected option's goods amount.
                PayUtils.getInstance().startPay(AppMaster.getInstance().getAppContext(), 64, tag, cash, "购买" + gouLiang, pushPopupListener);
            }
        }
    }

    public BalanceContract.Presenter buildPresenter() {
        return new BalancePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        ((BalanceContract.Presenter) presenter).loadRcList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the stored position again so a later visit starts with none stored.
        PreferenceStore.putInt(getContext(),"select_wallter_gl",-1);
        if(presenter!=null){
            ((BalanceContract.Presenter) presenter).cancelRequestOnDestroy();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean isAlived() {
        // Reports the view as alive until finish() has been called.
        return !isFinishing();
    }

    @Override
    public void showRcList(ArrayList<RcListBean> list) {
        // A non-empty list preselects the first option's id, goods amount and cash, so pay works
        // without a tap; a null or empty list keeps the previous values.
        if(list!=null&&list.size()>0){
            rechargeId=list.get(0).getR_id();
            gouLiang=list.get(0).getGou_liang();
            cash=list.get(0).getCash();
        }
        adapter.setNewData(list);
    }

    @Override
    public void showBalance(BalanceEntity balanceEntity) {
        if(balanceEntity!=null){
            // A null entity leaves the previously shown amount in place.
            moneyText.setText(""+balanceEntity.getGou_liang());
        }
    }
}
