/*
 * Connects PublicActivity's @BindView fields and @OnClick handlers to views under the given root,
 * and undoes that wiring in unbind. The constructor looks up each view by id, failing if a view is
 * missing or has the wrong type. It then attaches debouncing click listeners that call ckFeedback,
 * ckToFriend and ckScore on the three menu items. Those three views are kept in fields so unbind
 * can remove their listeners.
 */
package com.evmebex.android.news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;
import com.evmebex.refresh.lib.layout.EvmeBexRefreshLayout;
import com.evmebex.widgets.TitleBarWhite;

public class PublicActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, so a second unbind finds null and throws.
     */
    private PublicActivity activity;

    private View feedbackView;
    private View friendView;
    private View scoreView;

    @UiThread
    public PublicActivity_ViewBinding(PublicActivity target, View source) {
        this.activity = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.fragment_container_TB, "field \'mTitleBar\'", TitleBarWhite.class);
        target.mPublicMsgList = Utils.findRequiredViewAsType(source, R.id.list_news, "field \'mPublicMsgList\'", ListView.class);
        target.mPtrl = Utils.findRequiredViewAsType(source, R.id.refresh_content, "field \'mPtrl\'", EvmeBexRefreshLayout.class);
        target.bottom_menu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field \'bottom_menu\'", LinearLayout.class);
        // menu_item_2 is both a bound field and a click target, so it is found once, then cast for
        // the field and given a listener.
        View feedbackItemView = Utils.findRequiredView(source, R.id.menu_item_2, "field \'menu_item_2\' and method \'ckFeedback\'");
        target.menu_item_2 = Utils.castView(feedbackItemView, R.id.menu_item_2, "field \'menu_item_2\'", RelativeLayout.class);
        feedbackView = feedbackItemView;
        // ButterKnife's debouncing listener ignores repeat clicks in quick succession, so a double
        // tap runs the handler once.
        feedbackItemView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.ckFeedback();
            }
        });

        friendView = Utils.findRequiredView(source, R.id.menu_item_1, "method \'ckToFriend\'");
        friendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.ckToFriend();
            }
        });

        scoreView = Utils.findRequiredView(source, R.id.menu_item_3, "method \'ckScore\'");
        scoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.ckScore();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublicActivity target = this.activity;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.mTitleBar = null;
            target.mPublicMsgList = null;
            target.mPtrl = null;
            target.bottom_menu = null;
            target.menu_item_2 = null;
            // Listeners are removed so the views no longer hold the anonymous listeners that
            // reference the activity.
            this.feedbackView.setOnClickListener(null);
            this.feedbackView = null;
            this.friendView.setOnClickListener(null);
            this.friendView = null;
            this.scoreView.setOnClickListener(null);
            this.scoreView = null;
        }
    }
}
