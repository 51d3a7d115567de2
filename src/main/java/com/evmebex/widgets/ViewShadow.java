/*
 * Wraps a text button inflated from a layout and, while touch tracking is on, swaps its background
 * drawable to follow the finger. Setters let callers force either drawable, disable the button and
 * tracking together, and set its height or the container's side padding from dimension resources.
 */
package com.evmebex.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewShadow extends LinearLayout {

    private TextView btn_view;
    private View view;
    /**
     * When false, the touch listener leaves the background alone; setTextViewGrayShadowBackground
     * clears it, and only setTouchSelected sets it back.
     */
    private boolean isTouchSelected = true;
    private LinearLayout ll_container;

    public ViewShadow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ViewShadow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Attaching to this layout makes the returned view this widget itself, so the lookups
        // search its children.
        view = LayoutInflater.from(context).inflate(R.layout.view_btn_widget, this, true);
        ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        btn_view = (TextView) view.findViewById(R.id.btn_view);
        btn_view.setOnTouchListener((v, event) -> {
            if(isTouchSelected){
                // Release or cancel puts back btn_play_new_pressed, while a new press puts on
                // btn_play_new_normal.
                if (event.getAction() == MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL) {
                    btn_view.setBackgroundResource(R.drawable.btn_play_new_pressed);
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    btn_view.setBackgroundResource(R.drawable.btn_play_new_normal);
                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // The finger counts as outside when y is below 0 or above the view's bottom
                    // edge, or when x is below 0 or beyond its width.
                    boolean isMoveFromView = event.getY()<0||event.getY()>v.getBottom()||event.getX()<0||event.getX()>v.getWidth();
                    btn_view.setBackgroundResource(isMoveFromView?R.drawable.btn_play_new_pressed:R.drawable.btn_play_new_normal);
                }
            }
            // Returning false leaves the event unconsumed, so the TextView's own click and press
            // handling still runs.
            return false;
        });
    }

    public TextView getTextView() {
        return btn_view;
    }

    public void setTextViewOpenShadowBackground(boolean isOpenShadowBackground) {
        if (btn_view != null) {
            btn_view.setBackgroundResource(isOpenShadowBackground ? R.drawable.btn_play_new_pressed : R.drawable.btn_play_new_normal);
        }
    }

    public void setTextViewGrayShadowBackground(boolean isGrayShadowBackground){
        if(btn_view != null){
            isTouchSelected = false;
            // Passing true enables the button with btn_play_new_pressed; passing false disables it
            // with btn_play_new_normal.
            btn_view.setEnabled(isGrayShadowBackground);
            btn_view.setBackgroundResource(isGrayShadowBackground ? R.drawable.btn_play_new_pressed : R.drawable.btn_play_new_normal);
        }
    }

    public void setTouchSelected(boolean touchSelected) {
        isTouchSelected = touchSelected;
    }

    public void setTextViewHeight(int resId){
        if(btn_view != null){
            // resId is a dimension resource, converted to whole pixels before it is stored in the
            // layout params.
            int intrinsic = getContext().getResources().getDimensionPixelOffset(resId);
            ViewGroup.LayoutParams layoutParams = btn_view.getLayoutParams();
            layoutParams.height = intrinsic;
        }

    }

    public void setPaddingLeftAndRight(int paddingLeft, int paddingRight) {
        if (ll_container != null) {
            try {
                // Both arguments are dimension resource ids, not pixels; an unknown id throws,
                // which is caught and printed and leaves the padding unchanged, while on success
                // top and bottom become 0.
                int paddingLeftIntrinsic = getContext().getResources().getDimensionPixelOffset(paddingLeft);
                int paddingRightIntrinsic = getContext().getResources().getDimensionPixelOffset(paddingRight);
                ll_container.setPadding(paddingLeftIntrinsic, 0, paddingRightIntrinsic, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
