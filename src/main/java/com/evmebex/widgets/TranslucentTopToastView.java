/*
 * Displays queued text notices one at a time in a translucent banner that slides down from the
 * top. Texts given to show(String) wait in a FIFO list, and a banner is added only when none is
 * attached. A Handler removes the banner after 3 s and, while texts remain, brings in the next one
 * 500 ms later. Leaving the window clears the list and both pending messages.
 */
package com.evmebex.widgets;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.common.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TranslucentTopToastView extends RelativeLayout {

    private static final int SHOW = 2;
    private static final int DISMISS = 3;

    private int mHeight;
    private LinkedList<String> queueMsg;
    private TextView mTvInfoView;
    private View inflate;

    public TranslucentTopToastView(Context context) {
        super(context);
        init();
    }

    public TranslucentTopToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TranslucentTopToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        queueMsg = new LinkedList<>();
        inflate = LayoutInflater.from(getContext()).inflate(R.layout.toast_top_translucent_view, null);
        mTvInfoView = (TextView) inflate.findViewById(R.id.tv_info);

        int statusBarHeight = DeviceUtils.getStatusBarHeight(getContext());
        // With a 72 px status bar and 36 dp converting to 108 px, mHeight = 144 + 108 = 252 px.
        mHeight = statusBarHeight * 2 + DeviceUtils.dip2px(getContext(), 36);

        // mHeight must be set before this point because the translation animators take -mHeight as
        // a value when they are built.
        LayoutTransition transition = new LayoutTransition();
        transition.setAnimator(LayoutTransition.APPEARING, getAppearingAnimation());
        transition.setDuration(LayoutTransition.APPEARING, 350);
        transition.setStartDelay(LayoutTransition.APPEARING, 0);
        transition.setAnimator(LayoutTransition.DISAPPEARING, getDisappearingAnimation());
        transition.setDuration(LayoutTransition.DISAPPEARING, 350);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
        setLayoutTransition(transition);
    }

    private Animator getAppearingAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        // The transition supplies each added child as the target, so the banner moves from
        // -mHeight to 0.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(null, "translationY", -mHeight, 0);
        animators.add(translationAnimator);
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    private Animator getDisappearingAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(null, "translationY", 0, -mHeight);
        animators.add(translationAnimator);
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    /**
     * This is declared below init but is initialized as a field before any constructor body runs,
     * so it exists before show first posts to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (SHOW == msg.what) {
                show();
            } else if (DISMISS == msg.what) {
                dismiss();
            }
        }
    };

    public void setBackground(@ColorInt int color) {
        if (mTvInfoView != null) {
            this.mTvInfoView.setBackgroundColor(color);
        }
    }

    public void show(String msgStr) {
        // Null or empty text is dropped without being queued.
        if (StringUtils.isEmptyOrNullStr(msgStr)) return;
        queueMsg.add(msgStr);
        show();
    }

    private void show() {
        // While the banner is attached, the call returns early and the text waits for the dismiss
        // cycle.
        if (inflate == null || null != inflate.getParent()) return;
        if (queueMsg == null || queueMsg.isEmpty()) return;
        String msgStr = queueMsg.getFirst();
        queueMsg.removeFirst();
        mTvInfoView.setText(msgStr);
        addView(inflate);
        // Each banner stays for 3000 ms before DISMISS removes it.
        handler.sendEmptyMessageDelayed(DISMISS, 3_000);
    }

    private void dismiss() {
        removeAllViews();
        if (queueMsg == null || queueMsg.isEmpty()) return;
        // The next SHOW comes 500 ms after removal, once the 350 ms slide-out has run.
        handler.sendEmptyMessageDelayed(SHOW, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping queued texts and pending messages means nothing is added back after the view
        // has left the window.
        queueMsg.clear();
        handler.removeMessages(SHOW);
        handler.removeMessages(DISMISS);
        removeAllViews();
    }
}
