/*
 * Connects UserInfoViewBottomNavigation to its inflated children. The constructor looks up each
 * required view by ID, casts it into the target's field and attaches debounced click listeners
 * that call the target's handlers; unbind reverses all of this. ButterKnife.bind in the target's
 * initView finds this class by its name and passes the view as both target and source.
 */
package com.evmebex.android.me.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmebex.android.R;

public class UserInfoViewBottomNavigation_ViewBinding implements Unbinder {
    private UserInfoViewBottomNavigation target;

    /**
     * Kept so that unbind can remove the click listeners after the target's fields are cleared.
     */
    private View chatView;
    private View editorView;
    private View allInfoView;

    @UiThread
    public UserInfoViewBottomNavigation_ViewBinding(UserInfoViewBottomNavigation target, View source) {
        this.target = target;

        // Throws with the given field description when the ID is absent or the view has another
        // type, so a layout mismatch surfaces at bind time.
        target.mMTvChat = Utils.findRequiredViewAsType(source, R.id.mTv_chat, "field 'mMTvChat'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.mLin_chat, "field 'mMLinChat' and method 'onViewClicked'");
        target.mMLinChat = Utils.castView(view, R.id.mLin_chat, "field 'mMLinChat'", LinearLayout.class);
        chatView = view;
        // Ignores a second click that arrives before the main thread re-enables clicks, so a fast
        // double tap triggers the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mMLinGueststate = Utils.findRequiredViewAsType(source, R.id.mLin_Gueststate, "field 'mMLinGueststate'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.mTv_TheEditor, "field 'mMTvTheEditor' and method 'onViewClicked'");
        target.mMTvTheEditor = Utils.castView(view,
                R.id.mTv_TheEditor, "field 'mMTvTheEditor'", TextView.class);
        editorView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.All_info, "field 'mAllInfo' and method 'onViewClicked'");
        target.mAllInfo = Utils.castView(view,
                R.id.All_info, "field 'mAllInfo'", FrameLayout.class);
        allInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the no-argument handler, which does nothing.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws, because the first call cleared the target. Nulling the fields and
        // listeners lets the views be collected.
        UserInfoViewBottomNavigation target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMTvChat = null;
        target.mMLinChat = null;
        target.mMLinGueststate = null;
        target.mMTvTheEditor = null;
        target.mAllInfo = null;

        chatView.setOnClickListener(null);
        chatView = null;

        editorView.setOnClickListener(null);
        editorView = null;

        allInfoView.setOnClickListener(null);
        allInfoView = null;
    }
}
