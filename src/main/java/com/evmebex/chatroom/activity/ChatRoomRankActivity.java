/*
 * Hosts ChatRoomRankFragment for the rank type given in the intent, and picks the page title from
 * that same type.
 */
package com.evmebex.chatroom.activity;

import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.fragment.ChatRoomRankFragment;
import com.evmebex.widgets.TitleBarWhite;

/**
 * The room ranks page: "key_chatroom_rank_type" 0 is the guard rank, 1 the charm rank; the page
 * itself (day and week tabs) is ChatRoomRankFragment.
 */
public class ChatRoomRankActivity extends BaseMvpActivity {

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
        // A missing extra gives 0. Any value other than 1, for example 5, gets the guard title but
        // is still passed unchanged to the fragment.
        int type = getIntent().getIntExtra("key_chatroom_rank_type", 0);
        TitleBarWhite titleBar = findViewById(R.id.title_container);
        titleBar.setLeftImageVisiable(true);
        titleBar.setTitle(ResUtil.getString(type == 1 ? R.string.roomcore_rank_love : R.string.roomcore_rank_guard));
        // The fragment is added only into an empty container, because after recreation the
        // fragment manager has already restored the previous one.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_content, ChatRoomRankFragment.newInstance(type))
                    .commitAllowingStateLoss();
        }
    }
}
