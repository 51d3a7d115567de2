/*
 * Shows a chat-room member administration screen. initData reads the room id from the intent
 * extras, sets up the white title bar with a back action, and passes the id to
 * AdminMemberFragmentAdapter, which becomes the view pager's adapter. The tab strip is bound to
 * that pager with one title when the base template is 9 and two titles otherwise. Tab taps move
 * the pager through onTabSelect, and the screen creates no presenter.
 */
package com.evmebex.chatroom.activity;

import android.os.Bundle;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.adapter.AdminMemberFragmentAdapter;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.widgets.TitleBarWhite;
import com.evmebex.widgets.sliding.SlidingTabLayout;
import com.evmebex.widgets.viewpages.SuperViewPager;

public class AdministrationMemberActivity extends BaseMvpActivity implements SlidingTabLayout.OnTabSelectListener {
    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    private TitleBarWhite titleBar;
    private SlidingTabLayout tabLayout;
    private SuperViewPager viewPager;
    private AdminMemberFragmentAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_admin_member;
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        super.initData();

        Bundle bundle = getIntent().getExtras();
        // Without extras the method returns before any view is looked up, so no title bar, adapter
        // or tab listener is set up.
        if (bundle == null) return;
        // Bundle.getLong yields 0 when the key is absent, so a bundle without "chatRoomId" still
        // reaches the adapter with id 0.
        long chatRoomId = bundle.getLong("chatRoomId");

        titleBar = findViewById(R.id.title_container);
        tabLayout = findViewById(R.id.admin_member_tab_layout);
        viewPager = findViewById(R.id.admin_member_view_pager);

        titleBar.setLeftImageVisiable(true);
        titleBar.setTitle(ResUtil.getString(getApplication(), R.string.administration_member_title));
        // The click handler returns false, the same value goBack returns.
        titleBar.setUpLeftImage(() -> {
            AdministrationMemberActivity.this.goBack();
            return false;
        });

        // The room id goes into the adapter so every page it creates works on the same room.
        adapter = new AdminMemberFragmentAdapter(getSupportFragmentManager(), chatRoomId);
        viewPager.setAdapter(adapter);

        // Template 9 shows only a single tab
        if (ChatRoomManager.getInstance().getBaseTemplate() == 9) {
            tabLayout.setViewPager(viewPager, new String[]{getString(R.string.admin_member_main_tab)});
        } else {
            tabLayout.setViewPager(viewPager, new String[]{getString(R.string.admin_member_extra_tab), getString(R.string.admin_member_main_tab)});
        }

        // The listener is attached only after the titles are bound, so taps always have a pager to
        // drive.
        tabLayout.setOnTabSelectListener(this);
    }

    /**
     * Only delegates to back navigation and always returns false.
     */
    private boolean goBack() {
        onBackPressed();
        return false;
    }

    @Override
    public boolean isAlived() {
        // Reports the screen as alive until finishing has begun.
        return !AdministrationMemberActivity.this.isFinishing();
    }

    @Override
    public void onTabSelect(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }
}
