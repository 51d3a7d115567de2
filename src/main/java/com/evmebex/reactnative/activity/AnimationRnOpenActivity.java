/*
 * Full-screen transparent activity that plays a nobility entrance animation described by JSON
 * passed in the intent. Data goes through a chain of steps. The intent's mStrJson is parsed into
 * OpenAnimAtionBean, the user's nobility and decoration info is cached, and the title is fetched
 * asynchronously. Then the VIP resource for the open-efficacy id is fetched and its content is
 * parsed into JCTX, which NobleJCDHView plays. Any missing or unparsable step finishes the
 * activity, and the animation's end callback also finishes it.
 */
package com.evmebex.reactnative.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONException;
import com.evmebex.android.lib.base.BasicActivity;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.vip.DecorateInfo;
import com.evmebex.android.vip.JCTX;
import com.evmebex.android.vip.NobilityInfo;
import com.evmebex.android.vip.NobilityTitleBean;
import com.evmebex.android.vip.VipResource;
import com.evmebex.base.config.UserStore;
import com.evmebex.android.net.NobilityHelper;
import com.evmebex.sync.SyncStateCallback;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.reactnative.R;
import com.evmebex.reactnative.bean.OpenAnimAtionBean;
import com.evmebex.reactnative.view.NobleJCDHView;
import com.evmebex.vip.decor.VipResourceRenderer;

public class AnimationRnOpenActivity extends BasicActivity {
    /**
     * Assigned only after the data checks pass, so it stays null if the activity finishes early;
     * onDestroy checks for that.
     */
    private NobleJCDHView jcdhView;


    private String jsonData;

    private int openType;

    /**
     * Set in loadAnimationData before the async fetches start, and read later by loadVipResource;
     * openType is read the same way by showAnimation.
     */
    private long efficacyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout draws behind the status bar with dark status icons, and on Lollipop and later
        // the bar colour is set to transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        setContentView(R.layout.activity_rn_open);
        loadAnimationData();
    }

    private void loadAnimationData() {
        jsonData = getIntent().getStringExtra("mStrJson");
        OpenAnimAtionBean responseBean;
        try {
            responseBean = GSON.create()
                    .data(jsonData)
                    .callbackInUI()
                    .getSync(OpenAnimAtionBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            responseBean = null;
        }
        if (responseBean == null) {
            finish();
            return;
        }

        UserInfoBean userinfo = responseBean.getUserinfo();
        if (userinfo == null) {
            finish();
            return;
        }
        DecorateInfo decorateInfo = userinfo.getDecorateInfo();
        NobilityInfo nobilityInfo = userinfo.getNobilityInfo();
        if (decorateInfo == null || nobilityInfo == null) {
            finish();
            return;
        }
        // Caching happens before the title fetch, so it happens even if a later step finishes the
        // activity.
        NobilityHelper.cacheNobility(nobilityInfo, decorateInfo);

        efficacyId = decorateInfo.getOpenEfficacyId();
        openType = responseBean.getOpen_type();
        jcdhView = (NobleJCDHView) findViewById(R.id.gzjcdhView);
        UserStore.fetchNobilityTitle(nobilityInfo.getId(), new Callback<NobilityTitleBean>() {
            @Override
            public void call(NobilityTitleBean titleBean) {
                showTitle(titleBean);
            }

            public void showTitle(NobilityTitleBean titleBean) {
                String titleName = titleBean.getName();
                loadVipResource(titleName);
            }
        });
    }

    private void loadVipResource(final String titleName) {
        // efficacyId selects the resource, and the lambda carries the title along so both reach
        // startAnimation.
        VipResourceRenderer.fetchResource(efficacyId, resource -> showAnimation(titleName, resource));
    }

    private void showAnimation(String titleName,VipResource jctxId) {
        // A null resource ends the activity without showing anything.
        if (jctxId == null) {
            finish();
            return;
        }
        JCTX jctx = null;
        try {
            jctx = GSON.create()
                    .callbackInUI()
                    .data(jctxId.getContent())
                    .getSync(JCTX.class);
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
            return;
        }
        if (jctx == null) {
            finish();
            return;
        }
        startAnimation(jctx,openType,titleName);

    }

    private void startAnimation(JCTX jctx, int type,String titleName) {
        // The view is shown before enterAnim; the listener shows it again on start, hides it at
        // the end, and then finishes the activity.
        jcdhView.setVisibility(View.VISIBLE);
        jcdhView.enterAnim(jctx, type,titleName);
        jcdhView.addJCDHAnimListener(new SyncStateCallback() {
            @Override
            public void onSyncStart() {
                if (jcdhView != null) {
                    jcdhView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSyncEnd() {
                if (jcdhView != null) {
                    jcdhView.setVisibility(View.GONE);
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only when the view was found, because early finishes leave jcdhView null.
        if (jcdhView != null) {
            jcdhView.addJCDHAnimListener(null);
            jcdhView.destory();
        }
    }
}
