/*
 * The constructor runs a fixed sequence. inflateKeyboardBar feeds initView, which finds the bar's
 * views and makes this the click listener. initFuncView then puts the subclass's emoji panel into
 * the FuncLayout under FUNC_EMOTICON and hides it, and initEditView runs last. These calls happen
 * inside this constructor, so subclass overrides run before the subclass's own fields are
 * initialised. onSizeChanged compares the current height with a maximum the host supplies to track
 * the soft keyboard, and that state decides how toggleFuncView switches between keyboard and
 * panel.
 */
package com.evmebex.widgets.keyboard;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evmebex.android.lib.utils.KeyboardUtils;
import com.evmebex.widgets.PasteEditText;
import com.evmebex.widgets.R;

/**
 * Input bar with an emoji/function panel below it: the subclass inflates the bar (ids
 * btn_keyboard_left0, et_chat, btn_keyboard_right0, btn_keyboard_right1, btn_send,
 * btn_multimedia, ly_kvml) and the emoji panel (view_epv, view_eiv). It watches its own height to
 * tell when the soft keyboard pops up (OnSoftPop) or closes (OnSoftClose).
 */
public abstract class BaseEmoticonsKeyBoard extends RelativeLayout
        implements View.OnClickListener, FuncLayout.OnFuncChangeListener {

    /**
     * Negative keys for the built-in panels, distinct from FuncLayout.DEF_KEY.
     */
    protected static final int FUNC_EMOTICON = -1;
    protected static final int FUNC_MORE = -2;

    protected LayoutInflater mInflater;
    protected ImageView mBtnKeyboardLeft0;
    protected ImageView mBtnKeyboardLeft;
    protected ImageView btnKeyboardRight0;
    protected ImageView btnKeyboardRight1;
    protected PasteEditText mEtChat;
    protected View mBtnSend;
    protected View mBtnMultimedia;
    protected FuncLayout mLyKvml;
    protected ViewGroup mLinearPoint;
    protected ViewPager mEmoticonsViewPage;
    /**
     * Zero until updateMaxParentHeight is called, and while zero onSizeChanged does no keyboard
     * detection.
     */
    private int maxParentHeight;
    /**
     * True between OnSoftPop and OnSoftClose, and passed to FuncLayout.toggleFuncView.
     */
    private boolean softKeyboardPop;

    public BaseEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        initView(inflateKeyboardBar());
        initFuncView();
        initEditView();
    }

    protected abstract View inflateKeyboardBar();

    protected abstract View inflateFunc();

    protected void initView(View view) {
        mBtnKeyboardLeft0 = view.findViewById(R.id.btn_keyboard_left0);
        btnKeyboardRight0 = view.findViewById(R.id.btn_keyboard_right0);
        btnKeyboardRight1 = view.findViewById(R.id.btn_keyboard_right1);
        mEtChat = view.findViewById(R.id.et_chat);
        mBtnSend = view.findViewById(R.id.btn_send);
        mBtnMultimedia = view.findViewById(R.id.btn_multimedia);
        mLyKvml = view.findViewById(R.id.ly_kvml);
        // A missing button is allowed: a layout without one of these ids just gets no listener for
        // it.
        for (View button : new View[]{mBtnKeyboardLeft0, btnKeyboardRight0, btnKeyboardRight1}) {
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
    }

    protected void initFuncView() {
        View func = inflateFunc();
        // mLyKvml must have been found by initView, or this throws NullPointerException.
        mLyKvml.addFuncView(FUNC_EMOTICON, func);
        mEmoticonsViewPage = func.findViewById(R.id.view_epv);
        mLinearPoint = func.findViewById(R.id.view_eiv);
        mLyKvml.setOnFuncChangeListener(this);
        // Hiding also resets the current key, so the first toggle shows a panel instead of
        // switching to the keyboard.
        mLyKvml.hideAllFuncView();
    }

    protected void initEditView() {
    }

    protected void showText() {
    }

    /** Adds the "more" panel from a layout; getFuncView returns it. */
    public void addFuncView(int layoutId) {
        // Inflated without a parent, so the XML root's layout_ attributes are ignored and
        // FuncLayout gives it MATCH_PARENT. Only the first call takes effect.
        mLyKvml.addFuncView(FUNC_MORE, mInflater.inflate(layoutId, null));
    }

    public View getFuncView() {
        return mLyKvml.getFuncView(FUNC_MORE);
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        mLyKvml.addOnKeyBoardListener(listener);
    }

    public void reset() {
        KeyboardUtils.closeSoftKeyboard(getContext());
        mLyKvml.hideAllFuncView();
    }

    protected void toggleFuncView(int key) {
        // Passes the tracked keyboard state so FuncLayout can close the keyboard before showing a
        // panel, or open it when the shown panel is toggled again.
        mLyKvml.toggleFuncView(key, softKeyboardPop, mEtChat);
    }

    protected void setFuncViewHeight(int height) {
        ViewGroup.LayoutParams params = mLyKvml.getLayoutParams();
        // With no layout params yet, the height is not applied.
        if (params != null) {
            params.height = height;
            mLyKvml.setLayoutParams(params);
        }
    }

    @Override
    public void onFuncChange(int key) {
    }

    /** The soft keyboard came up with this height: the function panel takes the same height. */
    public void OnSoftPop(int height) {
        softKeyboardPop = true;
        // The panel is given the keyboard's height, so swapping one for the other keeps the bar at
        // the same place.
        setFuncViewHeight(height);
    }

    public void OnSoftClose() {
        softKeyboardPop = false;
    }

    /** The tallest this view's parent gets; a shrink by more than a quarter of it is the keyboard. */
    public void updateMaxParentHeight(int maxParentHeight) {
        this.maxParentHeight = maxParentHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first layout (oldh 0) and the case where no maximum is known.
        if (maxParentHeight <= 0 || oldh == 0) {
            return;
        }
        // For example, with a maximum of 2000 and a new height of 1200 the shrink is 800, above
        // 500, so the keyboard counts as up with height 800. A height of 1700 (shrink 300) counts
        // as closed, but only when it was up.
        int shrink = maxParentHeight - h;
        if (shrink > maxParentHeight / 4) {
            OnSoftPop(shrink);
        } else if (softKeyboardPop) {
            OnSoftClose();
        }
    }

    @Override
    public void onClick(View v) {
    }

    public View getBtnSend() {
        return mBtnSend;
    }

    public ViewGroup getLinearPoint() {
        return mLinearPoint;
    }

    public PasteEditText getEtChat() {
        return mEtChat;
    }

    public View getBtnMultiMedia() {
        return mBtnMultimedia;
    }

    public ViewPager getEmoticonsViewPage() {
        return mEmoticonsViewPage;
    }
}
