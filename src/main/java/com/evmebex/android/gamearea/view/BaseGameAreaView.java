/*
 * Base for custom RelativeLayout views. Every constructor chains into init, which stores the
 * context and an inflater. If getResourceId gives a positive id, init inflates that layout into
 * this view and passes the result to initView(View); otherwise it calls initView().
 */
package com.evmebex.android.gamearea.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class BaseGameAreaView extends RelativeLayout {

    protected Context mContext;
    protected LayoutInflater mInflater;

    public BaseGameAreaView(@NonNull Context context) {
        this(context, null);
    }

    public BaseGameAreaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseGameAreaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Runs inside the superclass constructor, before a subclass runs its own field initializers. A
     * subclass field declared with an initial value would overwrite whatever initView assigned to
     * it.
     */
    private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        int resId = getResourceId();
        if (resId > 0) {
            initView(inflate(mContext, resId, this));
        } else {
            initView();
        }
    }

    protected void initView(View view) {

    }

    protected int getResourceId() {
        return 0;
    }

    protected void initView() {

    }

    public BaseGameAreaView getVideoView () {
        return this;
    }
}
