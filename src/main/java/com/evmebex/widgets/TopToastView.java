/*
 * Shows text messages one at a time in a bar that slides in from the top, and queues any that
 * arrive while one is visible. show(String) appends to a FIFO list, and the private show() adds
 * the single bar only when it has no parent. A Handler then posts DISMISS after 3 s and, while
 * texts remain, SHOW 500 ms later. Detaching from the window empties the queue and cancels both
 * pending messages.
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

public class TopToastView extends RelativeLayout {

    private static final int SHOW = 2;
    private static final int DISMISS = 3;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (SHOW == msg.what) {
                show();
            } else if(DISMISS == msg.what){
                dismiss();
            }
        }
    };
    private TextView msg;
    private LinkedList<String> msgs;
    /**
     * Slide distance in pixels; init sets it before building the animators, whose start and end
     * values are fixed when they are created.
     */
    private int height;
    private View root;

    public TopToastView(Context context) {
        super(context);
        init();
    }

    public TopToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        msgs = new LinkedList<>();
        int statusBarHeight = DeviceUtils.getStatusBarHeight(getContext());
        // With a 72 px status bar and 20 dp converting to 60 px, height is 72 * 2 + 60 = 204 px.
        height = (statusBarHeight * 2) + DeviceUtils.dip2px(getContext(), 20);
        int px4 = DeviceUtils.dip2px(getContext(), 4);
        root = LayoutInflater.from(getContext()).inflate(R.layout.toast_top_view, null);
        msg = (TextView) root.findViewById(R.id.toast_txt);
        root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Top padding is 4 dp more than the status-bar height and bottom padding 4 dp less, so the
        // vertical total stays at twice that height; with 72 px and 4 dp as 12 px, that gives 84
        // px top and 60 px bottom.
        msg.setPadding(statusBarHeight, statusBarHeight + px4,statusBarHeight, statusBarHeight - px4);
        LayoutTransition transition = new LayoutTransition();
        transition.setAnimator(LayoutTransition.APPEARING, getAppearingAnimation());
        transition.setDuration(LayoutTransition.APPEARING, 300);
        transition.setStartDelay(LayoutTransition.APPEARING, 0);
        transition.setAnimator(LayoutTransition.DISAPPEARING, getDisappearingAnimation());
        transition.setDuration(LayoutTransition.DISAPPEARING, 300);
        transition.setStartDelay(LayoutTransition.DISAPPEARING, 0);
        setLayoutTransition(transition);
    }

    private Animator getAppearingAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        // No target is given here because LayoutTransition applies the animator to each child
        // being added, so the bar slides from -height to 0.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(null, "translationY", -height, 0);
        animators.add(translationAnimator);
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    private Animator getDisappearingAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(null, "translationY", 0, -height);
        animators.add(translationAnimator);
        animatorSet.playTogether(animators);
        return animatorSet;
    }

    public void setBackground(@ColorInt int color){
        if(null != msg){
            msg.setBackgroundColor(color);
        }
    }

    public void show(String msgStr){
        if(StringUtils.isEmptyOrNullStr(msgStr))return;
        msgs.add(msgStr);
        show();
    }

    private void show(){
        // A parent means a text is already on screen, so the new one stays queued until the next
        // dismiss cycle.
        if(null == root || null != root.getParent())return;
        if(null == msgs || msgs.isEmpty())return;
        String msgStr = msgs.getFirst();
        msgs.removeFirst();
        msg.setText(msgStr);
        addView(root);
        // For texts A and B sent together, A appears at 0 ms and leaves at 3000 ms, then B appears
        // at 3500 ms and leaves at 6500 ms.
        handler.sendEmptyMessageDelayed(DISMISS, 3_000);
    }

    private void dismiss(){
        removeAllViews();
        if(null == msgs || msgs.isEmpty())return;
        // This 500 ms wait outlasts the 300 ms slide-out that removeAllViews starts.
        handler.sendEmptyMessageDelayed(SHOW, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        msgs.clear();
        handler.removeMessages(SHOW);
        handler.removeMessages(DISMISS);
        removeAllViews();
    }
}
