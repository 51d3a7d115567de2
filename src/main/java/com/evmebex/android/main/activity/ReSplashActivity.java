/*
 * Starts the presenter's splash-config and main-data requests, shows a downloaded splash image
 * when SplashManager allows one, and schedules the move to MainActivity after either the default
 * second or the splash's show time. One runnable, openMainTask, is posted on the activity handler;
 * skip, image tap and destroy all remove it, and openMain checks mainOpened so the main screen
 * starts at most once.
 */
package com.evmebex.android.main.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmebex.android.R;
import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.helper.SplashDownloader;
import com.evmebex.android.helper.SplashManager;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.main.contract.MainContract;
import com.evmebex.android.main.presenter.SplashPresenter;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;

/**
 * 启动页: 拉取开屏闪图和系统配置, 有已下载的闪图时展示它, 然后进入首页 (游客也可进入)
 */
public class ReSplashActivity extends BaseMvpActivity implements MainContract.MainView, View.OnClickListener {

    /** Time the launcher stays without a splash image, in ms. */
    private static final long DEFAULT_DELAY = 1000;

    private ImageView splashImage;
    private TextView skipButton;
    private boolean mainOpened;
    /**
     * Kept as one field so the same instance can be both posted and removed; removeCallbacks
     * matches by identity, and a fresh method reference would not match.
     */
    private final Runnable openMainTask = this::openMain;

    @Override
    public MvpPresenter createPresenter() {
        return new SplashPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_re_splash;
    }

    @Override
    protected void initView() {
        splashImage = findViewById(R.id.iv_splash);
        skipButton = findViewById(R.id.tv_splash_skip);
        skipButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        MainContract.MainPresenter splashPresenter = (MainContract.MainPresenter) getPresenter();
        splashPresenter.loadSplashConfig(DeviceUtils.getScreenWidth(this), DeviceUtils.getScreenHeight(this));
        splashPresenter.loadMainData();
        splashPresenter.refreshMainData();

        long delay = DEFAULT_DELAY;
        V2SplashConfigEntity splash = SplashManager.getCurrentSplash();
        if (splash != null && SplashManager.canShowSplash()) {
            // An empty path means no file is on disk, so the default one-second delay stays and
            // the skip button stays hidden.
            String file = SplashDownloader.getSplashFilePath(this, splash.getPic(), true);
            if (!file.isEmpty()) {
                splashImage.setImageBitmap(BitmapFactory.decodeFile(file));
                skipButton.setVisibility(View.VISIBLE);
                // A tap opens the splash's page, when it has one, over the main screen.
                splashImage.setOnClickListener(v -> {
                    if (StringUtils.isEmpty(splash.getUrl())) {
                        return;
                    }
                    // Cancels the timed launch before opening now, so the handler holds no pending
                    // task while the web page opens.
                    getHandler().removeCallbacks(openMainTask);
                    openMain();
                    startActivity(new Intent(this, BaseGreenWebViewActivity.class)
                            .putExtra("webview_url", splash.getUrl()).putExtra("webview_title", splash.getTitle()));
                });
                // Counted only when an image is actually set, not when the config exists but the
                // file is missing.
                SplashManager.setShowSplashCount(SplashManager.getShowSplashCount() + 1);
                // show_time is in seconds: 3 becomes 3000 ms. The long literal keeps the product
                // from overflowing int.
                delay = splash.getShow_time() * 1000L;
            }
        }
        getHandler().postDelayed(openMainTask, delay);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_splash_skip) {
            getHandler().removeCallbacks(openMainTask);
            openMain();
        }
    }

    private void openMain() {
        // Returns when already opened or finishing, so a skip tap racing the timed task cannot
        // open MainActivity twice.
        if (mainOpened || isFinishing()) {
            return;
        }
        mainOpened = true;
        Intent intent = new Intent(this, MainActivity.class);
        // A launch from a notification or a link carries its extras and data on to the main screen.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.setData(getIntent().getData());
        startActivity(intent);
        setNeedAnim(false);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending task here stops openMain from running on a destroyed activity.
        getHandler().removeCallbacks(openMainTask);
        if (getPresenter() != null) {
            getPresenter().cancelRequestOnDestroy();
        }
        super.onDestroy();
    }
}
