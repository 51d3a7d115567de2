/*
 * Hosts ChatRoomRadioFansRankFragment, titled as the fans rank, inside the shared fragment-host
 * layout.
 */
package com.evmebex.chatroom.activity;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.fragment.ChatRoomRadioFansRankFragment;
import com.evmebex.widgets.TitleBarWhite;

/**
 * The radio host's fans rank, paged (type 99 of the fans list), with the button that opens the
 * fan tier purchase.
 */
public class ChatRoomRank4RadioFansActivity extends BaseMvpActivity {

    /**
     * The type handed to the fragment's newInstance.
     */
    private static final int TYPE_FANS_PAGED = 99;

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.roomcore_activity_fragment_host;
    }

    @Override
    protected void initData() {
        super.initData();
        TitleBarWhite titleBar = findViewById(R.id.title_container);
        titleBar.setLeftImageVisiable(true);
        titleBar.setTitle(ResUtil.getString(R.string.roomcore_rank_fans));
        // After recreation the fragment manager restores the old fragment, so a new one is added
        // only when the container is empty; otherwise two would stack. commitAllowingStateLoss
        // lets the commit go through even after state was saved, and the change can then be lost
        // on restore.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_content, ChatRoomRadioFansRankFragment.newInstance(TYPE_FANS_PAGED))
                    .commitAllowingStateLoss();
        }
    }
}
