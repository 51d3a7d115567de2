/*
 * A vertical LinearLayout that keeps its child panels in a SparseArray by key and makes at most
 * one visible, recording that one in currentFuncKey. showFuncView and hideAllFuncView are where
 * the current key changes. toggleFuncView chooses between showing a panel and the soft keyboard.
 * showFuncView notifies the single change listener and then every keyboard listener.
 */
package com.evmebex.widgets.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evmebex.android.lib.utils.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel under an input bar that shows one function view at a time (emoji, more ...), each
 * under an int key; DEF_KEY means none is shown.
 */
public class FuncLayout extends LinearLayout {

    /**
     * Integer.MIN_VALUE marks "none", so no real panel should use this key.
     */
    public static final int DEF_KEY = Integer.MIN_VALUE;

    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }

    public interface OnFuncKeyBoardListener {
        void onKeyBoardShow(int height);
    }

    private final SparseArray<View> funcViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> keyBoardListeners = new ArrayList<>();
    private OnFuncChangeListener onFuncChangeListener;
    private int currentFuncKey = DEF_KEY;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addFuncView(int key, View view) {
        // The first view for a key wins, and later ones are dropped, not added as children.
        if (funcViews.get(key) != null) {
            return;
        }
        funcViews.put(key, view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // New panels start hidden until showFuncView picks them.
        view.setVisibility(GONE);
    }

    public View getFuncView(int key) {
        return funcViews.get(key);
    }

    /**
     * Shows the view of key; if it is already shown, goes back to the soft keyboard.
     */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, EditText editText) {
        // On the same key again, the keyboard closes if it is up and opens on editText otherwise.
        // currentFuncKey and panel visibility are not changed in this branch.
        if (currentFuncKey == key) {
            if (isSoftKeyboardPop) {
                KeyboardUtils.closeSoftKeyboard(getContext());
            } else {
                KeyboardUtils.openSoftKeyboard(editText);
            }
        } else {
            // On a different key, a keyboard that is up is closed before the panel appears.
            if (isSoftKeyboardPop) {
                KeyboardUtils.closeSoftKeyboard(getContext());
            }
            showFuncView(key);
        }
    }

    public void showFuncView(int key) {
        // Unknown keys are ignored, leaving the current panel and key as they were.
        if (funcViews.get(key) == null) {
            return;
        }
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentFuncKey = key;
        setVisibility(VISIBLE);
        if (onFuncChangeListener != null) {
            onFuncChangeListener.onFuncChange(key);
        }
        for (OnFuncKeyBoardListener listener : keyBoardListeners) {
            // Reports the height in the layout params, which
            // BaseEmoticonsKeyBoard.setFuncViewHeight sets, or 0 when there are no params.
            listener.onKeyBoardShow(getLayoutParams() != null ? getLayoutParams().height : 0);
        }
    }

    public void hideAllFuncView() {
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(GONE);
        }
        // Resetting to DEF_KEY makes the next toggle of any key show its panel rather than switch
        // to the keyboard.
        currentFuncKey = DEF_KEY;
        setVisibility(GONE);
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        this.onFuncChangeListener = listener;
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        keyBoardListeners.add(listener);
    }
}
