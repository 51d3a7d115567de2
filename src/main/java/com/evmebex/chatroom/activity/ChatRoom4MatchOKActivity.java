/*
 * Activity that shows the two matched users' names and round avatars from a ChatRoom4MatchQSCGBean
 * passed in the intent. A tap anywhere on the root closes it with a fade.
 */
package com.evmebex.chatroom.activity;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.mvp.basemvps.MvpPresenter;
import com.evmebex.base.activity.BaseMvpActivity;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.cmd.bean.ChatRoom4MatchQSCGBean;
import com.evmebex.fresco.request.ImageRequestBuilder2;

/**
 * Shown over the match room when two users chose each other ("key_chatroom_MATCH_qscg_data");
 * a tap closes it.
 */
public class ChatRoom4MatchOKActivity extends BaseMvpActivity {

    @Override
    public MvpPresenter createPresenter() {
        // No presenter: the page only displays data from the intent.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.roomcore_activity_match_ok;
    }

    @Override
    protected void initData() {
        super.initData();
        findViewById(R.id.roomcore_match_ok_root).setOnClickListener(v -> finish());
        ChatRoom4MatchQSCGBean bean = getIntent().getParcelableExtra("key_chatroom_MATCH_qscg_data");
        // Without the bean there is nothing to show, so the page closes at once.
        if (bean == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.roomcore_tv_match_published)).setText(bean.getPublishedUserName());
        ((TextView) findViewById(R.id.roomcore_tv_match_love)).setText(bean.getLoveUserName());
        // Each avatar request also carries the user's id and T value, and the image is drawn as a
        // circle.
        ImageRequestBuilder2.create().load(bean.getPublishedUserAvatar())
                .user(bean.getPublishedUserId(), bean.getPublishedUserT()).asCircle()
                .into((SimpleDraweeView) findViewById(R.id.roomcore_iv_match_published));
        ImageRequestBuilder2.create().load(bean.getLoveUserAvatar())
                .user(bean.getLoveUserId(), bean.getLoveUserT()).asCircle()
                .into((SimpleDraweeView) findViewById(R.id.roomcore_iv_match_love));
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the fade replaces the default exit animation.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }
}
